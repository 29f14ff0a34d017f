/*
 * setUp inserts one user, reads it back by email and makes it GlobalState's current user, and the
 * totals methods count rows for that user. Tests write swings, origins and session reports through
 * the swing(), report() and sample() helpers and read them back through DatabaseManager.
 * loadClubMotion needs both a swing row and an origins string stored under the same l_id, and
 * returns null when either one is missing. The totals are checked against the shots, active time,
 * match type, result, year and month that report() and swing() set.
 */
package com.ixbetia.golfsense.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentUris;
import android.net.Uri;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Users, swings with their samples and session reports are written and read back through
 * DatabaseManager, and the profile totals are counted from them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    /** A session's id is its start time: 14 Nov 2023, in milliseconds. */
    private static final long SESSION = 1700000000000L;

    private DatabaseManager db;
    private int userId;

    @Before
    public void setUp() {
        StaticState.reset();
        db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example");
        Uri uri = db.insertUsers(user);
        ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
        // The id parsed from the insert's Uri must equal the stored row's _id, so both ways of
        // learning the new id agree.
        assertEquals(ContentUris.parseId(uri), stored.get__id());
        userId = stored.get__id();
        // The totals below are counted for GlobalState's current user, so it is set before any
        // test runs.
        GlobalState.getInstance().setCurrentUser(stored);
    }

    @Test
    public void storedSwingAndReportReadBackAndMakeTheProfileTotals() {
        // service_court 1 makes this swing a serve, and its l_id lies two seconds after the
        // session start.
        ZGSwingsBean serve = swing(userId, SESSION + 2000, 1, 11);
        db.insertSwings(serve);
        // two samples: the top (flag 0x40) then the impact (code 22)
        db.insertOrigins(serve.getL_id(), "3|1.0|" + sample(0.1, 64) + sample(0.3, 22));
        db.insertSessionReport(report(userId, 1, 1, 40, 11));

        MotionData motion = db.loadClubMotion(SESSION + 2000);
        // Two samples give six values, three per sample, and handData[3] is the first value of the
        // second sample, the 0.3 that sample() wrote as hand x.
        assertEquals(6, motion.handDataLength);
        assertEquals(0.3f, motion.handData[3], 0.0001f);
        assertEquals(0, motion.highIndex);
        assertEquals(1, motion.impactIndex);
        // report() sets session_id to SESSION, so the stored report is found by the start time.
        ZGSessionData read = db.querySessionReportOne("user_id = ? AND session_id = ? ",
                new String[]{String.valueOf(userId), String.valueOf(SESSION)}, null);
        assertEquals(SESSION, read.getSession_id());
        assertEquals(40, read.getTotal_shots());
        assertEquals("{\"session\":{\"client_id\":" + SESSION + "}}", read.getSession_report());

        // 40 shots of the session plus the serve
        assertEquals(41, db.getTotolSwings());
        // 600 is the active time that report() gives the single session, and the swing row has
        // none set.
        assertEquals(600, db.getTotalActiveTime());
        // getWAndL(1) returns {won, lost} for match type 1: the one singles report has result 1, a
        // win.
        assertArrayEquals(new long[]{1, 0}, db.getWAndL(1));
        // get(10) is month 11, since the list index is the month minus one: the 40 session shots
        // plus the serve make 41.
        assertEquals(41, db.getProfileLeftTime(2023).get(10));
    }

    @Test
    public void totalsCountOnlyTheCurrentUsersServesAndMatches() {
        db.insertSessionReport(report(userId, 1, 1, 40, 11));
        // a ground stroke is not a serve, and another player's rows are not counted
        db.insertSwings(swing(userId, SESSION + 3000, 0, 11));
        db.insertSwings(swing(userId + 1, SESSION + 4000, 1, 11));
        db.insertSessionReport(report(userId + 1, 1, 1, 100, 11));
        // a lost doubles match in January 2024
        ZGSessionData doubles = report(userId, 2, 2, 10, 1);
        doubles.setYear(2024);
        db.insertSessionReport(doubles);

        // 50 is the current user's 40 singles shots plus 10 doubles shots, with the ground stroke,
        // the other user's serve and their 100-shot report left out.
        assertEquals(50, db.getTotolSwings());
        assertArrayEquals(new long[]{1, 0}, db.getWAndL(1));
        // The doubles report has result 2, so it counts as a loss for match type 2.
        assertArrayEquals(new long[]{0, 1}, db.getWAndL(2));
        // Index 10 holds November's 40 with the ground stroke excluded, while the 10 doubles shots
        // fall in January 2024, index 0 of that year only, so 2023's index 0 stays 0.
        assertEquals(40, db.getProfileLeftTime(2023).get(10));
        assertEquals(0, db.getProfileLeftTime(2023).get(0));
        assertEquals(10, db.getProfileLeftTime(2024).get(0));
    }

    @Test
    public void swingReplaysOnlyWithBothItsRowAndItsSamples() {
        db.insertOrigins(SESSION + 5000, "3|1.0|" + sample(0.1, 22));
        db.insertSwings(swing(userId, SESSION + 6000, 1, 11));

        // Samples without a swing row give null, and so does a swing row without samples.
        assertNull(db.loadClubMotion(SESSION + 5000));
        assertNull(db.loadClubMotion(SESSION + 6000));
    }

    /**
     * The l_id also serves as the client_created time, and group_id is always SESSION, the same id
     * report() gives the session.
     */
    private static ZGSwingsBean swing(int user, long lId, int serviceCourt, int month) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(user);
        swing.setL_id(lId);
        swing.setClient_created(lId);
        swing.setGroup_id(SESSION);
        swing.setService_court(serviceCourt);
        swing.setYear(2023);
        swing.setMonth(month);
        return swing;
    }

    /** A match report; matchType 1 is singles, 2 doubles; result 1 won, 2 lost. */
    private static ZGSessionData report(int user, int matchType, int result, int shots, int month) {
        ZGSessionData report = new ZGSessionData();
        report.setUser_id(user);
        report.setSession_id(SESSION);
        report.setStart_time(SESSION);
        report.setGame_type(2);
        report.setMatch_type(matchType);
        report.setMatch_result(result);
        report.setTotal_shots(shots);
        report.setActive_time(600);
        report.setYear(2023);
        report.setMonth(month);
        // The JSON carries client_id equal to the session id, and the first test expects this
        // exact string back.
        report.setSession_report("{\"session\":{\"client_id\":" + SESSION + "}}");
        return report;
    }

    /** One stored sample: 32 fields, hand x at 6, club x at 25, the feature code last. */
    private static String sample(double x, int feature) {
        StringBuilder s = new StringBuilder();
        // Thirty-one comma-ended fields plus the feature code make 32 fields, with x written at 6
        // and 25 and 0 everywhere else; sample(0.3, 22) ends with "22;".
        for (int i = 0; i < 31; i++) {
            s.append(i == 6 || i == 25 ? x : 0).append(',');
        }
        return s.append(feature).append(';').toString();
    }
}
