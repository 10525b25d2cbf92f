package com.garvomex.inantersafety.view;

/**
 * View for changing the control password; it only receives the outcome as an error code.
 */
public interface IChangeCtrlPsdView {

	/**
	 * 显示修改操作密码结果
	 * @param errorCode
	 */
	void displayResult(int errorCode);

}
