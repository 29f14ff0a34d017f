package com.ixbetia.golfsense.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws hit points on a racquet picture for the session report pages.
 */
public class BitmapRenderer {

    /**
     * Cuts region out of base, marks each hit point with a dot of the given colour and diameter,
     * and turns the result by rotation degrees about its centre. The racquet head is the ellipse
     * of head, centred in region. Each hit point is an {x, y} offset from the centre of the head
     * in pixels of base, y pointing down. With clipToHead, points outside the ellipse are left
     * out. Dots are half transparent, so places hit often show stronger. A null points array gives
     * the bare, turned racquet. base itself is not changed.
     */
    public static Bitmap render(Bitmap base, Rect region, EllipseHitTester head, float[][] points,
                                int color, float rotation, boolean clipToHead, int dotSize) {
        Bitmap cut = Bitmap.createBitmap(base, region.left, region.top, region.width(), region.height());
        Bitmap canvasBitmap = cut.copy(Bitmap.Config.ARGB_8888, true);
        float centerX = canvasBitmap.getWidth() / 2f;
        float centerY = canvasBitmap.getHeight() / 2f;

        if (points != null) {
            Canvas canvas = new Canvas(canvasBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setAlpha(128);
            for (float[] point : points) {
                if (point == null || point.length < 2) {
                    continue;
                }
                // The hit tester counts from the top-left corner of the ellipse's box.
                if (clipToHead && !head.containsPoint(Math.round(point[0] + head.getRadiusX()),
                        Math.round(point[1] + head.getRadiusY()))) {
                    continue;
                }
                canvas.drawCircle(centerX + point[0], centerY + point[1], dotSize / 2f, paint);
            }
        }

        if (rotation == 0) {
            return canvasBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, centerX, centerY);
        return Bitmap.createBitmap(canvasBitmap, 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), matrix, true);
    }

    /**
     * The same drawing as render, under the name the consistency page calls it by.
     */
    public static Bitmap renderHitPoint(Bitmap base, Rect region, EllipseHitTester head, float[][] points,
                                        int color, float rotation, boolean clipToHead, int dotSize) {
        return render(base, region, head, points, color, rotation, clipToHead, dotSize);
    }
}
