/*
 * Keeps the in-memory event logs, sub-system list and new-event counts for the currently selected
 * alarm host, and sends arm, disarm and maintenance commands to it through MobileAccess. History
 * loading is split in two: the load methods only send a query, and the records reach a log only
 * when a response string is passed to createDeviceLog, which picks the target log by the
 * response's querytype. Cache loaders instead copy events already held by MobileAccess and report
 * the log at once through the CommandCallBack. The host serial number is mostly re-read from
 * GarvomexApplication.globalvar on each call, while deviceInfo is captured once at construction.
 * Command results all go to CommandManager.checkresult.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;

import com.dallevan.global.AlarmHostEvent;
import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileDeviceinfo;
import com.dallevan.global.MobileDevicesystem;
import com.google.gson.Gson;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.DeviceLog;
import com.garvomex.inantersafety.model.IDeviceOperateModel;
import com.garvomex.inantersafety.util.CheckPasswordThread;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.CommandManager;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.entity.DeviceHistoryEvents;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.entity.Event;
import com.garvomex.library_v1.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Description: 设备操作相关model
 */
public class DeviceOperateModel implements IDeviceOperateModel, Consts {

    private Context context;

    private List<ChildSystem> childSystems;

    /**
     * Captured once in the constructor; loadXxxLog, addToEventList and reqBufangOrChefang read it,
     * so a later device switch in globalvar is not seen by those methods on this instance.
     */
    private DeviceInfo deviceInfo;

    /**
     * Each log is one long-lived object filled by both the cache loaders and createDeviceLog, and
     * the same instance is handed to callbacks every time.
     */
    private DeviceLog alarmLog;
    private DeviceLog bufangLog;
    private DeviceLog faultLog;
    private DeviceLog otherLog;

    /**
     * Static, so it is shared by every instance: one direct toggle by any model makes later
     * toggles ask for confirmation, until a password check sets it back to true.
     */
    private static boolean firstOperate = true; // 刚集成的 布防or撤防operate 是不需要弹出密码对话框 的

    /**
     * All collections are created here so later methods can clear and append without null checks;
     * the device info must already be set in globalvar.
     */
    public DeviceOperateModel(Context context) {
        this.context = context;
        deviceInfo = GarvomexApplication.globalvar.getDeviceInfo();
        if (childSystems == null){
            childSystems = new ArrayList<>();
        }
        if (bufangLog == null){
            bufangLog = new DeviceLog();
        }
        if (alarmLog == null){
            alarmLog = new DeviceLog();
        }
        if (faultLog == null){
            faultLog = new DeviceLog();
        }
        if (otherLog == null){
            otherLog = new DeviceLog();
        }
        if (DICNewMessageCount == null){
            DICNewMessageCount = new ArrayList<>();
        }
    }

    @Override
    public void loadAlarmLog() {
        // Clearing before the query means the reply from createDeviceLog starts a fresh list; the
        // same pattern is used for the arm, fault and other logs.
        alarmLog.clear();
        String serialNumber = deviceInfo.getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getAlarmEvent();
        // Queries backwards from the current time; nothing returns here, and the log stays empty
        // until the response goes through createDeviceLog.
        requestHistoryLog(TYPE_EVENT_ALARM,SELECT_FROM_CURRENT_TIME,SELECT_BEFORE_SET_TIME); //历史
    }

