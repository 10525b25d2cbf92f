/*
 * Holds one subsystem's id, name, icon, in-use flag, arm state and the arm and disarm time strings
 * as a serializable bean. Ordering looks only at systemId, so sorting a list of subsystems puts
 * them in ascending id order, and two entries with equal ids compare as 0. Cloning makes a shallow
 * copy of every field, so the String fields are shared by reference between the original and the
 * copy.
 */
package com.garvomex.library_v1.entity;

import java.io.Serializable;

/**
 * 子系统信息
 */
public class ChildSystem implements Serializable, Comparable<ChildSystem>,
		Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Values meant for systemState; setSystemState does no range check, so any int is stored as
	 * given.
	 */
	public static final int STATE_UNUSED = 0; // 子系统未使用
	public static final int STATE_CHEFANG = 1;// 撤防状态
	public static final int STATE_BUFANG = 2; // 布防状态

	private int systemId; // 子系统id
	private String name; // 子系统名称
	private int iconId; // 子系统图标
	private boolean isUsed; // true 已使用 false未使用
	private int systemState; // 子系统状态 0:子系统未使用；1：子系统处于撤防状态 2：子系统处于布防状态
	private String timeBufang; // 设置布防时间
	private String timeChefang; // 设置撤防时间

	public int getSystemId() {
		return systemId;
	}

	public void setSystemId(int systemId) {
		this.systemId = systemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public int getSystemState() {
		return systemState;
	}

	public void setSystemState(int systemState) {
		this.systemState = systemState;
	}

	public String getTimeBufang() {
		return timeBufang;
	}

	public void setTimeBufang(String timeBufang) {
		this.timeBufang = timeBufang;
	}

	public String getTimeChefang() {
		return timeChefang;
	}

	public void setTimeChefang(String timeChefang) {
		this.timeChefang = timeChefang;
	}

	@Override
	public String toString() {
		return "ChildSystem [systemId=" + systemId + ", defaultName=" + name
				+ ", iconId=" + iconId + ", isUsed=" + isUsed
				+ ", systemState=" + systemState + ", timeBufang="
				+ timeBufang + ", timeChefang=" + timeChefang + "]";
	}

	@Override
	public int compareTo(ChildSystem another) {
		// Compares explicitly instead of subtracting ids, so far-apart ids such as
		// Integer.MIN_VALUE and 1 cannot overflow into the wrong sign.
		return systemId < another.getSystemId() ? -1
				: (systemId > another.getSystemId() ? 1 : 0);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		ChildSystem childSystem = null;
		try {
			// Because the class implements Cloneable, Object.clone copies all fields shallowly;
			// any CloneNotSupportedException is rethrown unchecked rather than through the
			// declared throws clause.
			childSystem = (ChildSystem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		return childSystem;
	}
}
