/*
 * Inflates the version layout into this frame when the view is constructed. setVersionLogo takes a
 * logo bitmap and setVersion takes a version string.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garvomex.library_v1.R;

public class CustomVersion extends FrameLayout {
    public CustomVersion(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_widget_version,this);
    }

    public void setVersionLogo(Bitmap bmp){

    }

    public void setVersion(String s){

    }
}
