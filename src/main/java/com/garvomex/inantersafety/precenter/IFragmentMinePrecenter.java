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
	 * Takes the large bitmap first, then the small one.
	 */
	void saveUserHeader(Bitmap hugeHeader,Bitmap smallHeader);
}
