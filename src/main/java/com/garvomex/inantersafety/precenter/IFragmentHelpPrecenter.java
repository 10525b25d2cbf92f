package com.garvomex.inantersafety.precenter;

/**
 * 帮助Fragment的Presenter接口
 */
public interface IFragmentHelpPrecenter {
	/**
	 * 更新SOS设置的显示信息
	 */
	void updateSOS();
}
