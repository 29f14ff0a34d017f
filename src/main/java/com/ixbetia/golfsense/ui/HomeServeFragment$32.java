/*
 * Dialog button listener that switches the app into pro mode for a matching reference swing. It
 * reads the current swing's row, then looks up swings with the same club_type_1 and hand for
 * user_id 1. If one exists, its ID becomes the pro swing ID and pro mode is turned on. The dialog
 * is closed in every case.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ZGGlobVar;

import java.util.List;

class HomeServeFragment$32 implements View.OnClickListener {
    final HomeServeFragment fragment;
    final AlertDialog dialog;

    HomeServeFragment$32(final HomeServeFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        String s = "";
        // The pro swing ID is preferred when pro mode is on and it is positive; otherwise a
        // positive regular swing ID is used. If neither is positive, s stays empty.
        if (ZGGlobVar.sharedInstance().isProMode() && Long.toString(ZGGlobVar.sharedInstance().getProSwingId()) != null && ZGGlobVar.sharedInstance().getProSwingId() > 0L) {
            s = Long.toString(ZGGlobVar.sharedInstance().getProSwingId());
        }
        else if (Long.toString(ZGGlobVar.sharedInstance().getSwingId()) != null && ZGGlobVar.sharedInstance().getSwingId() > 0L) {
            s = Long.toString(ZGGlobVar.sharedInstance().getSwingId());
        }
        if (!TextUtils.isEmpty(s)) {
            final List<ZGSwingsBean> swings = DatabaseManager.getInstance().querySwings("l_id =? ", new String[] { s }, null);
            ZGSwingsBean zgSwingsBean = null;
            // Only the first row for this ID is used; a null or empty result leaves zgSwingsBean
            // null.
            if (swings != null) {
                if (swings.size() > 0) {
                    zgSwingsBean = swings.get(0);
                }
            }
            // The second query runs only when the current swing was found. It matches club_type_1
            // and hand taken from that swing, with user_id fixed to "1".
            final List<ZGSwingsBean> swings2 = zgSwingsBean == null ? null : DatabaseManager.getInstance().querySwings("club_type_1 =?  and user_id =?  and hand =? ", new String[] { Integer.toString(zgSwingsBean.getClub_type_1()), "1", Integer.toString(zgSwingsBean.getHand()) }, null);
            // If no matching swing exists, pro mode and the pro swing ID keep their previous
            // values.
            if (swings2 != null && swings2.size() > 0) {
                // When several rows match, the first one returned becomes the pro swing.
                final ZGSwingsBean zgSwingsBean2 = swings2.get(0);
                ZGGlobVar.sharedInstance().setProMode(true);
                ZGGlobVar.sharedInstance().setProSwingId(zgSwingsBean2.getL_id());
                LogUtil.i(HomeServeFragment.TAG, "swing_hand= " + zgSwingsBean.getHand() + " =pga_hand= " + zgSwingsBean2.getHand());
            }
        }
        this.dialog.dismiss();
    }
}
