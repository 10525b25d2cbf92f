/*
 * Wraps a list view that shows repair reports. Each displayPrepairLog call builds a new
 * PrepairLogAdapter over the given list, using the context saved by the constructor, and replaces
 * whatever adapter was set before.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.adapter.PrepairLogAdapter;
import com.garvomex.library_v1.entity.PrepairReport;

import java.util.List;

public class CustomPrepairLog extends FrameLayout {
    private ListView lvPrepairLog;
    /**
     * Kept so that displayPrepairLog can build adapters after construction.
     */
    private Context context;
    public CustomPrepairLog(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_widget_prepair_log,this);
        this.context = context;
        lvPrepairLog = (ListView) findViewById(R.id.lv_prepair_log);
    }

    public void displayPrepairLog(List<PrepairReport> mReportList){
        PrepairLogAdapter adapter = new PrepairLogAdapter(context, mReportList);
        lvPrepairLog.setAdapter(adapter);
    }
}
