/*
 * Loads and deletes a user's stored session report, and turns numeric swing metrics into Android
 * string resource ids for the report's feedback text. setSessionTime reads one stored session row
 * by user and session id and combines it with report data built from the same ids. It publishes
 * the bundle to the GlobalState singleton and the view, and records the row's start time in the
 * static lastStartTime. Each get...Level or getShotScore method buckets its value against fixed
 * thresholds. Where a bucket offers several ids, the method picks one by lastStartTime modulo the
 * pool size, so a given value and start time always yield the same id. Because lastStartTime is
 * static, the pick follows whichever session any instance loaded last; before any load it is 0, so
 * every pool yields its first entry and every parity choice its even branch.
 */
package com.ixbetia.golfsense.ui.presenters;

import android.content.Context;

import com.ixbetia.golfsense.ui.report.ScoreCalculator;
import com.ixbetia.golfsense.ui.view.SessionReportCallback;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.ztennis.R;

/**
 * Every lookup method reads only its arguments, R.string constants and the static lastStartTime,
 * never view or context. It therefore gives the same answer on any instance, including one built
 * with the no-arg constructor.
 */
public class SessionReportPresenter implements ScoreCalculator {
    /**
     * Receives the finished report through onReportLoaded at the end of setSessionTime; it is null
     * when the no-arg constructor was used.
     */
    private SessionReportCallback view;
    private Context context;
    // Start time of the last loaded session; picks which comment variant is shown
    public static long lastStartTime = 0;

