/*
 * Presenter contract for the main device list: refresh, load all, and delete by device ID.
 */
package com.garvomex.inantersafety.precenter;

/**
 * Inanter界面的Presenter接口
 */
public interface IFragmentGarvomexPrecenter {
	void updateDevicesData();
	
	void loadAllDevicesData();
	
	void deleteDevice(String deviceID);
}
