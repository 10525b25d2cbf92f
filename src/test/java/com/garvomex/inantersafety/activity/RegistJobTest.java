/*
 * Opens the register screen from the login screen's button and submits a malformed phone number,
 * which must be refused. It then submits a valid number, which AppTestSupport.cloud must store
 * with its password. The result set by the register screen is handed back to the login screen, and
 * its username and password fields must be filled from it.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J3: register on RegistActivity from the login screen; the account is created at the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class RegistJobTest
{
	@Test
	public void badNumberIsRefusedThenTheAccountIsCreatedAndFillsTheLoginForm()
	{
		Activity login = AppTestSupport.launch();
		login.findViewById(R.id.activity_login_btregist).performClick();
		Activity regist = AppTestSupport.follow(5000);
		AppTestSupport.waitForLink();
		type(regist, "12800000003", "abc123", "abc123", "wang@example.com");
		// The toast is read at once with no waiting, so the phone-number check must happen on the
		// device itself.
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

		type(regist, "13700000005", "abc123", "abc123", "wang@example.com");
		// Success finishes the register screen, and that is what ends the wait.
		AppTestSupport.waitFor("the register reply", 10000, () -> regist.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", AppTestSupport.cloud.password("13700000005"));
		assertNull(AppTestSupport.cloud.password("12800000003"));	// a request sent before would have been served first

		// Passes the register screen's result code and intent to the login screen as if it had
		// returned, so that its result handling fills the form.
		shadowOf(login).receiveResult(regist.getIntent(), shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
		assertEquals("13700000005", text(login, R.id.et_username));
		assertEquals("abc123", text(login, R.id.et_password));
	}

	private static void type(Activity regist, String phone, String password, String again, String email)
	{
		((EditText) regist.findViewById(R.id.et_username)).setText(phone);
		((EditText) regist.findViewById(R.id.et_password)).setText(password);
		((EditText) regist.findViewById(R.id.et_password_again)).setText(again);
		((EditText) regist.findViewById(R.id.et_email)).setText(email);
		regist.findViewById(R.id.activity_regist_btregist).performClick();
	}

	private static String text(Activity screen, int id)
	{
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
