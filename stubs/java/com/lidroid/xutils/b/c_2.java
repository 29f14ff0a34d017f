/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.util.LogUtils under the obfuscated name the first
 * commit's db.c.h calls (com.lidroid.xutils.b.c_2). Only the error log is used.
 */
package com.lidroid.xutils.b;

import android.util.Log;

/**
 * xUtils' log helper.
 */
public class c_2 {

    private static final String TAG = "xUtils";

    /**
     * Logs an error with its throwable (LogUtils.e).
     */
    public static void a(String msg, Throwable tr) {
        Log.e(TAG, msg == null ? "" : msg, tr);
    }
}
