package com.garvomex.inantersafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvomex.inantersafety.activity.MainActivity;
import com.garvomex.inantersafety.activity.WelcomingActivity;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.inantersafety.service.GarvomexSafetyService;
import com.garvomex.inantersafety.util.FileAccessUtil;

import standin.cloud.CloudServer;

/**
 * For job tests (@Config(application = AppTestSupport.App.class)): App starts the cloud stand-in on a free
 * port before the Application starts and points the app at it through the cloud settings; the rest plays
 * the system's part that Robolectric leaves out (the bound service, opening the screens the app starts)
 * and waits with a deadline while the main looper runs in step with real time.
 */
public class AppTestSupport
{
	public static CloudServer cloud;
	private static volatile boolean linked;
	private static ActivityController<? extends Activity> top;
	private static IBinder binder;
	private static final Set<ServiceConnection> connected = new HashSet<>();

	public static class App extends GarvomexApplication
	{
		@Override
		public void onCreate()
		{
			try {
				if (cloud == null)
					cloud = CloudServer.start(0);
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
			// a phone's storage card is in (Robolectric's is removed), so the app's files under /sdcard are written
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			FileAccessUtil.getInstance().saveCloudInfo(this, new Cloud("127.0.0.1", cloud.getPort(), true));
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent)
				{
					linked = intent.getStringExtra("netstate").contains("\"netstate\":8192");
				}
			}, new IntentFilter("BROADACTION_NETSTATE"));
			super.onCreate();
		}
	}

	/** Starts the app from its launcher and returns the screen the splash opens. */
	public static Activity launch()
	{
		hold();
		top = Robolectric.buildActivity(WelcomingActivity.class).setup();
		return follow(10000);
	}

	/** Robolectric would connect GarvomexSafetyService before the binding screen's first frame; connectNew() connects after it, as a device does. */
	private static void hold()
	{
		Application app = RuntimeEnvironment.getApplication();
		binder = Robolectric.buildService(GarvomexSafetyService.class).create().get().onBind(null);
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, GarvomexSafetyService.class));
	}

	private static void connectNew()
	{
		Application app = RuntimeEnvironment.getApplication();
		for (ServiceConnection c : shadowOf(app).getBoundServiceConnections())
			if (connected.add(c))
				c.onServiceConnected(new ComponentName(app, GarvomexSafetyService.class), binder);
	}

	/** Waits until the app starts a screen, then shows it and stops (or destroys, if finished) the one before. */
	public static Activity follow(long ms)
	{
		Intent[] next = {null};
		waitFor("a screen to open", ms, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (top.get().isFinishing())
			top.pause().stop().destroy();
		else
			top.pause().stop();
		try {
			top = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
		} catch (ClassNotFoundException ex) {
			throw new AssertionError(ex);
		}
		connectNew();
		return top.get();
	}

	/** On the login screen, once the app is linked to the stand-in: types the phone number and password and presses Login. */
	public static void login(Activity loginScreen, String mobile, String password)
	{
		waitFor("the link to the cloud stand-in", 20000, () -> linked);
		((EditText) loginScreen.findViewById(R.id.et_username)).setText(mobile);
		((EditText) loginScreen.findViewById(R.id.et_password)).setText(password);
		loginScreen.findViewById(R.id.activity_login_btlogin).performClick();
	}

	/** Runs the main looper in step with real time until done holds or ms have passed; whether it holds. */
	public static boolean runUntil(long ms, BooleanSupplier done)
	{
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				throw new AssertionError(ex);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return true;
	}

	public static void waitFor(String what, long ms, BooleanSupplier done)
	{
		if (!runUntil(ms, done))
			fail("gave up waiting for " + what);
	}

	/** The texts that can be seen on a screen, in view order. */
	public static List<String> texts(Activity screen)
	{
		return texts(screen.getWindow().getDecorView(), true);
	}

	/** The texts of shown views under root, in view order; with onScreen, only those inside the visible screen (a list's rows laid out beyond it are left out). */
	public static List<String> texts(View root, boolean onScreen)
	{
		List<String> out = new ArrayList<>();
		collect(root, onScreen, out);
		return out;
	}

	private static void collect(View v, boolean onScreen, List<String> out)
	{
		if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), onScreen, out);
	}

	/** Starts the app, logs in on the login screen and returns the main screen. */
	public static Activity logIn(String mobile, String password)
	{
		login(launch(), mobile, password);
		return follow(10000);
	}

	/** From the start, logs in as 13800000001 and taps the named panel on the home tab once it shows online; the device screen. */
	public static Activity openDevice(String name)
	{
		Activity main = logIn("13800000001", "123456");
		ListView list = (ListView) main.findViewById(R.id.lv_devide);
		int[] row = {-1};
		waitFor(name + " online on the home tab", 20000, () -> {
			for (row[0] = list.getCount() - 1; row[0] >= 0; row[0]--) {
				DeviceInfo d = (DeviceInfo) list.getItemAtPosition(row[0]);
				if (d.getDeviceName().equals(name) && d.getDeviceConnect() != 0)
					return true;
			}
			return false;
		});
		shadowOf(list).performItemClick(row[0]);
		return follow(10000);
	}

	/** Waits until the app is linked to the cloud stand-in, as a user waits before a request that needs the server. */
	public static void waitForLink()
	{
		waitFor("the link to the cloud stand-in", 20000, () -> linked);
	}

	/** Destroys the screen on top once it has finished itself without opening another (the system's part). */
	public static void closeFinished()
	{
		if (top.get().isFinishing())
			top.pause().stop().destroy();
	}

	/** Opens the main screen straight away, for jobs that need neither server nor login; the service connects as in launch(). */
	public static MainActivity openMain()
	{
		hold();
		top = Robolectric.buildActivity(MainActivity.class).setup();
		connectNew();
		return (MainActivity) top.get();
	}

	/** Shows the screen the app has just started, which must be a cls. */
	public static <T extends Activity> ActivityController<T> open(Class<T> cls)
	{
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup();
	}

	/** Presses Back on a screen, then ends it as the system does when it finishes. */
	public static void back(ActivityController<? extends Activity> screen)
	{
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
	}
}
