/*
 * Shows a device name and a QR code built from the "serial" extra in a screen that closes when
 * touched outside. onCreate reads both extras from the launching intent. createQRCode turns the
 * serial into a black-on-white bitmap whose side is 200 dp converted to pixels.
 */
package com.garvomex.inantersafety.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.garvomex.inantersafety.R;
import com.garvomex.library_v1.util.PhoneUtil;

//设备二维码界面：显示设备名称和以设备序列号为内容的二维码，供另一部手机扫描添加该设备
public class CodeDialogActivity extends BaseActivity
{
	private ImageView ivCode;
	private TextView tvName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_dialog);
		setFinishOnTouchOutside(true);
		ivCode = (ImageView) findViewById(R.id.activity_code_dialog_iv_code);
		tvName = (TextView) findViewById(R.id.activity_code_dialog_tv_name);

		tvName.setText(getIntent().getStringExtra("name"));
		// At density 2.0 the requested side is 400 pixels, so ZXing fills a 400 by 400 matrix and
		// the bitmap takes the matrix's own width and height.
		ivCode.setImageBitmap(createQRCode(getIntent().getStringExtra("serial"), (int) (200 * PhoneUtil.getDensity(this))));
	}

	/**
	 * 生成内容为 text 的二维码图片（黑码白底，边长 size 像素）；text 为空时返回 null
	 */
	private Bitmap createQRCode(String text, int size)
	{
		try
		{
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++)
				{
					// The array is row-major, so module (x, y) lands at index y * w + x; set
					// modules become opaque black and the rest opaque white.
					pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		}
		catch (WriterException | IllegalArgumentException e)
		{
			// An empty serial makes encode throw IllegalArgumentException, and the null result
			// leaves the ImageView with no image.
			e.printStackTrace();
			return null;
		}
	}
}
