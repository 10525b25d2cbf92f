/*
 * Opens the password-recovery screen from the forget-password link on the launch screen, then
 * submits the phone number twice: first with a mismatched email, then with the matching one. After
 * each submission it checks the toast and the password that AppTestSupport.cloud holds. The first
 * reply must leave the screen open and the stored password unchanged. The second reply closes the
 * screen and replaces the password.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J4: find the password on FindPasswordActivity (account 13900000002, li@example.com, at the cloud stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class FindPasswordJobTest
{
	@Test
	public void wrongEmailGetsTheServersMessageThenTheRightOneANewPassword()
	{
		AppTestSupport.launch().findViewById(R.id.tv_forget_password).performClick();
		Activity find = AppTestSupport.follow(5000);
		AppTestSupport.waitForLink();
		submit(find, "13900000002", "zhang@example.com");
		AppTestSupport.waitFor("the reply", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号与邮箱不匹配", ShadowToast.getTextOfLatestToast());
		assertFalse(find.isFinishing());
		// 654321 is the account's password before recovery, and the second half of the test
		// asserts that the same value is gone.
		assertEquals("654321", AppTestSupport.cloud.password("13900000002"));

		submit(find, "13900000002", "li@example.com");
		AppTestSupport.waitFor("the reply", 10000, () -> find.isFinishing());
		assertEquals("新密码已发送至您的邮箱！", ShadowToast.getTextOfLatestToast());
		assertNotEquals("654321", AppTestSupport.cloud.password("13900000002"));
	}

	/**
	 * Fills both fields and clicks submit without waiting, because the reply arrives later and
	 * callers poll for it.
	 */
	private static void submit(Activity find, String phone, String email)
	{
		((EditText) find.findViewById(R.id.et_registed_phone)).setText(phone);
		((EditText) find.findViewById(R.id.et_registed_email)).setText(email);
		find.findViewById(R.id.activity_find_password_btsubmit).performClick();
	}
}
