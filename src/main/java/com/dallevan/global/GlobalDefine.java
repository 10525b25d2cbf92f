/*
 * Holds process-wide constants: broadcast action names, timeouts in milliseconds, network state
 * codes and command result codes, plus printmessage, which writes one line to standard output.
 */
package com.dallevan.global;

public class GlobalDefine {
	//Application Info
	public static String APPLICATION_VERSION="1.0.0.160822.151527";
	public static String APPLICATION_NAME="Example Cloud";
	public static String APPLICATION_COMPANY="Example Co.";
	public static final String ALARMCLOUDSDKBROADRECEIVER="ALARMCLOUDSDKBROADRECEIVER";
	public static final String BROADACTION_NETSTATE="BROADACTION_NETSTATE";
	public static final String BROADACTION_DEVSTATE="BROADACTION_DEVSTATE";
	
	//全局情况（命令接收超时，每条命令不得超过5s）
	public static long TIMEOUT_ALARMHOST=5*1000L;
	//全局情况（长时间没有收到消息，认为断开连接。此处设置成60s）
	public static long TIMEOUT_RECVDATA=60*1000L;
		
	public static final int MAXCOUNT_ALARMHOST_SUBSYSTEM=32;//支持的分区数
	/**
	 * Network state codes occupy 0x2000 to 0x2004, apart from the command result codes below.
	 */
	public static final int NETCONNECTION_ERROR=0x2001;
	public static final int NETCONNECTION_SUCCESS=0x2000;
	public static final int NETCONNECTION_RECVDATA_TIMEOUT=0x2002;
	public static final int NETCONNECTION_CONNECTING=0x2003;
	public static final int NETCONNECTION_NONETWORK=0x2004;
	public static final int COMMAND_MOBILEACCESS_SUCCESS=0;
	public static final int COMMAND_MOBILEACCESS_BASEINFOEMPTY=0x1001;
	public static final int COMMAND_MOBILEACCESS_ERROR_USERPASSWD=0x1002;
	public static final int COMMAND_MOBILEACCESS_LOGOUT=0x1003;
	public static final int COMMAND_MOBILEDEVICEINFO_EDITCTRLPASSWD_ERROR=0x1004;
	/**
	 * These result codes are not final and overlap: COMMAND_EDITDEVUSERPASSWD_ERROR and
	 * COMMAND_REQUEST_TIMEOUT are both 2, so a value only has meaning together with the field it
	 * arrives in, such as timeoutcode in CommandMap broadcasts.
	 */
	public static int COMMAND_SUCCESS=0;
	public static int COMMAND_ERROR=1;
	public static int COMMAND_EDITDEVUSERPASSWD_ERROR=2;
	public static int COMMAND_CHECKDEVUSERPASSWD_ERROR=4;
	public static int COMMAND_REQUEST_TIMEOUT=2;
	public static int COMMAND_REQUEST_EXECUTTING=3;
	/**
	 * Broadcast action CommandMap uses for both its executing and its timeout notices.
	 */
	public static String COMMAND_REQUEST_TIMEOUT_BROADRECEIVER="COMMAND_REQUEST_TIMEOUT_BROADRECEIVER";
	
	public static void printmessage(String message)
	{
		System.out.println(message);
	}
}
