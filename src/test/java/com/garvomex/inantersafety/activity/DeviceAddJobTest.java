/*
 * From the logged-in main screen, the title "+" opens DeviceAddActivity. The test submits a serial
 * one character short, then a well-formed but unknown serial. It then brings a serial back from
 * the scan screen and checks that the new panel reaches the home list as disarmed. submit records
 * the toast count before clicking and waits for it to grow, so an asynchronous server reply is
 * read, not an older toast.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.fragment.HomeTabSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.fragment.HomeTabSupport;
import com.zbar.scan.ScanCaptureAct;

/** J7: title "+" opens DeviceAddActivity; a serial of the wrong form is stopped there, an unknown one refused by the stand-in, a scanned one added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class DeviceAddJobTest
{
	@Test
	public void scannedSerialOfAKnownPanelIsAddedToTheList()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		main.findViewById(R.id.ib_menu).performClick();
		DeviceAddActivity add = AppTestSupport.open(DeviceAddActivity.class).get();
		EditText serial = (EditText) add.findViewById(R.id.et_custom_device_add_serialnumber);
		EditText name = (EditText) add.findViewById(R.id.et_custom_device_add_devicename);

		// Fifteen characters instead of the sixteen in the other serials. The message is asserted
		// right after the click, so this refusal comes without a server round trip.
		serial.setText("00000000000000B");
		name.setText("仓库二");
		add.findViewById(R.id.activity_device_add_btsubmit).performClick();
		assertEquals("请核对设备序列号信息。", ShadowToast.getTextOfLatestToast());
		// The right form but unknown to the server; the server's refusal names the serial.
		serial.setText("00000000000000D5");
		submit(add, "设备00000000000000D5不存在");

		add.findViewById(R.id.activity_device_add_btscan).performClick();
		// The scan button starts ScanCaptureAct for a result, and the test checks the request code
		// it used.
		ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(ScanCaptureAct.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(30, scan.requestCode);
		// The capture screen is built from that same intent, and the result field is typed in
		// directly.
		ScanCaptureAct camera = Robolectric.buildActivity(ScanCaptureAct.class, scan.intent).setup().get();
		((EditText) camera.findViewById(R.id.capture_scan_result)).setText("00000000000000B3");
		camera.findViewById(R.id.capture_restart_scan).performClick();
		// The result is handed to the add screen by hand with receiveResult, passing the capture
		// screen's result code and intent. The serial field must then show the scanned value.
		shadowOf(add).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		assertEquals("00000000000000B3", serial.getText().toString());

		submit(add, "添加设备成功");
		// Concatenating both fields checks in one assert that the successful add cleared the
		// serial and the name.
		assertEquals("", serial.getText().toString() + name.getText());
		// A home-list row reads as the name and the state, so "仓库二 撤防" is the new panel shown
		// disarmed.
		AppTestSupport.waitFor("the new panel in the list", 10000, () -> rows(main).contains("仓库二 撤防"));
		// The short serial's refusal never named it, so that serial never reached the server.
		assertFalse(ShadowToast.showedToast("设备00000000000000B不存在"));
	}

	/** Presses Submit and waits for what the app tells. */
	private static void submit(Activity add, String answer)
	{
		// The count taken before the click is the baseline the wait compares against.
		int shown = ShadowToast.shownToastCount();
		add.findViewById(R.id.activity_device_add_btsubmit).performClick();
		AppTestSupport.waitFor(answer, 10000, () -> ShadowToast.shownToastCount() > shown);
		assertEquals(answer, ShadowToast.getTextOfLatestToast());
	}
}
