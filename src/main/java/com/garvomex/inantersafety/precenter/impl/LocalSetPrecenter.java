/*
 * Loads local settings from a LocalSetModel and shows them in the view, and saves a
 * LocalSettingInfo the caller provides. Saving takes no callback, so the view gets no result for
 * it.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.model.ILocalSetModel;
import com.garvomex.inantersafety.model.impl.LocalSetModel;
import com.garvomex.inantersafety.precenter.ILocalSetPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.ILocalSetView;

public class LocalSetPrecenter implements ILocalSetPrecenter {

	private ILocalSetModel model;

	private ILocalSetView view;
	
	public LocalSetPrecenter(ILocalSetView view){

		this.view = view;
		
		model = new LocalSetModel();

	}
	
	@Override
	public void loadLocalSetting() {
		
		model.loadLocalSetting(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				// The model must deliver a LocalSettingInfo, the same type that saveLocalSetting
				// takes.
				LocalSettingInfo localSettingInfo = (LocalSettingInfo) data;
				
				view.displayLocalSetting(localSettingInfo);

			}
		});
		
	}

	@Override
	public void saveLocalSetting(LocalSettingInfo localSettingInfo) {

		model.saveLocalSetting(localSettingInfo);
		
	}

}
