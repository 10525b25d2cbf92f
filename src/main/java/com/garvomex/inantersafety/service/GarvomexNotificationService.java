/*
 * Background service that turns "rsp_ar_upload" broadcasts into device notifications. Each
 * broadcast's JSON is parsed into a DeviceNewEvent, and the device is looked up by serial number
 * in globalvar. The local settings then decide whether an alarm notification, a bufang
 * notification, or both are shown through NotificationUtil. Alarm notifications appear whether or
 * not the app is in front. Bufang ones appear only while the application flags itself as in the
 * background.
 */
package com.garvomex.inantersafety.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.google.gson.Gson;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.entity.netparse.DeviceNewEvent;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.NotificationUtil;
import com.garvomex.library_v1.entity.DeviceInfo;

import java.util.List;

public class GarvomexNotificationService extends Service implements Consts{
	
	private BroadcastReceiver receiver;

	public GarvomexNotificationService() {
		super();
	}

	@Override
	public void onCreate() {
		// Keeps a repeated onCreate on this instance from registering a second receiver; onDestroy
		// unregisters the one registered here.
		if(receiver == null){
			receiver = new DeviceEventReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("rsp_ar_upload");
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	class DeviceEventReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String response = intent.getStringExtra("recvdata");
			DeviceNewEvent deviceEvent = new Gson().fromJson(response, DeviceNewEvent.class);
			DeviceInfo newOne = getDevice(deviceEvent.getSerialnumber());
			// Both checks are plain substring tests on the same description, so one event can
			// match both and produce two notifications.
			boolean isAlarmEvnent = deviceEvent.getEventDesc().contains("报警");
			boolean isBufangEvnent = deviceEvent.getEventDesc().contains("防");
			boolean soundEnable = GarvomexApplication.globalvar.getLocalSetting().isNotificationSoundEnable();
			LocalSettingInfo settingInfo = GarvomexApplication.globalvar.getLocalSetting();
			if(isAlarmEvnent && settingInfo.isAlarmNotificationEnable()){
				// The notification content drops the first ten characters of the event
				// description.
				String content = deviceEvent.getEventDesc().substring(10);
				String ticker = "您有设备发生安全报警，请留意查看!";
				NotificationUtil util = NotificationUtil.getInstance().initUtil(GarvomexApplication.getApp());
				util.showDeviceNotification(newOne,content,ticker,soundEnable,GarvomexApplication.getApp().getCls());
			}
			if(GarvomexApplication.getApp().isApplicationBroughtToBackground() && isBufangEvnent && settingInfo.isBufangNotificationEnable()){
				String content = deviceEvent.getEventDesc().substring(10);
				String ticker = "您有设备发生布撤防变更。";
				NotificationUtil util = NotificationUtil.getInstance().initUtil(GarvomexApplication.getApp());
				util.showDeviceNotification(newOne, content, ticker, soundEnable,GarvomexApplication.getApp().getCls());
			}
		}
	}
	
	/**
	 * Linear scan of the cached device list. It returns null when no serial number matches, and
	 * that null is passed on to the notification as it is.
	 */
	private DeviceInfo getDevice(String serialNumber){
		List<DeviceInfo> devices = GarvomexApplication.globalvar.getDevices();
		DeviceInfo info = null;
		for(DeviceInfo deviceInfo : devices){
			if(deviceInfo.getDeviceSerialNumber().equals(serialNumber)){
				info = deviceInfo;
				break;
			}
		}
		return info;
		
	}
}
