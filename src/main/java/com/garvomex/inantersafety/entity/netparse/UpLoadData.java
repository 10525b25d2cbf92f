/*
 * Plain holder for the payload of a device event, with one getter and setter per field and no
 * checks. DeviceNewEvent.getEventDesc reads eight of its values, namely time_event, restore_flag,
 * cid_code, host_addr, device_addr, system_id, zone_id and user_id, and passes them on to build
 * the event text. The other fields, from_event, time_recv, device_type, event_id and
 * device_serial, are stored here but are not read by that method.
 */
package com.garvomex.inantersafety.entity.netparse;

public class UpLoadData {

    // 上传来源
    private String from_event;

    // 恢复标志 0-常规；1-恢复
    private int restore_flag;

    // 防区号
    private int zone_id;
    // 设备地址
    private int device_addr;
    // 系统ID
    private int system_id;
    // 接收时间
    private String time_recv;

    /**
     * Device type, stored but not passed on by getEventDesc.
     */
    private int device_type;
    /**
     * CID code, passed on by getEventDesc as its third argument.
     */
    private int cid_code;
    /**
     * Event ID, kept as a string, unlike the int IDs around it.
     */
    private String event_id;
    // 主机地址
    private int host_addr;
    /**
     * User ID, passed on by getEventDesc as its last argument.
     */
    private int user_id;

    /**
     * Event time, kept as a string apart from time_recv, and passed on by getEventDesc as its
     * first argument.
     */
    private String time_event;

    /**
     * Device serial as carried in the payload; DeviceNewEvent looks the device up by its own
     * serialnumber, not by this field.
     */
    private String device_serial;

    public String getFrom_event() {
        return from_event;
    }

    public void setFrom_event(String from_event) {
        this.from_event = from_event;
    }

    public int getRestore_flag() {
        return restore_flag;
    }

    public void setRestore_flag(int restore_flag) {
        this.restore_flag = restore_flag;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public String getTime_recv() {
        return time_recv;
    }

    public void setTime_recv(String time_recv) {
        this.time_recv = time_recv;
    }

    public String getDevice_serial() {
        return device_serial;
    }

    public void setDevice_serial(String device_serial) {
        this.device_serial = device_serial;
    }

    public int getCid_code() {
        return cid_code;
    }

    public void setCid_code(int cid_code) {
        this.cid_code = cid_code;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getSystem_id() {
        return system_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDevice_addr() {
        return device_addr;
    }

    public void setDevice_addr(int device_addr) {
        this.device_addr = device_addr;
    }

    public String getTime_event() {
        return time_event;
    }

    public void setTime_event(String time_event) {
        this.time_event = time_event;
    }

    public int getHost_addr() {
        return host_addr;
    }

    public void setHost_addr(int host_addr) {
        this.host_addr = host_addr;
    }

}
