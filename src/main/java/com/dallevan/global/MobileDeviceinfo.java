/*
 * Holds the client-side state of one alarm host, keyed by its serial number, and drives requests
 * to it through the shared tcpclientservice. The synchronized req_ar_ methods check a CommandMap
 * for a command in flight, build a JSON command with the host serial plus the phone number and
 * token from MobileAccess, stamp the send time and send it. Replies come back through
 * resolveRecvData, which clears the pending entry, routes each reply to a rsp_ handler that
 * updates the online flag, passwords, the system and zone lists or the four event lists, and then
 * rebroadcasts the raw JSON. Every constructor starts a watchdog thread that resets timed-out
 * requests and marks the host offline after 30 seconds without data.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;

import com.garvomex.tcpclient.tcpclientservice;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * These are lint suppressions only; the DefaultLocale entry covers the String.format calls below
 * that pass no Locale, such as the decimal formatting of device and zone numbers.
 */
@SuppressLint({"UseSparseArrays", "DefaultLocale", "SimpleDateFormat"})
public class MobileDeviceinfo {
	/**设备序列号*/
	public String m_str_devSerialNumber = "";
	/**设备名称*/
	public String m_str_devName = "";
	/**设备类型*/
	public int m_int_devType = 0;
	/**用户密码*/
	public String m_str_userPasswd = "";
	/**编程密码*/
	public String m_str_progPasswd = "";
	
	/**设备在线状态  0: 不在线   1 在线*/
	public int m_int_online = 0;
	
	/**控制密码是否正确 0 未校验  1 密码正确 */
	public int m_int_crcpasswd = 0;
	
	/** 最后接收数据的时间*/
	protected long m_l_lastRecv = 0;
	
	// This is the system list of the host, read from and saved to a config file located by the
	// serial. It is updated by subsystem-state replies and by system-level arm events in uploads.
	protected MobileDevicesystemList m_lst_systems = new MobileDevicesystemList();
	
	// This is the zone list of the host, loaded from its config file by serial. Zonestate and
	// zonetype replies overwrite zone fields in place, and the event text takes zone names from
	// it.
	protected MobileDevicezoneList m_lst_zones = new MobileDevicezoneList();
	
	// This list holds upload events whose cid_code / 256 is 1, that is, codes 256 to 511; for
	// example, 300 / 256 = 1.
	protected AlarmHostEventList m_alarm_event_list = new AlarmHostEventList();
	
	// This list holds upload events whose cid_code / 256 is 4 (codes 1024 to 1279), except 1091,
	// which goes to the other list.
	protected AlarmHostEventList m_arm_event_list = new AlarmHostEventList();
	
	// This list holds upload events whose cid_code / 256 is 3, that is, codes 768 to 1023.
	protected AlarmHostEventList m_error_event_list = new AlarmHostEventList();
	
	// This list holds code 1091 and every category other than 1, 3 or 4; for example, 1392 / 256 =
	// 5 lands here.
	protected AlarmHostEventList m_other_event_list = new AlarmHostEventList();
	
	public VideoDeviceinfo m_VideoDeviceInfo = new VideoDeviceinfo();
	/**命令控制器*/
	private CommandMap m_map_command = new CommandMap();
	/**防止有些命令没有回复，导致命令一直都在执行，这里加入一个超时变量，超过3次就要重置*/
	private int m_int_timeoutcount = 0;
	
	// This field doubles as a guard: once it is set, initCheckCommandTimeoutRunnable starts no
	// second watchdog thread for this instance.
	private Runnable m_check_command_timeout_runnable = null;
	
