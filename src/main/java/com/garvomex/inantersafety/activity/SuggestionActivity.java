/*
 * Lets the user type feedback into a CustomSuggestionBlank and submits it through the MobileAccess
 * singleton, tagged with the mobile number the singleton currently holds. Cancel closes the
 * screen; submit leaves it open and passes the request's return code to
 * CommandManager.checkresult.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.util.CommandManager;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.library_v1.ui.CustomSuggestionBlank;
import com.garvomex.library_v1.ui.CustomTitle;

/**
 * 意见反馈界面
 */
public class SuggestionActivity extends BaseActivity
{
	private CustomTitle title;

	// 意见反馈框
	private CustomSuggestionBlank suggestion;

	// 取消提交按钮
	private Button btCancel;
	// 提交按钮
	private Button btSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		setViews();
		setTitle();
		setListenters();
	}

	/**
	 * 设置取消按钮的点击事件和提交按钮的点击事件
	 */
	private void setListenters()
	{
		btCancel.setOnClickListener(new CustomOnClickListener()
		{
			@Override
			public void onClickDo(View v)
			{
				SuggestionActivity.this.finish();
			}
		});
		btSubmit.setOnClickListener(new CustomOnClickListener()
		{
			@Override
			public void onClickDo(View v)
			{
				// The sender's number is read from the singleton's m_mobilenum field, so it
				// depends on what an earlier step stored there; the content and time both come
				// from the form.
				int req = MobileAccess.getInstance().req_mr_feedback(MobileAccess.getInstance().m_mobilenum,
						suggestion.getSuggestionContent(), suggestion.getSuggestionTime());
				// The activity is not closed after submitting, so the same feedback can be sent
				// again from this screen.
				CommandManager.checkresult(req);
			}
		});
	}

	/**
	 * 设置标题显示
	 */
	private void setTitle()
	{
		title.setTitle("意见反馈");
	}

	/**
	 * 设置布局中的各视图组件
	 */
	private void setViews()
	{
		title = (CustomTitle)findViewById(R.id.activity_suggestion_title);
		suggestion = (CustomSuggestionBlank)findViewById(R.id.activity_suggestion_suggestion_form);
		btCancel = (Button)findViewById(R.id.activity_suggestion_btcancel);
		btSubmit = (Button)findViewById(R.id.activity_suggestion_btsubmit);
	}

}
