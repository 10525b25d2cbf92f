package com.garvomex.inantersafety.precenter;

/**
 * 用户消息界面的Presenter接口
 */
public interface IFragmentDevelopPrecenter {
	void loadUserNews();//加载数据文件中的用户消息
	void loadCompanyNews();//加载公司新闻通知消息
	void saveUserNewsToLocal();//保存用户数据到文件系统
    /**
     * Takes two ints first, then the content and time strings.
     */
    void creatUserMessage(int deviceType, int deviceImageId, String alarmLog, String alarmTime);
}
