/*
 * Holds one subsystem's number, name, state, arm and disarm times, icon index and used flag. It
 * converts them to and from org.json objects and strings, using the same keys in both directions.
 * m_int_resIcon is not part of the JSON form, so it is back at 0 after a round trip through JSON.
 * JSON errors are logged and not rethrown.
 */
package com.dallevan.global;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileDevicesystem {	
	public int m_int_systemNumber = 1;//系统的编号
	public String m_str_systemName = "";//系统的名称
	public int m_int_systemState = 0;//系统的状态
	public String m_str_timeArm = "";//系统的布防时间
	public String m_str_timeDisarm = "";//系统的撤防时间
	public int m_int_resIcon = 0;//自定义图标的资源索引
	public int m_int_isUsed = 1;//是否被使用（是否在列表中显示）
	MobileDevicesystem(){
	};
	/**
	 * State stays 0 and both times stay empty until set.
	 */
	MobileDevicesystem(int systemNumber, String strName){
		m_int_systemNumber = systemNumber;
		m_str_systemName = strName;
		m_int_isUsed = 1;
	};
	MobileDevicesystem(String fromJson){
		fromJsonString(fromJson);
	};
	
	/**
	 * A missing or mistyped key stops reading at that key: fields read before it keep the new
	 * values, later ones keep their defaults, and the object is still built.
	 */
	MobileDevicesystem(JSONObject jsonSystem)
	{
		try {
			m_int_systemNumber = jsonSystem.getInt("systemNumber");
			m_str_systemName = jsonSystem.getString("systemName");
			m_int_systemState = jsonSystem.getInt("systemState");
			m_str_timeArm = jsonSystem.getString("timeArm");
			m_str_timeDisarm = jsonSystem.getString("timeDisarm");
			m_int_isUsed = jsonSystem.getInt("isUsed");
			GlobalDefine.printmessage("MobileDevicesystem::MobileDevicesystem() ============>>>>"+m_str_systemName);
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicesystem::MobileDevicesystem() Json parse error");
			e.printStackTrace();
		}
	};
	
	/**
	 * Returns false on unparsable text or a missing key, with the same partial update as the
	 * JSONObject constructor; the String constructor ignores this result.
	 */
	public boolean fromJsonString(String strJson)
	{
		try {
			JSONObject jsonSystem = new JSONObject(strJson);
			m_int_systemNumber = jsonSystem.getInt("systemNumber");
			m_str_systemName = jsonSystem.getString("systemName");
			m_int_systemState = jsonSystem.getInt("systemState");
			m_str_timeArm = jsonSystem.getString("timeArm");
			m_str_timeDisarm = jsonSystem.getString("timeDisarm");
			m_int_isUsed = jsonSystem.getInt("isUsed");						
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicesystem::fromJsonString() Json parse error");
			e.printStackTrace();
			return false;
		}
		return true;
	};
	
	public String toJsonString()
	{
		// Stays null, and is returned as null, when building the JSON fails.
		String strJson = null;
		try {
			JSONObject jsonSystem = new JSONObject();
			jsonSystem.put("systemNumber", m_int_systemNumber);
			jsonSystem.put("systemName", m_str_systemName);
			jsonSystem.put("systemState", m_int_systemState);
			jsonSystem.put("timeArm", m_str_timeArm);
			jsonSystem.put("timeDisarm", m_str_timeDisarm);
			jsonSystem.put("isUsed", m_int_isUsed);												
			strJson = jsonSystem.toString();
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicesystem::toJsonString() Json parse error");
			e.printStackTrace();
		}
		return strJson;
	};
	
	public JSONObject toJsonObject()
	{
		// Returned as null when building fails, so a caller nesting it into a parent object may
		// insert null.
		JSONObject jsonSystem = null;
		try {
			jsonSystem = new JSONObject();
			jsonSystem.put("systemNumber", m_int_systemNumber);
			jsonSystem.put("systemName", m_str_systemName);
			jsonSystem.put("systemState", m_int_systemState);
			jsonSystem.put("timeArm", m_str_timeArm);
			jsonSystem.put("timeDisarm", m_str_timeDisarm);
			jsonSystem.put("isUsed", m_int_isUsed);												
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicesystem::toJsonString() Json parse error");
			e.printStackTrace();
			jsonSystem = null;
		}
		return jsonSystem;
	};
}
