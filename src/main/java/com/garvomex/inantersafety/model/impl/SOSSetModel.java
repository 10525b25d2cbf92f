/*
 * Saves and loads the SOS settings. Saving writes the SOSInfo through FileAccessUtil, puts it into
 * GarvomexApplication.globalvar and reports SAVE_SUCCESS, while loading reads back the globalvar
 * copy without touching the file.
 */
package com.garvomex.inantersafety.model.impl;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.model.ISOSSetModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;

/**
 * SOS设置model类
 */
public class SOSSetModel implements ISOSSetModel, Consts {

	@Override
	public void saveSOSInfo(SOSInfo info, CommandCallBack callback) {
		// Only an exact empty string gets the default number, because a null number fails this
		// equals check and is saved as is.
		if ("".equals(info.getSosNumber())) {
			info.setSosNumber("110");  //默认写入电话号码
		}
		FileAccessUtil.getInstance().saveSOSInfo(GarvomexApplication.getApp(), info);
		GarvomexApplication.globalvar.setSosInfo(info);
		callback.onDataLoad(SAVE_SUCCESS);
	}

	@Override
	public void loadSOSInfo(CommandCallBack commandCallBack) {
		SOSInfo info = GarvomexApplication.globalvar.getSosInfo();
		commandCallBack.onDataLoad(info);
	}

}
