/*
 * Screen for editing an existing device. It is opened with the device's serial number and name as
 * intent extras and prefills the form with them. On submit it passes the edited values to the
 * presenter, and cancel, or a call to turnBack, closes it. As on the add screen, the presenter is
 * handed to the application's shared data transfer object.
 */
package com.garvomex.inantersafety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IDeviceEditPrecenter;
import com.garvomex.inantersafety.precenter.impl.DeviceEditPrecenter;
import com.garvomex.inantersafety.service.IDataTransfer;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IDeviceEditView;
import com.garvomex.library_v1.ui.CustomDeviceAddDialog;
import com.garvomex.library_v1.ui.CustomLogo;
import com.garvomex.library_v1.ui.CustomTitle;

public class DeviceEditActivity extends BaseActivity implements IDeviceEditView {

	// 取消
	private Button btCancel;
	// 提交
	private Button btSubmit;
	// 设备信息
	private CustomDeviceAddDialog dialog;
	// 标题
	private CustomTitle title;
	// logo
	private CustomLogo logo;

	private IDataTransfer dataTransfer;
	private IDeviceEditPrecenter precenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_edit);

		setViews();
		// Prefilling must follow setViews, because it writes into the dialog bound there.
		inintEditPage();
		setTitle();
		setLogo();
		setListeners();

		precenter = new DeviceEditPrecenter(this, this);
		dataTransfer = GarvomexApplication.getApp().getDataTransfer();
		dataTransfer.setDeviceEditPrecenter(precenter);
	}

	private void inintEditPage() {
		Intent intent = getIntent();
		// The caller must put both the "serialnumber" and "devicename" extras in the intent;
		// getStringExtra returns null for a missing one.
		String serialnumber = intent.getStringExtra("serialnumber");
		String devicename = intent.getStringExtra("devicename");
		dialog.setDeviceSerialnumber(serialnumber);
		dialog.setDeviceName(devicename);
	}

	private void setListeners() {
		btSubmit.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				// The form values are read at click time, not the ones the screen was opened with.
				precenter.editDevice(dialog.getDeviceSerialnumber(),
						dialog.getDeviceName());
			}
		});

		btCancel.setOnClickListener(new CustomOnClickListener() {

			@Override
			public void onClickDo(View v) {
				turnBack();
			}
		});
	}

	private void setLogo() {
		logo.setLogoImageFromInternet();
	}

	private void setTitle() {
		this.title.setTitle("编辑设备");
	}

	private void setViews() {
		this.title = (CustomTitle) findViewById(R.id.activity_device_edit_title);
		this.dialog = (CustomDeviceAddDialog) findViewById(R.id.activity_device_edit_dialog);
		this.logo = (CustomLogo) findViewById(R.id.activity_device_edit_logo);
		this.btSubmit = (Button) findViewById(R.id.activity_device_edit_btsubmit);
		this.btCancel = (Button) findViewById(R.id.activity_device_edit_btcancel);
	}

	/**
	 * turnBack only finishes the activity; the cancel button uses it.
	 */
	public void turnBack() {
		finish();
	}

}
