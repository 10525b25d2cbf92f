/*
 * Screen for editing a device's child systems. The presenter loads the list and hands it to
 * displayChildSystemList, and tapping a row opens a dialog that changes that entry's name and used
 * flag in place. The submit button asks the presenter to save the changes, after which
 * displayToast confirms, broadcasts "rsp_ar_changechildsystem" and closes the screen. The title
 * shows the device name from the application's global device info.
 */
package com.garvomex.inantersafety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IChildSystemManageListPrecenter;
import com.garvomex.inantersafety.precenter.impl.ChildSystemManageActivityPrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IChildSystemManageListView;
import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.ui.CustomChildSystemManageList;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.ToastUtil;

import java.util.List;

public class ChildSystemManageActivity extends BaseActivity implements IChildSystemManageListView, Consts{

	private CustomChildSystemManageList childSystemManageList;
	private Button btCancel;
	private Button btSubmit;
	private CustomTitle title;
	
	private IChildSystemManageListPrecenter precenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_system_manage);
		this.precenter = new ChildSystemManageActivityPrecenter(this);
		setViews();
		setTitle();
		setListeners();
		// Loading is started last, once the list view and title are bound, since its result is
		// shown through childSystemManageList.
		precenter.loadChildSystemManageData();
	}
	
	private void setListeners() {
		btCancel.setOnClickListener(new CustomOnClickListener(){
			@Override
			public void onClickDo(View v) {
				ChildSystemManageActivity.this.finish();
			}
		});
		
		btSubmit.setOnClickListener(new CustomOnClickListener(){
			@Override
			public void onClickDo(View v) {
				// Edits from the row dialogs have already been written straight into the
				// ChildSystem objects of the displayed list before this is pressed.
				precenter.saveChangedToInternet();
			}
		});
	}
	private void setTitle() {
		this.title.setTitle(GarvomexApplication.globalvar.getDeviceInfo().getDeviceName());
	}
	private void setViews() {
		this.title = (CustomTitle) findViewById(R.id.activity_childsystem_manage_title);
		this.childSystemManageList = (CustomChildSystemManageList) findViewById(R.id.activity_childsystem_manage_list);
		this.btCancel = (Button) findViewById(R.id.activity_childsystem_manage_btcancel);
		this.btSubmit = (Button) findViewById(R.id.activity_childsystem_manage_btsubmit);
	}
	public void displayChildSystemList(final List<ChildSystem> lists) {
		this.childSystemManageList.displayChildSystemManageList(lists);
		// The click listener is set again on each call and captures this call's list, so positions
		// index into the list most recently shown.
		this.childSystemManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				GarvomexApplication.getApp().play_flush();
				final ChildSystem child = lists.get(position);
				final CustomDialog dialog = new CustomDialog(ChildSystemManageActivity.this);
				dialog.setDialogMode(CustomDialog.MODE_EDIT_STRING);
				dialog.setDialogTitle("编辑");
				dialog.setModeEditStringText(child.getName());
				// The check state starts from the entry's used flag, with the visible icon when
				// used and the invisible icon otherwise.
				dialog.setCheckLayoutChecked(child.isUsed(),child.isUsed()?R.drawable.dialog_setting_visible_icon:R.drawable.dialog_setting_invisible_icon);
				
				dialog.setOnCheckItemClickListener(new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						// Each tap flips the check state and swaps the icon to match; nothing is
						// written to the entry until the submit button is pressed.
						if(dialog.isCheckLayoutChecked()){
							dialog.setCheckLayoutChecked(false, R.drawable.dialog_setting_invisible_icon);
						}else{
							dialog.setCheckLayoutChecked(true, R.drawable.dialog_setting_visible_icon);
						}
					}
				});
				
				dialog.setSubmitButton("确定", new CustomOnClickListener() {
					@Override
					public void onClickDo(View v) {
						
						String name = dialog.getModeEditStringText();
						// An empty name keeps the old one, so clearing the field and confirming
						// changes only the used flag; the used flag is always written.
						if(!"".equals(name)){
							lists.get(position).setName(name);
						}
						lists.get(position).setUsed(dialog.isCheckLayoutChecked());
						// The list view is refreshed so the edited row shows its new values at
						// once.
						childSystemManageList.updateChildsystemManageList();
						dialog.dismiss();
					}
				});
				
				dialog.setCancelButton("取消",new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						dialog.dismiss();
					}
				});
				
				dialog.show();
			}
		});
	}
	
	public void displayToast() {
		ToastUtil.displayByToast(this, "保存成功");
		// The broadcast tells other receivers that the child systems changed, before this screen
		// finishes.
		Intent intent = new Intent("rsp_ar_changechildsystem");
		this.sendBroadcast(intent);
		this.finish();
	}
	
	
}
