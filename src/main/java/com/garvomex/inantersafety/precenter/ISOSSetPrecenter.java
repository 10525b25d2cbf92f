/*
 * Presenter contract for SOS settings: saving an SOSInfo and loading the current one.
 */
package com.garvomex.inantersafety.precenter;

import com.garvomex.inantersafety.entity.SOSInfo;

/**
 * SOS设置Precenter类
 */
public interface ISOSSetPrecenter {
	void saveSOSInfo(SOSInfo info);
	void loadSOSInfo();
}
