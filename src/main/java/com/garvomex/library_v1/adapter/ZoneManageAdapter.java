/*
 * Binds Zone entries to management rows that show the zone id, the name and an icon driven by
 * isVisible. Views are looked up once per inflated row, cached in a ViewHolder tag and rebound
 * from the inherited list on every call.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.Zone;

import java.util.List;

public class ZoneManageAdapter extends MyBaseAdapter<Zone> {

    @SuppressLint("UseSparseArrays")
    public ZoneManageAdapter(Context context, List<Zone> areas) {
        super(context, areas);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_widget_zone_manage_item, null);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_zone_manage_item_id);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_zone_manage_item_name);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_zone_manage_item_visible);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Zone zone = lists.get(position);
        // The label uses the zone's own id, so id 7 shows "7." regardless of position.
        holder.tvId.setText(zone.getId() + ".");
        holder.tvName.setText(zone.getName());
        // isVisible true gets the enable icon and false the disable icon; the icon is set both
        // ways on each bind, so a recycled row never keeps the previous zone's icon.
        holder.ivIcon.setImageResource(zone.isVisible() ? R.drawable.dialog_setting_alarm_enable_icon
                : R.drawable.dialog_setting_alarm_disable_icon);
        return convertView;
    }

    class ViewHolder {
        TextView tvId, tvName;
        ImageView ivIcon;
    }

}
