/*
 * Starts GarvomexNotificationService by hand after login and checks alarm notifications end to
 * end. Two alarms on two panels must post two notifications. For each panel name, the test finds
 * the notification whose custom view shows it, sends its content intent and expects
 * DeviceOperateActivity for that panel. After the alarm notification switch is clicked in
 * LocalSetActivity, a third alarm must still reach the app, counted through rsp_ar_upload
 * broadcasts, while no notification is posted.
 */
package com.garvomex.inantersafety.service;

import static com.garvomex.inantersafety.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.DeviceOperateActivity;
import com.garvomex.inantersafety.activity.LocalSetActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * J35: an alarm raised at the cloud stand-in on a panel of the account posts a notification naming the panel, and a
 * tap on it opens that panel's device screen, also when a later alarm on another panel posted its own; with the
 * alarm notification switch of the local settings off, none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class NotificationJobTest
{
	@Test
	public void alarmPostsANotificationThatOpensThePanelUntilTheSwitchIsOff() throws Exception
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		AppTestSupport.waitFor("the account's panels", 10000, () -> texts(main).containsAll(Arrays.asList("客厅主机", "Shop")));
		// MainActivity starts the notification service; the system's part of starting it is played here.
		Application app = RuntimeEnvironment.getApplication();
		Intent start;
		// Robolectric records started services without running them, so the loop drains the queue
		// until it finds the notification service's intent. If the queue runs out first,
		// getNextStartedService returns null and the loop ends in an exception.
		do
			start = shadowOf(app).getNextStartedService();
		while (!start.getComponent().getClassName().equals(GarvomexNotificationService.class.getName()));
		// startCommand passes flags 0 and start id 1.
		Robolectric.buildService(GarvomexNotificationService.class, start).create().startCommand(0, 1);
		// Counts rsp_ar_upload broadcasts. The final wait uses this count to tell that the third
		// alarm was handled even though no notification appears.
		AtomicInteger uploads = new AtomicInteger();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent)
			{
				uploads.incrementAndGet();
			}
		}, new IntentFilter("rsp_ar_upload"));
		// The shadow's size counts notifications currently posted, so cancelAll below brings it
		// back to 0.
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager posted = shadowOf(manager);

		assertTrue(AppTestSupport.cloud.raiseAlarm("0000000000000001", 1));
		AppTestSupport.waitFor("the first alarm notification", 15000, () -> posted.size() == 1);
		// 00000000000000A2 is Shop's serial. This alarm is on another panel, so it must add a
		// second notification rather than replace the first.
		assertTrue(AppTestSupport.cloud.raiseAlarm("00000000000000A2", 1));
		AppTestSupport.waitFor("the second alarm notification", 15000, () -> posted.size() == 2);
		// Each panel's notification opens that panel, the older one too.
		int opened = 0;
		for (String name : Arrays.asList("客厅主机", "Shop"))
			for (Notification shown : posted.getAllNotifications())
				if (((TextView) shown.contentView.apply(app, null).findViewById(R.id.tv_device_name)).getText().toString().equals(name)) {
					shown.contentIntent.send();
					// follow returns the activity the content intent started, with a 5000 ms
					// limit.
					Activity device = AppTestSupport.follow(5000);
					assertTrue(device instanceof DeviceOperateActivity);
					assertTrue(name, texts(device).contains(name));
					opened++;
				}
		// 2: each of the two names matched exactly one notification; a miss or a double match
		// changes the count.
		assertEquals(2, opened);
		// Clearing the posted notifications lets the last check expect 0.
		manager.cancelAll();

		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_local_setting).performClick();
		ActivityController<LocalSetActivity> local = Robolectric.buildActivity(LocalSetActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		local.get().findViewById(R.id.rl_custom_local_set_notification).performClick();
		// The first click opens the notification settings; the checkbox click must leave the alarm
		// notification switch off for the final check.
		local.get().findViewById(R.id.cb_custom_local_set_notification_alarm_enable).performClick();
		// The settings screen is run through pause, stop and destroy before the next alarm is
		// raised.
		local.pause().stop().destroy();

		assertTrue(AppTestSupport.cloud.raiseAlarm("0000000000000001", 1));
		// Waiting for the third upload, rather than for a notification, means the check below runs
		// after the third alarm reached the app.
		AppTestSupport.waitFor("the third alarm at the app", 15000, () -> uploads.get() == 3);
		assertEquals(0, posted.size());
	}
}
