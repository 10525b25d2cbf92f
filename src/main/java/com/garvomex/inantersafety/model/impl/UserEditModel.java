/*
 * Handles profile edits for the logged-in user. saveNickName updates the UserInfo taken from
 * GarvomexApplication.globalvar, writes it to file and broadcasts the change. changePassword
 * checks its inputs in a fixed order, reports the first failure as a Consts code through the
 * callback, and then sends the edit through MobileAccess.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;
import android.content.Intent;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.model.IUserEditModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.CommandManager;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;

/**
 * 用户资料修改界面Model类
 */
public class UserEditModel implements IUserEditModel, Consts {
	private Context context;

	public UserEditModel(Context context) {
		this.context = context;
	}

	/**
	 * 保存昵称数据,保存成功，通知其他界面
	 */
	@Override
	public void saveNickName(String nickName, CommandCallBack callback) {
		UserInfo ui = GarvomexApplication.globalvar.getUserInfo();
		ui.setNickName(nickName);
		FileAccessUtil.getInstance().saveUserInfo(GarvomexApplication.getApp(),
				ui);
		// Receivers of the action rsp_ar_change_nickname are told of the change, but the intent
		// carries no extras, so they must read the new name again themselves.
		Intent intent = new Intent("rsp_ar_change_nickname");
		GarvomexApplication.getApp().sendBroadcast(intent);
		callback.onDataLoad(EDIT_NICKNAME_SUCCESS);
	}

	@Override
	public void changePassword(String oldPassword, String newPassword,
			String email, CommandCallBack callback) {
		// The checks run in this order: empty old password, empty new password, empty email, wrong
		// old password, short new password, bad email format. Each stops at the first failure, and
		// because "".equals(null) is false, a null value still reaches the null test.
		if ("".equals(oldPassword) || oldPassword == null) {
			callback.onDataLoad(CHANGE_PASSWORD_OLD_PASSWORD_EMPTEY);
			return;
		}
		if ("".equals(newPassword) || newPassword == null) {
			callback.onDataLoad(CHANGE_PASSWORD_NEW_PASSWORD_EMPTEY);
			return;
		}
		if ("".equals(email) || email == null) {
			callback.onDataLoad(CHANGE_PASSWORD_EMAIL_EMPTEY);
			return;
		}
		// The old password is compared, case-sensitively, with the password MobileAccess holds for
		// the current session.
		if (!oldPassword.equals(MobileAccess.getInstance().m_str_UserPasswd)) {
			callback.onDataLoad(CHANGE_PASSWORD_OLD_PASSWORD_ERROR);
			return;
		}
		// Length counts chars, so "abc12" (5) fails and "abc123" (6) passes.
		if (newPassword.length() < 6) {
			callback.onDataLoad(CHANGE_PASSWORD_NEW_PASSWORD_ERROR);
			return;
		}

		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		if (!email.matches(regex)) {
			callback.onDataLoad(CHANGE_PASSWORD_EMAIL_ERROR);
			return;
		}

		String mobilephone = MobileAccess.getInstance().m_mobilenum;
		String m_str_UserName = MobileAccess.getInstance().m_str_UserName;
		int req = MobileAccess.getInstance().req_mr_edituser(mobilephone,
				m_str_UserName, newPassword, email);

		// The request code goes only to checkresult, and the callback receives -100 right after.
		CommandManager.checkresult(req);

		callback.onDataLoad(-100);
	}
}
