/*
 * Inflates a grid of ten image buttons into this frame and lets a caller route the clicks of all
 * of them to a single listener. The constructor looks up the buttons once after inflation and
 * keeps them in fields. setOnKeyBoardClickListener then hands the same listener to each button, so
 * the listener must tell the buttons apart by view id.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.garvomex.library_v1.R;

/**
 * 功能:用于显示一些操作debug
 */

public class CustomOperatingKeyboard extends FrameLayout {

    private ImageButton ibClearAlarm;
    private ImageButton ibTiming;
    private ImageButton ibRestart;
    private ImageButton ibChangePassword;
    private ImageButton ibWatch;
    private ImageButton ibPrepair;
    private ImageButton ibPrepairLog;
    private ImageButton ibPay;
    private ImageButton ibPayLog;
    private ImageButton ibAreaManager;

    public CustomOperatingKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children of this frame.
        // That is what lets the findViewById calls below find them, so those calls must come after
        // this line.
        LayoutInflater.from(context).inflate(R.layout.custom_widget_operating_keyboard,this);
        ibClearAlarm = (ImageButton) findViewById(R.id.ib_clear_alarm);
        ibTiming = (ImageButton) findViewById(R.id.ib_timing);
        ibRestart = (ImageButton) findViewById(R.id.ib_restart);
        ibChangePassword = (ImageButton) findViewById(R.id.ib_change_password);
        ibWatch = (ImageButton) findViewById(R.id.ib_watch);
        ibPrepair = (ImageButton) findViewById(R.id.ib_prepair);
        ibPrepairLog = (ImageButton) findViewById(R.id.ib_prepair_log);
        ibPay = (ImageButton) findViewById(R.id.ib_pay);
        ibPayLog = (ImageButton) findViewById(R.id.ib_pay_log);
        ibAreaManager = (ImageButton) findViewById(R.id.ib_area_manager);
    }

    /**
     * Passing null clears click handling on all ten buttons. Calling this again replaces the
     * previous listener rather than adding a second one.
     */
    public void setOnKeyBoardClickListener(OnClickListener listener){
        ibClearAlarm.setOnClickListener(listener);
        ibTiming.setOnClickListener(listener);
        ibRestart.setOnClickListener(listener);
        ibChangePassword.setOnClickListener(listener);
        ibWatch.setOnClickListener(listener);
        ibPrepair.setOnClickListener(listener);
        ibPrepairLog.setOnClickListener(listener);
        ibPay.setOnClickListener(listener);
        ibPayLog.setOnClickListener(listener);
        ibAreaManager.setOnClickListener(listener);
    }
}
