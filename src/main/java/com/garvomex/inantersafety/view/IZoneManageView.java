/*
 * Receives a list of Zone entries to show and a no-argument toast request.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.library_v1.entity.Zone;

import java.util.List;

public interface IZoneManageView {

    void displayToast();

    /**
     * 显示所有防区
     * 
     * @param zones 防区列表
     */
    void displayZoneManageList(List<Zone> zones);

}
