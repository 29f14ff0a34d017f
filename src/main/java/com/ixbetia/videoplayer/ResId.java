/*
 * Each constant here holds the same int as the R.id field of the same name in the app's R class.
 * Player code can therefore look up the views of its layout through names in its own package.
 */
package com.ixbetia.videoplayer;

import com.ixbetia.ztennis.R;

/**
 * View ids in the video player layout, taken from the app's resources.
 */
public final class ResId {
    public static final int videoview = R.id.videoview;
    public static final int seekbar_video = R.id.seekbar_video;
    public static final int tv_current_time = R.id.tv_current_time;
    public static final int tv_duration = R.id.tv_duration;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int iv_pre = R.id.iv_pre;
    public static final int iv_next = R.id.iv_next;
    public static final int iv_play_pause = R.id.iv_play_pause;
    public static final int iv_switch = R.id.iv_switch;
    public static final int iv_close = R.id.iv_close;
    public static final int ll_control_player = R.id.ll_control_player;
    /**
     * The name must match the id spelled in the layout resource, because R.id.ll_loding is
     * generated from that spelling.
     */
    public static final int ll_loding = R.id.ll_loding;
    public static final int flag_img = R.id.flag_img;
    public static final int layout_net_error = R.id.layout_net_error;
}
