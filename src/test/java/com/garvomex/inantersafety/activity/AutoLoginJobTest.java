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

/**
 * J1: after a login with the password kept, the next start (WelcomingActivity) logs in by itself and reaches
 * MainActivity. The first start, with nothing saved, ends on the login form (WelcomingActivityTest too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class AutoLoginJobTest
{
	@Test
	public void nextStartAfterALoginLogsInByItself()
	{
		Activity login = AppTestSupport.launch();
		assertTrue(login instanceof DeviceLoginActivity);
		login.findViewById(R.id.activity_login_checkbox).performClick();
		AppTestSupport.login(login, "13800000001", "123456");
		Activity main = AppTestSupport.follow(10000);
		assertTrue(main instanceof MainActivity);

		// the user leaves the app (Back, confirm) and starts it again: the splash logs in (a success reply opens MainActivity)
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
		AppTestSupport.closeFinished();
		assertTrue(AppTestSupport.launch() instanceof MainActivity);
	}
}
