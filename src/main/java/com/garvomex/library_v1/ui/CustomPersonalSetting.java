/*
 * Builds a settings menu of eight tappable rows from a layout and forwards taps on any row to one
 * shared listener. The constructor binds each row to a field right after inflating.
 * setOnPersonalSetItemClickListener gives the caller's listener to all eight rows, so the handler
 * has to branch on the clicked view's id.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garvomex.library_v1.R;

public class CustomPersonalSetting extends FrameLayout {


    private RelativeLayout cloud;       // 云端设置
    private RelativeLayout notification; //通知
    private RelativeLayout user;         //用户
    private RelativeLayout sos;          //报警
    private RelativeLayout suggestion;   //建议
    private RelativeLayout contact;      //联系我们
    private RelativeLayout version;      //版本信息
    private RelativeLayout exit;         //退出

    public CustomPersonalSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_widget_personal_setting,this);
        cloud = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_cloud_setting);
        // The notification field is bound to the row whose id says local_setting. A handler that
        // checks ids must use that id for this row.
        notification = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_local_setting);
        user = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_user_setting);
        sos = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_sos_setting);
        suggestion = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_suggestion);
        contact = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_contact);
        version = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_version);
        exit = (RelativeLayout) findViewById(R.id.rl_custom_personal_setting_exit);
    }


    /**
     * The rows are plain layouts, and setting a click listener also makes each one clickable. A
     * later call replaces the listener on every row.
     */
    public void setOnPersonalSetItemClickListener(OnClickListener pListener){
        cloud.setOnClickListener(pListener);
        notification.setOnClickListener(pListener);
        user.setOnClickListener(pListener);
        sos.setOnClickListener(pListener);
        suggestion.setOnClickListener(pListener);
        contact.setOnClickListener(pListener);
        version.setOnClickListener(pListener);
        exit.setOnClickListener(pListener);
    }

}
