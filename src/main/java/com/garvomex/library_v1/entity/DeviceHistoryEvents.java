/*
 * Carries the result of a history-event query: return code, command, query mode and type, device
 * serial number, the reported total count and the returned Event records. recordcount is set on
 * its own and is not derived from the list size, so the two can differ.
 */
package com.garvomex.library_v1.entity;

import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryEvents {

	private int ret; // 返回码
	private String command; // 命令
	private int querymode; // 查询方式
	private String serialnumber; // id
	private int recordcount; //返回查询历史事件总数
	private List<Event> records; // 查询结果集
	private int querytype;  //查询类型

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getQuerymode() {
		return querymode;
	}

	public void setQuerymode(int querymode) {
		this.querymode = querymode;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	/**
	 * Creates an empty ArrayList on first use, so this never returns null, even right after
	 * setRecords(null).
	 */
	public List<Event> getRecords() {
		if (records == null) {
			records = new ArrayList<Event>();
		}
		return records;
	}

	public void setRecords(List<Event> records) {
		this.records = records;
	}

	public int getRecordcount() {
		return recordcount;
	}

	public void setRecordcount(int recordcount) {
		this.recordcount = recordcount;
	}


	public int getQuerytype() {
		return querytype;
	}

	public void setQuerytype(int querytype) {
		this.querytype = querytype;
	}

	/**
	 * Empties the records list in place through getRecords, so it also works when no list was set;
	 * recordcount is left unchanged.
	 */
	public void clear() {
		getRecords().clear();
	}



}
