/*
 * Runs tcpclientservice against two loopback ServerSockets. A fake private cloud server on a
 * background thread answers connect requests, first with an empty address and then with a jump to
 * the second socket, where the test plays the server itself. The test sends a reply frame split
 * inside a multi-byte UTF-8 character and expects the rsp_mr_register broadcast to carry the whole
 * text. It then sends a register request with a four-byte character and expects it intact on the
 * wire. The main looper is idled by hand so broadcasts get delivered.
 */
package com.garvomex.tcpclient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dallevan.global.MobileAccess;
import com.dallevan.global.MobileProtocol;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class tcpclientserviceTest
{
	private static BufferedReader reader(Socket s) throws Exception
	{
		return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
	}

	/**
	 * The private cloud server answers the first two req_mr_connectserver (the link may drop the first before its answer)
	 * with an empty jump address, the next ones with a jump to the second listener.
	 */
	@Test
	public void connectsFollowsTheJumpAndCarriesChineseBothWays() throws Exception
	{
		InetAddress local = InetAddress.getByName("127.0.0.1");
		final ServerSocket cloud = new ServerSocket(0, 5, local);
		ServerSocket target = new ServerSocket(0, 5, local);
		final byte[] jump = MobileProtocol.getProtocol("{\"command\":\"req_mr_connectserver\",\"ipaddr\":\"127.0.0.1\",\"port\":"
			+ target.getLocalPort() + "}").getBytes(StandardCharsets.UTF_8);
		final byte[] empty = MobileProtocol.getProtocol("{\"command\":\"req_mr_connectserver\",\"ipaddr\":\"\",\"port\":0}")
			.getBytes(StandardCharsets.UTF_8);
		// A one-element array lets the anonymous thread count requests; only that thread reads or
		// writes it.
		final int[] asked = {0};
		Thread server = new Thread(new Runnable()
		{
			public void run()
			{
				while (true)
				{
					try (Socket s = cloud.accept())
					{
						BufferedReader in = reader(s);
						for (String line; (line = in.readLine()) != null; )
						{
							// Requests 0 and 1 get the empty address and request 2 on gets the
							// jump. asked[0]++ compares the old value, so the third request is the
							// first to see 2.
							if (line.contains("\"req_mr_connectserver\""))
								s.getOutputStream().write(asked[0]++ < 2 ? empty : jump);
						}
					}
					catch (Exception e)
					{
					}
				}
			}
		});
		// Daemon, so the endless accept loop does not keep the JVM running after the test.
		server.setDaemon(true);
		server.start();

		// Read at every connect attempt, so this also holds after an Application has started the link.
		tcpclientservice link = tcpclientservice.getInstance();
		link.setUsedPrivateCloudServer(true);
		link.setPrivateCloudServer("127.0.0.1", cloud.getLocalPort());
		Application app = RuntimeEnvironment.getApplication();
		link.init(app);
		final Intent[] got = new Intent[1];
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				got[0] = intent;
			}
		}, new IntentFilter("rsp_mr_register"));

		// accept waits up to 60 seconds for the link to follow the jump and fails with
		// SocketTimeoutException otherwise.
		target.setSoTimeout(60000);
		Socket s = target.accept();
		s.setSoTimeout(15000);
		// A frame whose UTF-8 is cut inside a character, sent in two writes.
		String text = "注册成功\uD83D\uDE00";
		byte[] frame = MobileProtocol.getProtocol("{\"command\":\"rsp_mr_register\",\"result\":\"success\",\"message\":\""
			+ text + "\"}").getBytes(StandardCharsets.UTF_8);
		// cut is a char index into the decoded frame plus one, used as a byte offset. When
		// everything before text is single-byte, it falls after the first of the three UTF-8 bytes
		// of 注.
		int cut = new String(frame, StandardCharsets.UTF_8).indexOf(text) + 1;
		OutputStream out = s.getOutputStream();
		out.write(frame, 0, cut);
		out.flush();
		// The 200 ms pause makes the two halves more likely to reach the link as separate reads.
		Thread.sleep(200);
		out.write(frame, cut, frame.length - cut);
		// Checks every 20 ms for up to 15 seconds, idling the main looper each time so the
		// registered receiver can run.
		for (long end = System.currentTimeMillis() + 15000; got[0] == null && System.currentTimeMillis() < end; )
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("reply frame never reached the app", got[0]);
		// The whole text, including the surrogate-pair character, must appear in the recvdata
		// extra.
		assertTrue(got[0].getStringExtra("recvdata"), got[0].getStringExtra("recvdata").contains(text));

		MobileAccess.getInstance().req_mr_register("13800000000", "张三\uD83D\uDE00", "123456", "a@b.cn");
		BufferedReader in = reader(s);
		String line;
		// Skips any other frames the link writes on s before the register request. If the stream
		// closes first, line is null and the next assert fails.
		while ((line = in.readLine()) != null && !line.contains("\"req_mr_register\""))
			;
		assertNotNull("request frame never reached the server", line);
		// The name, with its four-byte character, must arrive unchanged in the username field.
		assertTrue(line, line.contains("\"username\":\"张三\uD83D\uDE00\""));
		s.close();
	}
}
