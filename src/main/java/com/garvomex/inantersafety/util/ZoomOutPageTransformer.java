/*
 * ViewPager calls transformPage for each page with its offset from the current page, from -1 on
 * the left through 0 to 1 on the right.
 */
package com.garvomex.inantersafety.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换动画：离开中间的页面缩小并变淡，两侧页面紧贴中间页面
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // 完全在屏幕外的页面不显示
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        // At position 0.1 the scale is 0.9; from 0.15 outward it stays at MIN_SCALE, 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps a scale from 0.85 to 1 linearly onto an alpha from 0.5 to 1, so a scale of 0.9
        // gives 0.5 + 0.333 × 0.5 ≈ 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
