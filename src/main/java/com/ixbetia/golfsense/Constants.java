package com.ixbetia.golfsense;

/**
 * Score level colours; the same values as in AppConstants.
 */
public class Constants {

    public static final int colorLightGreen = AppConstants.colorLightGreen;
    public static final int colorGold = AppConstants.colorGold;
    public static final int colorBrightRed = AppConstants.colorBrightRed;
}
