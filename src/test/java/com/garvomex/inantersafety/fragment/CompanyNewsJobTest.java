/*
 * Starts WebServer and parses the news list file it serves with Gson to get the expected titles
 * and urls. It then opens the main screen's rb_develop tab and waits until the news list has drawn
 * as many rows as the file has entries. Each row title must match and be shown. Clicking row 1
 * must start NewsActivity with that entry's url, and a NewsActivity built from that intent must
 * load the url in its WebView.
 */
package com.garvomex.inantersafety.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.MainActivity;
import com.garvomex.inantersafety.activity.NewsActivity;
import com.garvomex.inantersafety.entity.netparse.CompanyNews;
import com.garvomex.inantersafety.entity.netparse.CompanyNewsList;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.web.WebServer;

/** J21: the news tab lists the company news of the web stand-in; a tap opens NewsActivity on the entry's url. */
@RunWith(RobolectricTestRunner.class)
public class CompanyNewsJobTest
{
	@Test
	public void newsTabListsTheServersNewsAndATapOpensTheEntrysPage() throws Exception
	{
		WebServer.start();
		File served = new File(WebServer.ROOT, "myPage/companyNews/allHttpsNewsList.txt");
		List<CompanyNews> news = new Gson().fromJson(new String(Files.readAllBytes(served.toPath()),
				StandardCharsets.UTF_8), CompanyNewsList.class).getResult();
		MainActivity main = AppTestSupport.openMain();
		main.findViewById(R.id.rb_develop).performClick();

		ListView list = (ListView) main.findViewById(R.id.lv_fragment_develop_news_company);
		// Rows are awaited for up to 15 seconds; the exact count is asserted afterwards, so extra
		// rows also fail.
		AppTestSupport.runUntil(15000, () -> list.getChildCount() >= news.size());
		assertEquals(news.size(), list.getChildCount());
		for (int i = 0; i < news.size(); i++)
		{
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_fragment_develop_news_company_title);
			assertEquals(news.get(i).getTitle(), title.getText().toString());
			assertTrue(title.isShown());
		}

		// performItemClick returns true only when an item click listener handled the tap.
		assertTrue(shadowOf(list).performItemClick(1));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(news.get(1).getUrl(), next.getStringExtra("url"));
		NewsActivity page = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
		WebView web = (WebView) page.findViewById(R.id.activity_news_webview);
		assertEquals(news.get(1).getUrl(), shadowOf(web).getLastLoadedUrl());
	}
}
