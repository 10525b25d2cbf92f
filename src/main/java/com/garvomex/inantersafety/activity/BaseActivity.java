/*
 * Shared base for the app's screens: each one is locked to portrait, added to the application's
 * activity list on creation and removed from it on destroy, and listens for the
 * "req_finish_current_page" broadcast, which finishes it.
 */
package com.garvomex.inantersafety.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.util.Consts;

public class BaseActivity extends Activity implements Consts{

	private BroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GarvomexApplication.getApp().getActivityList().add(this);
		receiver = new FinishBroadCast();
		IntentFilter filter = new IntentFilter("req_finish_current_page");
		// The receiver is registered here and unregistered in onDestroy, so each instance holds
		// exactly one registration for its lifetime.
		registerReceiver(receiver, filter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press calls play_flush before the normal key handling runs.
		GarvomexApplication.getApp().play_flush();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		GarvomexApplication.getApp().getActivityList().remove(this);
	}
	
	class FinishBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
