/*
 * Opens the QR code screen for 客厅主机 through the rl_itm3 entry of its long-press dialog, then
 * checks the name label and the image. Rather than compare pixels, it copies the bitmap's ARGB
 * pixels into ZXing, binarizes them and decodes the code. Any rendering that encodes the expected
 * serial passes.
 */
package com.garvomex.inantersafety.fragment;

import static com.garvomex.inantersafety.fragment.HomeTabSupport.rows;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.CodeDialogActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** J10: long press, 二维码: CodeDialogActivity shows the panel's name and a QR code of its serial. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class DeviceQrCodeJobTest
{
	@Test
	public void qrCodeShowsTheNameAndDecodesToTheSerial() throws Exception
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		AppTestSupport.waitFor("客厅主机 in the list", 10000, () -> rows(main).contains("客厅主机 布防(1)"));
		HomeTabSupport.longPress(main, "客厅主机").findViewById(R.id.rl_itm3).performClick();
		CodeDialogActivity code = AppTestSupport.open(CodeDialogActivity.class).get();

		assertEquals("客厅主机", ((TextView) code.findViewById(R.id.activity_code_dialog_tv_name)).getText().toString());
		// The image view must hold a BitmapDrawable; any other drawable type fails here with a
		// ClassCastException.
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.activity_code_dialog_iv_code)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// getPixels fills the array row by row with a stride equal to the width, the layout
		// RGBLuminanceSource reads.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		// QRCodeReader.decode throws when it finds no code, hence the method's throws clause. The
		// text must equal 客厅主机's serial, the same one DeviceListJobTest raises an alarm on.
		assertEquals("0000000000000001", new QRCodeReader().decode(image).getText());
	}
}
