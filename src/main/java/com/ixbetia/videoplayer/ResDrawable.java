/*
 * Each constant here holds the same int as the R.drawable field of the same name in the app's R
 * class. Player code can therefore name its six button images from this package.
 */
package com.ixbetia.videoplayer;

import com.ixbetia.ztennis.R;

/**
 * Button images of the video player, taken from the app's resources.
 */
public final class ResDrawable {
    public static final int common_video_play = R.drawable.common_video_play;
    public static final int common_video_pause = R.drawable.common_video_pause;
    public static final int common_video_previous = R.drawable.common_video_previous;
    public static final int common_video_next = R.drawable.common_video_next;
    public static final int common_video_fullscreen = R.drawable.common_video_fullscreen;
    public static final int common_video_zoomin = R.drawable.common_video_zoomin;
}
