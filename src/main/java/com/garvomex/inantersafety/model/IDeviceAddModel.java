/*
 * Declares adding a device by number and name, with no result returned or called back.
 */
package com.garvomex.inantersafety.model;

public interface IDeviceAddModel {
    void addNewDevice(String equipmentNumber,String equipmentName);
}
