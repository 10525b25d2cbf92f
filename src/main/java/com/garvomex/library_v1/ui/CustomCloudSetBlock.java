/*
 * A form for cloud settings: one checkbox turns the cloud on, a second checkbox governs whether
 * the IP and port fields can be edited. The checkboxes do not toggle the fields themselves. The
 * caller registers setOnEnableClickListener, reads isEditEnable and then calls setEditEnable.
 * isPrivateCloudEnable and isCloudEnable both read the same checkbox.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

/**
 * 云配置界面
 * 
 */
public class CustomCloudSetBlock extends FrameLayout {
	private CheckBox cbSetEnable; // 启用云
	private CheckBox cbEditEnable; // 使能网络地址和端口
	private EditText etIP; // ip
	private EditText etPort; // port

	public CustomCloudSetBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_cloud_set_block, this);
		setViews();
		// The IP and port fields start disabled whatever the layout says. They stay disabled until
		// a caller passes true to setEditEnable.
		etIP.setEnabled(false);
		etPort.setEnabled(false);
	}

	private void setViews() {
		cbSetEnable = (CheckBox) findViewById(R.id.cb_cloud_set_enable);
		cbEditEnable = (CheckBox) findViewById(R.id.cb_cloud_edit_enable);
		etIP = (EditText) findViewById(R.id.et_cloud_set_ip);
		etPort = (EditText) findViewById(R.id.et_cloud_set_port);
	}

	/** 获取ip地址 */
	public String getIP() {
		return etIP.getText().toString().trim();
	}

	/** 获取端口 */
	public String getPort() {
		return etPort.getText().toString().trim();
	}

	/** 私有云是否启用 */
	public boolean isPrivateCloudEnable() {
		return cbSetEnable.isChecked();
	}

	/** 设置ip */
	public void setIp(String ip) {
		etIP.setText(ip);
	}

	/** 设置port */
	public void setPort(String port) {
		etPort.setText(port);
	}

	/** 使能ip、port */
	public void setEditEnable(boolean enable) {
		// Only the enabled state of the two fields changes here; the edit checkbox keeps whatever
		// state it has.
		etIP.setEnabled(enable);
		etPort.setEnabled(enable);
	}

	/** 获取编辑框使能状态 */
	public boolean isEditEnable() {
		return cbEditEnable.isChecked();
	}

	/** 使能云配置 */
	public void setCloudEnable(boolean isEnable) {
		cbSetEnable.setChecked(isEnable);
	}

	/** 云是否启用 */
	public boolean isCloudEnable() {
		return cbSetEnable.isChecked();
	}

	/**
	 * 复选框点击事件监听
	 * 
	 * @param listener
	 */
	public void setOnEnableClickListener(View.OnClickListener listener) {
		// Both checkboxes share one listener. The handler receives the clicked view and has to use
		// it to tell the two apart.
		cbEditEnable.setOnClickListener(listener);
		cbSetEnable.setOnClickListener(listener);
	}
}
