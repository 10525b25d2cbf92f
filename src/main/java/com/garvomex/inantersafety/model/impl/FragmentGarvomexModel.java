/*
 * Copies the device table from the MobileAccess singleton into entries of the shared device list,
 * then calls the callback with null so the caller reads that shared list itself. updateDevicesData
 * simply reruns the full load. deleteDevice passes a serial number to the SDK and hands the
 * returned code to CommandManager.checkresult.
 */
package com.garvomex.inantersafety.model.impl;

import android.content.Context;

import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileDeviceinfo;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IFragmentGarvomexModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.CommandManager;
import com.garvomex.library_v1.entity.DeviceInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Copies the SDK's device table into the shared device list held by GarvomexApplication.globalvar.
 */
public class FragmentGarvomexModel implements IFragmentGarvomexModel{

    private List<DeviceInfo> lists;

    private Context context;

    public FragmentGarvomexModel(Context context) {
        this.context = context;

    }

    @Override
    public void loadAllDevicesData(CommandCallBack callback) {

        Map<String,MobileDeviceinfo> alldevices = MobileAccess.getInstance().getAllDevices();
        Collection<MobileDeviceinfo> deviceinfos = alldevices.values();

        // getDevices is given the map's size, and its entries are indexed in step with the map's
        // iteration, so the list must hold at least that many entries.
        lists = GarvomexApplication.globalvar.getDevices(deviceinfos.size());

        int i=0;
        // Notification ids count up from 100 in iteration order, so three devices get 100, 101 and
        // 102.
        int notifyId = 100;

        for(MobileDeviceinfo device : deviceinfos){
            DeviceInfo info = lists.get(i);
            info.setDeviceModel(device.m_int_devType);
            info.setDeviceName(device.m_str_devName);
            info.setNotifyId(notifyId++);

            // Only a drop from online to offline is flagged, that is a stored value of 1 and a new
            // value of 0. This test must run before setDeviceConnect overwrites the stored value.
            if( info.getDeviceConnect()==1 && device.m_int_online==0)
                info.setNetStateChanged(true);

            info.setDeviceConnect(device.m_int_online);
            info.setDeviceSerialNumber( device.m_str_devSerialNumber);
            info.setDeviceBufang(device.getArmedSystemCount());
            info.setDeviceState(device.getErrorEventCount());
            info.setDeviceAlarm(device.getAlarmEventCount());
            // The new-message count is the sum of four event counters; for example, 2 alarm, 1
            // arm, 0 error and 3 other events give 6.
            info.setNewMessage(device.getAlarmEventCount() + device.getArmEventCount() + device.getErrorEventCount() + device.getOtherEventCount());
            i++;
        }
        // null is passed because the results already sit in the shared list.
        callback.onDataLoad(null);
    }

    @Override
    public void deleteDevice(String deviceSerialNumber) {
        int num = MobileAccess.getInstance().req_mr_deletedevice(deviceSerialNumber);
        CommandManager.checkresult(num);
    }


    @Override
    public void updateDevicesData(CommandCallBack commandCallBack) {
        loadAllDevicesData(commandCallBack);
    }

}
