/*
 * Presenter contract for the repair log screen, with a single load call.
 */
package com.garvomex.inantersafety.precenter;

/**
 * 维修日志界面的Precenter类
 */
public interface IPrepairLogPrecenter {
	void loadPrepairLog();
}
