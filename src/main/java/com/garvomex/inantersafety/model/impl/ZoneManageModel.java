/*
 * Turns the device's zone table from MobileAccess into a sorted list of Zone objects and writes
 * edited zones back. loadZoneManageList requests zone types from the device only on its first call
 * per instance, then rebuilds the list from the local MobileDevicezoneList. saveZonesChanged takes
 * the edited zones from GarvomexApplication.globalvar, not from this model's list, copies names
 * and used flags by zone id, and calls toZonesConfigFile.
 */
package com.garvomex.inantersafety.model.impl;

import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileDevicezone;
import com.dallevan.global.MobileDevicezoneList;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IZoneManageModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.library_v1.entity.Zone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 防区管理界面的Model类
 */
public class ZoneManageModel implements IZoneManageModel {
	/**
	 * The same list object is cleared and refilled on each load, so a list handed to a callback
	 * changes on the next load.
	 */
	private List<Zone> lists;
	/**
	 * This flag is set before the request, so req_ar_zonetype is sent at most once per model
	 * instance.
	 */
	private boolean loadZoneList = false;

	public ZoneManageModel() {
		if (lists == null) {
			lists = new ArrayList<>();
		}
	}

	/**
	 * 防区数据加载成功后，在List中存一份防区相关数据的副本，
	 * 
	 * 在进行保存时，把副本拷贝到repeater数据仓库中进行保存
	 */
	@Override
	public void loadZoneManageList(CommandCallBack callback) {
		String serialNumber = GarvomexApplication.globalvar.getDeviceInfo()
				.getDeviceSerialNumber();
		if (!loadZoneList) {
			loadZoneList = true;
			MobileAccess.getInstance().getDeviceInfo(serialNumber)
					.req_ar_zonetype(0);
			try {
				// Blocks the calling thread for 300 ms after the request, before the local zone
				// list is read.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
		}
		// 本地数据
		MobileDevicezoneList zones = MobileAccess.getInstance()
				.getDeviceInfo(serialNumber).getMobileZoneList();

		Map<Integer, MobileDevicezone> map = zones.getAllZones();
		lists.clear();
		Collection<MobileDevicezone> mobileZones = map.values();
		Iterator<MobileDevicezone> iterator = mobileZones.iterator();
		while (iterator.hasNext()) {
			MobileDevicezone mobileZone = iterator.next();
			Zone zone = new Zone();
			zone.setId(mobileZone.m_int_zoneNumber);
			zone.setName(mobileZone.m_str_zoneName);
			// An m_int_isUsed of 1 means visible, and any other value hides the zone.
			zone.setVisible(mobileZone.m_int_isUsed == 1);
			lists.add(zone);
		}
		// The order comes from Zone's Comparable implementation, not from the map's iteration
		// order.
		Collections.sort(lists);
		callback.onDataLoad(lists);
	}

	/**
	 * 保存防区修正过的数据
	 */
	@Override
	public void saveZonesChanged(CommandCallBack callback) {
		String serialnumber = GarvomexApplication.globalvar.getDeviceInfo()
				.getDeviceSerialNumber();
		MobileDevicezoneList zones = MobileAccess.getInstance()
				.getDeviceInfo(serialnumber).getMobileZoneList();
		List<Zone> lists = GarvomexApplication.globalvar.getZones();
		for (int i = 0; i < lists.size(); i++) {
			zones.setZoneName(lists.get(i).getId(), lists.get(i).getName());
			// This reverses the load mapping: visible is stored as 1 and hidden as 0, keyed by
			// zone id.
			zones.setZoneUsed(lists.get(i).getId(), lists.get(i).isVisible() ? 1
					: 0);
		}
		MobileAccess.getInstance().getDeviceInfo(serialnumber)
				.toZonesConfigFile();
		// Null signals completion, and no result code is passed.
		callback.onDataLoad(null);
	}
}
