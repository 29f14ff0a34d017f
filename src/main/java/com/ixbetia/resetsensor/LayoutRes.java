/*
 * Declares layout resource ids as public static final int constants with no behavior, inlined into
 * callers at compile time.
 */
package com.ixbetia.resetsensor;

public final class LayoutRes {
    /**
     * activity_reset_sensor, 2130968617, is listed before activity_main, 2130968613. The
     * com_facebook_ layouts span 2130968651 to 2130968665 in no numeric order.
     */
    public static final int activity_reset_sensor = 2130968617;
    public static final int activity_main = 2130968613;
    public static final int com_facebook_picker_title_bar_stub = 2130968660;
    public static final int com_facebook_picker_title_bar = 2130968659;
    public static final int com_facebook_picker_checkbox = 2130968654;
    public static final int com_facebook_picker_search_box = 2130968658;
    public static final int com_facebook_picker_list_section_header = 2130968657;
    public static final int com_facebook_picker_activity_circle_row = 2130968653;
    public static final int com_facebook_friendpickerfragment = 2130968651;
    public static final int com_facebook_picker_list_row = 2130968656;
    public static final int com_facebook_login_activity_layout = 2130968652;
    public static final int com_facebook_usersettingsfragment = 2130968665;
    public static final int com_facebook_picker_image = 2130968655;
    public static final int com_facebook_search_bar_layout = 2130968663;
    public static final int com_facebook_placepickerfragment = 2130968661;
    public static final int com_facebook_placepickerfragment_list_row = 2130968662;
    public static final int com_facebook_tooltip_bubble = 2130968664;
}
