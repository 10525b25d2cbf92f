/*
 * Pairs a device serial number with its list of arm events and its list of alarm events. The
 * constructor and setters keep the caller's list references, not copies, so later changes to those
 * lists show through the getters, and null lists stay null.
 */
package com.garvomex.library_v1.entity;

import java.io.Serializable;
import java.util.List;

/**
  * 设备信息,包含布防事件列表和报警事件列表
  */

public class DeviceEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String devcieSerialNumber; // 设备序列号
	private List<Event> bufangEvents; // 设备的布防事件
	private List<Event> alarmEvents; // 设备报警事件

	public DeviceEvent() {
		super();
	}

	/**
	 * Arguments are serial number, then arm events, then alarm events, in that order.
	 */
	public DeviceEvent(String devcieSerialNumber, List<Event> bufangEvents,
			List<Event> alarmEvents) {
		this.devcieSerialNumber = devcieSerialNumber;
		this.bufangEvents = bufangEvents;
		this.alarmEvents = alarmEvents;
	}

	public String getDevcieSerialNumber() {
		return devcieSerialNumber;
	}

	public void setDevcieSerialNumber(String devcieSerialNumber) {
		this.devcieSerialNumber = devcieSerialNumber;
	}

	public List<Event> getBufangEvents() {
		return bufangEvents;
	}

	public void setBufangEvents(List<Event> bufangEvents) {
		this.bufangEvents = bufangEvents;
	}

	public List<Event> getAlarmEvents() {
		return alarmEvents;
	}

	public void setAlarmEvents(List<Event> alarmEvents) {
		this.alarmEvents = alarmEvents;
	}

}
