/*
 * Holds the phone user's account state and device list in one process-wide instance, and builds
 * the JSON requests sent to the mobile receive server through the TCP client service. Each request
 * method fills a JSONObject with a "command" name and account fields, often stamps that name in
 * the command map, and passes it to sendCommandtoMobileRecvServer. Most request methods refuse to
 * send while the map reports a command executing. Replies return through resolveRecvData, which
 * clears the pending entry, runs the matching rsp_ handler to update login state, the saved login
 * file or the device list, and then rebroadcasts the raw reply.
 */
package com.dallevan.global;

import android.content.Context;

import com.garvomex.filemanager.SDCardFileManager;
import com.garvomex.netmanager.NetManager;
import com.garvomex.tcpclient.tcpclientservice;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance creates the shared instance lazily, but the constructor is public, so a direct new
 * also runs the full start-up work: the token read, the timeout thread and both file loads.
 */
public class MobileAccess {
	
	/****************************************************
	 * parameter
	 ****************************************************/
    
	private static  MobileAccess      m_pInstance = null;
	
	/**
	 * Must be non-empty for isLogined and for every request that checks the stored number;
	 * rsp_mr_login on "forceoffline" and a successful rsp_mr_logout reset it to "".
	 */
	public  String m_mobilenum="";
	public	String m_str_UserName="";
	public  String m_str_UserPasswd="";
	/**
	 * Holds the password from the last req_mr_edituser call; it is copied into m_str_UserPasswd
	 * only when the edit reply reports "success", so a failed edit leaves the current password in
	 * place.
	 */
	private String m_str_EditPasswd="";
    /**
     * isAutoLogin treats any value above zero as on, so 0 and negative values both mean off; it is
     * saved and loaded under the "autoLogin" key.
     */
    public  int    m_int_AutoLogin=0;
	/**
	 * Starts as LOGOUT and becomes SUCCESS only in rsp_mr_login, which is the one place that lets
	 * isLogined return true.
	 */
	private int    m_int_loginState=GlobalDefine.COMMAND_MOBILEACCESS_LOGOUT;
	/**
	 * Filled from the IMEI at construction and refreshed by getDeviceToken, req_mr_login,
	 * req_mr_register and req_mr_getpasswd; every request sends it as "devicetoken".
	 */
	public  String m_devicetoken = "";
	
	/**
	 * Filled from the device config file in the constructor, then replaced from server replies in
	 * rsp_mr_devicelist.
	 */
	private MobileDeviceinfoList m_lst_device = new MobileDeviceinfoList();
	/**
	 * Keyed by request names such as "req_mr_adddevice"; request methods stamp a send time under
	 * that name, and resolveRecvData removes the key when the matching reply arrives.
	 */
	private CommandMap           m_map_command= new CommandMap();
	
	private Runnable             m_check_command_timeout_runnable=null;             //定时检测命令是否超时

	/*
	 ***************************************************
	 * 功能：             获取本机的设备token
	 * 参数：     
	 * 返回：	     设备token
	 **************************************************
	 */
	
	public static String getDeviceToken(){
		
		// Reads the IMEI again on every call and caches it on the shared instance; the first call
		// also builds that instance, so it triggers the constructor's file loads and thread start.
		MobileAccess.getInstance().m_devicetoken = NetManager.getIMEI(tcpclientservice.getApplicationContext());
		return MobileAccess.getInstance().m_devicetoken;
	}
	

	/*
	 ***************************************************
	 * 功能：             获取是否自动登录状态
	 * 参数：     
	 * 返回：	    自动登录状态
	 **************************************************
	 */

	
	public boolean isAutoLogin(){
		
		 if(m_int_AutoLogin>0){
			 return true;
		 }else{
			 return false;
		 }
	}
	
	/*
	 ***************************************************
	 * 功能：             保存登陆信息到配置文件
	 * 参数：     
	 * 返回：	          成功或失败
	 **************************************************
	 */
	
	public boolean toLoginInfoConfigFile(){
		// The result is true once the JSON has been built and handed to writeSDCardFile; only a
		// JSONException makes it false.
		boolean state = false;
		try {
			JSONObject jsonCommand = new JSONObject();
			jsonCommand.put("mobileNumber", m_mobilenum);
			jsonCommand.put("userName", m_str_UserName);
			// The file lies on shared storage, so the password is left out; the app keeps it in its
			// private saved login, and logging in sets m_str_UserPasswd again.
			jsonCommand.put("userPasswd", "");
			jsonCommand.put("autoLogin", m_int_AutoLogin);
			
			// String.format with no arguments returns the path unchanged; fromLoginInfoConfigFile
			// reads this same path.
			SDCardFileManager.writeSDCardFile(String.format("/garvomex/DalleVan/logininfo.cnf"), jsonCommand.toString());
			
			state = true;
		} catch (JSONException ex) {
			GlobalDefine.printmessage("toLoginInfoConfigFile() Json parse error");
			ex.printStackTrace();
			state = false;
		}
		
		return state;
	}

