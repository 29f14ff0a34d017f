/*
 * Drives the rating prompt through AppRatingUtils. incrementPromptCount raises the app-launch
 * count kept in SettingsPrefs, and the other two increments show up in GlobalState's zoneIndex and
 * courtIndex. shouldShowRatingPrompt decides from these counts, from state.ready and from the
 * stored rating time. A stored rating time also decides whether the increments count at all.
 */
package com.ixbetia.golfsense.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App starts (LaunchActivity), watched training videos and saved sessions are counted, and the
 * rating prompt shows when the menu opens once there are enough of them.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private Context context;
    private GlobalState state;

    @Before
    public void setUp() {
        // Clears shared static state, so the GlobalState counters asserted below start from zero
        // in each test.
        StaticState.reset();
        context = RuntimeEnvironment.getApplication();
        state = GlobalState.getInstance();
    }

    @Test
    public void promptShowsFromTheSecondStartAfterThreeTrainingVideos() {
        AppRatingUtils.incrementPromptCount(context);
        for (int i = 0; i < 3; i++) {
            AppRatingUtils.incrementLaunchCount(context);
        }
        // After one start and three counted videos the prompt stays hidden. The second start below
        // is what turns it on.
        assertFalse(AppRatingUtils.shouldShowRatingPrompt(context));

        AppRatingUtils.incrementPromptCount(context);

        // Two incrementPromptCount calls have raised the stored app-launch count to 2.
        assertEquals(2, SettingsPrefs.getAppLaunch(context));
        assertTrue(AppRatingUtils.shouldShowRatingPrompt(context));
    }

    @Test
    public void countersMustPassTwoAndSessionsCountOnlyWhenReady() {
        SettingsPrefs.setAppLaunch(context, 2);
        for (int i = 0; i < 2; i++) {
            AppRatingUtils.incrementLaunchCount(context);
        }
        for (int i = 0; i < 3; i++) {
            AppRatingUtils.incrementSessionCount(context);
        }
        // Two starts, two counted videos and three sessions are still not enough while state.ready
        // is false.
        assertFalse(AppRatingUtils.shouldShowRatingPrompt(context));

        state.ready = true;

        // Setting ready alone turns the answer to true, so the three sessions count toward the
        // prompt only once ready is set.
        assertTrue(AppRatingUtils.shouldShowRatingPrompt(context));
    }

    @Test
    public void afterRateNowNothingIsCountedAndThePromptStaysAway() {
        SettingsPrefs.setAppLaunch(context, 2);
        // With this rating time stored, neither count moves, unlike the times at least thirteen
        // days old in the next test.
        SettingsPrefs.setRatingTime(context, 1L);

        AppRatingUtils.incrementPromptCount(context);
        AppRatingUtils.incrementLaunchCount(context);
        assertEquals(2, SettingsPrefs.getAppLaunch(context));
        assertEquals(0, state.zoneIndex);

        // even with the counters past two, a rated app does not ask again
        state.zoneIndex = 3;
        assertFalse(AppRatingUtils.shouldShowRatingPrompt(context));
    }

    @Test
    public void afterNotNowCountingWaitsFourteenDays() {
        // Thirteen days after the stored rating time nothing is counted: the launch pref and both
        // GlobalState counters stay at 0.
        SettingsPrefs.setRatingTime(context, System.currentTimeMillis() - 13 * DAY);
        AppRatingUtils.incrementPromptCount(context);
        AppRatingUtils.incrementLaunchCount(context);
        AppRatingUtils.incrementSessionCount(context);
        assertEquals(0, SettingsPrefs.getAppLaunch(context));
        assertEquals(0, state.zoneIndex + state.courtIndex);

        // At fifteen days, past the fourteen-day wait, each of the three calls adds one to its own
        // count.
        SettingsPrefs.setRatingTime(context, System.currentTimeMillis() - 15 * DAY);
        AppRatingUtils.incrementPromptCount(context);
        AppRatingUtils.incrementLaunchCount(context);
        AppRatingUtils.incrementSessionCount(context);

        assertEquals(1, SettingsPrefs.getAppLaunch(context));
        assertEquals(1, state.zoneIndex);
        assertEquals(1, state.courtIndex);
    }
}
