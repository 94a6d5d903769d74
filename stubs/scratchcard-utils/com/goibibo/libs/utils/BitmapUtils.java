// Stand-in for the goibibo scratch-card library's BitmapUtils (served by no registry here).
package com.goibibo.libs.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapUtils {

    /** The share (0..1) of the bitmap's pixels that are fully transparent, e.g. scratched off. */
    public static float getTransparentPixelPercent(Bitmap bitmap) {
        if (bitmap == null) {
            return 0f;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return 0f;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int transparent = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                transparent++;
            }
        }
        return transparent / (float) pixels.length;
    }
}
