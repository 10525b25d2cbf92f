/*
 * Screen for the cloud server settings. The presenter loads the stored Cloud and fills the block
 * through displayCloudInfo. Submit reads the IP, port and enable switch and hands them to the
 * presenter, whose result code displaySaveResult turns into a toast. A port that does not parse as
 * an integer is rejected here, before the presenter is called.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.inantersafety.precenter.ICloudSetPrecenter;
import com.garvomex.inantersafety.precenter.impl.CloudSetPrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.ICloudSetView;
import com.garvomex.library_v1.ui.CustomCloudSetBlock;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;

public class CloudSetActivity extends BaseActivity implements ICloudSetView, Consts {

	private ICloudSetPrecenter precenter;
	
	private CustomCloudSetBlock cloud;
	private Button btCancel;
	private Button btSubmit;
	private CustomTitle title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_set);
		precenter = new CloudSetPrecenter(this);
		setViews();
		setListeners();
		setTitle();
		setCloudBlock();
		// Loading comes after setViews, since displayCloudInfo writes into the cloud block.
		precenter.loadCloudInfo();
	}

	private void setCloudBlock() {
		cloud.setOnEnableClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				switch (v.getId()) {
				case R.id.cb_cloud_edit_enable:
					cloud.setEditEnable(cloud.isEditEnable());
					break;
				}
			}
		});
	}

	private void setTitle() {
		title.setTitle("云中心");
	}

	private void setListeners() {
		btCancel.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				CloudSetActivity.this.finish();
			}
		});
		
		btSubmit.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				String ip = cloud.getIP();
				int port;
				try {
					// parseInt accepts only a whole decimal number in int range: "8080" gives
					// 8080, while "", "80a" or "99999999999" throw and end the click with the
					// info-error toast.
					port = Integer.parseInt(cloud.getPort());
				} catch (NumberFormatException e) {
					// empty or non-numeric port
					displaySaveResult(SAVE_FALSE_BY_INFO_ERROR);
					return;
				}
				boolean enable = cloud.isCloudEnable();
				precenter.saveCloudInfo(ip,port,enable);
			}
		});

	}

	private void setViews() {
		title = (CustomTitle) findViewById(R.id.activity_cloud_set_title);
		cloud = (CustomCloudSetBlock) findViewById(R.id.activity_cloud_set_cloud_set_block);
		btCancel = (Button) findViewById(R.id.bt_activity_cloud_set_btcancel);
		btSubmit = (Button) findViewById(R.id.bt_activity_cloud_set_btsubmit);
	}

	/**
	 * Only the three listed codes show a message; any other result is ignored silently.
	 */
	public void displaySaveResult(int result) {
		switch (result) {
		case SAVE_SUCCESS:
			// The success message says the private cloud takes effect only after the app restarts.
			ToastUtil.displayByToast(this, "设置成功，私有云将在app重起后生效！");
			break;
		case SAVE_FALSE_BY_INFO_INCOMPLETE:
			ToastUtil.displayByToast(this, "请写完整服务器信息");
			break;
		case SAVE_FALSE_BY_INFO_ERROR:
			ToastUtil.displayByToast(this, "对不起，服务器或端口参数有误，请核对服务器信息。");
			break;
		}
	}

	public void displayCloudInfo(Cloud cloud) {
		// A null Cloud leaves the fields as they are; the int port is shown as text, so 8080
		// becomes "8080".
		if(cloud != null){
			this.cloud.setIp(cloud.getIp());
			this.cloud.setPort(String.valueOf(cloud.getPort()));
			this.cloud.setCloudEnable(cloud.isEnable());
		}
	}
	
}
