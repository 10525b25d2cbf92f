/*
 * Binds ChildSystem entries to rows that show an id, name, state label, time and an operate icon,
 * with the colors and icon chosen by the entry's state. getView inflates or recycles a row, hides
 * placeholder entries and hands real ones to displayChildSystemData. That method picks the
 * state-specific values and passes them to initChildSystemView. Tapping the icon reports the row's
 * ChildSystem to the listener supplied in the constructor.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.ChildSystem;

import java.util.List;

public class ChildSystemAdapter extends MyBaseAdapter<ChildSystem> {

    /**
     * Receives icon taps; it is only dereferenced on click, so a null listener fails only when an
     * icon is tapped.
     */
    private OnOperateButtonClickListener operator;// 子系统操作接口

    /**
     * Context stored here and used by getView to inflate rows.
     */
    private Context context;

    public ChildSystemAdapter(Context context, List<ChildSystem> lists, OnOperateButtonClickListener operator) {
        super(context, lists);
        this.context = context;
        this.operator = operator;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_system_list_format, null);
            holder.childSystem = (RelativeLayout) convertView.findViewById(R.id.child_system);
            holder.tvId = (TextView) convertView.findViewById(R.id.child_system_id);
            holder.tvName = (TextView) convertView.findViewById(R.id.child_system_name);
            holder.tvState = (TextView) convertView.findViewById(R.id.child_system_state);
            holder.tvTime = (TextView) convertView.findViewById(R.id.child_system_operate_time);
            holder.ivOperate = (ImageView) convertView.findViewById(R.id.child_system_state_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildSystem childSystem = lists.get(position);
        // An entry named with the placeholder marker keeps its row's space but is hidden and gets
        // no data or click listener; the name must not be null. Real entries set visibility back
        // to VISIBLE because a recycled row may have been hidden for a placeholder.
        if (!childSystem.getName().equals("<!占位对象!>")) {
            holder.childSystem.setVisibility(View.VISIBLE);
            displayChildSystemData(context, holder, childSystem);
        } else {
            holder.childSystem.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * 显示数据
     * 
     * @param context
     * @param holder
     * @param childSystem
     */
    private void displayChildSystemData(Context context, ViewHolder holder, final ChildSystem childSystem) {
        // Each state maps to a label, time source, icon and color: unused shows no time in gray,
        // chefang shows the chefang time in blue, and bufang shows the bufang time in orange. A
        // state outside these three leaves the row's texts as an earlier binding set them.
        switch (childSystem.getSystemState()) {
        case ChildSystem.STATE_UNUSED:
            initChildSystemView(holder, childSystem.getSystemId(), childSystem.getName(), "未使用", "", false,
                    R.drawable.childsystemlist_unused_icon, Color.parseColor("#909090"));
            break;
        case ChildSystem.STATE_CHEFANG:
            initChildSystemView(holder, childSystem.getSystemId(), childSystem.getName(), "撤防",
                    childSystem.getTimeChefang(), true, R.drawable.childsystemlist_chefang_icon,
                    Color.parseColor("#0c6cb4"));
            break;
        case ChildSystem.STATE_BUFANG:
            initChildSystemView(holder, childSystem.getSystemId(), childSystem.getName(), "布防",
                    childSystem.getTimeBufang(), true, R.drawable.childsystemlist_bufang_icon,
                    Color.parseColor("#f5aa30"));
            break;
        }

        // The listener is replaced on every bind so a recycled icon always reports the entry now
        // shown in its row.
        holder.ivOperate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operator.operateBufangOrCheFang(childSystem);
            }
        });
    }

    /**
     * 配置分区列表
     * 
     * @param holder
     * @param id
     * @param name
     * @param state
     * @param time
     * @param isVisble
     * @param res
     * @param color
     */
    private void initChildSystemView(ViewHolder holder, int id, String name, String state, String time,
            boolean isVisble, int res, int color) {
        // An id of 3 displays as "[3]".
        holder.tvId.setText("[" + id + "]");
        holder.tvName.setText(name);
        holder.tvState.setText(state);
        // INVISIBLE rather than GONE keeps the time's space in the layout, so rows align whether
        // or not a time is shown.
        holder.tvTime.setVisibility(isVisble ? View.VISIBLE : View.INVISIBLE);
        holder.tvTime.setText(time);
        holder.ivOperate.setImageResource(res);
        // The state color applies to name, state and time, while the id keeps the color from its
        // layout.
        holder.tvName.setTextColor(color);
        holder.tvState.setTextColor(color);
        holder.tvTime.setTextColor(color);
    }

    class ViewHolder {
        RelativeLayout childSystem;
        TextView tvId, tvName, tvState;
        TextView tvTime;
        ImageView ivOperate;
    }

    /** 分区操作接口 */
    public interface OnOperateButtonClickListener {

        /** 操作布防 or 撤防 */
        void operateBufangOrCheFang(ChildSystem childSystem);
    }

}
