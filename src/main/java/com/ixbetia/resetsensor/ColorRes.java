/*
 * Declares color resource ids as public static final int constants and nothing else.
 */
package com.ixbetia.resetsensor;

public final class ColorRes {
    /**
     * Each initializer is a compile-time constant, so Java copies the value into every class that
     * reads it. A changed number reaches callers only after they are recompiled.
     */
    public static final int reset_sensor_btn_bg_color = 2131296352;
    public static final int white = 2131296382;
    public static final int com_facebook_loginview_text_color = 2131296312;
    public static final int selected = 2131296353;
    public static final int unseleted = 2131296358;
    public static final int C_200 = 2131296282;
    public static final int C_201 = 2131296283;
    public static final int C_202 = 2131296284;
    public static final int com_facebook_picker_search_bar_background = 2131296313;
    public static final int com_facebook_picker_search_bar_text = 2131296314;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131296315;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131296316;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131296317;
    public static final int com_facebook_blue = 2131296311;
    public static final int btn_unable = 2131296309;
}