	// This constructor leaves the serial and name empty and loads no config files, but it still
	// starts the watchdog thread.
	public MobileDeviceinfo(){
		initCheckCommandTimeoutRunnable();
	}
	/**
	 * 
	 * @param devSerialNumber 设备序列号
	 * @param devName 设备名称
	 */
	public MobileDeviceinfo(String devSerialNumber,String devName){
		m_str_devName = devName;
		m_str_devSerialNumber = devSerialNumber;
		
		// The serial must be assigned before these loads, because both config files are located by
		// it.
		m_lst_systems.fromSystemsConfigFile(m_str_devSerialNumber);
		
		m_lst_zones.fromZonesConfigFile(m_str_devSerialNumber);
		
		initCheckCommandTimeoutRunnable();
	}
	/**
	 * 
	 * @param jsonDev 设备信息
	 */
	public MobileDeviceinfo(JSONObject jsonDev){	
		
		// progPasswd is not read here, unlike in fromJsonString, so it stays "" from this
		// constructor. A missing key throws before the config loads, which leaves earlier fields
		// set and both lists unloaded.
		try {
			m_str_devSerialNumber = jsonDev.getString("devSerialNumber");
			m_str_devName = jsonDev.getString("devName");
			m_int_devType = jsonDev.getInt("devType");
			m_str_userPasswd = jsonDev.getString("userPasswd");
			
			m_lst_systems.fromSystemsConfigFile(m_str_devSerialNumber);
			
			m_lst_zones.fromZonesConfigFile(m_str_devSerialNumber);
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo() Json parse error");
			ex.printStackTrace();
		}
		
		// This call sits outside the try, so the watchdog starts even when parsing failed.
		initCheckCommandTimeoutRunnable();
	}
	private void initCheckCommandTimeoutRunnable(){
		if(null == m_check_command_timeout_runnable){
			// Once per second the loop resets a request the command map reports as timed out, then
			// applies the 30 second silence rule.
			m_check_command_timeout_runnable = new Runnable(){
				@Override
				public void run() {
					// This seeds the silence clock at thread start; with the initial value 0, the
					// first check would see decades of silence and mark the host offline at once.
					m_l_lastRecv = System.currentTimeMillis();
					// The loop has no exit condition, so the thread keeps polling for as long as
					// the process runs.
					while(true){
						try {
							// An interrupt is printed and the loop goes on, so interrupting the
							// sleep does not stop the watchdog.
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A blank CommandInfo is passed in, and the name test below reads it after
						// isRequestCommandTimeout returns.
						CommandInfo cmd = new CommandInfo("");
						if(m_map_command.isRequestCommandTimeout(cmd)){ 
							
							if(cmd.m_str_cmdName == "req_ar_subsystemstate"){
								m_int_online = 0;
							}
							// After a reported timeout, the command map's request state is reset
							// before the next poll.
							m_map_command.resetRequestCommand();
						}
						// More than 30000 ms since the last reply marks the host offline and
						// restarts the window. For example, with last data at t=0 s, the host goes
						// offline at about t=31 s and lastRecv moves to 31 s. The next drop then
						// cannot fire before about t=61 s, and any arriving data moves the window
						// again.
						if((System.currentTimeMillis() - m_l_lastRecv) > 30000){
							m_int_online = 0;
							m_l_lastRecv = System.currentTimeMillis();
						}
					}
					
				}
			};
			// One thread is started per instance, and it keeps a reference to this object through
			// the runnable.
			new Thread(m_check_command_timeout_runnable).start();
		}
				
	}
	/**
     * 将设置信息生成JSONObject对象
     * @return null 为生成失败，否则为JSONObject对象
     */
    public JSONObject toJsonObject(){
    	// Null is kept as the failure signal: any JSONException from put discards the partly built
    	// object.
    	JSONObject jsonRet = null;
    	try {
    		jsonRet = new JSONObject();
    		jsonRet.put("devSerialNumber", m_str_devSerialNumber);
    		jsonRet.put("devName", m_str_devName);
    		jsonRet.put("devType", m_int_devType);
    		jsonRet.put("userPasswd", m_str_userPasswd);
    		// This includes progPasswd, which fromJsonString reads back but the JSONObject
    		// constructor ignores.
    		jsonRet.put("progPasswd", m_str_progPasswd);
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::toJsonString() Json parse error");
			ex.printStackTrace();
			jsonRet = null;
		}
	
		return jsonRet;
    }
	// This method overwrites five fields from JSON and reloads only the system list, not the
	// zones. It returns false on any parse error or missing key, and fields assigned before the
	// failing key keep their new values.
	public boolean fromJsonString(String strJson){
		boolean bRet = false;
		try {
			// Null is turned into "", which JSONObject rejects, so a null input ends in the catch
			// and returns false instead of throwing NullPointerException.
			JSONObject jsonDev = new JSONObject(strJson == null ? "" : strJson);
			
			m_str_devSerialNumber = jsonDev.getString("devSerialNumber");
			m_str_devName = jsonDev.getString("devName");
			m_int_devType = jsonDev.getInt("devType");
			m_str_userPasswd = jsonDev.getString("userPasswd");
			m_str_progPasswd = jsonDev.getString("progPasswd");
			m_lst_systems.fromSystemsConfigFile(m_str_devSerialNumber);
			bRet = true;
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::fromJsonString() Json parse error");
			ex.printStackTrace();
		}
		
		return bRet;
	}
	// File operations on both lists use the current serial, so changing m_str_devSerialNumber
	// sends later loads and saves to another file.
	public void fromSystemsConfigFile(){
		m_lst_systems.fromSystemsConfigFile(m_str_devSerialNumber);
	}
	public void toSystemsConfigFile(){
		m_lst_systems.toSystemsConfigFile(m_str_devSerialNumber);
	}
	public int getArmedSystemCount(){
		return m_lst_systems.getArmedSystemCount();
	}
	public MobileDevicesystemList getDevicesystemList(){
		return m_lst_systems;
	}
	public void fromZonesConfigFile(){
		m_lst_zones.fromZonesConfigFile(m_str_devSerialNumber);
	}
	public void toZonesConfigFile(){
		m_lst_zones.toZonesConfigFile(m_str_devSerialNumber);
	}
	public MobileDevicezoneList getMobileZoneList(){
		return m_lst_zones;
	}
	// These counts and lists come straight from the event lists that rsp_ar_upload fills.
	public int getAlarmEventCount(){
		return m_alarm_event_list.getCount();
	}
	public int getArmEventCount(){
		return m_arm_event_list.getCount();
	}
	public int getErrorEventCount(){
		return m_error_event_list.getCount();
	}
	public int getOtherEventCount(){
		return m_other_event_list.getCount();
	}
	public List<AlarmHostEvent> getAlarmEvent(){
		return m_alarm_event_list.getList();
	}
	
	public List<AlarmHostEvent> getArmEvent(){
		return m_arm_event_list.getList();
	}
	public List<AlarmHostEvent> getErrorEvent(){
		return m_error_event_list.getList();
	}
	public List<AlarmHostEvent> getOtherEvent(){
		return m_other_event_list.getList();
	}

/** 请求控制密码*/
	public synchronized int req_ar_ctrlpasswd(String userpasswd){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			 // This counts refusals; the fourth one since the last reset (count 4 > 3) marks the
			 // host offline and restarts the count. The counter is shared with req_ar_progpasswd
			 // and req_ar_disarm and is cleared only inside these blocks.
			 m_int_timeoutcount++;
			 if(m_int_timeoutcount > 3){//连续3次由于发送命令而导致命令被拒绝
			 	m_int_online = 0;
			 	m_int_timeoutcount = 0;
			 }
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			// The phone number from MobileAccess is mandatory; if it is null or empty, the method
			// returns COMMAND_MOBILEACCESS_BASEINFOEMPTY and nothing is sent or stamped.
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_ctrlpasswd");
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("userpasswd", userpasswd);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					// The send time is stamped before sending so the watchdog can measure how long
					// this request has been pending.
					m_map_command.getCommandInfo("req_ar_ctrlpasswd").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_ctrlpasswd() Json parse error");
					ex.printStackTrace();
					// Only JSONException is caught, so COMMAND_ERROR reports a JSON build failure;
					// other exceptions from the send propagate to the caller.
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		
		return iRet;
	}
	
	
/** 请求编程密码*/
	public synchronized int req_ar_progpasswd(String engineerpasswd){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			 m_int_timeoutcount++;
			 if(m_int_timeoutcount > 3){//连续3次由于发送命令而导致命令被拒绝
			 	m_int_online = 0;
			 	m_int_timeoutcount = 0;
			 }
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_progpasswd");
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("engineerpasswd", engineerpasswd);
					m_map_command.getCommandInfo("req_ar_progpasswd").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_progpasswd() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	
	/***
	 * 发送布防请求
	 * @param armmode  布防模式
	 * @param target 布防目标
	 */
	public synchronized int req_ar_arm(String armmode,String target){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_arm");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("armmode", armmode);
					jsonCommand.put("target", target);
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					// The stamp uses the name req_ar_arm, which is the key resolveRecvData derives
					// by swapping the first three characters of the reply name for "req".
					m_map_command.getCommandInfo("req_ar_arm").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_arm() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		
		}
		return iRet;
	}
	
	/***
	 * 发送撤防请求
	 * @param disarmmode  撤防模式
	 * @param target 撤防目标
	 */
	public synchronized int req_ar_disarm(String disarmmode, String target){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			 m_int_timeoutcount++;
			 if(m_int_timeoutcount > 3){//连续3次由于发送命令而导致命令被拒绝
			 	m_int_online = 0;
			 	m_int_timeoutcount = 0;
			 }
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_disarm");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("disarmmode", disarmmode);
					jsonCommand.put("target", target);
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_disarm").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_disarm() Json parse error");
					ex.printStackTrace();
					iRet =  GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	
	/***
	 * 发送旁路请求
	 * @param bypassmode 旁路模式
	 * @param device 防区器设备号
	 * @param zone 防区号
	 */
	public synchronized int req_ar_bypass(String bypassmode, String device, String zone){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_bypass");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("bypassmode", bypassmode);
					jsonCommand.put("device", device);
					jsonCommand.put("zone", zone);
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_bypass").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_bypass() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	
	/***
	 * 消除报警请求
	 */
	public synchronized int req_ar_canclealarm(){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_canclealarm");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_canclealarm").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_canclealarm() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	/***
	 * 对时请求
	 */
	public synchronized int req_ar_timing(){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
			iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
		}else{
			try {
				JSONObject jsonCommand = new JSONObject();
				jsonCommand.put("command", "req_ar_timing");
				jsonCommand.put("serialnumber", m_str_devSerialNumber);
				jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
				jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
				tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileDeviceinfo::req_ar_timing() Json parse error");
				ex.printStackTrace();
				iRet = GlobalDefine.COMMAND_ERROR;
			}
		}
		return iRet;
	}
	/***
	 * 复位报警主机请求
	 */
	public synchronized int req_ar_reboot(){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
			iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
		}else{
			try {
				JSONObject jsonCommand = new JSONObject();
				jsonCommand.put("command", "req_ar_reboot");
				jsonCommand.put("serialnumber", m_str_devSerialNumber);
				jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
				jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
				tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
			} catch (JSONException ex) {
				GlobalDefine.printmessage("MobileDeviceinfo::req_ar_reboot() Json parse error");
				ex.printStackTrace();
				iRet = GlobalDefine.COMMAND_ERROR;
			}
		}
		
		return iRet;
	}
	/***
	 * 主机历史数据请求
	 * @param historymode  历史记录类型
	 */
	public synchronized int req_ar_history(String historymode){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_history");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("historymode", historymode);
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_history").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_history() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		
		return iRet;
	}
	
