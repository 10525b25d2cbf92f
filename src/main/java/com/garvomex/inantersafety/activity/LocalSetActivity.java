/*
 * Shows and edits the local settings. On create, the presenter loads the stored settings and
 * displayLocalSetting copies them into the settings block. Clicks on the sound and dialog
 * checkboxes take effect at once in application-wide state. On destroy, all five flags are read
 * back from the block into a new LocalSettingInfo and handed to the presenter to save, so changes
 * to the other three flags only take effect through that save.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.precenter.ILocalSetPrecenter;
import com.garvomex.inantersafety.precenter.impl.LocalSetPrecenter;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.ILocalSetView;
import com.garvomex.library_v1.ui.CustomLocalSetBlock;
import com.garvomex.library_v1.ui.CustomTitle;

public class LocalSetActivity extends BaseActivity implements ILocalSetView {

	private CustomTitle title;
	private CustomLocalSetBlock localSet;
	private ILocalSetPrecenter precenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_set);
		setViews();
		setLocalSetBlock();
		setTitle();
		// The presenter is created after setViews so that localSet is already assigned if the
		// presenter calls displayLocalSetting.
		precenter = new LocalSetPrecenter(this);
		precenter.loadLocalSetting();
	}
	
	private void setTitle()
	{
		title.setTitle("本地设置");
	}
	
	private void setLocalSetBlock()
	{
		localSet.setOnNotificatonItemClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				// Each click flips the notification section's visibility. The arrow points up
				// while the section is open and down while it is closed.
				if(localSet.isNotificationLayoutVisible())
				{
					localSet.setNotificationLayoutVisible(false);
					localSet.setArrowOritation(CustomLocalSetBlock.ARROW_DOWN);
				}
				else
				{
					localSet.setNotificationLayoutVisible(true);
					localSet.setArrowOritation(CustomLocalSetBlock.ARROW_UP);
				}
			}
		});
		localSet.setOnSettingButtonClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				// One listener serves several checkboxes, which it tells apart by view id. Any
				// other id falls to the default branch, and its value is only stored by the save
				// in onDestroy.
				switch (v.getId()) {
				case R.id.cb_custom_local_set_sound_enable:
					GarvomexApplication.getApp().setHaveSound(localSet.isOperateSoundEnable());
					break;

				case R.id.cb_custom_local_set_dialog_enable:
					// Unlike the sound flag, this value is written straight into the shared local
					// setting object and does not go through an application setter.
					GarvomexApplication.globalvar.getLocalSetting().setDialogEnable(localSet.isBufangDialogEnable());
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void setViews()
	{
		title = (CustomTitle) findViewById(R.id.activity_local_set_title);
		localSet = (CustomLocalSetBlock) findViewById(R.id.activity_local_set_block);
	}

	@Override
	public void displayLocalSetting(LocalSettingInfo localSetting) {
		localSet.setOperateSoundEnable(localSetting.isSoundEnable());
		localSet.setBufangDialogEnable(localSetting.isDialogEnable());
		localSet.setBufangNotificationEnable(localSetting.isBufangNotificationEnable());
		localSet.setAlarmNotificationEnable(localSetting.isAlarmNotificationEnable());
		localSet.setNotificationSoundEnable(localSetting.isNotificationSoundEnable());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The snapshot is built from the widget states rather than from the loaded settings, so
		// whatever the block shows when the screen closes is what gets saved.
		LocalSettingInfo localsetting = new LocalSettingInfo();
		localsetting.setSoundEnable(localSet.isOperateSoundEnable());
		localsetting.setDialogEnable(localSet.isBufangDialogEnable());
		localsetting.setBufangNotificationEnable(localSet.isBufangNotificationEnable());
		localsetting.setAlarmNotificationEnable(localSet.isAlarmNotificationEnable());
		localsetting.setNotificationSoundEnable(localSet.isNotificationSoundEnable());
		precenter.saveLocalSetting(localsetting);
	}
}
