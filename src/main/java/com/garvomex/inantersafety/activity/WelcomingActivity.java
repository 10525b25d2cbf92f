/*
 * Splash screen that first uploads any stored crash report and then decides where to go. After one
 * second it either starts an automatic login with saved credentials or opens the device login
 * screen; the login result arrives as an "rsp_mr_login" broadcast that leads to the main screen or
 * the login screen. A second timer at five seconds falls back to the login screen if no navigation
 * has happened yet. The flags isReceive and isLoginfalse, shared by both timers and the receiver,
 * record whether a navigation already happened so later events can be skipped.
 */
package com.garvomex.inantersafety.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.entity.netparse.ResponseResult;
import com.garvomex.inantersafety.precenter.ILoginPrecenter;
import com.garvomex.inantersafety.precenter.impl.LoginPrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.view.ILoginView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WelcomingActivity extends BaseActivity implements ILoginView, Consts
{
	//从显示到跳转到下一个Activity之间的时间
	private final int cutTime = 1000;
	private ILoginPrecenter precenter;
	
	private BroadcastReceiver receiver;
	
	/**
	 * Cleared only when the login screen is opened; while it is true the receiver acts on every
	 * login broadcast.
	 */
	private boolean isReceive = true;
	
	/**
	 * Starts true and is cleared by either navigation method; the five-second timer opens the
	 * login screen only while it is still true.
	 */
	private boolean isLoginfalse = true;
	
	//两个延时任务的Handler，界面销毁时一并取消
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcoming);
		//检查是否存在异常信息
		checkExceptionMessage();
		//设置登陆界面的数据操作事件池
		precenter = new LoginPrecenter(this, this);
		//延迟一段时间跳转到下一个Activity
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				//获取用户信息
				UserInfo userInfo = GarvomexApplication.globalvar.getUserInfo();
				//如果需要自动登陆，即存过用户名和密码
				if (userInfo.isAutoLogin())
				{
					//进行登录验证
					precenter.login(userInfo.getUserName(), userInfo.getPassword());
				}
				else
					turnToLoginActivity();

			}
		}, cutTime);
		//延迟一段时间后进行判断，如果isLoginfalse仍为true，表示未得到登录结果，此时自动跳转到登陆界面
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (isLoginfalse)
				{
					turnToLoginActivity();
				}
			}
		}, 5000);
		receiver = new LoginBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("rsp_mr_login");
		// Only senders holding PERMISSION_BROADCAST can deliver the login result here; both timers
		// post to this thread, so they cannot run before this registration.
		registerReceiver(receiver, filter, PERMISSION_BROADCAST, null);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops both pending runnables, so a timer cannot navigate again after an earlier
		// navigation has finished this activity.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
	}

	//登录验证成功
	public void onLoginSuccess()
	{
		turnToMainActivity();
	}

	//登录验证失败
	public void onLoginFalse(String message)
	{
		// The message is not shown; any failure simply opens the login screen.
		turnToLoginActivity();
	}
	
	//跳转到主内容界面
	private void turnToMainActivity()
	{
		//是否登陆验证为false，表示登陆已经成功，将其置为false
		isLoginfalse = false;
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		finish();
	}
	
	//跳转到设备登陆界面
	private void turnToLoginActivity()
	{
		// Clearing isReceive makes the receiver ignore a login result that arrives afterwards,
		// such as one landing after the five-second fallback has fired.
		isReceive = false;
		isLoginfalse = false;
		Intent intent = new Intent(this, DeviceLoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		finish();
	}
	
	//检查是否有异常信息
	private void checkExceptionMessage()
	{
		//手机存储中的异常信息保存文件
		File file = new File(Environment.getExternalStorageDirectory() + "/garvomex/exception");
		//如果存在异常信息文件
		if (file.exists())
		{
			//读取异常信息
			String exception = readExceptionMessage(file);
			//如果存在异常信息
			if (exception != null && !"".equals(exception))
				//发送异常信息到服务器
				sendExceptionMessageToServer(exception);
		}
	}
	
	//读取异常信息
	private String readExceptionMessage(File file)
	{
		StringBuilder builder = new StringBuilder();
		try
		{
			FileInputStream fis = new FileInputStream(file);
			//CrashHandler用writeUTF写入（前两字节为长度），须用readUTF读回
			DataInputStream reader = new DataInputStream(fis);
			builder.append(reader.readUTF());
			reader.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Returns an empty string if the file cannot be opened or read, which
		// checkExceptionMessage treats as no report.
		return builder.toString();
	}
	
	//发送异常信息到服务器
	private void sendExceptionMessageToServer(final String message)
	{
		//获取Http请求队列
		RequestQueue myQueue = GarvomexApplication.getQueue();
		
		//准备请求参数
		String url = "https://alarm.company.example:8443/myPage/send.exception";
		StringRequest rqt = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				// The report file is deleted only when the response contains "ok"; on any other
				// response or a network error it stays and is sent again on the next start.
				System.out.println(response);
				//如果服务器返回ok字样
				if (response.contains("ok"))
				{
					//删除存储的异常信息
					File file = new File(Environment.getExternalStorageDirectory()
							+ "/garvomex/exception");
					if (file.exists())
						file.delete();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
			}
		})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{

				// Volley sends this map as the form-encoded POST body, so the report travels in a
				// single parameter named message.
				Map<String, String> map = new HashMap<String, String>();
				map.put("message", message);
				return map;
			}
		};
		
		//发送HTTP请求
		myQueue.add(rqt);
	}
	
	class LoginBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Once the login screen has been chosen, later broadcasts are dropped here.
			if(!isReceive)
				return;
			String paras = intent.getStringExtra("recvdata");
			Gson gson = new Gson();
			// Only the exact value "success" counts; any other value, including a null result
			// field, is treated as a failed login.
			ResponseResult result = gson.fromJson(paras, ResponseResult.class);
			if ("success".equals(result.getResult()))
			{
				onLoginSuccess();
			}
			else
			{
				onLoginFalse(result.getMessage());
			}
		}
	}

}
