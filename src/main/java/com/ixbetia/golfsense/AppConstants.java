package com.ixbetia.golfsense;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App-wide settings and state shared between screens and services. Colours are ARGB ints for
 * setTextColor and Paint.setColor; the other fields are changed while the app runs.
 */
public class AppConstants {

    /**
     * Folder for the camera's temporary picture, copied assets, screenshots and debug logs. Set
     * by AppContext when the application starts.
     */
    public static String dataDirectory;

    /**
     * Folder where shared chart images are written; the same folder as dataDirectory.
     */
    public static String imageDir;

    /**
     * The training video the session report pages and the home path play, and the key that
     * identifies it (cache key and subtitle file name). The video's path is relative to
     * NetworkConfig.BASE_URL, like the training-center catalogue's.
     */
    public static String demoVideoUrl = "videos/serve_demo.mp4";
    public static String assetChecksum = "serve_demo";

    /**
     * The 12 month names, January first (index month - 1). Set by AppContext from the resources.
     */
    public static String[] tennisLabels;

    /**
     * Score level colours: good, middle, poor.
     */
    public static final int colorLightGreen = 0xFFA4D466;
    public static final int colorGold = 0xFFF5B800;
    public static final int colorBrightRed = 0xFFFF3B30;

    /**
     * Dark fills drawn behind the good, middle and poor score arcs.
     */
    public static final int colorDarkOlive = 0xFF3D4A26;
    public static final int colorDarkBrown = 0xFF4A3B12;
    public static final int colorMaroon = 0xFF5A1A17;

    public static final int colorLime = 0xFFC6F500;
    public static final int colorGreen = 0xFF39B54A;
    public static final int colorYellow = 0xFFFFE100;
    public static final int I_COLOR_YELLOW = 0xFFFFD200;

    /**
     * A sync with the backend is running.
     */
    public static boolean isSyncing = false;

    /**
     * The sensor is connected.
     */
    public static boolean isConnected = false;

    public static boolean isTrialMode = false;
    public static boolean isLoggedIn = false;
    public static boolean isDebugBuild = false;

    /**
     * The backend could not be reached the last time the network state changed.
     */
    public static boolean isOfflineMode = false;

    public static boolean hasVideo = false;

    /**
     * A new equipment photo is being taken.
     */
    public static boolean TAKE_NEW_PHOTO_EQUIPMENT = false;

    /**
     * The bar chart opened last (intent extra "ClickBarCode").
     */
    public static int lastSelectedIndex = 0;

    /**
     * The analyze page shown last; -1 when none is shown.
     */
    public static int lastIndex = -1;

    /**
     * The swing view shown on the track page; -1 when none is shown.
     */
    public static int swingViewIndex = -1;

    /**
     * Swing id waiting to be compared; -1 when there is none.
     */
    public static long pendingIndex = -1;

    /**
     * Firmware version the app ships (3.5.1), compared part by part with the version the sensor
     * reports in its state bytes 1 to 3; a lower sensor version needs an update.
     */
    public static int defaultSwingCount = 3;
    public static int defaultSetCount = 5;
    public static int defaultGameType = 1;

    /**
     * Set while a firmware update is being transferred to the sensor.
     */
    public static final AtomicBoolean busyFlag = new AtomicBoolean();
}
