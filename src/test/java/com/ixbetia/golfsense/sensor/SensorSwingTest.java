package com.ixbetia.golfsense.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Swings from the sensor: a live 3-D serve, the shots of a play session, the swings stored on the
 * sensor, and the sensor's button.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorSwingTest {
    final SensorRig rig = new SensorRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    /** A serve of 50 samples: the racquet turns about x, fastest (peak dps) halfway. */
    static short[][] serve(int peak) {
        short[][] s = new short[50][];
        for (int k = 0; k < 50; k++) {
            s[k] = new short[]{0, 0, 83, (short) (peak * Math.sin(Math.PI * k / 49)), 0, 0};
        }
        return s;
    }

    static List<?> rows(String table, String where, String... args) {
        DatabaseManager db = DatabaseManager.getInstance();
        return "feeds".equals(table) ? db.queryFeeds(where, args, null) : db.querySwings(where, args, null);
    }

    @Test
    public void liveServeBecomesSwingWithOriginsAndFeed() throws Exception {
        rig.sensor(65, 3, 5, 1);
        HomeActivity home = rig.openHome(1);
        home.getMenuFragments().showServeHistory(0);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        shadowOf(rig.app).clearStartedServices();

        rig.sensor.serve(serve(1500));
        rig.waitFor("swing row", () -> !rows("swings", "user_id = ?", "" + rig.user.get__id()).isEmpty());
        ZGSwingsBean swing = (ZGSwingsBean) rows("swings", "user_id = ?", "" + rig.user.get__id()).get(0);
        // head speed at the fastest sample: gyro in rad/s times the club length, in km/h
        ZGClubsBean club = GlobalState.getInstance().getCurrentClub() != null ? GlobalState.getInstance().getCurrentClub()
                : DatabaseManager.getInstance().getPgaClubs().get(0);
        double fastest = 0;
        for (short[] s : serve(1500)) fastest = Math.max(fastest, s[3]);
        assertEquals(Math.toRadians(fastest) * club.getLength() / 100.0 * 3.6, swing.getImpact_vel(), 0.01);
        // one origin record per sample, the feed entry, and the sync started by the broadcast
        rig.waitFor("feed", () -> !rows("feeds", "related_object_id = ?", "" + swing.getL_id()).isEmpty());
        assertEquals(50, DatabaseManager.getInstance().queryOriginsBySwingId(swing.getL_id(), null).size());
        assertEquals(200, ((ZGAction_feedsBean) rows("feeds", "related_object_id = ?", "" + swing.getL_id()).get(0)).getAction_type());
        rig.waitFor("sync", () -> {
            Intent started = shadowOf(rig.app).peekNextStartedService();
            return started != null && started.getComponent().getClassName().equals(SyncService.class.getName());
        });
    }
}
