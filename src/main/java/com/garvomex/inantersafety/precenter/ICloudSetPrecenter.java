package com.garvomex.inantersafety.precenter;

/**
 * 云端设置Precenter类
 */
public interface ICloudSetPrecenter {
	void loadCloudInfo();
	/**
	 * The account comes first, then the interval, then the visibility flag.
	 */
	void saveCloudInfo(String account, int interval, boolean visible);

}
