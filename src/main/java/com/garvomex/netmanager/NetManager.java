/*
 * Answers connectivity questions from the active network and supplies a device identifier. The
 * three network checks share getActiveNetwork, which gives null for a null context, a missing
 * service or a network that is not connected. getIMEI works out its answer once and caches it for
 * the process.
 */
package com.garvomex.netmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 网络状态与设备标识
 */
public class NetManager {

	private static String s_imei = null;

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return null;
		}
		return info;
	}

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		return getActiveNetwork(context) != null;
	}

	/**
	 * Gives the same result as isNetworkAvailable.
	 */
	public static boolean checkNet(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 移动数据网络(2G/3G/4G/5G均算)
	 */
	public static boolean is3G(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 设备标识(devicetoken): IMEI, 取不到时用ANDROID_ID
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static synchronized String getIMEI(Context context) {
		// The cache is static and the method synchronized, so the first value found is returned to
		// every later caller, whatever context they pass.
		if (s_imei != null) {
			return s_imei;
		}
		if (context == null) {
			// A null context returns an empty result without caching it, so a later call with a
			// context still looks the id up.
			return "";
		}
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			id = null;
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (id == null || id.length() == 0) {
			id = "000000000000000";
		}
		s_imei = id;
		return s_imei;
	}
}
