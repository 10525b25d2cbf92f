/*
 * Holds one zone's name, number, type, device address, style, icon, state and used flag. It
 * converts them to and from an org.json object, which MobileDevicezoneList uses to load and save
 * zones. m_int_zoneState is not part of the JSON form.
 */
package com.dallevan.global;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileDevicezone {	
	public String m_str_zoneName = "防区1";//防区的名称
	public int m_int_zoneNumber = 1;//防区的编号
	public int m_int_zoneType = 3;//防区的类型
	public int m_int_devAddr = 0;//设备地址
	public String m_str_styleType = "";//样式类型
	public int m_int_styleIcon = 0;//自定义图标的资源索引
	public int m_int_zoneState = 0;//防区的状态
	public int m_int_isUsed = 1;//是否被使用（是否在列表中显示）
	
	public MobileDevicezone(){
	};
	public MobileDevicezone(int zone, String zoneName, int zoneType){
		m_int_zoneNumber = zone;
		m_int_zoneType = zoneType;
		m_str_zoneName = zoneName;
	};
	public MobileDevicezone(JSONObject jsonZone){
		// Failures inside fromJsonObject are only logged, so the object is built with whatever
		// fields were read.
		fromJsonObject(jsonZone);
	};
	
	/**
	 * Returns false on the first missing or mistyped key; fields assigned before it keep their new
	 * values.
	 */
	public boolean fromJsonObject(JSONObject jsonZone)
	{
		try {
			m_str_zoneName = jsonZone.getString("zoneName");
			m_int_zoneNumber = jsonZone.getInt("zoneNumber");
			m_int_zoneType = jsonZone.getInt("zoneType");
			m_int_devAddr = jsonZone.getInt("devAddr");
			m_str_styleType = jsonZone.getString("styleType");
			m_int_styleIcon = jsonZone.getInt("styleIcon");
			m_int_isUsed = jsonZone.getInt("isUsed");
			GlobalDefine.printmessage("MobileDevicezone::fromJsonObject()----------------------------"+m_str_zoneName);
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicezone::fromJsonObject::fromJsonObject() Json parse error");
			e.printStackTrace();
			return false;
		}
		return true;
	};
	
	public JSONObject toJsonObject()
	{
		// Stays null, and is returned as null, when building fails.
		JSONObject jsonZone = null;
		try {
			jsonZone = new JSONObject();
			jsonZone.put("zoneName", m_str_zoneName);
			jsonZone.put("zoneNumber", m_int_zoneNumber);
			jsonZone.put("zoneType", m_int_zoneType);
			jsonZone.put("devAddr", m_int_devAddr);
			jsonZone.put("styleType", m_str_styleType);
			jsonZone.put("styleIcon", m_int_styleIcon);
			jsonZone.put("isUsed", m_int_isUsed);
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicezone::toJsonString() Json parse error");
			e.printStackTrace();
			jsonZone = null;
		}
		return jsonZone;
	};
}
