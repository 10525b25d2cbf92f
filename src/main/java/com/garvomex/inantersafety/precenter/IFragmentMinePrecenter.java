package com.garvomex.inantersafety.precenter;

import android.graphics.Bitmap;

/**
 * Mine界面的Presenter接口
 */
public interface IFragmentMinePrecenter {
	/**
	 * 点击退出登录按钮的方法
	 */
	void exitLogin();
	void turnToLogin();
	void loadUserInfo();
	/**
	 * Takes the header bitmap first, then its blurred copy for the background.
	 */
	void saveUserHeader(Bitmap headerBitmap,Bitmap blurBitmap);
}
