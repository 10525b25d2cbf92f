/*
 * Shows a screen where each zone's name and a check flag can be edited in a dialog, then hands
 * saving to the presenter. onCreate inflates the layout, binds the views, fills in the title and
 * button handlers, and only then asks the presenter to load the zones. The presenter answers
 * through displayZoneManageList and displayToast. Dialog edits are written straight into the Zone
 * objects of the displayed list, and the activity itself stores nothing.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IZoneManagePrecenter;
import com.garvomex.inantersafety.precenter.impl.ZoneManagePrecenter;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IZoneManageView;
import com.garvomex.library_v1.entity.Zone;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.ui.CustomZoneManageList;
import com.garvomex.library_v1.util.ToastUtil;

import java.util.List;

public class ZoneManageActivity extends BaseActivity implements IZoneManageView {

	private CustomTitle title;
	private CustomZoneManageList zoneManageList;
	private Button btCancel;
	private Button btSubmit;
	private IZoneManagePrecenter precenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setViews, because findViewById on an unset content view
		// returns null and the later setup steps would then dereference null fields.
		setContentView(R.layout.activity_zone_manage);
		// The presenter gets this activity as its view, so the list load is requested only at the
		// end, after every view field is bound.
		precenter = new ZoneManagePrecenter(this);
		setViews();
		setTitle();//设置标题栏信息
		setListeners();//设置监听信息
		precenter.loadZoneManageList();
	}

	/**
	 * 设置监听事件
	 */
	private void setListeners()
	{
		btCancel.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				// Cancel closes the screen without asking the presenter to save.
				ZoneManageActivity.this.finish();
			}
		});
		
		btSubmit.setOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				precenter.saveZonesChanged();
			}
		});
	}
	
	/**
	 * 设置标题信息，包含标题文字、返回图标以及返回按钮是否可见
	 */
	private void setTitle()
	{
		// The title text comes from the "title" extra of the launching intent; if that extra is
		// absent, this is null.
		String titlename = getIntent().getStringExtra("title");
		
		title.setTitle(titlename)
			 .setReturnBackImage(R.drawable.button_return_image)
			 .setReturnButtonVisiable(true);
	}
	
	/**
	 * 获取布局中的控件信息
	 */
	private void setViews()
	{
		title = (CustomTitle) findViewById(R.id.activity_zone_manage_title);
		zoneManageList = (CustomZoneManageList) findViewById(R.id.activity_zone_manage_list);
		btCancel = (Button) findViewById(R.id.activity_zone_manage_btcancel);
		btSubmit = (Button) findViewById(R.id.activity_zone_manage_btsubmit);
	}

	@Override
	public void displayZoneManageList(final List<Zone> lists) {
		zoneManageList.displayZoneManageList(lists);
		// Each call replaces the item click listener, and position is used as an index into this
		// same lists, so the rows must stay in the list's order.
		zoneManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				GarvomexApplication.getApp().play_flush();
				Zone zone = lists.get(position);
				
				final CustomDialog dialog = new CustomDialog(ZoneManageActivity.this);
				dialog.setDialogMode(CustomDialog.MODE_EDIT_STRING);
				dialog.setDialogTitle("编辑");
				// The dialog starts from the zone's current name and visible flag, and the icon is
				// picked to match the flag so both agree from the first show.
				dialog.setModeEditStringText(zone.getName());
				dialog.setCheckLayoutChecked(zone.isVisible(), zone.isVisible() ? R.drawable.dialog_setting_alarm_enable_icon : R.drawable.dialog_setting_alarm_disable_icon);
				dialog.setCheckLayoutTextHint("屏蔽防区的报警信息");
				dialog.setOnCheckItemClickListener(new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						// Toggling flips the checked state and its icon together; nothing reaches
						// the zone until the submit button is pressed.
						if(dialog.isCheckLayoutChecked())
						{
							dialog.setCheckLayoutChecked(false, R.drawable.dialog_setting_alarm_disable_icon);
						}
						else
						{
							dialog.setCheckLayoutChecked(true, R.drawable.dialog_setting_alarm_enable_icon);
						}
					}
				});
				dialog.setSubmitButton("确定", new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						String name = dialog.getModeEditStringText();
						// An empty name keeps the old name, but the check flag is always written
						// back; for example, clearing the text and unchecking still sets visible
						// to false.
						if(!"".equals(name))
							lists.get(position).setName(name);
						lists.get(position).setVisible(dialog.isCheckLayoutChecked());
						
						// Refreshes the rows so the edited zone shows its new values.
						zoneManageList.updateZoneManageList();
						
						dialog.dismiss();
					}
				});
				dialog.setCancelButton("取消", new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						// Cancel drops the dialog's edits, since the zone is changed only on
						// submit.
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void displayToast() {
		// Shows the save-success message and closes the screen.
		ToastUtil.displayByToast(this, "保存成功");
		this.finish();
	}
}
