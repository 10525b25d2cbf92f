/*
 * Loads the page named by the "url" extra into a WebView and shows a wait hint until loading ends.
 * When loading ends, the page's title replaces the header text. The return button walks back
 * through the WebView history and closes the screen only when no history is left.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.util.CustomOnClickListener;

//新闻详情界面：在 WebView 中显示 url 指向的页面
public class NewsActivity extends BaseActivity
{
	private ImageView ivReturn;
	private TextView tvTitle;
	private WebView webView;
	private TextView tvWait;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		ivReturn = (ImageView) findViewById(R.id.iv_news_return);
		tvTitle = (TextView) findViewById(R.id.tv_news_title);
		webView = (WebView) findViewById(R.id.activity_news_webview);
		tvWait = (TextView) findViewById(R.id.activity_news_webview_wait);

		ivReturn.setOnClickListener(new CustomOnClickListener()
		{
			@Override
			public void onClickDo(View v)
			{
				// 网页能后退时先后退，否则关闭界面
				if (webView.canGoBack())
				{
					webView.goBack();
				}
				else
				{
					finish();
				}
			}
		});

		// 页面内的链接仍在本界面打开；加载完成后隐藏等待提示，标题栏显示网页标题
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// This callback runs for every finished page, including pages opened from links,
				// so the hint stays hidden after the first load.
				tvWait.setVisibility(View.GONE);
				String title = view.getTitle();
				// A missing or empty title keeps the header text the layout already shows.
				if (title != null && !"".equals(title))
				{
					tvTitle.setText(title);
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
