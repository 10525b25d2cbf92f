/*
 * Long-lived service that holds the UI's presenters and reacts to response broadcasts on their
 * behalf. Screens bind to it and receive a GarvomexSafetyBinder as IDataTransfer. They register
 * their presenters, then call commit to start a polling thread. Every 2.5 seconds that thread
 * reloads device data and mirrors into the application's background flag whether another package's
 * activity is on top. GarvomexBroadcastReceiver, registered in onCreate for a fixed set of
 * actions, parses each response, shows a toast for the outcome and forwards it to whichever
 * presenters are registered at that moment.
 */
package com.garvomex.inantersafety.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.dallevan.global.MobileAccess;
import com.google.gson.Gson;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.NetState;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.entity.netparse.DeviceNewEvent;
import com.garvomex.inantersafety.entity.netparse.ResponseResult;
import com.garvomex.inantersafety.precenter.IDeviceAddPrecenter;
import com.garvomex.inantersafety.precenter.IDeviceEditPrecenter;
import com.garvomex.inantersafety.precenter.IDeviceOperatePrecenter;
import com.garvomex.inantersafety.precenter.IFragmentDevelopPrecenter;
import com.garvomex.inantersafety.precenter.IFragmentGarvomexPrecenter;
import com.garvomex.inantersafety.precenter.IFragmentMinePrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.util.ToastUtil;

import java.util.List;

public class GarvomexSafetyService extends Service implements Consts {

	private IDeviceEditPrecenter editDevicePrecenter;
	private GarvomexBroadcastReceiver receiver;
	private IFragmentGarvomexPrecenter precenter;
	/**
	 * Created by commit and stopped in onDestroy; it stays null until commit is called.
	 */
	private GarvomexServiceWorkThread thread;
	private IDeviceAddPrecenter addDevicePrecenter;
	private IFragmentMinePrecenter minePrecenter;
	private IDeviceOperatePrecenter operateDevicePrecenter;
	private IFragmentDevelopPrecenter developPrecenter;

	public GarvomexSafetyService() {
		super();
	}

