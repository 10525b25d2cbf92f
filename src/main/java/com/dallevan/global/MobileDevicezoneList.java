/*
 * Keeps one device's zones in a map keyed by zone number and loads and saves them as a JSON file
 * named after the device serial. The file holds "count" and entries under keys "1" to count. The
 * name, used-flag and zone accessors create and store a default zone for an unknown number, named
 * "防区" plus the number and given type 3. Reads can therefore add entries, and the next save writes
 * them. getAllZones returns the live map.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;

import com.garvomex.filemanager.SDCardFileManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MobileDevicezoneList {

	Map<Integer, MobileDevicezone> m_map_zones;
	
	public MobileDevicezoneList(){
		m_map_zones = new HashMap<Integer, MobileDevicezone>();		
	}
	
	public boolean fromZonesConfigFile(String devSerialNumber)
	{
		// Cleared before reading, so a missing or empty file leaves no zones, and a failed load
		// keeps only the zones read before the failure.
		m_map_zones.clear();
		//读取/garvomex/DalleVan/devices/zones/zone_<dev_serialnumber>.cnf
		String strZoneConfigFile = String.format("/garvomex/DalleVan/devices/zones/zone_%s.cnf", devSerialNumber);
		String strJson = SDCardFileManager.readSDCardFileToString(strZoneConfigFile);		
		if(strJson == null || strJson.isEmpty())
		{
			return false;
		}		
		//填充MobileDevicezone对象
		try {
			JSONObject jsonZones = new JSONObject(strJson);
			int count = jsonZones.getInt("count");
			for (int i=0; i<count; i++)
			{
				String strZone = String.format("%d", i+1);
				JSONObject jsonZone = jsonZones.getJSONObject(strZone);
				MobileDevicezone objZone = new MobileDevicezone();
				// Unlike the system list, one zone with a missing field ends the whole load with
				// false.
				if (!objZone.fromJsonObject(jsonZone))
					return false;
				// Keyed by the zone's own number, not the file key; duplicate numbers keep the
				// later entry.
				m_map_zones.put(objZone.m_int_zoneNumber, objZone);
			}			
		} catch (JSONException e) {
			GlobalDefine.printmessage("req_ar_progpasswd() Json parse error");
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean toZonesConfigFile(String devSerialNumber)
	{
		// An empty map writes no file and returns false.
		if(m_map_zones.isEmpty())
		{
			return false;
		}
		JSONObject jsonZones = new JSONObject();
		try {
			int count = 0;
			for (Map.Entry<Integer, MobileDevicezone> entry: m_map_zones.entrySet()) 
			{
				count++;
				MobileDevicezone objZone = entry.getValue();
				JSONObject jsonZone = objZone.toJsonObject();
				// Keys run from 1 to size whatever the zone numbers are, matching what
				// fromZonesConfigFile reads; e.g. zones 4 and 9 are written as "1" and "2" in map
				// iteration order.
				String strZoneNumber = String.format("%d", count);
				jsonZones.put(strZoneNumber, jsonZone);
			}			
			jsonZones.put("count", count);
			GlobalDefine.printmessage(jsonZones.toString());
			String strZoneConfigFile = String.format("/garvomex/DalleVan/devices/zones/zone_%s.cnf", devSerialNumber);
			SDCardFileManager.writeSDCardFile(strZoneConfigFile, jsonZones.toString());
			return true;
		} catch (JSONException e) {
			GlobalDefine.printmessage("MobileDevicezone::fromJsonObject::fromJsonObject() Json parse error");
			e.printStackTrace();
		}
		return false;
	}
	
	public void setZoneName(int zone, String zoneName)
	{
		MobileDevicezone objZone = m_map_zones.get(zone);
		// A zone created here gets the given name rather than the default one.
		if(objZone == null) m_map_zones.put(zone, new MobileDevicezone(zone, zoneName, 3));
		else objZone.m_str_zoneName = zoneName;
	};
	
	public String getZoneName(int zone)
	{
		MobileDevicezone objZone = m_map_zones.get(zone);
		if(objZone == null) 
		{
			objZone = new MobileDevicezone(zone, String.format("防区%d", zone), 3);
			m_map_zones.put(zone, objZone);
			return objZone.m_str_zoneName;
		}
		else return objZone.m_str_zoneName;
	};
	
	public void setZoneUsed(int zone, int isUsed)
	{
		MobileDevicezone objZone = m_map_zones.get(zone);
		if(objZone == null)
		{
			MobileDevicezone obj = new MobileDevicezone(zone, String.format("防区%d", zone), 3);
			// isUsed replaces the default of 1 before the new zone is stored.
			obj.m_int_isUsed = isUsed;
			m_map_zones.put(zone, obj);
		}
		else objZone.m_int_isUsed = isUsed;
	};
	
	public int getZoneUsed(int zone)
	{
		MobileDevicezone objZone = m_map_zones.get(zone);
		if(objZone == null) {
			objZone = new MobileDevicezone(zone, String.format("防区%d", zone), 3);
			m_map_zones.put(zone, objZone);
			return objZone.m_int_isUsed;
		}
		else
			return objZone.m_int_isUsed;
	};
	
	public MobileDevicezone getZone(int zone)
	{
		MobileDevicezone objZone = m_map_zones.get(zone);
		if(objZone == null) {
			objZone = new MobileDevicezone(zone, String.format("防区%d", zone), 3);
			m_map_zones.put(zone, objZone);
		}
		return objZone;
	};
	
	public Map<Integer, MobileDevicezone> getAllZones()
	{
		return m_map_zones;
	}
}
