package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IUserEditModel {
    /**
     * Both edits report their outcome through callBack.
     */
    void saveNickName(String username,CommandCallBack callBack);
    void changePassword(String oldcode,String newcode,String resetcode, CommandCallBack callBack);
}
