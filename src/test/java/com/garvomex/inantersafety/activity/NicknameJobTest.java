/*
 * Logs in, opens the user edit screen from the Mine tab and submits a new nickname. It then checks
 * the toast and that the edit screen closes. Finally it checks that the main screen's header
 * changes from the phone number to the nickname, and that the saved login info carries the
 * nickname.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.util.FileAccessUtil;

/** J27: a new nickname typed on UserEditActivity is saved and shown in the Mine tab header in place of the account name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class NicknameJobTest
{
	@Test
	public void newNicknameIsSavedAndShownInTheHeader()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		TextView header = (TextView) main.findViewById(R.id.tv_custom_user_block_name);
		// Before a nickname is set, the header shows the account's phone number.
		assertEquals("13800000001", header.getText().toString());
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_user_setting).performClick();
		Activity edit = AppTestSupport.follow(5000);
		assertTrue(edit instanceof UserEditActivity);

		edit.findViewById(R.id.activity_user_edit_nick_name_item).performClick();
		EditText nickname = (EditText) edit.findViewById(R.id.et_nick_name);
		// The nickname field is only shown after its row has been clicked.
		assertTrue(nickname.isShown());
		nickname.setText("小张");
		edit.findViewById(R.id.bt_nick_name_submit).performClick();
		assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The header is polled for up to 5 seconds rather than read once, since it may change
		// after the edit screen closes.
		AppTestSupport.waitFor("the new nickname in the header", 5000, () -> "小张".equals(header.getText().toString()));
		assertEquals("小张", FileAccessUtil.getInstance().readLoginInfo(RuntimeEnvironment.getApplication()).getNickName());
	}
}
