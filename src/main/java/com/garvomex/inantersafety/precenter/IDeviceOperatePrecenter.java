/*
 * Presenter contract for the device operation screen. It covers restart, arm and disarm, alarm
 * clearing, password checks, timing, child system data and four log kinds. Each log kind has a
 * first load, a load-more keyed by a creation time string, and a load from cache.
 */
package com.garvomex.inantersafety.precenter;

/**
 * 设备操作界面Precenter
 */
public interface IDeviceOperatePrecenter {
	void restart();
	void loadAlarmLog();
	void loadFaultLog();
	void loadBufangLog();
	void loadOtherLog();
	void loadMoreOtherLog(String createTime);
	
	void timming();
	//退出当前界面
	void finishCurrentPage();
	//布防或撤防
	void bufangOrCheFang();
	void checkPassword(String inputPassword);
	//设备撤防
	void reqChefang();
	void reqBufang();
	//清除报警状态
	void clearAlarm();
	
	
    // 获取到子系统Map数据后，解析并转换成homeView的父View和子View   创建数据
    void updateChildSystemList();
	
	void loadAllChildSystemData();
	void loadMoreAlarmLog(String createtime);
	void loadMoreFaultLog(String createtime);
	void loadMoreBufangLog(String createtime);
	
	void updateDeviceLog();//更新日志到最新数据
	
	void loadAlarmLogFromCache();
	void loadFaultLogFromCache();
	
	void loadBufangLogFromCache();
	void loadOtherLogCache();
	void createDeviceLog(String response);

}
