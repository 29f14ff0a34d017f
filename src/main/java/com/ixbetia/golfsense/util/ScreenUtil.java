package com.ixbetia.golfsense.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and the scales that fit the layouts, drawn for a 360 dp wide screen, to the
 * device's screen.
 */
public class ScreenUtil {

    /**
     * width in dp the layouts and custom views are drawn for
     */
    private static final float DESIGN_WIDTH_DP = 360.0f;

    private static ScreenUtil instance;

    private ScreenUtil() {
    }

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * screen width in pixels
     */
    public int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * screen height in pixels
     */
    public int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * width of the activity's display in pixels
     */
    public int getWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    /**
     * Screen width in dp over the design width: 1 on a 360 dp wide screen, 1.2 on a 432 dp one.
     */
    public static float getScaleFactor(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP;
    }

    /**
     * pixels per design dp: density times the scale factor
     */
    public float getScale(Context context) {
        return getDensity(context) * getScaleFactor(context);
    }

    /**
     * pixels per design sp: the scaled density (which follows the user's font size) times the
     * scale factor
     */
    public float getTextScale(Context context) {
        return getDisplayMetrics(context).scaledDensity * getScaleFactor(context);
    }

    public int dpToPx(float dp, Context context) {
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
