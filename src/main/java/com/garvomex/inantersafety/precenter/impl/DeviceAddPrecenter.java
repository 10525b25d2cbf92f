/*
 * Hands a new device's serial number and name to a DeviceAddModel built from the given Context.
 * Callers can also ask the view to clear its screen. Adding takes no callback, so nothing here
 * updates the view with the outcome.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.model.IDeviceAddModel;
import com.garvomex.inantersafety.model.impl.DeviceAddModel;
import com.garvomex.inantersafety.precenter.IDeviceAddPrecenter;
import com.garvomex.inantersafety.view.IDeviceAddView;

public class DeviceAddPrecenter implements IDeviceAddPrecenter {

	private IDeviceAddModel model;
	private IDeviceAddView view;
	
	
	public DeviceAddPrecenter(IDeviceAddView view, Context context) {

		this.model = new DeviceAddModel(context);

		this.view = view;
		
	}
	
	@Override
	public void addNewDevice(String serialnumber, String devicename) {

		model.addNewDevice(serialnumber, devicename);
		
	}

	@Override
	public void clearScreen() {

		view.clearScreen();
		
	}

}
