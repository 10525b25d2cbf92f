/*
 * Declares the operations behind a device's bottom buttons: password checking, device commands,
 * sub-system loading and log loading. Each of the four log kinds (fault, alarm, other, bufang) has
 * three loads. A plain load and a load-more by time both return nothing and take no callback. A
 * cache load answers through a callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

/**
 * 设备底部按钮对应的Model
 */
public interface IDeviceOperateModel {
    void checkPassword(String psd, CommandCallBack callBack);

    void reqBufangOrChefang(CommandCallBack callBack);

    void bufang();

    void chefang();

    void clearAlarm(String deviceSerialNumber);

    void timming(String deviceSerialNumber);

    void restart(String deviceSerialNumber);

    /**
     * Unlike clearAlarm, timming and restart, which take the same serial number, this load answers
     * through a callback.
     */
    void loadAllChildSystemData(String deviceSerialNumber,CommandCallBack callBack);

    void loadFaultLog();

    void loadAlarmLog();

    void loadOtherLog();

    void loadBufangLog();

    void loadFaultLogFromCache(CommandCallBack callBack);

    void loadAlarmLogFromCache(CommandCallBack callBack);

    void loadOtherLogFromCache(CommandCallBack callBack);

    void loadBufangLogFromCache(CommandCallBack callBack);

    /**
     * Only this time-based load reports back through a callback.
     */
    void loadNewAlarmLog(String time, CommandCallBack callBack);

    void loadMoreAlarmLog(String time);

    void loadMoreFaultLog(String time);

    void loadMoreOtherLog(String time);

    void loadMoreBufangLog(String time);

    void updataDeviceLog(CommandCallBack callBack);

    void createDeviceLog(String response, CommandCallBack callBack);
}
