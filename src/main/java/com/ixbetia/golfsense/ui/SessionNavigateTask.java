/*
 * Moves the view to the nearest earlier or later day that has sessions. querySessions runs in the
 * background. It finds sessions strictly before owner.oldestTime or after owner.newestTime, takes
 * the day of the closest one, and rewrites the owner's date, list, time bounds and count, as well
 * as YearHistoryFragment's year and month. showSessions then refreshes the list, texts and arrows
 * on the main thread and re-enables the buttons. When nothing is found, nothing changes.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SessionNavigateTask extends AsyncTask
{
    final HistoryClubFragment owner;

    SessionNavigateTask(HistoryClubFragment owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return querySessions((SlideDirection[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showSessions((Boolean) result);
    }

    protected void showSessions(Boolean result)
    {
        // True only with a non-empty list, so no empty-adapter case is needed here.
        if (result) {
            String testtext = "";

            if (owner.sessionAdapter == null && owner.sessionList != null
                    && owner.sessionList.size() > 0) {
                owner.sessionAdapter = new SwingHistoryAdapter(
                        owner.getActivity(), owner.sessionList,
                        0, owner, owner);
                owner.sessionListView.setAdapter(owner.sessionAdapter);

                testtext = String.valueOf(owner.sessionList.size());
            } else if (owner.sessionList != null && owner.sessionList.size() > 0) {
                owner.sessionAdapter.updateData(owner.sessionList);
                owner.sessionAdapter.notifyDataSetChanged();

                testtext = String.valueOf(owner.sessionList.size());
            }

            owner.dateText.setText(owner.monthNames[owner.month - 1] + "."
                    + Integer.toString(owner.day));

            owner.summaryText.setText(
                    String.format("%.0f", owner.sessionCount) + " " + AppContext.getInstance()
                            .getString(R.string.str70_34));

            // Recomputed from the new bounds before the buttons come back.
            owner.updateSessionArrows();

            owner.timeLeftButton.setEnabled(true);
            owner.timeRightButton.setEnabled(true);
        }
    }

    protected Boolean querySessions(SlideDirection... directions)
    {
        SlideDirection direction = directions[0];

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("user_id").append(" = ? ");
        // Same game type filter as the day load and the arrows.
        if (((UserHistoryFragment)owner.getParentFragment()).isSinglesTrack()) {
            whereClause.append(" AND ").append("game_type").append(" = 1 ");
        } else if (((UserHistoryFragment)owner.getParentFragment()).isDoublesTrack()) {
            whereClause.append(" AND ").append("game_type").append(" = 2 ");
        }

        whereClause.append(" AND ").append("start_time");
        String[] whereArgs;

        // Left means below the oldest shown start_time; right means above the newest.
        if (direction == SlideDirection.left) {
            whereClause.append(" < ? ");
            whereArgs = new String[] { owner.userId, String.valueOf(owner.oldestTime) };
        }
        else {
            whereClause.append(" > ? ");
            whereArgs = new String[] { owner.userId, String.valueOf(owner.newestTime) };
        }

        List dateList = new ArrayList();
        List sessions = DatabaseManager.getInstance().querySessionReport(
                whereClause.toString(),
                whereArgs, "start_time DESC ");

        if (sessions != null && sessions.size() > 0) {
            ZGSessionData session;

            // Results are newest first, so for left index 0 is the closest earlier session and for
            // right the last index is the closest later one. Example: with the oldest shown
            // session at 18 May 09:00 and earlier ones at 15 May 14:00, 15 May 08:00 and 2 May,
            // left picks 15 May.
            if (direction == SlideDirection.left)
                session = (ZGSessionData)sessions.get(0);
            else
                session = (ZGSessionData)sessions.get(sessions.size() - 1);

            owner.year = session.getYear();
            owner.month = session.getMonth();
            // Keeps YearHistoryFragment's shared year and selected month in step with the new
            // date.
            YearHistoryFragment.currentYear = owner.year;
            YearHistoryFragment.selectedMonth = owner.month;
            owner.day = session.getDay();
            owner.sessionList = new ArrayList();

            // Keeps only the chosen day, still newest first. In the example both 15 May sessions
            // stay, which makes newestTime 14:00, oldestTime 08:00 and the count 2.
            for (Iterator iter = sessions.iterator(); iter.hasNext();) {
                session = (ZGSessionData)iter.next();

                if (owner.day == session.getDay()
                        && owner.month == session.getMonth()
                        && owner.year == session.getYear()) {
                    owner.sessionList.add(session);
                }
            }
            owner.newestTime = ((ZGSessionData)owner.sessionList.get(0)).getStart_time();
            owner.oldestTime = ((ZGSessionData)owner.sessionList.get(owner.sessionList.size() - 1))
                    .getStart_time();
            owner.sessionCount = owner.sessionList.size();

            return true;
        }

        return false;
    }
}
