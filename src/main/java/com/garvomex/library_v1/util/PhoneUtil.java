/*
 * Reads the density from the context's display metrics; at 2.0, 200 dp become 400 pixels.
 */
package com.garvomex.library_v1.util;

import android.content.Context;

/**
 * 手机屏幕参数工具类
 */
public class PhoneUtil {

	/**
	 * 屏幕密度，dp 乘以它得到像素
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
