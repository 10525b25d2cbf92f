package com.garvomex.inantersafety.precenter;

/**
 * 修改主机控制密码Precenter类
 */

public interface IChangeCtrlPsdPrecenter {
	/**
	 * 修改密码
	 */
	void requestChangeCtrlPassword(String oldPassword ,String newPassword,String confirmPassword);
}
