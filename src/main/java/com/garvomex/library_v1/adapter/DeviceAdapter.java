/*
 * Binds DeviceInfo entries to list rows, each holding a single CustomDevice widget that renders
 * the whole entry. The widget is found once per inflated row, cached in a ViewHolder tag and
 * rebound on each call.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.ui.CustomDevice;

import java.util.List;

/**
 * ListView 设备列表适配器
 */
public class DeviceAdapter extends MyBaseAdapter<DeviceInfo> {

    public DeviceAdapter(Context context, List<DeviceInfo> lists) {
        super(context, lists);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceInfo device = lists.get(position);
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_format, null);
            holder.device = (CustomDevice) convertView.findViewById(R.id.device_list_item);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // All per-device display is delegated to the widget, so this adapter sets nothing else on
        // the row.
        holder.device.setAllElementDisplay(device);
        return convertView;
    }

    class ViewHolder {
        public CustomDevice device;
    }

}
