/*
 * Receives the outcome of a user edit as an int error code.
 */
package com.garvomex.inantersafety.view;

public interface IUserEditView {

	/**
	 * 修改用户信息结果
	 */
	public void displayEditResult(int errorCode);

}
