/*
 * Presenter contract for local settings: loading them and saving a LocalSettingInfo.
 */
package com.garvomex.inantersafety.precenter;

import com.garvomex.inantersafety.entity.LocalSettingInfo;

/**
 * 本地设置界面Presenter
 */
public interface ILocalSetPrecenter {
	void loadLocalSetting();
	void saveLocalSetting(LocalSettingInfo localSettingInfo);
}
