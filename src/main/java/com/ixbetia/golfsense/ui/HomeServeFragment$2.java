/*
 * Runnable that sets up the 3D actor from the current user's handedness, height and club length,
 * then starts the animation and redraws the GL scene.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.util.ZGGlobVar;

class HomeServeFragment$2 implements Runnable {
    final HomeServeFragment fragment;

    HomeServeFragment$2(final HomeServeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Height is divided by 100, so a stored 175 is passed as 1.75.
        GL2JNILogic.setActor(ZGGlobVar.sharedInstance().getCurrent_user().getIs_left_handed(), 0, ZGGlobVar.sharedInstance().getCurrent_user().getHeight() / 100.0, 0, ZGGlobVar.sharedInstance().getClubLength());
        this.fragment.playAnimation();
        HomeServeFragment.glView.refreshScene();
    }
}
