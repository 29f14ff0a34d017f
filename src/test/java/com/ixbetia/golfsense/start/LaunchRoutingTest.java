/*
 * Drives the app's start-up routing under Robolectric: each test resets shared state, arranges
 * stored users, the current user in GlobalState and flags in SettingsPrefs, then starts
 * LaunchActivity through launch() and reads the next activity it started. storeUser() inserts a
 * users row and makes it current, which is how tests create the signed-in case. Background tasks
 * run inline and the main looper is drained once, so the routing has already happened by the time
 * the started intent is read. The last test drives the account screen's buttons with Touch.tap and
 * checks the intents and view flips they cause.
 */
package com.ixbetia.golfsense.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ViewFlipper;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.ui.AccountAddFragment;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.ChoosePathIntoActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.LaunchActivity;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.ui.activities.UpgradeMultiplayerActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start: LaunchActivity counts the stored users and routes to the account screen, the
 * home screen, the multi-user upgrade or the unfinished registration; the account screen's
 * buttons lead on to registration, the login panel and the demo tour.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    /**
     * Application context from Robolectric, used to read and set the SettingsPrefs flags that
     * steer routing.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Called only for its effect; the returned shared server is not kept here.
        BackendServer.shared();
        // Resets the app's static state before every test, so routing starts from the same point
        // each time.
        StaticState.reset();
        // flipped is a static field, so it outlives each activity and is cleared here to keep the
        // account screen from starting in a state left by an earlier test.
        AccountAddFragment.flipped = false;
        context = RuntimeEnvironment.getApplication();
        // background work runs at once (LaunchActivity's count and 500 ms wait included)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Stores a users row and makes it the current user, as a sign-in does. */
    static ZGUsersBean storeUser(String email) {
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail(email);
        user.setFname("Sam");
        user.setLname("Lee");
        // insertUsers returns a URI whose last path segment is the new row id; parsing it gives
        // the bean its local _id, e.g. a URI ending in 2 gives id 2.
        user.set__id(Integer.parseInt(DatabaseManager.getInstance().insertUsers(user).getLastPathSegment()));
        // Mirrors a sign-in, so code reading GlobalState sees this user as current.
        GlobalState.getInstance().setCurrentUser(user);
        return user;
    }

    /** Starts the app as the launcher does and returns the activity it leads to. */
    private Intent launch(LaunchActivity[] out) {
        // setup() runs the activity through create, start and resume, as a launcher start would.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Draining the main looper runs whatever the inline background work posted back, so the
        // routing decision is made before the next activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // out is optional: callers pass a one-element array when they also need the LaunchActivity
        // itself, to check isFinishing or feed it a result, and null otherwise.
        if (out != null) {
            out[0] = launch;
        }
        // Returns null if nothing was started, in which case the callers' getComponent() calls
        // fail the test.
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensTheAccountScreenAndFinishes() {
        LaunchActivity[] launch = new LaunchActivity[1];
        Intent next = launch(launch);

        // With no user stored by the test, routing lands on the account screen and marks it as
        // reached from the start.
        assertEquals(AccountAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_FROM_DUMMYSTART", false));
        assertTrue(launch[0].isFinishing());
        // the start is counted for the rating prompt
        assertEquals(1, SettingsPrefs.getAppLaunch(context));
    }

    @Test
    public void storedUserOpensHomeOnTheDashboardAndTheDemoUserOnHistory() {
        storeUser("sam@mail.test");
        // Reset again after storing, so the launch runs as a new start over the stored row.
        StaticState.reset();

        Intent next = launch(null);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_DASH", next.getAction());
        // The bit test passes for any flag set that includes FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Making the database's PGA user current makes the same launch pick the history action
        // instead of the dashboard.
        GlobalState.getInstance().setCurrentUser(DatabaseManager.getInstance().getPgaUser());
        assertEquals("ACTION_PGA_HISTORY", launch(null).getAction());
    }

    @Test
    public void upgradeFlagWithTwoUsersAsksWhichToKeepThenRoutesOn() {
        storeUser("sam@mail.test");
        // The flag together with two users, the stored one and the demo user, is what sends the
        // launch to the upgrade screen.
        SettingsPrefs.setNeedUpgradeMultiUser(context, true);
        LaunchActivity[] launch = new LaunchActivity[1];

        Intent upgrade = launch(launch);
        assertEquals(UpgradeMultiplayerActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(1, shadowOf(launch[0]).getNextStartedActivityForResult().requestCode);

        // receiveResult matches the upgrade intent back to request code 1 and delivers RESULT_OK
        // to the launch activity, which then clears the flag and moves on to home.
        shadowOf(launch[0]).receiveResult(upgrade, Activity.RESULT_OK, null);
        assertFalse(SettingsPrefs.isNeedUpgradeMultiUser(context));
        assertEquals(HomeActivity.class.getName(), shadowOf(launch[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheFlagHomeOpensAndAnUnfinishedRegistrationResumes() {
        // the demo user and the current one, but no upgrade flag: straight on
        storeUser("sam@mail.test");
        // Without the flag, the two users alone do not trigger the upgrade screen.
        assertEquals(HomeActivity.class.getName(), launch(null).getComponent().getClassName());

        // setUpgrading marks an unfinished registration; the next start resumes it in
        // RegisterActivity with the no-goal login action instead of opening home.
        SettingsPrefs.setUpgrading(context, true);
        Intent next = launch(null);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_FROM_LOGIN_NO_GOAL", next.getAction());
    }

    @Test
    public void accountScreenOpensRegistrationLoginPanelAndDemoTour() {
        // Built with the same extra LaunchActivity sets, so the screen starts as it does after a
        // fresh install.
        AccountAddActivity activity = Robolectric.buildActivity(AccountAddActivity.class,
                new Intent().putExtra("KEY_FROM_DUMMYSTART", true)).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AccountAddFragment);

        // Register leads to ChoosePathIntoActivity, not straight to RegisterActivity.
        Touch.tap(activity.findViewById(R.id.account_Register));
        assertEquals(ChoosePathIntoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ViewFlipper flipper = activity.findViewById(R.id.account_viewFlipper);
        // Login flips the ViewFlipper to its second view without starting an activity, and the
        // cancel button flips it back to the first.
        Touch.tap(activity.findViewById(R.id.account_Login));
        assertEquals(R.id.account_view_02, flipper.getCurrentView().getId());
        Touch.tap(activity.findViewById(R.id.reg_login_cancle));
        assertEquals(R.id.account_view_01, flipper.getCurrentView().getId());

        // No user is current before the tour, so the checks below show that the tour itself picks
        // the demo user with local id 1 and a club owned by that user.
        assertNull(GlobalState.getInstance().getCurrentUser());
        Touch.tap(activity.findViewById(R.id.account_explore));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ACTION_PGA_HISTORY", home.getAction());
        assertEquals(1, GlobalState.getInstance().getCurrentUser().get__id());
        assertEquals(1, GlobalState.getInstance().getCurrentClub().getUser_id());
        // the demo user stays current for the next start
        StaticState.reset();
        assertEquals(1, GlobalState.getInstance().getCurrentUser().get__id());
    }
}
