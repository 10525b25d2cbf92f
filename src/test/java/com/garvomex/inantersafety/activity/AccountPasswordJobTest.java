package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.util.FileAccessUtil;

/**
 * J28: on UserEditActivity the form's checks answer in their order (old, new, email, old password, length, email
 * format), a wrong old password gets "原密码错误", and the right one with a new password and the email changes it at the stand-in
 * and in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class AccountPasswordJobTest
{
	@Test
	public void formChecksThenThePasswordChanges()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		AppTestSupport.waitFor("the account's panels", 10000, () -> texts(main).contains("客厅主机"));
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_user_setting).performClick();
		Activity edit = AppTestSupport.follow(5000);
		edit.findViewById(R.id.activity_user_edit_change_password_item).performClick();
		assertTrue(edit.findViewById(R.id.et_old_password).isShown());

		assertEquals("请填写原密码", submit(edit, "", "", ""));
		assertEquals("请填写新密码", submit(edit, "111111", "", ""));
		assertEquals("请填写注册邮箱", submit(edit, "111111", "abc", ""));
		assertEquals("原密码错误", submit(edit, "111111", "abc", "zhang"));
		assertEquals("设置密码长度不小于6位", submit(edit, "123456", "abc", "zhang"));
		assertEquals("邮箱填写错误", submit(edit, "123456", "abcdef", "zhang"));
		assertFalse(edit.isFinishing());
		assertEquals("123456", AppTestSupport.cloud.password("13800000001"));

		submit(edit, "123456", "abcdef", "zhang@example.com");
		assertTrue(edit.isFinishing());
		AppTestSupport.waitFor("the reply", 10000, () -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abcdef", AppTestSupport.cloud.password("13800000001"));

		// The app now holds the new password: it is the old one of a second change, and the saved login's for the next start.
		main.findViewById(R.id.rl_custom_personal_setting_user_setting).performClick();
		Activity again = AppTestSupport.follow(5000);
		again.findViewById(R.id.activity_user_edit_change_password_item).performClick();
		ShadowToast.reset();
		submit(again, "abcdef", "ghijkl", "zhang@example.com");
		assertTrue(again.isFinishing());
		AppTestSupport.waitFor("the second reply", 10000, () -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("ghijkl", AppTestSupport.cloud.password("13800000001"));
		assertEquals("ghijkl", FileAccessUtil.getInstance().readLoginInfo(again).getPassword());
	}

	private static String submit(Activity edit, String old, String password, String email)
	{
		((EditText) edit.findViewById(R.id.et_old_password)).setText(old);
		((EditText) edit.findViewById(R.id.et_new_password)).setText(password);
		((EditText) edit.findViewById(R.id.et_email)).setText(email);
		edit.findViewById(R.id.bt_password_submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
