/*
 * Holds two separate image helpers. One hands a URL to the application's shared Volley
 * ImageLoader. The other blurs a bitmap in plain Java: it averages along rows into a scratch
 * array, then down columns back into the first array. Away from the edges this equals a square box
 * average, at a cost that grows with width times height times radius.
 */
package com.garvomex.inantersafety.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.garvomex.inantersafety.app.GarvomexApplication;

/**
 * 图片工具类：网络图片加载、模糊处理
 */
public class BitmapUtils {

    /**
     * 在后台下载图片，完成后在主线程显示到 imageView 上。
     * 下载失败时 imageView 保留布局中原有的图片。须在主线程调用。
     */
    public static void getBitmapFromUrl(String url, ImageView imageView) {
        // Passing 0 for both resource ids sets no placeholder or error image, and that is why a
        // failed download leaves the old picture in place.
        GarvomexApplication.getImageLoader().get(url, ImageLoader.getImageListener(imageView, 0, 0));
    }

    /**
     * 返回 src 的模糊副本（横竖两遍均值模糊，半径 radius 像素），src 本身不变。
     * 可在后台线程调用；src 为 null 时返回 null。
     */
    public static Bitmap createBlurBitmap(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass reads pixels and writes temp, and the second reads temp and writes back
        // into pixels, so two arrays are enough.
        blur(pixels, temp, w, h, radius, true);
        blur(temp, pixels, w, h, radius, false);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * 每个像素取同一行（horizontal）或同一列中前后 radius 个像素的平均值，图片边缘只计图内的像素
     */
    private static void blur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -radius; k <= radius; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx < 0 || xx >= w || yy < 0 || yy >= h) {
                        continue;
                    }
                    int c = in[yy * w + xx];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // For a radius of 0 or more, n is at least 1 because k = 0 always counts the pixel
                // itself. With radius 2 at x = 0, only x 0 to 2 count, so each channel sum is
                // divided by 3 instead of 5, truncating.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
