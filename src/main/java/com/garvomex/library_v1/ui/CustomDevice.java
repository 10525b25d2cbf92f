/*
 * Fills one device row from a DeviceInfo: picture, name, new-message flag, arming status, alarm
 * count and fault count. setAllElementDisplay picks an offline or online branch from the connect
 * value. Each branch sets the picture, name, flag and arming views on every call, so a reused row
 * does not keep those from an earlier device. The two status bitmaps are decoded once per view and
 * reused by every bind.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvomex.library_v1.R;
import com.garvomex.library_v1.entity.DeviceInfo;

/**
 * 设备item
 */
public class CustomDevice extends FrameLayout {

	/**
	 * These are opaque ARGB text colours; each starts with alpha ff.
	 */
	private static final int qianhui = 0xff909090; // 灰
	private static final int ziluolan = 0xff8a2be2; // 紫罗兰
	private static final int yinduhong = 0xffb0171f; // 印度红
	private static final int pinlan = 0xff4169e1;
	private static final int yellow = 0xfff5a623; // 黄

	private TextView tvDeviceName; // 设备名称
	private TextView tvDeviceBufangText; // 布防状态
	private TextView tvDeviceAlarmText; // 报警
	private TextView tvDeviceStateText; // 设备故障
	private ImageView ivNewMessageFlag; // 新日志
	private ImageView ivDeviceBufangIcon; // 布防icon
	private ImageView ivDeviceAlarmIcon; // 报警icon
	private ImageView ivDeviceStateIcon; // 设备故障icon
	private LinearLayout llFaultInfo; // 故障层
	private LinearLayout llAlarmInfo; // 报警层
	private ImageView ivDevicePhoto;

	private Bitmap bmpOnline;
	private Bitmap bmpOffline;

