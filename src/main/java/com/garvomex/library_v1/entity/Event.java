/*
 * One arm or alarm event, the element type of the lists in DeviceEvent and DeviceHistoryEvents. It
 * keeps user, host, zone device address, zone, subsystem, restore flag, CID code, description,
 * time and event type as set.
 */
package com.garvomex.library_v1.entity;

import java.io.Serializable;

/**
 * 
 * @role 设备布防和报警事件
 */

public class Event implements Serializable{

	private static final long serialVersionUID = 1L;

	// 公有属性
	private int user_id; // 用户ID
	private int host_addr; // 主机地址
	private int device_addr; // 防区设备地址
	private int zone_id; // 防区编号
	private int system_id; // 子系统ID
	private int restoreflag; // 设备报警恢复|设备状态恢复
	private String cidcode; // CID号码（十六进制字符串）
	private String describe; // 事件描述
	/**
	 * Kept as a raw string; nothing here parses or checks its format.
	 */
	private String time_event; // 事件时间
    private int eventType; //事件类型

	public int getEventType() {
		return eventType;
	}
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
	public int getRestoreflag() {
		return restoreflag;
	}
	public void setRestoreflag(int restoreflag) {
		this.restoreflag = restoreflag;
	}
	public int getZone_id() {
		return zone_id;
	}
	public void setZone_id(int zone_id) {
		this.zone_id = zone_id;
	}
	public int getCidcode() {

		// The code is stored as a hex string and parsed on every call, so "1A" returns 26. A null,
		// non-hex or too-large string, such as "80000000", throws NumberFormatException here, not
		// in the setter.
		return Integer.parseInt(cidcode, 16);

	}
	public void setCidcode(String cidcode) {
		this.cidcode = cidcode;
	}
	public int getSystem_id() {
		return system_id;
	}
	public void setSystem_id(int system_id) {
		this.system_id = system_id;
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
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
