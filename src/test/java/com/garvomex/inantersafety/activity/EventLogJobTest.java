/*
 * Logs eleven alarms for panel 0000000000000001 before login, then opens the device screen. The
 * alarm tab must show a first page of ten, newest first. Drags load the older two and then produce
 * the no-more-history toast. The other three tabs must show their rows, and a live alarm must
 * arrive on top. rows reads entries through the adapter's getView rather than the drawn children,
 * so rows off screen count too. Each row's first TextView must be its 1-based number, and its
 * second is the entry text. dragToEnd sends a slow drag upward.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.cloud;
import static com.garvomex.inantersafety.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/**
 * J11: the device screen's four log tabs show the panel's history at the cloud stand-in (panel
 * 0000000000000001 of stubs/server/cloud-data.json), newest first, with the texts of raw/contactid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class EventLogJobTest
{
	@Test
	public void tabsShowTheHistoryNewestFirstPagingLoadsOlderAndALiveAlarmShows()
	{
		// 1 + i % 4 cycles zones 1 to 4: i=0 gives 1, i=3 gives 4, i=4 gives 1 again.
		for (int i = 0; i < 11; i++)	// alarms logged before login: 12 in all, more than a page (10)
			cloud.raiseAlarm("0000000000000001", 1 + i % 4);
		Activity screen = AppTestSupport.openDevice("客厅主机");

		ListView alarms = (ListView) screen.findViewById(R.id.lv_device_info_alarmlog);
		waitFor("the first page of alarms", 10000, () -> rows(alarms).size() == 10);
		List<String> page = rows(alarms);
		// Each entry starts with a yyyy-MM-dd HH:mm:ss time, so string order is time order.
		// Strictly greater means newest first with no two times equal.
		for (int i = 1; i < page.size(); i++)
			assertTrue(page.get(i - 1).compareTo(page.get(i)) > 0);

		dragToEnd(alarms);
		dragToEnd(alarms);
		waitFor("the older alarms", 10000, () -> rows(alarms).size() == 12);
		// The last of the twelve, at index 11, is the oldest entry.
		assertEquals("2024-05-01 09:15:00 防区2 入侵报警", rows(alarms).get(11));
		// Cleared so the wait below sees only a toast raised by these drags.
		ShadowToast.reset();
		dragToEnd(alarms);
		dragToEnd(alarms);
		waitFor("the end of the alarm log", 10000, () -> "已无历史数据".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(Arrays.asList("2024-05-01 18:00:00 子系统2 用户布防", "2024-05-01 09:20:00 子系统1 用户撤防",
				"2024-05-01 08:00:00 子系统1 用户布防"), tab(screen, R.id.rb_device_info_card_bufanglog, R.id.lv_device_info_bufanglog, 3));
		assertEquals(Arrays.asList("2024-05-01 08:30:00 交流电断电"),
				tab(screen, R.id.rb_device_info_card_faultlog, R.id.lv_device_info_faultlog, 1));
		assertEquals(Arrays.asList("2024-05-01 10:00:00 防区3 旁路"),
				tab(screen, R.id.rb_device_info_card_otherlog, R.id.lv_device_info_otherlog, 1));

		// Back on the alarm tab, the list is waited to show ten rows, one page, before the live
		// alarm.
		tab(screen, R.id.rb_device_info_card_alarmlog, R.id.lv_device_info_alarmlog, 10);
		cloud.raiseAlarm("0000000000000001", 4);
		// Eleven is that page of ten plus the live alarm.
		waitFor("the live alarm on top", 10000, () -> rows(alarms).size() == 11);
		assertTrue(rows(alarms).get(0).endsWith(" 防区4 入侵报警"));
	}

	/** Taps a tab and waits for its list to show n rows. */
	private static List<String> tab(Activity screen, int button, int list, int n)
	{
		screen.findViewById(button).performClick();
		ListView lv = (ListView) screen.findViewById(list);
		// isShown makes sure the tapped tab's own list is the visible one before its rows are
		// counted.
		waitFor("the rows of a tab", 10000, () -> lv.isShown() && rows(lv).size() == n);
		return rows(lv);
	}

	/** The texts of a log list's rows, each without its number, as its adapter draws them. */
	private static List<String> rows(ListView list)
	{
		List<String> out = new ArrayList<>();
		if (list.getAdapter() == null)
			return out;
		// With footer views added, the ListView's adapter count includes them, so they are
		// subtracted to leave only log rows.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh row for each position.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			// Rows are numbered from 1 by position, so row i must read i+1 followed by a dot.
			assertEquals((i + 1) + ".", text(row, 0));
			out.add(text(row, 1));
		}
		return out;
	}

	private static String text(View v, int n)
	{
		List<TextView> found = new ArrayList<>();
		find(v, found);
		// Index n counts TextViews in the depth-first, parent-first order that find collects them.
		return found.get(n).getText().toString();
	}

	private static void find(View v, List<TextView> out)
	{
		// A view is added before its children are searched, which gives parent-first order.
		if (v instanceof TextView)
			out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), out);
	}

	/** A finger's slow drag up the list, far enough to reach its end, then lets go. */
	private static void dragToEnd(ListView list)
	{
		long t = SystemClock.uptimeMillis();
		// The drag starts at the horizontal centre, 2 pixels above the list's bottom edge.
		float x = list.getWidth() / 2f, y = list.getHeight() - 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
		// The lift comes 5 seconds after the down, at the last move's point, so the list sees a
		// slow drag rather than a fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, y - 2000, 0));
		// A condition that is never true makes runUntil simply run the app for 500 ms.
		AppTestSupport.runUntil(500, () -> false);	// lets the list settle
	}
}
