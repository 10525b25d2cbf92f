package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.util.CrashHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.web.WebServer;

/** B1: the crash report CrashHandler left is posted to the web stand-in at the next start, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest
{
	@Test
	public void reportLeftByACrashReachesTheServerAtTheNextStartAndIsDeleted() throws Exception
	{
		WebServer.start();
		// A first start clears /sdcard/garvomex; later starts keep the directory the crash file goes in.
		new File(Environment.getExternalStorageDirectory(), "garvomex").mkdirs();
		String marker = "crash " + System.nanoTime();
		// the handler in place before it (the system's, which ends the app) gets the crash after the report is written
		Throwable[] handedOn = {null};
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		IllegalStateException crash = new IllegalStateException(marker);
		new CrashHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn[0]);
		File left = new File(Environment.getExternalStorageDirectory() + "/garvomex/exception");
		assertTrue(left.exists());

		Robolectric.buildActivity(WelcomingActivity.class).setup();
		AppTestSupport.runUntil(15000, () -> !left.exists());
		assertFalse(left.exists());

		String stored = null;
		for (File f : WebServer.REPORTS.listFiles())
		{
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			if (text.contains(marker))
				stored = text;
		}
		assertTrue(stored, stored != null && stored.startsWith("Android-V1.0.0.2-") && stored.contains("手机品牌："));
	}
}
