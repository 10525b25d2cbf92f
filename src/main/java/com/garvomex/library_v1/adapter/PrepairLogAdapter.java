/*
 * Binds PrepairReport entries to rows built around a CustomPrepairReport widget that renders each
 * report. A ViewHolder tag records the prepairState the row was inflated for. A recycled row is
 * reused only when that recorded state matches the current report's state.
 */
package com.garvomex.library_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.PrepairReport;
import com.garvomex.library_v1.ui.CustomPrepairReport;

import java.util.List;

/**
 * 维修日志界面的Adapter
 */
public class PrepairLogAdapter extends MyBaseAdapter<PrepairReport> {

    public PrepairLogAdapter(Context context, List<PrepairReport> lists) {
        super(context, lists);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrepairReport prepairReport = lists.get(position);

        // A row inflated for state 1 that is offered for a report in state 2 is discarded and a
        // fresh row inflated; the recorded state is never null because it is boxed from an int
        // when set.
        if (convertView == null || ((ViewHolder) convertView.getTag()).prepairState.intValue() != prepairReport.getPrepairState()) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.prepair_log_list_format, null);
            holder.reportWidget = (CustomPrepairReport) convertView.findViewById(R.id.custom_prepair_report);
            holder.prepairState = prepairReport.getPrepairState();

            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.reportWidget.setPrepairReportData(prepairReport);
        return convertView;
    }

    class ViewHolder {
        CustomPrepairReport reportWidget;
        Integer prepairState;
    }
}
