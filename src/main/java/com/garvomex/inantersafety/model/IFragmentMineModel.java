/*
 * Declares logging out, saving header and background bitmaps, and loading user info through a
 * callback.
 */
package com.garvomex.inantersafety.model;

import android.graphics.Bitmap;

import com.garvomex.inantersafety.util.CommandCallBack;

public interface IFragmentMineModel {
    void exitLogin();

    void saveUserHeader(Bitmap header, Bitmap background);

    void loadUserInfo(CommandCallBack callBack);
}
