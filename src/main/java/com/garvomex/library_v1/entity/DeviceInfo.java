/*
 * Holds one device's model, serial number, name and status values (connection, arm, alarm, online,
 * new message), plus a notification id and two flags. Defaults are model 1, empty serial and name,
 * every status 0, password check on and net-state-changed off. Cloning copies all fields
 * shallowly.
 */
package com.garvomex.library_v1.entity;

import java.io.Serializable;

/**
 * 
 * @role 设备实体类 主要包括设备的各种状态信息
 */
public class DeviceInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 1 until setDeviceModel replaces it.
	 */
	private int deviceModel = 1; //设备的类型
	// 设备序列号 (唯一标识符)
	private String deviceSerialNumber = "";
	/** 设备名称 **/
	private String deviceName = "";
	/****** 以下为设备的状态信息 *******/
	private int deviceConnect = 0; // 设备是否连接
	/**
	 * Status fields are plain ints starting at 0; their setters accept any value without checking.
	 */
	private int deviceBufang = 0; // 设备布防状态
	private int deviceAlarm = 0; // 设备报警状态
	private int deviceState = 0; // 设备在线状态
	private int newMessage = 0; // 是否有新消息
	/**
	 * No initializer, so this is 0 until setNotifyId is called.
	 */
	private int notifyId;  //通知栏的id
	// 标记是否需要校验布防密码
	private boolean isNeedCheckBufangPassword = true;
	// 标记设备的布防状态或报警状态是否更新过
	private boolean isNetStateChanged = false;

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

	public int getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(int deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getDeviceConnect() {
		return deviceConnect;
	}

	public void setDeviceConnect(int deviceConnect) {
		this.deviceConnect = deviceConnect;
	}

	public int getDeviceBufang() {
		return deviceBufang;
	}

	public void setDeviceBufang(int deviceBufang) {
		this.deviceBufang = deviceBufang;
	}

	public int getDeviceAlarm() {
		return deviceAlarm;
	}

	public void setDeviceAlarm(int deviceAlarm) {
		this.deviceAlarm = deviceAlarm;
	}

	public int getDeviceState() {
		return deviceState;
	}

	public void setDeviceState(int deviceState) {
		this.deviceState = deviceState;
	}

	/**
	 * Starts true, so a new DeviceInfo requires the arm password check until it is set to false.
	 */
	public boolean isNeedCheckBufangPassword() {
		return isNeedCheckBufangPassword;
	}

	public void setNeedCheckBufangPassword(boolean isNeedCheckBufangPassword) {
		this.isNeedCheckBufangPassword = isNeedCheckBufangPassword;
	}

	/**
	 * Starts false and changes only through setNetStateChanged.
	 */
	public boolean isNetStateChanged() {
		return isNetStateChanged;
	}

	public void setNetStateChanged(boolean isNetStateChanged) {
		this.isNetStateChanged = isNetStateChanged;
	}

	public int getNewMessage() {
		return newMessage;
	}

	public void setNewMessage(int newMessage) {
		this.newMessage = newMessage;
	}
	

	public int getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	@Override
	public String toString() {
		// Leaves out newMessage, notifyId and isNetStateChanged, so two objects that print the
		// same can still differ in those fields.
		return "DeviceInfo [deviceModel=" + deviceModel
				+ ", deviceSerialNumber=" + deviceSerialNumber + ", deviceName="
				+ deviceName + ", deviceConnect=" + deviceConnect
				+ ", deviceBufang=" + deviceBufang + ", deviceAlarm="
				+ deviceAlarm + ", deviceState=" + deviceState
				+ ", isNeedCheckBufangPassword=" + isNeedCheckBufangPassword
				+ "]";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		DeviceInfo deviceInfo = null;
		try {
			// Works because the class implements Cloneable; any CloneNotSupportedException is
			// wrapped in a RuntimeException.
			deviceInfo = (DeviceInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		return deviceInfo;
	}

}
