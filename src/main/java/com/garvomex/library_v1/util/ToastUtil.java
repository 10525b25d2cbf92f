/*
 * Shows one short toast from any thread and ignores a null context or a null message.
 */
package com.garvomex.library_v1.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtil {

	/**
	 * 短时间显示一条提示。服务器回包没有 message 时传入的是 null，此时不显示。
	 * 不在主线程调用时转到主线程显示。
	 */
	public static void displayByToast(final Context context, final String message) {
		if (context == null || message == null) {
			return;
		}
		// Off the main thread the method posts itself to the main looper, and the second run
		// passes this check and shows the toast.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					displayByToast(context, message);
				}
			});
			return;
		}
		Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
