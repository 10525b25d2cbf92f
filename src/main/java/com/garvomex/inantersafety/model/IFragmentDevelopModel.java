/*
 * Declares loading user and company news through callbacks and storing user news locally. It also
 * declares creating a user message from a type, an icon id, content and a time.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IFragmentDevelopModel {
    void loadUserNews(CommandCallBack callBack);

    void saveUserNewsToLocal();

    void loadCompanyNews(CommandCallBack callBack);

    void creatUserMessage(int type, int type_icon_id, String content, String time,
                          CommandCallBack callBack);
}
