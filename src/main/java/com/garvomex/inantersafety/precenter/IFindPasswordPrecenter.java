package com.garvomex.inantersafety.precenter;

/**
 * 找回密码Precenter接口
 */
public interface IFindPasswordPrecenter {
	/**
	 * 找回密码
	 */
	 void findPassword(String account,String email);
}
