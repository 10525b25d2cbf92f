/*
 * Starts a login through the MobileAccess singleton only when a network is available, and
 * otherwise shows a toast asking the user to check the connection. Only the request's return code
 * is handled here, through CommandManager.checkresult.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;
import android.util.Log;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.ILoginModel;
import com.garvomex.inantersafety.util.CommandManager;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.library_v1.util.ToastUtil;
import com.garvomex.netmanager.NetManager;

public class LoginModel implements ILoginModel,Consts{

    private Context context;

    public LoginModel(Context context) {
        this.context = context;

    }


    @Override
    public void Login(String username, String password) {
        Log.i("调试", "请求登录");

        if (NetManager.isNetworkAvailable(GarvomexApplication.getApp())) {
            // The username is passed as both the first and the second argument, followed by two
            // fixed zeros.
            int num = MobileAccess.getInstance().req_mr_login(username, username, password, 0, 0);
            // The return code is not inspected here; it is handed straight to checkresult.
            CommandManager.checkresult(num);
        } else
            ToastUtil.displayByToast(GarvomexApplication.getApp(), "当前无可用网络，请检查网络连结");


    }

}
