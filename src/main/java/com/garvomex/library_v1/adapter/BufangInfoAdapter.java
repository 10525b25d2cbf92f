/*
 * Binds Event records to list rows, showing a 1-based sequence number and each event's
 * description, colored by its restore flag. A row is inflated only when no recycled view is
 * offered, and its two text views are cached in a ViewHolder stored as the view tag. On every call
 * the row is rebound from the inherited list and context.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.Event;

import java.util.List;

public class BufangInfoAdapter extends MyBaseAdapter<Event> {

    public BufangInfoAdapter(Context context, List<Event> lists) {
        super(context, lists);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event info = lists.get(position);
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.device_bufang_info, null);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_device_bufang_info_id);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_device_bufang_info_describe);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Numbering follows list position, so position 0 shows "1.".
        holder.tvId.setText((position + 1) + ".");
        holder.tvDescribe.setText(info.getDescribe());

        // Both colors are set on every bind so a recycled row never keeps the previous event's
        // color; any flag other than 1 takes the orange branch.
        if (info.getRestoreflag() == 1) {// 故障恢复
            holder.tvId.setTextColor(Color.parseColor("#0c6cb4"));
            holder.tvDescribe.setTextColor(Color.parseColor("#0c6cb4"));
        } else {// 故障发生
            holder.tvId.setTextColor(Color.parseColor("#F5AA30"));
            holder.tvDescribe.setTextColor(Color.parseColor("#F5AA30"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvId;
        TextView tvDescribe;
    }

}
