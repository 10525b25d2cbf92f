/*
 * Describes a video device: default cloud server address and port, serial, login credentials, and
 * a map from channel number to VideoChannelinfo that setChannelInfo fills and the getters read.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class VideoDeviceinfo {

	public String m_str_VideoCloudIPAddr = "203.0.113.10"; 
	public int m_int_VideoCloudPort = 59240;
	public String m_str_DeviceSerial = "";
	public String m_str_UserName = "admin";
	public String m_str_UserPasswd = "";	
	
	 
	 protected Map<Integer,VideoChannelinfo> m_map_channel = new HashMap<Integer, VideoChannelinfo>();
		 
	  /**
	   * Updates name and image in place when the channel exists, keeping its play handle;
	   * otherwise it inserts a new entry. key == channel unboxes the Integer, so the values are
	   * compared.
	   */
	  public void setChannelInfo(int channel,String channelName,String channelImage) {
		    
		  VideoChannelinfo chanInfo;
		  boolean flag = false;
		  Iterator iter = m_map_channel.keySet().iterator();			
		  while(iter.hasNext()) {
				Integer key = (Integer) iter.next();
				if(key == channel)
				{
					flag = true;
					chanInfo = m_map_channel.get(channel);
					chanInfo.m_str_channelImage = channelImage;
				    chanInfo.m_str_channelName = channelName;
					break;
				} 
		  }
		  if (flag == false)
			  m_map_channel.put(channel,new VideoChannelinfo(channel,channelName,channelImage));

	  }

	   public VideoChannelinfo getChannelInfo(int channel) {
		   
			return m_map_channel.get(channel);
	   }

		/**
		 * Returns the live map, so changes made by callers affect this device.
		 */
		public Map<Integer, VideoChannelinfo> getAllChannels() {
			return m_map_channel;
		}
	   
}
