/*
 * A FrameLayout login form with username and password fields and two tappable text labels whose
 * clicks are forwarded to caller listeners. The class never toggles password display by itself.
 * The display label's listener has to call setPasswordVisible to switch the field's transformation
 * and setPasswordIsVisibleText to update the label. It can read the current label through
 * getPasswordIsVisibleText.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvomex.library_v1.R;

public class CustomLoginDialog extends FrameLayout {
	private EditText etUserName,etPassoword;
	private TextView tvChangeUser,tvDisplayPassword;
	public CustomLoginDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_login_dialog, this);
		etUserName = (EditText)findViewById(R.id.et_username);
		etPassoword = (EditText)findViewById(R.id.et_password);
		tvChangeUser = (TextView)findViewById(R.id.tv_change_user);
		tvDisplayPassword = (TextView)findViewById(R.id.tv_display_password);
		
	}
	public void setPassword(String password){
		etPassoword.setText(password);
	}
	public void setUsername(String username){
		etUserName.setText(username);
	}
	public String getUsername(){
		return etUserName.getText().toString().trim();
	}
	public String getPassword(){
		// Trimming means a password with leading or trailing spaces reads back without them.
		return etPassoword.getText().toString().trim();
	}
	public void setOnDisplayPasswordListener(View.OnClickListener listener){
		tvDisplayPassword.setOnClickListener(listener);
	}
	public void setOnChangeUserListener(View.OnClickListener listener){
		tvChangeUser.setOnClickListener(listener);
	}
	/**
	 * 更改密码的可见性
	 * @param isVisible
	 */
	public void setPasswordVisible(boolean isVisible){
		// HideReturnsTransformationMethod shows the characters as typed, and
		// PasswordTransformationMethod masks them.
		if(isVisible){
			etPassoword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			etPassoword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	/**
	 * 设置提示文字
	 * @param str
	 */
	public void setPasswordIsVisibleText(String str){
		tvDisplayPassword.setText(str);
	}
	public String getPasswordIsVisibleText(){
		return tvDisplayPassword.getText().toString();
	}
}
