/*
 * Passes a device's serial number and new name to a DeviceEditModel built from the given Context,
 * and separately tells the view to go back. The edit call takes no callback, so this presenter
 * never updates the view from the edit's outcome.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.model.IDeviceEditModel;
import com.garvomex.inantersafety.model.impl.DeviceEditModel;
import com.garvomex.inantersafety.precenter.IDeviceEditPrecenter;
import com.garvomex.inantersafety.view.IDeviceEditView;

public class DeviceEditPrecenter implements IDeviceEditPrecenter {

	private IDeviceEditModel model;
	private IDeviceEditView view;
	
	public DeviceEditPrecenter(IDeviceEditView view, Context context) {

		this.model = new DeviceEditModel(context);
		
		this.view = view;
		
	}

	@Override
	public void editDevice(String deviceSerialnumber, String deviceName) {

		model.editDevice(deviceSerialnumber, deviceName);
		
	}

	@Override
	public void trunBack() {

		view.turnBack();
		
	}
	
	
}
