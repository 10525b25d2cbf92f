/*
 * A FrameLayout that inflates a device-list layout and shows DeviceInfo entries in its ListView
 * through a DeviceAdapter. Callers hand the data to displayDeviceList, and the click and
 * long-click listeners they pass are forwarded straight to the ListView.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.adapter.DeviceAdapter;
import com.garvomex.library_v1.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomDeviceList extends FrameLayout {
	private ListView lvDevice;
	private List<DeviceInfo> lists;
	private DeviceAdapter adapter;
	private Context context;
	public CustomDeviceList(Context context ,AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.custom_widget_device_list, this);
		lvDevice = (ListView)findViewById(R.id.lv_devide);
		lists= new ArrayList<DeviceInfo>();
		// Kept so that displayDeviceList can build a new DeviceAdapter whenever a different list
		// arrives.
		this.context = context;
		
	}
	public void displayDeviceList(List<DeviceInfo> lists){
		// Lists are compared by reference, not by content. A different list object with equal
		// items counts as new, while the same list changed in place does not.
		boolean newList = this.lists != lists;
		this.lists = lists;
		// The adapter is built on the first call and for each new list object; later calls with
		// the same list only ask it to redraw.
		if(adapter == null || newList){
			adapter = new DeviceAdapter(context,this.lists);
			lvDevice.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	public void setOnDeviceItemClickListener(AdapterView.OnItemClickListener listener){
		lvDevice.setOnItemClickListener(listener);
	}
	public void setOnDeviceItemLongClickListener(AdapterView.OnItemLongClickListener listener){
		lvDevice.setOnItemLongClickListener(listener);
	}
}
