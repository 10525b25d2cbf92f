/*
 * Holds one video channel's number, display name, image reference and a play handle that both
 * constructors leave at 0.
 */
package com.dallevan.global;

public class VideoChannelinfo {
	
	public String m_str_channelName;
	public String m_str_channelImage;
	public int m_int_channel;
	public int m_int_playhandle;
	public VideoChannelinfo() {}
	public VideoChannelinfo(int chan,String chanName,String chanIMage){
		m_int_channel = chan;
		m_str_channelName = chanName;
		m_str_channelImage = chanIMage;
	}
			
}
