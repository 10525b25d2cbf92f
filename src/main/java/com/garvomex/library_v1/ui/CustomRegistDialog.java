/*
 * A FrameLayout that inflates the four-field registration layout into itself and exposes the text
 * of each field. Callers read the getters when they need the values and can attach one TextWatcher
 * to every edit. Comparing the two passwords and checking formats is left to callers.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

/**
 * A registration form: phone number, password twice and email. The getters return trimmed text,
 * never null.
 */
public class CustomRegistDialog extends FrameLayout {
	private EditText etUserName, etPassword, etPasswordAgain, etEmail;
	public CustomRegistDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout as children, so the findViewById
		// calls below can find its fields.
		LayoutInflater.from(context).inflate(R.layout.custom_widget_regist_dialog, this);
		etUserName = (EditText)findViewById(R.id.et_username);
		etPassword = (EditText)findViewById(R.id.et_password);
		etPasswordAgain = (EditText)findViewById(R.id.et_password_again);
		etEmail = (EditText)findViewById(R.id.et_email);
	}
	public String getUsername(){
		return etUserName.getText().toString().trim();
	}
	public String getPassword(){
		return etPassword.getText().toString().trim();
	}
	public String getRepassword(){
		return etPasswordAgain.getText().toString().trim();
	}
	public String getEmail(){
		return etEmail.getText().toString().trim();
	}
	/**
	 * 四个输入框共用同一个监听器
	 * @param watcher
	 */
	public void setOnRegistInfoChangedListener(TextWatcher watcher){
		// Each call adds a watcher rather than replacing one, so calling twice delivers every edit
		// twice.
		etUserName.addTextChangedListener(watcher);
		etPassword.addTextChangedListener(watcher);
		etPasswordAgain.addTextChangedListener(watcher);
		etEmail.addTextChangedListener(watcher);
	}
}
