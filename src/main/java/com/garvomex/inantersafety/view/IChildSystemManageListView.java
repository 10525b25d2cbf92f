/*
 * Receives a list of ChildSystem entries to show and a no-argument toast request.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.library_v1.entity.ChildSystem;

import java.util.List;

public interface IChildSystemManageListView {

    /** 显示设备分区类表 */
    void displayChildSystemList(List<ChildSystem> childSystems);

    void displayToast();
}
