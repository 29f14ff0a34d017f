package com.ixbetia.golfsense.util;

/**
 * Another name for ScreenUtil.
 */
public class ScreenUtils {

    public static ScreenUtil getInstance() {
        return ScreenUtil.getInstance();
    }
}
