/*
 * Declares string resource ids as public static final int constants with no behavior. As
 * compile-time constants they are copied into each caller, so renumbering one only reaches callers
 * after they are recompiled.
 */
package com.ixbetia.resetsensor;

public final class StringRes {
    /**
     * Within the str2_3_RESETSENSOR_ group the ids rise in the order of the names compared as
     * text, not by their numeric suffix. _1 is 2131165961, _10 to _14 take 2131165962 to
     * 2131165966, then _2 is 2131165967, and _3 to _9 run from 2131165968 to 2131165974.
     */
    public static final int str2_3_RESETSENSOR_1 = 2131165961;
    public static final int str2_3_RESETSENSOR_11 = 2131165963;
    public static final int str2_3_RESETSENSOR_12 = 2131165964;
    public static final int str2_3_RESETSENSOR_13 = 2131165965;
    public static final int str2_3_RESETSENSOR_14 = 2131165966;
    public static final int str2_3_RESETSENSOR_2 = 2131165967;
    /**
     * str200_70 (2131165761), str1_4 (2131165648) and str1_3 (2131165637) lie outside the
     * RESETSENSOR range and sit among those constants only by declaration order.
     */
    public static final int str200_70 = 2131165761;
    public static final int str2_3_RESETSENSOR_3 = 2131165968;
    public static final int str2_3_RESETSENSOR_4 = 2131165969;
    public static final int str2_3_RESETSENSOR_5 = 2131165970;
    public static final int str2_3_RESETSENSOR_6 = 2131165971;
    public static final int str2_3_RESETSENSOR_7 = 2131165972;
    public static final int str2_3_RESETSENSOR_8 = 2131165973;
    public static final int str2_3_RESETSENSOR_10 = 2131165962;
    public static final int str1_4 = 2131165648;
    public static final int str1_3 = 2131165637;
    public static final int str2_3_RESETSENSOR_9 = 2131165974;
    /**
     * The str2_3_SubAccount_ ids follow the same text ordering. _1, _10, _11, _12, _15 and _16
     * take 2131166442 to 2131166447; _2 and _20 to _24 take 2131166448 to 2131166453; _3, _30 and
     * _31 take 2131166454 to 2131166456; _4 to _9 end the run at 2131166462. No suffixes 13, 14,
     * 17 to 19 or 25 to 29 are declared, yet the values leave no gaps.
     */
    public static final int str2_3_SubAccount_1 = 2131166442;
    public static final int str2_3_SubAccount_2 = 2131166448;
    public static final int str2_3_SubAccount_3 = 2131166454;
    public static final int str2_3_SubAccount_23 = 2131166452;
    public static final int str2_3_SubAccount_24 = 2131166453;
    public static final int str2_3_SubAccount_22 = 2131166451;
    public static final int str2_3_SubAccount_21 = 2131166450;
    public static final int str2_3_SubAccount_20 = 2131166449;
    public static final int str2_3_SubAccount_16 = 2131166447;
    public static final int str2_3_SubAccount_15 = 2131166446;
    public static final int str2_3_SubAccount_9 = 2131166462;
    public static final int str2_3_SubAccount_8 = 2131166461;
    public static final int str2_3_SubAccount_7 = 2131166460;
    public static final int str2_3_SubAccount_6 = 2131166459;
    public static final int str2_3_SubAccount_5 = 2131166458;
    public static final int str2_3_SubAccount_4 = 2131166457;
    public static final int str2_3_SubAccount_31 = 2131166456;
    public static final int str2_3_SubAccount_30 = 2131166455;
    public static final int str2_3_SubAccount_12 = 2131166445;
    public static final int str2_3_SubAccount_10 = 2131166443;
    public static final int str2_3_SubAccount_11 = 2131166444;
    /**
     * The com_facebook_ string ids are declared in alphabetical order and occupy 2131165196 to
     * 2131165221 without gaps, one value per constant.
     */
    public static final int com_facebook_choose_friends = 2131165196;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131165197;
    public static final int com_facebook_internet_permission_error_message = 2131165198;
    public static final int com_facebook_internet_permission_error_title = 2131165199;
    public static final int com_facebook_loading = 2131165200;
    public static final int com_facebook_loginview_cancel_action = 2131165201;
    public static final int com_facebook_loginview_log_in_button = 2131165202;
    public static final int com_facebook_loginview_log_out_action = 2131165203;
    public static final int com_facebook_loginview_log_out_button = 2131165204;
    public static final int com_facebook_loginview_logged_in_as = 2131165205;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131165206;
    public static final int com_facebook_logo_content_description = 2131165207;
    public static final int com_facebook_nearby = 2131165208;
    public static final int com_facebook_picker_done_button_text = 2131165209;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131165210;
    public static final int com_facebook_placepicker_subtitle_format = 2131165211;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131165212;
    public static final int com_facebook_requesterror_password_changed = 2131165213;
    public static final int com_facebook_requesterror_permissions = 2131165214;
    public static final int com_facebook_requesterror_reconnect = 2131165215;
    public static final int com_facebook_requesterror_relogin = 2131165216;
    public static final int com_facebook_requesterror_web_login = 2131165217;
    public static final int com_facebook_tooltip_default = 2131165218;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131165219;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131165220;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131165221;
}
