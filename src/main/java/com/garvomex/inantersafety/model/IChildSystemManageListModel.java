/*
 * Declares loading the sub-system list and saving edits made to it, each finishing through the
 * given callback.
 */
package com.garvomex.inantersafety.model;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IChildSystemManageListModel {
    void loadChildSystemManageListData(CommandCallBack callback);

    void saveChangedToInternet(CommandCallBack callback);
}
