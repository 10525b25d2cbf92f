/*
 * Logs in, taps the Mine tab header and confirms the dialog. It then plays the system picker and
 * cropper by hand, checking and answering each started-for-result intent through the activity
 * shadow. The cropped result is a 150 by 150 bitmap of alternating white and black one-pixel
 * columns, which a horizontal blur turns into two distinct greys. After the background appears,
 * the global state is reloaded and a fresh MainActivity must show the same header and background.
 * Native graphics mode gives real pixel values for these checks.
 */
package com.garvomex.inantersafety.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.MainActivity;
import com.garvomex.inantersafety.app.GarvomexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** J25: an image picked and cropped becomes the Mine tab header, a blurred copy its background, both again at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarJobTest
{
	@Test
	public void pickedAndCroppedImageBecomesHeaderAndBlurredBackgroundAndStays()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.iv_custom_user_block_header).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();

		// The system's picker answers with the image's uri, the cropper with the 150 x 150 bitmap.
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The crop is requested on the picked uri with an output width of 150 pixels.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));
		// Since 150 is even, i % 2 equals the column's parity in every row, so the result is
		// columns rather than a checkerboard, with the even columns white.
		int[] stripes = new int[150 * 150];
		for (int i = 0; i < stripes.length; i++)
			stripes[i] = i % 2 == 0 ? Color.WHITE : Color.BLACK;
		Bitmap cropped = Bitmap.createBitmap(stripes, 150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		ImageView back = (ImageView) main.findViewById(R.id.iv_custom_user_block_background);
		// The background is polled until it holds a bitmap, since the blurred copy appears after
		// the crop result.
		AppTestSupport.waitFor("the blurred background", 10000, () -> back.getDrawable() instanceof BitmapDrawable);
		assertLooksLikeTheCrop(main);

		// The next start reads the saved user info back, as the Application's start does.
		GarvomexApplication.globalvar.initGlobalVar();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.rb_mine).performClick();
		assertLooksLikeTheCrop(again);
	}

	/** Header: white and black columns, one pixel each; background: the same blurred over 5 columns, grey. */
	private static void assertLooksLikeTheCrop(Activity main)
	{
		Bitmap header = shown(main.findViewById(R.id.iv_custom_user_block_header));
		Bitmap back = shown(main.findViewById(R.id.iv_custom_user_block_background));
		assertEquals(150, header.getWidth());
		assertEquals(150, back.getWidth());
		assertColor(Color.WHITE, header.getPixel(10, 60));
		assertColor(Color.BLACK, header.getPixel(11, 60));
		// At column 10 a five-column window spans columns 8 to 12, three white and two black, so
		// 3/5 of 255 is 153. At column 11 it spans 9 to 13, two of them white, so 2/5 of 255 is
		// 102.
		assertColor(Color.rgb(153, 153, 153), back.getPixel(10, 60));
		assertColor(Color.rgb(102, 102, 102), back.getPixel(11, 60));
	}

	private static Bitmap shown(View image)
	{
		Drawable d = ((ImageView) image).getDrawable();
		assertTrue(d instanceof BitmapDrawable);
		return ((BitmapDrawable) d).getBitmap();
	}

	private static void assertColor(int expected, int actual)
	{
		// Sums the absolute red, green and blue differences and ignores alpha; a total of up to 24
		// is accepted, so small rounding still passes.
		int off = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(String.format("#%06x instead of #%06x", actual & 0xffffff, expected & 0xffffff), off <= 24);
	}
}
