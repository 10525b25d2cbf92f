/*
 * Shows a repair request form made of a read-only time, stamped when the view is built, and a text
 * field for describing the fault. The getters read back what the form currently shows.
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

public class CustomPrepairApplicationBlank extends FrameLayout {
    private TextView tvApplictionTime; //报修时间
    private EditText etFaultAppearance; //故障报修

    public CustomPrepairApplicationBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_widget_prepair_application_blank,this);
        tvApplictionTime = (TextView) findViewById(R.id.tv_application_time);
        etFaultAppearance = (EditText) findViewById(R.id.et_fault_appearance);
        //设置报修时间
        setApplicationTime();

    }

    /**
     * The time is read from the system clock once, during construction, and formatted by TimeUtil.
     * A form that stays open keeps its creation time.
     */
    private void setApplicationTime() {
        tvApplictionTime.setText(TimeUtil.getFormatTimeString(System.currentTimeMillis()));
    }

    /**
     * @return 返回故障描述
     */
    public String getFaultAppearance(){
        // Surrounding whitespace is trimmed, so a field that holds only spaces returns an empty
        // string.
        return etFaultAppearance.getText().toString().trim();
    }

    /**
     * @return 返回报修时间
     */
    public String getApplicationTime(){
        return tvApplictionTime.getText().toString();
    }

    public void setFaultAppearence(String string){
        etFaultAppearance.setText(string);
    }
}