	@Override
	public void onCreate() {
		receiver = new GarvomexBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("rsp_mr_adddevice");
		filter.addAction("rsp_mr_deletedevice");
		filter.addAction("rsp_mr_editdevice");
		filter.addAction("rsp_exit_login");
		filter.addAction("rsp_ar_canclealarm");
		filter.addAction("rsp_ar_timing");
		filter.addAction("rsp_ar_reboot");
		filter.addAction("rsp_ar_upload");
		filter.addAction("rsp_ar_changechildsystem");
		filter.addAction("BROADACTION_DEVSTATE");
		filter.addAction("BROADACTION_NETSTATE");
		filter.addAction("rsp_ar_change_nickname");
		filter.addAction("rsp_mr_edituser");
		filter.addAction("rsp_mr_feedback");
		filter.addAction("rsp_ar_ctrlpasswd");
		filter.addAction("activity_device_operate_finish");
		filter.addAction(ACTION_OPERATE_TIMEOUT);
		filter.addAction("rsp_ar_arm");
		filter.addAction("rsp_ar_disarm");
		filter.addAction("rsp_mr_devicehistory");
		registerReceiver(receiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new GarvomexSafetyBinder();
	}

	@Override
	public void onDestroy() {
		// Stopping only clears the loop flag. The thread ends after its current sleep, up to 2.5
		// seconds later, and may reload device data once more in that time.
		if (thread != null) {
			thread.stopThread();
			thread = null;
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/**
	 * Looks only at the single most recent task. It returns true when that task's top activity
	 * belongs to another package, and false when it belongs to this package or the task list is
	 * empty.
	 */
	public boolean isApplicationBroughtToBackground(Context context) {
	     ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
	     List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);   
	     if (!tasks.isEmpty()) {   
	         ComponentName topActivity = tasks.get(0).topActivity;   
	         if (!topActivity.getPackageName().equals(context.getPackageName())) {   
	             return true;   
	         }   
	     }   
	     return false;   
	}

	/**
	 * Binder returned to every client of onBind. Each setter stores a presenter into the outer
	 * service's fields, replacing any earlier one.
	 */
	class GarvomexSafetyBinder extends Binder implements IDataTransfer {

		@Override
		public void setGarvomexFragmentPrecenter(
				IFragmentGarvomexPrecenter precenter) {
			GarvomexSafetyService.this.precenter = precenter;
		}

		@Override
		public void commit() {
			// Starts the polling loop. The presenter it reads can be registered before or after
			// this call, since the field is checked on every pass.
			thread = new GarvomexServiceWorkThread();
			thread.start();
		}

		@Override
		public void setDeviceEditPrecenter(IDeviceEditPrecenter precenter) {
			GarvomexSafetyService.this.editDevicePrecenter = precenter;
		}

		@Override
		public void setDeviceAddPrecenter(IDeviceAddPrecenter precenter) {
			GarvomexSafetyService.this.addDevicePrecenter = precenter;
		}

		@Override
		public void setMineFragmentPrecenter(IFragmentMinePrecenter precenter) {
			GarvomexSafetyService.this.minePrecenter = precenter;
		}

		@Override
		public void setDeviceOperatePrecenter(IDeviceOperatePrecenter precenter) {
			// Only one operate presenter is kept: the page behind the previous one is finished
			// before the new presenter takes its place.
			if(GarvomexSafetyService.this.operateDevicePrecenter != null){
				GarvomexSafetyService.this.operateDevicePrecenter.finishCurrentPage();
				GarvomexSafetyService.this.operateDevicePrecenter = null;
			}
			GarvomexSafetyService.this.operateDevicePrecenter = precenter;
		}

		@Override
		public void setDevelopFragmentPrecenter(
				IFragmentDevelopPrecenter precenter) {
			GarvomexSafetyService.this.developPrecenter = precenter;
		}

	}

	class GarvomexServiceWorkThread extends Thread {
		/**
		 * Volatile, so a stopThread call made from onDestroy on another thread is seen by the
		 * loop.
		 */
		private volatile boolean isLoop = true;

		public void run() {
			while (isLoop) {
				try {
					// Sleeping before the first load puts the first refresh about 2.5 seconds
					// after commit; an interrupt is only logged and the loop goes on.
					Thread.sleep(2500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (precenter != null) {
					precenter.loadAllDevicesData();
				}
				// The application flag is written only when it differs from what the service sees,
				// so it changes once per switch rather than on every pass.
				if(isApplicationBroughtToBackground(GarvomexSafetyService.this)){
					if(!GarvomexApplication.getApp().isApplicationBroughtToBackground()){
						GarvomexApplication.getApp().setApplicationBroughtToBackground(true);
					}
				}else{
					if(GarvomexApplication.getApp().isApplicationBroughtToBackground()){
						GarvomexApplication.getApp().setApplicationBroughtToBackground(false);
					}
				}
			}
		}

		public boolean isLoop() {
			return isLoop;
		}

		public void setLoop(boolean isLoop) {
			this.isLoop = isLoop;
		}

		public void stopThread() {
			this.setLoop(false);
		}
	}

	public class GarvomexBroadcastReceiver extends BroadcastReceiver implements Consts {

		/**
		 * Holds the last parsed response. Local variables named result in onReceive and makeToast
		 * shadow it, which is why makeToast reads this.result.
		 */
		private ResponseResult result;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("***************************************");
			System.out.println(action);
			System.out.println("***************************************");
			// An action that matches no branch below is ignored.
			if ("rsp_mr_adddevice".equals(action)) {
				// 添加设备
				boolean result = responseBroadcast(intent, "添加设备成功");
				// The add screen is cleared and the device list refreshed only when the response
				// reports success.
				if(result){
					if (addDevicePrecenter != null) {
						addDevicePrecenter.clearScreen();
					}
					if (precenter != null) {
						precenter.updateDevicesData();
					}
				}
			} else if ("rsp_mr_deletedevice".equals(action)) {
				// 删除设备
				responseBroadcast(intent, "删除设备成功");
				// Unlike add and edit, the device list is refreshed whatever the outcome.
				if (precenter != null) {
					precenter.updateDevicesData();
				}
			} else if ("rsp_mr_editdevice".equals(action)) {
				// 修改设备
				boolean result = responseBroadcast(intent, "编辑设备成功");
				if(result){
					editDevicePrecenter.trunBack();
					if (precenter != null) {
						precenter.updateDevicesData();
					}
				}
			} else if ("rsp_exit_login".equals(action)) {
				// 退出登录
				minePrecenter.turnToLogin();
			} else if ("rsp_ar_canclealarm".equals(action)) {
				// 消警回调
				responseBroadcast(intent, "消警成功");
			} else if ("rsp_ar_timing".equals(action)) {
				// 校时回调
				responseBroadcast(intent, "校时成功");
			} else if ("rsp_ar_reboot".equals(action)) {
				responseBroadcast(intent, "重启成功");
			} else if("activity_device_operate_finish".equals(action)){
				// The operate presenter is dropped only while the main page is showing; otherwise
				// the reference is kept.
				if(GarvomexApplication.getApp().isOnMainPage()){
					operateDevicePrecenter = null;
				}
			} else if("rsp_ar_upload".equals(action)){
				// GarvomexNotificationService handles this action too. Here it refreshes the open
				// operate page. It also records the event as a user message of type
				// TYPE_DEVICE_STATE and saves the messages locally.
				if(operateDevicePrecenter != null){
					operateDevicePrecenter.updateChildSystemList();
					operateDevicePrecenter.updateDeviceLog();
				}
				if(developPrecenter != null){
					DeviceNewEvent deviceEvent = new Gson().fromJson(intent.getStringExtra("recvdata"), DeviceNewEvent.class);
					developPrecenter.creatUserMessage(TYPE_DEVICE_STATE, 0, deviceEvent.getEventDesc(), deviceEvent.getUploaddata().getTime_event());
					developPrecenter.saveUserNewsToLocal();
				}
			} else if("rsp_ar_changechildsystem".equals(action)){
				if(operateDevicePrecenter != null){
					operateDevicePrecenter.updateChildSystemList();
				}
			} else if("BROADACTION_DEVSTATE".equals(action)){
				DeviceInfo operateDevice = GarvomexApplication.globalvar.getDeviceInfo();
				if(operateDevice != null){
					// Only a state change for the device currently being operated sends
					// req_finish_current_page; the toast is skipped while the main page is
					// showing.
					if(operateDevice.getDeviceSerialNumber().equals(intent.getStringExtra("serialNumber"))){
						if(!GarvomexApplication.getApp().isOnMainPage()){
							ToastUtil.displayByToast(GarvomexSafetyService.this, "设备网络连结故障，app将退回主页。");
						}
						Intent myIntent = new Intent("req_finish_current_page");
						sendBroadcast(myIntent);
					}
				}
			} else if("BROADACTION_NETSTATE".equals(action)){
				String message = intent.getStringExtra("netstate");
				NetState state = new Gson().fromJson(message, NetState.class);
				// Any other net state is ignored.
				if(state.getNetstate() == STATE_DISCONNECT){
					if(!GarvomexApplication.getApp().isOnMainPage()){
						ToastUtil.displayByToast(GarvomexSafetyService.this, "当前无可用网络，app将退回主页。");
					}
					Intent myIntent = new Intent("req_finish_current_page");
					sendBroadcast(myIntent);
				}
			} else if("rsp_mr_edituser".equals(action)){
				if(responseBroadcast(intent, "修改密码成功")){
					UserInfo userInfo = GarvomexApplication.globalvar.getUserInfo();
					// The new password is taken from the MobileAccess singleton's field, not from
					// the response. The updated UserInfo is then written to storage through
					// FileAccessUtil.
					userInfo.setPassword(MobileAccess.getInstance().m_str_UserPasswd);
					FileAccessUtil.getInstance().saveUserInfo(GarvomexSafetyService.this, userInfo);
				}
			} else if("rsp_mr_feedback".equals(action)){
				responseBroadcast(intent, "提交成功");
			} else if("rsp_ar_ctrlpasswd".equals(action)){
				boolean result = responseBroadcast(intent, "通过验证");
				if(result){
					if(operateDevicePrecenter != null){
						// The flag on the current device is cleared, and bufangOrCheFang runs,
						// only when an operate page is registered.
						GarvomexApplication.globalvar.getDeviceInfo().setNeedCheckBufangPassword(false);
						operateDevicePrecenter.bufangOrCheFang();
					}
				}
			} else if("rsp_ar_change_nickname".equals(action)){
				// No response is parsed here; the save toast and the reload happen whenever a mine
				// presenter is registered.
				if(minePrecenter != null){
					ToastUtil.displayByToast(GarvomexSafetyService.this, "保存成功");
					minePrecenter.loadUserInfo();
				}
			} else if("rsp_ar_arm".equals(action)){
				// With an empty message, success shows no toast, while failure still shows the
				// server's message.
				responseBroadcast(intent, "");
			} else if("rsp_ar_disarm".equals(action)){
				responseBroadcast(intent, "");
			} else if("rsp_mr_devicehistory".equals(action)){
				// The raw JSON is handed to the operate presenter without being parsed.
				String response = intent.getStringExtra("recvdata");
				if(operateDevicePrecenter != null){
					operateDevicePrecenter.createDeviceLog(response);
				}
			}
		}

		/**
		 * Stores the parsed response in the shared field, then lets makeToast decide the outcome
		 * and show any toast.
		 */
		private boolean responseBroadcast(Intent intent, String message) {
			result = parseData(intent);
			return makeToast(message);
		}

		/**
		 * Returns false without a toast when nothing was parsed. Otherwise it returns true only
		 * when getResult() equals "success". Any other value shows getMessage() as a toast and
		 * returns false.
		 */
		private boolean makeToast(String message) {
			boolean result;
			if (this.result == null) {
				return false;
			}
			if ("success".equals(this.result.getResult())) {
				if(!"".equals(message)){
					ToastUtil.displayByToast(GarvomexSafetyService.this,message);
				}
				result = true;
			} else {
				ToastUtil.displayByToast(GarvomexSafetyService.this,
						this.result.getMessage());
				result = false;
			}
			return result;
		}

		/**
		 * Null or empty recvdata yields null without calling Gson.
		 */
		private ResponseResult parseData(Intent intent) {
			String jsonString = intent.getStringExtra("recvdata");
			ResponseResult result;
			if (jsonString != null && !"".equals(jsonString)) {
				Gson gson = new Gson();
				result = gson.fromJson(jsonString, ResponseResult.class);
			}else{
				result = null;
			}
			return result;
		}
	}
}
