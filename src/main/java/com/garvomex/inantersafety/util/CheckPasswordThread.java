/*
 * Counts down once per second from defaultTime (60 unless changed). When the count reaches zero,
 * every device in the global list is marked as needing its arming password checked again, and the
 * count restarts. resetIndex restarts the count, setPasswordUsefulTime changes the period, and
 * stopPasswordThread ends the loop after its current sleep.
 */
package com.garvomex.inantersafety.util;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.library_v1.entity.DeviceInfo;

import java.util.List;

public class CheckPasswordThread extends Thread {
	private volatile boolean isLoop = true;
	private volatile int defaultTime = 60;// 密码有效使用时间
	private volatile int index = defaultTime;

	@Override
	public void run() {
		while (isLoop) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			index--;
			if (index == 0) {
				List<DeviceInfo> lists = GarvomexApplication.globalvar.getDevices();
				for (DeviceInfo info : lists) {
					info.setNeedCheckBufangPassword(true);
				}
				index = defaultTime;
			}
		}
	}

	public void setPasswordUsefulTime(int time) {
		this.defaultTime = time;
		index = defaultTime;
	}

	public void resetIndex() {
		index = defaultTime;
	}

	public void stopPasswordThread() {
		isLoop = false;
	}
	public void resetAllDevices(){
		List<DeviceInfo> lists = GarvomexApplication.globalvar.getDevices();
		for (DeviceInfo info : lists) {
			info.setNeedCheckBufangPassword(true);
		}
	}
}
