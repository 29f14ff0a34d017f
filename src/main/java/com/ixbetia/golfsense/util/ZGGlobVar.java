package com.ixbetia.golfsense.util;

import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;

/**
 * The app-wide state under its older names; every member reads or writes GlobalState.
 */
public class ZGGlobVar {

    private static final ZGGlobVar instance = new ZGGlobVar();

    public static ZGGlobVar sharedInstance() {
        return instance;
    }

    public ZGUsersBean getCurrent_user() {
        return GlobalState.getInstance().getCurrentUser();
    }

    public ZGClubsBean getCurrentClub() {
        return GlobalState.getInstance().getCurrentClub();
    }

    /**
     * The last value handed to GL2JNILogic.setActor, which held the club length in the golf
     * version and holds the service court here (as SceneRenderer passes it).
     */
    public int getClubLength() {
        return GlobalState.getInstance().getServiceCourt();
    }

    public long getSwingId() {
        return GlobalState.getInstance().getSwingId();
    }

    /**
     * The pro swing shown for comparison: GlobalState's comparison swing.
     */
    public long getProSwingId() {
        return GlobalState.getInstance().getComparisonSwingId();
    }

    public void setProSwingId(long swingId) {
        GlobalState.getInstance().setComparisonSwingId(swingId);
    }

    /**
     * Comparing with a pro swing: GlobalState's locked state, which a comparison swing sets.
     */
    public boolean isProMode() {
        return GlobalState.getInstance().isLocked();
    }

    public void setProMode(boolean proMode) {
        GlobalState.getInstance().setLocked(proMode);
    }

    public boolean isMetric() {
        return GlobalState.getInstance().isMetric();
    }
}
