/*
 * Formats millisecond timestamps into display strings with fixed patterns under the China locale.
 * The formatters and one Date are shared statics, and each call resets that Date before
 * formatting.
 */
package com.garvomex.library_v1.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理工具类
 */
public class TimeUtil {

	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM_dd", Locale.CHINA);
	/**
	 * Same fields as dateTimeFormat, but with hyphens between hour, minute and second.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.CHINA);
	private static Date date = new Date();

	/***
	 * 讲时间戳转换为日期字符
	 *
	 * @param timeInMillis 时间戳
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getFormatTimeString(long timeInMillis) {
		date.setTime(timeInMillis);
		return dateTimeFormat.format(date);
	}

	/***
	 * 获取当前日期和时间字符串，精确到秒
	 *
	 * @return yyyy-MM-dd HH-mm-ss
	 */
	public static String getCurrentTimeString() {
		date.setTime(System.currentTimeMillis());
		return format.format(date);
	}

	/***
	 * 获取如微信消息列表的时间显示
	 *
	 * @param timeInMillis 消息接收时间戳
	 * @return 消息显示时间格式： 1.19:20  2.昨天  3.11_25
	 */
	public static String getMessageTimeString(long timeInMillis) {
		Calendar newData = Calendar.getInstance();
		newData.setTimeInMillis(timeInMillis);
		Calendar nowData = Calendar.getInstance();
		String time = null;
		// A timestamp on the same calendar day, compared by year and day of year, shows only hour
		// and minute.
		if (nowData.get(Calendar.YEAR)
				== newData.get(Calendar.YEAR)
				&& nowData.get(Calendar.DAY_OF_YEAR)
				== newData.get(Calendar.DAY_OF_YEAR)) {
			time = hourMinuteFormat.format(newData.getTime());
		} else {
			// Stepping today back one day lets the same comparison detect yesterday. This also
			// works across a year boundary, because Calendar.add rolls the year.
			nowData.add(Calendar.DAY_OF_YEAR, -1);
			if (nowData.get(Calendar.YEAR)
					== newData.get(Calendar.YEAR)
					&& nowData.get(Calendar.DAY_OF_YEAR)
					== newData.get(Calendar.DAY_OF_YEAR)) {
				time = "昨天";
			} else {
				// Anything older, or any later day, falls back to month and day.
				time = monthDayFormat.format(newData.getTime());
			}
		}
		return time;
	}
}
