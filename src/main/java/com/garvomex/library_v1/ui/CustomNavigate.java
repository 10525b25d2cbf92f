/*
 * A FrameLayout with a RadioGroup of navigation buttons and four indicator dots, indexed 0 to 3,
 * that mark tabs with new messages. Dots are shown or hidden one index at a time, or all hidden at
 * once. The RadioGroup is exposed both for a checked-change listener and directly.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.garvomex.library_v1.R;

public class CustomNavigate extends FrameLayout {
	private RadioGroup rgNavigate;
	private ImageView point0,point1,point2,point3;
	public CustomNavigate(Context context , AttributeSet attrs) {
		super(context,attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_navigate, this);
		rgNavigate  = (RadioGroup)findViewById(R.id.rg_navigate);
		point0 = (ImageView)findViewById(R.id.point0);
		point1 = (ImageView)findViewById(R.id.point1);
		point2 = (ImageView)findViewById(R.id.point2);
		point3 = (ImageView)findViewById(R.id.point3);
		
	}
	public void setOnNavigateCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener){
		rgNavigate.setOnCheckedChangeListener(listener);
	}
	public void clearAllTage(){
		point0.setVisibility(View.INVISIBLE);
		point1.setVisibility(View.INVISIBLE);
		point2.setVisibility(View.INVISIBLE);
		point3.setVisibility(View.INVISIBLE);
	}
	/**
	 * Indexes outside 0 to 3 match no case and change nothing. Hiding uses INVISIBLE, so the dot
	 * keeps its space.
	 */
	public void clearNewMessageTage(int index){
		switch(index){
		case 0:
			point0.setVisibility(View.INVISIBLE);
			break;
		case 1:
			point1.setVisibility(View.INVISIBLE);
			break;
		case 2:
			point2.setVisibility(View.INVISIBLE);
			break;
		case 3:
			point3.setVisibility(View.INVISIBLE);
			break;
		}
	}
	/**
	 * Uses the same 0 to 3 mapping as clearNewMessageTage. For example, index 2 makes point2
	 * visible, while 4 or -1 is ignored.
	 */
	public void setNewMessageTag(int index){
		switch(index){
		case 0:
			point0.setVisibility(View.VISIBLE);
			break;
		case 1:
			point1.setVisibility(View.VISIBLE);
			break;
		case 2:
			point2.setVisibility(View.VISIBLE);
			break;
		case 3:
			point3.setVisibility(View.VISIBLE);
			break;
		}
	}
	public RadioGroup getNavigateButtons(){
		return rgNavigate;
	}

}
