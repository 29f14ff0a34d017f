/*
 * Stores rendered bitmaps and returns them by list position; ConsistencyAdapter treats a null
 * return as "not yet rendered".
 */
package com.ixbetia.golfsense.ui.adapter;

import android.graphics.Bitmap;

public interface BitmapCache {
    public void putBitmap(int position, Bitmap bitmap);

    public Bitmap getBitmap(int position);
}
