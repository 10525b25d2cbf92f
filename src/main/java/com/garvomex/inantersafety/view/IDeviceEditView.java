/*
 * Declares a single callback asking the implementing screen to navigate back.
 */
package com.garvomex.inantersafety.view;

public interface IDeviceEditView {

	/**
	 * 返回操作
	 */
	void turnBack();

}
