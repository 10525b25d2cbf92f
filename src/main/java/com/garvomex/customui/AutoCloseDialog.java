/*
 * Shows an AlertDialog and dismisses it after a given number of milliseconds, using a one-thread
 * scheduled executor.
 */
package com.garvomex.customui;

import android.app.AlertDialog;
import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AutoCloseDialog {
	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private AlertDialog dialog;
	
	public AutoCloseDialog(AlertDialog dialog){
		this.dialog = dialog;
	}
	public AutoCloseDialog(Context contex,String strTitle,String strMessage){
		AlertDialog.Builder builder = new AlertDialog.Builder(contex);
		this.dialog = builder.setTitle(strTitle).setMessage(strMessage).create();
	}

	/**
	 * Schedules the dismissal before showing; the dismiss runs on the executor thread. Once it has
	 * run, the executor is shut down, so a later show on the same instance is rejected by the
	 * executor.
	 */
	public void show(long duration){
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				// its one thread ends with the dialog
				executor.shutdown();
			}
		};
		executor.schedule(runner, duration, TimeUnit.MILLISECONDS);
		dialog.show();
	}
}
