/*
 * Passes the phone number and email to the request method of the MobileAccess singleton and hands
 * the returned status code to CommandManager.checkresult. Nothing is returned, so callers learn
 * the outcome only from the later reply.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.model.IFindPasswordModel;
import com.garvomex.inantersafety.util.CommandManager;

/**
 * 找回密码Model类。服务器的回执以 rsp_mr_getpasswd 广播送到 FindPasswordActivity。
 */
public class FindPasswordModel implements IFindPasswordModel {
    //上下文对象
    private Context context;

    public FindPasswordModel(Context context) {
        this.context = context;
    }

    /**
     * @param account 注册的手机号
     * @param email   注册的邮箱
     */
    @Override
    public void findPassword(String account, String email) {
        int flag = MobileAccess.getInstance().req_mr_getpasswd(account, email);
        CommandManager.checkresult(flag);
    }
}
