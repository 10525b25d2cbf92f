package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J13-J15: the device screen's keys clear the alarm, set the clock and restart panel 0000000000000001 at the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class PanelKeyboardJobTest
{
	@Test
	public void clearAlarmSetClockAndRestartShowThePanelsAnswers()
	{
		Activity screen = AppTestSupport.openDevice("客厅主机");
		AppTestSupport.cloud.raiseAlarm("0000000000000001", 1);
		assertEquals("消警成功", press(screen, R.id.ib_clear_alarm));
		assertEquals("校时成功", press(screen, R.id.ib_timing));
		assertEquals("重启成功", press(screen, R.id.ib_restart));
	}

	/** Presses a key; the toast that answers it. */
	private static String press(Activity screen, int key)
	{
		ShadowToast.reset();
		screen.findViewById(key).performClick();
		AppTestSupport.waitFor("the panel's answer", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
