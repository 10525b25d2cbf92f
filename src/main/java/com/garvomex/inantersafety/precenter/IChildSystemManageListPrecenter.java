package com.garvomex.inantersafety.precenter;

/**
 * 子系统管理界面的Precenter类
 */
public interface IChildSystemManageListPrecenter {
	/**
	 * 加载子系统管理数据
	 */
	void loadChildSystemManageData();

	/**
	 * 把修改过子系统数据保存到网络端
	 */
	void saveChangedToInternet();

}
