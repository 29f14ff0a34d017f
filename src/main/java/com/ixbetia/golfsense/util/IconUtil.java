package com.ixbetia.golfsense.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Picture effects for the menu header.
 */
public class IconUtil {

    /**
     * size of the picture the blur works on, as a fraction of the source
     */
    private static final int SCALE_DOWN = 4;

    /**
     * box radius in pixels of the scaled-down picture
     */
    private static final int RADIUS = 6;

    /**
     * Returns a blurred copy of the bitmap and recycles the source. The picture is scaled down to
     * a quarter, box-blurred across and down, then scaled back up.
     */
    public static Bitmap blurAndRecycle(Bitmap source, Context context) {
        int width = Math.max(1, source.getWidth() / SCALE_DOWN);
        int height = Math.max(1, source.getHeight() / SCALE_DOWN);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, 1, width);
        boxBlur(pass, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        Bitmap result = Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
        if (small != source) {
            small.recycle();
        }
        if (blurred != result) {
            blurred.recycle();
        }
        source.recycle();
        return result;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along one direction, per
     * channel. A line has length pixels spaced step apart; lines start lineStep apart.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
