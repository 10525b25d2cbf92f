package com.garvomex.inantersafety.util;

/**
 * Receives the result of a command. The type of dataObj is set by whoever invokes it.
 */
public interface CommandCallBack{
	/**
	 * 数据返回
	 * @param dataObj 数据对象
	 */
	void onDataLoad(Object dataObj);
}
