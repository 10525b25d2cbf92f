/*
 * A numbered, named zone with a flag for whether it is used. Zones sort by id and copy field by
 * field through clone.
 */
package com.garvomex.library_v1.entity;

/**
 * 防区信息
 */
public class Zone implements Comparable<Zone>, Cloneable {

	private int id; // 防区编号
	private String name; // 防区名称
	private boolean visible; // true 已使用 false 未使用

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 按防区编号从小到大排序
	 */
	@Override
	public int compareTo(Zone another) {
		// Comparing explicitly, rather than returning id - another.getId(), cannot overflow when,
		// for example, Integer.MIN_VALUE is compared with 1.
		return id < another.getId() ? -1 : (id > another.getId() ? 1 : 0);
	}

	/**
	 * 浅拷贝即可：字段都是基本类型或 String
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
