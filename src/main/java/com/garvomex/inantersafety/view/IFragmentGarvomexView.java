package com.garvomex.inantersafety.view;

import com.garvomex.library_v1.entity.DeviceInfo;

import java.util.List;

/**
 * 首页界面抽象接口
 */
public interface IFragmentGarvomexView {

	/**
	 * 显示设备列表
	 * @param devices 设备信息列表
	 */
	void displayDeviceList(List<DeviceInfo> devices);

}