    @Override
    public void loadMoreAlarmLog(String time) {
        // time is the bound for the next older page; its records are appended after the existing
        // ones by addToEventList.
        requestHistoryLog(TYPE_EVENT_ALARM, time, SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadAlarmLogFromCache(CommandCallBack callBack) {
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getAlarmEvent();
        // Each cached entry is inserted at index 0, so the cached order is reversed and put ahead
        // of existing entries: cached [a, b, c] gives [c, b, a, ...]. The log is not cleared here,
        // so a second call adds the same entries again.
        if (events != null && events.size() != 0) {
            for (int i = 0; i < events.size(); i++) {
                Event event = new Event();
                event.setDescribe(events.get(i).event_disc);
                alarmLog.getEvents().add(0,event);
            }
        }
        callBack.onDataLoad(alarmLog);
    }

    @Override
    public void loadNewAlarmLog(String time, CommandCallBack callBack) {
        // Same query as the history request but with SELECT_AFTER_SET_TIME, asking for records
        // newer than time.
        requestHistoryLog(TYPE_EVENT_ALARM, time, SELECT_AFTER_SET_TIME);
    }

    @Override
    public void loadBufangLog() {
        bufangLog.clear();
        String serialNumber = deviceInfo.getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getArmEvent();
        requestHistoryLog(TYPE_EVENT_BUFANG,SELECT_FROM_CURRENT_TIME,SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadMoreBufangLog(String time) {
        requestHistoryLog(TYPE_EVENT_BUFANG, time, SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadBufangLogFromCache(CommandCallBack callBack) {
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getArmEvent();
        if (events != null && events.size() != 0) {
            for (int i = 0; i < events.size(); i++) {
                Event event = new Event();
                // Only the arm/disarm cache copies restore_flag; the other cache loaders copy just
                // the description.
                event.setRestoreflag(events.get(i).restore_flag);
                event.setDescribe(events.get(i).event_disc);
                bufangLog.getEvents().add(0,event);
            }
        }
        callBack.onDataLoad(bufangLog);
    }

    @Override
    public void loadFaultLog() {
        faultLog.clear();
        String serialNumber = deviceInfo.getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getErrorEvent();
        requestHistoryLog(TYPE_EVENT_FAULT,SELECT_FROM_CURRENT_TIME,SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadMoreFaultLog(String time) {
        requestHistoryLog(TYPE_EVENT_FAULT, time, SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadFaultLogFromCache(CommandCallBack callBack) {
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getErrorEvent();
        if (events != null && events.size() != 0) {
            for (int i = 0; i < events.size(); i++) {
                Event event = new Event();
                event.setDescribe(events.get(i).event_disc);
                faultLog.getEvents().add(0,event);
            }
        }
        callBack.onDataLoad(faultLog);
    }

    @Override
    public void loadOtherLog() {
        otherLog.clear();
        String serialNumber = deviceInfo.getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getOtherEvent();
        requestHistoryLog(TYPE_EVENT_OTHER,SELECT_FROM_CURRENT_TIME,SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadMoreOtherLog(String time) {
        requestHistoryLog(TYPE_EVENT_OTHER, time, SELECT_BEFORE_SET_TIME);
    }

    @Override
    public void loadOtherLogFromCache(CommandCallBack callBack) {
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        List<AlarmHostEvent> events = MobileAccess.getInstance().getDeviceInfo(serialNumber).getOtherEvent();
        if (events != null && events.size() != 0) {
            for (int i = 0; i < events.size(); i++) {
                Event event = new Event();
                event.setDescribe(events.get(i).event_disc);
                otherLog.getEvents().add(0,event);
            }
        }
        callBack.onDataLoad(otherLog);
    }

    /**
     * 请求事件日志的历史数据
     * @param querytype        1为报警记录，3为故障记录,4为布撤防记录，5为其他记录
     * @param querytime        查询截止时间
     * @param querymode        0为历史数据请求，1为最新数据请求
     * */
    private void requestHistoryLog(int querytype, String querytime, int querymode) {
        String serialnumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        // The library call takes time before type, which is a different order from this method's
        // parameters; keep it when editing.
        MobileAccess.getInstance().req_mr_devicehistory(serialnumber, querytime, querytype, querymode);
    }

    /**
     * 根据response的事件类型 判断对哪个list事件集合添加数据
     * @param response 回包
     * */
    @Override
    public void createDeviceLog(String response,CommandCallBack callBack) {
        Gson gson = new Gson();
        // The JSON must carry querytype and records; the querytype decides which log grows, not
        // which load method was called.
        DeviceHistoryEvents deviceHistoryEvents = gson.fromJson(response, DeviceHistoryEvents.class);
        int qyeryType = deviceHistoryEvents.getQuerytype();
        switch (qyeryType) {
            case TYPE_EVENT_ALARM:  // 报警
                addToEventList(deviceHistoryEvents,alarmLog);
                callBack.onDataLoad(alarmLog);
                break;
            case TYPE_EVENT_FAULT: // 故障
                addToEventList(deviceHistoryEvents,faultLog);
                callBack.onDataLoad(faultLog);
                break;
            case TYPE_EVENT_BUFANG:  // 布防
                addToEventList(deviceHistoryEvents,bufangLog);
                callBack.onDataLoad(bufangLog);
                break;
            case TYPE_EVENT_OTHER: // 其他
                addToEventList(deviceHistoryEvents,otherLog);
                callBack.onDataLoad(otherLog);
                break;
            // An unknown querytype changes no log and never calls the callback, so a waiting
            // caller gets no reply.
            default:
                break;
        }
    }

    private void addToEventList(DeviceHistoryEvents deviceHistoryEvents,DeviceLog deviceLog){
        // The log is stamped with the type of the latest response, so it matches whichever query
        // last filled it.
        deviceLog.setEventType(deviceHistoryEvents.getQuerytype());
        List<Event> allEvents = deviceLog.getEvents();
        List<Event> tempEvents = deviceHistoryEvents.getRecords();
        String serialNumber = deviceInfo.getDeviceSerialNumber();
        // An empty page only shows a toast and leaves the log as it was, which is how paging
        // backwards learns it has reached the end.
        if (tempEvents.size() == 0){
            ToastUtil.displayByToast(GarvomexApplication.getApp(),"已无历史数据");
        }else {
            for (int i = 0; i < tempEvents.size(); i++) {
                Event event = tempEvents.get(i);
                //根据事件代码生成事件描述
                String str = MobileAccess.getInstance().getDeviceInfo(serialNumber).getEventDesc( event.getTime_event(),  event.getRestoreflag(),  event.getCidcode(),  event.getHost_addr(),  event.getDevice_addr(),  event.getSystem_id(),  event.getZone_id(),  event.getUser_id());
                event.setDescribe(str);
                event.setEventType(deviceHistoryEvents.getQuerytype());
                allEvents.add(event);
            }
        }
    }

    /**
     * One list reused for every update, so a receiver that keeps the reference sees it change on
     * the next call.
     */
    private List<Integer> DICNewMessageCount;

    @Override
    public void updataDeviceLog(CommandCallBack callBack){
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        MobileDeviceinfo deviceinfo = MobileAccess.getInstance().getDeviceInfo(serialNumber);

        // Clearing first keeps exactly four entries in fixed order: index 0 alarm, 1 arm/disarm, 2
        // fault, 3 other; receivers read them by position.
        DICNewMessageCount.clear();
        int newAlarmCount = deviceinfo.getAlarmEventCount();
        int newBufangCount = deviceinfo.getArmEventCount();
        int newErrorCount = deviceinfo.getErrorEventCount();
        int newOtherCount = deviceinfo.getOtherEventCount();
        Collections.addAll(DICNewMessageCount,newAlarmCount,newBufangCount,newErrorCount,newOtherCount);
        callBack.onDataLoad(DICNewMessageCount);
    }


    /**
     * 加载Device内所有 子系统
     * */
    @Override
    public void loadAllChildSystemData(String serialnumber,CommandCallBack callBack) {
        MobileDeviceinfo deviceinfo = MobileAccess.getInstance().getDeviceInfo(serialnumber);
        // Rebuilds the shared childSystems list from the library's map for the given serial, not
        // the globalvar device.
        Map<Integer, MobileDevicesystem> allSystems = deviceinfo.getDevicesystemList().getAllSystems();
        childSystems.clear();
        Collection<MobileDevicesystem> childsystems = allSystems.values();
        for (MobileDevicesystem system : childsystems) {
            ChildSystem childSystem = new ChildSystem();
            childSystem.setSystemId(system.m_int_systemNumber);
            childSystem.setName(system.m_str_systemName);
            childSystem.setIconId(system.m_int_resIcon);
            // Only the value 1 counts as used; any other value gives false.
            childSystem.setUsed(system.m_int_isUsed == 1);
            childSystem.setSystemState(system.m_int_systemState);
            childSystem.setTimeBufang(system.m_str_timeArm);
            childSystem.setTimeChefang(system.m_str_timeDisarm);
            // Entries with an id of 0 or below are dropped, so systems with ids 0, 2, 1 produce
            // [1, 2] after sorting.
            if (childSystem.getSystemId()>0) {
                childSystems.add(childSystem);
            }
        }

        // Collections.sort relies on ChildSystem's own natural ordering.
        Collections.sort(childSystems); // 按编号排序

        callBack.onDataLoad(childSystems);
    }

    @Override
    public void reqBufangOrChefang(CommandCallBack callBack) {
        ChildSystem currentChild = GarvomexApplication.globalvar.getChild();
        boolean bufangOrChefangDialogEnable = GarvomexApplication.globalvar.getLocalSetting().isDialogEnable();
        // With no sub-system selected, nothing is sent and the callback is not called.
        if (currentChild != null) {
            // A pending password check wins over the current state and resets firstOperate, so the
            // next toggle after it runs without confirmation.
            if (deviceInfo.isNeedCheckBufangPassword()){
                firstOperate = true;
                callBack.onDataLoad(STATE_PASSWORD_DISABLE);
            } else if (currentChild.getSystemState() == ChildSystem.STATE_BUFANG) {
                // Trace with the dialog setting on: the first toggle disarms at once and sets
                // firstOperate false; the next toggle only reports STATE_SYSTEM_BUFANG and sends
                // nothing. With the setting off, every toggle runs directly.
                if (bufangOrChefangDialogEnable && !firstOperate) {
                    callBack.onDataLoad(STATE_SYSTEM_BUFANG);
                } else {
                    chefang();
                    firstOperate = false;
                }
            } else if (currentChild.getSystemState() == ChildSystem.STATE_CHEFANG) {
                if (bufangOrChefangDialogEnable && !firstOperate) {
                    callBack.onDataLoad(STATE_SYSTEM_CHEFANG);
                } else {
                    bufang();
                    firstOperate = false;
                }
            } else if (currentChild.getSystemState() == ChildSystem.STATE_UNUSED) {
                // States other than the three checked here leave the callback uncalled.
                callBack.onDataLoad(STATE_SYSTEM_UNUSED);
            }
        }
    }

    @Override
    public void bufang() {
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        int currentChild = GarvomexApplication.globalvar.getChild().getSystemId();
        // The system id is passed as a decimal string, e.g. id 3 becomes "3".
        int result = MobileAccess.getInstance().getDeviceInfo(serialNumber).req_ar_arm("0", "" + currentChild);
        CommandManager.checkresult(result);
        CheckPasswordThread checkPasswordThread = GarvomexApplication.getApp().getThread();
        // The password thread may not exist yet; when it does, its index is reset after each arm
        // or disarm request.
        if (checkPasswordThread != null){
            checkPasswordThread.resetIndex();
        }
    }

    @Override
    public void chefang() {
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        int currentChild = GarvomexApplication.globalvar.getChild().getSystemId();
        int result = MobileAccess.getInstance().getDeviceInfo(serialNumber).req_ar_disarm("0", "" + currentChild);
        CommandManager.checkresult(result);
        CheckPasswordThread checkPasswordThread = GarvomexApplication.getApp().getThread();
        if (checkPasswordThread != null){
            checkPasswordThread.resetIndex();
        }
    }

    /**
     * 校验控制密码
     * */
    @Override
    public void checkPassword(String password,CommandCallBack callBack){
        String serialNumber = GarvomexApplication.globalvar.getDeviceInfo().getDeviceSerialNumber();
        // The outcome is handled only by CommandManager.checkresult; the callback is not used
        // here.
        int result = MobileAccess.getInstance().getDeviceInfo(serialNumber).req_ar_ctrlpasswd(password);
        CommandManager.checkresult(result);
    }

    @Override
    public void clearAlarm(String serialnumber) {
        int result = MobileAccess.getInstance().getDeviceInfo(serialnumber).req_ar_canclealarm();
        CommandManager.checkresult(result);
    }

    @Override
    public void timming(String serialnumber) {
        int result = MobileAccess.getInstance().getDeviceInfo(serialnumber).req_ar_timing();
        CommandManager.checkresult(result);
    }

    @Override
    public void restart(String serialnumber) {
        int result = MobileAccess.getInstance().getDeviceInfo(serialnumber).req_ar_reboot();
        CommandManager.checkresult(result);
    }
}
