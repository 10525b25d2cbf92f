/*
 * Receives a LocalSettingInfo object for the implementing screen to show.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.inantersafety.entity.LocalSettingInfo;

public interface ILocalSetView {

    /**
     * 显示本地配置情况
     */
    void displayLocalSetting(LocalSettingInfo info);

}
