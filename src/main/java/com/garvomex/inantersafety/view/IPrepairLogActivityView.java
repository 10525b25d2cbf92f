/*
 * Receives the list of PrepairReport entries that the implementing screen should display.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.library_v1.entity.PrepairReport;

import java.util.List;

public interface IPrepairLogActivityView {

    /**
     * 显示维修日志
     * 
     * @param logList
     */
    void displayPrepairLog(List<PrepairReport> logList);

}
