/*
 * Binds Event entries to numbered rows that show each event's description, with every row in the
 * one text color given at construction. Each row caches its two text views in a ViewHolder tag and
 * is rebound on every call.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.Event;

import java.util.List;

public class DeviceLogAdapter extends MyBaseAdapter<Event> {

	/**
	 * Applied to both the number and the description of every row; it is passed to setTextColor,
	 * so it is a color value, not a resource id.
	 */
	private int color;

	public DeviceLogAdapter(Context context, List<Event> lists, int color) {
		super(context, lists);
		this.color = color;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Event log = lists.get(position);
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.device_log_info, null);
			holder.tvDeviceLogId = (TextView) convertView
					.findViewById(R.id.device_log_id);
			holder.tvDeviceLogContent = (TextView) convertView
					.findViewById(R.id.device_log_content);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.tvDeviceLogId.setTextColor(color);
		// Numbering follows list position, so position 0 is labeled "1.".
		holder.tvDeviceLogId.setText((position + 1) + ".");
		holder.tvDeviceLogContent.setTextColor(color);
		holder.tvDeviceLogContent.setText(log.getDescribe());

		return convertView;
	}

	class ViewHolder {
		TextView tvDeviceLogId;
		TextView tvDeviceLogContent;
	}

}
