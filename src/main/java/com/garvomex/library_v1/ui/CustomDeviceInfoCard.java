/*
 * A device detail card with four log tabs, indexed 0 to 3: alarm, arming, fault and other. Each
 * tab is a ListView inside a SwipeRefreshLayout and has its own red-dot marker. Each display*Log
 * call shows its tab through setLVVisible. It builds that tab's adapter on the first call only and
 * afterwards just notifies it, so the caller must keep changing the first list object in place.
 * Navigation, scroll, pull-to-refresh and item-click listeners are passed straight to the child
 * views. The full-screen flag and click time are plain state that the caller reads and writes.
 */
package com.garvomex.library_v1.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.adapter.BufangInfoAdapter;
import com.garvomex.library_v1.adapter.DeviceLogAdapter;
import com.garvomex.library_v1.entity.Event;

import java.util.List;

/**
 * 设备详情界面
 * 
 */
@SuppressLint("InflateParams")
public class CustomDeviceInfoCard extends FrameLayout {

	private RadioGroup deviceInfoCardNavigate; // 设备详情导航
	private ListView lvAlarmLog; // 报警Log
    private ListView lvBufangLog; // 布防log
	private ListView lvFaultLog; // 故障log
	private ListView lvOtherLog; // 其他log
	private DeviceLogAdapter alarmInfoAdapter; // 报警adapter
    private BufangInfoAdapter bufangInfoAdapter; // 布放adapter
	private DeviceLogAdapter faultInfoAdapter; // 故障adapter
	private DeviceLogAdapter otherInfoAdapter; // 其它adapter
	private Context context;

	private ImageView pointAlarmLog;
    private ImageView pointBufangLog;
	private ImageView pointFaultLog;
	private ImageView pointOtherLog;

	private SwipeRefreshLayout refreshAlarm;
	private SwipeRefreshLayout refreshBufang;
	private SwipeRefreshLayout refreshFault;
	private SwipeRefreshLayout refreshOther;
	
	/**
	 * Nothing in this view reads these two values except their getters; only the caller gives them
	 * meaning.
	 */
	private boolean isFullScreen = false;
	private long clickTime = 0;

