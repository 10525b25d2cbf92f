/*
 * Loads and saves SOS settings through an SOSSetModel created with the presenter. The loaded
 * SOSInfo and the integer save result each reach the view only through the model's callback.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.model.ISOSSetModel;
import com.garvomex.inantersafety.model.impl.SOSSetModel;
import com.garvomex.inantersafety.precenter.ISOSSetPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.ISOSSetView;

public class SOSSetPrecenter implements ISOSSetPrecenter {

	private ISOSSetModel model = new SOSSetModel();

	private ISOSSetView view;

	public SOSSetPrecenter(ISOSSetView view) {

		this.view = view;

	}

	@Override
	public void saveSOSInfo(SOSInfo sosInfo) {

		model.saveSOSInfo(sosInfo, new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {

				// The save result goes to the view unchanged. A non-Integer throws
				// ClassCastException, and null throws NullPointerException on unboxing.
				int result = (Integer) data;

				view.displaySaveResult(result);

			}
		});

	}

	@Override
	public void loadSOSInfo() {

		model.loadSOSInfo(new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {

				SOSInfo sosInfo = (SOSInfo) data;

				view.displaySOSInfo(sosInfo);

			}
		});

	}

}
