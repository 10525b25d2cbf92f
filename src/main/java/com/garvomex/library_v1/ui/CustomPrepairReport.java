/*
 * Displays one repair report in three sections: the application details, the handling details and
 * the user's feedback. The constructor binds the views, shows only the application section and
 * hides both state images. setPrepairReportData then fills the application texts. Depending on the
 * report's state, it also reveals either the handling and feedback sections or the in-progress
 * image.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.PrepairReport;

public class CustomPrepairReport extends FrameLayout {

    private TextView tvApplicationTime;  //申请时间
    private TextView tvApplicationPattern; //申请方式
    private TextView tvFaultAppearance; //故障状况

    private TextView tvPrepairTime; //处理时间
    private TextView tvPrepairPerson; //处理人员
    private TextView tvPrepairPattern; //处理方式
    private TextView tvPrepairResult; //处理结果
    private TextView tvPrepairCost; //消费金额

    private TextView tvUserValuation; //用户评价
    private TextView tvUserCommand; //添加评论
    private TextView tvUserAddCommand; //追加评论

    private RelativeLayout rlApplication; // 报修状态

    private RelativeLayout rlPrepairPerson; //处理人员

    /**
     * Kept for the toast that appears when the add-comment text is tapped.
     */
    private Context context;

    private RelativeLayout rlUserFeedback; // 用户反馈 => 用户评价和评论

    private ImageView ivPrepairEnd;

    private ImageView ivPrepairStart;


    public CustomPrepairReport(Context context, AttributeSet attrs) {
        super(context, attrs);
        /* 初始化TextView */
        LayoutInflater.from(context).inflate(R.layout.custom_widget_prepair_info,this);
        this.context = context;
        tvApplicationTime = (TextView) findViewById(R.id.tv_application_time);
        tvApplicationPattern = (TextView) findViewById(R.id.tv_application_pattern);
        tvFaultAppearance = (TextView) findViewById(R.id.tv_fault_appearance);
        tvPrepairTime = (TextView) findViewById(R.id.tv_prepair_time);
        tvPrepairPerson = (TextView) findViewById(R.id.tv_prepair_person);
        tvPrepairPattern = (TextView) findViewById(R.id.tv_prepair_pattern);
        tvPrepairResult = (TextView) findViewById(R.id.tv_prepair_result);
        tvPrepairCost = (TextView) findViewById(R.id.tv_prepair_cost);
        tvUserValuation = (TextView) findViewById(R.id.tv_user_valuation);
        tvUserCommand = (TextView) findViewById(R.id.tv_user_command);
        tvUserAddCommand = (TextView) findViewById(R.id.tv_user_valuation_add);
        rlApplication = (RelativeLayout) findViewById(R.id.rl_user_application);
        rlPrepairPerson = (RelativeLayout) findViewById(R.id.rl_prepair_person);
        rlUserFeedback = (RelativeLayout) findViewById(R.id.rl_user_feedback);
        ivPrepairEnd = (ImageView) findViewById(R.id.iv_prepair_end);
        ivPrepairStart = (ImageView) findViewById(R.id.iv_prepair_start);
        /* 初始化状态*/
        initLayouVisible();
        /* 初始化报修中和报修完成的状态*/
        initPrepairStateImage();

        /* 追加评论的页面*/
        tvUserAddCommand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a short toast is shown. The stored context is reached through the outer
                // class name because this listener is an anonymous inner class.
                Toast.makeText(CustomPrepairReport.this.context,"追加评论",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both state images start hidden. Each setPrepairReportData call makes at most one of them
     * visible, chosen by the report's state.
     */
    private void initPrepairStateImage() {
        ivPrepairEnd.setVisibility(GONE);
        ivPrepairStart.setVisibility(GONE);
    }

    /**
     * Default layout before any report is set: only the application section shows. The
     * handling-person and feedback sections are GONE, so they take up no space.
     */
    private void initLayouVisible() {
        rlApplication.setVisibility(VISIBLE);
        rlPrepairPerson.setVisibility(GONE);
        rlUserFeedback.setVisibility(GONE);
    }

    /**
     * @param mReport
     * 设置报修数据
     */
    public void setPrepairReportData(PrepairReport mReport){

        /* 设置默认数据*/
        tvApplicationTime.setText(mReport.getApplicationTime());
        tvApplicationPattern.setText(mReport.getApplicationPattern());
        tvFaultAppearance.setText(mReport.getFaultAppearance());


        /* 判断是否处理了*/
        if(mReport.getPrepairState() == PrepairReport.PREPAIRED){ /*处理了*/
            // These calls only ever set VISIBLE. If the same view is later given a PREPAIRING
            // report, the handling sections and the finished image stay shown from the earlier
            // call.
            rlPrepairPerson.setVisibility(VISIBLE);
            rlUserFeedback.setVisibility(VISIBLE);
            ivPrepairEnd.setVisibility(VISIBLE);
        /* 设置数据*/
            tvPrepairTime.setText(mReport.getPrepairTime());
            tvPrepairPerson.setText(mReport.getPrepairPerson());
            tvPrepairPattern.setText(mReport.getPrepairPattern());
            tvPrepairResult.setText(mReport.getPrepairResult());
            tvPrepairCost.setText(mReport.getPrepairCost());
            tvUserValuation.setText(mReport.getUserValuation());
            tvUserCommand.setText(mReport.getUserCommand());

        }else if(mReport.getPrepairState() == PrepairReport.PREPAIRING){ /*刚报名，请等待*/
            /* 下面无需设置数据*/
            ivPrepairStart.setVisibility(VISIBLE);
        }
    }


}
