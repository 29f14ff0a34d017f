/*
 * Reports whether a click arrives less than 1000 ms after the last accepted click, using a single
 * static timestamp shared by all callers.
 */
package com.ixbetia.golfsense.util;

public class ClickDebounce {
	
	private static String TAG = ClickDebounce.class.getSimpleName();
    private static long lastClickTime;      
    public static boolean isFastClick() {      
        long time = System.currentTimeMillis();       
        LogUtil.logInfo(TAG, "current_time= "+time+" =lastClickTime= "+lastClickTime);
        long timeD = time - lastClickTime;      
        // Only accepted clicks move lastClickTime, so a burst of taps stays anchored to the first
        // one. For example, with a click accepted at 5000, taps at 5400 and 5900 are fast and 6000
        // is accepted. A difference of 0 counts as not fast.
        if ( 0 < timeD && timeD < 1000) {         
            return true;      
        }      
        lastClickTime = time;      
        return false;      
    }
}
