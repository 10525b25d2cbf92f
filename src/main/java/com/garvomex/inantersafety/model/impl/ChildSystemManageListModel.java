/*
 * Links the app-wide sub-system list held in GarvomexApplication.globalvar with the current
 * device's sub-system manager. Loading hands that list to the callback. Saving reads the same list
 * again, so it pushes whatever state the list holds at that moment. It writes each entry's name
 * and used flag to the device by system id, then writes the device's systems config file, then
 * calls back.
 */
package com.garvomex.inantersafety.model.impl;

import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileDevicesystemList;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IChildSystemManageListModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.library_v1.entity.ChildSystem;

import java.util.List;

public class ChildSystemManageListModel implements IChildSystemManageListModel{
    @Override
    public void loadChildSystemManageListData(CommandCallBack callback) {
        List<ChildSystem> lists= GarvomexApplication.globalvar.getChildsystems();
        callback.onDataLoad(lists);
    }

    @Override
    public void saveChangedToInternet(CommandCallBack callback) {
       MobileDevicesystemList childSystemManager=MobileAccess.getInstance().getDeviceInfo(GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber()).getDevicesystemList();

        List<ChildSystem> lists= GarvomexApplication.globalvar.getChildsystems();
        for (int i=0;i<lists.size();i++){
            childSystemManager.setSystemName(lists.get(i).getSystemId(),lists.get(i).getName());
            // The used flag is sent as an int, so true becomes 1 and false becomes 0.
            childSystemManager.setSystemUsed(lists.get(i).getSystemId(),lists.get(i).isUsed()?1:0);
        }
        //子系统配置改变后需要把数据保存到本地
        MobileAccess.getInstance().getDeviceInfo(GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber()).toSystemsConfigFile();
        // Null only signals that the save finished; no status is passed.
        callback.onDataLoad(null);
    }
}
