/*
 * Opens the news tab's user-message list for a logged-in account and checks it in two stages.
 * First it reads every row through the adapter. Each row's title, date and the resource its icon
 * bitmap came from must match two parallel arrays of 13 entries. Then it raises an alarm through
 * AppTestSupport.cloud and expects one more row, a device message at position 0. That row's
 * content must also be the first entry read back from FileAccessUtil's saved user news.
 */
package com.garvomex.inantersafety.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.netparse.UserNews;
import com.garvomex.inantersafety.util.FileAccessUtil;

/**
 * J22: the news tab's second button shows the user messages, each with the icon of its festival; a device event from
 * the cloud stand-in becomes a device message on top, saved for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class UserMessagesJobTest
{
	@Test
	public void secondButtonListsTheMessagesWithTheirIconsAndDeviceEventsOnTop()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		// The tabs are switched only after a panel name shows on screen.
		AppTestSupport.waitFor("the account's panels", 10000, () -> AppTestSupport.texts(main).contains("客厅主机"));
		main.findViewById(R.id.rb_develop).performClick();
		main.findViewById(R.id.rb_fragment_develop_user).performClick();
		ListView list = (ListView) main.findViewById(R.id.lv_fragment_develop_news_user);
		AppTestSupport.waitFor("the user messages", 10000, () -> list.getChildCount() > 0);
		assertTrue(list.isShown());
		// With the user list showing, fragment_develop_refresh must be GONE.
		assertEquals(View.GONE, main.findViewById(R.id.fragment_develop_refresh).getVisibility());

		// times[i] is the date shown by the row at position i, and icons[i] is its icon. The order
		// is list order, not calendar order: 10-09 comes before 08-09.
		String[] times = {"01-01", "02-07", "02-08", "03-08", "04-05", "05-01", "06-09", "10-09", "08-09", "09-10", "09-15", "10-01", "12-25"};
		int[] icons = {R.drawable.holiday01_yuandan_icon, R.drawable.holiday02_chuxi_icon, R.drawable.holiday03_chunjie_icon,
				R.drawable.holiday06_funv_icon, R.drawable.holiday07_qingming_icon, R.drawable.holiday08_laodong_icon,
				R.drawable.holiday11_duanwu_icon, R.drawable.holiday13_chongyang_icon, R.drawable.holiday15_qixi_icon,
				R.drawable.holiday16_jiaoshi_icon, R.drawable.holiday17_zhongqiu_icon, R.drawable.holiday18_guoqing_icon,
				R.drawable.holiday19_shengdan_icon};
		// getCount counts adapter items, not child views, so rows outside the visible area are
		// counted too.
		assertEquals(times.length, list.getCount());
		for (int i = 0; i < times.length; i++)
		{
			// getView with no recycled view builds each row afresh, so rows off screen are checked
			// as well.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals("节日祝福", ((TextView) row.findViewById(R.id.tv_fragment_develop_news_user_title)).getText().toString());
			assertEquals(times[i], ((TextView) row.findViewById(R.id.tv_fragment_develop_news_user_time)).getText().toString());
			BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_fragment_develop_news_user_icon)).getDrawable();
			// Robolectric's shadow bitmap records the resource id it was decoded from, which tells
			// which drawable the row used without comparing pixels.
			assertEquals(icons[i], shadowOf(icon.getBitmap()).getCreatedFromResId());
		}

		assertTrue(AppTestSupport.cloud.raiseAlarm("0000000000000001", 1));
		// The count must be exactly one more than the 13 festival rows, so 14; this wait allows
		// 15000 ms.
		AppTestSupport.waitFor("the device message", 15000, () -> list.getCount() == times.length + 1);
		// Position 0: the device message must come ahead of the festival rows.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("设备通知", ((TextView) row.findViewById(R.id.tv_fragment_develop_news_user_title)).getText().toString());
		String content = ((TextView) row.findViewById(R.id.tv_fragment_develop_news_user_content)).getText().toString();
		assertTrue(content, content.contains("报警"));
		// The content must begin with the same text the row shows as its time.
		assertTrue(content.startsWith(((TextView) row.findViewById(R.id.tv_fragment_develop_news_user_time)).getText().toString()));
		// Index 0 of the saved list must carry the same content as row 0 of the list.
		UserNews saved = FileAccessUtil.getInstance().readUserNews(RuntimeEnvironment.getApplication()).getUserNews().get(0);
		assertEquals(content, saved.getContent());
	}
}
