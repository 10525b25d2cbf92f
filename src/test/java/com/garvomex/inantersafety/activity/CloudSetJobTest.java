/*
 * Runs with the manifest's own Application and a CloudServer on a port picked by the system. From
 * the login screen it opens the cloud settings. It checks that a missing address and a zero port
 * are both refused, saves an enabled server, and reopens the screen to see the values shown.
 * Calling Application.onCreate again plays the next start. The test checks that tcpclientservice
 * took the saved address and port, that a netstate broadcast with the expected value arrives, and
 * that a login then reaches MainActivity. field is a cast-by-id helper.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.tcpclient.tcpclientservice;

import standin.cloud.CloudServer;

/**
 * J5: the cloud settings, from the login screen, with nothing saved (the manifest's Application, no server):
 * saved, shown again, and handed to the link by the Application at the next start, which then reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSetJobTest
{
	@Test
	public void emptyAddressOrPortIsRefusedThenTheServerIsSavedShownAndUsedAtTheNextStart() throws IOException
	{
		// Port 0 lets the system choose a free port; getPort then gives the real one, which is
		// typed into the form.
		CloudServer cloud = CloudServer.start(0);
		Activity login = AppTestSupport.launch();
		login.findViewById(R.id.activity_login_ll_intersetcloud).performClick();
		Activity set = AppTestSupport.follow(5000);
		set.findViewById(R.id.cb_cloud_edit_enable).performClick();
		field(set, R.id.et_cloud_set_port).setText("" + cloud.getPort());
		set.findViewById(R.id.bt_activity_cloud_set_btsubmit).performClick();
		// A port with no address gets the incomplete-server message.
		assertEquals("请写完整服务器信息", ShadowToast.getTextOfLatestToast());
		field(set, R.id.et_cloud_set_ip).setText("127.0.0.1");
		field(set, R.id.et_cloud_set_port).setText("0");
		set.findViewById(R.id.bt_activity_cloud_set_btsubmit).performClick();
		// An address with port 0 gets the same message, so a zero port counts as missing.
		assertEquals("请写完整服务器信息", ShadowToast.getTextOfLatestToast());
		field(set, R.id.et_cloud_set_port).setText("" + cloud.getPort());
		// Ticking the enable box makes the saved server active; the reopened screen checks below
		// expect it to read back as checked.
		set.findViewById(R.id.cb_cloud_set_enable).performClick();
		set.findViewById(R.id.bt_activity_cloud_set_btsubmit).performClick();
		// The success message says the server takes effect after a restart, which is why the test
		// reruns onCreate below.
		assertEquals("设置成功，私有云将在app重起后生效！", ShadowToast.getTextOfLatestToast());
		set.findViewById(R.id.bt_activity_cloud_set_btcancel).performClick();

		// Reopening from the login screen reads back the saved settings.
		login.findViewById(R.id.activity_login_ll_intersetcloud).performClick();
		Activity again = AppTestSupport.follow(5000);
		assertEquals("127.0.0.1", field(again, R.id.et_cloud_set_ip).getText().toString());
		assertEquals("" + cloud.getPort(), field(again, R.id.et_cloud_set_port).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_cloud_set_enable)).isChecked());

		// the next start: the Application's start hands the saved server to the link, which connects there
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the anonymous receiver set the flag, because a captured local
		// variable must stay effectively final.
		boolean[] linked = {false};
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// The OR keeps the flag true once the value has been seen, so later broadcasts
				// without it cannot clear it.
				linked[0] |= intent.getStringExtra("netstate").contains("\"netstate\":8192");
			}
		}, new IntentFilter("BROADACTION_NETSTATE"));
		// onCreate runs again on the same Application, as at a next start, and hands the saved
		// server to tcpclientservice.
		app.onCreate();
		assertTrue(tcpclientservice.getInstance().isUsedPrivateCloudServer());
		assertEquals("127.0.0.1", tcpclientservice.getInstance().getPrivateCloudServerIpAddress());
		assertEquals(cloud.getPort(), tcpclientservice.getInstance().getPrivateCloudServerPort());
		// The connection is asynchronous, so the test waits up to 20 seconds for the broadcast.
		AppTestSupport.waitFor("the link to the saved server", 20000, () -> linked[0]);
		Activity next = AppTestSupport.launch();
		field(next, R.id.et_username).setText("13800000001");
		field(next, R.id.et_password).setText("123456");
		next.findViewById(R.id.activity_login_btlogin).performClick();
		// Reaching MainActivity shows that the login went through the saved server.
		assertTrue(AppTestSupport.follow(10000) instanceof MainActivity);
	}

	private static EditText field(Activity screen, int id)
	{
		return (EditText) screen.findViewById(id);
	}
}
