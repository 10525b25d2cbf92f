/*
 * Holds app-wide state in one object: login, SOS and cloud info and local settings read from
 * storage, plus zone and child-system lists and a device list. initGlobalVar loads the four stored
 * values through the FileAccessUtil singleton, using the application context, and creates the
 * device list, so it must run before either getDevices method. The zone and child-system setters
 * refill lists this object owns with clones of the caller's elements, while their getters hand out
 * those same live lists.
 */
package com.garvomex.inantersafety.entity;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.entity.Zone;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：存放一些全局变量
 */
public class GlobalVar implements Consts {
    /**
     * 存放用户信息
     */
    private UserInfo userInfo;

    /**
     * 存放子系统定义
     */
    private List<ChildSystem> childsystems = new ArrayList<ChildSystem>();

    /**
     * 存放防区定义
     */
    private List<Zone> zones = new ArrayList<Zone>();
    /**
     * 存放设备定义(对于手机来讲没有子系统，只有防区)
     */
    private LinkedList<DeviceInfo> devices;

    /**
     * 监护中心号码
     */
    private SOSInfo sosInfo;

    /**
     * 云
     */
    private Cloud cloud;

    /**
     * 本地设置
     */
    private LocalSettingInfo localSetting;

    /**
     * A single current device and child system, set and read only through their accessors; nothing
     * here ties them to the lists above.
     */
    private DeviceInfo deviceInfo;
    private ChildSystem child;

    /**
     * Returns the stored list itself, so a caller that edits it changes the zones held here.
     */
    public List<Zone> getZones() {
        return zones;
    }

    public LocalSettingInfo getLocalSetting() {
        return localSetting;
    }

    public void setLocalSetting(LocalSettingInfo localSetting) {
        this.localSetting = localSetting;
    }

    /**
     * Empties the list, then adds a clone of each given zone in order. If a clone throws, the
     * trace is printed and only the zones copied before it remain; for example, with three zones
     * and a failure on the second, one zone is kept.
     */
    public void setZones(List<Zone> lists) {
        // Clearing rather than replacing keeps the same list object, so a list reference obtained
        // earlier from getZones sees the new contents.
        this.zones.clear();
        try {
            for (int i = 0; i < lists.size(); i++) {
                Zone zone = (Zone) lists.get(i).clone();
                this.zones.add(zone);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    public List<ChildSystem> getChildsystems() {
        return childsystems;
    }

    /**
     * Works like setZones: the same list object is cleared and refilled with clones, and a failed
     * clone leaves only the child systems copied before it.
     */
    public void setChildsystems(List<ChildSystem> lists) {
        this.childsystems.clear();
        try {
            for (int i = 0; i < lists.size(); i++) {
                ChildSystem child = (ChildSystem) lists.get(i).clone();
                this.childsystems.add(child);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo loginInfo) {
        this.userInfo = loginInfo;
    }

    public ChildSystem getChild() {
        return child;
    }

    public void setChild(ChildSystem child) {
        this.child = child;
    }

    public Cloud getCloud() {
        return cloud;
    }

    public void setCloud(Cloud cloud) {
        this.cloud = cloud;
    }

    public SOSInfo getSosInfo() {
        return sosInfo;
    }

    public void setSosInfo(SOSInfo sosInfo) {
        this.sosInfo = sosInfo;
    }

    public void setDeviceInfo(DeviceInfo dvInfo) {
        deviceInfo = dvInfo;
    }

    /**
     * Makes the list hold exactly count entries. If the size differs, every old entry is dropped
     * and count new DeviceInfo objects are added; for example, size 2 with count 5 gives five
     * fresh entries. If the size already matches, the existing entries come back untouched. A
     * count of 0 or less leaves the list empty. Either way the same list object is returned.
     */
    public LinkedList<DeviceInfo> getDevices(int count) {
        if (devices.size() != count) {
            devices.clear();
            while (devices.size() < count) {
                devices.addLast(new DeviceInfo());
            }
            return devices;
        } else {
            return devices;
        }
    }

    /**
     * Returns the list as it stands, without resizing; it stays null until initGlobalVar has run.
     */
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    /**
     * Calling this again reloads the four stored values and replaces the device list with a new
     * empty one.
     */
    public void initGlobalVar() {
        // 加载登陆信息
        userInfo = FileAccessUtil.getInstance().readLoginInfo(GarvomexApplication.getApp());

        // 加载监护电话
        sosInfo = FileAccessUtil.getInstance().readSOSInfo(GarvomexApplication.getApp());

        cloud = FileAccessUtil.getInstance().readCloudInfo(GarvomexApplication.getApp());

        // 加载本地设置
        localSetting = FileAccessUtil.getInstance().readLocalSetInfo(GarvomexApplication.getApp());

        this.devices = new LinkedList<DeviceInfo>();
    }

}
