/*
 * Presenter contract for the device edit screen: renaming a device and going back.
 */
package com.garvomex.inantersafety.precenter;

/**
 * 编辑主机界面Presenter接口
 */
public interface IDeviceEditPrecenter {
	/**
	 * 编辑设备昵称
	 */
	void editDevice(String deviceSerialnumber,String deviceName);
	void trunBack();
}
