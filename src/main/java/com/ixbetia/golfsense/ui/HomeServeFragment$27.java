/*
 * Runnable that shows one recorded swing in the 3D view. It moves the camera, selects model 0,
 * loads the MotionData into slot 0, logs the user's grip position and the motion's hand, then
 * plays the animation and refreshes the scene.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ZGGlobVar;

class HomeServeFragment$27 implements Runnable {
    final HomeServeFragment fragment;
    /**
     * Supplies the club-head and hand arrays with their lengths, impact and high indices, time
     * interval, hand, matrix and area, all passed straight through to setSwingData.
     */
    final MotionData motion;
    final long swingId;

    HomeServeFragment$27(final HomeServeFragment fragment, final MotionData motion, final long swingId) {
        this.fragment = fragment;
        this.motion = motion;
        this.swingId = swingId;
    }

    public void run() {
        // Passes false here, whereas the clearing runnable HomeServeFragment$23 passes true.
        GL2JNILogic.translateCameraSmooth(10.0f, false);
        GL2JNILogic.setModel(0);
        float clubLength = 0.0f;
        DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[] { Long.toString(this.swingId) }, null);
        final ZGClubsBean club = ZGGlobVar.sharedInstance().getCurrentClub();
        // Club length is the current club's length divided by 100; it stays 0 when no club is set.
        if (club != null) {
            clubLength = (float)(club.getLength() / 100.0);
        }
        // Uses the hand stored in the motion rather than the user profile, and passes user height
        // divided by 100, so 180 becomes 1.8.
        GL2JNILogic.setSwingData(this.motion.clubHeadData, this.motion.clubHeadDataLength, this.motion.impactIndex, this.motion.handData, this.motion.handDataLength, this.motion.timeInterval, this.motion.hand, 0, ZGGlobVar.sharedInstance().getCurrent_user().getHeight() / 100.0, 0, clubLength, this.motion.matrix, this.motion.matrixLength, this.motion.highIndex, this.motion.area);
        LogUtil.i(HomeServeFragment.TAG, "[drawClubMotion] (int) ZGGlobVar.sharedInstance().getCurrent_user().getGrip_position()=" + (int)ZGGlobVar.sharedInstance().getCurrent_user().getGrip_position() + " hand =" + this.motion.hand);
        // The swing data is loaded before playAnimation, so playback starts with it in place.
        this.fragment.playAnimation();
        HomeServeFragment.getGlView().refreshScene();
    }
}
