/*
 * Shows and edits an emergency contact number and a dialog flag through a CustomSOSBlock, while
 * loading and saving go through an SOSSetPrecenter that reports back via the ISOSSetView
 * callbacks. onCreate asks the presenter to load, which it answers with displaySOSInfo; onDestroy
 * reads the block's current state and hands it to the presenter to save, so changes persist when
 * the screen closes without an explicit save step.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.precenter.ISOSSetPrecenter;
import com.garvomex.inantersafety.precenter.impl.SOSSetPrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.ISOSSetView;
import com.garvomex.library_v1.ui.CustomSOSBlock;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;

/**
 * 应急联系人设置Activity
 */
public class SOSSetActivity extends BaseActivity implements Consts, ISOSSetView
{
	private CustomTitle title;

	private CustomSOSBlock sos;
	
	private ISOSSetPrecenter precenter; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sosset);
		precenter = new SOSSetPrecenter(this);
		setViews();
		setTitle();
		setListeners();
		// Called after setViews so that displaySOSInfo can write to the block even if the
		// presenter answers at once.
		precenter.loadSOSInfo();
	}

	private void setListeners()
	{
		sos.setOnSOSClickListener(new CustomOnClickListener()
		{
			@Override
			public void onClickDo(View v)
			{
				switch (v.getId())
				{
				// 编辑和保存按钮
				case R.id.cb_sos_set_enable:
					// The value read from the block is passed straight back to it, so the block
					// alone decides how its field and button change.
					boolean isEditEnable = sos.isEditEnable();
					//改变编辑框和按钮状态
					sos.setEditEnable(isEditEnable);
					break;
				default:
					break;
				}
			}
		});
	}

	private void setTitle()
	{
		title.setTitle("SOS设定");
	}

	private void setViews()
	{
		title = (CustomTitle)findViewById(R.id.activity_sos_set_title);
		sos = (CustomSOSBlock)findViewById(R.id.activity_sos_set_block);
	}

	@Override
	public void displaySaveResult(int result)
	{
		switch (result)
		{
			// 保存成功
			case SAVE_SUCCESS:
				ToastUtil.displayByToast(this, "保存成功!");
				break;
			// Any result other than SAVE_SUCCESS shows nothing.
			default:
				break;
		}
	}

	@Override
	public void displaySOSInfo(SOSInfo info)
	{
		sos.setSOSNumber(info.getSosNumber());
		sos.setDialogEnable(info.isDialogEnable());
	}
	
	@Override
	protected void onDestroy()
	{
		String number = sos.getSOSNumber();
		boolean dialogEnable = sos.getDialogEnable();
		SOSInfo info = new SOSInfo(number, dialogEnable);
		// Saving happens on every destroy, whether or not anything was edited.
		precenter.saveSOSInfo(info);
		super.onDestroy();
	}

}
