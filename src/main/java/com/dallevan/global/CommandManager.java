/*
 * Maps command names such as "rsp_mr_login" to numeric protocol codes and back, through one lazily
 * created shared instance whose constructor fills the lookup table. Each static lookup method goes
 * through getInstance, so the table is built on first use and is not changed afterwards. Codes
 * fall into three groups: 0x1000 for alarm host commands, 0x2000 for the TCP server commands and
 * 0x3000 for mobile requests, with each response code one above its request code.
 */
package com.dallevan.global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommandManager {
	/**
	 * Keys are the constant names without the cmd_ prefix; values are the matching codes, and no
	 * two keys share a code.
	 */
	private Map<String, Integer> m_mapCommand;
	/**
	 * Created by getInstance on first call and kept for the life of the process.
	 */
	private static CommandManager m_pInstance=null;
	
	/**
	 * Alarm host pairs: requests take odd codes from 0x1001 and each response is its request plus
	 * one, e.g. cmd_req_ar_arm 0x100f pairs with cmd_rsp_ar_arm 0x1010.
	 */
	public static final int cmd_req_ar_upload=0x1001;
	public static final int cmd_rsp_ar_upload=0x1002;
	public static final int cmd_req_ar_program=0x1003;
	public static final int cmd_rsp_ar_program=0x1004;
	public static final int cmd_req_ar_zonestate=0x1005;
	public static final int cmd_rsp_ar_zonestate=0x1006;
	public static final int cmd_req_ar_outstate=0x1007;
	public static final int cmd_rsp_ar_outstate=0x1008;
	public static final int cmd_req_ar_zonetype=0x1009;
	public static final int cmd_rsp_ar_zonetype=0x100a;
	public static final int cmd_req_ar_subsystemstate=0x100b;
	public static final int cmd_rsp_ar_subsystemstate=0x100c;
	public static final int cmd_req_ar_history=0x100d;
	public static final int cmd_rsp_ar_history=0x100e;
	public static final int cmd_req_ar_arm=0x100f;
	public static final int cmd_rsp_ar_arm=0x1010;
	public static final int cmd_req_ar_disarm=0x1011;
	public static final int cmd_rsp_ar_disarm=0x1012;
	public static final int cmd_req_ar_bypass=0x1013;
	public static final int cmd_rsp_ar_bypass=0x1014;
	public static final int cmd_req_ar_canclealarm=0x1015;
	public static final int cmd_rsp_ar_canclealarm=0x1016;
	public static final int cmd_req_ar_timing=0x1017;
	public static final int cmd_rsp_ar_timing=0x1018;
	public static final int cmd_req_ar_reboot=0x1019;
	public static final int cmd_rsp_ar_reboot=0x101a;
	public static final int cmd_req_ar_ctrlpasswd=0x101b;
	public static final int cmd_rsp_ar_ctrlpasswd=0x101c;
	public static final int cmd_req_ar_progpasswd=0x101d;
	public static final int cmd_rsp_ar_progpasswd=0x101e;

	//TCPServer
	public static final int cmd_req_login=0x2001;
	/**
	 * With cmd_req_login above, the login, keepalive and SQL execution pairs follow the same odd
	 * request, even response pattern from 0x2001 to 0x2006.
	 */
	public static final int cmd_rsp_login=0x2002;
	public static final int cmd_req_keepalive=0x2003;
	public static final int cmd_rsp_keepalive=0x2004;
	public static final int cmd_req_execsql=0x2005;
	public static final int cmd_rsp_execsql=0x2006;
	
	//MobileRequest
	public static final int cmd_req_mr_register=0x3001;
	/**
	 * With cmd_req_mr_register above, the mobile request pairs run from 0x3001 to 0x301a in the
	 * same odd request, even response pattern.
	 */
	public static final int cmd_rsp_mr_register=0x3002;
	public static final int cmd_req_mr_login=0x3003;
	public static final int cmd_rsp_mr_login=0x3004;
	public static final int cmd_req_mr_adddevice=0x3005;
	public static final int cmd_rsp_mr_adddevice=0x3006;
	public static final int cmd_req_mr_editdevice=0x3007;
	public static final int cmd_rsp_mr_editdevice=0x3008;
	public static final int cmd_req_mr_deletedevice=0x3009;
	public static final int cmd_rsp_mr_deletedevice=0x300a;
	public static final int cmd_req_mr_devicehistory=0x300b;
	public static final int cmd_rsp_mr_devicehistory=0x300c;
	public static final int cmd_req_mr_heart=0x300d;
	public static final int cmd_rsp_mr_heart=0x300e;
	public static final int cmd_req_mr_devicelist=0x300f;
	public static final int cmd_rsp_mr_devicelist=0x3010;
	public static final int cmd_req_mr_connectserver=0x3011;
	public static final int cmd_rsp_mr_connectserver=0x3012;
	public static final int cmd_req_mr_getpasswd=0x3013;
	public static final int cmd_rsp_mr_getpasswd=0x3014;
	public static final int cmd_req_mr_edituser=0x3015;
	public static final int cmd_rsp_mr_edituser=0x3016;
	public static final int cmd_req_mr_feedback=0x3017;
	public static final int cmd_rsp_mr_feedback=0x3018;
	public static final int cmd_req_mr_logout=0x3019;
	public static final int cmd_rsp_mr_logout=0x301a;
	
	/**
	 * Registers all 62 name-to-code entries; a new command needs both a constant above and a put
	 * here, or none of the lookups below will find it.
	 */
	public CommandManager()
	{
		m_mapCommand=new HashMap<String, Integer>();
		//AlarmHost
		m_mapCommand.put("req_ar_upload", cmd_req_ar_upload);
		// Each name string equals its constant's name minus cmd_, and getRspCommand relies on
		// response names containing "rsp_".
		m_mapCommand.put("rsp_ar_upload", cmd_rsp_ar_upload);
		m_mapCommand.put("req_ar_program", cmd_req_ar_program);
		m_mapCommand.put("rsp_ar_program", cmd_rsp_ar_program);
		m_mapCommand.put("req_ar_zonestate", cmd_req_ar_zonestate);
		m_mapCommand.put("rsp_ar_zonestate", cmd_rsp_ar_zonestate);
		m_mapCommand.put("req_ar_outstate", cmd_req_ar_outstate);
		m_mapCommand.put("rsp_ar_outstate", cmd_rsp_ar_outstate);
		m_mapCommand.put("req_ar_zonetype", cmd_req_ar_zonetype);
		m_mapCommand.put("rsp_ar_zonetype", cmd_rsp_ar_zonetype);
		m_mapCommand.put("req_ar_subsystemstate", cmd_req_ar_subsystemstate);
		m_mapCommand.put("rsp_ar_subsystemstate", cmd_rsp_ar_subsystemstate);
		m_mapCommand.put("req_ar_history", cmd_req_ar_history);
		m_mapCommand.put("rsp_ar_history", cmd_rsp_ar_history);
		m_mapCommand.put("req_ar_arm", cmd_req_ar_arm);
		m_mapCommand.put("rsp_ar_arm", cmd_rsp_ar_arm);
		m_mapCommand.put("req_ar_disarm", cmd_req_ar_disarm);
		m_mapCommand.put("rsp_ar_disarm", cmd_rsp_ar_disarm);
		m_mapCommand.put("req_ar_bypass", cmd_req_ar_bypass);
		m_mapCommand.put("rsp_ar_bypass", cmd_rsp_ar_bypass);
		m_mapCommand.put("req_ar_canclealarm", cmd_req_ar_canclealarm);
		m_mapCommand.put("rsp_ar_canclealarm", cmd_rsp_ar_canclealarm);
		m_mapCommand.put("req_ar_timing", cmd_req_ar_timing);
		m_mapCommand.put("rsp_ar_timing", cmd_rsp_ar_timing);
		m_mapCommand.put("req_ar_reboot", cmd_req_ar_reboot);
		m_mapCommand.put("rsp_ar_reboot", cmd_rsp_ar_reboot);
		m_mapCommand.put("req_ar_ctrlpasswd", cmd_req_ar_ctrlpasswd);
		m_mapCommand.put("rsp_ar_ctrlpasswd", cmd_rsp_ar_ctrlpasswd);
		m_mapCommand.put("req_ar_progpasswd", cmd_req_ar_progpasswd);
		m_mapCommand.put("rsp_ar_progpasswd", cmd_rsp_ar_progpasswd);
		//TCPServer
		m_mapCommand.put("req_login", cmd_req_login);
		m_mapCommand.put("rsp_login", cmd_rsp_login);
		m_mapCommand.put("req_keepalive", cmd_req_keepalive);
		m_mapCommand.put("rsp_keepalive", cmd_rsp_keepalive);
		m_mapCommand.put("req_execsql", cmd_req_execsql);
		m_mapCommand.put("rsp_execsql", cmd_rsp_execsql);
		//MobileRequest
		m_mapCommand.put("req_mr_register", cmd_req_mr_register);
		m_mapCommand.put("rsp_mr_register", cmd_rsp_mr_register);
		m_mapCommand.put("req_mr_login", cmd_req_mr_login);
		m_mapCommand.put("rsp_mr_login", cmd_rsp_mr_login);
		m_mapCommand.put("req_mr_adddevice", cmd_req_mr_adddevice);
		m_mapCommand.put("rsp_mr_adddevice", cmd_rsp_mr_adddevice);
		m_mapCommand.put("req_mr_editdevice", cmd_req_mr_editdevice);
		m_mapCommand.put("rsp_mr_editdevice", cmd_rsp_mr_editdevice);
		m_mapCommand.put("req_mr_deletedevice", cmd_req_mr_deletedevice);
		m_mapCommand.put("rsp_mr_deletedevice", cmd_rsp_mr_deletedevice);
		m_mapCommand.put("req_mr_devicehistory", cmd_req_mr_devicehistory);
		m_mapCommand.put("rsp_mr_devicehistory", cmd_rsp_mr_devicehistory);
		m_mapCommand.put("req_mr_heart", cmd_req_mr_heart);
		m_mapCommand.put("rsp_mr_heart", cmd_rsp_mr_heart);
		m_mapCommand.put("req_mr_devicelist", cmd_req_mr_devicelist);
		m_mapCommand.put("rsp_mr_devicelist", cmd_rsp_mr_devicelist);
		m_mapCommand.put("req_mr_connectserver", cmd_req_mr_connectserver);
		m_mapCommand.put("rsp_mr_connectserver", cmd_rsp_mr_connectserver);
		m_mapCommand.put("req_mr_getpasswd", cmd_req_mr_getpasswd);
		m_mapCommand.put("rsp_mr_getpasswd", cmd_rsp_mr_getpasswd);
		m_mapCommand.put("req_mr_edituser", cmd_req_mr_edituser);
		m_mapCommand.put("rsp_mr_edituser", cmd_rsp_mr_edituser);
		m_mapCommand.put("req_mr_feedback", cmd_req_mr_feedback);
		m_mapCommand.put("rsp_mr_feedback", cmd_rsp_mr_feedback);
		m_mapCommand.put("req_mr_logout", cmd_req_mr_logout);
		m_mapCommand.put("rsp_mr_logout", cmd_rsp_mr_logout);
	}
	
	//获取响应 command
	public static ArrayList<String> getRspCommand()
	{
		// Collects every key containing "rsp_", which with the table as built gives the 31
		// response names; their order follows HashMap iteration and is not fixed.
		ArrayList<String> ls=new ArrayList<String>();
		Iterator<String> iter=getInstance().m_mapCommand.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			// indexOf matches "rsp_" anywhere in the key, not only at the start.
			int index=key.indexOf("rsp_");
			if(index>=0)
			{
				ls.add(key);
			}
		}
		return ls;
	}
	
	//根据commandstring:"req_login"获取命令码:0x2001
	public static int getCommand(String strCommand)
	{
		// Scans the keys for an exact, case-sensitive match before reading the value, so an
		// unknown name, or null, falls through to 0.
		Iterator<String> iter=getInstance().m_mapCommand.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			if(key.equals(strCommand))
			{
				return getInstance().m_mapCommand.get(strCommand);
			}
		}
		
		// 0 is not a registered code, so callers can use it to detect an unknown name; e.g.
		// "rsp_mr_logout" gives 0x301a while "rsp_mr_logoff" gives 0.
		return 0;
	}
	
	//根据命令码，返回命令字符串:"req_login"
	public static String getCommandString(int cmdCode)
	{
		// Reverse lookup by full scan; as codes are unique, at most one key can match, e.g. 0x1010
		// returns "rsp_ar_arm".
		Iterator<String> iter=getInstance().m_mapCommand.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			// Every stored value is a non-null Integer put by the constructor, so unboxing it here
			// cannot throw.
			int code=getInstance().m_mapCommand.get(key);
			
			if(code==cmdCode)
				return key;
		}
		// An unregistered code yields the empty string rather than null.
		return "";
	}
	
	/**
	 * Lazily creates the single shared instance on first call; every static lookup calls it, so
	 * callers never hold the object themselves.
	 */
	public static CommandManager getInstance()
	{
		if(m_pInstance==null)
			m_pInstance=new CommandManager();
		
		return m_pInstance;
	}
}
