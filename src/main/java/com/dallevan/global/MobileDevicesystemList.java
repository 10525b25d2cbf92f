/*
 * Keeps one device's subsystems in a map keyed by system number, and saves and loads them as a
 * JSON file named after the device serial. The file holds "count" and entries under keys "1" to
 * count, each in MobileDevicesystem's JSON form. Every per-system getter and setter goes through
 * getSystemInfo, which creates and stores a default entry for an unknown number. Reading a name or
 * state can therefore grow the map, and the next save writes that entry.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;

import com.garvomex.filemanager.SDCardFileManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "NewApi" })
public class MobileDevicesystemList {

	// Keyed by each object's own m_int_systemNumber.
	protected Map<Integer, MobileDevicesystem> m_map_systems;
	private String m_str_devSerialNumber;
	
	public MobileDevicesystemList(){
		m_map_systems = new HashMap<Integer, MobileDevicesystem>();		
	}
	
	public boolean fromSystemsConfigFile(String devSerialNumber)
	{
		m_str_devSerialNumber = devSerialNumber;
		// Clearing before reading means a missing or empty file leaves the list empty, and a
		// failure midway keeps only the entries read so far.
		m_map_systems.clear();
		//读取/garvomex/DalleVan/devices/systems/system_<dev_serialnumber>.cnf
		String strSystemConfigFile = String.format("/garvomex/DalleVan/devices/systems/system_%s.cnf", m_str_devSerialNumber);
		String strJson = SDCardFileManager.readSDCardFileToString(strSystemConfigFile);		
		if(strJson == null || strJson.isEmpty())
		{			
			return false;
		}
		//填充MobileDevicesystem对象
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			// E.g. count 2 reads keys "1" and "2"; a missing key throws and ends the load with
			// false.
			int count = jsonObj.getInt("count");
			for (int i=0; i<count; i++)
			{
				String strSystem = String.format("%d", i+1);
				JSONObject jsonSystem = jsonObj.getJSONObject(strSystem);
				// This constructor swallows field errors, so an entry with a missing field is
				// still added, with defaults for the rest.
				MobileDevicesystem objSystem = new MobileDevicesystem(jsonSystem);				
				// Stored under its own system number, not the file key; two entries with the same
				// number leave only the later one.
				m_map_systems.put(objSystem.m_int_systemNumber, objSystem);
			}			
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicesystemList::fromSystemsConfigFile() Json parse error");
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	// Keys objects by a running counter, 1 to size, not by system number, so the file always has
	// the consecutive keys fromSystemsConfigFile expects; each object keeps its number inside.
	public boolean toSystemsConfigFile(String devSerialNumber)
	{
		m_str_devSerialNumber = devSerialNumber;
		// An empty map writes nothing and returns false, leaving any earlier file as it was.
		if(m_map_systems.isEmpty())
		{
			return false;
		}
		try {
			JSONObject jsonSystems = new JSONObject();
			int count = 0;
			for (Map.Entry<Integer, MobileDevicesystem> entry: m_map_systems.entrySet()) 
			{ 
				count++;
				MobileDevicesystem objSystem = entry.getValue();
				JSONObject jsonSystem = objSystem.toJsonObject();
				String strSystemNumber = String.format("%d", count);
				jsonSystems.put(strSystemNumber, jsonSystem);
			}			
			// size equals the counter here, since each map entry got exactly one key.
			jsonSystems.put("count", m_map_systems.size());
			String strSystemConfigFile = String.format("/garvomex/DalleVan/devices/systems/system_%s.cnf", m_str_devSerialNumber);
			SDCardFileManager.writeSDCardFile(strSystemConfigFile, jsonSystems.toString());
		} 
		catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicesystem::toJsonString() Json parse error");
			e.printStackTrace();
		}
		return true;
		
	}
	
	// Counts systems whose state is above 1; state 2 is the value for which setSystemState records
	// an arm time.
	public int getArmedSystemCount(){
		int i = 0;
		for (Map.Entry<Integer, MobileDevicesystem> entry: m_map_systems.entrySet()) 
		{ 
			MobileDevicesystem objSystem = entry.getValue();
			if(objSystem.m_int_systemState > 1)
				i++;
		}
		return i;
	};
	
	// Counts systems whose state is above 0, so states 1 and 2 both count; m_int_isUsed is not
	// looked at.
	public int getUsedSystemCount()
	{
		int i = 0;
		for (Map.Entry<Integer, MobileDevicesystem> entry: m_map_systems.entrySet()) 
		{ 
			MobileDevicesystem objSystem = entry.getValue();
			if(objSystem.m_int_systemState > 0)
				i++;
		}
		return i;
	};
	
	public MobileDevicesystem getSystemInfo(int systemNumber)
	{
		MobileDevicesystem objSystem = m_map_systems.get(systemNumber);		
		if(objSystem == null){
			// An unknown number gets a default named "子系统" plus the number, e.g. 3 gives "子系统3".
			// It is stored so later calls and saves see the same object.
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));
			GlobalDefine.printmessage("=========================="+"getSystemInfo() "+objSystem.m_str_systemName);
			m_map_systems.put(systemNumber, objSystem);
		}
		return objSystem;
	}
	
	public String getSystemName(int systemNumber)
	{
		MobileDevicesystem objSystem = getSystemInfo(systemNumber);
		if(objSystem == null) {
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));
			m_map_systems.put(systemNumber, objSystem);
			GlobalDefine.printmessage("=========================="+"getSystemName() "+objSystem.m_str_systemName);
		}
		return objSystem.m_str_systemName;
	}
	
	public boolean setSystemName(int systemNumber, String systemName)
	{
		MobileDevicesystem objSystem = getSystemInfo(systemNumber);	
		if(objSystem == null){
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));
			GlobalDefine.printmessage("=========================="+"setSystemName() "+objSystem.m_str_systemName);
			m_map_systems.put(systemNumber, objSystem);
		}
		objSystem.m_str_systemName = systemName;
		return true;
	}
	
	public int getSystemUsed(int systemNumber)
	{
		MobileDevicesystem objSystem = getSystemInfo(systemNumber);	
		if(objSystem == null){
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));
			GlobalDefine.printmessage("=========================="+"getSystemUsed() "+objSystem.m_str_systemName);
		}
		return objSystem.m_int_isUsed;
	}
	
	public boolean setSystemUsed(int systemNumber, int isUsed)
	{
		MobileDevicesystem objSystem = getSystemInfo(systemNumber);	
		if(objSystem ==  null){
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));	
			GlobalDefine.printmessage("=========================="+"setSystemUsed() "+objSystem.m_str_systemName);
			m_map_systems.put(systemNumber, objSystem);
		}
		objSystem.m_int_isUsed = isUsed;
		return true;
	}
	
	public int getSystemState(int systemNumber)
	{
		MobileDevicesystem objSystem = getSystemInfo(systemNumber);
		if(objSystem == null){
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));
			GlobalDefine.printmessage("=========================="+"getSystemState() "+objSystem.m_str_systemName);
			m_map_systems.put(systemNumber, objSystem);
		}
		return objSystem.m_int_systemState;		
	}
	
	public boolean setSystemState(int systemNumber, int state, String updateTime)
	{
		MobileDevicesystem objSystem = getSystemInfo(systemNumber);	
		if(objSystem == null){
			objSystem = new MobileDevicesystem(systemNumber, String.format("子系统%d",systemNumber));
			m_map_systems.put(systemNumber, objSystem);	
			GlobalDefine.printmessage("=========================="+"setSystemState() "+objSystem.m_str_systemName);
		}
		objSystem.m_int_systemState = state;
		// The state is stored first. The time is recorded only when it is non-empty and does not
		// contain the date string checked here.
		if(updateTime == null || updateTime.isEmpty() || 
			updateTime.indexOf("2000-01-01", 0) >= 0)
			return true;
		
		// State 2 records the arm time and state 1 the disarm time; any other state leaves both
		// times unchanged.
		if(state == 2)
		{
			objSystem.m_str_timeArm = updateTime;
		}
		else if(state == 1)
		{
			objSystem.m_str_timeDisarm = updateTime;
		}
		return true;
	}
	
	public Map<Integer, MobileDevicesystem> getAllSystems()
	{
		// Returns the live map, so changes made through it show up in later saves.
		return m_map_systems;
	}
}
