/*
 * Checks a control password change locally before sending it to the current device. Empty fields,
 * a repeat that differs, or a new password that is not exactly four digits are answered at once
 * with a local code. Only input that passes all three checks reaches the device, and the device's
 * int result goes straight to the callback.
 */
package com.garvomex.inantersafety.model.impl;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IChangeCtrlPsdModel;
import com.garvomex.inantersafety.util.CommandCallBack;

public class ChangeCtrlPsdModel implements IChangeCtrlPsdModel {
    public static final int MESSAGE_INCOMPLETE = 1000;
    public static final int PASSWORD_ERROR=1001;
    public static final int PASSWORD_ILLEGALITY=1002;
    @Override
    public void requestChangeCtrlPassword(String oldPsd, String newPsd, String rePsd, CommandCallBack callBack) {

        // Only empty strings are caught here; a null newPsd passes this test and throws at the
        // comparison below.
        if (!"".equals(oldPsd)&&!"".equals(newPsd)&&!"".equals(rePsd)){
            if (!newPsd.equals(rePsd)){
                callBack.onDataLoad(PASSWORD_ERROR);
                return;
            }
            // matches needs the whole string to fit, so "12345" and "12a4" both give
            // PASSWORD_ILLEGALITY while "0123" passes.
            if (!newPsd.matches("[0-9]{4}")){
                callBack.onDataLoad(PASSWORD_ILLEGALITY);
                return;
            }
            // The target device is found by the serial number of the app-wide current device held
            // in globalvar.
            int result=MobileAccess.getInstance().getDeviceInfo(GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber())
                    .req_ar_editctrlpassword(oldPsd,newPsd);
            callBack.onDataLoad(result);
        }else {
            callBack.onDataLoad(MESSAGE_INCOMPLETE);
        }
    }
}
