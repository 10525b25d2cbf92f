/*
 * Holds an emergency phone number field and two check boxes, one tied to the edit state and one to
 * the call reminder. The setters and getters read or write the widgets directly and keep no state
 * of their own. setOnSOSClickListener hands one listener to both check boxes, so the caller can
 * react when either one is toggled.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

public class CustomSOSBlock extends FrameLayout{

    private EditText etNumber; // 紧急电话号码
    private CheckBox cbEnable; //电话是否可以编辑
    private CheckBox cbDialogEnable; //是否启用提醒
    public CustomSOSBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every field is assigned inside setViews, so it must run before any getter or setter is
        // called.
        setViews(context);

    }

    //设置UI
    private void setViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_widget_sos_set_block,this);
        etNumber = (EditText) findViewById(R.id.et_sos_set_number);
        cbEnable = (CheckBox) findViewById(R.id.cb_sos_set_enable);
        cbDialogEnable = (CheckBox) findViewById(R.id.cb_sos_set_alert_enable);
    }

    /**
     * @return
     * 输入的sos电话号码，作紧急呼叫拨打
     */
    public String getSOSNumber(){
        return etNumber.getText().toString().trim();
    }

    /**
     * @param number
     * 设置sos电话号码
     */
    public void setSOSNumber(String number){
        etNumber.setText(number);
    }

    /**
     * @param enable
     * 设置可不可编辑
     */
    public void setEditEnable(boolean enable){
        // Only the text field's enabled state changes here. The cbEnable check box that
        // isEditEnable reads is left as it is.
        etNumber.setEnabled(enable);
    }

    /**
     * @return
     * 获取紧急拨打电话的点击状态
     */
    public boolean isEditEnable(){
        return cbEnable.isChecked();
    }

    /**
     * @param enable
     * 设置电话拨打提醒
     */
    public void setDialogEnable(boolean enable){
        cbDialogEnable.setChecked(enable);
    }

    /**
     * @return
     * 获取提醒拨打电话的状态
     */
    public boolean getDialogEnable(){
        return cbDialogEnable.isChecked();
    }

    public void setOnSOSClickListener(OnClickListener listener){
        cbEnable.setOnClickListener(listener);
        cbDialogEnable.setOnClickListener(listener);
    }

}
