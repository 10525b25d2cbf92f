/*
 * Keeps local settings in two places: the in-memory copy in globalvar, which loadLocalSetting
 * returns, and a file written through FileAccessUtil.
 */
package com.garvomex.inantersafety.model.impl;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.model.ILocalSetModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.FileAccessUtil;

public class LocalSetModel implements ILocalSetModel{



    @Override
    public void loadLocalSetting(CommandCallBack commandCallBack) {
        LocalSettingInfo localset = GarvomexApplication.globalvar.getLocalSetting();
        commandCallBack.onDataLoad(localset);

    }

    @Override
    public void saveLocalSetting(LocalSettingInfo info) {
        // The memory copy is updated first, so later loads see the new values whatever happens to
        // the file write.
        GarvomexApplication.globalvar.setLocalSetting(info);
        FileAccessUtil.getInstance().saveLocalSetInfo(GarvomexApplication.getApp(), info);
    }
}
