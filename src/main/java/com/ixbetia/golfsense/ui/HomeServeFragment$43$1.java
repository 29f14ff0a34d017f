/*
 * Runs on the GL thread to hand one loaded swing to the native renderer and start playback. It
 * moves the camera and selects model 0. It then scales the current club's length and the current
 * user's height by 1/100 and passes them with the motion arrays to GL2JNILogic.setSwingData.
 * Finally it starts the fragment's animation and switches the GL view to continuous rendering.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;

class HomeServeFragment$43$1
    implements Runnable
{

    final HomeServeFragment$43 owner;
    final MotionData data;

    @Override
    public void run()
    {
        // A null motion, for example when no data could be loaded, leaves the renderer untouched.
        if (data != null)
        {
            GL2JNILogic.translateCameraSmooth(10F, false);
            GL2JNILogic.setModel(0);
            DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[] {
                Long.toString(GlobalState.getInstance().getSwingId())
            }, null);
            ZGClubsBean club = GlobalState.getInstance().getCurrentClub();
            float f;
            double d;
            if (club != null)
            {
                // The club length is divided by 100: a length of 120 is passed as 1.2f.
                f = (float)((double)club.getLength() / 100D);
            } else
            {
                // With no current club, 0 is passed as the length.
                f = 0.0F;
            }
            // The user's height is divided by 100 the same way: 180 becomes 1.8.
            d = (double)GlobalState.getInstance().getCurrentUser().getHeight() / 100D;
            GL2JNILogic.setSwingData(data.clubHeadData, data.clubHeadDataLength, data.impactIndex, data.handData, data.handDataLength, data.timeInterval, data.hand, 0, d, 0, f, data.matrix, data.matrixLength, data.highIndex, data.area);
            // Playback starts only after setSwingData, so the animation runs over the new swing.
            owner.fragment.playAnimation();
            HomeServeFragment.getGlView().setContinuousRender();
        }
    }

    HomeServeFragment$43$1(HomeServeFragment$43 param1, MotionData motiondata)
    {
        owner = param1;
        data = motiondata;
    }
}
