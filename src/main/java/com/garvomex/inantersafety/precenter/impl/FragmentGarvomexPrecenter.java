/*
 * Shows the shared device list after the model finishes loading or updating device data, and
 * forwards device deletion to the model. deleteDevice takes no callback, so the displayed list
 * changes only on a later load or update.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IFragmentGarvomexModel;
import com.garvomex.inantersafety.model.impl.FragmentGarvomexModel;
import com.garvomex.inantersafety.precenter.IFragmentGarvomexPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IFragmentGarvomexView;

public class FragmentGarvomexPrecenter implements IFragmentGarvomexPrecenter {

	private IFragmentGarvomexModel model;

	private IFragmentGarvomexView view;

	public FragmentGarvomexPrecenter(IFragmentGarvomexView view, Context context) {

		this.model = new FragmentGarvomexModel(context);

		this.view = view;

	}

	@Override
	public void loadAllDevicesData() {

		// The callback data is ignored. The list shown is read from GarvomexApplication.globalvar,
		// so the model must have updated it before calling back.
		model.loadAllDevicesData(new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {

				view.displayDeviceList(GarvomexApplication.globalvar.getDevices());

			}

		});

	}

	@Override
	public void deleteDevice(String deviceSerialnumber) {

		model.deleteDevice(deviceSerialnumber);

	}
	
	
	@Override
	public void updateDevicesData() {

		model.updateDevicesData(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				// Same display step as loadAllDevicesData. The model's update must refresh
				// globalvar's device list before calling back, or the view shows the previous
				// list.
				view.displayDeviceList(GarvomexApplication.globalvar.getDevices());
				
				
			}
		});
		
	}

}
