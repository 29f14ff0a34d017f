/*
 * Runnable that clears the 3D view to an empty swing. It moves the camera, loads empty swing data
 * into both slots, resets the actor animation and refreshes the scene.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.util.ZGGlobVar;

class HomeServeFragment$23 implements Runnable {
    final HomeServeFragment fragment;

    HomeServeFragment$23(final HomeServeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        GL2JNILogic.translateCameraSmooth(10.0f, true);
        final ZGClubsBean club = ZGGlobVar.sharedInstance().getCurrentClub();
        // Club length is the current club's length divided by 100, so 68.5 becomes 0.685. It stays
        // 0 when no club is selected.
        float clubLength = 0.0f;
        if (club != null) {
            clubLength = (float)(club.getLength() / 100.0);
        }
        // The two calls differ only in the tenth argument, 0 then 1, so both slots receive empty
        // arrays and zero lengths.
        GL2JNILogic.setSwingData(new float[0], 0, 0, new float[0], 0, 0.0f, ZGGlobVar.sharedInstance().getCurrent_user().getIs_left_handed(), 0, ZGGlobVar.sharedInstance().getCurrent_user().getHeight() / 100.0, 0, clubLength, new float[0], 0, 0, 0);
        GL2JNILogic.setSwingData(new float[0], 0, 0, new float[0], 0, 0.0f, ZGGlobVar.sharedInstance().getCurrent_user().getIs_left_handed(), 0, ZGGlobVar.sharedInstance().getCurrent_user().getHeight() / 100.0, 1, clubLength, new float[0], 0, 0, 0);
        GL2JNILogic.resetActorAnim();
        HomeServeFragment.getGlView().refreshScene();
    }
}
