/*
 * Inflates a fixed contact-information layout into this frame. It holds no state and has no
 * methods besides the constructor.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

/**
 * 联系资料界面
 * 
 */
public class CustomContactForm extends FrameLayout{
	public CustomContactForm(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_contact_page, this);
	}
}
