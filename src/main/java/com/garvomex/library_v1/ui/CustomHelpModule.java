/*
 * A FrameLayout whose five image buttons all share one click listener. It also keeps a dial number
 * string that callers can read and replace. The number is only held in a field; nothing here dials
 * it or shows it.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvomex.library_v1.R;

public class CustomHelpModule extends FrameLayout{
	private ImageView ivSos,iv110,iv120,iv122,iv119;
	/**
	 * Returned by getDefaultNumber until setDefaultNumber replaces it. No format check is made, so
	 * any string, including null or an empty one, is stored as given.
	 */
	private String defaultNumber = "1234110";
	public CustomHelpModule(Context context,AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_help_module, this);
		ivSos = (ImageView)findViewById(R.id.iv_sos);
		iv110 = (ImageView)findViewById(R.id.iv_110);
		iv120 = (ImageView)findViewById(R.id.iv_120);
		iv122 = (ImageView)findViewById(R.id.iv_122);
		iv119 = (ImageView)findViewById(R.id.iv_119);
		
	}
	/**
	 * 设置按钮的响应方法
	 * @param listener
	 */
	public void setOnHelpButtonClickListener(View.OnClickListener listener){
		// A single listener serves all five buttons and must tell them apart by the clicked View.
		ivSos.setOnClickListener(listener);
		iv110.setOnClickListener(listener);
		iv120.setOnClickListener(listener);
		iv122.setOnClickListener(listener);
		iv119.setOnClickListener(listener);
	}
	/**
	 * 获取默认的拨号号码
	 * @return
	 */
	public String getDefaultNumber() {
		return defaultNumber;
	}
	/**
	 * 设置默认的拨号号码
	 * @param defaultNumber
	 */
	public void setDefaultNumber(String defaultNumber) {
		this.defaultNumber = defaultNumber;
	}

}
