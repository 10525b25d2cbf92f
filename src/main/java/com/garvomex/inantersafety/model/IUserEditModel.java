/*
 * Declares saving a nickname and changing a password together with an email, both reporting
 * through a callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IUserEditModel {
    void saveNickName(String nickName,CommandCallBack callBack);
    void changePassword(String oldPassword,String newPassword,String email, CommandCallBack callBack);
}
