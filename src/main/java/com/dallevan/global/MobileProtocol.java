/*
 * Frames outgoing JSON text as "<<<<count,json>>>>\n" packets, splits incoming stream data back
 * into JSON bodies, and routes each parsed message by its "command" field. Received chunks are
 * appended with pushProtocol to one shared buffer. getProtocolFrame then removes the oldest
 * complete frame and returns its JSON, or an empty string when no usable frame is there.
 * resolveProtocol handles a single body: the connect-server command writes the address into the
 * caller's CConnectionInfo, and other commands go to Resolve, which hands device replies to the
 * matching MobileDeviceinfo and account replies to MobileAccess.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MobileProtocol
{	
	/**
	 * Lazily created instance returned by getInstance; the receive buffer lives in it, so all
	 * callers of getInstance share one buffer.
	 */
	private static MobileProtocol s_pInstance = null;
	public int m_iTimeoutCount = 0;
	/**
	 * Holds received text not yet consumed as a frame; it starts empty so that appending and
	 * indexOf work before any push.
	 */
	private String m_strProtocol = "";
	
	
	static public MobileProtocol getInstance() 
	{
		if (s_pInstance == null)
		{
			s_pInstance = new MobileProtocol();
		}
		return s_pInstance;
	}
	/**
	 * Counts each char whose code point is 0-255 as 1 and any other as 2, e.g. "ab中" gives 1+1+2 =
	 * 4; this count is the number written before the comma in a frame.
	 */
	public static int getWordCount(String s)
	{
		int length = 0;
		for(int i = 0; i < s.length(); i++)
		{
			int ascii = Character.codePointAt(s, i);
			if(ascii >= 0 && ascii <=255)
				length++;
			else
				length += 2;	
		}
		return length;
	}
	public static String getProtocol(String sJson)
	{
		// For {"a":1} (7 chars) this yields "<<<<7,{"a":1}>>>>" followed by a newline.
		return String.format("<<<<%d,%s>>>>\n", getWordCount(sJson), sJson);
	}
	
	public static String getProtocol(JSONObject jsonObject)
	{
		String sJson = jsonObject.toString();
		return String.format("<<<<%d,%s>>>>\n", getWordCount(sJson), sJson);
	}
	
	/**
	 * Synchronized with getProtocolFrame, so a chunk is never appended while a frame is being cut
	 * off the buffer.
	 */
	public synchronized void pushProtocol(String strData)
	{
		m_strProtocol += strData;
	}
	
	public synchronized String getProtocolFrame()
	{
		if(m_strProtocol == null) return null;
		String strProtocol = m_strProtocol;
		String strFrame;
		int iBeginPos,iEndPos;
		
		int iLength = strProtocol.length();
		// The frame ends at the first ">>>>" and the length field is not read. Without an end
		// marker the buffer is left untouched and "" is returned, so more data can arrive and be
		// appended.
		iEndPos = strProtocol.indexOf(">>>>",0);
		if(iEndPos < 0) return "";
		strFrame = strProtocol.substring(0, iEndPos+4);
		strProtocol = strProtocol.substring(iEndPos+4, iLength);
		// The frame, including any text before it, leaves the buffer here, before the start marker
		// is checked, so a frame without "<<<<" is dropped and gives "".
		m_strProtocol = strProtocol;
		iBeginPos = strFrame.indexOf("<<<<",0);
		if(iBeginPos < 0) return "";
		else if(iBeginPos >0) {
			// Text in front of "<<<<" is discarded.
			strFrame = strFrame.substring(iBeginPos);
		}

		return getJsonFrame(strFrame);
		
	}
	
	/**
	 * Returns the text from the first '{' to the last '}' inclusive, which strips the count prefix
	 * and the closing marker; returns "" when either brace is missing.
	 */
	private String getJsonFrame(String strProtocol)
	{
		if(strProtocol == null) return "";
		
		int iPosBegin = strProtocol.indexOf("{", 0);
		int iPosEnd = strProtocol.lastIndexOf("}", strProtocol.length());
		if(iPosBegin < 0 || iPosEnd < 0) return "";
		return strProtocol.substring(iPosBegin,iPosEnd+1);
	}
	
	/**
	 * Returns the command code only for the connect-server request, after copying its ipaddr and
	 * port into cinfo; other commands, empty input and parse errors give -1.
	 */
	public int resolveProtocol(String sJson, CConnectionInfo cinfo)
	{
		int iRet = -1;
		if (sJson.length()<=0||sJson == null)
		{
			return iRet;
		}
		
		try 
		{
			JSONObject jsonObject;
			String strCommand;
			int iCommand;
			
			jsonObject = new JSONObject(sJson);
			strCommand = jsonObject.getString("command");			
			iCommand = CommandManager.getCommand(strCommand);
			// jump server info: only this command is reported back to the caller
			if (iCommand == CommandManager.cmd_req_mr_connectserver) {
				String jumpServerIPAddr = jsonObject.getString("ipaddr");
				int jumpServerPort = jsonObject.getInt("port");
				cinfo.ipaddr = jumpServerIPAddr;
				cinfo.port = jumpServerPort;
				iRet = iCommand;
			} 
			else  {
				// Resolve's return value is ignored here, so iRet stays -1.
				Resolve(jsonObject);
			}

		} 
		catch (JSONException ex) 
		{
			System.out.println("Json parse error");
			ex.printStackTrace();
		}
		
		return iRet;
	}

	/**
	 * Returns the command code found, or 0 when reading the command throws; commands not listed
	 * fall through the switch with no action.
	 */
	public int Resolve(JSONObject jsonResolve)
	{
		int iCommand = 0;
		String strCommand;
		try 
		{
			strCommand = jsonResolve.getString("command");
			iCommand = CommandManager.getCommand(strCommand);
			
			switch (iCommand)
			{			

			// device responses, dispatched by serial number
			case CommandManager.cmd_rsp_ar_upload:
			case CommandManager.cmd_rsp_ar_program:
			case CommandManager.cmd_rsp_ar_zonestate:
			case CommandManager.cmd_rsp_ar_outstate:
			case CommandManager.cmd_rsp_ar_zonetype:
			case CommandManager.cmd_rsp_ar_subsystemstate:
			case CommandManager.cmd_rsp_ar_history:
			case CommandManager.cmd_rsp_ar_arm:
			case CommandManager.cmd_rsp_ar_disarm:
			case CommandManager.cmd_rsp_ar_bypass:
			case CommandManager.cmd_rsp_ar_canclealarm:
			case CommandManager.cmd_rsp_ar_timing:
			case CommandManager.cmd_rsp_ar_reboot:
			case CommandManager.cmd_rsp_ar_ctrlpasswd:
			case CommandManager.cmd_rsp_ar_progpasswd:
			{
				// getString throws when the key is absent, which lands in the catch below; the
				// length check covers an empty value.
				String strSerialNumber = jsonResolve.getString("serialnumber");
				if (strSerialNumber == null||strSerialNumber.length()<=0)
				{
					System.out.println("ProtocolResolve::Resolve()协议帧中未获取到设备序列号,可能是服务器协议有误");
					break;
				}				
				// Device replies are dropped unless logged in and the serial number matches a
				// known device.
				if (MobileAccess.getInstance().isLogined())
				{
					MobileDeviceinfo devObj = MobileAccess.getInstance().getDeviceInfo(strSerialNumber);
					if (devObj != null)
					{
						devObj.resolveRecvData(iCommand, strCommand, jsonResolve);
					}
				}
			}
			break;
						
			// mobile request responses, handled by the access object
			case CommandManager.cmd_rsp_mr_register:
			case CommandManager.cmd_rsp_mr_login:
			case CommandManager.cmd_rsp_mr_adddevice:
			case CommandManager.cmd_rsp_mr_editdevice:
			case CommandManager.cmd_rsp_mr_deletedevice:
			case CommandManager.cmd_rsp_mr_devicehistory:
			case CommandManager.cmd_rsp_mr_devicelist:
			case CommandManager.cmd_req_mr_connectserver:
			case CommandManager.cmd_rsp_mr_getpasswd:
			case CommandManager.cmd_rsp_mr_edituser:
			case CommandManager.cmd_rsp_mr_feedback:
			case CommandManager.cmd_rsp_mr_logout:
			{
				// Account-level replies go to MobileAccess without any login check.
				MobileAccess.getInstance().resolveRecvData(iCommand, strCommand, jsonResolve);
			}
			break;
			 	
			} 
		}
		catch (JSONException e) 
		{
			GlobalDefine.printmessage("ProtocolResolve::Resolve() Json parse error");
			e.printStackTrace();
		}
		return iCommand;
	}
}
