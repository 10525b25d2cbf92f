/*
 * Drives the sub-system list on the device screen of the panel named 客厅主机 through four taps. A
 * wrong control password is refused, the right one arms row 0, a confirmation dialog disarms row
 * 1, and a tap on the third row reports it unused. tapStateIcon clears Robolectric's dialog and
 * toast records before each tap, so the latest dialog and toast belong to that tap. state returns
 * an empty string for a row the list has not drawn yet, so waitFor can poll before the list fills.
 * The h900dp qualifier gives the list room to draw the rows that getChildAt reads.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
 * J12: arm and disarm the sub-systems of panel 0000000000000001 (1 disarmed, 2 armed; control password
 * 1234 in stubs/server/cloud-data.json) from the device screen's list, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class, qualifiers = "h900dp")
public class ArmDisarmJobTest
{
	@Test
	public void controlPasswordThenArmAndAConfirmedDisarm()
	{
		Activity screen = AppTestSupport.openDevice("客厅主机");
		ListView systems = (ListView) screen.findViewById(R.id.lv_child_system_list);
		// Both rows must show their starting states (row 0 disarmed, row 1 armed) before any tap.
		waitFor("the sub-systems", 10000, () -> state(systems, 0).equals("撤防") && state(systems, 1).equals("布防"));

		Dialog ask = tapStateIcon(systems, 0);
		((EditText) ask.findViewById(R.id.et_password)).setText("0000");
		ask.findViewById(R.id.bt_submit).performClick();
		// The password check answers asynchronously, so the test waits for any toast; the reset in
		// tapStateIcon keeps an older toast from passing this wait.
		waitFor("the password check", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("控制密码错误", ShadowToast.getTextOfLatestToast());
		// A refused password leaves row 0 disarmed.
		assertEquals("撤防", state(systems, 0));

		ask = tapStateIcon(systems, 0);
		((EditText) ask.findViewById(R.id.et_password)).setText("1234");
		ask.findViewById(R.id.bt_submit).performClick();
		waitFor("sub-system 1 armed", 10000, () -> state(systems, 0).equals("布防"));
		assertEquals("通过验证", ShadowToast.getTextOfLatestToast());

		// Row 1 is armed, so its tap opens a confirmation naming the sub-system, and no password
		// is typed.
		ask = tapStateIcon(systems, 1);
		assertEquals("确定要将“子系统2”撤防吗？", ((TextView) ask.findViewById(R.id.custom_dialog_message)).getText().toString());
		ask.findViewById(R.id.bt_submit).performClick();
		waitFor("sub-system 2 disarmed", 10000, () -> state(systems, 1).equals("撤防"));
		// Disarming row 1 must not touch row 0, which stays armed from the step before.
		assertEquals("布防", state(systems, 0));

		// The third row's sub-system is unused, so its icon gives only a toast, and this step
		// opens no dialog.
		systems.getChildAt(2).findViewById(R.id.child_system_state_icon).performClick();
		assertEquals("子系统未使用", ShadowToast.getTextOfLatestToast());
	}

	private static String state(ListView systems, int row)
	{
		// getChildCount counts only drawn rows. Returning "" for a missing row makes a polling
		// condition false instead of throwing.
		return systems.getChildCount() <= row ? ""
				: ((TextView) systems.getChildAt(row).findViewById(R.id.child_system_state)).getText().toString();
	}

	/** Taps the state icon of a row; the dialog that opens. */
	private static Dialog tapStateIcon(ListView systems, int row)
	{
		// Without these resets, getLatestDialog or the latest toast could come from an earlier
		// tap. The assertNotNull below then proves that this tap opened a dialog.
		ShadowDialog.reset();
		ShadowToast.reset();
		systems.getChildAt(row).findViewById(R.id.child_system_state_icon).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		return ShadowDialog.getLatestDialog();
	}
}
