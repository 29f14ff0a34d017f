package com.ixbetia.videoplayer;

import com.ixbetia.ztennis.R;

/**
 * Layouts of the video player, taken from the app's resources.
 */
public final class ResLayout {
    public static final int activity_video_player = R.layout.activity_video_player;
}