	public CustomDevice(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_device, this);
		setViews();
		// Decoding happens once in the constructor rather than on each bind, so repeated
		// setAllElementDisplay calls share these two bitmaps.
		bmpOnline = BitmapFactory.decodeResource(getResources(), R.drawable.devicelist_online);
		bmpOffline = BitmapFactory.decodeResource(getResources(), R.drawable.devicelist_offline);
	}

	private void setViews() {
		this.llAlarmInfo = (LinearLayout) findViewById(R.id.ll_device_alarm_info);
		this.llFaultInfo = (LinearLayout) findViewById(R.id.ll_device_fault_info);
		this.ivDevicePhoto = (ImageView) findViewById(R.id.iv_device_photo);
		this.tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
		this.ivNewMessageFlag = (ImageView) findViewById(R.id.iv_new_message_flag);
		this.ivDeviceBufangIcon = (ImageView) findViewById(R.id.iv_device_bufang_icon);
		this.tvDeviceBufangText = (TextView) findViewById(R.id.tv_device_bufang_text);
		this.ivDeviceAlarmIcon = (ImageView) findViewById(R.id.iv_device_alarm_icon);
		this.tvDeviceAlarmText = (TextView) findViewById(R.id.tv_device_alarm_text);
		this.ivDeviceStateIcon = (ImageView) findViewById(R.id.iv_device_state_icon);
		this.tvDeviceStateText = (TextView) findViewById(R.id.tv_device_state_text);
	}

	public void setAllElementDisplay(DeviceInfo info) {
		// A connect value of 0 gives the offline look, and any other value, negative included, is
		// treated as online.
		if (info.getDeviceConnect() == 0) {
			// Every case, the default included, sets the same offline bitmap, so the model number
			// has no effect on the picture here.
			switch (info.getDeviceModel()) {
				case 1:
					this.ivDevicePhoto.setImageBitmap(bmpOffline);
					break;
				case 2:
					this.ivDevicePhoto.setImageBitmap(bmpOffline);
					break;
				case 3:
					this.ivDevicePhoto.setImageBitmap(bmpOffline);
					break;
				case 4:
					this.ivDevicePhoto.setImageBitmap(bmpOffline);
					break;
				case 5:
					this.ivDevicePhoto.setImageBitmap(bmpOffline);
					break;
				default:
					this.ivDevicePhoto.setImageBitmap(bmpOffline);
					break;
			}
			this.tvDeviceName.setText(info.getDeviceName());
			this.tvDeviceName.setTextColor(qianhui);
			// The new-message flag is hidden offline whatever getNewMessage returns.
			this.ivNewMessageFlag.setVisibility(View.GONE);
			this.ivDeviceBufangIcon.setImageResource(R.drawable.devicelist_signal_gray);
			this.tvDeviceBufangText.setText("离线");
			tvDeviceBufangText.setTextColor(qianhui);
			// The alarm and fault layers are hidden as a whole. Their icons and text are left as
			// they were, and the online branch rewrites them whenever it shows the layer.
			this.llAlarmInfo.setVisibility(View.GONE);
			this.llFaultInfo.setVisibility(View.GONE);
		} else {
			// Online, every model gets the online image, so a reused row never keeps an earlier
			// device's picture.
			switch (info.getDeviceModel()) {
				case 1:
					this.ivDevicePhoto.setImageBitmap(bmpOnline);
					break;
				case 2:
					this.ivDevicePhoto.setImageBitmap(bmpOnline);
					break;
				case 3:
					this.ivDevicePhoto.setImageBitmap(bmpOnline);
					break;
				case 4:
					this.ivDevicePhoto.setImageBitmap(bmpOnline);
					break;
				default:
				case 5:
					this.ivDevicePhoto.setImageBitmap(bmpOnline);
					break;
			}
			this.tvDeviceName.setText(info.getDeviceName());
			this.tvDeviceName.setTextColor(Color.DKGRAY);
			// When there are unread messages, the alarm icon wins if the alarm count is non-zero;
			// otherwise the arming icon is used.
			if (info.getNewMessage() != 0) {
				this.ivNewMessageFlag.setVisibility(View.VISIBLE);
				if (info.getDeviceAlarm() != 0) {
					this.ivNewMessageFlag.setImageResource(R.drawable.new_message_alarm_icon);
				} else {
					this.ivNewMessageFlag.setImageResource(R.drawable.new_message_bufang_icon);
				}
			} else {
				this.ivNewMessageFlag.setVisibility(View.GONE);
			}

			// For example, a count of 3 shows yellow "布防(3)" with the yellow signal icon. A count
			// of 0 shows "撤防" in blue.
			int bufangNumber = info.getDeviceBufang();
			// 设置布防情况。数字为0：表示当前是撤防。否则为布防人数
			if (bufangNumber == 0) {
				this.tvDeviceBufangText.setTextColor(pinlan);
				this.ivDeviceBufangIcon.setImageResource(R.drawable.devicelist_signal_normal);
				this.tvDeviceBufangText.setText("撤防");
			} else {
				this.tvDeviceBufangText.setTextColor(yellow);
				this.ivDeviceBufangIcon.setImageResource(R.drawable.devicelist_signal_yellow);
				this.tvDeviceBufangText.setText("布防(" + bufangNumber + ")");
			}
			// 设置报警
			if (info.getDeviceAlarm() == 0) {
				this.llAlarmInfo.setVisibility(View.GONE);
			} else {
				this.llAlarmInfo.setVisibility(View.VISIBLE);
				this.ivDeviceAlarmIcon.setImageResource(R.drawable.devicelist_signal_red);
				int alarmNumber = info.getDeviceAlarm();
				// Counts of 10 or more are capped. For example, 7 shows "报警(7)" and 12 shows
				// "报警(9+)".
				if (alarmNumber < 10) {
					this.tvDeviceAlarmText.setText("报警(" + alarmNumber + ")");
				} else {
					this.tvDeviceAlarmText.setText("报警(9+)");
				}
				this.tvDeviceAlarmText.setTextColor(yinduhong); // 印度红
			}
			// 设置故障
			if (info.getDeviceState() == 0) {
				this.llFaultInfo.setVisibility(View.GONE);
			} else {
				this.llFaultInfo.setVisibility(View.VISIBLE);
				this.ivDeviceStateIcon.setImageResource(R.drawable.devicelist_signal_purple);
				int stateNumber = info.getDeviceState();
				// The fault count is capped the same way: 4 shows "异常(4)" and 25 shows "异常(9+)".
				if (stateNumber < 10) {
					this.tvDeviceStateText.setText("异常(" + stateNumber + ")");
				} else {
					this.tvDeviceStateText.setText("异常(9+)");
				}
				this.tvDeviceStateText.setTextColor(ziluolan); // 紫罗兰
			}
		}
	}
}
