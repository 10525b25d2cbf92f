/*
 * Declares saving and reading cloud server settings (address, port, enabled flag), with results
 * delivered through a callback instead of returned.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface ICloudSetModel {

    void saveCloudInfo(String cloudIP, int cloudPort, boolean enable, CommandCallBack callBack);

    void loadCloudInfo(CommandCallBack commandCallBack);

}
