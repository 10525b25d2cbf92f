package com.garvomex.inantersafety.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.DeviceLoginActivity;
import com.garvomex.inantersafety.activity.MainActivity;

/** J33: the Mine tab's last row logs out at the cloud stand-in and returns to the login screen; the next start asks for a login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class LogoutJobTest
{
	@Test
	public void lastMineRowLogsOutAndTheNextStartAsksForALogin()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		assertTrue(main instanceof MainActivity);
		assertTrue(AppTestSupport.cloud.online("13800000001"));

		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_exit).performClick();
		assertTrue(AppTestSupport.follow(10000) instanceof DeviceLoginActivity);
		assertTrue(main.isDestroyed());
		AppTestSupport.waitFor("the logout at the stand-in", 10000, () -> !AppTestSupport.cloud.online("13800000001"));

		assertTrue(AppTestSupport.launch() instanceof DeviceLoginActivity);
	}
}
