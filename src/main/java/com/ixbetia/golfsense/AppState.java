package com.ixbetia.golfsense;

/**
 * Home screen state set by the swing pages. The home views read the same state as
 * HomeFragment.isFirstLaunch.
 */
public class AppState {

    /**
     * Set true when a swing page returns to the home page; false until then.
     */
    public static boolean isFirstLaunch = false;
}
