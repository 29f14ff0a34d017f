/*
 * Checks the scoring rules and data builders behind the session report under Robolectric: the
 * static score functions and level bands of SessionReportScoreData, the comment resources
 * SessionReportPresenter picks, and the session and bar-chart summaries built from swings stored
 * through DatabaseManager. Each data test first stores a user with user(), then that user's swings
 * with swing(), then builds a summary and compares its figures. The presenter's static
 * lastStartTime is set by one test and put back to 0 before that test ends.
 */
package com.ixbetia.golfsense.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.AnalysisData;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.presenters.SessionReportPresenter;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the session report rests on: score tables, score levels and the comments they pick,
 * ball-spin levels, rallies, and the bar chart series.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * Shared base time in milliseconds: every swing's id and creation time is SESSION plus an
     * offset, and its group_id is SESSION, which is also the session id passed to initSessionData.
     */
    private static final long SESSION = 1700000000000L;

    private DatabaseManager db;
    /**
     * Id of the user most recently stored by user(); swing() stamps new swings with it, so user()
     * has to run before the swings it owns are built.
     */
    private int userId;

    @Before
    public void setUp() {
        StaticState.reset();
        // DatabaseManager is a singleton, fetched again after the reset for each test.
        db = DatabaseManager.getInstance();
    }

    @Test
    public void intensityTablesScoreFirstAndLaterSessions() {
        // first session: 250 shots score 85 and 22 min of play 80, half each
        assertEquals(82.5, SessionReportScoreData.getIntensityScoreFirstSession(250, 22, 1, 2), 1e-9);
        // a doubles match (sport 2, mode 2) needs fewer shots than practice for the same score
        assertEquals(95, SessionReportScoreData.getIntensitySwingScoreFirstSession(200, 2, 2), 1e-9);
        // The same 200 shots score 95 in doubles match mode but only 85 in practice mode 1.
        assertEquals(85, SessionReportScoreData.getIntensitySwingScoreFirstSession(200, 2, 1), 1e-9);
        // later sessions: under 30 min the gap to the best counts, from 30 min on a floor of 90
        assertEquals(82, SessionReportScoreData.getIntensityTimeScoreNotFirstSession(22, 25), 1e-9);
        // At 30 minutes the floor of 90 applies even though the best time is 100 minutes.
        assertEquals(90, SessionReportScoreData.getIntensityTimeScoreNotFirstSession(30, 100), 1e-9);
        // The first-session time table also takes fractional minutes: 9.4 scores 65.
        assertEquals(65, SessionReportScoreData.getIntensityTimeScoreFirstSession(9.4), 1e-9);
    }

    @Test
    public void scoreLevelsAndCommentsFollowTheirBands() {
        // levels: rounded, clamped to 0..100; 87 and up green, 76 and up yellow, else red
        assertEquals(1, SessionReportScoreData.getScoreLevel(86.5));
        // 86.4 rounds to 86, one short of the green band, so it is yellow (2); 86.5 rounds up to
        // 87 and is green.
        assertEquals(2, SessionReportScoreData.getScoreLevel(86.4));
        // Out-of-range scores are clamped first: 130 counts as 100 and is green, -5 counts as 0
        // and is red.
        assertEquals(1, SessionReportScoreData.getScoreLevel(130));
        assertEquals(3, SessionReportScoreData.getScoreLevel(-5));

        // The presenter is built bare, with no view, only to call its comment pickers.
        SessionReportPresenter comments = new SessionReportPresenter();
        // The speed comment changes exactly at 85: 85 picks strSession_score_8 and 84.9
        // strSession_score_9.
        assertEquals(R.string.strSession_score_8, comments.getSpeedLevel(85));
        assertEquals(R.string.strSession_score_9, comments.getSpeedLevel(84.9));
        // two variants in a band: the session's start time picks one by its parity
        SessionReportPresenter.lastStartTime = 1000;
        // An even start time picks the first variant of the 97 band, an odd one the second.
        assertEquals(R.string.strSession_score_1, comments.getSpeedLevel(97));
        SessionReportPresenter.lastStartTime = 1001;
        assertEquals(R.string.strSession_score_2, comments.getSpeedLevel(97));
        // The start time is static, so it is reset here to keep it out of later tests.
        SessionReportPresenter.lastStartTime = 0;
        // consistency and power comments: above 87, 76 to 87, below 76
        assertEquals(R.string.strConsistency_score_1, comments.getPowerLevel(87.5));
        // getPowerLevel picks from the strConsistency_score resources, getConsistencyLevel from
        // strPower_score and getSpinLevel from strIntensity_score; exactly 87 is the middle band
        // in each.
        assertEquals(R.string.strConsistency_score_2, comments.getPowerLevel(87));
        assertEquals(R.string.strPower_score_2, comments.getConsistencyLevel(87));
        assertEquals(R.string.strPower_score_3, comments.getConsistencyLevel(75.9));
        assertEquals(R.string.strIntensity_score_2, comments.getSpinLevel(87));
    }

    @Test
    public void ballSpinLevelFollowsGenderStrokeAndServe() {
        // Gender 0 is the man; the swings below carry his id.
        user(0);
        // forehand topspin, backhand slice, serve of a man
        db.insertSwings(swing(0, 2, 30, 0));
        db.insertSwings(swing(1, 0, 30, 1000));
        // Serve spin 85 counts as high, while forehand topspin and backhand slice at 30 are median
        // for him.
        db.insertSwings(swing(0, 3, 85, 2000));
        SessionReportData.Session man = SessionReportData.initSessionData(SESSION, userId).getSession();
        assertEquals(SessionReportData.BALL_SPIN_MEDIAN, man.getSwings().getForehand().getTopspin_spin());
        assertEquals(SessionReportData.BALL_SPIN_MEDIAN, man.getSwings().getBackhand().getSlice_spin());
        assertEquals(SessionReportData.BALL_SPIN_HIGH, man.getSwings().getServe().getServe_spin());

        // the same forehand is high for a woman; under 8 is low for everyone
        user(1);
        // A second user with the same SESSION group: her report holds only her swings, since the
        // man's stored ones carry another user id.
        db.insertSwings(swing(0, 2, 30, 0));
        // A backhand slice spin of 7 is under 8, so it is low.
        db.insertSwings(swing(1, 0, 7, 1000));
        SessionReportData.Session woman = SessionReportData.initSessionData(SESSION, userId).getSession();
        assertEquals(SessionReportData.BALL_SPIN_HIGH, woman.getSwings().getForehand().getTopspin_spin());
        assertEquals(SessionReportData.BALL_SPIN_LOW, woman.getSwings().getBackhand().getSlice_spin());
    }

    @Test
    public void ralliesSplitOnGapsOfFiveSeconds() {
        user(0);
        // Swings at 0, 2, 9 and 10 s leave gaps of 2, 7 and 1 s; only the 7 s gap is over five
        // seconds and starts a new rally.
        for (long at : new long[]{0, 2000, 9000, 10000}) {
            db.insertSwings(swing(0, 2, 30, at));
        }
        SessionReportData.Session session = SessionReportData.initSessionData(SESSION, userId).getSession();
        // rallies 0-2 s and 9-10 s; the 7 s gap is not active time
        assertEquals(3, session.getActive_time());
        // Active time is the two rallies' spans, 2 + 1 = 3 s; total time runs from the first swing
        // to the last, 10 s.
        assertEquals(10, session.getTotal_time());
        // Each rally holds two swings; the longer one lasts 2 s.
        assertEquals(2, session.getLongest_rally_swings());
        assertEquals(2, session.getLongest_rally_time());
    }

    @Test
    public void barChartSeriesComeFromTheUsersSwingsInOrder() {
        user(0);
        ZGSwingsBean first = swing(0, 2, 30, 0);
        first.setBackswing_time(0.6);
        first.setUpswing_time(0.2);
        first.setStart_polar(40);
        first.setClub_posture(80);
        first.setClub_position(70);
        first.setScore(71.8);
        ZGSwingsBean second = swing(0, 2, 30, 1000);
        second.setBackswing_time(0.5);
        second.setStart_polar(50);
        second.setClub_posture(90);
        second.setClub_position(60);
        second.setScore(80);
        // Inserted out of time order, yet every series below puts the earlier swing first.
        db.insertSwings(second);
        db.insertSwings(first);

        AnalysisData bars = AnalysisData.initAnalyzeBarData(String.valueOf(userId));
        // tempo = backswing / upswing, 0 without an upswing time
        assertArrayEquals(new double[]{3, 0}, bars.getTempoData(), 1e-9);
        // 0.6 / 0.2 = 3 for the first swing, 0 for the second, which has no upswing time; (3 + 0)
        // / 2 = 1.5.
        assertEquals(1.5, bars.getAvgTempoData(), 1e-9);
        assertArrayEquals(new double[]{40, 50}, bars.getApexData(), 1e-9);
        // The plane average is (80 + 90) / 2 = 85 from club_posture; the hand-plane minimum is 60
        // from club_position.
        assertEquals(85, bars.getAvgPlaneData(), 1e-9);
        assertEquals(60, bars.getMinHandPlaneData(), 1e-9);
        // A score of 71.8 comes back as 71, cut down to a whole number rather than rounded; the
        // average is also returned as the whole number 75.
        assertArrayEquals(new double[]{71, 80}, bars.getScore(), 1e-9);
        assertEquals(75, bars.getAvgScore());

        // userId + 1 owns no swings, so the series are empty and the maxima read 0.
        AnalysisData none = AnalysisData.initAnalyzeBarData(String.valueOf(userId + 1));
        assertEquals(0, none.getTempoData().length);
        assertEquals(0, none.getMaxImpactSpeedData(), 1e-9);
    }

    /**
     * Stores a user whose email is built from the gender, so two users in one test differ, then
     * reads back the generated _id by that email.
     */
    private void user(int gender) {
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("player" + gender + "@mail.example");
        user.setGender(gender);
        db.insertUsers(user);
        userId = db.queryUserOne("email = ? ", new String[]{user.getEmail()}, null).get__id();
    }

    /**
     * Builds an unsaved swing of the current user at SESSION + at ms, grouped under SESSION, with
     * side, type and ball spin set; the caller inserts it.
     */
    private ZGSwingsBean swing(int side, int type, double spin, long at) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(userId);
        swing.setL_id(SESSION + at);
        swing.setClient_created(SESSION + at);
        swing.setGroup_id(SESSION);
        swing.setSwing_side(side);
        swing.setSwing_type(type);
        swing.setBall_spin(spin);
        return swing;
    }
}
