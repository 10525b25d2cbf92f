/*
 * A settings panel that mirrors five on/off options in CheckBoxes. Each setter and getter reads or
 * writes a box's checked state directly, with no separate stored copy. The caller controls the
 * collapsible notification section: a click listener on its header row, an arrow image switched
 * between two drawables, and a visibility toggle for its content. One listener serves all five
 * boxes, so it must tell them apart by the clicked View.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvomex.library_v1.R;

public class CustomLocalSetBlock extends FrameLayout {
	private CheckBox cbOperateSound;
	private CheckBox cbBufangDialog;
	private CheckBox cbBufangNotification;
	private CheckBox cbAlarmNotification;
	private CheckBox cbNotificationSound;
	private ImageView ivNotificationArrow;
	private LinearLayout llNotification;
	private RelativeLayout rlNotificationItem;
	public CustomLocalSetBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_local_set_block, this);
		setViews();
		
	}
	/**
	 * Called from the constructor right after inflation, because every accessor below relies on
	 * these fields being set.
	 */
	private void setViews(){
		cbOperateSound = (CheckBox)findViewById(R.id.cb_custom_local_set_sound_enable);
		cbBufangDialog = (CheckBox)findViewById(R.id.cb_custom_local_set_dialog_enable);
		cbBufangNotification = (CheckBox)findViewById(R.id.cb_custom_local_set_notification_bufang_enable);
		cbAlarmNotification = (CheckBox)findViewById(R.id.cb_custom_local_set_notification_alarm_enable);
		cbNotificationSound = (CheckBox)findViewById(R.id.cb_custom_local_set_notification_sound_enable);
		ivNotificationArrow = (ImageView)findViewById(R.id.iv_custom_local_set_notification_arrow);
		llNotification = (LinearLayout)findViewById(R.id.ll_custom_local_set_notification_content);
		rlNotificationItem = (RelativeLayout)findViewById(R.id.rl_custom_local_set_notification);
	}
	public void setOperateSoundEnable(boolean enable){
		cbOperateSound.setChecked(enable);
	}
	public boolean isOperateSoundEnable(){
		return cbOperateSound.isChecked();
	}
	public void setBufangDialogEnable(boolean enable){
		cbBufangDialog.setChecked(enable);
	}
	public boolean isBufangDialogEnable(){
		return cbBufangDialog.isChecked();
	}
	public void setBufangNotificationEnable(boolean enable){
		cbBufangNotification.setChecked(enable);
	}
	public boolean isBufangNotificationEnable(){
		return cbBufangNotification.isChecked();
	}
	public void setAlarmNotificationEnable(boolean enable){
		cbAlarmNotification.setChecked(enable);
	}
	public boolean isAlarmNotificationEnable(){
		return cbAlarmNotification.isChecked();
	}
	public void setNotificationSoundEnable(boolean enable){
		cbNotificationSound.setChecked(enable);
	}
	public boolean isNotificationSoundEnable(){
		return cbNotificationSound.isChecked();
	}
	/**
	 * Values other than ARROW_UP (0) and ARROW_DOWN (1) match no case and leave the current arrow
	 * image unchanged.
	 */
	public void setArrowOritation(int oritation){
		switch(oritation){
		case ARROW_UP:
			ivNotificationArrow.setImageResource(R.drawable.arrow_up);
			break;
		case ARROW_DOWN:
			ivNotificationArrow.setImageResource(R.drawable.arrow_down);
			break;
		}
	}
	public static final int ARROW_UP = 0;
	public static final int ARROW_DOWN  = 1;
	public void setNotificationLayoutVisible(boolean isVisible){
		if(isVisible){
			llNotification.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE is used for the hidden state, so the content keeps its space in the layout
			// instead of collapsing as GONE would.
			llNotification.setVisibility(View.INVISIBLE);
		}
	}
	public boolean isNotificationLayoutVisible(){
		// True only for VISIBLE; INVISIBLE and GONE both count as hidden.
		return llNotification.getVisibility() == View.VISIBLE;
	}
	public void setOnNotificatonItemClickListener(OnClickListener listener){
		rlNotificationItem.setOnClickListener(listener);
	}
	public void setOnSettingButtonClickListener(OnClickListener listener){
		// A CheckBox toggles itself before its click listener runs, so calling isChecked inside
		// the listener returns the new state.
		cbOperateSound.setOnClickListener(listener);
		cbBufangDialog.setOnClickListener(listener);
		cbBufangNotification.setOnClickListener(listener);
		cbAlarmNotification.setOnClickListener(listener);
		cbNotificationSound.setOnClickListener(listener);
	}

}
