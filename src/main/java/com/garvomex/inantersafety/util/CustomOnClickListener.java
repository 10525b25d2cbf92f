/*
 * A click listener base class that calls the application's play_flush before handing the click to
 * the subclass's onClickDo, so every subclass gets that call first.
 */
package com.garvomex.inantersafety.util;

import android.view.View;

import com.garvomex.inantersafety.app.GarvomexApplication;

public abstract class CustomOnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		GarvomexApplication.getApp().play_flush();
		onClickDo(v);
	}

	/**
	 * 自定义的onClick事件，参数与onClick一致
	 * 
	 * @param v
	 * @see android.view.View.OnClickListener#onClick
	 */
	public abstract void onClickDo(View v);

}
