/*
 * Declares one request that changes the control password and reports its outcome through a
 * callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IChangeCtrlPsdModel {
    void requestChangeCtrlPassword(String oldPsd, String newPsd, String rePsd, CommandCallBack callBack);
}
