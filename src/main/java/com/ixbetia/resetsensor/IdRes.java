/*
 * Declares id resource values as public static final int constants with no behavior. Each is a
 * compile-time constant, so callers hold their own copy of the number and must be recompiled to
 * see a change.
 */
package com.ixbetia.resetsensor;

public final class IdRes {
    public static final int test = 2131427770;
    /**
     * normal is 2131427333, well apart from large and small at 2131427391 and 2131427392.
     */
    public static final int normal = 2131427333;
    public static final int large = 2131427391;
    public static final int small = 2131427392;
    public static final int top = 2131427350;
    /**
     * The reset_sensor entries and their neighbours fill 2131427759 to 2131427770: title 759,
     * set_axis_rg 760, setup1 to setup3 761 to 763, the three setup image ids 764 to 766, notice
     * 767, go_next 768, progress 769 and test 770. back, at 2131427476, sits outside that run.
     */
    public static final int set_axis_rg = 2131427760;
    public static final int back = 2131427476;
    public static final int reset_sensor_title = 2131427759;
    public static final int reset_sensor_setup1 = 2131427761;
    public static final int reset_sensor_setup2 = 2131427762;
    public static final int reset_sensor_setup3 = 2131427763;
    public static final int reset_sensor_setup_image_bottom = 2131427764;
    public static final int reset_sensor_setup_mid = 2131427765;
    public static final int reset_sensor_setup_top = 2131427766;
    public static final int reset_sensor_notice = 2131427767;
    public static final int reset_sensor_progress = 2131427769;
    public static final int go_next = 2131427768;
    /**
     * The com_facebook_ ids and picker_subtitle span 2131427878 to 2131427903 in no strict numeric
     * order. For example, the tooltip top pointer, 2131427897, is listed after the text body,
     * 2131427899.
     */
    public static final int com_facebook_picker_activity_circle = 2131427879;
    public static final int com_facebook_picker_list_view = 2131427878;
    public static final int com_facebook_login_activity_progress_bar = 2131427880;
    public static final int com_facebook_picker_row_activity_circle = 2131427881;
    public static final int com_facebook_picker_checkbox = 2131427882;
    public static final int com_facebook_picker_checkbox_stub = 2131427886;
    public static final int com_facebook_picker_image = 2131427883;
    public static final int com_facebook_picker_profile_pic_stub = 2131427884;
    public static final int com_facebook_picker_title = 2131427885;
    public static final int com_facebook_picker_list_section_header = 2131427887;
    public static final int com_facebook_picker_top_bar = 2131427888;
    public static final int com_facebook_picker_done_button = 2131427889;
    public static final int com_facebook_picker_divider = 2131427890;
    public static final int com_facebook_picker_title_bar_stub = 2131427891;
    public static final int com_facebook_picker_title_bar = 2131427892;
    public static final int picker_subtitle = 2131427893;
    public static final int com_facebook_search_bar_view = 2131427894;
    public static final int com_facebook_picker_search_text = 2131427895;
    public static final int com_facebook_body_frame = 2131427896;
    public static final int com_facebook_button_xout = 2131427898;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131427899;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427897;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427900;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131427901;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131427902;
    public static final int com_facebook_usersettingsfragment_login_button = 2131427903;
}
