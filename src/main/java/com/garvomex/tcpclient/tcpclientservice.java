/*
 * Keeps one TCP link to a server through native socket calls, driven by two threads that init
 * starts once. One thread connects and reads raw data into MobileProtocol; the other handles
 * parsed frames, the receive timeout and periodic requests. A connect with jump flag 0 or 1 goes
 * to a built-in server, or to the private cloud server when enabled, and only sends
 * req_mr_connectserver. The reply's address becomes the jump target, the link is dropped and the
 * next connect goes there. Failed connects rotate through four built-in address and port pairs,
 * and network state changes are sent as broadcasts.
 */
package com.garvomex.tcpclient;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallevan.global.CConnectionInfo;
import com.dallevan.global.CommandManager;
import com.dallevan.global.GlobalDefine;
import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileProtocol;
import com.garvomex.netmanager.NetManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") 
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class tcpclientservice {
	private boolean m_isStoped		=	false;
	/**
	 * Time of the last data received or of the last reset. The processing thread compares it with
	 * GlobalDefine.TIMEOUT_RECVDATA to drop a silent link.
	 */
	private long  m_l_time_lastRecv	=	System.currentTimeMillis();
	private int	m_i_nettype						;//0,未网络,1 wifi 2 3g
	private Context m_pContext				=	null;
	/**
	 * Goes to 2 in setJumpServer, to 1 after req_mr_connectserver is sent, and back to 0 after the
	 * jump connection, a failed connect, an unusable jump address, or the redirect wait. Only 2
	 * connects to the jump address.
	 */
	private int  m_int_jumpServerFlag		=	0;//跳转服务器的标志,1,表示当前使用的是公有服务器,2目标服务器,0共有服务器
	private String m_str_jumpServerIPAddr	=	"";//跳转服务器地址
	private int  m_int_jumpServerPort		=	0;//跳转服务器端口
	
	/**
	 * Nonzero means the private cloud address below replaces the built-in servers whenever no jump
	 * target is pending.
	 */
	private int	m_int_isUsedRemoteServer	=	0;
	private String	m_str_RemoteServer		=	"";
	private int  m_int_RemotePort			=	0;  
	private int		m_int_connectsrv_errorcount = 0;
	private String[] 	m_str_ipaddrarray	=
		{"alarm.example", "alarm1.example","alarm2.example","alarm3.example"};
	/**
	 * Paired by index with the address array. m_int_server_index selects one pair and wraps from 3
	 * back to 0.
	 */
	private	int[]		m_int_portarray = {7000,7001,7002,7003};
	private int 		m_int_server_index	=	0;
	
	private static tcpclientservice s_pInstance = null;
	static 		
	{
		// Loads the native library behind every native method here; this runs once, when the class
		// is initialised.
		System.loadLibrary("Tcpclient");
	}
	/**
	 * Native socket handle shared by both threads. Any value of 0 or less means no link, which
	 * makes the connect loop run again.
	 */
	private static volatile int m_sktHandle = 0;
	public native int connectDalleVan();
	public native int connectRemoteServer(String strIPAddr, int port);	
	public native String recvFromDalleVan(int sockethandle);
	private String recvData(int sockethandle)
	{
		return recvFromDalleVan(sockethandle);
	}	
	public native int sendToDalleVan(int sockethandle, String strdata);	
	public static Context getApplicationContext()
	{
		// Requires getInstance to have run first, and returns null until init stores a context.
		return s_pInstance.m_pContext;
	}	
	public static tcpclientservice getInstance()
	{
		if (null == s_pInstance)
		{
			s_pInstance = new tcpclientservice();
		}
		return s_pInstance;
	}
	public boolean isUsedPrivateCloudServer()
	{
		return	m_int_isUsedRemoteServer > 0;
	}
	public void setUsedPrivateCloudServer(boolean isUsed)
	{
		if (isUsed)
		{
			m_int_isUsedRemoteServer = 1;
		}
		else
		{
			m_int_isUsedRemoteServer = 0;
		}
	}
	public void setPrivateCloudServer(String strRemoteServer, int port)
	{
		m_str_RemoteServer = strRemoteServer;
		m_int_RemotePort = port;
	}
	public String getPrivateCloudServerIpAddress()
	{
		return m_str_RemoteServer;
	}
	public int getPrivateCloudServerPort()
	{
		return m_int_RemotePort;
	}
	public void setJumpServer(String strjumpIPAddr, int port)
	{
		m_str_jumpServerIPAddr = strjumpIPAddr;
		m_int_jumpServerPort = port;
		// Takes effect only once the current handle is dropped, since the connect loop runs only
		// when there is no link.
		m_int_jumpServerFlag = 2;
	}
	public void init(Context context)
	{
		// Only the first call stores the context and starts the threads. Later calls are ignored,
		// so the context cannot be replaced.
		if (m_pContext == null)
		{
			m_pContext = context;
			m_i_nettype	=	checkNetType();
			startWorkthread();
		}
	}
	public native int getNeterror(int sockethandle);
	private int getNetsocket()
	{
		int skt	=	0;
		// Returns the handle only while the native error check gives a positive value; otherwise
		// it returns 0.
		if (m_sktHandle > 0)
		{
			int i_neterror	=	getNeterror(m_sktHandle);
			if (i_neterror > 0)
			{
				skt = m_sktHandle;
			}
		}
		return skt;
	}
	private int sendData(String senddata)
	{
		int iret	=	0;
		if (m_sktHandle > 0)
		{
			// A nonpositive check result closes the link instead of sending, so the connect thread
			// reconnects. With no link at all, 0 is returned.
			int i_neterror	=	getNeterror(m_sktHandle);
			if (i_neterror <= 0)
			{
				System.out.println("......sendData()...........getNeterror().eeror............");
				setDisconnected();
			}
			else
			{
				iret = sendToDalleVan(m_sktHandle, senddata);
			} 
		}
		return iret;
	}
	//非线程安全
	public int setDisconnected()
	{
		int iret	=	0;
		if (m_sktHandle <= 0)
		{
			iret = 0;
		}
		else
		{
			// Returns the native disconnect result, or 0 when there was no link. Zeroing the
			// handle lets the connect thread start over.
			iret = disConnect(m_sktHandle);
			m_sktHandle = 0;
		}
		return iret;
	}	
	private void setSleep(int sleeptime)
	{
		try 
		{
			Thread.sleep(sleeptime);
		}
		catch(Exception ex)
		{
			
		}
	}
	/**
	 * Loops until a link exists, with attempts at least five seconds apart. The first attempt
	 * starts at once because l_oldtime begins at 0. Returns the handle immediately when a link
	 * already exists.
	 */
	private int connectDalleVanServer()
	{
		int skt = 0;
		if (m_sktHandle <= 0)
		{
			long l_oldtime = 0;
			long l_newtime = 0;
			int i_oldNetType = -1;
			int i_nettype = 0;
			while(m_sktHandle <= 0)
			{				
				l_newtime = System.currentTimeMillis();
				if ((l_newtime - l_oldtime) < 5*1000)
				{
					continue;
				}
				l_oldtime = l_newtime;
				i_nettype = checkNetType();
				if (i_nettype <= 0)
				{
					// Reports a lost network once per change rather than on every check, but marks
					// all devices offline each time.
					if (i_oldNetType != i_nettype)
					{
						i_oldNetType = i_nettype;
						GlobalDefine.printmessage("未发现有可用网络！");
						sendBroadcastNetState(GlobalDefine.NETCONNECTION_NONETWORK, "未发现有可用网络！");
					}
					MobileAccess.getInstance().setAlldeviceOffileline();
	                continue;
				}
				i_oldNetType = i_nettype;
				// Defaults to the built-in pair at the current index. A pending jump target (flag
				// 2) overrides it; otherwise the private cloud server does when enabled.
				String strServerAddr = m_str_ipaddrarray[m_int_server_index];
				int  port = m_int_portarray[m_int_server_index];
				
				//获取要连接的服务器IP地址和端口
				if (m_int_jumpServerFlag <= 1)
				{
					if (m_int_isUsedRemoteServer > 0)
					{
						strServerAddr = m_str_RemoteServer;
						port = m_int_RemotePort;
					}
				}
				else
				{
					strServerAddr = m_str_jumpServerIPAddr;
					port = m_int_jumpServerPort;
				}
				// An empty address or a nonpositive port skips this attempt and waits for the next
				// five-second slot.
				if ((port <= 0) || (strServerAddr.isEmpty()))
				{
					if (m_int_jumpServerFlag > 1)
					{
						GlobalDefine.printmessage("跳转服务器的IP地址或通讯端口有误，不能连接到目标服务器!");
						sendBroadcastNetState(GlobalDefine.NETCONNECTION_CONNECTING, "跳转服务器的IP地址或通讯端口有误，不能连接到目标服务器!");
						// Back to the built-in servers, starting with the next one, as after a failed connect.
						m_int_jumpServerFlag = 0;
						m_int_server_index++;
						if (m_int_server_index > 3)
						{
							m_int_server_index = 0;
						}
					}
					if (m_int_isUsedRemoteServer > 0)
					{
						GlobalDefine.printmessage("私有云服务器的IP地址或通讯端口有误，不能连接到私有云服务器!");
						sendBroadcastNetState(GlobalDefine.NETCONNECTION_CONNECTING, "私有云服务器的IP地址或通讯端口有误，不能连接到私有云服务器!");
					}
					else
					{
						GlobalDefine.printmessage("云服务器的IP地址或通讯端口有误，不能连接到云服务器!");
						sendBroadcastNetState(GlobalDefine.NETCONNECTION_CONNECTING, "云服务器的IP地址或通讯端口有误，不能连接到云服务器!");
					}
					continue;
				}
				GlobalDefine.printmessage("正在连接到服务器:"+strServerAddr+":"+port+"...");
				sendBroadcastNetState(GlobalDefine.NETCONNECTION_CONNECTING, "正在连接到服务器...");
				skt = connectRemoteServer(strServerAddr, port);
				if (skt > 0)
				{
					m_int_connectsrv_errorcount = 0;
					// A new link starts its receive timeout afresh.
					m_l_time_lastRecv = System.currentTimeMillis();
					m_sktHandle	=	skt;
					// With flag 0 or 1, this link only asks for a redirect. It sends
					// req_mr_connectserver, sets flag 1 and returns without reporting success,
					// leaving the processing thread to wait for the reply.
					if (m_int_jumpServerFlag <= 1)
					{
						setSleep(1000);//稍等一下,在发送请求
						String strmsg = "{\"command\":\"req_mr_connectserver\"}";
						String strprotocol = MobileProtocol.getProtocol(strmsg);//对验证信息进行协议封装
						sendData(strprotocol);
						GlobalDefine.printmessage("发送req_mr_connectserver指令到"+strServerAddr+":"+port+"...");
						m_int_jumpServerFlag = 1;
						break;
					}
					// Reaching here means the jump target is connected. The flag returns to 0,
					// success is broadcast, a logged-in session is resent with req_mr_loginex, and
					// all device states are requested.
					m_int_jumpServerFlag = 0;
					GlobalDefine.printmessage("正在连接到服务器...OK");
					sendBroadcastNetState(GlobalDefine.NETCONNECTION_SUCCESS, "连接到服务器成功");
					if (MobileAccess.getInstance().isLogined())
					{
						MobileAccess.getInstance().req_mr_loginex();
					}
					MobileAccess.getInstance().getAlldevicesState();
					break;
				}
				GlobalDefine.printmessage("正在连接到服务器"+strServerAddr+":"+port+"...失败");
				// A failed attempt moves to the next built-in server (index 3 wraps to 0), marks
				// all devices offline and waits one second.
				m_int_jumpServerFlag = 0;
				m_int_server_index++;
				if (m_int_server_index > 3)
				{
					m_int_server_index = 0;
				}
				sendBroadcastNetState(GlobalDefine.NETCONNECTION_ERROR, "连接到服务器失败");
				MobileAccess.getInstance().setAlldeviceOffileline();
				setSleep(1000);
			}
		}
		else
		{
			skt = m_sktHandle;
		}
		return skt;
	}
	private void startWorkthread()
	{
		// Both threads loop until m_isStoped becomes true.
		Thread thrd = new Thread(new ProcRecvdataWorkThread());
		thrd.start();
		Thread tcpclientWorkThrd = new Thread(new TcpclientWorkThread());
		tcpclientWorkThrd.start();
		
	}
    /***
     * 连接到云服务器后，会响应这是一个和网络状态有关的广播消息
     * @param stateCode 网络状态码
     * @param message 状态描述
     */
    private void sendBroadcastNetState(int stateCode, String message) {
        try {
            // The broadcast JSON carries command netstate, the state code, the current type from
            // checkNetType and the message. It is sent under GlobalDefine.BROADACTION_NETSTATE
            // with the key netstate.
            JSONObject newCmd = new JSONObject();
            newCmd.put("command",
                    "netstate");
            newCmd.put("netstate", stateCode);
            newCmd.put("nettype", checkNetType());
            newCmd.put("message", message);
            sendBroadcastMsg
                    (GlobalDefine.BROADACTION_NETSTATE,
                            "netstate", newCmd.toString());
        } catch (JSONException e) {
            GlobalDefine.printmessage("req_ar_outstate() Json parse error");
            e.printStackTrace();
        }
    }
	/**
	 * Connects when there is no link, then reads from the handle. Nonempty data refreshes the
	 * receive timestamp and is queued in MobileProtocol for the processing thread.
	 */
	private class TcpclientWorkThread implements Runnable
	{
		@Override
		public void run()
		{
			String str = "";
			while(!m_isStoped)
			{
				setSleep(1);
				connectDalleVanServer();
				if (m_sktHandle > 0)
				{
					str = recvData(m_sktHandle);
					// Null or empty reads leave the timestamp unchanged, so a link that delivers
					// nothing eventually times out.
					if ((str == null) || (str.length() <= 0))continue;
					m_l_time_lastRecv = System.currentTimeMillis();
					MobileProtocol.getInstance().pushProtocol(str);
				}
			}
		}
	}
	/**
	 * Polls parsed frames and acts only on the redirect command. It then checks the receive
	 * timeout and runs a periodic check whose interval depends on state.
	 */
	private class ProcRecvdataWorkThread implements Runnable
	{
		@Override
		public void run()
		{
			CConnectionInfo cinfo = null;
			long l_oldtime = System.currentTimeMillis();
			long l_newtime = 0;
			// Remembered so that a foreground or background switch can force an immediate check.
			boolean bisBackground = tcpclientservice.isBackground();
			while(!m_isStoped)
			{
				setSleep(1);
				if (m_sktHandle <= 0)continue;
				String str = MobileProtocol.getInstance().getProtocolFrame();
				if (str.length() > 0)
				{
					cinfo = new CConnectionInfo();
					int icommandID = MobileProtocol.getInstance().resolveProtocol(str, cinfo);
					// Command 12305 carries the jump address. Zeroing the handle makes
					// connectDalleVanServer connect there with flag 2.
					if (icommandID == CommandManager.cmd_req_mr_connectserver)
					{
						setJumpServer(cinfo.ipaddr, cinfo.port);
						System.out.println("setJumpServer()......"+cinfo.ipaddr+"   "+cinfo.port);
						disConnect(m_sktHandle);//断开以当前连接,重新连接到跳转服务器中,
						m_sktHandle = 0;
					}
					cinfo = null;
				}
				// Skips the timers when the redirect has just dropped the link.
				if (m_sktHandle <= 0)continue;
				
				l_newtime = System.currentTimeMillis();
				long l_timemax = l_newtime - m_l_time_lastRecv;
				if (l_timemax >= GlobalDefine.TIMEOUT_RECVDATA)
				{
					setDisconnected();
					// Resetting the timestamp stops the timeout from firing again before a new
					// link has had a full interval.
					m_l_time_lastRecv = l_newtime;
					GlobalDefine.printmessage("网络异常,系统长时间没有收到数据了，网络自动维护中...");
					sendBroadcastNetState(GlobalDefine.NETCONNECTION_ERROR, "网络异常,系统长时间没有收到数据了，网络自动维护中...");
					continue;
				}	
				// The check interval is 10 s normally, 2 s while awaiting a redirect reply, 20 s
				// in the background, and 0 on the pass after a foreground or background switch.
				// For example, while awaiting a redirect in the background, 20 s applies because
				// the background rule comes later.
				long maxtime = 10000;
				if (tcpclientservice.this.m_int_jumpServerFlag == 1)//跳转服务器
				{
					maxtime = 2000;
				}
				
				boolean bNowBackground = tcpclientservice.isBackground();
				if (bNowBackground)maxtime = 20000;//20秒
				if (bNowBackground != bisBackground)
				{//前后台切换时立即处理
					maxtime = 0;
				}
				bisBackground = bNowBackground;
				l_timemax = l_newtime - l_oldtime;
				if (l_timemax < maxtime)continue;
				l_oldtime = l_newtime;
				int i_nettype = checkNetType();
				// A changed network type drops the link so the connect thread reconnects over the
				// new network.
				if ((m_i_nettype != i_nettype))	
				{
					setDisconnected();
					m_i_nettype	=	i_nettype;
					m_l_time_lastRecv = l_newtime;					
					GlobalDefine.printmessage("因网络发生变化,正在重新检查网络...");
					sendBroadcastNetState(GlobalDefine.NETCONNECTION_ERROR, "因网络发生变化,正在重新检查网络...");
					continue;
				}
				if (i_nettype == 0)//网络还没连接
				{
					continue;
				}
				// Flag 1 still set after an interval means no redirect reply arrived. The link is
				// dropped and the next built-in server is tried.
				if (m_int_jumpServerFlag == 1)//跳转服务器
				{
					m_int_jumpServerFlag = 0;
					setDisconnected();
					m_int_server_index++;
					if (m_int_server_index > 3)
					{
						m_int_server_index = 0;
					}
					GlobalDefine.printmessage("因网络发生变化,正在重新检查网络...11111111111111111111111111");
				}
				else
				{
					// Logged out, only a req_mr_heart frame is sent; logged in, all device states
					// are requested instead.
					if(MobileAccess.getInstance().isLogined() == false)//未登录时只发送心跳包
					{
						String strMsg = "{\"command\":\"req_mr_heart\"}";
						String strprotocol = MobileProtocol.getProtocol(strMsg);//对验证信息进行协议封装
						sendData(strprotocol);
						continue;
					}
				    MobileAccess.getInstance().getAlldevicesState();
				    GlobalDefine.printmessage("MobileAccess.getInstance().getAlldevicesState().........");	
				}										
			}	
		}
	}	
	/**
	 * Returns 0 with no context or no network, 1 for Wi-Fi, 2 for 3G, and 0 for any other
	 * connected type.
	 */
	public int checkNetType() {
        int i_nettype = 0;
        if (m_pContext == null)
            return i_nettype;
        if (!NetManager.checkNet(m_pContext)) {
            return i_nettype;
        }
        if (NetManager.isWifi(m_pContext)) {
            i_nettype = 1;
        } else if (NetManager.is3G(m_pContext)) {
            i_nettype = 2;
        }
        return i_nettype;
    }
	public void sendCommandtoMobileRecvServer(JSONObject jcmd)
	{
		// Drops the command when the recorded network type is 0 or there is no link; nothing is
		// queued for later.
		if ((m_i_nettype != 0) && (m_sktHandle > 0))//等于0,网络还没连接,不发送
		{
			String strprotocol = MobileProtocol.getProtocol(jcmd);
			sendData(strprotocol);
		}
	}
	public native int disConnect(int sockethandle);
    /**发送广播
     * @param strAction 发送的广播的action
     * @param keyname   数据字段
     * @param msg 数据字段的数据
     */
    public void sendBroadcastMsg(String strAction, String keyname, String msg) {
        Intent intent = new Intent(strAction);
        intent.putExtra(keyname, msg);
        // Needs init to have stored the context.
        m_pContext.sendBroadcast(intent);
    }
    public static boolean isBackground() {  
    	boolean bback=true;
    	// Returns true when no context is set. Otherwise it returns false if the app's process is
    	// not listed, and compares its importance with IMPORTANCE_BACKGROUND if it is.
    	if (s_pInstance.m_pContext != null)
    	{
	        ActivityManager activityManager = (ActivityManager) s_pInstance.m_pContext.getSystemService(  
	                Context.ACTIVITY_SERVICE);  
	        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
	        bback = false;
	        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
	            if (appProcess.processName.equals(s_pInstance.m_pContext.getPackageName())) {  
	            	bback = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;  
	                break;
	        	}
	    	}
    	}
        return bback;  
   }  
    public native int getCurrentBitValue(int sockethandle, int pos);
}
