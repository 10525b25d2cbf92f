/*
 * Presenter contract for the add-device screen: adding a device and clearing inputs.
 */
package com.garvomex.inantersafety.precenter;

/**
 * 添加主机界面Presenter接口
 */
public interface IDeviceAddPrecenter {
	void addNewDevice(String deviceID,String deviceName);
	void clearScreen();
}
