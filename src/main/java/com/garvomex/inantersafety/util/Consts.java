/*
 * Shared constants: event and device type codes, time-selection modes, result codes for password,
 * save and nickname operations, connection and system states, and broadcast action strings. As
 * interface fields they are implicitly public static final, so implementing classes can use them
 * unqualified.
 */
package com.garvomex.inantersafety.util;

import com.dallevan.global.GlobalDefine;

public interface Consts {

	/**
	 * TYPE_EVENT_BUFANG and TYPE_TEST_STATE both equal 4, and the device codes below reuse 0 to 3.
	 * A value's meaning therefore depends on which group the caller compares it against.
	 */
	int TYPE_EVENT_FAULT = 3;
	int TYPE_EVENT_ALARM = 1;
	int TYPE_EVENT_BUFANG = 4;
	int TYPE_EVENT_OTHER = 5;
	int TYPE_TEST_STATE = 4;
	int TYPE_DEVICE_STATE = 0;
	int TYPE_DEVICE_ACOUNT = 1;
	int TYPE_DEVICE_PREPAIR = 2;
	int TYPE_HOLIDY_WISH = 3;

	int SELECT_BEFORE_SET_TIME = 0;
	int SELECT_AFTER_SET_TIME = 1;
	String SELECT_FROM_CURRENT_TIME = "";

	/**
	 * Together with the save and nickname codes below, these take each value from 5 to 15 exactly
	 * once.
	 */
	int CHANGE_PASSWORD_OLD_PASSWORD_EMPTEY = 10;
	int CHANGE_PASSWORD_NEW_PASSWORD_EMPTEY = 11;
	int CHANGE_PASSWORD_NEW_PASSWORD_ERROR = 12;
	int CHANGE_PASSWORD_EMAIL_EMPTEY = 13;
	int CHANGE_PASSWORD_EMAIL_ERROR = 14;
	int CHANGE_PASSWORD_OLD_PASSWORD_ERROR = 15;
	int SAVE_SUCCESS = 5;
	int SAVE_FALSE_BY_INFO_INCOMPLETE = 6;
	int SAVE_FALSE_BY_INFO_ERROR = 7;
	int EDIT_NICKNAME_SUCCESS = 8;
	int EDIT_NICKNAME_FALSE = 9;

	/**
	 * Connection states use large values, so they cannot collide with the small result codes in
	 * this interface.
	 */
	int STATE_CONNECTED = 8192;
	int STATE_RECONNECT = 8193;
	int STATE_CONNECTING = 8195;
	int STATE_DISCONNECT = 8196;

	/**
	 * Values 18 to 23 here and below continue the result-code numbering without reusing any
	 * earlier code.
	 */
	int STATE_PASSWORD_DISABLE = 18;
	int STATE_SYSTEM_BUFANG = 19;
	int STATE_SYSTEM_CHEFANG = 20;
	int STATE_SYSTEM_UNUSED = 21;

	int CHECK_PASSWORD_SUCCESS = 22;
	int CHECK_PASSWORD_ERROR = 23;
	
	/**
	 * Taken from GlobalDefine, so this action always matches that library's timeout constant.
	 */
	String ACTION_OPERATE_TIMEOUT = GlobalDefine.COMMAND_REQUEST_TIMEOUT_BROADRECEIVER; // 广播 - 命令超时广播
	String ACTION_APP_START = "app_run_on_front"; // 广播 - APP启动成功
	String ACTION_APP_EXIT = "app_run_on_back"; // 广播 - APP退出成功
	String ACTION_LOGIN_RESPONSE = "rsp_mr_login"; // 广播 - 登录响应广播
	String PERMISSION_BROADCAST = "com.garvomex.inantersafety.permission.BROADCAST"; // 签名权限 - 只收本应用发出的广播
	String ACTION_EXIT_LOGIN_RESPONSE = "rsp_exit_login"; // 广播 - 注销响应广播
	String ACTION_CHANGE_PASSWORD_RESPONSE = "rsp_mr_edituser"; // 广播 - 修改密码响应广播
	String ACTION_CHEFANG_RESPONSE = "rsp_ar_disarm"; // 广播 - 撤防响应广播
	String ACTION_BUFANG_RESPONSE = "rsp_ar_arm"; // 广播 - 布防响应广播
	String ACTION_RESTART_RESPONSE = "rsp_ar_reboot"; // 广播 - 重启响应广播
	String ACTION_UPLOAD_RESPONSE = "rsp_ar_upload"; // 广播 - 设备上报响应广播
	String ACTION_TIMMING_RESPONSE = "rsp_ar_timing"; // 广播 -定时响应广播
	String ACTION_FIND_PASSWORD_RESPONSE = "rsp_mr_getpasswd"; // 广播 -
																// 找回密码响应广播
	String ACTION_EDIT_DEVICE_RESPONSE = "rsp_mr_editdevice"; // 修改设备响应广播
	String ACTION_DELETE_DEVICE_RESPONSE = "rsp_mr_deletedevice"; // 删除设备响应广播
	String ACTION_ADD_DEVICE_RESPONSE = "rsp_mr_adddevice"; // 添加设备响应广播
	String ACTION_SERCH_HISTORY_EVENTS = "rsp_mr_devicehistory"; // 查找历史事件响应广播
	String ACTION_CLEAR_ALAR_RESPONSE = "rsp_ar_canclealarm"; // 清除警报
	String ACTION_CHANGE_NICKNAME_RESPONSE = "rsp_ar_change_nickname"; // 更改子系统的昵称响应广播
	String ACTION_MOBILE_NET_STATE_RESPONSE = "BROADACTION_NETSTATE"; // 手机网络状态广播
	String ACTION_DEVICE_NET_STATE_RESPONSE = "BROADACTION_DEVSTATE"; // 设备网络状态广播
	String ACTION_CHANGE_CHILDSYSTEM_RESPONSE = "rsp_ar_changechildsystem"; // 更改子系统响应广播
	String ACTION_FINISH_CURRENTPAGE = "req_finish_current_page"; //结束当前页面广播
	String ACTION_OPERATE_ACTIVITY_FINISH = "activity_device_operate_finish"; //结束当前页面广播
	String ACTION_CHECK_BUFANG_PASSWORD_RESPONSE = "rsp_ar_ctrlpasswd"; //检测布防密码广播
	


}
