/*
 * Builds display copies of child-system and device lists into two shared static lists. Each call
 * clears and refills its list, so a returned list is overwritten by the next call of the same
 * method.
 */
package com.garvomex.library_v1.util;

import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
	
	public static final List<ChildSystem> childsystemDisplayList = new ArrayList<ChildSystem>();
	public static final List<DeviceInfo> deviceDisplayList = new ArrayList<DeviceInfo>();
	
	public static List<ChildSystem> getChildDisplayList(List<ChildSystem>oldlist) {
		int lv1_count=4;
		childsystemDisplayList.clear();
		try {
			for (int i = 0; i < oldlist.size(); i++) {
				ChildSystem mchilde1 = (ChildSystem) (oldlist.get(i)).clone();
				if (mchilde1.isUsed()){
					childsystemDisplayList.add(mchilde1);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// Pads the result with named filler entries up to four. For example, two used systems get
		// two fillers. A clone failure stops copying, but the padding still runs.
		if(childsystemDisplayList.size()<lv1_count){
			int lenchild=lv1_count-childsystemDisplayList.size();
			for(int k=0;k<lenchild;k++){
				ChildSystem mchild = new ChildSystem();
				mchild.setName("<!占位对象!>");
				childsystemDisplayList.add(mchild);
			}
		}
		
		return childsystemDisplayList;
	}
	
	public static List<DeviceInfo> getDeviceDisplayList(List<DeviceInfo>oldlist) {
		
		deviceDisplayList.clear();
		try {
			for (int i = 0; i < oldlist.size(); i++) {
				DeviceInfo mdevice = (DeviceInfo) (oldlist.get(i)).clone();
				// An empty serial number ends the copy, so later devices are dropped even if they
				// have serials.
				if ("".equals(mdevice.getDeviceSerialNumber())){
					break;
				}
				deviceDisplayList.add(mdevice);					
			}

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return deviceDisplayList;
	}
}
