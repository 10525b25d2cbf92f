/*
 * Declares saving an SOSInfo and loading the stored SOS settings, both finishing through the given
 * callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.util.CommandCallBack;

public interface ISOSSetModel {

    void saveSOSInfo(SOSInfo sosInfo, CommandCallBack commandCallBack);

    void loadSOSInfo(CommandCallBack commandCallBack);
}
