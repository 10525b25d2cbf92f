/*
 * Loads and saves cloud settings (address, port, enable flag) through a CloudSetModel created with
 * the presenter. The loaded Cloud object or the integer save result reaches the view only through
 * the model's callback.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.inantersafety.model.ICloudSetModel;
import com.garvomex.inantersafety.model.impl.CloudSetModel;
import com.garvomex.inantersafety.precenter.ICloudSetPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.ICloudSetView;

public class CloudSetPrecenter implements ICloudSetPrecenter {

	private ICloudSetModel model = new CloudSetModel();

	private ICloudSetView view;

	public CloudSetPrecenter(ICloudSetView view) {

		this.view = view;

	}

	@Override
	public void saveCloudInfo(String address, int port, boolean enable) {

		model.saveCloudInfo(address, port, enable, new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {

				// The save result is passed on unchanged, and the view interprets it. The cast
				// requires an Integer from the model.
				int result = (Integer) data;

				view.displaySaveResult(result);

			}
		});

	}

	@Override
	public void loadCloudInfo() {

		model.loadCloudInfo(new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {

				Cloud cloud = (Cloud) data;

				view.displayCloudInfo(cloud);

			}
		});

	}

}
