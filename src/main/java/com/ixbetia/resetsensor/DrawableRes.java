/*
 * Declares drawable resource ids as public static final int constants with no behavior. The
 * reset_sensor images and controls come first, then the com_facebook_ entries, then two btn_0
 * entries. Because each value is a compile-time constant, Java inlines it into every class that
 * reads it, so changing a number here takes effect in callers only after they are recompiled.
 */
package com.ixbetia.resetsensor;

public final class DrawableRes {
    /**
     * reset_sensor_axisx holds 2130838356, and the _1 to _4 variants follow it one apart, ending
     * at 2130838360. Nothing in this class derives one id from another, so each value stands on
     * its own even where the run is consecutive.
     */
    public static final int reset_sensor_axisx = 2130838356;
    public static final int reset_sensor_axisx_1 = 2130838357;
    /**
     * reser_sensor_bg, at 2130838355, is numerically just below reset_sensor_axisx though it is
     * listed after axisx_1, so declaration order here carries no meaning.
     */
    public static final int reser_sensor_bg = 2130838355;
    public static final int reset_sensor_axisx_2 = 2130838358;
    public static final int reset_sensor_axisx_3 = 2130838359;
    public static final int reset_sensor_axisx_4 = 2130838360;
    /**
     * The axisy series runs from 2130838361 to 2130838365, straight after axisx_4, and
     * reset_sensor_axisz takes the next value, 2130838366.
     */
    public static final int reset_sensor_axisy = 2130838361;
    public static final int reset_sensor_axisy_1 = 2130838362;
    public static final int reset_sensor_axisy_2 = 2130838363;
    public static final int reset_sensor_axisy_3 = 2130838364;
    public static final int reset_sensor_axisy_4 = 2130838365;
    public static final int reset_sensor_axisz = 2130838366;
    /**
     * progress_loading_bg, progress and progress_large hold the adjacent values 2130838345,
     * 2130838343 and 2130838344, declared out of numeric order.
     */
    public static final int progress_loading_bg = 2130838345;
    public static final int progress = 2130838343;
    public static final int checkbox_bg = 2130837885;
    public static final int go_back = 2130838238;
    public static final int done = 2130838219;
    public static final int reset_sensor_badge = 2130838367;
    public static final int y2z = 2130838508;
    public static final int x2y = 2130838507;
    public static final int progress_large = 2130838344;
    public static final int reset_sensor_btn_bg = 2130838368;
    /**
     * From here the com_facebook_ constants span 2130837891 to 2130837930. The exception is
     * com_facebook_picker_default_separator_color at 2130838509, which lies next to y2z at
     * 2130838508.
     */
    public static final int com_facebook_close = 2130837901;
    public static final int com_facebook_profile_picture_blank_square = 2130837919;
    public static final int com_facebook_profile_default_icon = 2130837917;
    public static final int com_facebook_picker_top_button = 2130837915;
    public static final int com_facebook_place_default_icon = 2130837916;
    public static final int com_facebook_picker_list_selector = 2130837911;
    public static final int com_facebook_button_check = 2130837895;
    public static final int com_facebook_picker_item_background = 2130837907;
    public static final int com_facebook_top_background = 2130837928;
    public static final int com_facebook_list_section_header_background = 2130837904;
    public static final int com_facebook_picker_magnifier = 2130837914;
    public static final int com_facebook_loginbutton_silver = 2130837905;
    public static final int com_facebook_picker_list_longpressed = 2130837909;
    public static final int com_facebook_top_button = 2130837929;
    public static final int com_facebook_picker_list_focused = 2130837908;
    public static final int com_facebook_picker_list_selector_disabled = 2130837913;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837912;
    public static final int com_facebook_picker_list_pressed = 2130837910;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837918;
    public static final int com_facebook_button_grey_focused = 2130837898;
    public static final int com_facebook_picker_default_separator_color = 2130838509;
    public static final int com_facebook_list_divider = 2130837903;
    public static final int com_facebook_button_grey_pressed = 2130837900;
    public static final int com_facebook_button_grey_normal = 2130837899;
    public static final int com_facebook_button_blue = 2130837891;
    public static final int com_facebook_button_blue_focused = 2130837892;
    public static final int com_facebook_button_check_off = 2130837896;
    public static final int com_facebook_button_check_on = 2130837897;
    public static final int com_facebook_inverse_icon = 2130837902;
    public static final int com_facebook_button_blue_normal = 2130837893;
    public static final int com_facebook_button_blue_pressed = 2130837894;
    public static final int com_facebook_logo = 2130837906;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837921;
    public static final int com_facebook_tooltip_black_xout = 2130837923;
    public static final int com_facebook_tooltip_black_background = 2130837920;
    public static final int com_facebook_tooltip_black_topnub = 2130837922;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837925;
    public static final int com_facebook_tooltip_blue_xout = 2130837927;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837930;
    public static final int com_facebook_tooltip_blue_topnub = 2130837926;
    public static final int com_facebook_tooltip_blue_background = 2130837924;
    /**
     * btn_0_long1 is declared before btn_0_long but holds the larger value, 2130837730 against
     * 2130837729.
     */
    public static final int btn_0_long1 = 2130837730;
    public static final int btn_0_long = 2130837729;
}
