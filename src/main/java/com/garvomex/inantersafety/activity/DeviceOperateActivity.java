/*
 * Drives the control screen for one alarm device, picked from the global device list by the
 * "position" intent extra. User actions on the title, log card, child-system list and keyboard are
 * passed to the presenter, which answers through the view callbacks below. Several of those
 * callbacks hop onto the UI thread with runOnUiThread. DICCurrentPositon is the shared state that
 * links them: it decides which log callback may update the card and which unread counter gets
 * cleared. The four log lists hold the last page shown, and their last entries act as cursors for
 * loading more.
 */
package com.garvomex.inantersafety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IDeviceOperatePrecenter;
import com.garvomex.inantersafety.precenter.impl.DeviceOperatePrecenter;
import com.garvomex.inantersafety.service.IDataTransfer;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IDeviceOperateView;
import com.garvomex.library_v1.adapter.ChildSystemAdapter;
import com.garvomex.library_v1.entity.ChildSystem;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.entity.Event;
import com.garvomex.library_v1.ui.CustomChildSystemList;
import com.garvomex.library_v1.ui.CustomDeviceInfoCard;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomOperatingKeyboard;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.util.PhoneUtil;
import com.garvomex.library_v1.util.ToastUtil;

import java.util.List;

public class DeviceOperateActivity extends BaseActivity implements
		IDeviceOperateView {
	private CustomTitle customTitle;
	private CustomDeviceInfoCard deviceInfoCard;
	private CustomChildSystemList childSystemList;
	private CustomOperatingKeyboard keyboard;
	
	private List<ChildSystem> lists;
	private ChildSystem child;
	private DeviceInfo deviceInfo;
	private IDeviceOperatePrecenter precenter;
	/**
	 * Normal card size, 168dp tall; it swaps with paramsFullCreen when the log list is
	 * double-clicked.
	 */
	private ViewGroup.LayoutParams params;
	private ViewGroup.LayoutParams paramsFullCreen;
	/**
	 * Index of the selected log tab: 0 alarm, 1 bufang, 2 fault, 3 other. It starts at 0, so the
	 * alarm tab is the one filled at startup.
	 */
	private int DICCurrentPositon = 0;
	/**
	 * Unread-message counts per tab, handed to displayNewMessagePoint; a tab's count is set to
	 * zero whenever that tab is selected or showing.
	 */
	private int alarmCount = 0;
	private int bufangCount = 0;
	private int faultCount = 0;
	private int otherCount = 0;
	private IDataTransfer dataTransfer;
	/**
	 * Last list shown on each tab, set only by the display callback while that tab is selected; it
	 * stays null until then.
	 */
	private List<Event> alarmLog;
	private List<Event> bufangLog;
	private List<Event> faultLog;
	private List<Event> otherLog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_operate);
		//获取当前设备实例 
		int position = getIntent().getIntExtra("position", 0);  
		deviceInfo = GarvomexApplication.globalvar.getDevices().get(position);
		// Publishes the chosen device as the global current device before the presenter is built.
		GarvomexApplication.globalvar.setDeviceInfo(deviceInfo); 
		//获取presenter实例
		this.precenter = new DeviceOperatePrecenter(this, deviceInfo, this);
		dataTransfer = GarvomexApplication.getApp().getDataTransfer();
		dataTransfer.setDeviceOperatePrecenter(this.precenter);
		//初始化界面
		setViews();
		setCustomTitle(deviceInfo.getDeviceName());
		setDeviceInfoCard();
		setChildSystemList();
		setKeyboard();
		// Runs last; params is only read inside the item click handler, which cannot fire until
		// onCreate has returned.
		initParams();
	} 
	
	private void initParams() {
		// Converts 168dp to pixels, e.g. density 2.0 gives 336 px and 3.0 gives 504 px.
		float d = PhoneUtil.getDensity(this);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (168 * d));
		paramsFullCreen = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	private void setKeyboard() {
		// Maps each keyboard button id to an action; video and payment buttons only show a toast,
		// and an id not listed does nothing.
		keyboard.setOnKeyBoardClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				switch (v.getId()) {
				case R.id.ib_clear_alarm:
					precenter.clearAlarm();
					break;
				case R.id.ib_timing:
					precenter.timming();
					break;
				case R.id.ib_restart:
					precenter.restart();
					break;
				case R.id.ib_change_password:
					turnToChangeCtrlPsd();
					break;
				case R.id.ib_watch:
					ToastUtil.displayByToast(DeviceOperateActivity.this, "设备不支持视频功能");
					break;
				case R.id.ib_prepair:
					turnToPrepairApplication();
					break;
				case R.id.ib_prepair_log:
					turnToPrepairLog();
					break;
				case R.id.ib_pay:
					ToastUtil.displayByToast(DeviceOperateActivity.this, "暂无该功能，敬请期待！");
					break;
				case R.id.ib_pay_log:
					ToastUtil.displayByToast(DeviceOperateActivity.this, "暂无该功能，敬请期待！");
					break;
				case R.id.ib_area_manager:
					turnToAreaManage();
					break;
				}
			}

			private void turnToChangeCtrlPsd() {
				Intent intent = new Intent(DeviceOperateActivity.this, ChangeCtrlPsdActivity.class);
				startActivity(intent);
				
			}

			private void turnToAreaManage() {
				Intent intent = new Intent(DeviceOperateActivity.this, ZoneManageActivity.class);
				// The device name is passed as the target screen's title, the same as for the two
				// prepair screens below.
				intent.putExtra("title", deviceInfo.getDeviceName());
				startActivity(intent);
			}

			private void turnToPrepairApplication() {
				Intent intent = new Intent(DeviceOperateActivity.this, PrepairApplicationActivity.class);
				intent.putExtra("title", deviceInfo.getDeviceName());
				startActivity(intent);
			}
			
			private void turnToPrepairLog() {
				Intent intent = new Intent(DeviceOperateActivity.this, PrepairLogActivity.class);
				intent.putExtra("title", deviceInfo.getDeviceName());
				startActivity(intent);
			}
		});
	}

	private void setChildSystemList() {
		childSystemList.setOnSettingButtonClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				Intent intent = new Intent(DeviceOperateActivity.this, ChildSystemManageActivity.class);
				startActivity(intent);
			}
		});
		// Results come back asynchronously through displayChildSystemList.
		precenter.loadAllChildSystemData();
	}

	private void setDeviceInfoCard() {
		
		// Fills the alarm tab at startup, which matches the initial DICCurrentPositon of 0.
		precenter.loadAlarmLog();
		
		precenter.updateDeviceLog();
		
		//====================导航监听=======================
		deviceInfoCard.setOnNavigateCheckedChangedListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Plays the click sound before the tab switch is handled.
				GarvomexApplication.getApp().play_flush();
				switch (checkedId) {
				case R.id.rb_device_info_card_alarmlog:
					// In every case the position is set before loading, so the asynchronous
					// display callback passes its tab check. That tab's counter is then cleared,
					// the dots are redrawn, and the list is scrolled to the top.
					DICCurrentPositon = 0;
					alarmCount = 0;
					deviceInfoCard.displayNewMessagePoint(
							DICCurrentPositon, alarmCount, bufangCount, faultCount, otherCount);
					precenter.loadAlarmLog();
					deviceInfoCard.setDeviceLogToFirst(0);
					break;
				case R.id.rb_device_info_card_bufanglog:
					DICCurrentPositon = 1;
					bufangCount = 0;
					deviceInfoCard.displayNewMessagePoint(
							DICCurrentPositon, alarmCount, bufangCount, faultCount, otherCount);
					precenter.loadBufangLog();
					deviceInfoCard.setDeviceLogToFirst(1);
					break;
				case R.id.rb_device_info_card_faultlog:
					DICCurrentPositon = 2;
					faultCount = 0;
					deviceInfoCard.displayNewMessagePoint(
							DICCurrentPositon, alarmCount, bufangCount, faultCount, otherCount);
					precenter.loadFaultLog();
					deviceInfoCard.setDeviceLogToFirst(2);
					break;
				case R.id.rb_device_info_card_otherlog:
					DICCurrentPositon = 3;
					otherCount = 0;
					deviceInfoCard.displayNewMessagePoint(
							DICCurrentPositon, alarmCount, bufangCount, faultCount, otherCount);
					precenter.loadOtherLog();
					deviceInfoCard.setDeviceLogToFirst(3);
					break;
				}
			}
		});
		
				
		//===================上拉加载更多====================
		deviceInfoCard.setUpRefreshListener(new AbsListView.OnScrollListener() {
			// isLastRow is kept up to date by onScroll; loadData counts idle stops made at the
			// bottom.
			private boolean isLastRow = false;
			private int loadData = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Every scroll state falls through to the default branch, but the check below acts
				// only on SCROLL_STATE_IDLE.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					//当或触摸的情况下的操作
				default:
					// Example: a fling that stops at the bottom sets loadData to 1 and loads
					// nothing; the next stop at the bottom reaches 2 and loads more. Stops away
					// from the bottom leave loadData unchanged, so the two bottom stops need not
					// be back to back.
					if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						loadData ++;
						//滑到底部后自动加载，判断listview是否到底部，只有当它触及底部的第二次才加载数据。
						if (loadData == 2) {
							// The scrolled list's id picks the tab; the time of its last event is
							// the cursor for the next page, and an empty list sends no request.
							switch (view.getId()) {
							case R.id.lv_device_info_alarmlog:
								if (alarmLog.size() > 0) {
									precenter.loadMoreAlarmLog(alarmLog.get(alarmLog.size() - 1).getTime_event());
								}
								break;
							case R.id.lv_device_info_bufanglog:
								if (bufangLog.size() > 0) {
									precenter.loadMoreBufangLog(bufangLog.get(bufangLog.size() - 1).getTime_event());
								}
								break;
							case R.id.lv_device_info_faultlog:
								if (faultLog.size() > 0) {
									precenter.loadMoreFaultLog(faultLog.get(faultLog.size() - 1).getTime_event());
								}
								break;
							case R.id.lv_device_info_otherlog:
								if (otherLog.size() > 0) {
									precenter.loadMoreOtherLog(otherLog.get(otherLog.size() - 1).getTime_event());
								}
								break;
							}
							
							// Both values are reset so the next load again needs two bottom stops.
							loadData = 0;
							isLastRow = false;
						}
					}
					break;
				}
			};
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first 10, visible 5, total 15 means the bottom is reached; an empty
				// list (total 0) never counts as the bottom.
				if (firstVisibleItem + visibleItemCount == totalItemCount 
						&& totalItemCount > 0) {
					isLastRow = true;
				} else {
					isLastRow = false;
				}
			}
		});
		
		//================报警日志下拉刷新====================
		deviceInfoCard.setAlarmLogDownRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-down reloads the first page; the spinner stops in displayAlarmLog only if
				// the alarm tab is still selected.
				precenter.loadAlarmLog();
			}
		});
		
		//================布防日志下拉刷新====================
		deviceInfoCard.setBufangLogDownRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				precenter.loadBufangLog();
			}
		});
		
		//================故障日志下拉刷新====================
		deviceInfoCard.setFaultLogDownRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				precenter.loadFaultLog();
			}
		});
		
		//================其他日志下拉刷新====================
		deviceInfoCard.setOtherLogDownRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				precenter.loadOtherLog();
			}
		});
		
		//================设备信息扩大显示====================
		deviceInfoCard.setOnLVListClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A second click within 500 ms of the stored time toggles full screen. Example:
				// clicks at 1000 and 1300 ms are 300 ms apart, so the card toggles. The click time
				// is then reset to 0, so a third click starts a new pair.
				if (System.currentTimeMillis() - deviceInfoCard.getClickTime() < 500) {
					// 连续点击了两次
					deviceInfoCard.setClickTime(0);
					if (!deviceInfoCard.isFullScreen()) {
						deviceInfoCard.setFullScreen(true);
						deviceInfoCard.setLayoutParams(paramsFullCreen);
					} else {
						deviceInfoCard.setFullScreen(false);
						deviceInfoCard.setLayoutParams(params);
					}
				} else {
					// 首次点击设备信息
					deviceInfoCard
							.setClickTime(System.currentTimeMillis());
				}
			}
		});
	}

	private void setCustomTitle(String deviceName) {
		customTitle.setTitle(deviceName);
		// ARGB colours, fully opaque.
		customTitle.setTitleTextColor(0xff56abe4);
		customTitle.setTitleBackColor(0xfff0f0f0);
		customTitle.setReturnButtonVisiable(true);
		customTitle.setReturnBackImage(R.drawable.button_return_image);
	}

	private void setViews() {
		customTitle = (CustomTitle) findViewById(R.id.activity_device_operate_title);
		deviceInfoCard = (CustomDeviceInfoCard) findViewById(R.id.activity_device_operate_deviceinfocard);
		childSystemList = (CustomChildSystemList) findViewById(R.id.activity_device_operate_childsystemlist);
		keyboard = (CustomOperatingKeyboard) findViewById(R.id.activity_device_operate_keyboard);
	}

	@Override
	public void displayChildSystemList(List<ChildSystem> lists) {
		// When a child's operate button is pressed, the child is stored both globally and in the
		// child field before bufangOrCheFang. The arm and disarm dialogs later read its name from
		// that field.
		this.lists = lists;
		childSystemList.displayChildSystemList(this.lists, 
				new ChildSystemAdapter.OnOperateButtonClickListener() {
			
			@Override
			public void operateBufangOrCheFang(ChildSystem child) {
				GarvomexApplication.getApp().play_flush();
				GarvomexApplication.globalvar.setChild(child);
				DeviceOperateActivity.this.child = child;
				precenter.bufangOrCheFang();
			}
		});
	}

	@Override
	public void updataChildSystemList(List<ChildSystem> lists) {
		// The list is assigned on the caller's thread and read later inside the UI-thread
		// runnable.
		this.lists = lists;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				childSystemList.updateChildSystemList(DeviceOperateActivity.this.lists);
			}
		});
	}

	@Override
	public void displayAlarmLog(final List<Event> lists) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Drops results meant for a tab that is no longer selected, so a slow reply cannot
				// overwrite another tab's list.
				if (DICCurrentPositon == 0) {
					alarmLog = lists;
					deviceInfoCard.displayAlarmLog(lists);
					deviceInfoCard.stopRefreshing();
				} 
			}
		});
	}

	@Override
	public void displayBufangLog(final List<Event> lists) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (DICCurrentPositon == 1) {
					bufangLog = lists;
					deviceInfoCard.displayBufangLog(lists);
					deviceInfoCard.stopRefreshing();
				}
			}
		});
	}

	@Override
	public void displayFaultLog(final List<Event> lists) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (DICCurrentPositon == 2) {
					faultLog = lists;
					deviceInfoCard.displayFaultLog(lists);
					deviceInfoCard.stopRefreshing();
				}
			}
		});
	}

	@Override
	public void displayOtherLog(final List<Event> lists) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (DICCurrentPositon == 3) {
					otherLog = lists;
					deviceInfoCard.displayOtherLog(lists);
					deviceInfoCard.stopRefreshing();
				}
			}
		});
	}

	@Override
	public void displayNewMessageFlag(int alarmCount, int bufangCount,
			int faultCount, int otherCount) {
		// All four counts are replaced. The selected tab's count is then zeroed, and that tab is
		// reloaded from cache instead of marked unread.
		this.alarmCount = alarmCount;
		this.bufangCount = bufangCount;
		this.faultCount = faultCount;
		this.otherCount = otherCount;
		if (DICCurrentPositon == 0) {
			this.alarmCount = 0;
			precenter.loadAlarmLogFromCache();
		} else if (DICCurrentPositon == 1) {
			this.bufangCount = 0;
			precenter.loadBufangLogFromCache();
		} else if (DICCurrentPositon == 2) {
			this.faultCount = 0;
			precenter.loadFaultLogFromCache();
		} else if (DICCurrentPositon == 3) {
			this.otherCount = 0;
			precenter.loadOtherLogCache();
		}
		// Redraws the dots using the counts after the selected tab has been zeroed.
		deviceInfoCard.displayNewMessagePoint(DICCurrentPositon, this.alarmCount, this.bufangCount, this.faultCount, this.otherCount);
	}

	@Override
	public void finishCurrentPage() {
		DeviceOperateActivity.this.finish();
	}

	@Override
	public void displayBufangOrChefangFeedback(int feedback) {
		// Feedback codes come from the presenter after bufangOrCheFang or checkPassword.
		switch (feedback) {
		case STATE_PASSWORD_DISABLE:
			// 密码校验界面
			displayCheckPassWordDialog();
			break;
		// An armed system offers the disarm dialog, and a disarmed system offers the arm dialog.
		case STATE_SYSTEM_BUFANG:
			//撤防界面
			displayChefangDialog();
			break;
		case STATE_SYSTEM_CHEFANG:
			// 布防界面
			displayBufangDialog();
			break;
		case STATE_SYSTEM_UNUSED:
			// 未使用界面
			ToastUtil.displayByToast(DeviceOperateActivity.this, "子系统未使用");
			break;
		case CHECK_PASSWORD_SUCCESS:
			// A correct password calls bufangOrCheFang again for the child chosen earlier.
			precenter.bufangOrCheFang();
			break;
		case CHECK_PASSWORD_ERROR:
			ToastUtil.displayByToast(DeviceOperateActivity.this, "你输入的校验密码有误！");
			break;
		}
	}

	/**
	 * The message and request refer to the child set in operateBufangOrCheFang; confirming sends
	 * reqBufang and then closes the dialog.
	 */
	private void displayBufangDialog() {
		final CustomDialog dialog = new CustomDialog(DeviceOperateActivity.this);
		dialog.setDialogMessage("确定要将“" + child.getName() +"”布防吗？");
		dialog.setCancelButton("取消", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
			}
		});
		dialog.setSubmitButton("确定", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				precenter.reqBufang();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Mirror of displayBufangDialog; confirming sends reqChefang.
	 */
	private void displayChefangDialog() {
		final CustomDialog dialog = new CustomDialog(DeviceOperateActivity.this);
		dialog.setDialogMessage("确定要将“" + child.getName() +"”撤防吗？");
		dialog.setCancelButton("取消", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
			}
		});
		dialog.setSubmitButton("确定", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				precenter.reqChefang();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void displayCheckPassWordDialog() {
		final CustomDialog dialog = new CustomDialog(DeviceOperateActivity.this);
		// The dialog opens as a text-input dialog with an empty field. The text entered is passed
		// to checkPassword, whose result returns as CHECK_PASSWORD_SUCCESS or
		// CHECK_PASSWORD_ERROR.
		dialog.setDialogMode(CustomDialog.MODE_EDIT_INPUT);
		dialog.setInputHint("请输入设备校验密码：");
		dialog.setModeEditInputText("");
		dialog.setCancelButton("取消", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
			}
		});
		dialog.setSubmitButton("确定", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				precenter.checkPassword(dialog.getModeEditInputText());
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onDestroy() {
		// Announces that this screen is closing via a broadcast with this action string, sent
		// before super.onDestroy.
		Intent intent = new Intent("activity_device_operate_finish");
		sendBroadcast(intent);
		super.onDestroy();
	}

	@Override
	public void setLogListToTop(int index) {
		// The index uses the same 0–3 numbering as DICCurrentPositon.
		deviceInfoCard.setDeviceLogToFirst(index);
	}
}