    /**
     * Binds the presenter to the screen that shows the report; both references are stored as
     * passed.
     */
    public SessionReportPresenter(SessionReportCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Leaves view and context null, which suits the resource lookups and setSessionEndTime, since
     * neither touches view.
     */
    public SessionReportPresenter() {
    }


    /**
     * Loads one stored session, using sessionTime as the session id, builds the combined report,
     * publishes it and hands it to the view. Any exception thrown along the way propagates to the
     * caller, and onReportLoaded is then not reached.
     */
    @Override
    public void setSessionTime(final int userId, final long sessionTime) {

        // The report part comes from SessionReportData's factory, fed the same userId and
        // sessionTime that key the database query below, so both halves refer to one session.
        SessionReportData sessionReportData = SessionReportData.fromSportString(userId, sessionTime);

        // Selection args bind to the ? placeholders in array order: userId to user_id, then
        // sessionTime to session_id. Both are passed as decimal strings, e.g. userId 7 and
        // sessionTime 1234 become {"7", "1234"}.
        ZGSessionData zgSessionData = DatabaseManager.getInstance()
                .querySessionReportOne("user_id=?  AND session_id=? ",
                        new String[]{String.valueOf(userId), String.valueOf(sessionTime)}, null);

        // The container is filled in two steps, first the report part and then the stored session
        // row, and initData is called only after both are attached.
        ZgSessionReportData zgSessionReportData = new ZgSessionReportData();
        zgSessionReportData.setSessionReportData(sessionReportData);

        zgSessionReportData.setZgSessionData(zgSessionData);
        zgSessionReportData.initData();
        // Published to the GlobalState singleton before the view is told, so code reading the
        // singleton from inside onReportLoaded already finds this report.
        GlobalState.getInstance().setSessionReport(zgSessionReportData);
        // Taken from the stored row's start_time, not from sessionTime. It is written before
        // onReportLoaded, so lookups made from that callback pick this session's variants. Because
        // the field is static, the new value also replaces the one every other instance sees.
        lastStartTime = zgSessionData.getStart_time();
        view.onReportLoaded(zgSessionReportData);
    }

    /**
     * Removes one user's stored report row and swing rows for a session. The in-memory report held
     * by GlobalState and lastStartTime are left unchanged.
     */
    @Override
    public void setSessionEndTime(final int userId, final long sessionTime) {
        // Here session_id comes first in both the selection string and the args, the reverse of
        // the query in setSessionTime. Each pair must list the columns in the same order, or the
        // ids bind to the wrong columns.
        DatabaseManager.getInstance().deleteSessionReport("session_id=?  AND user_id=? ",
                new String[]{String.valueOf(sessionTime), String.valueOf(userId)});
        // Swing rows are matched on group_id against the same sessionTime, so one value serves as
        // both the session id and the swing group id. The report row is deleted first, then the
        // swings, in two separate calls.
        DatabaseManager.getInstance().deleteSwings("group_id=?  AND user_id=? ",
                new String[]{String.valueOf(sessionTime), String.valueOf(userId)});
    }


    /**
     * Maps a score to one of thirteen strSession_score ids using descending lower bounds 97, 93,
     * 90, 87, 85, 82 and 76; anything below 76 falls into the last band. Five of the eight bands
     * offer two ids chosen by the parity of lastStartTime; the other three return a single id.
     * Example: 91.5 lands in the 90 to 93 band and yields score_4 when lastStartTime is 10 and
     * score_5 when it is 11.
     */
    @Override
    public int getSpeedLevel(double value) {

        // The initial 0 is never returned, because the chain ends in an unconditional else. Every
        // input, NaN included, is assigned a real id, since all comparisons with NaN are false.
        int resId = 0;

        // Branches are tested from the highest bound down. The explicit upper bounds in later
        // conditions repeat what earlier branches already excluded, so each band is half-open:
        // exactly 93.0 belongs to the 93 to 97 band, and 92.999 to the 90 to 93 band.
        if (value >= 97.0) {

            // Even start times take the first id and odd ones the second; while lastStartTime is
            // still 0 the even id is chosen.
            resId = lastStartTime % 2 == 0 ? R.string.strSession_score_1
                    : R.string.strSession_score_2;
        } else if (value >= 93.0 && value < 97.0) {

            resId =  R.string.strSession_score_3;
        } else if (value >= 90.0 && value < 93.0) {

            resId = lastStartTime % 2 == 0 ? R.string.strSession_score_4
                    : R.string.strSession_score_5;
        } else if (value >= 87.0 && value < 90.0) {

            resId = lastStartTime % 2 == 0 ? R.string.strSession_score_6
                    : R.string.strSession_score_7;
        } else if (value >= 85.0 && value < 87.0) {

            resId =  R.string.strSession_score_8;
        } else if (value >= 82.0 && value < 85.0) {
            resId =  R.string.strSession_score_9;

        } else if (value >= 76.0 && value < 82.0) {

            resId = lastStartTime % 2 == 0 ? R.string.strSession_score_10
                    : R.string.strSession_score_11;
        } else{
            // Everything below 76, negative scores and NaN included, ends here.
            resId = lastStartTime % 2 == 0 ? R.string.strSession_score_12
                    : R.string.strSession_score_13;

        }
        return resId;
    }


    /**
     * Four fixed strIntensity_score ids with bands at 94, 87 and 76, and no variants, so
     * lastStartTime plays no part. Lower bounds are inclusive: 87 gives score_2, 86.9 gives
     * score_3, and anything under 76 gives score_4.
     */
    @Override
    public int getSpinLevel(double value) {
        int resId = 0;

        if (value >= 94) {
            resId =  R.string.strIntensity_score_1;
        } else if (value >= 87  && value < 94) {
            resId =  R.string.strIntensity_score_2;
        } else if (value >= 76 && value < 87) {
            resId =  R.string.strIntensity_score_3;
        } else {
            resId =   R.string.strIntensity_score_4;
        }
        return resId;
    }

    /**
     * Three strConsistency_score ids. The top band starts strictly above 87, while the middle band
     * includes both 76 and 87. So 87.0 yields score_2, 87.01 yields score_1 and 75.99 yields
     * score_3. No variant selection happens here.
     */
    @Override
    public int getPowerLevel(double value) {
        int resId = 0;

        if (value > 87) {
            resId =  R.string.strConsistency_score_1;
        } else if (value >= 76 && value <= 87) {
            resId =  R.string.strConsistency_score_2;
        } else{
            resId = R.string.strConsistency_score_3;
        }
        return resId;
    }


    /**
     * Uses the same three bands as getPowerLevel (strictly above 87 on top, 76 to 87 inclusive in
     * the middle) but returns strPower_score ids; for example, 80 yields strPower_score_2.
     */
    @Override
    public int getConsistencyLevel(double value) {
        int  resId = 0;
        if(value > 87) {
            resId = R.string.strPower_score_1;

        } else if(value >= 76  && value <= 87) {
            resId =  R.string.strPower_score_2;
        } else {
           resId = R.string.strPower_score_3;
        }
        return resId;

    }

    /**
     * Picks a strIntensity_comments id from five bands with bounds 94, 87, 81 and 76. The top band
     * uses parity; the others hold pools of 4, 9, 7 and 4 ids, indexed by lastStartTime modulo the
     * pool size. With lastStartTime 10 the picks are comments_2, comments_6 (10 % 4 = 2),
     * comments_9 (10 % 9 = 1), comments_20 (10 % 7 = 3) and comments_26 (10 % 4 = 2).
     */
    @Override
    public int getTempoLevel(double value) {
        int resId = 0;
        if (value >= 94) {
            resId = lastStartTime % 2 == 0 ? R.string.strIntensity_comments_2
                : R.string.strIntensity_comments_3;
        } else if (value >= 87 && value < 94 ) {
            // The array is rebuilt on every call, and only its order and length decide the result.
            // Inserting, removing or reordering entries changes which id an already stored start
            // time maps to.
            int array[] = {R.string.strIntensity_comments_4, R.string.strIntensity_comments_5, R.string.strIntensity_comments_6,
            R.string.strIntensity_comments_7};
            // The remainder is taken in long arithmetic before the cast. For a non-negative start
            // time it is therefore below array.length and fits in an int however large the time
            // is, e.g. 1000000007 % 4 = 3.
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= 81  &&  value < 87) {
            int array[] = {R.string.strIntensity_comments_8, R.string.strIntensity_comments_9, R.string.strIntensity_comments_10,
                    R.string.strIntensity_comments_11, R.string.strIntensity_comments_12, R.string.strIntensity_comments_13,
                    R.string.strIntensity_comments_14,R.string.strIntensity_comments_15,R.string.strIntensity_comments_16
                    };
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= 76  && value < 81) {
            int array[] = {R.string.strIntensity_comments_17,R.string.strIntensity_comments_18,R.string.strIntensity_comments_19,
                    R.string.strIntensity_comments_20,R.string.strIntensity_comments_21,R.string.strIntensity_comments_22,
                    R.string.strIntensity_comments_23
                };
            resId = array[(int)(lastStartTime % array.length)];
        } else {
            // strIntensity_comments_23 appears both here and in the 76 to 81 pool, so the two
            // lowest bands can return the same id.
            int array[] = {R.string.strIntensity_comments_24,R.string.strIntensity_comments_25,R.string.strIntensity_comments_26,
                    R.string.strIntensity_comments_23
            };
            resId = array[(int)(lastStartTime % array.length)];
        }

        return resId;
    }

    /**
     * Six strConsistency_comments ids (1 to 6) in ten-point bands with lower bounds 80, 70, 60, 50
     * and 40, and no variant selection. Example: 65 falls in 60 to 70 and yields comments_3; any
     * score below 40 yields comments_6.
     */
    @Override
    public int getAccuracyLevel(double value) {
        int resId = 0;
        if (value >= 80) {
            resId =  R.string.strConsistency_comments_1;
        } else if (value >= 70 && value < 80) {
            resId =  R.string.strConsistency_comments_2;;
        } else if (value >= 60 && value < 70) {
            resId =  R.string.strConsistency_comments_3;
        } else if (value >= 50 && value < 60) {
            resId =  R.string.strConsistency_comments_4;;
        } else if (value >=  40&& value < 50) {
            resId =  R.string.strConsistency_comments_5;
        } else {
            resId =  R.string.strConsistency_comments_6;;
        }
        return resId;
    }

    /**
     * Takes a signed value and bands it with exclusive lower and inclusive upper bounds: above 20,
     * (12, 20], (3, 12], (-2, 3], (-11, -2] and the rest. Each band's choices include the id
     * getAccuracyLevel uses for the same rank, comments_1 through comments_6, plus extra variants.
     * Example: 12 lies in (3, 12], pool {3, 40, 41}, and lastStartTime 10 picks index 10 % 3 = 1,
     * comments_40.
     */
    @Override
    public int getIntensityLevel(double value) {
        int resId =0;
       if (value > 20) {
            int array[] = {R.string.strConsistency_comments_1, R.string.strConsistency_comments_35,
                    R.string.strConsistency_comments_36, R.string.strConsistency_comments_37};
            // With lastStartTime 0 this pool yields its first entry, comments_1, the same id
            // getAccuracyLevel gives its top band.
            resId = array[(int)(lastStartTime % array.length)];

        } else if(value > 12 && value <= 20) {
           int array[] = {R.string.strConsistency_comments_2, R.string.strConsistency_comments_38,
                   R.string.strConsistency_comments_39};
           resId = array[(int)(lastStartTime % array.length)];

        } else if (value > 3 && value <=12) {
           int array[] = {R.string.strConsistency_comments_3, R.string.strConsistency_comments_40,
                   R.string.strConsistency_comments_41};
           resId = array[(int)(lastStartTime % array.length)];

        } else if (value > -2 && value <=3 ) {
           int array[] = {R.string.strConsistency_comments_4, R.string.strConsistency_comments_42,
                   R.string.strConsistency_comments_43};
           resId = array[(int)(lastStartTime % array.length)];

        } else if (value > -11  && value <=-2) {
           // The last two bands use parity instead of a pool. A value of exactly -2 belongs here,
           // not to the band above, because that band requires more than -2.
           resId = lastStartTime % 2 == 0 ? R.string.strConsistency_comments_5
                   : R.string.strConsistency_comments_44;

        } else {
           // Unlike the band above, an even start time gets the extra variant comments_45 and an
           // odd one gets comments_6. Values of -11 and below, and NaN, arrive here.
           resId = lastStartTime % 2 == 0 ? R.string.strConsistency_comments_45
                   : R.string.strConsistency_comments_6;
        }
     return resId;
    }

    /**
     * Same ten-point bands as getAccuracyLevel but returning comments_16 to comments_21. Only the
     * top band varies, taking comments_16 for even start times and comments_34 for odd ones.
     * Example: 55 yields comments_19 whatever lastStartTime is.
     */
    @Override
    public int getRhythmLevel(double value) {
        int resId = 0;
        if (value >= 80) {
            resId = lastStartTime % 2 == 0 ? R.string.strConsistency_comments_16
                    : R.string.strConsistency_comments_34;
        } else if (value >= 70 && value < 80) {
            resId = R.string.strConsistency_comments_17;
        } else if (value >= 60 && value < 70) {
            resId = R.string.strConsistency_comments_18;
        } else if (value >= 50 && value < 60) {
            resId = R.string.strConsistency_comments_19;
        } else if (value >= 40 && value < 50) {
            resId = R.string.strConsistency_comments_20;
        } else {
            resId = R.string.strConsistency_comments_21;
        }
        return resId;
    }

    /**
     * Bands a signed value at the same thresholds as getIntensityLevel (20, 12, 3, -2 and -11),
     * but with inclusive lower bounds, so boundary values land one band higher. Example: 12 falls
     * in [12, 20), pool {17, 48, 49}, and lastStartTime 10 picks index 10 % 3 = 1, comments_48;
     * getIntensityLevel puts 12 in its third band instead. Every band here, including the last
     * two, uses a pool.
     */
    @Override
    public int getBalanceLevel(double value) {
        int resId = 0;
        if (value >= 20) {
            int array[] = {R.string.strConsistency_comments_16, R.string.strConsistency_comments_34,
                    R.string.strConsistency_comments_46, R.string.strConsistency_comments_47};
            resId = array[(int) (lastStartTime % array.length)];

        } else if (value >= 12 && value < 20) {
            int array[] = {R.string.strConsistency_comments_17, R.string.strConsistency_comments_48,
                    R.string.strConsistency_comments_49};
            resId = array[(int) (lastStartTime % array.length)];

        } else if (value >= 3 && value < 12) {
            int array[] = {R.string.strConsistency_comments_18, R.string.strConsistency_comments_50,
                    R.string.strConsistency_comments_51};
            resId = array[(int) (lastStartTime % array.length)];

        } else if (value >= -2 && value < 3) {
            // A two-entry pool reduces to parity: even start times take the first id, odd ones the
            // second.
            int array[] = {R.string.strConsistency_comments_19, R.string.strConsistency_comments_52};
            resId = array[(int) (lastStartTime % array.length)];

        } else if (value >= -11 && value < -2) {
            int array[] = {R.string.strConsistency_comments_20, R.string.strConsistency_comments_53};
            resId = array[(int) (lastStartTime % array.length)];

        } else {
            // Here the extra variant comments_54 comes first, so even start times get it and odd
            // ones get comments_21.
            int array[] = {R.string.strConsistency_comments_54, R.string.strConsistency_comments_21};
            resId = array[(int) (lastStartTime % array.length)];

        }
        return resId;
    }

    /**
     * Ten-point bands from 80 down to 40. Scores of 70 and up all return comments_7 with no
     * variation; lower bands draw from pools of 3, 7, 8 and 8 ids taken from comments_8 to
     * comments_15. Example with lastStartTime 10: 55 uses the seven-entry pool at index 10 % 7 =
     * 3, comments_12, and 45 uses index 10 % 8 = 2, comments_10.
     */
    @Override
    public int getFollowThroughLevel(double value) {
        int resId = 0;
         if (value >= 80) {
            resId =  R.string.strConsistency_comments_7;;
        } else if (value >= 70 && value < 80) {
            resId =  R.string.strConsistency_comments_7;;
        } else if (value >= 60 && value < 70) {
            int array[] = {R.string.strConsistency_comments_8,R.string.strConsistency_comments_12,
            R.string.strConsistency_comments_15};
             resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= 50 && value < 60) {
            int array[] = {R.string.strConsistency_comments_8, R.string.strConsistency_comments_10,
                    R.string.strConsistency_comments_11,R.string.strConsistency_comments_12,
                    R.string.strConsistency_comments_13,R.string.strConsistency_comments_14,
                    R.string.strConsistency_comments_15};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >=  40 && value < 50) {
            // This pool and the one in the else branch hold the same eight ids in the same order,
            // so any score below 50 gets the same pick for a given start time.
            int array[] = {R.string.strConsistency_comments_8,R.string.strConsistency_comments_9,
            R.string.strConsistency_comments_10, R.string.strConsistency_comments_11,R.string.strConsistency_comments_12,
            R.string.strConsistency_comments_13,R.string.strConsistency_comments_14,R.string.strConsistency_comments_15 };
            resId = array[(int)(lastStartTime % array.length)];
        } else {
            int array[] = {R.string.strConsistency_comments_8,R.string.strConsistency_comments_9,
                    R.string.strConsistency_comments_10,R.string.strConsistency_comments_11,
                    R.string.strConsistency_comments_12,R.string.strConsistency_comments_13,
                    R.string.strConsistency_comments_14,R.string.strConsistency_comments_15 };
            resId = array[(int)(lastStartTime % array.length)];
        }
       return resId;
    }

    /**
     * Returns the same ids and pools as getFollowThroughLevel, but for a signed value banded at
     * 20, 12, 3, -2 and -11 with inclusive lower bounds. Example: 5 with lastStartTime 10 falls in
     * [3, 12), pool {8, 12, 15}, index 1, comments_12. Anything at or above 12 gives comments_7.
     */
    @Override
    public int getContactLevel(double value) {
        int resId = 0;
        if (value >= 20) {
            resId =  R.string.strConsistency_comments_7;;
        } else if (value >= 12 && value < 20) {
            resId =  R.string.strConsistency_comments_7;;
        } else if (value >= 3 && value < 12) {
            int array[] = {R.string.strConsistency_comments_8,R.string.strConsistency_comments_12,
                    R.string.strConsistency_comments_15};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= -2 && value < 3) {
            int array[] = {R.string.strConsistency_comments_8, R.string.strConsistency_comments_10,
                    R.string.strConsistency_comments_11,R.string.strConsistency_comments_12,
                    R.string.strConsistency_comments_13,R.string.strConsistency_comments_14,
                    R.string.strConsistency_comments_15};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >=  -11 && value < -2) {
            int array[] = {R.string.strConsistency_comments_8,R.string.strConsistency_comments_9,
                    R.string.strConsistency_comments_10, R.string.strConsistency_comments_11,R.string.strConsistency_comments_12,
                    R.string.strConsistency_comments_13,R.string.strConsistency_comments_14,R.string.strConsistency_comments_15 };
            resId = array[(int)(lastStartTime % array.length)];
        } else {
            int array[] = {R.string.strConsistency_comments_8,R.string.strConsistency_comments_9,
                    R.string.strConsistency_comments_10,R.string.strConsistency_comments_11,
                    R.string.strConsistency_comments_12,R.string.strConsistency_comments_13,
                    R.string.strConsistency_comments_14,R.string.strConsistency_comments_15 };
            resId = array[(int)(lastStartTime % array.length)];
        }
        return resId;
    }

    /**
     * Ten-point bands from 80 down to 40, choosing among comments_22 to comments_33 with pools of
     * 4, 3, 4, 9, 9 and 8 ids; comments_31 is in every pool. Example with lastStartTime 10: 65
     * picks index 10 % 4 = 2 of {25, 26, 27, 31}, comments_27, and 30 picks index 10 % 8 = 2 of
     * the last pool, comments_28.
     */
    @Override
    public int getReadinessLevel(double value) {
        int resId = 0;
        if (value >= 80) {
            int array[] = {R.string.strConsistency_comments_22,R.string.strConsistency_comments_23,
                    R.string.strConsistency_comments_24,R.string.strConsistency_comments_31};
            resId = array[(int)(lastStartTime % array.length)];
        } else if (value >= 70 && value < 80) {
            int array[] = {R.string.strConsistency_comments_23,R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_31};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= 60 && value < 70) {
            int array[] = {R.string.strConsistency_comments_25, R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_27,R.string.strConsistency_comments_31};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= 50 && value < 60) {
            int array[] = {R.string.strConsistency_comments_25, R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_27,R.string.strConsistency_comments_28,

                    R.string.strConsistency_comments_29,R.string.strConsistency_comments_30,
                    R.string.strConsistency_comments_31,R.string.strConsistency_comments_32,
                    R.string.strConsistency_comments_33};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >=  40 && value < 50) {
            int array[] = {R.string.strConsistency_comments_25, R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_27,
            R.string.strConsistency_comments_28,R.string.strConsistency_comments_29,
            R.string.strConsistency_comments_30,R.string.strConsistency_comments_31,
                    R.string.strConsistency_comments_32,R.string.strConsistency_comments_33};
            resId = array[(int)(lastStartTime % array.length)];
        } else {
            // This is the 40 to 50 pool without comments_26. Its length is 8 rather than 9, so the
            // same start time can land on a different id than in the band above.
            int array[] = {R.string.strConsistency_comments_25,
                    R.string.strConsistency_comments_27,
                    R.string.strConsistency_comments_28,R.string.strConsistency_comments_29,
                    R.string.strConsistency_comments_30,R.string.strConsistency_comments_31,
                    R.string.strConsistency_comments_32,R.string.strConsistency_comments_33};
            resId = array[(int)(lastStartTime % array.length)];
        }
        return resId;
    }

    /**
     * Uses the same six pools as getReadinessLevel in the same order, but bands a signed value at
     * 20, 12, 3, -2 and -11 with inclusive lower bounds. Example: 0 falls in [-2, 3) and uses the
     * nine-entry pool; lastStartTime 10 gives index 1, comments_26.
     */
    @Override
    public int getEfficiencyLevel(double value) {
        int resId = 0;
        if (value >= 20) {
            int array[] = {R.string.strConsistency_comments_22,R.string.strConsistency_comments_23,
                    R.string.strConsistency_comments_24,R.string.strConsistency_comments_31};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= 12 && value < 20) {
            int array[] = {R.string.strConsistency_comments_23,R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_31};
            resId = array[(int)(lastStartTime % array.length)];


        } else if (value >= 3 && value < 12) {
            int array[] = {R.string.strConsistency_comments_25, R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_27,R.string.strConsistency_comments_31};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= -2 && value < 3) {
            int array[] = {R.string.strConsistency_comments_25, R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_27,R.string.strConsistency_comments_28,

                    R.string.strConsistency_comments_29,R.string.strConsistency_comments_30,
                    R.string.strConsistency_comments_31,R.string.strConsistency_comments_32,
                    R.string.strConsistency_comments_33};
            resId = array[(int)(lastStartTime % array.length)];

        } else if (value >=  -11 && value < -2) {
            int array[] = {R.string.strConsistency_comments_25, R.string.strConsistency_comments_26,
                    R.string.strConsistency_comments_27,
                    R.string.strConsistency_comments_28,R.string.strConsistency_comments_29,
                    R.string.strConsistency_comments_30,R.string.strConsistency_comments_31,
                    R.string.strConsistency_comments_32,R.string.strConsistency_comments_33};
            resId = array[(int)(lastStartTime % array.length)];
        } else {
            int array[] = {R.string.strConsistency_comments_25,
                    R.string.strConsistency_comments_27,
                    R.string.strConsistency_comments_28,R.string.strConsistency_comments_29,
                    R.string.strConsistency_comments_30,R.string.strConsistency_comments_31,
                    R.string.strConsistency_comments_32,R.string.strConsistency_comments_33};
            resId = array[(int)(lastStartTime % array.length)];
        }
        return resId;
    }

    /**
     * Side 0 uses bounds 75 and 60; every other side value, not only 1, uses the lower bounds 60
     * and 40. The three pools are the same on both sides, so side only shifts the thresholds.
     * Example: 65 with lastStartTime 11 gives side 0 the pool {4, 5} at index 1,
     * strPower_comments_5, but gives side 1 the pool {1, 2, 3, 4} at index 11 % 4 = 3,
     * strPower_comments_4.
     */
    @Override
    public int getSpeedLevelForSide(int side, double value) {
        int resId = 0;
        if(side == 0) {
            if (value >= 75) {
               int array[] = {R.string.strPower_comments_1,R.string.strPower_comments_2,
                       R.string.strPower_comments_3,R.string.strPower_comments_4};
               resId = array[(int)(lastStartTime % array.length)];
            } else if (value >= 60 && value < 75) {
                // strPower_comments_4 sits in all three pools, so it can be returned for any score
                // on either side.
                int array[] = {R.string.strPower_comments_4,R.string.strPower_comments_5};
                resId = array[(int)(lastStartTime % array.length)];
            } else {
                int array[] = {R.string.strPower_comments_4,
                        R.string.strPower_comments_5,R.string.strPower_comments_6,
                        R.string.strPower_comments_7};
                resId = array[(int)(lastStartTime % array.length)];
            }
        } else {
            if (value >= 60) {
                int array[] = {R.string.strPower_comments_1,R.string.strPower_comments_2,
                        R.string.strPower_comments_3,R.string.strPower_comments_4};
                resId = array[(int)(lastStartTime % array.length)];
            } else if (value >= 40 && value < 60) {
                int array[] = {R.string.strPower_comments_4,R.string.strPower_comments_5};
                resId = array[(int)(lastStartTime % array.length)];
            } else {
                int array[] = {R.string.strPower_comments_4,
                        R.string.strPower_comments_5,R.string.strPower_comments_6,
                        R.string.strPower_comments_7};
                resId = array[(int)(lastStartTime % array.length)];
            }
        }
       return resId;
    }

    /**
     * Bands a signed value at 12, 8, 3, -2, -7 and -12 with inclusive lower bounds, seven bands in
     * all. Neighbouring pools share ids but differ in length, so the same start time can pick
     * different ids near a boundary. With lastStartTime 10, 12 uses the six-entry top pool at
     * index 4, comments_2, while 10 uses the seven-entry pool at index 3, comments_1.
     */
    @Override
    public int getStabilityLevel(double value) {
        int resId = 0;
       if(value >= 12) {
           int array[] = {R.string.strPower_comments_3,R.string.strPower_comments_49,
            R.string.strPower_comments_50,R.string.strPower_comments_1,R.string.strPower_comments_2,
                   R.string.strPower_comments_4};
           resId = array[(int)(lastStartTime % array.length)];
        } else if (value >= 8 && value < 12) {
           int array[] = {R.string.strPower_comments_3,R.string.strPower_comments_49,
            R.string.strPower_comments_50,R.string.strPower_comments_1,R.string.strPower_comments_2,
                   R.string.strPower_comments_4,R.string.strPower_comments_51};
           resId = array[(int)(lastStartTime % array.length)];
        } else if (value >= 3 && value < 8) {

           int array[] = {R.string.strPower_comments_1,R.string.strPower_comments_2,
                   R.string.strPower_comments_4, R.string.strPower_comments_51};
           resId = array[(int)(lastStartTime % array.length)];

        } else if (value >= -2 && value < 3) {
           int array[] = {R.string.strPower_comments_52, R.string.strPower_comments_53,
            R.string.strPower_comments_5};
           resId = array[(int)(lastStartTime % array.length)];
        } else if (value >= -7 && value < -2) {
           int array[] = {R.string.strPower_comments_5,R.string.strPower_comments_6,
           R.string.strPower_comments_54,R.string.strPower_comments_55,
                   R.string.strPower_comments_7,R.string.strPower_comments_56};
           resId = array[(int)(lastStartTime % array.length)];
        } else if(value >= -12 && value < -7){
           // This pool adds comments_57 to the one above and is repeated unchanged in the else
           // branch, so every value below -7 gets the same pick for a given start time.
           int array[] = {R.string.strPower_comments_5,R.string.strPower_comments_6,
           R.string.strPower_comments_54,R.string.strPower_comments_55,
                   R.string.strPower_comments_7,R.string.strPower_comments_56,
                   R.string.strPower_comments_57};
           resId = array[(int)(lastStartTime % array.length)];
        } else {
           int array[] = {R.string.strPower_comments_5,R.string.strPower_comments_6,
           R.string.strPower_comments_54,R.string.strPower_comments_55,
           R.string.strPower_comments_7,R.string.strPower_comments_56,
           R.string.strPower_comments_57};
           resId = array[(int)(lastStartTime % array.length)];
        }
        return resId;
    }

    /**
     * Same seven bands as getStabilityLevel, with pools of 5, 6, 2, 3, 4, 5 and 5
     * strPower_comments ids; comments_28 is in each pool from the top down to the -2 band.
     * Example: 0 falls in [-2, 3), pool {28, 60, 25}, and lastStartTime 10 picks index 1,
     * comments_60. The two lowest bands share one five-entry pool.
     */
    @Override
    public int getSwingLevel(double value) {
        int resId = 0;
        if(value >= 12) {
           int array[] = {R.string.strPower_comments_23,R.string.strPower_comments_58,
                   R.string.strPower_comments_59,R.string.strPower_comments_24,R.string.strPower_comments_28};
           resId = array[(int)(lastStartTime % array.length)];
        } else if (value >= 8 && value < 12) {
            int array[] = {R.string.strPower_comments_23,R.string.strPower_comments_58,
                    R.string.strPower_comments_59,R.string.strPower_comments_24,
                    R.string.strPower_comments_29,R.string.strPower_comments_28};
           resId = array[(int)(lastStartTime % array.length)];
        } else if(value >= 3 && value < 8) {
           int array[] = {R.string.strPower_comments_29,R.string.strPower_comments_28};
           resId = array[(int)(lastStartTime % array.length)];
        } else if (value >= -2 && value < 3) {
           int array[] = {R.string.strPower_comments_28,R.string.strPower_comments_60,
            R.string.strPower_comments_25};
           resId = array[(int)(lastStartTime % array.length)];
        } else if(value >= -7 && value < -2) {
           int array[] = {R.string.strPower_comments_26,R.string.strPower_comments_30,
           R.string.strPower_comments_61,R.string.strPower_comments_31};
           resId = array[(int)(lastStartTime % array.length)];
        } else if(value >= -12 && value < -7) {
           int array[] = {R.string.strPower_comments_26,R.string.strPower_comments_30,
           R.string.strPower_comments_61,R.string.strPower_comments_31,R.string.strPower_comments_27};
           resId = array[(int)(lastStartTime % array.length)];
        } else {
           int array[] = {R.string.strPower_comments_26,R.string.strPower_comments_30,
           R.string.strPower_comments_61, R.string.strPower_comments_31,R.string.strPower_comments_27};
           resId = array[(int)(lastStartTime % array.length)];
        }
        return resId;
    }

    /**
     * Four bands per side: side 0 at 70, 55 and 40, any other side at 60, 45 and 30. Both sides
     * share the same four pools, and comments_28 is in each. Example with lastStartTime 10: 50 on
     * side 0 uses {25, 27, 28} at index 1, comments_27; on side 1 it uses {28, 29} at index 0,
     * comments_28.
     */
    @Override
    public int getSpinLevelForSide(int side, double value) {
        int resId = 0;

        if(side == 0) {
            if(value >= 70) {
                int array[] = {R.string.strPower_comments_22,R.string.strPower_comments_23,
                R.string.strPower_comments_24,R.string.strPower_comments_28};
                resId = array[(int)(lastStartTime % array.length)];
            } else if(value >= 55 && value < 70) {
                int array[] = {R.string.strPower_comments_28,R.string.strPower_comments_29};
                resId = array[(int)(lastStartTime % array.length)];

            } else if(value >= 40 && value < 55) {
                int array[] = {R.string.strPower_comments_25,R.string.strPower_comments_27,
                R.string.strPower_comments_28};
                resId = array[(int)(lastStartTime % array.length)];
            } else {
                int array[] = {R.string.strPower_comments_26,R.string.strPower_comments_27,
                R.string.strPower_comments_28,R.string.strPower_comments_30, R.string.strPower_comments_31};
                resId = array[(int)(lastStartTime % array.length)];
            }
        } else {
             if(value >= 60) {
                int array[] = {R.string.strPower_comments_22,R.string.strPower_comments_23,
                        R.string.strPower_comments_24,R.string.strPower_comments_28};
                resId = array[(int)(lastStartTime % array.length)];
            } else if(value >= 45 && value < 60) {
                 int array[] = {R.string.strPower_comments_28,R.string.strPower_comments_29};
                 resId = array[(int)(lastStartTime % array.length)];

            } else if(value >= 30 && value < 45) {
                 int array[] = {R.string.strPower_comments_25,R.string.strPower_comments_27,
                 R.string.strPower_comments_28};
                 resId = array[(int)(lastStartTime % array.length)];
            } else {
                 int array[] = {R.string.strPower_comments_26,R.string.strPower_comments_27,
                 R.string.strPower_comments_28,R.string.strPower_comments_30, R.string.strPower_comments_31};
                 resId = array[(int)(lastStartTime % array.length)];
            }
        }
       return resId;
    }

    /**
     * Uses the same four pools as getSpinLevelForSide with lower thresholds: 55, 45 and 30 for
     * side 0, and 45, 35 and 25 for any other side. Example: 40 is in the third band on side 0
     * ({25, 27, 28}) but in the second on side 1 ({28, 29}). With lastStartTime 3 these give
     * comments_25 (3 % 3 = 0) and comments_29 (3 % 2 = 1).
     */
    @Override
    public int getPowerLevelForSide(int side, double value) {
        int resId = 0;
        if(side == 0) {
            if (value >= 55) {
                int array[] = {R.string.strPower_comments_22, R.string.strPower_comments_23,
                        R.string.strPower_comments_24, R.string.strPower_comments_28};
                resId = array[(int) (lastStartTime % array.length)];

            } else if (value >= 45 && value < 55) {
                int array[] = {R.string.strPower_comments_28, R.string.strPower_comments_29};
                resId = array[(int) (lastStartTime % array.length)];

            } else if (value >= 30 && value < 45) {
                int array[] = {R.string.strPower_comments_25, R.string.strPower_comments_27,
                        R.string.strPower_comments_28};
                resId = array[(int) (lastStartTime % array.length)];

            } else {
                int array[] = {R.string.strPower_comments_26, R.string.strPower_comments_27,
                        R.string.strPower_comments_28, R.string.strPower_comments_30, R.string.strPower_comments_31};
                resId = array[(int) (lastStartTime % array.length)];

            }
        } else {
            if(value >= 45) {
                int array[] = {R.string.strPower_comments_22,R.string.strPower_comments_23,
                        R.string.strPower_comments_24,R.string.strPower_comments_28};
                resId = array[(int)(lastStartTime % array.length)];

            } else if(value >= 35 && value < 45) {
                int array[] = {R.string.strPower_comments_28,R.string.strPower_comments_29};
                resId = array[(int)(lastStartTime % array.length)];

            } else if(value >= 25 && value < 35) {
                int array[] = {R.string.strPower_comments_25,R.string.strPower_comments_27,
                        R.string.strPower_comments_28};
                resId = array[(int)(lastStartTime % array.length)];

            } else {
                int array[] = {R.string.strPower_comments_26,R.string.strPower_comments_27,
                        R.string.strPower_comments_28,R.string.strPower_comments_30, R.string.strPower_comments_31};
                resId = array[(int)(lastStartTime % array.length)];

            }
        }
       return resId;
    }

    /**
     * Three bands: side 0 at 75 and 60, other sides at 60 and 40, with pools of 7, 14 and 11
     * strPower_comments ids drawn from 8 to 21. Example: 70 on side 0 uses the 14-entry pool, and
     * lastStartTime 10 gives index 10, comments_18.
     */
    @Override
    public int getConsistencyLevelForSide(int side, double value) {
        int resId = 0;
        if(side == 0) {
            if (value >= 75) {
                int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                        R.string.strPower_comments_10, R.string.strPower_comments_11,R.string.strPower_comments_15,
                        R.string.strPower_comments_16,R.string.strPower_comments_17};
                resId = array[(int) (lastStartTime % array.length)];
            } else if (value >= 60 && value < 75) {
                int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                        R.string.strPower_comments_10, R.string.strPower_comments_11,
                        R.string.strPower_comments_12,R.string.strPower_comments_13,
                        R.string.strPower_comments_14,R.string.strPower_comments_15,
                        R.string.strPower_comments_16, R.string.strPower_comments_17,
                        R.string.strPower_comments_18, R.string.strPower_comments_19,
                        R.string.strPower_comments_20, R.string.strPower_comments_21};
                resId = array[(int) (lastStartTime % array.length)];
            } else {
                // The lowest pool leaves out comments_8 to comments_10 and starts at comments_11,
                // so with lastStartTime 0 it returns a different id than the bands above.
                int array[] = {R.string.strPower_comments_11, R.string.strPower_comments_12,
                        R.string.strPower_comments_13, R.string.strPower_comments_14,
                        R.string.strPower_comments_15, R.string.strPower_comments_16,
                        R.string.strPower_comments_17, R.string.strPower_comments_18,
                        R.string.strPower_comments_19, R.string.strPower_comments_20,
                        R.string.strPower_comments_21};
                resId = array[(int) (lastStartTime % array.length)];
            }

        } else {
            if (value >= 60) {
                int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                        R.string.strPower_comments_10, R.string.strPower_comments_11, R.string.strPower_comments_15,
                        R.string.strPower_comments_16, R.string.strPower_comments_17};
                resId = array[(int) (lastStartTime % array.length)];
            } else if (value >= 40 && value < 60) {
                int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                        R.string.strPower_comments_10, R.string.strPower_comments_11,
                        R.string.strPower_comments_12, R.string.strPower_comments_13,
                        R.string.strPower_comments_14, R.string.strPower_comments_15,
                        R.string.strPower_comments_16, R.string.strPower_comments_17,
                        R.string.strPower_comments_18, R.string.strPower_comments_19,
                        R.string.strPower_comments_20, R.string.strPower_comments_21};
                resId = array[(int) (lastStartTime % array.length)];

            } else {
                int array[] = {R.string.strPower_comments_11, R.string.strPower_comments_12,
                        R.string.strPower_comments_13, R.string.strPower_comments_14,
                        R.string.strPower_comments_15, R.string.strPower_comments_16,
                        R.string.strPower_comments_17, R.string.strPower_comments_18,
                        R.string.strPower_comments_19, R.string.strPower_comments_20,
                        R.string.strPower_comments_21};
                resId = array[(int) (lastStartTime % array.length)];
            }
        }
      return resId;
    }

    /**
     * Seven signed bands at 12, 8, 3, -2, -7 and -12. The top two bands share a four-entry pool,
     * and the three lowest share one eleven-entry pool ending with comments_13. Example with
     * lastStartTime 10: -5 takes index 10 of that pool, comments_13, and 10 takes index 10 % 4 = 2
     * of the top pool, comments_10.
     */
    @Override
    public int getControlLevel(double value) {
        int resId = 0;
        if(value >= 12) {
            int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                    R.string.strPower_comments_10, R.string.strPower_comments_11};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= 8 && value < 12) {
            int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                    R.string.strPower_comments_10, R.string.strPower_comments_11};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= 3 && value < 8) {
            int array[] = {R.string.strPower_comments_8, R.string.strPower_comments_9,
                    R.string.strPower_comments_10, R.string.strPower_comments_11,R.string.strPower_comments_12};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= -2 && value < 3) {
            int array[] = {R.string.strPower_comments_9, R.string.strPower_comments_10,
                    R.string.strPower_comments_11, R.string.strPower_comments_12,
                    R.string.strPower_comments_14, R.string.strPower_comments_15,
                    R.string.strPower_comments_17, R.string.strPower_comments_18,
                    R.string.strPower_comments_19,R.string.strPower_comments_20,
                    R.string.strPower_comments_21};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= -7 && value < -2) {
            int array[] = {R.string.strPower_comments_11, R.string.strPower_comments_12,
                    R.string.strPower_comments_14, R.string.strPower_comments_15,
                    R.string.strPower_comments_16, R.string.strPower_comments_17,
                    R.string.strPower_comments_18, R.string.strPower_comments_19,
                    R.string.strPower_comments_20,R.string.strPower_comments_21,
                    R.string.strPower_comments_13};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= -12 && value < -7 ) {
            int array[] = {R.string.strPower_comments_11, R.string.strPower_comments_12,
                    R.string.strPower_comments_14, R.string.strPower_comments_15,
                    R.string.strPower_comments_16, R.string.strPower_comments_17,
                    R.string.strPower_comments_18, R.string.strPower_comments_19,
                    R.string.strPower_comments_20,R.string.strPower_comments_21,
                    R.string.strPower_comments_13};
            resId = array[(int) (lastStartTime % array.length)];
        } else {
            int array[] = {R.string.strPower_comments_11, R.string.strPower_comments_12,
                    R.string.strPower_comments_14, R.string.strPower_comments_15,
                    R.string.strPower_comments_16, R.string.strPower_comments_17,
                    R.string.strPower_comments_18, R.string.strPower_comments_19,
                    R.string.strPower_comments_20,R.string.strPower_comments_21,
                    R.string.strPower_comments_13};
            resId = array[(int) (lastStartTime % array.length)];
        }
     return  resId;
    }

    /**
     * Same seven signed bands as getControlLevel, drawing on strPower_comments 32 to 48 with pools
     * of 2, 2, 3, 10, 14, 14 and 14 ids; the last three pools are identical. Example with
     * lastStartTime 10: 0 takes index 10 % 10 = 0 of its pool, comments_32, and -3 takes index 10
     * % 14 = 10, comments_36.
     */
    @Override
    public int getShotLevel(double value) {
        int resId = 0;
        if(value >= 12) {
            int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= 8 && value < 12) {
            int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= 3 && value < 8) {
            int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33,
                    R.string.strPower_comments_37};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= -2 && value < 3) {
            int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33,
                    R.string.strPower_comments_37, R.string.strPower_comments_35,
                    R.string.strPower_comments_41, R.string.strPower_comments_44,
                    R.string.strPower_comments_45, R.string.strPower_comments_46,
                    R.string.strPower_comments_47, R.string.strPower_comments_48};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= -7 && value < -2) {
            int array[] = {R.string.strPower_comments_34, R.string.strPower_comments_35,
                    R.string.strPower_comments_41, R.string.strPower_comments_44,
                    R.string.strPower_comments_45, R.string.strPower_comments_46,
                    R.string.strPower_comments_47, R.string.strPower_comments_48,
                    R.string.strPower_comments_42, R.string.strPower_comments_43,
                    R.string.strPower_comments_36, R.string.strPower_comments_38,
                    R.string.strPower_comments_39, R.string.strPower_comments_40};
            resId = array[(int) (lastStartTime % array.length)];
        } else if(value >= -12 && value < -7) {
            int array[] = {R.string.strPower_comments_34, R.string.strPower_comments_35,
                    R.string.strPower_comments_41, R.string.strPower_comments_44,
                    R.string.strPower_comments_45, R.string.strPower_comments_46,
                    R.string.strPower_comments_47, R.string.strPower_comments_48,
                    R.string.strPower_comments_42, R.string.strPower_comments_43,
                    R.string.strPower_comments_36, R.string.strPower_comments_38,
                    R.string.strPower_comments_39, R.string.strPower_comments_40};
            resId = array[(int) (lastStartTime % array.length)];
        } else {
            int array[] = {R.string.strPower_comments_34, R.string.strPower_comments_35,
                    R.string.strPower_comments_41, R.string.strPower_comments_44,
                    R.string.strPower_comments_45, R.string.strPower_comments_46,
                    R.string.strPower_comments_47, R.string.strPower_comments_48,
                    R.string.strPower_comments_42, R.string.strPower_comments_43,
                    R.string.strPower_comments_36, R.string.strPower_comments_38,
                    R.string.strPower_comments_39, R.string.strPower_comments_40};
            resId = array[(int) (lastStartTime % array.length)];
        }
        return resId;
    }

    /**
     * Chooses thresholds from side and club, then bands the value into four pools shared by every
     * combination: 2, 11, 16 and 16 ids, the last two identical. Side 0 with the first club group
     * uses 70, 55 and 40; side 0 otherwise uses 55, 45 and 30. Other sides with the first club
     * group use 60, 45 and 30; otherwise 45, 35 and 25.
     */
    @Override
    public int getShotScore(int side, int clubType, int clubNum, double value) {
        int resId = 0;
        if(side == 0) {
                // The first club group is clubType 1 with any clubNum, or clubType 2 only when
                // clubNum is 1. Every other pair, e.g. clubType 2 with clubNum 3, or clubType 0,
                // takes the lower thresholds in the else branch.
                if(clubType == 1 || (clubType == 2 && clubNum == 1)) {
                    if (value >= 70) {
                        int array[] = {R.string.strPower_comments_32,R.string.strPower_comments_33};
                        resId = array[(int) (lastStartTime % array.length)];
                    } else if (value >= 55 && value < 70) {
                        int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33,
                                R.string.strPower_comments_34,R.string.strPower_comments_35,
                                R.string.strPower_comments_37,R.string.strPower_comments_38,
                                R.string.strPower_comments_39,R.string.strPower_comments_45,
                                R.string.strPower_comments_46,R.string.strPower_comments_47,
                                R.string.strPower_comments_48};
                        resId = array[(int) (lastStartTime % array.length)];
                    } else if (value >= 40 && value < 55) {
                        int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                                R.string.strPower_comments_35,R.string.strPower_comments_36,
                                R.string.strPower_comments_37,R.string.strPower_comments_38,
                                R.string.strPower_comments_39,R.string.strPower_comments_40,
                                R.string.strPower_comments_41,R.string.strPower_comments_42,
                                R.string.strPower_comments_43,R.string.strPower_comments_44,
                                R.string.strPower_comments_45,R.string.strPower_comments_46,
                                R.string.strPower_comments_47,R.string.strPower_comments_48};
                        resId = array[(int) (lastStartTime % array.length)];
                    } else {
                        // Below 40 the pool matches the band above, so every score under 55 here
                        // shares one set of choices; lastStartTime 10 picks index 10, comments_43.
                        int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                                R.string.strPower_comments_35,R.string.strPower_comments_36,
                                R.string.strPower_comments_37,R.string.strPower_comments_38,
                                R.string.strPower_comments_39,R.string.strPower_comments_40,
                                R.string.strPower_comments_41,R.string.strPower_comments_42,
                                R.string.strPower_comments_43,R.string.strPower_comments_44,
                                R.string.strPower_comments_45,R.string.strPower_comments_46,
                                R.string.strPower_comments_47,R.string.strPower_comments_48};
                        resId = array[(int) (lastStartTime % array.length)];
                    }
                } else {
                    if (value >= 55) {
                        int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33};
                        resId = array[(int) (lastStartTime % array.length)];
                    } else if (value >= 45 && value < 55) {
                        int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33,
                            R.string.strPower_comments_34,R.string.strPower_comments_35,
                                R.string.strPower_comments_37,R.string.strPower_comments_38,
                                R.string.strPower_comments_39,R.string.strPower_comments_45,
                                R.string.strPower_comments_46,R.string.strPower_comments_47,
                                R.string.strPower_comments_48};
                        resId = array[(int) (lastStartTime % array.length)];
                    } else if (value >= 30 && value < 45) {
                        int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                         R.string.strPower_comments_35,R.string.strPower_comments_36,
                                R.string.strPower_comments_37,R.string.strPower_comments_38,
                                R.string.strPower_comments_39,R.string.strPower_comments_40,
                                R.string.strPower_comments_41,R.string.strPower_comments_42,
                                R.string.strPower_comments_43,R.string.strPower_comments_44,
                                R.string.strPower_comments_45,R.string.strPower_comments_46,
                                R.string.strPower_comments_47,R.string.strPower_comments_48};
                        resId = array[(int) (lastStartTime % array.length)];

                    } else {
                        int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                                R.string.strPower_comments_35,R.string.strPower_comments_36,
                                R.string.strPower_comments_37,R.string.strPower_comments_38,
                                R.string.strPower_comments_39,R.string.strPower_comments_40,
                                R.string.strPower_comments_41,R.string.strPower_comments_42,
                                R.string.strPower_comments_43,R.string.strPower_comments_44,
                                R.string.strPower_comments_45,R.string.strPower_comments_46,
                                R.string.strPower_comments_47,R.string.strPower_comments_48};
                        resId = array[(int) (lastStartTime % array.length)];
                    }
                }
        } else {
            // Example on this side: clubType 2, clubNum 1 and value 50 fall in 45 to 60 and the
            // eleven-entry pool, where lastStartTime 10 picks index 10, comments_48. With clubNum
            // 3, the same 50 clears the 45 bound of the else branch and gets {32, 33} at index 0,
            // comments_32.
            if(clubType == 1 || (clubType == 2 && clubNum == 1)) {
                if (value >= 60) {
                    int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33};
                    resId = array[(int) (lastStartTime % array.length)];
                } else if (value >= 45 && value < 60) {
                    int array[] = {R.string.strPower_comments_32,R.string.strPower_comments_33,
                            R.string.strPower_comments_34, R.string.strPower_comments_35,
                            R.string.strPower_comments_37,R.string.strPower_comments_38,
                            R.string.strPower_comments_39,R.string.strPower_comments_45,
                            R.string.strPower_comments_46,R.string.strPower_comments_47,
                            R.string.strPower_comments_48};
                    resId = array[(int) (lastStartTime % array.length)];
                } else if (value >= 30 && value < 45) {
                    int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                            R.string.strPower_comments_35,R.string.strPower_comments_36,
                            R.string.strPower_comments_37,R.string.strPower_comments_38,
                            R.string.strPower_comments_39,R.string.strPower_comments_40,
                            R.string.strPower_comments_41,R.string.strPower_comments_42,
                            R.string.strPower_comments_43,R.string.strPower_comments_44,
                            R.string.strPower_comments_45,R.string.strPower_comments_46,
                            R.string.strPower_comments_47,R.string.strPower_comments_48};
                    resId = array[(int) (lastStartTime % array.length)];


                } else {
                    int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                            R.string.strPower_comments_35,R.string.strPower_comments_36,
                            R.string.strPower_comments_37,R.string.strPower_comments_38,
                            R.string.strPower_comments_39,R.string.strPower_comments_40,
                            R.string.strPower_comments_41,R.string.strPower_comments_42,
                            R.string.strPower_comments_43,R.string.strPower_comments_44,
                            R.string.strPower_comments_45,R.string.strPower_comments_46,
                            R.string.strPower_comments_47,R.string.strPower_comments_48};
                    resId = array[(int) (lastStartTime % array.length)];
                }
            } else {
                if (value >= 45) {
                    int array[] = {R.string.strPower_comments_32, R.string.strPower_comments_33};
                    resId = array[(int) (lastStartTime % array.length)];
                } else if (value >= 35 && value < 45) {
                    int array[] = {R.string.strPower_comments_32,R.string.strPower_comments_33,
                            R.string.strPower_comments_34, R.string.strPower_comments_35,
                            R.string.strPower_comments_37,R.string.strPower_comments_38,
                            R.string.strPower_comments_39,R.string.strPower_comments_45,
                            R.string.strPower_comments_46,R.string.strPower_comments_47,
                            R.string.strPower_comments_48};
                    resId = array[(int) (lastStartTime % array.length)];
                } else if (value >= 25 && value < 35) {
                    int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                            R.string.strPower_comments_35,R.string.strPower_comments_36,
                            R.string.strPower_comments_37,R.string.strPower_comments_38,
                            R.string.strPower_comments_39,R.string.strPower_comments_40,
                            R.string.strPower_comments_41,R.string.strPower_comments_42,
                            R.string.strPower_comments_43,R.string.strPower_comments_44,
                            R.string.strPower_comments_45,R.string.strPower_comments_46,
                            R.string.strPower_comments_47,R.string.strPower_comments_48};
                    resId = array[(int) (lastStartTime % array.length)];

                } else {
                    int array[] = {R.string.strPower_comments_33,R.string.strPower_comments_34,
                            R.string.strPower_comments_35,R.string.strPower_comments_36,
                            R.string.strPower_comments_37,R.string.strPower_comments_38,
                            R.string.strPower_comments_39,R.string.strPower_comments_40,
                            R.string.strPower_comments_41,R.string.strPower_comments_42,
                            R.string.strPower_comments_43,R.string.strPower_comments_44,
                            R.string.strPower_comments_45,R.string.strPower_comments_46,
                            R.string.strPower_comments_47,R.string.strPower_comments_48};
                    resId = array[(int) (lastStartTime % array.length)];
                }

            }
        }
        return resId;
    }


}
