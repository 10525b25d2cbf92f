/*
 * Provides the main tabbed screen. It holds four fragments in a ViewPager that stays in sync with
 * a radio-button navigation bar, and the title changes for each tab. On create it registers itself
 * in the application's activity list, loads the contact ID list from a raw resource, binds
 * GarvomexSafetyService, starts GarvomexNotificationService and starts a password-check thread
 * that it also stores in the application. Once the service connects, its binder is used as an
 * IDataTransfer and receives the presenters of three fragments. Resume and destroy broadcast
 * foreground and background state and reset devices through the thread. Destroy also unbinds the
 * service, stops the thread and exits login.
 */
package com.garvomex.inantersafety.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallevan.global.ContactIDList;
import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.adapter.MainPagerAdapter;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.fragment.DevelopFragment;
import com.garvomex.inantersafety.fragment.HelpFragment;
import com.garvomex.inantersafety.fragment.GarvomexFragment;
import com.garvomex.inantersafety.fragment.MineFragment;
import com.garvomex.inantersafety.service.IDataTransfer;
import com.garvomex.inantersafety.service.GarvomexNotificationService;
import com.garvomex.inantersafety.service.GarvomexSafetyService;
import com.garvomex.inantersafety.util.CheckPasswordThread;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.util.ZoomOutPageTransformer;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomNavigate;
import com.garvomex.library_v1.ui.CustomTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends FragmentActivity implements Consts{
	
	private CustomTitle title;
	private CustomNavigate navigate;
	private ViewPager viewpager;
	private List<Fragment> fragments;
	private GarvomexFragment garvomex;
	private DevelopFragment develop;
	private HelpFragment help;
	private MineFragment mine;
	private GarvomexSafetyServiceConnection conn;
	private IDataTransfer dataTransfer;
	private CheckPasswordThread thread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 保存主活动的实例
		GarvomexApplication.getApp().getActivityList().add(this);
		// 加载ContactID列表
		ContactIDList.getInstance().loadFromContactIDFile(this.getApplicationContext(), R.raw.contactid);
		// 启动服务
		Intent service = new Intent(this, GarvomexSafetyService.class);
		conn = new GarvomexSafetyServiceConnection();
		// Binding is asynchronous, so dataTransfer stays null until onServiceConnected runs. That
		// callback arrives on the main thread after onCreate returns, so the fragments created
		// further down already exist by then.
		this.bindService(service, conn, BIND_AUTO_CREATE);
		Intent intent = new Intent(this, GarvomexNotificationService.class);
		// This service is started rather than bound, so the unbindService call in onDestroy does
		// not apply to it.
		startService(intent);
		setViews();
		setGarvomexTitle();
		setFragmentList();
		setNavigate();
		// 开启密码定时检测线程,并保存至application中
		if(thread == null)
			thread = new CheckPasswordThread();
		thread.setPasswordUsefulTime(60);
		GarvomexApplication.getApp().setCheckPasswordThread(thread);
		thread.start();
	}
	
	private void setViews()
	{
		title = (CustomTitle) findViewById(R.id.activity_main_title);
		navigate = (CustomNavigate) findViewById(R.id.activity_main_navigate);
		viewpager = (ViewPager) findViewById(R.id.activity_main_viewpager);
	}
	
	private void setGarvomexTitle()
	{
		// Each tab's title method calls init first and then sets its own text. Only this first tab
		// turns on the menu button, which opens DeviceAddActivity.
		title.init();
		title.setTitle("英安特")
		.setMenuButtonVisiable(true)
		.setMenuBackImage(R.drawable.item_add_imagebutton);
		title.setMenuButtonOnClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				Intent intent = new Intent(MainActivity.this, DeviceAddActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void setHelpTitle()
	{
		title.init();
		title.setTitle("求    助");
	}
	
	private void setDevelopTitle()
	{
		title.init();
		title.setTitle("动    态");
	}
	
	private void setMineTitle()
	{
		title.init();
		title.setTitle("我    的");
	}
	
	private void setFragmentList()
	{
		fragments = new ArrayList<Fragment>();
		garvomex = new GarvomexFragment();
		develop = new DevelopFragment();
		help = new HelpFragment();
		mine = new MineFragment();
		// The order here fixes the page indices 0 to 3, which both the navigation switch and
		// onPageSelected rely on.
		Collections.addAll(fragments, garvomex, develop, help, mine);
		MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		viewpager.setAdapter(adapter);
		// The limit equals the page count (4), which keeps the other three pages alive on either
		// side, so no fragment is torn down while the user swipes away from it.
		viewpager.setOffscreenPageLimit(fragments.size());
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				((RadioButton)navigate.getNavigateButtons().getChildAt(position)).setChecked(true);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
	}
	
	private void setNavigate()
	{
		navigate.setOnNavigateCheckedChangedListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				GarvomexApplication.getApp().play_flush();
				// Each button maps to a fixed page index and title. For example, rb_sos selects
				// page 2, which is the help fragment, and sets the help title.
				switch (checkedId) {
				case R.id.rb_garvomex:
					viewpager.setCurrentItem(0);
					setGarvomexTitle();
					break;
				case R.id.rb_develop:
					viewpager.setCurrentItem(1);
					setDevelopTitle();
					break;
				case R.id.rb_sos:
					viewpager.setCurrentItem(2);
					setHelpTitle();
					break;
				case R.id.rb_mine:
					viewpager.setCurrentItem(3);
					setMineTitle();
					break;
				default:
					break;
				}
			}		
		});
	}
	
	private void sendSupportDataToService()
	{
		// The help fragment's presenter is not passed. commit is called only after all three
		// setters.
		dataTransfer.setGarvomexFragmentPrecenter(garvomex.getPrecenter());
		dataTransfer.setDevelopFragmentPrecenter(develop.getPrecenter());
		dataTransfer.setMineFragmentPrecenter(mine.getPrecenter());
		dataTransfer.commit();
	}

	class GarvomexSafetyServiceConnection implements ServiceConnection
	{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast directly, so the service's onBind has to return an IDataTransfer,
			// or a ClassCastException is thrown here.
			dataTransfer = (IDataTransfer) service;
			GarvomexApplication.getApp().setDataTransfer(dataTransfer);
			sendSupportDataToService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		
	}
	
	@Override
	protected void onResume() {
		// 发送广播，提示app回到前台
		Intent intent = new Intent("app_run_on_front");
		sendBroadcast(intent);
		// 重置所有设备
		thread.resetAllDevices();
		GarvomexApplication.getApp().setOnMainPage(true);
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// This pairs with the flag set in onResume, so the flag is true only between resume and
		// stop.
		GarvomexApplication.getApp().setOnMainPage(false);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Teardown runs in this order: unbind, stop the password check, reset devices, broadcast
		// the background state, exit login, and finally remove this activity from the
		// application's list.
		unbindService(conn);
		// 停止密码超时检查
		thread.stopPasswordThread();
		// 重置所有设备
		thread.resetAllDevices();
		// 发送广播,提示app已退至后台
		Intent intent = new Intent("app_run_on_back");
		sendBroadcast(intent);
		// 退出登陆
		MobileAccess.getInstance().exitLogin();
		GarvomexApplication.getApp().getActivityList().remove(this);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// The dialog is declared final so that both button listeners can dismiss it.
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setDialogMessage("确定要退出英安特报警吗？");
		dialog.setSubmitButton("确定", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
				// finish leads to onDestroy, which runs the full teardown.
				finish();
			}
		});
		dialog.setCancelButton("取消", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
