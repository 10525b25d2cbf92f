/*
 * Contract that the service's binder offers to bound screens: each setter registers one presenter
 * with the service, and commit starts its periodic device polling. Presenters can be registered in
 * any order, because the polling thread and the receiver read the current presenter each time they
 * run.
 */
package com.garvomex.inantersafety.service;

import com.garvomex.inantersafety.precenter.IDeviceAddPrecenter;
import com.garvomex.inantersafety.precenter.IDeviceEditPrecenter;
import com.garvomex.inantersafety.precenter.IDeviceOperatePrecenter;
import com.garvomex.inantersafety.precenter.IFragmentDevelopPrecenter;
import com.garvomex.inantersafety.precenter.IFragmentGarvomexPrecenter;
import com.garvomex.inantersafety.precenter.IFragmentMinePrecenter;

public interface IDataTransfer {

	
public void commit();
	
	public void setGarvomexFragmentPrecenter(IFragmentGarvomexPrecenter precenter);
	
	public void setDeviceEditPrecenter(IDeviceEditPrecenter precenter);
	
	public void setDeviceAddPrecenter(IDeviceAddPrecenter precenter);
	
	public void setMineFragmentPrecenter(IFragmentMinePrecenter precenter);
	
	public void setDeviceOperatePrecenter(IDeviceOperatePrecenter precenter);
	
	public void setDevelopFragmentPrecenter(IFragmentDevelopPrecenter precenter);
	
}
