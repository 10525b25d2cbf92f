/*
 * Sends a device rename for the given serial number straight to MobileAccess without checking the
 * inputs, and hands the int result to CommandManager.checkresult.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.model.IDeviceEditModel;
import com.garvomex.inantersafety.util.CommandManager;

public class DeviceEditModel implements IDeviceEditModel {
    private Context context;

    public DeviceEditModel(Context context) {
        this.context = context;
    }

    @Override
    public void editDevice(String deviceSerialnumber, String deviceName) {
        int flag = MobileAccess.getInstance().req_mr_editdevice(deviceSerialnumber,deviceName);
        CommandManager.checkresult(flag);
    }

}
