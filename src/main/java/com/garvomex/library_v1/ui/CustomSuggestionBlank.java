/*
 * Shows a feedback form with a time line and a text field for the suggestion. The time is stamped
 * from the system clock when the view is constructed. The two getters return the stamped time and
 * the trimmed content.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.util.TimeUtil;

public class CustomSuggestionBlank extends FrameLayout {

    private TextView tvTime;
    private EditText etContent;

    public CustomSuggestionBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setViews has to run before setTime, because setTime writes into tvTime and tvTime is
        // only assigned after inflation.
        setViews(context);
        setTime();
    }

    //设置时间
    private void setTime() {
        tvTime.setText(TimeUtil.getFormatTimeString(System.currentTimeMillis()));
    }

    //设置UI
    private void setViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_widget_suggestion_form,this);
        tvTime = (TextView) findViewById(R.id.tv_suggestion_time);
        etContent = (EditText) findViewById(R.id.et_suggestion_content);
    }


    public String getSuggestionContent(){ return etContent.getText().toString().trim(); }

    public String getSuggestionTime(){ return tvTime.getText().toString(); }
}
