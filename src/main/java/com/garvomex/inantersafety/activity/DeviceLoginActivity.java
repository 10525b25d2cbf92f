/*
 * Runs the login screen: on create it binds the views, fills the login box from the stored user
 * info, wires the buttons, and registers a receiver for "rsp_mr_login" broadcasts. The login
 * button passes the typed credentials to the presenter. The outcome arrives as a JSON string in
 * that broadcast, and the receiver routes it to onLoginSuccess, onSwitchMobile or onLoginFalse. On
 * success a new UserInfo is written to the file store and to the global holder before MainActivity
 * opens.
 */
package com.garvomex.inantersafety.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.entity.netparse.ResponseResult;
import com.garvomex.inantersafety.precenter.ILoginPrecenter;
import com.garvomex.inantersafety.precenter.impl.LoginPrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.inantersafety.view.ILoginView;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomLoginDialog;
import com.garvomex.library_v1.ui.CustomLogo;
import com.garvomex.library_v1.util.ToastUtil;

public class DeviceLoginActivity extends BaseActivity implements ILoginView, Consts{
	private CustomLogo logo;
	private CustomLoginDialog dialog;
	private CheckBox cbRememberPassword;
	private Button btLogin;
	private Button btRegist;
	private TextView tvForgetPassword;
	private LinearLayout cloudSet;
	private ILoginPrecenter precenter;
	private BroadcastReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_login);
		// setViews must run first, because setLogo, setLoginDialog, initLoginPage and setListeners
		// all use the fields it assigns.
		setViews();
		setLogo();
		setLoginDialog();
		initLoginPage();
		setListeners();
		precenter = new LoginPrecenter(this, this);
		
		receiver = new LoginBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("rsp_mr_login");
		// Only senders holding PERMISSION_BROADCAST can deliver to this receiver; the matching
		// unregister is in onDestroy.
		registerReceiver(receiver, filter, PERMISSION_BROADCAST, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	/**
	 * Copies the saved remember-password flag into the checkbox and fills the credentials only
	 * when that flag is set; otherwise both fields are blanked.
	 */
	private void initLoginPage() {
		UserInfo userInfo = GarvomexApplication.globalvar.getUserInfo();
		cbRememberPassword.setChecked(userInfo.isRememberPassWord());
		if(userInfo.isRememberPassWord()){
			dialog.setUsername(userInfo.getUserName());
			dialog.setPassword(userInfo.getPassword());
		}else{
			dialog.setUsername("");
			dialog.setPassword("");
		}
	}
	/**
	 * 设置监听器
	 */
	private void setListeners(){
		btLogin.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				precenter.login(dialog.getUsername(), dialog.getPassword());
			}
		});
		btRegist.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				Intent intent = new Intent(DeviceLoginActivity.this, RegistActivity.class);
				// Request code 100 is what onActivityResult checks before taking the new account's
				// credentials.
				startActivityForResult(intent, 100);
			}
		});
		cloudSet.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				Intent intent = new Intent(DeviceLoginActivity.this, CloudSetActivity.class);
				startActivity(intent);
			}
		});
		tvForgetPassword.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				Intent intent = new Intent(DeviceLoginActivity.this, FindPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 设置登录框里的内容
	 */
	private void setLoginDialog(){
		dialog.setOnChangeUserListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				dialog.setUsername("");
				dialog.setPassword("");
			}
		});
		dialog.setOnDisplayPasswordListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				// The button's own label holds the toggle state: if it reads "显示密码" the password
				// is shown and the label changes to "隐藏密码", and any other label hides it again.
				String btText = dialog.getPasswordIsVisibleText();
				if("显示密码".equals(btText)){
					dialog.setPasswordVisible(true);
					dialog.setPasswordIsVisibleText("隐藏密码");
				}else{
					dialog.setPasswordVisible(false);
					dialog.setPasswordIsVisibleText("显示密码");
				}
			}
		});
	}
	
	private void setLogo(){
		logo.setLogoImageFromInternet();
	}

	private void setViews(){
		logo = (CustomLogo) findViewById(R.id.activity_login_logo);
		dialog = (CustomLoginDialog) findViewById(R.id.activity_login_dialog);
		cbRememberPassword = (CheckBox) findViewById(R.id.activity_login_checkbox);
		btLogin = (Button) findViewById(R.id.activity_login_btlogin);
		btRegist = (Button) findViewById(R.id.activity_login_btregist);
		cloudSet = (LinearLayout) findViewById(R.id.activity_login_ll_intersetcloud);
		tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
	}

	/**
	 * Builds a fresh UserInfo from the current contents of the login box, with auto-login on,
	 * first-in off and remember-password taken from the checkbox. It saves this to the file store
	 * and the global holder before opening MainActivity, and finish removes this screen from the
	 * back stack.
	 */
	public void onLoginSuccess() {
		// 保存用户信息
		UserInfo userInfo = new UserInfo();
		userInfo.setUserName(dialog.getUsername());
		userInfo.setPassword(dialog.getPassword());
		userInfo.setAutoLogin(true);
		userInfo.setFirstIn(false);
		userInfo.setRememberPassWord(cbRememberPassword.isChecked());
		FileAccessUtil.getInstance().saveUserInfo(this, userInfo);
		GarvomexApplication.globalvar.setUserInfo(userInfo);
		Intent intent = new Intent(DeviceLoginActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	public void onSwitchMobile() {
		// This local dialog shadows the login-box field, so dismiss inside these listeners closes
		// the warning dialog, not the login box.
		final CustomDialog dialog = new CustomDialog(DeviceLoginActivity.this);
		dialog.setDialogMessage("账户更换手机登录。\n\n如果您确定在这台手机上登录账户，为保证您的账户安全，请通过APP找回密码功能，然后用新密码重新登录。");
		dialog.setDialogTitle("警告");
		dialog.setSubmitButton("确定", new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				Intent intent = new Intent(DeviceLoginActivity.this, FindPasswordActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("取消", new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void onLoginFalse(String message) {
		ToastUtil.displayByToast(DeviceLoginActivity.this, message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request 100 fills the box, using the "username" and "password"
		// extras.
		if(requestCode==100&&resultCode==RESULT_OK){
			dialog.setUsername(data.getStringExtra("username"));
			dialog.setPassword(data.getStringExtra("password"));
		}
	}
	class LoginBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("调试", ""+intent.getAction());
			String recvData = intent.getStringExtra("recvdata");
			Log.i("调试", recvData);
			Gson gson = new Gson();
			// Parses the "recvdata" extra as a ResponseResult, and the result string picks the
			// branch: "success" logs in, "forceoffline" shows the switch-phone warning, and
			// anything else shows the server message in a toast.
			ResponseResult result = gson.fromJson(recvData, ResponseResult.class);
			if("success".equals(result.getResult())){
				onLoginSuccess();
			}else if("forceoffline".equals(result.getResult())){
				onSwitchMobile();
			}else{
				onLoginFalse(result.getMessage());
			}
		}
	}
}
