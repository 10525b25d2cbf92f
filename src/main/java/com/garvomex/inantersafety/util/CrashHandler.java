package com.garvomex.inantersafety.util;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.library_v1.util.TimeUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builds a crash report with user name, phone brand, model, OS version, stack trace and time,
 * writes it to external storage and logs it, then hands the exception on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// The handler in place before this one, which ends the app once the report is written.
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringBuilder sb = new StringBuilder();
		UserInfo user = GarvomexApplication.globalvar.getUserInfo();
		String mobileCompany = Build.BRAND;
		String mobileModel = Build.MODEL;
		String mobileSystem = Build.VERSION.RELEASE;
		StringWriter mStringWriter = new StringWriter();
		PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
		ex.printStackTrace(mPrintWriter);
		sb.append("Android-V1.0.0.2-" + user.getUserName() + "\r\n");
		sb.append("手机品牌：" + mobileCompany + "\r\n");
		sb.append("手机型号：" + mobileModel + "\r\n");
		sb.append("操作系统版本：" + mobileSystem + "\r\n");
		sb.append(mStringWriter.toString() + "\r\n");
		sb.append(TimeUtil.getCurrentTimeString());
		String exceptionMessage = sb.toString();
		// A single fixed file, so each crash replaces the previous report. Without the garvomex/
		// directory, opening fails and only the stack trace is printed.
		File exceptionfile = new File(Environment.getExternalStorageDirectory() + "/garvomex/exception");
		try {
			FileOutputStream fos = new FileOutputStream(exceptionfile);
			DataOutputStream dos = new DataOutputStream(fos);
			// writeUTF adds a 2-byte length prefix, so the file must be read with readUTF. Text
			// over 65535 encoded bytes throws an IOException.
			dos.writeUTF(exceptionMessage);
			dos.flush();
			dos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("调试", sb.toString());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