	/*
	 ***************************************************
	 * 功能：             从文件存储的配置信息中加载登陆信息
	 * 参数：     
	 * 返回：  		 成功或失败
	 **************************************************
	 */
	
	public boolean fromLoginInfoConfigFile(){

		boolean state = false;
		
		// A null list means nothing was read, so the method returns false and leaves every field
		// as it was.
		List<String> lstLines = SDCardFileManager.readSDCardFile(String.format("/garvomex/DalleVan/logininfo.cnf"));
		if (lstLines != null){
			// Only the first line is used, because the break below always runs after it, parsed or
			// not; with a bad first line and a good second line the result is still false.
			for (int i = 0; i < lstLines.size(); i ++)
			{
				String strJson = lstLines.get(i);
				
				try {
					JSONObject jsonDev = new JSONObject(strJson);							
					// Fields are assigned one by one, so a missing key later in the object throws
					// after earlier fields were overwritten; a file without "autoLogin" still
					// updates the number, name and password but returns false.
					m_mobilenum      = jsonDev.getString("mobileNumber");
					m_str_UserName   = jsonDev.getString("userName");
					// The file is always written with an empty "userPasswd", so after a load the
					// password is "" and isLogined stays false until a new login sets it.
					m_str_UserPasswd = jsonDev.getString("userPasswd");
					m_int_AutoLogin  = jsonDev.getInt("autoLogin");
					
					state=true;
					
				} catch (JSONException ex) {
					GlobalDefine.printmessage("fromLoginInfoConfigFile() Json parse error");
					ex.printStackTrace();
				}
				
				
				break;
			}
		}

		return state;
	}
	
	
	/*
	 ***************************************************
	 * 功能：             创建Mobile单例(实体帐号)
	 * 参数：     
	 * 返回：		Mobile单例
	 **************************************************
	 */
	
	public static MobileAccess getInstance()
	{
		// The first call runs the constructor, which reads files and starts a thread; later calls
		// return the same object.
		if(m_pInstance==null)
		{
			m_pInstance = new MobileAccess();
		}
		return m_pInstance;
	}
	
	/*
	 ***************************************************
	 * 功能：             构造函数
	 * 参数：     
	 **************************************************
	 */
	
	public MobileAccess(){
		// The token is read first so requests made later have it; then the timeout thread is
		// started, and only after that are the login and device files loaded.
		m_devicetoken = NetManager.getIMEI(tcpclientservice.getApplicationContext());
		initCheckCommandTimeoutRunnable();					                  //启动命令超时检测
		fromLoginInfoConfigFile();                                            //从配置文件加载用户信息
		m_lst_device.fromDeviceConfigFile();                                  //从配置文件加载设备信息
	}


	/*
	 ***************************************************
	 * 功能：             清除内存
	 * 参数：     	 
	 * 返回：			    
	 **************************************************
	 */
	
	public void clearMemory(Context context){
		// Forwards to SDCardFileManager with the caller's Context; no account field is touched.
		SDCardFileManager.cleanMemory(context);
	}
	
	/*
	 ***************************************************
	 * 功能：             保存设备信息到配置文件
	 * 参数：     	 
	 * 返回：			    
	 **************************************************
	 */
	
    public void toDevicesConfigFile(){
	   // Saves the device list as it is now; the reply handlers call the same save after adding,
	   // editing or deleting a device.
	   m_lst_device.toDeviceConfigFile();
   }

	/*
	 ***************************************************
	 * 功能：             判断后台是否已登陆
	 * 参数：     	 
	 * 返回：			    是否已登陆
	 **************************************************
	 */
		
