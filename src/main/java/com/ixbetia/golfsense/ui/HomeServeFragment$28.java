/*
 * Runnable that shows two swings together in the 3D view. It selects model 1 and loads motion into
 * slot 0 and motion2 into slot 1, passing each its own arrays and hand. Both share the user's
 * height and the current club length. The animation is played only after both are loaded.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.util.ZGGlobVar;

class HomeServeFragment$28 implements Runnable {
    final HomeServeFragment fragment;
    final long swingId;
    final MotionData motion;
    final MotionData motion2;

    HomeServeFragment$28(final HomeServeFragment fragment, final long swingId, final MotionData motion, final MotionData motion2) {
        this.fragment = fragment;
        this.swingId = swingId;
        this.motion = motion;
        this.motion2 = motion2;
    }

    public void run() {
        // The swing is queried by its ID before any 3D call is made.
        DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[] { Long.toString(this.swingId) }, null);
        GL2JNILogic.translateCameraSmooth(10.0f, false);
        GL2JNILogic.setModel(1);
        // Club length is the current club's length divided by 100, so 105 becomes 1.05. It stays 0
        // when no club is selected.
        float clubLength = 0.0f;
        final ZGClubsBean club = ZGGlobVar.sharedInstance().getCurrentClub();
        if (club != null) {
            clubLength = (float)(club.getLength() / 100.0);
        }
        // Slot 0 holds the first motion. Both calls pass user height divided by 100 and the same
        // clubLength.
        GL2JNILogic.setSwingData(this.motion.clubHeadData, this.motion.clubHeadDataLength, this.motion.impactIndex, this.motion.handData, this.motion.handDataLength, this.motion.timeInterval, this.motion.hand, 0, ZGGlobVar.sharedInstance().getCurrent_user().getHeight() / 100.0, 0, clubLength, this.motion.matrix, this.motion.matrixLength, this.motion.highIndex, this.motion.area);
        // Slot 1 holds the second motion with its own hand value. Loading both before
        // playAnimation keeps the two swings in step from the first frame.
        GL2JNILogic.setSwingData(this.motion2.clubHeadData, this.motion2.clubHeadDataLength, this.motion2.impactIndex, this.motion2.handData, this.motion2.handDataLength, this.motion2.timeInterval, this.motion2.hand, 0, ZGGlobVar.sharedInstance().getCurrent_user().getHeight() / 100.0, 1, clubLength, this.motion2.matrix, this.motion2.matrixLength, this.motion2.highIndex, this.motion2.area);
        this.fragment.playAnimation();
        HomeServeFragment.getGlView().refreshScene();
    }
}
