/*
 * Counts how often a bitmap drawable is on screen and recycles its bitmap once both counters are
 * at or below zero, provided it has been displayed at least once and its bitmap is still live.
 */
package com.ixbetia.golfsense.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixbetia.golfsense.util.LogUtil;

public class CountingBitmapDrawable extends BitmapDrawable {
    private int cacheCount;
    private int useCount;
    private boolean everUsed;

    public void setInUse(boolean inUse) {
        synchronized (this) {
            if (inUse) {
                useCount++;
                everUsed = true;
            } else {
                useCount--;
            }
        }
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        // everUsed stops a new drawable, whose counters start at zero, from being recycled before
        // it is first displayed.
        if (cacheCount <= 0 && useCount <= 0 && everUsed && hasLiveBitmap()) {
            LogUtil.logDebug("CountingBitmapDrawable", "No longer being used or cached so recycling. " + toString());
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasLiveBitmap() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
