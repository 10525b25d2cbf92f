/*
 * Opens zone management from the device screen of 客厅主机, renames the second zone and flips its
 * switch in the edit dialog, then saves. On reopening it checks the list names and row icons.
 * Finally a MobileDeviceinfo built from the panel's serial reads the zone file directly. List rows
 * count from 0 while getZoneName and getZoneUsed count from 1, so row 1 is zone 2.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevan.global.MobileDeviceinfo;
import com.dallevan.global.MobileDevicezoneList;
import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/**
 * J17: ZoneManageActivity lists the panel's zones (stubs/server/cloud-data.json: 客厅主机 has 4); a renamed zone
 * and its switch are saved with "保存成功", shown when the screen reopens, and written to the zone file that the
 * next start reads (a device created from its serial, as at start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class ZoneManageJobTest
{
	@Test
	public void renamedAndSwitchedZoneIsSavedShownOnReopenAndReadAtTheNextStart()
	{
		Activity device = AppTestSupport.openDevice("客厅主机");
		device.findViewById(R.id.ib_area_manager).performClick();
		ListView list = (ListView) AppTestSupport.follow(10000).findViewById(R.id.lv_zone_manage_list);
		assertEquals(Arrays.asList("防区1", "防区2", "防区3", "防区4"), names(list));

		// Row 1 is the second zone, named 防区2.
		shadowOf(list).performItemClick(1);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_name)).setText("前门");
		// This row flips the zone's switch; the zone was on, so it ends off, as the icons checked
		// later show.
		edit.findViewById(R.id.rl_check_layout_visible).performClick();
		edit.findViewById(R.id.bt_submit).performClick();
		// The zone screen is reached through the list's context, because the result of follow was
		// not kept.
		Activity zones = (Activity) list.getContext();
		zones.findViewById(R.id.activity_zone_manage_btsubmit).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(zones.isFinishing());

		device.findViewById(R.id.ib_area_manager).performClick();
		list = (ListView) AppTestSupport.follow(10000).findViewById(R.id.lv_zone_manage_list);
		assertEquals(Arrays.asList("防区1", "前门", "防区3", "防区4"), names(list));
		// The switched zone shows the disable icon, and an untouched zone shows the enable icon.
		assertEquals(R.drawable.dialog_setting_alarm_disable_icon, icon(list, 1));
		assertEquals(R.drawable.dialog_setting_alarm_enable_icon, icon(list, 2));

		MobileDevicezoneList read = new MobileDeviceinfo("0000000000000001", "客厅主机").getMobileZoneList();
		assertEquals(4, read.getAllZones().size());
		assertEquals("前门", read.getZoneName(2));
		// Zone 2 is saved with 0 and zone 3 keeps 1, matching the icons above.
		assertEquals(0, read.getZoneUsed(2));
		assertEquals("防区3", read.getZoneName(3));
		assertEquals(1, read.getZoneUsed(3));
	}

	/**
	 * Reads names only from rows the ListView has actually drawn; here that covers all four zones.
	 */
	private static List<String> names(ListView list)
	{
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_zone_manage_item_name)).getText().toString());
		return out;
	}

	private static int icon(ListView list, int row)
	{
		// The icon is identified by the drawable resource it was created from, which the
		// Robolectric shadow records.
		ImageView v = (ImageView) list.getChildAt(row).findViewById(R.id.iv_zone_manage_item_visible);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
