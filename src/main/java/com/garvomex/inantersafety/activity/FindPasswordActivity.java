/*
 * Lets the user request a new password by entering a phone number and an email address. The submit
 * button passes both values to the presenter. The reply arrives later as a broadcast with action
 * "rsp_mr_getpasswd", which carries JSON in the "recvdata" extra. The inner receiver parses that
 * JSON into a ResponseResult: on "success" it shows a toast and closes the screen, and otherwise
 * it shows the message from the reply. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it only lives as long as the activity.
 */
package com.garvomex.inantersafety.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.netparse.ResponseResult;
import com.garvomex.inantersafety.precenter.IFindPasswordPrecenter;
import com.garvomex.inantersafety.precenter.impl.FindPasswordPrecener;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IFindPasswordView;
import com.garvomex.library_v1.ui.CustomFindPasswordDialog;
import com.garvomex.library_v1.ui.CustomLogo;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;

public class FindPasswordActivity extends BaseActivity implements IFindPasswordView, Consts {

	private CustomLogo logo;
	private CustomFindPasswordDialog dialog;
	private Button btSubmit;
	private Button btCancel;
	private CustomTitle title;
	private IFindPasswordPrecenter precenter;
	private FindPasswordBroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		// Both constructor arguments are this activity.
		precenter = new FindPasswordPrecener(this, this);
		// 注册广播
		receiver = new FindPasswordBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this exact action reach the receiver, so the filter has to match
		// the action the reply is sent with.
		filter.addAction("rsp_mr_getpasswd");
		registerReceiver(receiver, filter);
		
		// setViews must run before the three calls after it, because they use the fields it
		// assigns and would throw a NullPointerException on unassigned ones.
		setViews();
		setTitle();
		setLogo();
		setListeners();
	}

	/**
	 * 设置监听接口
	 */
	private void setListeners()
	{
		btSubmit.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				String phone = dialog.getPhone();
				String email = dialog.getEmail();
				// The values are passed on exactly as read from the dialog, with no checks here.
				precenter.findPassword(phone, email);
			}
		});
		
		btCancel.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				finish();
			}
		});
	}
	
	private void setLogo()
	{
		logo.setLogoImageFromInternet();
	}
	
	private void setTitle()
	{
		title.setTitle("找回密码");
	}
	
	private void setViews()
	{
		title = (CustomTitle) findViewById(R.id.activity_find_password_title);
		logo = (CustomLogo) findViewById(R.id.activity_find_password_logo);
		dialog = (CustomFindPasswordDialog) findViewById(R.id.activity_find_password_dialog);
		btSubmit = (Button) findViewById(R.id.activity_find_password_btsubmit);
		btCancel = (Button) findViewById(R.id.activity_find_password_btcancel);
	}
	
	@Override
	protected void onDestroy() {
		// This pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	class FindPasswordBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String response = intent.getStringExtra("recvdata");
			Gson gson = new Gson();
			// Gson maps the JSON object's fields by name onto ResponseResult.
			ResponseResult result = gson.fromJson(response, ResponseResult.class);
			// Because the literal is on the left, a null result string goes to the else branch
			// instead of throwing.
			if("success".equals(result.getResult()))
			{
				ToastUtil.displayByToast(FindPasswordActivity.this, "新密码已发送至您的邮箱！");
				// The screen closes only on success, so after a failure the user can correct the
				// input and submit again.
				finish();
			}
			else
			{
				ToastUtil.displayByToast(FindPasswordActivity.this, result.getMessage());
			}
		}
	}
}
