/*
 * Checks a new device's serial number and name, then asks MobileAccess to add the device. A
 * missing or empty field, or a serial number of the wrong form, ends with a toast. For a valid
 * request, the int result goes to CommandManager.checkresult. Nothing is returned to the caller.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IDeviceAddModel;
import com.garvomex.inantersafety.util.CommandManager;
import com.garvomex.library_v1.util.ToastUtil;

public class DeviceAddModel implements IDeviceAddModel {
    //上下文对象
    private Context context;

    public DeviceAddModel(Context context) {
        this.context = context;
    }

    @Override
    public void addNewDevice(String serialnumber, String devicename) {
        if(serialnumber!=null&&!serialnumber.equals("")&&devicename!=null&&!devicename.equals("")){
            // The serial number must be exactly sixteen ASCII letters or digits, so a
            // fifteen-character value, or one containing a dash, shows the check-serial toast.
            if(serialnumber.matches("[0-9a-zA-Z]{16}")){
                int flag = MobileAccess.getInstance().req_mr_adddevice(serialnumber,devicename,"");
                CommandManager.checkresult(flag);
            }else {
                ToastUtil.displayByToast(GarvomexApplication.getApp(),"请核对设备序列号信息。");
            }
        }else {
            ToastUtil.displayByToast(GarvomexApplication.getApp(),"设备信息不完整，添加设备失败。");
        }

    }
}
