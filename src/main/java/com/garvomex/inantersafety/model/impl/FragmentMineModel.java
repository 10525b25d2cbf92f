/*
 * Serves the account screen. It ends the session through the MobileAccess singleton, then sends
 * the "rsp_exit_login" broadcast so any registered receiver can react. It also hands over the user
 * info held in globalvar, and saves a chosen header and background into that same object before
 * writing it to storage.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.model.IFragmentMineModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;

public class FragmentMineModel implements IFragmentMineModel,Consts{


    @Override
    public void exitLogin() {

        Log.i("调试", "退出登录");

        MobileAccess.getInstance().exitLogin();

        // The broadcast is sent after the SDK logout, so receivers act on a session that has
        // already ended.
        Intent intent = new Intent("rsp_exit_login");
        GarvomexApplication.getApp().sendBroadcast(intent);

    }

    @Override
    public void loadUserInfo(CommandCallBack commandCallBack) {
        UserInfo userinfo = GarvomexApplication.globalvar.getUserInfo();
        commandCallBack.onDataLoad(userinfo);
    }

    @Override
    public void saveUserHeader(Bitmap header, Bitmap background) {
        UserInfo userinfo = GarvomexApplication.globalvar.getUserInfo();

        // The background is only replaced together with the header. With a null header both images
        // stay as they were, but the info is still written out.
        if(header!=null){
            userinfo.setHeader(header);
            userinfo.setBackground(background);
        }

        FileAccessUtil.getInstance().saveUserInfo(GarvomexApplication.getApp(), userinfo);
    }

}
