/*
 * Describes one event sent by a device: its serial number, a command, the source device and an
 * UpLoadData payload. getEventDesc and getDeviceName look up the device by serial number in the
 * MobileAccess singleton on each call. Both need serialnumber to be set, and getEventDesc also
 * needs uploaddata.
 */
package com.garvomex.inantersafety.entity.netparse;

import com.dallevan.global.MobileAccess;

public class DeviceNewEvent {

    private String serialnumber;
    private String command;
    private UpLoadData uploaddata;
    private String from_device;

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public UpLoadData getUploaddata() {
        return uploaddata;
    }

    public void setUploaddata(UpLoadData uploaddata) {
        this.uploaddata = uploaddata;
    }

    public String getFrom_device() {
        return from_device;
    }

    public void setFrom_device(String from_device) {
        this.from_device = from_device;
    }

    // 获取事件描述
    public String getEventDesc() {
        // Passes eight payload values to the device's getEventDesc in a fixed order: event time,
        // restore flag, CID code, host address, device address, system ID, zone ID, user ID. A
        // mix-up of the int arguments would still compile.
        return MobileAccess.getInstance().getDeviceInfo(serialnumber)
                .getEventDesc(uploaddata.getTime_event(),
                        uploaddata.getRestore_flag(), uploaddata.getCid_code(),
                        uploaddata.getHost_addr(), uploaddata.getDevice_addr(),
                        uploaddata.getSystem_id(), uploaddata.getZone_id(),
                        uploaddata.getUser_id());
    }

    // 获取设备名称
    public String getDeviceName() {
        // Reads the name field directly from the DeviceInfo that MobileAccess returns for this
        // serial number.
        return MobileAccess.getInstance().getDeviceInfo(serialnumber).m_str_devName;
    }

}
