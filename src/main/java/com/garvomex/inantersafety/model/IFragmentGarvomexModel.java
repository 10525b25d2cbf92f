/*
 * Declares loading and refreshing the device list through callbacks, and deleting a device by
 * serial number without a result.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

/**
 * 滑动列表FragmentGarvomexModel层
 */
public interface IFragmentGarvomexModel {
    void loadAllDevicesData(CommandCallBack callBack);

    void updateDevicesData(CommandCallBack callBack);

    void deleteDevice(String serialNumber);
}
