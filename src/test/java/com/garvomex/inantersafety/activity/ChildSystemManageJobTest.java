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
import android.widget.ListView;
import android.widget.TextView;

import com.dallevan.global.MobileDeviceinfo;
import com.dallevan.global.MobileDevicesystemList;
import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/**
 * J18: on ChildSystemManageActivity a renamed and a hidden sub-system of 客厅主机 (stubs/server/cloud-data.json)
 * are saved with "保存成功"; the device screen's list follows, and the sub-system file holds them for the next
 * start (a device created from its serial, as at start). A tall screen shows the whole list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class, qualifiers = "h800dp")
public class ChildSystemManageJobTest
{
	@Test
	public void renamedAndHiddenSubSystemsAreSavedAndTheDeviceScreenFollows()
	{
		Activity device = AppTestSupport.openDevice("客厅主机");
		ListView shown = (ListView) device.findViewById(R.id.lv_child_system_list);
		assertEquals(Arrays.asList("子系统1", "子系统2", "子系统3"), names(shown, R.id.child_system_name));
		device.findViewById(R.id.iv_child_system_list_setting).performClick();
		ListView list = (ListView) AppTestSupport.follow(10000).findViewById(R.id.lv_child_system_manage_list);
		assertEquals(Arrays.asList("子系统1", "子系统2", "子系统3"), names(list, R.id.tv_child_system_manage_item_name));

		shadowOf(list).performItemClick(0);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_name)).setText("卧室");
		edit.findViewById(R.id.bt_submit).performClick();
		shadowOf(list).performItemClick(1);
		edit = ShadowDialog.getLatestDialog();
		edit.findViewById(R.id.rl_check_layout_visible).performClick();
		edit.findViewById(R.id.bt_submit).performClick();
		Activity manage = (Activity) list.getContext();
		manage.findViewById(R.id.activity_childsystem_manage_btsubmit).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(manage.isFinishing());
		AppTestSupport.waitFor("the device screen's list to follow", 5000,
				() -> names(shown, R.id.child_system_name).equals(Arrays.asList("卧室", "子系统3")));

		MobileDevicesystemList read = new MobileDeviceinfo("0000000000000001", "客厅主机").getDevicesystemList();
		assertEquals(3, read.getAllSystems().size());
		assertEquals("卧室", read.getSystemName(1));
		assertEquals(1, read.getSystemUsed(1));
		assertEquals("子系统2", read.getSystemName(2));
		assertEquals(0, read.getSystemUsed(2));

		// a panel whose sub-systems are numbered 1 and 3 reads both back from its file
		MobileDevicesystemList gap = new MobileDeviceinfo("00000000000000B3", "B3").getDevicesystemList();
		gap.setSystemName(1, "前门");
		gap.setSystemName(3, "后院");
		gap.toSystemsConfigFile("00000000000000B3");
		gap = new MobileDeviceinfo("00000000000000B3", "B3").getDevicesystemList();
		assertEquals(2, gap.getAllSystems().size());
		assertEquals("后院", gap.getSystemName(3));
	}

	/** The texts of the rows' view id that are shown (the device screen pads its list with hidden rows). */
	private static List<String> names(ListView list, int id)
	{
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(id);
			if (name.isShown())
				out.add(name.getText().toString());
		}
		return out;
	}
}
