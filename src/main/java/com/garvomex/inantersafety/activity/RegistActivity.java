/*
 * Collects a phone number, password, repeated password and email from the registration dialog,
 * checks them locally and sends a registration request through the MobileAccess singleton. The
 * register button stays disabled until the text watcher in setDialog sees all four fields
 * non-empty, and the click handler then validates and submits. The server's answer arrives as an
 * "rsp_mr_register" broadcast handled by the inner receiver, which reads the shared username and
 * password fields to hand them back to the caller. The receiver is registered in onCreate and
 * released in onDestroy.
 */
package com.garvomex.inantersafety.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.dallevan.global.MobileAccess;
import com.google.gson.Gson;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.netparse.RegistResponseResult;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.library_v1.ui.CustomLogo;
import com.garvomex.library_v1.ui.CustomRegistDialog;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;

/**
 * 注册Activity
 */
public class RegistActivity extends BaseActivity
{
	private CustomTitle title;
	private CustomLogo logo;
	private CustomRegistDialog dialog;
	private Button btRegist;
	private Button btReturn;

	/**
	 * Registered in setBroadcastReceiver and released in onDestroy, so it lives as long as the
	 * activity.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Shared by the text watcher, the click handler and the receiver; each rereads the dialog, and
	 * on success the receiver returns the last values read.
	 */
	private String username;
	private String password;
	private String repassword;
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		setViews();
		setTitle();
		setLogo();
		setDialog();
		setButtons();
		setBroadcastReceiver();
	}

	/**
	 * 注册服务器响应接收器
	 */
	private void setBroadcastReceiver()
	{
		receiver = new RegistBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("rsp_mr_register");
		registerReceiver(receiver, filter);
	}

	/**
	 * 设置按钮事件
	 */
	private void setButtons()
	{
		// 默认禁用
		btRegist.setEnabled(false);
		// Keep this colour equal to the one used for the disabled state in afterTextChanged, so an
		// empty form looks the same before and after typing.
		btRegist.setTextColor(0xffc0c0c0);
		btRegist.setOnClickListener(new CustomOnClickListener()
		{
			@Override
			public void onClickDo(View v)
			{
				// Read again here rather than relying on the watcher's copies, so the values
				// checked are exactly the ones submitted.
				username = dialog.getUsername();
				password = dialog.getPassword();
				repassword = dialog.getRepassword();
				email = dialog.getEmail();

				// 对手机号码进行匹配
				if (!username.matches("^[1][3578][0-9]{9}$"))
				{
					// The checks run in order and stop at the first failure, so only one toast
					// shows; for example "13812345678" passes (1, then 3, then nine digits) while
					// "12812345678" fails on its second digit.
					ToastUtil.displayByToast(RegistActivity.this, "请填写正确的手机号码");
				}
				// 两次填写的密码是否一致
				else if (!password.equals(repassword))
				{
					ToastUtil.displayByToast(RegistActivity.this, "密码两次填写不一致");
				}
				// 密码长度不小于6位
				else if (password.length() < 6)
				{
					// Reached only after both entries matched, so one length check covers both;
					// "abc12" has length 5 and is rejected.
					ToastUtil.displayByToast(RegistActivity.this, "密码长度至少为6");
				}
				// 对邮箱地址进行匹配
				else if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)"
						+ "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"))
				{
					ToastUtil.displayByToast(RegistActivity.this, "请填写正确的邮箱");
				}
				else
				{
					// The phone number fills both of the first two arguments; the outcome comes
					// back later as an rsp_mr_register broadcast rather than as a return value.
					MobileAccess.getInstance().req_mr_register(username, username, password, email);
				}
			}
		});
		btReturn.setOnClickListener(new CustomOnClickListener()
		{
			@Override
			public void onClickDo(View v)
			{
				RegistActivity.this.finish();
			}
		});
	}

	/**
	 * 输入框输入监听
	 */
	private void setDialog()
	{
		dialog.setOnRegistInfoChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs after each text change the dialog reports, and the button is enabled only
				// while none of the four fields is empty.
				username = dialog.getUsername();
				password = dialog.getPassword();
				repassword = dialog.getRepassword();
				email = dialog.getEmail();

				// 如果全部不为空,设置按钮为可点击状态
				if (!"".equals(username) && !"".equals(password) && !"".equals(repassword)
						&& !"".equals(email))
				{
					btRegist.setEnabled(true);
					btRegist.setTextColor(0xff237dfe);
				}
				else
				{
					btRegist.setEnabled(false);
					btRegist.setTextColor(0xffc0c0c0);
				}
			}
		});
	}

	private void setLogo()
	{
		logo.setLogoImageFromInternet();
	}

	private void setTitle()
	{
		title.setTitle("注    册");
	}

	private void setViews()
	{
		title = (CustomTitle)findViewById(R.id.activity_regist_title);
		logo = (CustomLogo)findViewById(R.id.activity_regist_logo);
		dialog = (CustomRegistDialog)findViewById(R.id.activity_regist_dialog);
		btRegist = (Button)findViewById(R.id.activity_regist_btregist);
		btReturn = (Button)findViewById(R.id.activity_regist_btreturn);
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerReceiver in setBroadcastReceiver; without it the receiver would
		// outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 注册广播，处理注册回执
	 */
	class RegistBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if ("rsp_mr_register".equals(action))
			{
				String jsonString = intent.getStringExtra("recvdata");
				Gson gson = new Gson();
				RegistResponseResult result = gson.fromJson(jsonString, RegistResponseResult.class);
				// Both spellings count as success; any other result shows the server's message and
				// leaves the form open for correction.
				if ("sucess".equals(result.getResult()) || "success".equals(result.getResult()))
				{
					Intent data = new Intent();
					data.putExtra("username", username);
					data.putExtra("password", password);
					// A caller waiting for this activity's result receives the registered phone
					// number and password with RESULT_OK.
					RegistActivity.this.setResult(RESULT_OK, data);
					RegistActivity.this.finish();
					ToastUtil.displayByToast(RegistActivity.this, "注册成功");
				}
				else
				{
					ToastUtil.displayByToast(RegistActivity.this, result.getMessage());
				}
			}
		}

	}

}
