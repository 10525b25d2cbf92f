/*
 * A compound view that inflates a layout holding a settings icon and a ListView of ChildSystem
 * rows. The rows are bound through a ChildSystemAdapter, which passes operate-button clicks to a
 * listener supplied by the caller. displayChildSystemList builds an adapter over the caller's list
 * object. updateChildSystemList either redraws that adapter or rebuilds it, depending on whether
 * it is handed the same list object.
 */
package com.garvomex.library_v1.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.adapter.ChildSystemAdapter;
import com.garvomex.library_v1.entity.ChildSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制主机子系统的显示
 *
 */
public class CustomChildSystemList extends FrameLayout {

	private List<ChildSystem> lists; // 数据Bean
	private ListView lvChildSystem; // listview
	private ChildSystemAdapter adapter; // adapter
	private ChildSystemAdapter.OnOperateButtonClickListener operator; // 子系统操作接口
	private Context context; // activity上下文
	private ImageView ivSetting;

	public CustomChildSystemList(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.custom_widget_child_system_list, this);
		setViews();
		// The context is kept for building the adapter later. It must be an Activity, because the
		// constructor casts it to reach the window and set the soft-input mode.
		this.context = context;
		// 设置输入模式
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void setViews() {
		ivSetting = (ImageView) findViewById(R.id.iv_child_system_list_setting);
		lvChildSystem = (ListView) findViewById(R.id.lv_child_system_list);
		// This is an empty placeholder that no caller can hold. So the first updateChildSystemList
		// always takes the rebuild branch, even if displayChildSystemList was never called.
		lists = new ArrayList<ChildSystem>();
	}

	public void setOnSettingButtonClickListener(View.OnClickListener onClick) {
		ivSetting.setOnClickListener(onClick);
	}

	/**
	 * 初始化当前显示数据
	 * 
	 * @param lists
	 * @param operator
	 */
	public void displayChildSystemList(List<ChildSystem> lists,
			ChildSystemAdapter.OnOperateButtonClickListener operator) {
		// The adapter gets this same list object, so changes the caller makes to it in place show
		// up once notifyDataSetChanged runs.
		this.lists = lists;
		this.operator = operator;
		adapter = new ChildSystemAdapter(context, this.lists, operator);
		lvChildSystem.setAdapter(adapter);
	}

	/**
	 * 更新显示页面数据
	 * 
	 * @param childs
	 */
	public void updateChildSystemList(List<ChildSystem> childs) {
		// Call displayChildSystemList first, because the adapter is null until then. A new list
		// object gets an adapter of its own, with the same operate-button listener.
		if (childs != lists) {
			displayChildSystemList(childs, operator);
			return;
		}
		// The list is the same object as before, so only a redraw is needed to show entries the
		// caller added, removed or edited.
		adapter.notifyDataSetChanged();
	}
}