	/***
	 * 子系统状态请求
	 */
	public synchronized int req_ar_subsystemstate(){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
			
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_subsystemstate");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);	
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_subsystemstate").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_subsystemstate() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		
		
		return iRet;
	}
	
	/***
	 * 防区状态请求
	 * @param dev 设备号
	 */
	public synchronized int req_ar_zonestate(int dev){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_zonestate");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("device", String.format("%d", dev));
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_zonestate").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_zonestate() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	
	/***
	 * 开关状态请求
	 * @param dev 设备号
	 */
	public synchronized int req_ar_outstate(int dev){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_outstate");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("device", String.format("%d", dev));
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_outstate").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_outstate() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	
	/***
	 * 防区属性请求
	 * @param dev 设备号
	 */
	public synchronized int req_ar_zonetype(int dev){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{
				try {
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_zonetype");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					jsonCommand.put("device", String.format("%d", dev));
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					m_map_command.getCommandInfo("req_ar_zonetype").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_zonetype() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}

/** 修改用户密码*/
	public synchronized int req_ar_editctrlpassword(String oldPasswd,String newPasswd){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(!oldPasswd.equals(m_str_userPasswd)){
			GlobalDefine.printmessage("MobileDeviceinfo::editDevicePasswd() 原密码校验失败");
			iRet = GlobalDefine.COMMAND_CHECKDEVUSERPASSWD_ERROR;
		}else{
			// This reuses the parameter-programming request with ctrlmode 1, main program 1 and
			// sub program 0. Calling another synchronized method of this object is allowed because
			// the monitor is reentrant.
			iRet = req_ar_program(1,1,0,newPasswd);
		}
		return iRet;
	}
	
/** 参数编程请求*/
	public synchronized int req_ar_program(int ctrlmode,int mainprog,int subprog,String value){
		int iRet = GlobalDefine.COMMAND_SUCCESS;
		if(m_map_command.isExecuttingCommand()) {
			iRet =  GlobalDefine.COMMAND_REQUEST_EXECUTTING;
			
		}else{
			if(null == MobileAccess.getInstance().m_mobilenum ||MobileAccess.getInstance().m_mobilenum.length() <=0){
				iRet =  GlobalDefine.COMMAND_MOBILEACCESS_BASEINFOEMPTY;
			}else{				
				try {
					// The value goes out wrapped in square brackets, so "1234" becomes "[1234]"
					// and a null value becomes "[null]".
					String progvalue = String.format("[%s]",value);
					
					JSONObject jsonCommand = new JSONObject();
					jsonCommand.put("command", "req_ar_program");
					jsonCommand.put("serialnumber", m_str_devSerialNumber);
					// Program numbers are sent as decimal strings; for example, ctrlmode 1 is sent
					// as "1".
					jsonCommand.put("ctrlmode", String.format("%d", ctrlmode));
					jsonCommand.put("mainprog", String.format("%d", mainprog));
					jsonCommand.put("subprog", String.format("%d", subprog));
					jsonCommand.put("mobile", MobileAccess.getInstance().m_mobilenum);
					jsonCommand.put("devicetoken", MobileAccess.getDeviceToken());
					jsonCommand.put("progvalue", progvalue);
					m_map_command.getCommandInfo("req_ar_program").updateSendCommandTime();
					tcpclientservice.getInstance().sendCommandtoMobileRecvServer(jsonCommand);
				} catch (JSONException ex) {
					GlobalDefine.printmessage("MobileDeviceinfo::req_ar_zonetype() Json parse error");
					ex.printStackTrace();
					iRet = GlobalDefine.COMMAND_ERROR;
				}
			}
		}
		return iRet;
	}
	
	
	// This is the entry point for every reply of this host, and unlike the req_ methods it takes
	// no lock on this object. strCommand must hold at least three characters.
	public void resolveRecvData(int iCommand,String strCommand,JSONObject jsonResolve){
		// Any reply, even an unknown one, restarts the watchdog's 30 second silence window.
		m_l_lastRecv = System.currentTimeMillis();
		// The first three characters are replaced to get the request name: "rsp_ar_arm" gives
		// "_ar_arm", then "req_ar_arm". A name shorter than three characters throws
		// StringIndexOutOfBoundsException.
		String strCMD= "req"+strCommand.substring(3);//rsp_ar_subsystemstate  需要改成req_ar_subsystemstate
		// Uploads are not replies to a request, so they leave the pending entry alone. Every other
		// code, including ones the switch ignores, clears it before handling.
		if(CommandManager.cmd_rsp_ar_upload != iCommand){
			m_map_command.removeKey(strCMD);
		}
		// Each known reply updates local state first and is broadcast afterwards, so receivers of
		// the "recvdata" message can read the updated fields.
		switch(iCommand){
			case CommandManager.cmd_rsp_ar_upload:		//报警上传
				rsp_ar_upload(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_subsystemstate:	//子系统状态请求
				rsp_ar_subsystemstate(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_zonestate:		//防区状态请求
				rsp_ar_zonestate(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_outstate:			//开关状态请求
				rsp_ar_outstate(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_zonetype:			//防区属性请求
				rsp_ar_zonetype(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_program:			//参数配置请求
				rsp_ar_program(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_history:			//历史数据请求
				rsp_ar_history(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_arm:				//布防请求
				rsp_ar_arm(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_disarm:				//撤防请求
				rsp_ar_disarm(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_bypass:			//旁路请求
				rsp_ar_bypass(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_canclealarm:			//消除报警请求
				rsp_ar_canclealarm(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_timing:			//对时请求
				rsp_ar_timing(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_reboot:			//重启请求
				rsp_ar_reboot(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_ctrlpasswd:		//控制密码校验
				rsp_ar_ctrlpasswd(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			case CommandManager.cmd_rsp_ar_progpasswd:		//编程密码校验
				rsp_ar_progpasswd(jsonResolve);
				tcpclientservice.getInstance().sendBroadcastMsg(strCommand, "recvdata", jsonResolve.toString());
				break;
			// Unknown codes are neither handled nor broadcast, though the silence window and the
			// pending entry were already handled above.
			default:
			break;
		}
	}
	
	// A wrong control password clears m_int_crcpasswd but leaves the online flag alone; 0xE00005
	// marks the host offline; any other result changes nothing.
	private void rsp_ar_ctrlpasswd(JSONObject jsonResolve){
		try {
			String result = jsonResolve.getString("result");
			if(result.equals("success")){
				m_int_crcpasswd = 1;
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE10001")){//控制密码错误
				m_int_crcpasswd = 0;
			}else{
										//命令超时
				if(result.equals("0xE00005")){
					m_int_online = 0;
				}
				
			}
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
			ex.printStackTrace();
		}
	}
	// The 0xE10002 branch is empty, so only success (online) and 0xE00005 (offline) change state.
	private void rsp_ar_progpasswd(JSONObject jsonResolve){
		try {
			String result = jsonResolve.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else{	
				if(result.equals("0xE10002")){//编程密码错误
					
				}else{
								//命令超时
					if(result.equals("0xE00005")){
						m_int_online = 0;
					}
				}
			}
			
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
			ex.printStackTrace();
		}
	}
	
	// "success" sets the host online, "0xE00005" sets it offline, and other results leave it
	// unchanged. A missing "result" key is logged and ignored.
	private void rsp_ar_arm(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	
	// This follows the same shape as rsp_ar_arm; no reply data besides "result" is read.
	private void rsp_ar_disarm(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	
	}
	
	private void rsp_ar_bypass(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	
	private void rsp_ar_canclealarm(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	
	// Timing replies carry no data used here; only the online flag changes.
	private void rsp_ar_timing(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	
	private void rsp_ar_reboot(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	
	private void rsp_ar_history(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else if(result.equals("0xE00005")){
				m_int_online = 0;
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	
	// 0xEF0100 is handled as a no-op, while 0xE00005 clears the online flag.
	private void rsp_ar_program(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
			}else{
				if(result.equals("0xEF0100")){
					// 不做处理
				}
										//命令超时
				if(result.equals("0xE00005")){
					m_int_online = 0;
				}
			}
		} catch (JSONException ex) {
		GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
		ex.printStackTrace();
		}
	}
	// On success, "zone_count" tells how many numbered keys to read, and zone i+1 takes the value
	// at key "i+1". For example, zone_count 2 with {"1":0,"2":1} sets zone 1 to state 0 and zone 2
	// to state 1.
	private void rsp_ar_zonestate(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")) {
				JSONObject zoneStateJson = resJson.getJSONObject("zonestatedata");
				if(zoneStateJson != null){
					int zone_count = zoneStateJson.getInt("zone_count");
					// Online is set only after zone_count parses; if that key is missing, the flag
					// stays as it was.
					m_int_online = 1;	//只要有数据发送过来，就默认为在线
					// A missing numbered key aborts the loop through JSONException, leaving the
					// lower zones already updated.
					for(int i=0;i<zone_count;i++){
						MobileDevicezone objZone = m_lst_zones.getZone(i + 1);
						objZone.m_int_zoneState = zoneStateJson.getInt(String.format("%d", (i+1)));
					}
				}
			}else{
				if(result.equals("0xE00005")) {
					m_int_online = 0;
				}
			}
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_zonestate() Json parse error");
			ex.printStackTrace();
		}
	}
	// Outstate replies change no state here, but resolveRecvData still broadcasts them.
	private void rsp_ar_outstate(JSONObject resJson){
	}
	private void rsp_ar_zonetype(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				/**{"zonetypedata": {"zone_count": 4, "3": 0,"4": 0, "2": 0, "1": 1},"result": "success"}*/
				JSONObject zoneTypeJson = resJson.getJSONObject("zonetypedata");
				if(zoneTypeJson != null){
					int zone_count = zoneTypeJson.getInt("zone_count");
					// Zone numbers are 1-based. With the sample above, zone_count 4 reads keys "1"
					// to "4", giving zone 1 type 1 and zones 2 to 4 type 0.
					for(int i=0;i<zone_count;i++){
						MobileDevicezone objZone = m_lst_zones.getZone(i + 1);
						objZone.m_int_zoneType= zoneTypeJson.getInt(String.format("%d", (i+1)));
					}
				}	
			}else if(result.equals("0xE00005")){//命令超时
				m_int_online = 0;
			}
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_zonetype() Json parse error");
			ex.printStackTrace();
		}
	}
	/** rsp_ar_subsystemstate 子系统状态回复*/
	private void rsp_ar_subsystemstate(JSONObject resJson){
		try {
			String result = resJson.getString("result");
			if(result.equals("success")){
				m_int_online = 1;	//只要有数据发送过来，就默认为在线
				
				JSONObject dataJson = resJson.getJSONObject("subsystemstatedata");
				if(dataJson != null){
					int device_type = dataJson.getInt("device_type");//设备类型
					String engineer_passwd = dataJson.getString("engineer_password");//编程密码
					String user_password = dataJson.getString("user_password");//控制密码
					int system_count = dataJson.getInt("system_count");
					// The device's type and both passwords overwrite the cached ones, and
					// req_ar_editctrlpassword later checks against this user password.
					m_int_devType = device_type;
					m_str_progPasswd = engineer_passwd;
					m_str_userPasswd = user_password;
					/**{"subsystemstatedata": {"armtime1": "00110200", "disarmtime1": "01180720", 
						"armtime3": "00000000", "disarmtime3": "00000000", 
						"armtime2": "00000000", "disarmtime2": "00000000", 
						"engineer_password": "1234", "user_password": "12345678", 
						"system_count": 3, "device_type": 0, "1": 2, "3": 0, "2": 0}, 
						"result": "success"}
					*/
					for(int i =0 ;i<system_count; i++){
						// Both times are read before the state test, so every system needs
						// armtimeN and disarmtimeN keys even when its state ignores them; a
						// missing one aborts the loop.
						String strArmtime  = dataJson.getString(String.format("armtime%d", i+1));//布防时间
						String strDisarmtime = dataJson.getString(String.format("disarmtime%d", i+1));//撤防时间
					    int sta = dataJson.getInt(String.format("%d", i+1));					
						// State 1 stores the disarm time, state 2 stores the arm time, and any
						// other state stores no time. With the sample above, system 1 ("1": 2)
						// gets state 2 with armtime1 "00110200", and systems 2 and 3 get state 0
						// with null.
						if(sta == 1){
							m_lst_systems.setSystemState(i+1,sta,strDisarmtime);
						}else if(sta == 2){
							m_lst_systems.setSystemState(i+1,sta,strArmtime);
						}
						else{
							m_lst_systems.setSystemState(i+1,sta,null);
						
						}
					}
					// The list is saved only when at least one system was read; a system_count of
					// 0 leaves the file untouched.
					if(system_count > 0){
						m_lst_systems.toSystemsConfigFile(m_str_devSerialNumber);
					}
				}
			}else if(result.equals("0xE00005")){//命令超时
				m_int_online = 0;
				
			}
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_subsystemstate() Json parse error");
			ex.printStackTrace();
		}
	}
	// This builds the same event text as rsp_ar_upload without storing anything, so the two must
	// stay in step. The category is cid_code / 256 with integer division: 1091 / 256 = 4, 1392 /
	// 256 = 5 (the default branch), and codes from -255 to 255 give 0, which is also the default.
	public String getEventDesc(String time_event,int restore_flag,int cid_code,int host_addr,int device_addr,int system_id,int zone_id,int user_id){
		String event_disc = "";
		int cidType = cid_code/256;
		switch(cidType){
		case 1:
			event_disc = String.format("%s %s %s", time_event,m_lst_zones.getZoneName(zone_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
			break;
		case 4:
			// Code 1091 appends zone_id straight after the memo with no space, so zone 7 ends the
			// text with "7".
			if(cid_code == 1091){
				event_disc = String.format("%s %s%d", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag),zone_id);
			}else if(cid_code != 1030){
				// Unlike rsp_ar_upload, zone 0 takes the system name whatever system_id is.
				if(zone_id == 0){
					event_disc = String.format("%s %s %s", time_event,m_lst_systems.getSystemName(system_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
				}else{
					event_disc = String.format("%s %s %s", time_event,m_lst_zones.getZoneName(zone_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
				}
			}else{
				event_disc = String.format("%s %s", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
			}
			break;
		case 3:
			event_disc = String.format("%s %s", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
			
			break;
		default:
			{
				if(cid_code == 1392){
					event_disc = String.format("%s %s %s", time_event,m_lst_zones.getZoneName(zone_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
				}else{
					event_disc = String.format("%s %s", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
				}
			}
			break;
		}
		return event_disc;
	}
	
	/*********** CMD_UPLOAD 报警上传***************/
	private void rsp_ar_upload(JSONObject jsonResolve){
		// Every field is read before anything is stored, so a missing key throws and no event is
		// added. The online flag is set as soon as device_serial has been read.
		try { 
			JSONObject uploaddata = jsonResolve.getJSONObject("uploaddata");
			if(uploaddata != null){
		
				String device_serial = uploaddata.getString("device_serial");
				m_int_online = 1;
				String event_id = uploaddata.getString("event_id");
				String time_recv = uploaddata.getString("time_recv");
				String time_event = uploaddata.getString("time_event");
				String from_event = uploaddata.getString("from_event");
				int restore_flag = uploaddata.getInt("restore_flag");
			 	int cid_code = uploaddata.getInt("cid_code");
				int host_addr = uploaddata.getInt("host_addr");
				int device_addr = uploaddata.getInt("device_addr");
				int system_id = uploaddata.getInt("system_id");
				int zone_id = uploaddata.getInt("zone_id");
				int user_id = uploaddata.getInt("user_id");
				int device_type = uploaddata.getInt("device_type");
				
				AlarmHostEvent objEvent = new AlarmHostEvent(
						device_serial,
						event_id,
						time_recv,
						time_event,
						restore_flag, //1 还原  0报警
						cid_code,
						host_addr,
						device_addr,
						system_id,
						zone_id,
						user_id,
						from_event,
						device_type);
				// The category split matches getEventDesc; here each branch also files the event
				// in one of the four lists.
				int cidType = cid_code/256;
				switch(cidType){
					case 1://报警事件
					{
						objEvent.event_disc = String.format("%s %s %s", time_event,m_lst_zones.getZoneName(zone_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
						m_alarm_event_list.addEvent(objEvent);	
					}	
						break;
					case 4:
						if(cid_code == 1091){
							objEvent.event_disc = String.format("%s %s%d", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag),zone_id);
							m_other_event_list.addEvent(objEvent);	
						}else if(cid_code != 1030){
							
							// A system-level event (zone 0, system above 0) also updates that
							// system: restore_flag 0 gives state 2, and any other value gives
							// state 1, with the event time. The file is saved under the serial
							// carried in the event, not under m_str_devSerialNumber.
							if((zone_id == 0)&&(system_id>0)){
								m_lst_systems.setSystemState(system_id, restore_flag == 0?2:1, time_event);
								m_lst_systems.toSystemsConfigFile(device_serial);
								objEvent.event_disc = String.format("%s %s %s", time_event,m_lst_systems.getSystemName(system_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
							}else{
								objEvent.event_disc = String.format("%s %s %s", time_event,m_lst_zones.getZoneName(zone_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
							}
							m_arm_event_list.addEvent(objEvent);	
						}else{
							objEvent.event_disc = String.format("%s %s", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
							m_arm_event_list.addEvent(objEvent);	
						}
						break;
					case 3:
						objEvent.event_disc = String.format("%s %s", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
						m_error_event_list.addEvent(objEvent);
						break;
					default:
						{
							// 1392 falls into this branch because 1392 / 256 = 5, and it is the
							// only default code that gets a zone name.
							if(cid_code == 1392){
								objEvent.event_disc = String.format("%s %s %s", time_event,m_lst_zones.getZoneName(zone_id),ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
							}else{
								objEvent.event_disc = String.format("%s %s", time_event,ContactIDList.getInstance().getContactIDMemo(cid_code,restore_flag));
							}
							m_other_event_list.addEvent(objEvent);	
						}
						break;
				}
				// Every stored event's final text is logged, whichever list received it.
				GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_upload()"+objEvent.event_disc);
			}
		} catch (JSONException ex) {
			GlobalDefine.printmessage("MobileDeviceinfo::rsp_ar_upload() Json parse error");
			ex.printStackTrace();
		}
	}
}
