/*
 * Declares saving a LocalSettingInfo with no result and loading the local settings back through a
 * callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.util.CommandCallBack;

public interface ILocalSetModel {

    void saveLocalSetting(LocalSettingInfo localSettingInfo);

    void loadLocalSetting(CommandCallBack callBack);
}
