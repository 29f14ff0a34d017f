/*
 * Saves a finished tennis session and clears a session's recorded progress. showSession rebuilds
 * the session report when the session id is positive, takes a snapshot of the user's stored
 * profile, stamps the end time and totals, then writes the session row, recomputes the user
 * profile, adds a feed entry and sends analytics. The order matters: the profile snapshot is read
 * from the user row before the profile is rebuilt and saved. updateSessionProgress deletes the
 * swings and report rows for one session and user.
 */
package com.ixbetia.golfsense.ui.presenters;

import android.net.Uri;

import com.google.gson.Gson;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.StatsData;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.report.SessionCallback;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;

import java.util.List;

import org.json.JSONObject;

public class SessionReportSaver implements SessionCallback {
    private static final String TAG = SessionReportSaver.class.getSimpleName();

    @Override
    public void showSession(ZGSessionData session) {
        ZGUsersBean user = null;
        long session_id = session.getSession_id();
        if (session_id > 0) {
            SessionReportData report = SessionReportData
                    .initSessionData(session_id, GlobalState.getInstance()
                            .getCurrentUser().get__id());
            report.getSession().setGame_type(session.getGame_type());
            report.getSession().setMatch_type(session.getMatch_type());
            report.getSession().setMatch_result(session.getMatch_result());

            // The user row is loaded here and reused further down, where its profile field is
            // replaced with the recomputed profile.
            user = DatabaseManager.getInstance().queryUserOne("_id=? ",
                    new String[] { String.valueOf(session.getUser_id()) },
                    null);

            // 更新profile_snapshot
            StatsData.ProfileData pd = StatsData.fromJson(user.getProfile());
            // Gson turns a StatsData profile section into JSON and reads it back as the matching
            // SessionReportData type, copying the fields whose JSON names match between the two
            // classes.
            Gson gson = new Gson();
            SessionReportData.Profile_snapshot.Swings swings = null;
            // Game type 1 snapshots practice swings; game type 2 snapshots singles swings for
            // match type 1 and doubles swings for match type 2; any other combination leaves the
            // swings snapshot unset.
            if (session.getGame_type() == 1) {
                String profile_json_string = gson.toJson(pd
                        .getPractice_swings());
                LogUtil.logInfo("profile_json_string", "profile_json_string= "
                        + profile_json_string);
                swings = gson.fromJson(profile_json_string,
                        SessionReportData.Profile_snapshot.Swings.class);
                report.getProfile_snapshot().setSwings(swings);
                LogUtil.logInfo("profile_snapshot",
                        "profile_snapshot= " + gson.toJson(swings));
            } else if (session.getGame_type() == 2) {
                if (session.getMatch_type() == 1) { // 单打
                    String profile_json_string = gson.toJson(pd
                            .getSingles_match_swings());
                    swings = gson
                            .fromJson(profile_json_string,
                                    SessionReportData.Profile_snapshot.Swings.class);
                    report.getProfile_snapshot().setSwings(swings);
                } else if (session.getMatch_type() == 2) {// 双打
                    String profile_json_string = gson.toJson(pd
                            .getDoubles_match_swings());
                    swings = gson
                            .fromJson(profile_json_string,
                                    SessionReportData.Profile_snapshot.Swings.class);
                    report.getProfile_snapshot().setSwings(swings);
                }
            }

            String profile_json_string = gson.toJson(pd.getPersonal_bests());
            SessionReportData.Profile_snapshot.Personal_bests personal_bests = gson
                    .fromJson(profile_json_string,
                            SessionReportData.Profile_snapshot.Personal_bests.class);
            report.getProfile_snapshot().setPersonal_bests(personal_bests);

            // 更新report
            report.initScores(report, session);

            // The end time is set to now before it is copied into the report and before the report
            // is serialised into the session.
            session.setEnd_time(System.currentTimeMillis());
            report.getSession().setStart_time(session.getStart_time());
            report.getSession().setEnd_time(session.getEnd_time());

            session.setSession_report(report.toSportString());

            List<?> swings_list = DatabaseManager.getInstance()
                    .querySwings(
                            "group_id=?  AND " + "user_id=? ",
                            new String[] { String.valueOf(session_id),
                                    String.valueOf(session.getUser_id()) },
                            null);
            // Total shots is the number of stored swing rows for this session and user; active
            // time and session score come from the report just built.
            if (swings_list != null) {
                session.setTotal_shots(swings_list.size());
                LogUtil.logDebug(TAG, "active_time " + report.getSession().getActive_time());
                session.setActive_time(report.getSession().getActive_time());
                session.setSession_score(report.getSession().getSwings().getScore().getSession_score());
            }

            try {
                JSONObject json = new JSONObject();
                json.put("session_length", session.getTotal_time());
                json.put("shots_in_session", session.getTotal_shots());
                // Practice and match saves go out as separate events; a match also records singles
                // as match type 1 and won as match result 1.
                if (session.getGame_type() == 1) {
                    json.put("session_score", report.getSession().getSwings().getScore().getSession_score());
                    MixpanelTracker.trackEventWithProperties("event.save_session_practice", json);
                } else if (session.getGame_type() == 2) {
                    json.put("session_score", report.getSession().getSwings().getScore().getSession_score());
                    json.put("singles", session.getMatch_type() == 1 ? "yes" : "no");
                    json.put("won", session.getMatch_result() == 1 ? "yes" : "no");
                    MixpanelTracker.trackEventWithProperties("event.save_session_match", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 更新session表
        DatabaseManager.getInstance().updateSessionReport(session,
                "user_id=?  and session_id=? ",
                new String[] { String.valueOf(session.getUser_id()),
                        String.valueOf(session.getSession_id()) });

        // 更新user表的profile字段
        StatsData.ProfileData profileData = StatsData.initProfileData(
                session_id, session.getUser_id());
        if (user != null) {
            user.setProfile(profileData.toProfileString());
        }

        DatabaseManager.getInstance().updateUsers(user, "_id=? ",
                new String[] { String.valueOf(session.getUser_id()) });

        // 添加session_feed
        addSessionFeed(session, profileData.toProfileString());

        try {
            JSONObject json = new JSONObject();
            json.put("tennis_number_of_swings", DatabaseManager.getInstance().getTotolSwings());
            // Sessions total all three categories, and matches count singles plus doubles only.
            json.put("tennis_number_of_sessions", profileData.getPractice_swings().getTotal_sessions()
                    + profileData.getDoubles_match_swings().getTotal_sessions()
                    + profileData.getSingles_match_swings().getTotal_sessions());
            json.put("tennis_number_of_matches", profileData.getDoubles_match_swings().getTotal_sessions()
                    + profileData.getSingles_match_swings().getTotal_sessions());
            json.put("tennis_number_of_singles_matches", profileData.getSingles_match_swings().getTotal_sessions());
            // Element 0 of each getWAndL result is reported as wins: the argument 1 result gives
            // singles wins, and adding the argument 2 result gives all match wins.
            long[] number = DatabaseManager.getInstance().getWAndL(1);
            json.put("tennis_number_of_single_matches_won", number[0]);
            long[] num = DatabaseManager.getInstance().getWAndL(2);
            json.put("tennis_number_of_matches_won", number[0] + num[0]);
            json.put("tennis_total_active_time", DatabaseManager.getInstance().getTotalActiveTime());

            int mountType = GlobalState.getInstance().getCurrentRacquet().getMount_type();
            String mount = "null";
            // Mount type 0 is reported as "null", 1 as "pro" and any other value as "flex".
            if (mountType == 0) {
                mount = "null";
            } else if (mountType == 1) {
                mount = "pro";
            } else {
                mount = "flex";
            }

            json.put("tennis_mount", mount);

            // Each average divides total session score by session count, and a count of 0 reports
            // 0 instead of dividing; for example, 240 over 3 practice sessions gives 80.
            if (profileData.getPractice_swings().getTotal_sessions() != 0) {
                json.put("tennis_average_score_practice", profileData.getPractice_swings().getScores().getTotal_session_score()
                        / profileData.getPractice_swings().getTotal_sessions());
            } else {
                json.put("tennis_average_score_practice", 0);
            }

            if (profileData.getSingles_match_swings().getTotal_sessions() != 0) {
                json.put("tennis_average_score_singles", profileData.getSingles_match_swings().getScores().getTotal_session_score()
                        / profileData.getSingles_match_swings().getTotal_sessions());
            } else {
                json.put("tennis_average_score_singles", 0);
            }

            if (profileData.getDoubles_match_swings().getTotal_sessions() != 0) {
                json.put("tennis_average_score_doubles", profileData.getDoubles_match_swings().getScores().getTotal_session_score()
                        / profileData.getDoubles_match_swings().getTotal_sessions());
            } else {
                json.put("tennis_average_score_doubles", 0);
            }

            MixpanelTracker.setUserProfile(json);
        } catch (Exception e) {
        	e.printStackTrace();
        }

    }

    /**
     * Inserts a feed row with action type 13 and related object type 8 that points at the session
     * id and its user, timestamped now.
     */
    private void addSessionFeed(ZGSessionData session, String diff_json) {
        ZGAction_feedsBean report_feed = new ZGAction_feedsBean();
        report_feed.setAction_type(13);
        report_feed.setExact_timestamp(System.currentTimeMillis());
        report_feed.setRelated_object_type(8);
        report_feed.setRelated_object_id(session.getSession_id());
        report_feed.setUser_id(session.getUser_id());

        Uri uri = DatabaseManager.getInstance().insertFeeds(report_feed);
        LogUtil.logInfo(TAG, "modify  addSessionFeed uri=  "
                + uri.toString());
    }

    @Override
    public void updateSessionProgress(long mSessionId, int userId) {
        // 清空swings
        DatabaseManager.getInstance().deleteSwings(
                "group_id=?  AND " + "user_id=? ",
                new String[] { String.valueOf(mSessionId),
                        String.valueOf(userId) });

        // 清空session_report
        DatabaseManager.getInstance().deleteSessionReport(
                "user_id=?  AND " + "session_id=? ",
                new String[] { String.valueOf(userId),
                        String.valueOf(mSessionId) });
    }
}
