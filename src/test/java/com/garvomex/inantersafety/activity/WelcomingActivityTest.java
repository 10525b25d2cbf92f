/*
 * Builds the welcome screen with nothing saved and advances the main looper by simulated time
 * instead of really waiting. After one second it must have started the login screen and finished.
 * Pressing Back before that second must leave nothing started, even after six seconds.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomingActivityTest
{
	@Test
	public void startWithNothingSavedEndsOnTheLoginForm()
	{
		// This class has no @Config, so the application class from the manifest is the one in use.
		assertTrue(RuntimeEnvironment.getApplication() instanceof GarvomexApplication);
		WelcomingActivity welcoming = Robolectric.buildActivity(WelcomingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Intent next = shadowOf(welcoming).getNextStartedActivity();
		assertEquals(DeviceLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcoming.isFinishing());

		// The login screen is built from the very intent the welcome screen sent.
		DeviceLoginActivity login = Robolectric.buildActivity(DeviceLoginActivity.class, next).setup().get();
		assertTrue(login.findViewById(R.id.activity_login_dialog).isShown());
		assertTrue(login.findViewById(R.id.activity_login_btlogin).isShown());
		assertEquals("", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
	}

	@Test
	public void backWithinTheFirstSecondOpensNothingLater()
	{
		AppTestSupport.back(Robolectric.buildActivity(WelcomingActivity.class).setup());
		// Six seconds is well past the one second after which the other test sees the login screen
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
