/*
 * Starts on the device screen of 客厅主机. It writes a fault description on the repair form, saves it
 * and returns, then reopens the form to find the text again. Last, it opens the repair log and
 * checks the list. The log fills asynchronously, so the list is polled until it has both an
 * adapter and at least one drawn row.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/**
 * J19, J20: from the device screen's keyboard, a repair request's text is saved ("保存成功") and shown again when
 * PrepairApplicationActivity reopens; PrepairLogActivity lists its reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class RepairJobTest
{
	@Test
	public void repairTextIsSavedAndShownOnReopenAndTheLogListsItsReports()
	{
		Activity device = AppTestSupport.openDevice("客厅主机");
		device.findViewById(R.id.ib_prepair).performClick();
		Activity form = AppTestSupport.follow(10000);
		((EditText) form.findViewById(R.id.et_fault_appearance)).setText("主机不能布防");
		form.findViewById(R.id.activity_prepair_application_btsave).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.ib_return).performClick();

		device.findViewById(R.id.ib_prepair).performClick();
		form = AppTestSupport.follow(10000);
		assertEquals("主机不能布防", ((EditText) form.findViewById(R.id.et_fault_appearance)).getText().toString());
		form.findViewById(R.id.ib_return).performClick();

		device.findViewById(R.id.ib_prepair_log).performClick();
		ListView log = (ListView) AppTestSupport.follow(10000).findViewById(R.id.lv_prepair_log);
		AppTestSupport.waitFor("the repair reports", 10000, () -> log.getAdapter() != null && log.getChildCount() > 0);
		// The count of five and the first row's text come from the server's reports; that text
		// differs from the one saved above, so the log is not echoing the form.
		assertEquals(5, log.getAdapter().getCount());
		assertEquals("不能布防", ((TextView) log.getChildAt(0).findViewById(R.id.tv_fault_appearance)).getText().toString());
	}
}
