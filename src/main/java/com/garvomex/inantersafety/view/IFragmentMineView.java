package com.garvomex.inantersafety.view;

import com.garvomex.inantersafety.entity.UserInfo;

/**
 * 我的界面抽象接口
 */
public interface IFragmentMineView {
	
	/**
	 * 显示用户信息
	 */
	public void displayUserInfo(UserInfo info);
	
	/**
	 * 登陆界面跳转
	 */
	public void turnToLogin();
}