	public boolean isLogined()
	{
		// All three checks must pass; for example a correct login state with an empty password
		// still returns false, as happens after forceoffline.
		if((m_mobilenum.length() > 0)&&(m_str_UserPasswd.length() > 0)&&(m_int_loginState == GlobalDefine.COMMAND_MOBILEACCESS_SUCCESS))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/*
	 ***************************************************
	 * 功能：             请求所有设备状态
	 * 参数：     	 
	 * 返回：			    
	 **************************************************
	 */
	
	public void getAlldevicesState()
	{
		// Only forwards; resolveRecvData makes the same call after every device-list reply.
		m_lst_device.getAlldevicesState();
	}
	
	/*
	 ***************************************************
	 * 功能：             获取指定设备信息
	 * 参数：     	 serialnumber 设备序列号
	 * 返回：			    设备信息
	 **************************************************
	 */
	
	public MobileDeviceinfo getDeviceInfo(String serialnumber){
		
		// Looks up by serial number in the shared list; the result for an unknown number is
		// decided by MobileDeviceinfoList.
		return m_lst_device.getDeviceInfo(serialnumber);
	}
	
	/*
	 ***************************************************
	 * 功能：             获取所有设备信息
	 * 参数：     	 
	 * 返回：			    设备信息集合
	 **************************************************
	 */
	
	public Map<String ,MobileDeviceinfo> getAllDevices(){
		return m_lst_device.getAllDevices();
	}
	
	/*
	 ***************************************************
	 * 功能：             获取设备信息列表
	 * 参数：     	 
	 * 返回：			    设备信息列表
	 **************************************************
	 */
	
	public MobileDeviceinfoList getDeviceinfoList(){
		// Returns the field itself, so callers work on the live list that the reply handlers
		// replace and save.
		return m_lst_device;
	}


	/*
	 ***************************************************
	 *-----------------↓mobile协议命令↓----------------
	 ***************************************************
	 */
	
   public int req_mr_login(String mobile,String username,String userpasswd,int osType,int autoLogin)      //请求终端手机登陆
   {
	   // Login checks for a busy command but never stamps its own entry in the map, so a pending
	   // login does not block other requests.
	   int state = GlobalDefine.COMMAND_ERROR; 
	   if(m_map_command.isExecuttingCommand()){
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;
	   }else{
	     if((mobile!=null)&&(mobile.length()>0)){
	    	try {
				// The credentials are stored before the JSON is built, so they are kept even if
				// building fails; req_mr_loginex and isLogined later read these fields.
				m_mobilenum=mobile;
				m_devicetoken = NetManager.getIMEI(tcpclientservice.getApplicationContext());
				m_str_UserName=username;
				m_str_UserPasswd=userpasswd;
				m_int_AutoLogin=autoLogin;
		
				
				JSONObject jsonCommand = new JSONObject();
				jsonCommand.put("command", "req_mr_login");
				jsonCommand.put("mobile", m_mobilenum);
				jsonCommand.put("username", username);
				jsonCommand.put("userpasswd", userpasswd);
				jsonCommand.put("devicetoken", m_devicetoken);
				jsonCommand.put("os_type", osType);
				// "logintype" is fixed at 1, and "messagetoken" repeats the device token.
				jsonCommand.put("logintype", 1);
				jsonCommand.put("messagetoken", m_devicetoken);
				
				tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				
				// SUCCESS only means the command was handed to the TCP service; whether the server
				// accepted the login is set later in rsp_mr_login.
				state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_login() Json parse error");
				ex.printStackTrace();
				state = GlobalDefine.COMMAND_ERROR; 
			}
	     }else{
	    	 GlobalDefine.printmessage("MobileAccess::req_mr_login() m_mobilenum is empty!");
	    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
	     }
	   }
		
		return state;
   }
   
   
   /**
    * Resends a login from the stored fields. Unlike req_mr_login it skips the busy check, sends
    * "os_type" 0, omits "messagetoken" and does not refresh the token.
    */
   public int req_mr_loginex()      //请求终端手机登陆
   {
	   int state = GlobalDefine.COMMAND_ERROR; 
	     if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
	    	try {

		
				
				JSONObject jsonCommand = new JSONObject();
				jsonCommand.put("command", "req_mr_login");
				jsonCommand.put("mobile", m_mobilenum);
				jsonCommand.put("username", m_str_UserName);
				jsonCommand.put("userpasswd", m_str_UserPasswd);
				jsonCommand.put("devicetoken", m_devicetoken);
				jsonCommand.put("os_type", 0);
				jsonCommand.put("logintype", 1);
				
				tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				
				state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_login() Json parse error");
				ex.printStackTrace();
				state = GlobalDefine.COMMAND_ERROR; 
			}
	     }else{
	    	 GlobalDefine.printmessage("req_mr_login() m_mobilenum is empty!");
	    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
	     }

		
		return state;
   }
   
