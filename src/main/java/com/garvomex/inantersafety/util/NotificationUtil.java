/*
 * Builds and posts a custom-layout notification for one device, showing its name, an event text,
 * its armed state and an alarm count. getInstance returns a single shared object. initUtil must be
 * called with a Context before showDeviceNotification, which relies on the stored context and
 * NotificationManager. Each device's notify id keys both its notification and its PendingIntent,
 * so a new event for the same device replaces the earlier notification.
 */
package com.garvomex.inantersafety.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileDeviceinfo;
import com.garvomex.inantersafety.R;
import com.garvomex.library_v1.entity.DeviceInfo;

public class NotificationUtil {
    private static NotificationUtil util;
    /**
     * Recreated on every showDeviceNotification call, so no settings carry over between
     * notifications.
     */
    private NotificationCompat.Builder mBuilder;
    private Context context;
    private NotificationManager manager;

    public static NotificationUtil getInstance() {
        if (util == null) {
            util = new NotificationUtil();
        }
        return util;
    }

    /**
     * Returns this so a caller can chain initUtil(...).showDeviceNotification(...).
     */
    public NotificationUtil initUtil(Context context) {

        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        return this;
    }

    /**
     * 
     * @param device
     *            设备
     * @param content
     *            通知的内容
     * @param ticker
     *            通知的状态栏显示
     * @param soundEnable
     *            是否使用声音
     * @param cls
     *            点击这个通知的跳转activity
     */
    public void showDeviceNotification(DeviceInfo device, String content, String ticker, boolean soundEnable,
                                       Class<?> cls) {
        // 首先获取本设备的报警总数,和布防总数
        MobileDeviceinfo info = MobileAccess.getInstance().getDeviceInfo(device.getDeviceSerialNumber());
        int alarmCount = info.getAlarmEventCount();
        int bufangCount = info.getArmedSystemCount();
        // 设置自定义的RemoteViews
        RemoteViews view_custom = new RemoteViews(context.getPackageName(), R.layout.custom_widget_notification_view2);
        // 指定设备名称
        view_custom.setTextViewText(R.id.tv_device_name, info.m_str_devName);
        view_custom.setTextViewText(R.id.tv_event_describe, content);
        // When the text contains "报警" but the stored alarm count is still 0, the count is shown as
        // (1) rather than (0).
        if (content.contains("报警") && alarmCount == 0) {
            alarmCount = 1;
        }
        // Zero armed systems shows "撤防" with an empty count. Otherwise it shows "布防" with the
        // count in brackets, so a count of 2 gives "(2)".
        if (bufangCount == 0) {
            view_custom.setTextViewText(R.id.tv_device_bufang_text, "撤防");
            view_custom.setTextViewText(R.id.tv_device_bufang_count, "");
        } else {
            view_custom.setTextViewText(R.id.tv_device_bufang_text, "布防");
            view_custom.setTextViewText(R.id.tv_device_bufang_count, "(" + info.getArmedSystemCount() + ")");
        }
        view_custom.setTextViewText(R.id.tv_device_alarm_count, "(" + alarmCount + ")");
        final Intent intent = new Intent(context, cls);
        // position is the notify id minus 100, so a device with notify id 105 opens the target
        // activity with position 5.
        intent.putExtra("position", device.getNotifyId() - 100);
        // The request code is the notify id, so each device gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, device.getNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(context);
        // 设置不同风格的Notification
        mBuilder.setContent(view_custom).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis())
                .setTicker(ticker).setAutoCancel(true).setSmallIcon(R.drawable.notification_small_icon);

        // DEFAULT_ALL turns on the default sound, vibration and lights; otherwise only vibration
        // is used.
        if (soundEnable) {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        Notification notify = mBuilder.build();
        // 发出通知
        manager.notify(device.getNotifyId(), notify);

    }

}
