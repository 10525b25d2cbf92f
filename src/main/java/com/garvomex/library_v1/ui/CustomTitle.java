/*
 * Builds a title bar from a layout that holds a return button, a menu button and a title text over
 * a background layout. The constructor binds the views and makes the return button finish the
 * hosting activity. It then calls init to hide both buttons and show a default title. Every setter
 * except the listener setter returns this, so calls can be chained, e.g.
 * setTitle(...).setReturnButtonVisiable(true).
 */
package com.garvomex.library_v1.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvomex.library_v1.R;

/**
 * 功能:这个是标题栏控件 由3部分组成 1. 返回键 - (1)默认隐藏(2)可以设置图标 2. 菜单键 - (1)默认隐藏(2)可以设置图标 3.
 * 标题 - (1)默认显示"标题栏" (2)可以设置标题
 * <p/>
 * 返回键点击后结束所在的Activity
 */

public class CustomTitle extends FrameLayout {

    private ImageButton ibReturn;// 返回键
    private ImageButton ibMenu;// 菜单键
    private TextView tvTitle;// 标题栏
    private RelativeLayout rlTitle;// 标题栏背景布局

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置打气筒，将布局载入自定义控件
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_widget_title, this);

        rlTitle = (RelativeLayout)findViewById(R.id.rl_title);
        ibReturn = (ImageButton) findViewById(R.id.ib_return);
        ibMenu = (ImageButton) findViewById(R.id.ib_menu);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        //设置返回键的监听器
        ibReturn.setOnClickListener(new OnClickListener() {
            // finish closes the activity that the constructor's context refers to, so tapping the
            // return button leaves the current screen.
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        //页面初始化
        init();
    }

    /**
     * 页面初始化
     */
    public void init(){
        //默认隐藏返回键
        setReturnButtonVisiable(false);
        //默认隐藏菜单按钮
        setMenuButtonVisiable(false);
        //默认名字
        setTitle("标题栏");
    }

    /**
     * @param str 标题栏内容
     * @return 返回管理器
     */
    public CustomTitle setTitle(String str){
        tvTitle.setText(str);
        return this;
    }

    /**
     * @param resourceId 图片资源（包括color）
     * @return 返回管理器
     */
    public CustomTitle setMenuBackImage(int resourceId){
        ibMenu.setImageResource(resourceId);
        return this;
    }

    /**
     * @param resourceId 图片资源（包括color）
     * @return 返回管理器
     */
    public CustomTitle setReturnBackImage(int resourceId){
        ibReturn.setImageResource(resourceId);
        return this;
    }

    /**
     * @param isVisiable 设置返回键是否可见
     * @return 返回管理器
     */
    public CustomTitle setReturnButtonVisiable(boolean isVisiable){
        // INVISIBLE, unlike GONE, keeps the button's space in the layout. Hiding it therefore does
        // not move the views laid out around it.
        if(isVisiable){
            ibReturn.setVisibility(VISIBLE);
        }else{
            ibReturn.setVisibility(INVISIBLE);
        }
        return this;
    }

    /**
     * @param isVisiable 设置菜单键是否可见
     * @return 返回管理器
     */
    public CustomTitle setMenuButtonVisiable(boolean isVisiable){
        // Follows the same INVISIBLE rule as the return button. The menu button has no default
        // listener, so tapping it does nothing until setMenuButtonOnClickListener is called.
        if(isVisiable){
            ibMenu.setVisibility(VISIBLE);
        }else{
            ibMenu.setVisibility(INVISIBLE);
        }
        return this;
    }

    /**
     * @param pListener 监听器
     */
    public void setMenuButtonOnClickListener(OnClickListener pListener){
        // Unlike the other setters, this returns nothing, so it cannot sit in the middle of a
        // chain.
        ibMenu.setOnClickListener(pListener);
    }

    /**
     * @param color 颜色资源
     * @return 返回管理器
     */
    public CustomTitle setTitleBackColor(int color){
        // setBackgroundColor expects a color value, not a color resource id. A resource id must be
        // resolved to a color first.
        rlTitle.setBackgroundColor(color);
        return this;
    }

    /**
     * @param color 颜色资源
     * @return 返回管理器
     */
    public CustomTitle setTitleTextColor(int color){
        tvTitle.setTextColor(color);
        return this;
    }

}
