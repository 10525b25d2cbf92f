package com.garvomex.inantersafety.precenter;

/**
 * ZoneManageActivity,ZoneManageModel中间人
 */
public interface IZoneManagePrecenter {
	/**
	 * 从网络端加载防区数据
	 */
	void loadZoneManageList();

	/**
	 * 保存防区数据到网络端
	 */
	void saveZonesChanged();
}
