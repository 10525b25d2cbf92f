/*
 * Shows a user's header image, name and background image. The setters push values straight into
 * those views, and getUserName reads the name back trimmed. setOnHeaderClickListener lets the
 * caller respond to taps on the header.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.library_v1.R;

public class CustomUserBlock extends FrameLayout {

    private CircleImageView ivUserHeader; //用户头像
    private TextView tvUserName; //用户名字
    private ImageView ivUserBack; //用户背景图片

    public CustomUserBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_widget_user_block,this);
        // The header view in the layout must be a CircleImageView, because the result of
        // findViewById is cast to that type.
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_custom_user_block_header);
        tvUserName = (TextView) findViewById(R.id.tv_custom_user_block_name);
        ivUserBack = (ImageView) findViewById(R.id.iv_custom_user_block_background);
    }

    /**
     * @param pListener
     * 设置监听器
     */
    public void setOnHeaderClickListener(OnClickListener pListener){
        ivUserHeader.setOnClickListener(pListener);
    }

    /**
     * @param userName
     * 设置名字
     */
    public void setUserName(String userName){
        tvUserName.setText(userName);
    }

    public void setUserBackground(Bitmap bmp){
        ivUserBack.setImageBitmap(bmp);
    }

    public void setUserHeader(Bitmap bmp){
        ivUserHeader.setImageBitmap(bmp);
    }

    /**
     * Returns what the text view currently shows: the last setUserName value, or the layout's
     * initial text if setUserName was never called.
     */
    public String getUserName(){
        return tvUserName.getText().toString().trim();
    }
}
