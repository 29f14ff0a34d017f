package com.ixbetia.golfsense.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.GLSceneView;
import com.ixbetia.golfsense.ui.HomeTrackFragment;
import com.ixbetia.golfsense.ui.SweetPointView;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The sweet spots of the track swing detail (HomeTrackFragment): where a play session's shots hit
 * the strings, for the stroke and shot kind picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SweetSpotTest {
    private static final long SESSION = 1700000000000L;

    private int userId;
    private HomeTrackFragment track;

    @Before
    public void setUp() {
        StaticState.reset();
        GLSceneView.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseManager db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example");
        db.insertUsers(user);
        ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
        userId = stored.get__id();
        GlobalState.getInstance().setCurrentUser(stored);
        // backhands: slice at the centre, topspin and slice on the right (region 1); then three
        // forehand topspins, a serve and a smash
        db.insertSwings(swing(1, 0, 0, 0));
        db.insertSwings(swing(1, 2, 1, 1000));
        db.insertSwings(swing(1, 0, 1, 2000));
        db.insertSwings(swing(0, 2, 0, 3000));
        db.insertSwings(swing(0, 2, 0, 4000));
        db.insertSwings(swing(0, 2, 2, 5000));
        db.insertSwings(swing(0, 3, 0, 6000));
        db.insertSwings(swing(0, 4, 0, 7000));
    }

    private ZGSwingsBean swing(int side, int type, int region, long at) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(userId);
        swing.setL_id(SESSION + at);
        swing.setClient_created(SESSION + at);
        swing.setStamp_time((int) (at / 10));
        swing.setGroup_id(SESSION);
        swing.setSwing_side(side);
        swing.setSwing_type(type);
        swing.setImpact_region(region);
        swing.setPower(60);
        swing.setRacket_speed(60);
        return swing;
    }

    /** The track page after the session's last shot; the backhand slice of the pie is tapped. */
    private void openBackhand() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.showTrackFragment();
        ShadowLooper.idleMainLooper();
        track = home.getMenuFragments().getTrackFragment();
        GlobalState.getInstance().setLastSwingId(SESSION + 7000);
        Intent swing = new Intent("tennis.action_golfsense_swing_happen");
        swing.putExtra("swing_id", SESSION + 7000);
        home.sendBroadcast(swing);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the first-use guide lies over the page until the user taps through it
        View guide = track.getView().findViewById(R.id.overLayView_container);
        for (int i = 0; i < 10 && guide.isShown(); i++) {
            Touch.tap(guide);
        }
        Touch.tap(track.getView().findViewById(R.id.switch_home_view_btn));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // backhand is the first slice from twelve o'clock (3 of 8 shots): a tap at half past one
        View pie = track.getView().findViewById(R.id.pieChart);
        float r = Math.min(pie.getWidth(), pie.getHeight()) / 2f;
        long t = SystemClock.uptimeMillis();
        float x = pie.getWidth() / 2f + r * 0.5f, y = pie.getHeight() / 2f - r * 0.5f;
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private View sweet(int id) {
        return track.getView().findViewById(R.id.pie_child_sweetSpot_layout).findViewById(id);
    }

    /** Centre, right, top, left, bottom scales, then the same counts, as the view holds them. */
    private String shown() {
        SweetPointView v = (SweetPointView) sweet(R.id.sweetPointView);
        StringBuilder s = new StringBuilder();
        for (String f : new String[]{"centerValue", "rightValue", "topValue", "leftValue", "bottomValue"}) {
            s.append((int) (double) ReflectionHelpers.getField(v, f)).append(' ');
        }
        for (String f : new String[]{"centerIntValue", "rightIntValue", "topIntValue", "leftIntValue", "bottomIntValue"}) {
            s.append((int) ReflectionHelpers.getField(v, f)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void theBackhandSweetSpotsShowWhereTheSessionsBackhandsHit() {
        openBackhand();
        Touch.tap(track.getView().findViewById(R.id.pie_child_into_sweet_iv));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, track.getView().findViewById(R.id.pieChildSweet).getVisibility());
        assertEquals("33 67 0 0 0 1 2 0 0 0", shown());
        // the units button switches the view from shares to counts
        Touch.tap(sweet(R.id.pieChart_child_sweet_spot_units_btn));
        assertFalse(ReflectionHelpers.<Boolean>getField(sweet(R.id.sweetPointView), "showNumbers"));
    }

    @Test
    public void aShotKindFilterShowsOnlyThatKind() {
        openBackhand();
        Touch.tap(track.getView().findViewById(R.id.pie_child_into_sweet_iv));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Touch.tap(sweet(R.id.sweet_spot_slice));
        ShadowLooper.idleMainLooper();
        assertEquals("50 50 0 0 0 1 1 0 0 0", shown());

        Touch.tap(sweet(R.id.sweet_spot_topSpin));
        ShadowLooper.idleMainLooper();
        assertEquals("0 100 0 0 0 0 1 0 0 0", shown());

        // a new shot refreshes the page, which reopens the sweet spots on the kind picked
        Intent swing = new Intent("tennis.action_golfsense_swing_happen");
        swing.putExtra("swing_id", SESSION + 7000);
        track.getActivity().sendBroadcast(swing);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("0 100 0 0 0 0 1 0 0 0", shown());
    }
}
