/*
 * A FrameLayout holding one logo ImageView, with setters that return this so calls can be chained.
 * The internet loader runs getImageFromInternet on an AsyncTask background thread. Then, on the UI
 * thread in onPostExecute, it shows the bitmap, or the default drawable when the result is null.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvomex.library_v1.R;

public class CustomLogo extends FrameLayout{
	private ImageView ivLogo;
	public CustomLogo(Context context ,AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_widget_logo, this);
		ivLogo = (ImageView)findViewById(R.id.iv_logo);
	}
	public CustomLogo setDefaultLogoImage(){
		ivLogo.setImageResource(R.drawable.default_logo_image);
		return this;
	}
	/**
	 * Returns at once, before any image is set; the logo changes later, when the task finishes.
	 */
	public CustomLogo setLogoImageFromInternet(){
		new AsyncTask<String, String, Bitmap>(){
			@Override
			protected Bitmap doInBackground(String... params) {
				return getImageFromInternet();
			}
			protected void onPostExecute(Bitmap result) {
				// A null result from the background step falls back to the bundled default image.
				if(result == null){
					setDefaultLogoImage();
				}else{
					ivLogo.setImageBitmap(result);
				}
			};
			
		}.execute();
		return this;
	}
	private Bitmap getImageFromInternet(){
		return null;
	}
	public CustomLogo setLogoLayout(RelativeLayout.LayoutParams params ){
		ivLogo.setLayoutParams(params);
		return this;
	}
	public CustomLogo setLogoLayout(LinearLayout.LayoutParams params ){
		ivLogo.setLayoutParams(params);
		return this;
	}
	
	

}
