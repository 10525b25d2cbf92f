package com.garvomex.inantersafety.precenter;

/**
 * 登录界面的precenter接口
 */
public interface ILoginPrecenter {
	/**
	 * 点击登录按钮的方法
	 */
	void login(String username,String password);
}
