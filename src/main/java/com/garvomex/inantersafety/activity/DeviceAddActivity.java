/*
 * Screen for adding a device by serial number and name, where the serial can be typed or filled in
 * from a barcode scan. Its presenter is handed to the application's shared data transfer object,
 * and clearScreen empties the form. The scan is a round trip: startActivityForResult with request
 * code 30, then onActivityResult copies the scanned text into the serial field.
 */
package com.garvomex.inantersafety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IDeviceAddPrecenter;
import com.garvomex.inantersafety.precenter.impl.DeviceAddPrecenter;
import com.garvomex.inantersafety.service.IDataTransfer;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IDeviceAddView;
import com.garvomex.library_v1.ui.CustomDeviceAddDialog;
import com.garvomex.library_v1.ui.CustomLogo;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;
import com.zbar.scan.ScanCaptureAct;

public class DeviceAddActivity extends BaseActivity implements IDeviceAddView{
	
	private Button btSubmit;
	private Button btScan;
	private CustomDeviceAddDialog dialog;
	private CustomTitle title;
	private CustomLogo logo;
	
	private IDataTransfer dataTransfer;
	private IDeviceAddPrecenter precenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_add);
		
		setViews();
		setTitle();
		setLogo();
		setListeners();
		
		// The presenter is built after the listeners are set; this works because the submit
		// listener reads the field only when clicked.
		precenter = new DeviceAddPrecenter(this, this);
		dataTransfer = GarvomexApplication.getApp().getDataTransfer();
		dataTransfer.setDeviceAddPrecenter(precenter);
	}
	
	private void setListeners() {
		btSubmit.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void onClickDo(View v) {
				// The form's current serial number and name are read at click time and passed
				// unchanged to the presenter.
				precenter.addNewDevice(dialog.getDeviceSerialnumber(), dialog.getDeviceName());
			}
		});
		
		btScan.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				// Any exception while starting the scanner is caught and reported as a camera
				// failure toast, and the screen stays open.
				try {
					Intent intent = new Intent();
					intent.setClass(DeviceAddActivity.this, ScanCaptureAct.class);
					startActivityForResult(intent, 30);
				} catch (Exception e) {
					ToastUtil.displayByToast(DeviceAddActivity.this, "相机打开失败,请检查相机是否可正常使用");
				}
			}
		});
		
	}
	
	private void setLogo() {
		logo.setLogoImageFromInternet();
	}
	
	private void setTitle() {
		this.title.setTitle("添加设备");
	}

	private void setViews() {
		this.title = (CustomTitle) findViewById(R.id.activity_device_add_title);
		this.dialog = (CustomDeviceAddDialog) findViewById(R.id.activity_device_add_dialog);
		this.logo = (CustomLogo) findViewById(R.id.activity_device_add_logo);
		this.btSubmit = (Button) findViewById(R.id.activity_device_add_btsubmit);
		this.btScan = (Button) findViewById(R.id.activity_device_add_btscan);
	}

	public void clearScreen() {
		dialog.clearDeviceInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// Only request code 30 is handled. RESULT_OK copies the "SCAN_RESULT" extra into the
		// serial field, RESULT_CANCELED shows a failure toast, and other result codes do nothing.
		case 30:
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				Log.i("调试", "扫描结果："+ contents);
				dialog.setDeviceSerialnumber(contents);
			} else if (resultCode == RESULT_CANCELED) {
				ToastUtil.displayByToast(this, "扫描失败");
			}
			break;
		}
			
	}
}
