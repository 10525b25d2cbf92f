/*
 * Tracks one named command's send and receive times in milliseconds, so callers can tell whether
 * it awaits a reply or has passed the global timeout.
 */
package com.dallevan.global;

//存储发送命令时间信息
public class CommandInfo {
	public String m_str_cmdName;//命令标识
	public long m_l_cmdCode;//命令码
	public long m_l_sendTime;//发送时间
	public long m_l_recvTime;

	public CommandInfo(String strCommand)
	{
		m_str_cmdName=strCommand;//命令标识
		m_l_sendTime=0;//发送时间
		m_l_recvTime=0;
	}

	public void updateSendCommandTime()
	{
		m_l_sendTime=System.currentTimeMillis();//记录命令发送时间
		// Equal times mark the command as in flight until updateRecvCommandTime moves the receive
		// time, e.g. sent at 1000 means executing, received at 1200 means not.
		m_l_recvTime=m_l_sendTime;
	}

	public void updateRecvCommandTime()
	{
		m_l_recvTime=System.currentTimeMillis();
	}

	public boolean isExecuttingCommand()
	{
		return (m_l_sendTime>0 && m_l_sendTime==m_l_recvTime);
	}

	public boolean isCommandTimeout()
	{
		long t=System.currentTimeMillis();//获取当前时间
		// Measured from the send time only, so a received reply does not stop the command counting
		// as timed out once TIMEOUT_ALARMHOST has passed.
		t=t-m_l_sendTime;
		if(t>=GlobalDefine.TIMEOUT_ALARMHOST)
		{
			return true;
		}

		return false;
	}

	public void reset()
	{
		m_l_sendTime=0;
		m_l_recvTime=0;
	}
}
