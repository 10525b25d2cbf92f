/*
 * Logs in through AppTestSupport, presses Back on the main screen and clicks the submit button of
 * the dialog that appears. It then checks that the activity is destroyed and that
 * AppTestSupport.cloud stops reporting the account as online.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J34: Back on the main screen, then confirm: the app closes and the cloud stand-in sees the logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class ExitJobTest
{
	@Test
	public void backThenConfirmClosesTheAppAndLogsOut()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		assertTrue(main instanceof MainActivity);
		assertTrue(AppTestSupport.cloud.online("13800000001"));

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
		AppTestSupport.closeFinished();
		assertTrue(main.isDestroyed());
		// The logout reaches the server asynchronously, so the test polls for it for up to 10
		// seconds rather than asserting it at once.
		AppTestSupport.waitFor("the logout at the stand-in", 10000, () -> !AppTestSupport.cloud.online("13800000001"));
	}
}
