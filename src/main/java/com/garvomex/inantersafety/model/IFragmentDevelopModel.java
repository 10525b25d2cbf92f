package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IFragmentDevelopModel {
    void loadUserNews(CommandCallBack callBack);

    /**
     * This is the only method here that takes no callback and returns nothing.
     */
    void saveUserNewsToLocal();

    void loadCompanyNews(CommandCallBack callBack);

    void creatUserMessage(int title, int content, String amsg, String amessage,
                          CommandCallBack callBack);
}
