/*
 * Presenter for one device's operation page. It keeps the DeviceInfo it was built with, so
 * serial-number calls for child systems, clear alarm, timming and restart all target that device.
 * Logs come in four kinds (alarm, bufang, fault, other), each with a plain load, a paged load from
 * a createTime and a cache load. The plain and paged loads take no callback and update nothing
 * here. createDeviceLog turns a response string into a DeviceLog and routes its events by event
 * type.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.DeviceLog;
import com.garvomex.inantersafety.model.IDeviceOperateModel;
import com.garvomex.inantersafety.model.impl.DeviceOperateModel;
import com.garvomex.inantersafety.precenter.IDeviceOperatePrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.view.IDeviceOperateView;
import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.entity.Event;
import com.garvomex.library_v1.util.ListUtil;

import java.util.List;

public class DeviceOperatePrecenter implements IDeviceOperatePrecenter, Consts {

	/**
	 * Supplies the serial number for every device-targeted model call, so it must be non-null
	 * before any of those calls.
	 */
	private DeviceInfo deviceInfo;
	private IDeviceOperateModel model;
	private IDeviceOperateView view;

	public DeviceOperatePrecenter(IDeviceOperateView view, DeviceInfo deviceInfo, Context context) {

		this.model = new DeviceOperateModel(context);

		this.view = view;

		this.deviceInfo = deviceInfo;

	}

	@Override
	public void loadAlarmLog() {

		model.loadAlarmLog();

	}

	@Override
	public void loadMoreAlarmLog(String createTime) {

		model.loadMoreAlarmLog(createTime);

	}

	@Override
	public void loadAlarmLogFromCache() {

		model.loadAlarmLogFromCache(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				DeviceLog deviceLog = (DeviceLog) data;

				view.displayAlarmLog(deviceLog.getEvents());
				// Only the alarm cache load resets the list to position 0 after display. The
				// bufang, fault and other cache loads leave the scroll position alone.
				view.setLogListToTop(0);
				
			}
		});
		
	}

	@Override
	public void loadBufangLog() {

		model.loadBufangLog();

	}

	@Override
	public void loadMoreBufangLog(String createTime) {

		model.loadMoreBufangLog(createTime);
		
	}

	@Override
	public void loadBufangLogFromCache() {
		
		model.loadBufangLogFromCache(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				DeviceLog deviceLog = (DeviceLog) data;

				view.displayBufangLog(deviceLog.getEvents());

				
			}
		});
		
	}

	
	@Override
	public void loadFaultLog() {

		model.loadFaultLog();

	}

	@Override
	public void loadMoreFaultLog(String createTime) {

		model.loadMoreFaultLog(createTime);
		
	}

	@Override
	public void loadFaultLogFromCache() {
	
		model.loadFaultLogFromCache(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				DeviceLog deviceLog = (DeviceLog) data;

				view.displayFaultLog(deviceLog.getEvents());
				
			}
		});
		
	}

	@Override
	public void loadOtherLog() {
		
		model.loadOtherLog();
		
	}

	@Override
	public void loadMoreOtherLog(String createTime) {

		model.loadMoreOtherLog(createTime);
		
	}

	@Override
	public void loadOtherLogCache() {
		
		// Same pattern as the other cache loads: cast to DeviceLog and show its events, without
		// the scroll reset used for alarms.
		model.loadOtherLogFromCache(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				DeviceLog deviceLog = (DeviceLog) data;

				view.displayOtherLog(deviceLog.getEvents());
				
			}
		});
		
	}
	
	@Override
	public void createDeviceLog(String response) {

		model.createDeviceLog(response,new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				DeviceLog fromInternetDeviceLog = (DeviceLog) data;
				
				List<Event> events = fromInternetDeviceLog.getEvents();
				
				// route the events to the list matching their event type
				switch (fromInternetDeviceLog.getEventType()) {

				// There is no default branch, so an event type equal to none of the four constants
				// leaves every list unchanged.
				case TYPE_EVENT_ALARM:
					
					view.displayAlarmLog(events);
					
					break;

				case TYPE_EVENT_BUFANG:

					view.displayBufangLog(events);
					
					break;

				case TYPE_EVENT_FAULT:

					view.displayFaultLog(events);
					
					break;

				case TYPE_EVENT_OTHER:
					
					view.displayOtherLog(events);
					
					break;
					
				}
				
			}
		});
		
	}

	@Override
	public void updateDeviceLog() {

		model.updataDeviceLog(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				// The model must supply at least four integers. They are read by position, 0 to 3,
				// and passed in that order; a shorter list throws IndexOutOfBoundsException.
				List<Integer> result = (List<Integer>) data;

				view.displayNewMessageFlag(result.get(0), result.get(1), result.get(2), result.get(3));
				
			}
		});
		
	}
	
	@Override
	public void loadAllChildSystemData() {

		model.loadAllChildSystemData(deviceInfo.getDeviceSerialNumber(), new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {

				List<ChildSystem> childSystems = (List<ChildSystem>) data;
				
				// Stores the full list in globalvar before display, so later reads of globalvar's
				// child systems get this list. updateChildSystemList skips this step.
				GarvomexApplication.globalvar.setChildsystems(childSystems);

				view.displayChildSystemList(ListUtil.getChildDisplayList(childSystems));
				
			}
		});
		
	}

	@Override
	public void updateChildSystemList() {

		model.loadAllChildSystemData(deviceInfo.getDeviceSerialNumber(), new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {
				
				List<ChildSystem> childSystems = (List<ChildSystem>) data;
				
				// Makes the same model request as loadAllChildSystemData, but leaves the global
				// copy unchanged and calls the view's update method instead of its display method.
				view.updataChildSystemList(ListUtil.getChildDisplayList(childSystems));
				
			}
		});
		
	}

	@Override
	public void reqBufang() {

		// No callback is passed, so the view is not updated from here. In this class, feedback
		// reaches the view through bufangOrCheFang or checkPassword.
		model.bufang();
		
	}

	@Override
	public void reqChefang() {

		model.chefang();
		
	}
	
	
	@Override
	public void bufangOrCheFang() {

		model.reqBufangOrChefang(new CommandCallBack() {

			@Override
			public void onDataLoad(Object data) {
				
				int feedback = (Integer) data;
				
				view.displayBufangOrChefangFeedback(feedback);
				
			}
		});
		
	}

	@Override
	public void checkPassword(String inputPassword) {

			model.checkPassword(inputPassword, new CommandCallBack() {
				
				@Override
				public void onDataLoad(Object data) {
					
					// Uses the same displayBufangOrChefangFeedback call as bufangOrCheFang, so the
					// password check result reaches the view as an integer feedback code in the
					// same way.
					int feedback = (Integer) data;

					view.displayBufangOrChefangFeedback(feedback);
					
				}
			});
		
	}

	@Override
	public void clearAlarm() {
		
		// clearAlarm, timming and restart all target the device given to the constructor and take
		// no callback.
		model.clearAlarm(deviceInfo.getDeviceSerialNumber());
		
	}

	@Override
	public void timming() {

		model.timming(deviceInfo.getDeviceSerialNumber());
		
	}

	@Override
	public void restart() {

		model.restart(deviceInfo.getDeviceSerialNumber());
		
	}

	@Override
	public void finishCurrentPage() {
		
		view.finishCurrentPage();
		
	}
	
}
