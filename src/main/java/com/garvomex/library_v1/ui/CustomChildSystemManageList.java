/*
 * A compound view that wraps a ListView whose rows come from a ChildSystemManageAdapter over a
 * list the caller owns. displayChildSystemManageList builds the adapter.
 * updateChildsystemManageList only redraws it, so callers change that list in place between the
 * two calls. Item clicks go straight to the ListView's listener.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.adapter.ChildSystemManageAdapter;
import com.garvomex.library_v1.entity.ChildSystem;

import java.util.List;

/**
 * 子系统列表
 * 
 */
public class CustomChildSystemManageList extends FrameLayout {

	private List<ChildSystem> lists; // 数据Bean
	private ListView lvChildSystemManage; // listview
	private ChildSystemManageAdapter adapter; // adapter
	private Context context; // activity上下文

	public CustomChildSystemManageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.custom_widget_child_system_manage_list, this);
		setViews();
		this.context = context;
	}

	private void setViews() {
		lvChildSystemManage = (ListView) findViewById(R.id.lv_child_system_manage_list);
	}

	/**
	 * 初始化显示子系统
	 * 
	 * @param lists
	 */
	public void displayChildSystemManageList(List<ChildSystem> lists) {
		this.lists = lists;
		// Each call replaces the previous adapter. The new adapter shares the caller's list object
		// and does not copy it.
		adapter = new ChildSystemManageAdapter(context, this.lists);
		lvChildSystemManage.setAdapter(adapter);
	}

	/**
	 * 刷新adapter
	 */
	public void updateChildsystemManageList() {
		// Before displayChildSystemManageList has run there is no adapter, so a refresh does
		// nothing instead of throwing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置子系统项点击事件
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		lvChildSystemManage.setOnItemClickListener(listener);
	}
}
