/*
 * Checks the home tab's device list for an account with three panels. Each row's joined texts must
 * show the panel's state, and an alarm raised through AppTestSupport.cloud must extend that
 * panel's row. Item clicks then split on the panel's state. A click on 仓库, whose row shows 离线,
 * must only show a toast and start nothing. A click on 客厅主机 must open DeviceOperateActivity
 * showing that name.
 */
package com.garvomex.inantersafety.fragment;

import static com.garvomex.inantersafety.fragment.HomeTabSupport.position;
import static com.garvomex.inantersafety.fragment.HomeTabSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.ListView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.DeviceOperateActivity;

/** J6: the home tab lists the panels of account 13700000003 with their states; a tap opens an online panel, an offline one only tells so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class DeviceListJobTest
{
	@Test
	public void homeTabShowsEachPanelsStateAndATapOpensAnOnlinePanel()
	{
		Activity main = AppTestSupport.logIn("13700000003", "777777");
		// This wait allows 20000 ms, twice the limit of the alarm wait. containsAll ignores row
		// order and any further rows.
		AppTestSupport.waitFor("each panel's state", 20000,
				() -> rows(main).containsAll(Arrays.asList("客厅主机 布防(1)", "Shop 撤防", "仓库 离线")));
		// The row expected below shows that this serial belongs to 客厅主机, whose row gains " 报警(1)"
		// after its state.
		AppTestSupport.cloud.raiseAlarm("0000000000000001", 3);
		AppTestSupport.waitFor("the alarm on 客厅主机", 10000, () -> rows(main).contains("客厅主机 布防(1) 报警(1)"));

		ListView list = (ListView) main.findViewById(R.id.lv_devide);
		// position adds getFirstVisiblePosition to the child index, so the click reaches the right
		// adapter item even when the list is scrolled.
		shadowOf(list).performItemClick(position(main, "仓库"));
		assertEquals("目标设备不可操作", ShadowToast.getTextOfLatestToast());
		// peekNextStartedActivity reads the started-activity queue without consuming it; null
		// means the offline click started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		shadowOf(list).performItemClick(position(main, "客厅主机"));
		// AppTestSupport.open takes the started DeviceOperateActivity. Its texts must include the
		// panel's name, which shows the click passed the right panel.
		assertTrue(AppTestSupport.texts(AppTestSupport.open(DeviceOperateActivity.class).get()).contains("客厅主机"));
	}
}