   /**
    * The user is logged out locally before the request goes out: the password and auto-login are
    * cleared, the state becomes LOGOUT and the file is saved. The mobile number stays until
    * rsp_mr_logout reports success.
    */
   public void exitLogin()
   {
	   String sCmd;
	   try {
		   JSONObject jsonCommand = new JSONObject();
		   jsonCommand.put("command", "req_mr_logout");
		   jsonCommand.put("mobile", m_mobilenum);
		   jsonCommand.put("devicetoken", m_devicetoken);
		   // The "command" value is read back so the map key is exactly "req_mr_logout", matching
		   // the name resolveRecvData derives from the reply.
		   sCmd=jsonCommand.getString("command").toString();
		   // The send time is stamped before sending so the timeout thread measures from this
		   // point.
		   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
		   
			//2.标准化用户状态
			m_str_UserPasswd="";
			m_int_AutoLogin=0;
			m_int_loginState=GlobalDefine.COMMAND_MOBILEACCESS_LOGOUT;
			// Saved before the server answers, so a restart after this call loads auto-login 0
			// even if no reply ever arrives.
			toLoginInfoConfigFile();
			
			//3.退出操作
			tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);	
		}catch (JSONException ex) {
			GlobalDefine.printmessage("req_mr_register() Json parse error");
			ex.printStackTrace();
		}
   }
   
   
   
 public void setAlldeviceOffileline(){                                          //设置所有设备离线
	 
	   // Only forwards; no login field changes, so isLogined is unaffected.
	   m_lst_device.setAlldevicesOffline();
	 
 }
   
	/*
	 ***************************************************
	 * 功能：             创建定时检测命令超时的线程
	 * 参数：     	 
	 * 返回：			    
	 **************************************************
	 */
	
   private void initCheckCommandTimeoutRunnable(){
	   
		// The null check keeps each instance to one runnable, and the thread is started only
		// inside this branch.
		if(m_check_command_timeout_runnable == null){
			
	    	m_check_command_timeout_runnable = new Runnable(){
			  public void run() {
				
				// The loop has no exit, so the thread runs as long as the process does and checks
				// every 3000 ms.
				while(true){
					
					try {
						// An interrupted sleep is printed, and the loop goes straight on to the
						// check.
						Thread.sleep(3000L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The whole timeout decision is left to CommandMap; this thread only calls
					// resetRequestCommand when the map reports a timeout, and it does so on the
					// background thread rather than the caller's.
					CommandInfo cmd = new CommandInfo("");
					if(m_map_command.isRequestCommandTimeout(cmd)){
					    m_map_command.resetRequestCommand(); 	
					}
				}
			}
		};//end runnable()
		
		new Thread(m_check_command_timeout_runnable).start();
	}
   
 }
   
  
	/*
	 ***************************************************
	 * 功能：             请求用户注册
	 * 参数：     	 mobile     手机号码
	 *    		     username   用户名  
						userpasswd 用户密码
						email      电子邮件 
	 * 返回：		    执行状态
	 **************************************************
	 */
	
   public int req_mr_register(String mobile,String username,String userpasswd,String email)      //请求用户注册指令
   {
	   // Registration uses the mobile argument, not m_mobilenum, and stores none of the
	   // credentials, so a successful registration does not log the user in.
	   int state = GlobalDefine.COMMAND_ERROR; 
	   if(m_map_command.isExecuttingCommand()){
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;
	   }else{
		   if((mobile!=null)&&(mobile.length()>0)){
			   String sCmd;
			   // The token is refreshed before the JSON is built, so the request carries the
			   // current IMEI.
			   m_devicetoken = NetManager.getIMEI(tcpclientservice.getApplicationContext());
			   try {
				   
				   //1.构建命令Json字串
				   JSONObject jsonCommand = new JSONObject();
				   jsonCommand.put("command", "req_mr_register");
				   jsonCommand.put("mobile", mobile);
				   jsonCommand.put("username", username);
				   jsonCommand.put("userpasswd", userpasswd);
				   jsonCommand.put("email", email);
				   jsonCommand.put("devicetoken", m_devicetoken);
				   sCmd=jsonCommand.getString("command").toString();
				   
				   //2.更新命令状态
				   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
				   
				   //3.执行
				   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
         
				   
				   // SUCCESS here means sent; rsp_mr_register makes no change, and the reply only
				   // reaches listeners through the broadcast.
				   state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_register() Json parse error");
				ex.printStackTrace();
				state = GlobalDefine.COMMAND_ERROR; 
			}
		}else{
	    	 GlobalDefine.printmessage("req_mr_register() m_mobilenum is empty!");
	    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
	     }
	   }
		
		return state;
   }
   
   /*
	 ***************************************************
	 * 功能：             请求修改用户信息
	 * 参数：     	 
	 * 返回：			    执行状态
	 **************************************************
	 */
   
  public int req_mr_edituser(String mobile,String username,String userpasswd,String email)      //请求修改用户信息指令
   {
	   int state = GlobalDefine.COMMAND_ERROR; 
	   if(m_map_command.isExecuttingCommand()){
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;
	   }else{
		   // The guard tests the stored m_mobilenum, but the request sends the mobile argument, so
		   // the two can differ.
		   if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
			   String sCmd;
			   try {
				   JSONObject jsonCommand = new JSONObject();
				   jsonCommand.put("command", "req_mr_edituser");
				   jsonCommand.put("mobile", mobile);
				   jsonCommand.put("username", username);
				   jsonCommand.put("userpasswd", userpasswd);
				   // Kept so that rsp_mr_edituser can apply the new password only after the server
				   // confirms it.
				   m_str_EditPasswd=userpasswd;
				   jsonCommand.put("email", email);
				   jsonCommand.put("devicetoken", m_devicetoken);
				   sCmd=jsonCommand.getString("command").toString();
				   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
				   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				   
				   
				   state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_edituser() Json parse error");
				ex.printStackTrace();
				state = GlobalDefine.COMMAND_ERROR;
				
			}
		}else{
	    	 GlobalDefine.printmessage("req_mr_register() m_mobilenum is empty!");
	    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
	     }
	   }
		
		return state;
	  
   }
  
  /**
   * Feedback does not check for a mobile number, so an empty or null mobile is sent as given.
   */
  public int req_mr_feedback(String mobile,String content,String time)      //请求提交意见反馈指令
   {
	   int state = GlobalDefine.COMMAND_ERROR; 
	   if(m_map_command.isExecuttingCommand()){
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;
	   }else{
		   String sCmd;
		   try {
				   JSONObject jsonCommand = new JSONObject();
				   jsonCommand.put("command", "req_mr_feedback");
				   jsonCommand.put("mobile", mobile);
				   jsonCommand.put("content", content);
				   jsonCommand.put("time", time);
				   jsonCommand.put("devicetoken", m_devicetoken);
				   sCmd=jsonCommand.getString("command").toString();
				   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
				   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				   state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_feedback() Json parse error");
				ex.printStackTrace();
				state = GlobalDefine.COMMAND_ERROR;
			}
	   }
		return state;
   }
  
  public int req_mr_getpasswd(String mobile,String email)      //请求找回密码指令
  {
	  	int state = GlobalDefine.COMMAND_ERROR; 
		if(m_map_command.isExecuttingCommand()){
			state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;
		}else{
			String sCmd;
			// The token is refreshed here, which lets password recovery work before any login has
			// happened.
			m_devicetoken = NetManager.getIMEI(tcpclientservice.getApplicationContext());
			   try {
				   JSONObject jsonCommand = new JSONObject();
				   jsonCommand.put("command", "req_mr_getpasswd");
				   jsonCommand.put("mobile", mobile);
				   jsonCommand.put("email", email);
				   jsonCommand.put("devicetoken", m_devicetoken);
				   sCmd=jsonCommand.getString("command").toString();
				   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
				   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				   
				    // The full request, including the email, is printed to standard output.
				    System.out.print(jsonCommand.toString());
				   state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_getpasswd() Json parse error");
				ex.printStackTrace();
				state = GlobalDefine.COMMAND_ERROR;
				
			}
		}
		
	  
		return state;
	  
  }
   
  
  /**
   * The device-list request skips the busy check and is never stamped in the map, which lets reply
   * handlers call it while another command is still pending.
   */
  public int req_mr_devicelist()      //请求设备列表
   {
	  int state = GlobalDefine.COMMAND_ERROR;
	  	 
	     if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
	    	try {
				JSONObject jsonCommand = new JSONObject();
				jsonCommand.put("command", "req_mr_devicelist");
				jsonCommand.put("mobile", m_mobilenum);
				jsonCommand.put("devicetoken", m_devicetoken);
			
				tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				
				state = GlobalDefine.COMMAND_SUCCESS; 

			} catch (JSONException ex) {
				GlobalDefine.printmessage("req_mr_devicelist() Json parse error");
				ex.printStackTrace();
				state =  GlobalDefine.COMMAND_ERROR;
			}
	     }else{
	    	 GlobalDefine.printmessage("req_mr_devicelist() m_mobilenum is empty!");
	    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
	     }

		
		return state;
   }
   
   
   /**
    * Blocked while any stamped command is pending; the device is added only on the server side,
    * and the local list follows through the device-list reply.
    */
   public int req_mr_adddevice(String serialnumber,String devicename,String devicemodel)      //请求终端手机添加新设备
   {
	   int state = GlobalDefine.COMMAND_ERROR;
	   
	   if(m_map_command.isExecuttingCommand()){  
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING; 
	   }else{
		     if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
			    	     String sCmd;
					try {
						
						   JSONObject jsonCommand = new JSONObject();
						   jsonCommand.put("command", "req_mr_adddevice");
						   jsonCommand.put("serialnumber", serialnumber);
						   jsonCommand.put("devicename", devicename);
						   jsonCommand.put("devicemodel", devicemodel);
						   jsonCommand.put("mobile", m_mobilenum);
						   jsonCommand.put("devicetoken", m_devicetoken);
						   sCmd=jsonCommand.getString("command").toString();  
						   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
						   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
						   
						   state = GlobalDefine.COMMAND_SUCCESS; 

					} catch (JSONException ex) {
						GlobalDefine.printmessage("req_mr_adddevice() Json parse error");
						ex.printStackTrace();
						state =  GlobalDefine.COMMAND_ERROR;
					}
			     }else{
			    	 GlobalDefine.printmessage("req_mr_adddevice() m_mobilenum is empty!");
			    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}
	   }
	   		
		return state;
   }
   
   public int req_mr_editdevice(String serialnumber,String devicename)      //请求终端手机修改设备名称
   {
	   int state = GlobalDefine.COMMAND_ERROR;
	   if(m_map_command.isExecuttingCommand()){
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;  
	   }else{
		     if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
			    	     String sCmd;
					try {
						
						   JSONObject jsonCommand = new JSONObject();
						   jsonCommand.put("command", "req_mr_editdevice");
						   jsonCommand.put("serialnumber", serialnumber);
						   jsonCommand.put("devicename", devicename);
						   jsonCommand.put("mobile", m_mobilenum);
						   jsonCommand.put("devicetoken", m_devicetoken);
						   sCmd=jsonCommand.getString("command").toString();  
						   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
						   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
						   
						   
						   state = GlobalDefine.COMMAND_SUCCESS; 

					} catch (JSONException ex) {
						GlobalDefine.printmessage("req_mr_editdevice() Json parse error");
						ex.printStackTrace();
						state = GlobalDefine.COMMAND_ERROR;
					}
			     }else{
			    	 GlobalDefine.printmessage("req_mr_editdevice() m_mobilenum is empty!");
			    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}
	   }

		
		return state;
   }
   
   public int req_mr_deletedevice(String serialnumber)      //请求终端手机删除某个设备
   {
	   int state = GlobalDefine.COMMAND_ERROR;
	   if(m_map_command.isExecuttingCommand()){
		   state = GlobalDefine.COMMAND_REQUEST_EXECUTTING;  
	   }else{
		     if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
			    	     String sCmd;
					try {
						
						   JSONObject jsonCommand = new JSONObject();
						   jsonCommand.put("command", "req_mr_deletedevice");
						   jsonCommand.put("serialnumber", serialnumber);
						   jsonCommand.put("mobile", m_mobilenum);
						   jsonCommand.put("devicetoken", m_devicetoken);
						   sCmd=jsonCommand.getString("command").toString();  
						   m_map_command.getCommandInfo(sCmd).updateSendCommandTime();
						   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
						   
						   state = GlobalDefine.COMMAND_SUCCESS; 

					} catch (JSONException ex) {
						GlobalDefine.printmessage("req_mr_deletedevice() Json parse error");
						ex.printStackTrace();
						state = GlobalDefine.COMMAND_ERROR;
					}
			     }else{
			    	 GlobalDefine.printmessage("req_mr_deletedevice() m_mobilenum is empty!");
			    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}
	   }

		
		return state;
   }
   
   /**
    * The history request skips the busy check and is not stamped; querytime is passed through as a
    * string without checks.
    */
   public int req_mr_devicehistory(String serialnumber,String querytime,int querytype,int querymode)
   {
      int state = GlobalDefine.COMMAND_ERROR;
    
	  	   if((m_mobilenum!=null)&&(m_mobilenum.length()>0)){
					try {
						
						   JSONObject jsonCommand = new JSONObject();
						   jsonCommand.put("command", "req_mr_devicehistory");
						   jsonCommand.put("serialnumber", serialnumber);
						   jsonCommand.put("querytime", querytime);
						   jsonCommand.put("querytype", querytype);
						   jsonCommand.put("querymode", querymode);
						   jsonCommand.put("mobile", m_mobilenum);
						   jsonCommand.put("devicetoken", m_devicetoken);
						   // The request is printed to standard output before sending.
						   System.out.println(jsonCommand.toString());
						   tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
						   
						   state = GlobalDefine.COMMAND_SUCCESS; 

					} catch (JSONException ex) {
						GlobalDefine.printmessage("req_mr_devicehistory() Json parse error");
						ex.printStackTrace();
						state = GlobalDefine.COMMAND_ERROR;
					}
			     }else{
			    	 GlobalDefine.printmessage("req_mr_devicehistory() m_mobilenum is empty!");
			    	 state = GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}
	   
		
		return state;
   }
   
  /*
	 ***************************************************
	 *-----------------↑mobile协议命令↑----------------
	 ************************************************** 	
 */
   
   
   
   public void resolveRecvData(int iCommand,String strCommand,JSONObject jsonResolve){
	   
	    // Turns the reply name into its request name by swapping the first three characters:
	    // "rsp_mr_login" becomes "req" + "_mr_login" = "req_mr_login". A name shorter than 3
	    // characters throws, and a null name throws.
	    String strCMD="req"+strCommand.substring(3);
	   
	  	// The entry is removed before the dispatch, so even an unknown iCommand clears the pending
	  	// request.
	  	m_map_command.removeKey(strCMD);

		// The dispatch uses iCommand, not strCommand. Each handler runs before the broadcast, so
		// listeners see the updated state; the default case sends no broadcast.
		switch(iCommand){
		case CommandManager.cmd_rsp_mr_register :
			rsp_mr_register(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;
		case CommandManager.cmd_rsp_mr_login	:
			rsp_mr_login(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;
		case CommandManager.cmd_rsp_mr_adddevice :
			rsp_mr_adddevice(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;
		case CommandManager.cmd_rsp_mr_editdevice :
			rsp_mr_editdevice(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;
		case CommandManager.cmd_rsp_mr_deletedevice :
			rsp_mr_deletedevice(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;
		case CommandManager.cmd_rsp_mr_devicehistory:
			rsp_mr_devicehistory(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			System.out.println(jsonResolve.toString());
			break;	
		case CommandManager.cmd_rsp_mr_devicelist:
			rsp_mr_devicelist(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			// After the new list is stored, the state of every listed device is requested.
			m_lst_device.getAlldevicesState();
			break;	
		case CommandManager.cmd_rsp_mr_getpasswd:
			rsp_mr_getpasswd(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;	
		case CommandManager.cmd_rsp_mr_edituser:
			rsp_mr_edituser(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;	
		case CommandManager.cmd_rsp_mr_feedback:
			// Feedback has no local handler; the reply is only passed on to listeners.
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;	
		case CommandManager.cmd_rsp_mr_logout:
			rsp_mr_logout(jsonResolve);
			tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
			break;	
			
		default :
			break;
		}
   }
   
   private void rsp_mr_devicehistory(JSONObject jsonResolve)
   {
   }
   
   
   private void rsp_mr_login(JSONObject jsonResolve)                                     //请求终端手机登陆回复
   {
	     try {
	    	 	
	    	 	// A reply without "message" throws here before "result" is read, so no state
	    	 	// changes.
	    	 	String message = jsonResolve.getString("message");
	    	 	String result = jsonResolve.getString("result");
				
				// There are three outcomes: "success" logs in, "forceoffline" clears the account,
				// and any other result marks a wrong user or password.
				if(result.equals("success")){
					
					m_int_loginState = GlobalDefine.COMMAND_MOBILEACCESS_SUCCESS;
					// The device list is requested first, then the login is saved; the saved file
					// still leaves the password out.
					req_mr_devicelist();                                                  //登陆成功后请求设备列表清单
					toLoginInfoConfigFile();
					
				}else if (result.equals("forceoffline"))   //被顶下线
				{
					// Clears the number and password but keeps the user name and the auto-login
					// flag.
					m_int_loginState = GlobalDefine.COMMAND_MOBILEACCESS_LOGOUT;
					m_mobilenum="";
					m_str_UserPasswd="";
					toLoginInfoConfigFile();
				}
				else
				{
					GlobalDefine.printmessage("ProtocolResolve::rsp_mr_devicelist() " + message);
					m_int_loginState = GlobalDefine.COMMAND_MOBILEACCESS_ERROR_USERPASSWD;
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_login() Json parse error");
				ex.printStackTrace();
		}
   }
   
   /**
    * Used for the server's logout reply; the local logout already happened in exitLogin, and this
    * handler also clears the mobile number.
    */
   private void rsp_mr_logout(JSONObject jsonResolve)                                     //请求终端手机登出回复
   {
	     try {
	    	 String message = jsonResolve.getString("message");
	    	 
				if(jsonResolve.getString("result").equals("success"))
				{
					m_int_loginState = GlobalDefine.COMMAND_MOBILEACCESS_LOGOUT;
					m_mobilenum="";
					m_str_UserPasswd="";
					m_int_AutoLogin=0;
					toLoginInfoConfigFile();
				}
				else
				{
					GlobalDefine.printmessage("ProtocolResolve::rsp_mr_devicelist() " + message);
					// A non-success reply sets a numeric state that is not LOGOUT, so isLogined
					// still returns false afterwards.
					m_int_loginState = 4098;
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_login() Json parse error");
				ex.printStackTrace();
		}
   }
   
   private void rsp_mr_register(JSONObject jsonResolve)                                  //用户注册回复
   {
   }
   
   private  void rsp_mr_edituser(JSONObject jsonResolve)              
   {
	     try {
				// A failed edit changes nothing, and m_str_EditPasswd keeps the rejected value
				// until the next edit request.
				if(jsonResolve.getString("result").equals("success"))
				{
					// The confirmed password is applied in memory; the saved file still stores it
					// as empty.
					m_str_UserPasswd=m_str_EditPasswd;
					toLoginInfoConfigFile();
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_edituser() Json parse error");
				ex.printStackTrace();
		}
   }
   
   private void rsp_mr_getpasswd(JSONObject jsonResolve)              
   {
   }
   
   private void rsp_mr_adddevice(JSONObject jsonResolve)                                   //请求终端手机添加新设备回复
   {
	     try {
	    	 	String message = jsonResolve.getString("message");
	    	 	
	    	 	if(jsonResolve.getString("result").equals("success"))
				{
	    	 		// Asks the server for a fresh list, then saves the list as it is now.
	    	 		req_mr_devicelist(); 
	    	 		m_lst_device.toDeviceConfigFile();
				}
				else
				{
					GlobalDefine.printmessage("MobileAccess::rsp_mr_adddevice() " + message);
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_adddevice() Json parse error");
				ex.printStackTrace();
		}
   }
   
   private void rsp_mr_editdevice(JSONObject jsonResolve)                                   //请求终端手机修改设备名称回复
   {
	     try {
	    	 	String message = jsonResolve.getString("message");
	    	 	
	    	 	if(jsonResolve.getString("result").equals("success"))
				{
	    	 		req_mr_devicelist();  
	    	 		m_lst_device.toDeviceConfigFile();
				}
				else
				{
					GlobalDefine.printmessage("MobileAccess::rsp_mr_adddevice() " + message);
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_adddevice() Json parse error");
				ex.printStackTrace();
		}
   }
   
   private void rsp_mr_deletedevice(JSONObject jsonResolve)                                   //请求终端手机删除设备回复
   {
	     try {
	    	 	String message = jsonResolve.getString("message");
	    	 	
	    	 	if(jsonResolve.getString("result").equals("success"))
				{
	    	 		// The deleted device is dropped locally first, so the save below no longer
	    	 		// contains it even before the refreshed list arrives.
	    	 		String serialnumber = jsonResolve.getString("serialnumber");
	    	 		m_lst_device.delDeviceInfo(serialnumber);
	    	 		req_mr_devicelist();  
	    	 		m_lst_device.toDeviceConfigFile();
				}
				else
				{
					GlobalDefine.printmessage("MobileAccess::rsp_mr_adddevice() " + message);
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_deletedevice() Json parse error");
				ex.printStackTrace();
		}
   }
   
   private void rsp_mr_devicelist(JSONObject jsonResolve)                                   //获取设备列表回复
   {
	     try {
	    	 	String message = jsonResolve.getString("message");
	    	 	if(jsonResolve.getString("result").equals("success"))
				{
					// "devlist" is read as a string, and setDeviceList does the parsing; a failed
					// reply leaves the current list untouched.
					String strDevlist = jsonResolve.getString("devlist");
					m_lst_device.setDeviceList(strDevlist);
				}
				else
				{
					GlobalDefine.printmessage("MobileAccess::rsp_mr_devicelist() " + message);
				}
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileAccess::rsp_mr_devicelist() Json parse error");
				ex.printStackTrace();
			}
   }
  
   
   
  
}
