/*
 * Hosts a four-page advertisement ViewPager with a page indicator image and turns pages
 * automatically from a background thread. The thread waits cutTime between steps and moves index
 * back and forth between the ends, then posts setCurrentItem to the UI thread. The pager's page
 * listener writes the same index and picks the indicator image. stopThread, pauseThread and
 * rescoverThread control that thread through its volatile flags. The Context passed in must be a
 * FragmentActivity, because it is cast to one here and to Activity in the thread.
 */
package com.garvomex.inantersafety.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.fragment.AdvertisementFragmentFour;
import com.garvomex.inantersafety.fragment.AdvertisementFragmentOne;
import com.garvomex.inantersafety.fragment.AdvertisementFragmentThree;
import com.garvomex.inantersafety.fragment.AdvertisementFragmentTwo;
import com.garvomex.library_v1.adapter.AdvertisementAdapter;
import com.garvomex.library_v1.entity.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("RtlHardcoded")
public class CustomAdvertisementWindows extends FrameLayout{
	
	/**
	 * Direction values for oritation: RIGHT makes the thread increase index, LEFT makes it
	 * decrease.
	 */
	public static final int RIGHT=0, LEFT=1;
	/**
	 * Milliseconds the thread sleeps before each automatic page change.
	 */
	private int cutTime=10000;
	private ViewPager vpAdvertisementwindow;
	private ImageView ivState;
	private AdvertisementCutThread thread;
	private Context context;
	/**
	 * Shared by the thread and onPageSelected, so after a manual swipe the next automatic step
	 * continues from the swiped page.
	 */
	private int index=0;
	private int oritation=RIGHT;

	public CustomAdvertisementWindows(final Context context,AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_advertisement_window, this);
		this.context=context;
		vpAdvertisementwindow=(ViewPager) findViewById(R.id.vp_advertisement_window);
		ivState=(ImageView) findViewById(R.id.iv_frame_state);;
		// Created here but started in displayAdvertisementWindows; a Thread can be started only
		// once, so that method must run only once per instance.
		thread=new AdvertisementCutThread();
		changeSpeed();
		displayAdvertisementWindows();
	}
	@SuppressLint("ClickableViewAccessibility")
	public void displayAdvertisementWindows(){
		
		List<Fragment> advertisementFragments=new ArrayList<Fragment>();
		advertisementFragments.add(new AdvertisementFragmentOne());
		advertisementFragments.add(new AdvertisementFragmentTwo());
		advertisementFragments.add(new AdvertisementFragmentThree());
		advertisementFragments.add(new AdvertisementFragmentFour());
		
		// The Context cast fails unless the view sits in a FragmentActivity.
		AdvertisementAdapter adapter=new AdvertisementAdapter(((FragmentActivity)context).getSupportFragmentManager(),advertisementFragments);
		vpAdvertisementwindow.setAdapter(adapter);
		// A limit equal to the page count keeps all four fragments alive, so going back and forth
		// never rebuilds them.
		vpAdvertisementwindow.setOffscreenPageLimit(advertisementFragments.size());
		// Set directly because onPageSelected does not fire for the initial page 0.
		ivState.setImageResource(R.drawable.frame_state_1);
		thread.start();
		updateAdvertisementState();
	}
	
	private void updateAdvertisementState(){
		vpAdvertisementwindow.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				index=position;
				// Positions 0 to 3 match the four fragments; any other position leaves the
				// indicator unchanged.
				switch(position){
					case 0:
						ivState.setImageResource(R.drawable.frame_state_1);
						break;
					case 1:
						ivState.setImageResource(R.drawable.frame_state_2);
						break;
					case 2:
						ivState.setImageResource(R.drawable.frame_state_3);
						break;
					case 3:
						ivState.setImageResource(R.drawable.frame_state_4);
						break;
				}
			}
		});
	}
	
	
	/**
	 * Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller set to 1500
	 * ms, so page changes animate slowly. Any failure is swallowed and the default scroller stays
	 * in place.
	 */
	private void changeSpeed(){
		try{
			Field field=ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedSpeedScroller scroller=new FixedSpeedScroller(vpAdvertisementwindow.getContext(),
					new AccelerateInterpolator());
			field.set(vpAdvertisementwindow, scroller);
			scroller.setmDuration(1500);
		}catch(Exception e){
			
		}
	}
	/**
	 * 停止自动刷新广告窗口的线程
	 */
	public void stopThread(){
		// The loop ends only after the current sleep and one more page change; nulling thread
		// makes later pause and resume calls do nothing.
		if(thread!=null){
			thread.setLoop(false);
			thread=null;
		}
	}
	/**
	 * 暂停自动刷新广告窗口的线程
	 */
	public void pauseThread(){
		if(thread!=null){
			thread.setRun(false);
		}
	}
	/**
	 * 恢复自动刷新广告窗口的线程
	 */
	public void rescoverThread(){
		if(thread!=null){
			thread.setRun(true);
		}
	}
	
	class AdvertisementCutThread extends Thread{
		private volatile boolean isLoop=true;
		private volatile boolean isRun=true;
		/**
		 * 返回窗口切换线程状态
		 * @return true表示运行中，false表示暂停
		 */
		public boolean isRun() {
			return isRun;
		}
		/**
		 * 设置窗口切换状态
		 * @param isRun : 传入true表示运行，false表示暂停执行
		 */
		public void setRun(boolean isRun) {
			this.isRun = isRun;
		}
		/**
		 * 返回窗口切换线程状态
		 * @return true表示运行中，false表示停止
		 */
		public boolean isLoop() {
			return isLoop;
		}
		/**
		 * 设置窗口线程状态
		 * @param isLoop : 传入false表示停止线程，true表示运行线程
		 */
		public void setLoop(boolean isLoop) {
			this.isLoop = isLoop;
		}
		@Override
		public void run(){
			// Trace: index goes 0,1,2,3; reaching 4 switches to LEFT at 2, giving 2,1,0; reaching
			// -1 switches to RIGHT at 1, so pages run 0,1,2,3,2,1,0,1 and so on.
			while(isLoop){
				if(isRun){
					try {
						Thread.sleep(cutTime);
						if(oritation==RIGHT){
							index++;
							if(index==4){
								oritation=LEFT;
								index=2;
							}
						}else{
							index--;
							if(index<0){
								oritation=RIGHT;
								index=1;
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					((Activity)context).runOnUiThread(new Runnable(){

						@Override
						public void run() {
							changeSpeed();
							vpAdvertisementwindow.setCurrentItem(index);
						}
						
					});
				}
			}
		}
	}
	
	/**
	 * Asking the parent not to intercept on every event keeps enclosing scroll containers from
	 * taking the pager's swipes.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
}
