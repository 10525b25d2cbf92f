/*
 * Declares loading the zone list and saving zone changes, each finishing through a callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IZoneManageModel {
    void loadZoneManageList(CommandCallBack callback);

    void saveZonesChanged(CommandCallBack callback);
}
