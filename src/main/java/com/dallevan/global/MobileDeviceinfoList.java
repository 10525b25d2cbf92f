/*
 * Keeps an in-memory map from 16-character device serial number to MobileDeviceinfo. setDeviceList
 * splits a "|"-separated list and hands each piece to addDevice, which normalises the serial and
 * either adds a device or renames a known one. getDeviceInfo, setDeviceInfo and delDeviceInfo act
 * on single entries by serial. getAlldevicesState and setAlldevicesOffline walk every stored
 * device, and getAllDevices hands out the same map that all of these change.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("NewApi")
public class MobileDeviceinfoList {
	private Map<String, MobileDeviceinfo> m_devicelist;
	
	public MobileDeviceinfoList()
	{
		m_devicelist = new HashMap<String, MobileDeviceinfo>();
	}
	
	public boolean fromDeviceConfigFile()
	{
		return true;
	}
	
	public boolean toDeviceConfigFile()
	{
		return true;
	}
	
	/**
	 * Returns 1 only when a new entry is created, otherwise 0, including for null or empty input.
	 * Input longer than 16 characters splits into serial and name, e.g. "0000000000001234Gate"
	 * gives "0000000000001234" and "Gate". Shorter input is left-padded with zeros, e.g. "1234"
	 * becomes "0000000000001234", and gets the default name.
	 */
	private int addDevice(String strDev)
	{
		if(strDev != null && strDev.length()>0)
		{
			String serialNumber = "";
			String devName = "";
			//先查询设备列表中是否已经存在
			if(strDev.length() > 16)
			{
				serialNumber = strDev.substring(0, 16);
				devName = strDev.substring(16, strDev.length());
			}
			else
			{
				serialNumber = strDev;
				serialNumber = "0000000000000000"+serialNumber;
				serialNumber = serialNumber.substring(serialNumber.length()-16, serialNumber.length());
				devName = "未设备名称";		
			}
			MobileDeviceinfo objDev = m_devicelist.get(serialNumber);
			if(objDev == null)
			{
				objDev = new MobileDeviceinfo(serialNumber, devName);
				m_devicelist.put(serialNumber, objDev);
				return 1;
			}
			else
			{
				// A known serial keeps its object and only its name is replaced, so re-adding a
				// bare serial resets the name to the default.
				objDev.m_str_devName = devName;
			}
		}
		return 0;
	}
	/******************************************************************
	 * 参数：设备列表，以|分隔的设备序列号(16个字符)
	 ******************************************************************/
	public synchronized void setDeviceList(String strDevlist)
	{
		// strDevlist must not be null. Only the multi-entry path calls toDeviceConfigFile, and
		// only when at least one serial was new; a single entry is added without that call.
		if(strDevlist.indexOf('|') >= 0)
		{
			// split takes a regular expression, where a bare | would match the empty string, so it
			// is escaped; empty pieces are dropped by addDevice's length check.
			String sep = "\\|";
			String[] ls = strDevlist.split(sep);
			boolean bRet = false;
			//遍历所有设备
			for(int i=0; i<ls.length; i++)
			{
				if(addDevice(ls[i]) == 1)
					bRet = true;
			}
			if(bRet)
				toDeviceConfigFile();
		}
		else
			addDevice(strDevlist);
	}
	
	public MobileDeviceinfo getDeviceInfo(String serialnumber)
	{
		if(serialnumber != null && serialnumber.length()>0)
		{
			MobileDeviceinfo objDev = m_devicelist.get(serialnumber);
			if(objDev == null)
				return null;
			return objDev;
		} else {
			return null;
		}
	}

	public void setDeviceInfo(String serialnumber, MobileDeviceinfo objDev)
	{
		if(objDev != null)
		{
			m_devicelist.put(serialnumber, objDev);
		}
	}
	
	public synchronized void delDeviceInfo(String serialnumber)
	{
		if(serialnumber != null && serialnumber.length()>0)
		{
			Iterator<String> iter = m_devicelist.keySet().iterator();
	        while(iter.hasNext())
	        {
	        	String key = iter.next();
	        	if(key.equals(serialnumber))
	        	{
	        		// Breaking right after the removal keeps the iterator from advancing over a
	        		// changed map, which would throw ConcurrentModificationException.
	        		m_devicelist.remove(serialnumber);
	        		break;
	        	}
	        }
		}
	}
	
	public Map<String, MobileDeviceinfo> getAllDevices()
	{
		return m_devicelist;
	}
	
	/*#####################################################################*/
	//获取所有的报警主机在线状态
	public synchronized void getAlldevicesState()
	{
		if(!m_devicelist.isEmpty()) 
		{ 
			for (Map.Entry<String, MobileDeviceinfo> entry: m_devicelist.entrySet()) 
			{ 
				MobileDeviceinfo objDev = entry.getValue();
				if(objDev != null)
				{
					objDev.req_ar_subsystemstate();
				}
		    }
		}
	}
	
	//设置所有报警主机离线状态
	public synchronized void setAlldevicesOffline()
	{
		// With no devices there is nothing to mark, so the device list is requested through
		// MobileAccess instead.
		if(m_devicelist.isEmpty())
		{
			//请求所有设备
			MobileAccess objAccess = MobileAccess.getInstance();
			objAccess.req_mr_devicelist();
		}
		else
		{
			for (Map.Entry<String, MobileDeviceinfo> entry: m_devicelist.entrySet()) 
			{ 
				MobileDeviceinfo objDev = entry.getValue();
				if(objDev != null)
				{
					objDev.m_int_online = 0;
				}
			}
		}
	}
	/*#####################################################################*/
}
