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

/** J28: on UserEditActivity a wrong old password gets "原密码错误"; the right one, a new password and the email change it at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class AccountPasswordJobTest
{
	@Test
	public void wrongOldPasswordIsRefusedThenThePasswordChanges()
	{
		AppTestSupport.login(AppTestSupport.launchHeld(), "13800000001", "123456");
		Activity main = AppTestSupport.follow(10000);
		AppTestSupport.connect(main);
		AppTestSupport.waitFor("the account's panels", 10000, () -> texts(main).contains("客厅主机"));
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_user_setting).performClick();
		Activity edit = AppTestSupport.follow(5000);
		edit.findViewById(R.id.activity_user_edit_change_password_item).performClick();
		EditText old = (EditText) edit.findViewById(R.id.et_old_password);
		assertTrue(old.isShown());
		old.setText("111111");
		((EditText) edit.findViewById(R.id.et_new_password)).setText("abcdef");
		((EditText) edit.findViewById(R.id.et_email)).setText("zhang@example.com");
		edit.findViewById(R.id.bt_password_submit).performClick();
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		old.setText("123456");
		edit.findViewById(R.id.bt_password_submit).performClick();
		assertTrue(edit.isFinishing());
		AppTestSupport.waitFor("the reply", 10000, () -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abcdef", AppTestSupport.cloud.password("13800000001"));
	}
}
