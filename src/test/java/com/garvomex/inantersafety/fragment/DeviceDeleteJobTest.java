/*
 * Drives the delete flow for the panel Shop on the home tab of a logged-in account. It waits for
 * both panels' rows, long-presses the Shop row, picks rl_itm2 in the dialog that opens, checks the
 * confirmation text and submits it. It then expects a success toast and a list left with only the
 * other panel. Each waitFor call gets a description, a 10000 ms limit and a condition, because the
 * cloud's answers arrive asynchronously.
 */
package com.garvomex.inantersafety.fragment;

import static com.garvomex.inantersafety.fragment.HomeTabSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J9: long press, 删除, confirm: the stand-in drops the panel from the account and it leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class DeviceDeleteJobTest
{
	@Test
	public void confirmedDeleteRemovesThePanelFromTheList()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		AppTestSupport.waitFor("both panels in the list", 10000,
				() -> rows(main).containsAll(Arrays.asList("客厅主机 布防(1)", "Shop 撤防")));
		// longPress returns the dialog the press opened; clicking rl_itm2 in it brings up the
		// confirmation dialog read on the next line.
		HomeTabSupport.longPress(main, "Shop").findViewById(R.id.rl_itm2).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The expected message has tab characters around the panel name, so any change to the
		// dialog's wording or spacing fails this exact match.
		assertEquals("确定要删除\tShop\t吗？", ((TextView) confirm.findViewById(R.id.custom_dialog_message)).getText().toString());

		confirm.findViewById(R.id.bt_submit).performClick();
		// Waiting for any toast and only then checking its text makes a wrong message fail with
		// its text rather than with a timeout.
		AppTestSupport.waitFor("the stand-in's answer", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("删除设备成功", ShadowToast.getTextOfLatestToast());
		// equals, not contains: the list must hold exactly the remaining row, so a leftover Shop
		// row or a duplicate fails.
		AppTestSupport.waitFor("Shop to leave the list", 10000, () -> rows(main).equals(Arrays.asList("客厅主机 布防(1)")));
		assertFalse(confirm.isShowing());
	}
}
