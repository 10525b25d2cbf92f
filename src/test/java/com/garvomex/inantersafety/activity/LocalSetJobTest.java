/*
 * Opens the local settings screen from the Mine tab twice. It checks that all five check boxes
 * start on and that a click changes GarvomexApplication.globalvar's live setting straight away. It
 * also checks that leaving with Back writes the values to the file that FileAccessUtil reads. The
 * SoundPool shadow of the application's pool records key sounds, so a played R.raw.shuidi shows
 * that sound was on for that click. The second opening confirms that the saved values are the ones
 * the boxes show.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.util.FileAccessUtil;

/**
 * J26: the five switches of LocalSetActivity are saved and read back; the key sound follows its switch at once, and so
 * does the arm/disarm confirmation setting that the device screen reads (globalvar's local setting).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSetJobTest
{
	/**
	 * switches and the saved-file comparison both use this order: isSoundEnable, isDialogEnable,
	 * isBufangNotificationEnable, isAlarmNotificationEnable, isNotificationSoundEnable.
	 */
	private static final int[] BOXES = {R.id.cb_custom_local_set_sound_enable, R.id.cb_custom_local_set_dialog_enable,
			R.id.cb_custom_local_set_notification_bufang_enable, R.id.cb_custom_local_set_notification_alarm_enable,
			R.id.cb_custom_local_set_notification_sound_enable};

	@Test
	public void switchesAreSavedReadBackAndFollowed()
	{
		MainActivity main = AppTestSupport.openMain();
		GarvomexApplication app = GarvomexApplication.getApp();
		ShadowSoundPool sound = shadowOf(app.pool);
		ActivityController<LocalSetActivity> screen = openLocalSet(main);
		assertArrayEquals(new boolean[] {true, true, true, true, true}, switches(screen.get()));

		sound.clearPlayed();
		// The click that turns sound off is still heard, as the next assertion requires; later
		// clicks in this round are silent.
		screen.get().findViewById(BOXES[0]).performClick();
		assertTrue(sound.wasResourcePlayed(R.raw.shuidi));
		sound.clearPlayed();
		screen.get().findViewById(BOXES[1]).performClick();
		assertFalse(GarvomexApplication.globalvar.getLocalSetting().isDialogEnable());
		View notifications = screen.get().findViewById(R.id.ll_custom_local_set_notification_content);
		// The notification boxes sit in a collapsed block that is not shown until its header row
		// is clicked.
		assertFalse(notifications.isShown());
		screen.get().findViewById(R.id.rl_custom_local_set_notification).performClick();
		assertTrue(notifications.isShown());
		screen.get().findViewById(BOXES[3]).performClick();
		// With sound now off, clicking the alarm-notification box plays nothing.
		assertFalse(sound.wasResourcePlayed(R.raw.shuidi));
		AppTestSupport.back(screen);
		LocalSettingInfo saved = FileAccessUtil.getInstance().readLocalSetInfo(app);
		// Expected: sound, dialog and alarm notification are off, and the other two are still on.
		assertArrayEquals(new boolean[] {false, false, true, false, true}, new boolean[] {saved.isSoundEnable(),
				saved.isDialogEnable(), saved.isBufangNotificationEnable(), saved.isAlarmNotificationEnable(),
				saved.isNotificationSoundEnable()});
		assertFalse(GarvomexApplication.globalvar.getLocalSetting().isDialogEnable());

		screen = openLocalSet(main);
		// The saved state comes back: the click that turns sound on is silent, and the next click
		// plays the drop sound.
		assertArrayEquals(new boolean[] {false, false, true, false, true}, switches(screen.get()));
		screen.get().findViewById(BOXES[0]).performClick();
		assertFalse(sound.wasResourcePlayed(R.raw.shuidi));
		screen.get().findViewById(BOXES[1]).performClick();
		assertTrue(sound.wasResourcePlayed(R.raw.shuidi));
		assertTrue(GarvomexApplication.globalvar.getLocalSetting().isDialogEnable());
		AppTestSupport.back(screen);
		saved = FileAccessUtil.getInstance().readLocalSetInfo(app);
		assertTrue(saved.isSoundEnable() && saved.isDialogEnable());
	}

	private static ActivityController<LocalSetActivity> openLocalSet(MainActivity main)
	{
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_local_setting).performClick();
		return AppTestSupport.open(LocalSetActivity.class);
	}

	private static boolean[] switches(Activity screen)
	{
		// Reads each box in BOXES order into a boolean array so that it can be compared with the
		// expected patterns.
		boolean[] on = new boolean[BOXES.length];
		for (int i = 0; i < on.length; i++)
			on[i] = ((CheckBox) screen.findViewById(BOXES[i])).isChecked();
		return on;
	}
}
