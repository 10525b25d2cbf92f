package com.garvomex.inantersafety.view;

import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.entity.Event;

import java.util.List;

/**
 * Device operation screen: partition list, arm/disarm feedback, and four separate event logs for
 * alarms, arming, faults and other events.
 */
public interface IDeviceOperateView {

    /**
     * 设置log日志list
     */
    void setLogListToTop(int index);

    /**
     * 显示分区表
     * 
     * @param childSystems
     */
    void displayChildSystemList(List<ChildSystem> childSystems);

    /**
     * 更新分区表
     * 
     * @param childSystems
     */
    void updataChildSystemList(List<ChildSystem> childSystems);

    /**
     * 显示撤布防结果
     * 
     * @param errorCode
     */
    void displayBufangOrChefangFeedback(int errorCode);

    /**
     * 结束当前界面
     */
    void finishCurrentPage();

    /**
     * 显示报警通知消息
     * 
     * @param alarmCount
     * @param bufangCount
     * @param faultCount
     * @param otherCount
     */
    void displayNewMessageFlag(int alarmCount, int bufangCount, int faultCount, int otherCount);

    /**
     * 显示报警记录
     * 
     * @param list
     */
    void displayAlarmLog(List<Event> list);

    /**
     * 显示布撤防记录
     * 
     * @param list
     */
    void displayBufangLog(List<Event> list);

    /**
     * 显示故障记录
     * 
     * @param list
     */
    void displayFaultLog(List<Event> list);

    /**
     * 显示其他记录
     * 
     * @param list
     */
    void displayOtherLog(List<Event> list);

}
