/*
 * Repair-application form. On open, the saved fault description is read through FileAccessUtil and
 * put into the form. The save button writes the current text back through the same utility and
 * confirms with a toast. The heading comes from the caller's "title" extra.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.library_v1.ui.CustomPrepairApplicationBlank;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;

/**
 * 报修申请单
 *
 */
public class PrepairApplicationActivity extends BaseActivity {

	private CustomTitle title;
	private CustomPrepairApplicationBlank applicationBlank;
	private Button btSave;
	private Button btUpdata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepair_application);
		
		setViews();
		setTitle();
		setListeners();
		// This runs after setViews, because it writes into applicationBlank.
		readFaultAppearence();
	}
	
	private void readFaultAppearence()
	{
		String appearence = FileAccessUtil.getInstance().readFaultApperence(PrepairApplicationActivity.this);
		applicationBlank.setFaultAppearence(appearence);
	}
	
	private void setListeners()
	{
		//保存数据
		btSave.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				String appearence = applicationBlank.getFaultAppearance();
				// The text is saved exactly as typed, with no checks here.
				FileAccessUtil.getInstance().saveFaultApperence(PrepairApplicationActivity.this, appearence);
				ToastUtil.displayByToast(PrepairApplicationActivity.this, "保存成功");
			}
		});
		//上传
		btUpdata.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				ToastUtil.displayByToast(PrepairApplicationActivity.this, "已上传厂家");
			}
		});
	}
	
	private void setTitle()
	{
		// The caller supplies the heading through this extra, so the same screen can open under
		// different names.
		String titlename = getIntent().getStringExtra("title");
		title.setTitle(titlename)
		.setReturnBackImage(R.drawable.button_return_image)
		.setReturnButtonVisiable(true);
	}
	
	private void setViews()
	{
		title = (CustomTitle) findViewById(R.id.activity_prepair_application_title);
		applicationBlank = (CustomPrepairApplicationBlank) findViewById(R.id.activity_prepair_application_prepairapplicationblank);
		btSave = (Button) findViewById(R.id.activity_prepair_application_btsave);
		btUpdata = (Button) findViewById(R.id.activity_prepair_application_btsubmit);
	}
}
