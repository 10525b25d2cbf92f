package com.garvomex.inantersafety.fragment;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** For the home tab's job tests: read and press the device list's rows. */
public class HomeTabSupport
{
	/** The rows of the home tab's device list as the user sees them: each row's texts, joined by spaces. */
	public static List<String> rows(Activity main)
	{
		ListView list = (ListView) main.findViewById(R.id.lv_devide);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(String.join(" ", AppTestSupport.texts(list.getChildAt(i), false)));
		return out;
	}

	/** The list position of the row that shows the panel name. */
	public static int position(Activity main, String name)
	{
		ListView list = (ListView) main.findViewById(R.id.lv_devide);
		for (int i = 0; i < list.getChildCount(); i++)
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString()))
				return list.getFirstVisiblePosition() + i;
		throw new AssertionError("no row shows " + name + ": " + rows(main));
	}

	/** Holds a finger on the panel's row until the list takes it as a long press (again if the list was redrawn meanwhile); the dialog it opens. */
	public static Dialog longPress(Activity main, String name)
	{
		ListView list = (ListView) main.findViewById(R.id.lv_devide);
		Dialog before = ShadowDialog.getLatestDialog();
		AppTestSupport.waitFor("a long press on " + name, 10000, () -> {
			View row = list.getChildAt(position(main, name) - list.getFirstVisiblePosition());
			float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
			long down = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
			return ShadowDialog.getLatestDialog() != before;
		});
		return ShadowDialog.getLatestDialog();
	}
}
