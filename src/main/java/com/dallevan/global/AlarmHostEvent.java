/*
 * Holds one alarm host event as public fields, filled either one by one after the no-argument
 * constructor or all at once by the positional constructor; nothing here checks or converts the
 * values.
 */
package com.dallevan.global;

public class AlarmHostEvent {
	public String device_serial;//所属设备
	public String event_id;//事件ID
	public String time_recv;//接收时间
	public String time_event;//事件时间
	public int restore_flag;
	public int cid_code;//事件类型
	public int host_addr;
	public int device_addr;
	public int system_id;
	public int zone_id;
	public int user_id;
	public String from_event;//事件来源
	public int device_type;//设备类型
	/**
	 * The only text field with a default, so it reads as empty rather than null whichever
	 * constructor is used.
	 */
	public String event_disc="";
	
	public AlarmHostEvent()
	{
		
	}
	
	public AlarmHostEvent(String serialnumber,String eventid,String rectime,String eventtime,
			int restoreflag,int cidcode,int hostaddr,int devaddr,int systemid,
			int zoneid,int userid,String fromevent,int devtype)
	{
		device_serial = serialnumber;
		event_id = eventid;
		time_recv = rectime;
		time_event = eventtime;
		restore_flag = restoreflag;
		cid_code = cidcode;
		host_addr = hostaddr;
		device_addr = devaddr;
		system_id = systemid;
		zone_id = zoneid;
		user_id = userid;
		from_event = fromevent;
		device_type = devtype;
	}
}
