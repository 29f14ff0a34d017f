/*
 * Captures views and windows as bitmaps, stitches several captures into one image, saves it as PNG
 * and offers it through a share chooser. Capture methods build a view's drawing cache, copy from
 * it onto a new bitmap, then destroy the cache. Captures 1000 px or wider are halved in both
 * dimensions. joinBitmapsHorizontally and composePieScreenshot recycle the bitmaps passed in, so
 * callers must not touch them afterwards.
 */
package com.ixbetia.golfsense.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.ixbetia.ztennis.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {

    private static final String TAG = ScreenshotUtils.class.getSimpleName();

    /**
     * Captures the whole window below the status bar. The crop starts at the visible frame's top,
     * so 1080×1920 with a 72 px top gives 1080×1848, which the matrix halves to 540×924.
     */
    public static Bitmap takeScreenshot(Activity activity) {

        View scrView = activity.getWindow().getDecorView();
        scrView.setDrawingCacheEnabled(true);
        scrView.buildDrawingCache();
        Bitmap bmp = scrView.getDrawingCache();


        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;


        int width = scrView.getWidth();
        int height = scrView.getHeight();

        LogUtil.logInfo(TAG, "[takeScreenShot] width = " + width + ",height=" + height);
        Bitmap shortBitmap;
        if (width >= 1000) {
            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);
            shortBitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight, matrix, false);
        } else {
            shortBitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        }

        // The cache is released after the cropped bitmap has been created from it.
        scrView.destroyDrawingCache();

        return shortBitmap;
    }


    /**
     * Places gl at its own size on the left and analyze on the right, and takes the output height
     * from analyze alone. For example, gl 540×900 with analyze 720×1200 halves analyze to 360×600
     * and gives 900×600, which cuts off gl's lower 300 rows.
     */
    public static Bitmap joinBitmapsHorizontally(Bitmap gl, Bitmap analyze) {

        if (analyze.getWidth() >= 719) {
            analyze = Bitmap.createScaledBitmap(analyze, analyze.getWidth() / 2, analyze.getHeight() / 2, false);
        }

        int width = gl.getWidth() + analyze.getWidth();
        int height = analyze.getHeight();

        LogUtil.logInfo(TAG, "isrecycle? gl=" + gl.isRecycled() + ", analyze=" + analyze.isRecycled() + ","
                + "width=" + width + ", height=" + height + ", gl width=" + gl.getWidth() + " , gl height = " + gl.getHeight()
                + ", analyze w=" + analyze.getWidth() + ", analyze h=" + analyze.getHeight());

        Bitmap joinBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(joinBitmap);

        canvas.drawBitmap(gl, new Rect(0, 0, gl.getWidth(), gl.getHeight()), new Rect(0, 0, gl.getWidth(), gl.getHeight()), null);
        canvas.drawBitmap(analyze, new Rect(0, 0, analyze.getWidth(), analyze.getHeight()), new Rect(gl.getWidth(), 0, width, height), null);

        // Both inputs are recycled here, so callers must not draw or reuse gl or analyze
        // afterwards.
        gl.recycle();
        analyze.recycle();

        return joinBitmap;
    }

    /**
     * Stacks three layers from top to bottom on a canvas as wide as baseLayoutView: its drawing
     * cache, topView_but_show_0's cache, then all. The height is the sum of the three, e.g. 200 +
     * 100 + 1500 = 1800. Narrower layers leave the grey background visible, and all is drawn but
     * not recycled.
     */
    public static Bitmap composeListScreenshot(Activity activity, View baseLayoutView, View topView_but_show_0, Bitmap all, String screenShotName) {
        Bitmap bmBase = null;
        baseLayoutView.setDrawingCacheEnabled(true);
        baseLayoutView.buildDrawingCache();
        bmBase = baseLayoutView.getDrawingCache();
        Bitmap bitmapShow = null;
        int height = baseLayoutView.getHeight() + topView_but_show_0.getHeight() + all.getHeight();
        Bitmap b = Bitmap.createBitmap(baseLayoutView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(55, 55, 55));//背景颜色
        c.drawBitmap(bmBase, new Rect(0, 0, bmBase.getWidth(), bmBase.getHeight()), new Rect(0, 0, bmBase.getWidth(), bmBase.getHeight()), null);
        LogUtil.logInfo(TAG, "topBitmap rect =" + bmBase.getWidth() + "," + bmBase.getHeight());
            topView_but_show_0.buildDrawingCache();
            topView_but_show_0.setDrawingCacheEnabled(true);
            bitmapShow = topView_but_show_0.getDrawingCache();
            c.drawBitmap(bitmapShow, new Rect(0, 0, bitmapShow.getWidth(), bitmapShow.getHeight()), new Rect(0, bmBase.getHeight(), bitmapShow.getWidth(), bitmapShow.getHeight() + bmBase.getHeight()), null);
        LogUtil.logInfo(TAG, "headBitmap rect =" + bitmapShow.getWidth() + "," + bitmapShow.getHeight());

        // This offset comes from the drawn bitmaps, so all starts right below the header bitmap.
        int currentHeight = bmBase.getHeight() + bitmapShow.getHeight();
        c.drawBitmap(all, new Rect(0, 0, all.getWidth(), all.getHeight()), new Rect(0, currentHeight, all.getWidth(), all.getHeight() + currentHeight), null);
        LogUtil.logInfo(TAG, "listItemBitmap rect =" + all.getWidth() + "," + all.getHeight() + ", topHeight=" + currentHeight);

        baseLayoutView.destroyDrawingCache();
        topView_but_show_0.destroyDrawingCache();
        return b;
    }

    /**
     * Draws the pie over its background on the left half and the right side panels on the right half.
     */
    public static Bitmap composePieScreenshot(Bitmap pie_backBitmap, Bitmap pieBitmap, Bitmap right_side_container, Bitmap top, Bitmap bottom) {

        Paint pt = null;
        Bitmap new_bitmap = null;

        pt = new Paint();
        int backGroudwindth = pie_backBitmap.getWidth();
        int backGroudhight = pie_backBitmap.getHeight();
        // All placement is relative to the background size, e.g. a 600×800 background gives a
        // 1200×800 bitmap.
        new_bitmap = Bitmap.createBitmap(backGroudwindth * 2, backGroudhight, Bitmap.Config.ARGB_8888);

        LogUtil.logInfo("new_bitmap", "windth= " + new_bitmap.getWidth() + "=height= " + new_bitmap.getHeight() + " --pie_backGroudBitmap=" +
                "   =windth= " + pie_backBitmap.getWidth() + " =height= " + pie_backBitmap.getHeight() + "--pieBitmap==" +
                "  =windth= " + pieBitmap.getWidth() + " =height= " + pieBitmap.getHeight());

        Canvas c = new Canvas(new_bitmap);

        c.drawBitmap(pie_backBitmap, new Rect(0, 0, pie_backBitmap.getWidth(), pie_backBitmap.getHeight()), new Rect(0, 0, pie_backBitmap.getWidth(), pie_backBitmap.getHeight()), pt);

        // The pie keeps its size and sits at the left edge, centred vertically: with a background
        // 800 high and a pie 500 high it spans rows 150 to 650. A pie 501 high also maps to 150 to
        // 650 through integer division and is scaled down one row.
        c.drawBitmap(pieBitmap, new Rect(0, 0, pieBitmap.getWidth(), pieBitmap.getHeight()),
                new Rect(0, backGroudhight / 2 - pieBitmap.getHeight() / 2, pieBitmap.getWidth() , backGroudhight / 2 + pieBitmap.getHeight() / 2), pt);

        // right_side_container is stretched to fill the whole right half, whatever its own size.
        c.drawBitmap(right_side_container, new Rect(0, 0, right_side_container.getWidth(), right_side_container.getHeight()),
                new Rect(backGroudwindth, 0, backGroudwindth * 2, backGroudhight), pt);

        // top and bottom are stretched to the right half's width but keep their own heights. They
        // are pinned to its top and bottom edges and drawn over the container.
        c.drawBitmap(top, new Rect(0, 0, top.getWidth(), top.getHeight()), new Rect(backGroudwindth, 0, backGroudwindth * 2,
                top.getHeight()), pt);

        c.drawBitmap(bottom, new Rect(0, 0, bottom.getWidth(), bottom.getHeight()),
                new Rect(backGroudwindth, backGroudhight - bottom.getHeight() , backGroudwindth * 2,
                        backGroudhight ), pt);

        // Every input is recycled; only the new bitmap remains usable.
        pie_backBitmap.recycle();
        pieBitmap.recycle();
        right_side_container.recycle();
        top.recycle();
        bottom.recycle();

        return new_bitmap;
    }

    /**
     * Output takes backgroundView's size; headerView is drawn at the top and footerView near the
     * bottom, both over backgroundView.
     */
    public static Bitmap captureStackedViews(View headerView, View footerView, View backgroundView) {

        headerView.setDrawingCacheEnabled(true);
        headerView.buildDrawingCache();
        Bitmap top = headerView.getDrawingCache();

        footerView.setDrawingCacheEnabled(true);
        footerView.buildDrawingCache();
        Bitmap middle = footerView.getDrawingCache();

        backgroundView.setDrawingCacheEnabled(true);
        backgroundView.buildDrawingCache();
        Bitmap bottom = backgroundView.getDrawingCache();

        // The output is sized from backgroundView's cache, e.g. 720×1280. A 720×150 header then
        // fills rows 0 to 150 and a 720×200 footer fills rows 1080 to 1280.
        Bitmap newBitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(newBitmap);

        c.drawBitmap(bottom, new Rect(0, 0, bottom.getWidth(), bottom.getHeight()),
                new Rect(0, 0, bottom.getWidth(), bottom.getHeight()), null);

        // The header is stretched to the background's width but keeps its own height.
        c.drawBitmap(top, new Rect(0, 0, top.getWidth(), top.getHeight()),
                new Rect(0, 0, bottom.getWidth(), top.getHeight()), null);

        c.drawBitmap(middle, new Rect(0, 0, middle.getWidth(), middle.getHeight()),
                new Rect(0, bottom.getHeight() - middle.getHeight(), bottom.getWidth(), bottom.getHeight()), null);

        backgroundView.destroyDrawingCache();
        headerView.destroyDrawingCache();
        footerView.destroyDrawingCache();

        // The header and footer caches are recycled explicitly; the background cache is only
        // destroyed.
        top.recycle();
        middle.recycle();

        return newBitmap;
    }

    /**
     * Opens a share chooser for the image file at shareName. The subject and body text come from
     * the R.string.str26_1 resource, and the body gains a second line with a web address. The
     * chooser is titled with the activity's title and started for result with request code 3.
     */
    public static void shareImage(String shareName, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Uri.fromFile gives a file URI for the given path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareName)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.str26_1));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.str26_1)
                + "\n" + "http://www.swingapp.example");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getTitle()),
                3);
    }

    /**
     * Writes bitmap as PNG to savePath, where the quality argument 100 has no effect. File and I/O
     * errors are caught and printed, and the method returns normally.
     */
    public static void saveBitmap(Bitmap bitmap, String savePath) {
        try {
            FileOutputStream fos = new FileOutputStream(savePath);
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures a single view; caches 1000 px or wider are halved, so 1080×600 becomes 540×300. The
     * result is redrawn onto a new ARGB_8888 bitmap before the cache is destroyed.
     */
    public static Bitmap captureView(View view) {

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        Bitmap shortBitmap;
        if (bitmap.getWidth() >= 1000) {
            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);
            shortBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } else {
            shortBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        Bitmap newBitmap = Bitmap.createBitmap(shortBitmap.getWidth(), shortBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newBitmap);

        c.drawBitmap(shortBitmap, new Rect(0, 0, shortBitmap.getWidth(), shortBitmap.getHeight()),
                new Rect(0, 0, shortBitmap.getWidth(), shortBitmap.getHeight()), null);

        view.destroyDrawingCache();

        return newBitmap;
    }
}
