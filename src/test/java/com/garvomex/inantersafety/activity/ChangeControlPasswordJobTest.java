/*
 * Opens the control-password screen from the device screen, checks each refusal message in turn,
 * and then sets 5678. A follow-up arm proves that the server now takes 5678. submit fills the old,
 * new and repeated fields, resets the toasts, clicks and returns the latest toast, so each
 * returned message is that click's own. Every refusal leaves the screen open; only the accepted
 * change finishes it.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/**
 * J16: change the control password of panel 0000000000000001 (1234 in stubs/server/cloud-data.json) on
 * ChangeCtrlPsdActivity; the next arm at the cloud stand-in takes the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class, qualifiers = "h900dp")
public class ChangeControlPasswordJobTest
{
	@Test
	public void newFourDigitPasswordIsSetAfterTheOldOneIsCheckedAndArmsNext()
	{
		Activity screen = AppTestSupport.openDevice("客厅主机");
		screen.findViewById(R.id.ib_change_password).performClick();
		Activity change = AppTestSupport.follow(10000);
		assertTrue(change instanceof ChangeCtrlPsdActivity);

		// A blank new password gives the incomplete-form message even though the other two fields
		// are filled.
		assertEquals("信息填写不完整", submit(change, "1234", "", "5678"));
		// Matching lengths but different digits (5678 against 5679) fail the repeat check.
		assertEquals("密码两次输入不一致", submit(change, "1234", "5678", "5679"));
		// Two matching five-digit entries pass the repeat check and fail only the four-digit rule.
		assertEquals("请将密码设定为4位数字", submit(change, "1234", "12345", "12345"));
		// A well-formed new password with an old one other than 1234 is refused, and the screen
		// stays open.
		assertEquals("原密码填写错误", submit(change, "4321", "5678", "5678"));
		assertFalse(change.isFinishing());
		assertEquals("修改成功", submit(change, "1234", "5678", "5678"));
		// Only the accepted change finishes the screen.
		assertTrue(change.isFinishing());

		ListView systems = (ListView) screen.findViewById(R.id.lv_child_system_list);
		// Clears the dialog record so getLatestDialog returns the password dialog of this tap.
		ShadowDialog.reset();
		systems.getChildAt(0).findViewById(R.id.child_system_state_icon).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.et_password)).setText("5678");
		ask.findViewById(R.id.bt_submit).performClick();
		// Row 0 reads armed only if the server accepted 5678, so the new password reached the
		// server and not just the screen.
		waitFor("sub-system 1 armed", 10000, () -> "布防".equals(
				((TextView) systems.getChildAt(0).findViewById(R.id.child_system_state)).getText().toString()));
	}

	private static String submit(Activity change, String old, String password, String again)
	{
		((EditText) change.findViewById(R.id.et_old_passowrd)).setText(old);
		((EditText) change.findViewById(R.id.et_new_passowrd)).setText(password);
		((EditText) change.findViewById(R.id.et_new_repassowrd)).setText(again);
		// After this reset, submit returns null if the click shows no toast, rather than an
		// earlier message.
		ShadowToast.reset();
		change.findViewById(R.id.bt_submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
