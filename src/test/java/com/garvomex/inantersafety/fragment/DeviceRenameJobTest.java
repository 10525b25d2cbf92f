/*
 * Renames the panel Shop through the rl_itm1 entry of its long-press dialog. DeviceEditActivity
 * must open prefilled with the panel's serial and current name. Submitting a new name must show a
 * success toast, finish the screen and change the row in the home list.
 */
package com.garvomex.inantersafety.fragment;

import static com.garvomex.inantersafety.fragment.HomeTabSupport.rows;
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
import com.garvomex.inantersafety.activity.DeviceEditActivity;

/** J8: long press, 编辑, a new name on DeviceEditActivity: the stand-in renames the panel and the list shows the new name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class DeviceRenameJobTest
{
	@Test
	public void newNameIsSavedAndShownInTheList()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		AppTestSupport.waitFor("Shop in the list", 10000, () -> rows(main).contains("Shop 撤防"));
		HomeTabSupport.longPress(main, "Shop").findViewById(R.id.rl_itm1).performClick();
		DeviceEditActivity edit = AppTestSupport.open(DeviceEditActivity.class).get();
		// 00000000000000A2 is Shop's serial, the one NotificationJobTest raises its second alarm
		// on.
		assertEquals("00000000000000A2", ((EditText) edit.findViewById(R.id.et_custom_device_add_serialnumber)).getText().toString());
		EditText name = (EditText) edit.findViewById(R.id.et_custom_device_add_devicename);
		assertEquals("Shop", name.getText().toString());

		name.setText("店铺");
		edit.findViewById(R.id.activity_device_edit_btsubmit).performClick();
		AppTestSupport.waitFor("the stand-in's answer", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("编辑设备成功", ShadowToast.getTextOfLatestToast());
		// isFinishing turns true once finish() has been called, so the edit screen must close
		// itself after the success answer.
		assertTrue(edit.isFinishing());
		AppTestSupport.waitFor("the new name in the list", 10000, () -> rows(main).contains("店铺 撤防"));
		// toString joins all rows into one string, so this fails if any row still contains Shop
		// anywhere.
		assertFalse(rows(main).toString().contains("Shop"));
	}
}
