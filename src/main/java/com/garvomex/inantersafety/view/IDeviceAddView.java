/*
 * Declares a single callback asking the implementing screen to clear itself.
 */
package com.garvomex.inantersafety.view;

public interface IDeviceAddView {

	/**
	 * 清空界面
	 */
	void clearScreen();

}
