package com.garvomex.inantersafety.precenter;

/**
 * 云端设置Precenter类
 */
public interface ICloudSetPrecenter {
	void loadCloudInfo();
	/**
	 * The address comes first, then the port, then the enable flag.
	 */
	void saveCloudInfo(String address, int port, boolean enable);

}
