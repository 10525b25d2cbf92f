/*
 * Receives SOSInfo to show and an int error code reporting a save.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.inantersafety.entity.SOSInfo;

public interface ISOSSetView {

    /**
     * 显示本地配置情况
     */
    void displaySOSInfo(SOSInfo sosInfo);

    /**
     * 显示保存结果
     */
    void displaySaveResult(int errorCode);

}
