/*
 * Declares one load of the Prepair log, delivered through a callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IPrepairLogActivityModel {
    void loadPrepairLog(CommandCallBack callBack);
}
