/*
 * Binds ChildSystem entries to manage-list rows that show the system id and name, using the
 * inherited inflater and list. Each row's views are looked up once when it is inflated and cached
 * in a ViewHolder kept as the view's tag.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.ChildSystem;

import java.util.List;

public class ChildSystemManageAdapter extends MyBaseAdapter<ChildSystem> {

    public ChildSystemManageAdapter(Context context, List<ChildSystem> lists) {
        super(context, lists);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row must be built; otherwise the holder cached on the
        // recycled row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_widget_child_system_manage_item, null);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_child_system_manage_item_id);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_child_system_manage_item_name);
            holder.ivVisible = (ImageView) convertView.findViewById(R.id.iv_child_system_manage_item_visible);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChildSystem childSystem = lists.get(position);

        // The label uses the entry's system id rather than its position, so an id of 5 shows "5."
        // wherever it sits in the list.
        holder.tvId.setText(childSystem.getSystemId() + ".");
        holder.tvName.setText(childSystem.getName());

        return convertView;
    }

    class ViewHolder {
        TextView tvId, tvName;
        ImageView ivVisible;
    }

}
