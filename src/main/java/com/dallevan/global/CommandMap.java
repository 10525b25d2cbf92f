/*
 * Keeps one CommandInfo per command name and answers, under the instance lock, whether any command
 * is still in flight or has timed out. Both checks stop at the first match, report it as a JSON
 * "cmdtimeout" message through tcpclientservice.sendBroadcastMsg and return true; the timeout
 * check also removes that entry and copies it into the caller's object.
 */
package com.dallevan.global;

import com.garvomex.tcpclient.tcpclientservice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandMap {
	private Map<String,CommandInfo> m_map_command=new HashMap<String,CommandInfo>();
	
	//根据命令字，返回对应的命令信息（同步方法）
	synchronized public CommandInfo getCommandInfo(String strCommand)
	{
		// Creates and stores an entry on first request, so the result is never null and every call
		// with one name shares one object.
		CommandInfo objCmd=m_map_command.get(strCommand);
		if(objCmd==null)
		{
			objCmd=new CommandInfo(strCommand);	
			m_map_command.put(strCommand, objCmd);
		}
		return objCmd;
	}
	
	//移除某个键值（同步方法）
	synchronized public void removeKey(String strCommand)
	{
		// Removes through the iterator itself, so the map is not changed under an open iteration.
		Iterator<Map.Entry<String, CommandInfo>> it=m_map_command.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<String, CommandInfo> entry=it.next();
			String key=entry.getKey();
			if(key.equals(strCommand))
			{
				it.remove();
			}
		}
	}
	
	//是否存在执行中的指令
	synchronized public boolean isExecuttingCommand()
	{
		if(!m_map_command.isEmpty())
		{
			Iterator<CommandInfo> iter=m_map_command.values().iterator();
			while(iter.hasNext())
			{
				CommandInfo value=iter.next();
				if (value.isExecuttingCommand())
				{
					try
					{
						JSONObject jsonCommand=new JSONObject();
						jsonCommand.put("command", "cmdtimeout");
						// timeoutcode 3 (COMMAND_REQUEST_EXECUTTING) tells receivers the command
						// is still running, against 2 for a timeout below.
						jsonCommand.put("timeoutcode", GlobalDefine.COMMAND_REQUEST_EXECUTTING);
						jsonCommand.put("cmd",value.m_str_cmdName);
						jsonCommand.put("message", "命令正在执行");
						tcpclientservice.getInstance().sendBroadcastMsg(GlobalDefine.COMMAND_REQUEST_TIMEOUT_BROADRECEIVER, "commandresult", jsonCommand.toString());
					}
					catch(JSONException ex)
					{
						ex.printStackTrace();
					}
					
					return true;
				}
			}
		}
		return false;
	}
	
	//是否存在超时的请求指令（超时的指令会被移除，并复制到cmd中）
	synchronized public boolean isRequestCommandTimeout(CommandInfo cmd)
	{
		if(!m_map_command.isEmpty())
		{
			Iterator<CommandInfo> iter=m_map_command.values().iterator();
			while(iter.hasNext())
			{
				CommandInfo value=iter.next();
				if (value.isCommandTimeout())
				{
					// The entry is removed inside the values loop, and the method then returns
					// without another next() call, so the loop never resumes on the changed map.
					GlobalDefine.printmessage(String.format("%s 超时了",value.m_str_cmdName));
					//移除超时的命令
					removeKey(value.m_str_cmdName);
					
					//获取命令字
					cmd.m_str_cmdName= value.m_str_cmdName;
					// Copies field by field into the caller's object, which must not be null; the
					// copy outlives the entry's removal from the map.
					cmd.m_l_cmdCode= value.m_l_cmdCode;
					cmd.m_l_recvTime= value.m_l_recvTime;
					cmd.m_l_sendTime= value.m_l_sendTime;
					
					try
					{
						JSONObject jsonCommand=new JSONObject();
						jsonCommand.put("command", "cmdtimeout");
						jsonCommand.put("timeoutcode", GlobalDefine.COMMAND_REQUEST_TIMEOUT);
						jsonCommand.put("cmd",value.m_str_cmdName);
						jsonCommand.put("message", "命令超时");
						tcpclientservice.getInstance().sendBroadcastMsg(GlobalDefine.COMMAND_REQUEST_TIMEOUT_BROADRECEIVER, "commandresult", jsonCommand.toString());
					}
					catch(JSONException ex)
					{
						ex.printStackTrace();
					}
					
					return true;
				}
			}
		}

		return false;
	}
	
	//重置超时的请求指令
	synchronized public void resetRequestCommand()
	{
		//将所有超时的命令重置
		if(!m_map_command.isEmpty())
		{
			Iterator<Map.Entry<String, CommandInfo>> it=m_map_command.entrySet().iterator();
			while(it.hasNext())
			{
				Map.Entry<String, CommandInfo> entry=it.next();
				CommandInfo objCMD=entry.getValue();
				// Zeroes both times of each timed-out command rather than removing it, so its
				// entry stays in the map.
				if(objCMD.isCommandTimeout())
					objCMD.reset();
			}
		}
	}
}
