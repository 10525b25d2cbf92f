/*
 * Wraps a ListView inflated from a layout so a screen can show Zone items, refresh them after the
 * list changes, and react to taps. displayZoneManageList must run before updateZoneManageList has
 * any effect.
 */
package com.garvomex.library_v1.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.adapter.ZoneManageAdapter;
import com.garvomex.library_v1.entity.Zone;

import java.util.List;

public class CustomZoneManageList extends FrameLayout {
	private ListView lvZoneManage;
	private ZoneManageAdapter adapter;
	private Context context;

	public CustomZoneManageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this frame must come before findViewById, which searches only the
		// inflated children.
		LayoutInflater.from(context).inflate(R.layout.custom_widget_zone_manage_list, this);
		lvZoneManage = (ListView) findViewById(R.id.lv_zone_manage_list);
		// The context must be an Activity because the next line casts it to set the keyboard pan
		// mode. It is also kept for building adapters later.
		this.context = context;
		((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public void displayZoneManageList(List<Zone> mZonesDisplayList) {
		adapter= new ZoneManageAdapter(context, mZonesDisplayList);
		lvZoneManage.setAdapter(adapter);
	}    
	public void updateZoneManageList()
	{
		// Does nothing until a list has been displayed.
		if(adapter!=null){adapter.notifyDataSetChanged();}
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
		lvZoneManage.setOnItemClickListener(mItemClickListener);
	}
}
