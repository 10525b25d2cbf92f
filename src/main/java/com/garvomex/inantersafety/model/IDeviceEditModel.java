/*
 * Declares renaming a device given its serial number, with no result returned to the caller.
 */
package com.garvomex.inantersafety.model;

public interface IDeviceEditModel {
    void editDevice(String deviceSerialNumber,String deviceName);
}