	public CustomDeviceInfoCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setViews(context);
		initRefreshData();
		// setViews and initRefreshData use the constructor argument directly. The display methods
		// need this field, which is set before any of them can be called.
		this.context = context;
	}

	/**
	 * Each tab's pull-to-refresh spinner gets its own colour resource, so the spinner's colour
	 * matches the tab being refreshed.
	 */
	private void initRefreshData() {
		// 报警、布防、故障、其他下拉刷新进度条
		refreshAlarm.setColorScheme(R.color.alarm);
		refreshBufang.setColorScheme(R.color.bufang);
		refreshFault.setColorScheme(R.color.fault);
		refreshOther.setColorScheme(R.color.other);
	}

	private void setViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.custom_widget_device_info_card, this);
		this.deviceInfoCardNavigate = (RadioGroup) findViewById(R.id.rg_device_info_navigate);
		this.lvAlarmLog = (ListView) this.findViewById(R.id.lv_device_info_alarmlog);
        this.lvBufangLog = (ListView) this.findViewById(R.id.lv_device_info_bufanglog);
		this.lvFaultLog = (ListView) this.findViewById(R.id.lv_device_info_faultlog);
		this.lvOtherLog = (ListView) this.findViewById(R.id.lv_device_info_otherlog);
		// 下拉刷新控件
		this.refreshAlarm = (SwipeRefreshLayout) findViewById(R.id.refresh_alarm);
		this.refreshBufang = (SwipeRefreshLayout) findViewById(R.id.refresh_bufang);
		this.refreshFault = (SwipeRefreshLayout) findViewById(R.id.refresh_fault);
		this.refreshOther = (SwipeRefreshLayout) findViewById(R.id.refresh_other);
		// 小红点
		this.pointAlarmLog = (ImageView) this.findViewById(R.id.iv_deviceinfo_card_alarmlog);
        this.pointBufangLog = (ImageView) this.findViewById(R.id.iv_deviceinfo_card_bufanglog);
		this.pointFaultLog = (ImageView) this.findViewById(R.id.iv_deviceinfo_card_faultlog);
		this.pointOtherLog = (ImageView) this.findViewById(R.id.iv_deviceinfo_card_otherlog);
	}

	/**
	 * 显示报警log
	 * 
	 * @param lists
	 */
	public void displayAlarmLog(List<Event> lists) {
		// Visibility is switched before the adapter check, so the tab becomes visible on every
		// call, not just the first.
		setLVVisible(refreshAlarm);
		// Only the first call's list reaches the adapter; lists passed in later are ignored. The
		// alarm footer is added even for an empty list, while the other three tabs add theirs only
		// when the first list is non-empty.
		if (alarmInfoAdapter == null) {
			alarmInfoAdapter = new DeviceLogAdapter(context, lists, 0xffd11225);
			// The footer is added before setAdapter, the order that older Android ListView
			// versions require for footers.
			lvAlarmLog.addFooterView(LayoutInflater.from(context).inflate(R.layout.listview_footer, null));
			this.lvAlarmLog.setAdapter(alarmInfoAdapter);
			this.lvAlarmLog.setDividerHeight(2);
		} else {
			alarmInfoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示主系统布防信息
	 * 
	 * @param lists
	 */
	public void displayBufangLog(List<Event> lists) {
		setLVVisible(refreshBufang);
		if (bufangInfoAdapter == null) {
			bufangInfoAdapter = new BufangInfoAdapter(context, lists);
			// The footer is decided once, at adapter creation. If the first list is empty, no
			// footer is ever added, even after entries arrive.
			if (lists.size() > 0) {
				lvBufangLog.addFooterView(LayoutInflater.from(context)
						.inflate(R.layout.listview_footer, null));
			}
			this.lvBufangLog.setAdapter(bufangInfoAdapter);
			this.lvBufangLog.setDividerHeight(2);
		} else {
			bufangInfoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示故障log
	 * 
	 * @param lists
	 */
	public void displayFaultLog(List<Event> lists) {
		setLVVisible(refreshFault);
		if (faultInfoAdapter == null) {
			faultInfoAdapter = new DeviceLogAdapter(context, lists, 0xffc595d6);
			if (lists.size() > 0) {
				lvFaultLog.addFooterView(LayoutInflater.from(context).inflate(R.layout.listview_footer, null));
			}
			this.lvFaultLog.setAdapter(faultInfoAdapter);
			this.lvFaultLog.setDividerHeight(2);
		} else {
			faultInfoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示其它log
	 * 
	 * @param lists
	 */
	public void displayOtherLog(List<Event> lists) {
		setLVVisible(refreshOther);
		if (otherInfoAdapter == null) {
			otherInfoAdapter = new DeviceLogAdapter(context, lists, 0xff4169e1);
			if (lists.size() > 0) {
				lvOtherLog.addFooterView(LayoutInflater.from(context)
						.inflate(R.layout.listview_footer, null));
			}
			this.lvOtherLog.setAdapter(otherInfoAdapter);
			this.lvOtherLog.setDividerHeight(2);
		} else {
			otherInfoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置布告警相关信息导航
	 * 
	 * @param listener
	 */
	public void setOnNavigateCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener) {
		this.deviceInfoCardNavigate.setOnCheckedChangeListener(listener);
	}

	/**
	 * 动态设置log显示
	 * 
	 * @param refresh
	 */
	public void setLVVisible(SwipeRefreshLayout refresh) {
		// All four are hidden first, so passing any one of them leaves exactly that one visible.
		// INVISIBLE keeps the hidden lists' layout space.
		this.refreshAlarm.setVisibility(View.INVISIBLE);
        this.refreshBufang.setVisibility(View.INVISIBLE);
        this.refreshFault.setVisibility(View.INVISIBLE);
		this.refreshOther.setVisibility(View.INVISIBLE);
		refresh.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示红点提示
	 * 
	 * @param currentTabPage
	 * @param alamrNewMessageCount
	 * @param bufangNewMessageCount
	 * @param faultNewMessageCount
	 * @param otherNewMessageCount
	 */
	public void displayNewMessagePoint(int currentTabPage, int alamrNewMessageCount, int bufangNewMessageCount, int faultNewMessageCount, int otherNewMessageCount) {
		// Every dot is cleared first, so a call with all counts 0 hides them all.
		this.pointAlarmLog.setVisibility(View.INVISIBLE);
		this.pointBufangLog.setVisibility(View.INVISIBLE);
		this.pointFaultLog.setVisibility(View.INVISIBLE);
		this.pointOtherLog.setVisibility(View.INVISIBLE);

		// Example: tab 1 with counts (2, 5, 0, 1) shows the alarm and other dots. The arming dot
		// stays hidden because that tab is open, and the fault dot because its count is 0.
		if (currentTabPage != 0 && alamrNewMessageCount != 0) {
			this.pointAlarmLog.setVisibility(View.VISIBLE);
		}
		if (currentTabPage != 1 && bufangNewMessageCount != 0) {
			this.pointBufangLog.setVisibility(View.VISIBLE);
		}
		if (currentTabPage != 2 && faultNewMessageCount != 0) {
			this.pointFaultLog.setVisibility(View.VISIBLE);
		}
		if (currentTabPage != 3 && otherNewMessageCount != 0) {
			this.pointOtherLog.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置当前页面数据
	 * 
	 * @param index
	 */
	public void setCurrentPage(int index) {
		((RadioButton) deviceInfoCardNavigate.getChildAt(index)).setChecked(true);
	}

	/**
	 * 设置列表滚动监听
	 * 
	 * @param listener
	 */
	public void setUpRefreshListener(AbsListView.OnScrollListener listener) {
		// All four lists share one scroll listener; the AbsListView argument tells the listener
		// which list scrolled.
		lvAlarmLog.setOnScrollListener(listener);
        lvBufangLog.setOnScrollListener(listener);
		lvFaultLog.setOnScrollListener(listener);
		lvOtherLog.setOnScrollListener(listener);
	}

	/**
	 * 将log列表移动到第一行
	 * 
	 * @param index
	 */
	public void setDeviceLogToFirst(int index) {
		// Indexes follow the same 0 to 3 tab order as displayNewMessagePoint; any other value does
		// nothing.
		if (index == 0) {
			lvAlarmLog.setSelection(0);
		} else if (index == 1) {
			lvBufangLog.setSelection(0);
		} else if (index == 2) {
			lvFaultLog.setSelection(0);
		} else if (index == 3) {
			lvOtherLog.setSelection(0);
		}
	}

	/**
	 * 设置报警下拉刷新监听
	 * 
	 * @param listener
	 */
	public void setAlarmLogDownRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		this.refreshAlarm.setOnRefreshListener(listener);
	}

	/**
	 * 设置布防下拉刷新监听
	 *
	 * @param listener
	 */
	public void setBufangLogDownRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		this.refreshBufang.setOnRefreshListener(listener);
	}

	public void setFaultLogDownRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		this.refreshFault.setOnRefreshListener(listener);
	}

	public void setOtherLogDownRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		this.refreshOther.setOnRefreshListener(listener);
	}

	/**
	 * 关闭进度条
	 */
	public void stopRefreshing() {
		// All four spinners are stopped, whichever tab started a refresh.
		this.refreshAlarm.setRefreshing(false);
        this.refreshBufang.setRefreshing(false);
		this.refreshFault.setRefreshing(false);
		this.refreshOther.setRefreshing(false);
	}

	public void setOnLVListClickListener(AdapterView.OnItemClickListener listener) {
		lvAlarmLog.setOnItemClickListener(listener);
        lvBufangLog.setOnItemClickListener(listener);
		lvFaultLog.setOnItemClickListener(listener);
        lvOtherLog.setOnItemClickListener(listener);
	}
	
	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}
	
	/**
	 * 获取点击listview的时间戳
	 * @return
	 */
	public long getClickTime() {
		// This is 0 until setClickTime is called; the view never updates it on its own.
		return clickTime;
	}

    /**
     * 设置点击listview的时间戳
     * @param clickTime
     */
	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}
}
