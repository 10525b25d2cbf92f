/*
 * Form content for adding a device: two text fields, serial number and device name, with trimmed
 * getters, setters and a clear method. It does no validation, so a field left untouched reads back
 * as "".
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

/**
 * 添加设备时输入设备名称或序列号的对话框
 * 
 */
public class CustomDeviceAddDialog extends FrameLayout {

	private EditText etSerialNumber; // 设备序列号
	private EditText etDeviceName; // 设备名称

	public CustomDeviceAddDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.custom_widget_device_add_dialog, this);
		setViews();
	}

	private void setViews() {
		etSerialNumber = (EditText) findViewById(R.id.et_custom_device_add_serialnumber);
		etDeviceName = (EditText) findViewById(R.id.et_custom_device_add_devicename);
	}

	//----------------------------------Getter---------------------------------//
	/** 获取序列号 */
	public String getDeviceSerialnumber() {
		// Trimming means " AB12 " reads as "AB12", and a field holding only spaces reads as "".
		return etSerialNumber.getText().toString().trim();
	}

	/** 获取设备名称 */
	public String getDeviceName() {
		return etDeviceName.getText().toString().trim();
	}

	//----------------------------------Setter---------------------------------//
	/** 设置序列号 */
	public void setDeviceSerialnumber(String serialnumber) {
		etSerialNumber.setText(serialnumber);
	}

	/** 设置设备名称 */
	public void setDeviceName(String devicename) {
		etDeviceName.setText(devicename);
	}

	/** 清空对话框 */
	public void clearDeviceInfo() {
		// Emptying both fields lets the same view be shown again for the next device without old
		// input.
		etDeviceName.setText("");
		etSerialNumber.setText("");
	}

}
