/*
 * A FrameLayout that inflates a form for a registered phone number and email and returns each
 * field's text with surrounding whitespace trimmed, so blank input reads back as an empty string.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

public class CustomFindPasswordDialog extends FrameLayout {
	private EditText etNumber;
	private EditText etEmail;
	public CustomFindPasswordDialog(Context context , AttributeSet attrs) {
		super(context,attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_find_password, this);
		etNumber = (EditText)findViewById(R.id.et_registed_phone);
		etEmail = (EditText)findViewById(R.id.et_registed_email);
		
		
		
	}
	public String getPhone(){
		return etNumber.getText().toString().trim();
	}
	public String getEmail(){
		return etEmail.getText().toString().trim();
	}
}
