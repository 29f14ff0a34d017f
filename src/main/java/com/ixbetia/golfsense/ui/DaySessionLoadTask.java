/*
 * Loads the sessions of the owner's selected day in the background and then shows them.
 * loadDaySessions runs in doInBackground: it turns the owner's year, month and day into a local
 * midnight-to-midnight range, queries the session reports in that range, and writes the list, its
 * newest and oldest start_time and its count into the owning HistoryClubFragment. showDaySessions
 * then runs on the main thread from onPostExecute. It reads those same fields to fill the list,
 * date and summary and to update the arrows, or it pops the parent's child back stack when the day
 * has nothing to show.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

class DaySessionLoadTask extends AsyncTask
{
    /**
     * Fragment whose fields are both the input and the output of this task; the other load and
     * navigate tasks read and write the same fields.
     */
    final HistoryClubFragment owner;

    DaySessionLoadTask(HistoryClubFragment owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadDaySessions((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The result is always null because loadDaySessions returns null; the loaded data travels
        // through the owner's fields instead.
        showDaySessions((Void) result);
    }

    protected void showDaySessions(Void result)
    {
        LogUtil.logInfo(HistoryClubFragment.TAG, "load swing data postexecute start"
                + System.currentTimeMillis());
        // owner.activity is declared as HomeActivity, so the instanceof test fails only when it is
        // null; the day is shown when the list has entries or the activity is null.
        if (owner.sessionList != null && owner.sessionList.size() != 0
                || (!(owner.activity instanceof HomeActivity))) {
            String testtext = "";

            // Queries around the oldestTime and newestTime that loadDaySessions just set, so it
            // must run after the load; these queries run here on the main thread.
            owner.updateSessionArrows();
            // First non-empty load creates the adapter, later non-empty loads swap data into it,
            // and an empty list gets a fresh adapter so old rows vanish; a null list changes
            // nothing.
            if (owner.sessionAdapter == null && owner.sessionList != null
                    && owner.sessionList.size() > 0) {
                owner.sessionAdapter = new SwingHistoryAdapter(owner.activity,
                        owner.sessionList, 0, owner, owner);
                owner.sessionListView.setAdapter(owner.sessionAdapter);

                testtext = String.valueOf(owner.sessionList.size());
            } else if (owner.sessionList != null && owner.sessionList.size() > 0) {
                owner.sessionAdapter.updateData(owner.sessionList);
                owner.sessionAdapter.notifyDataSetChanged();

                testtext = String.valueOf(owner.sessionList.size());
            } else if (owner.sessionList != null && owner.sessionList.size() == 0) {
                owner.sessionAdapter = new SwingHistoryAdapter(owner.activity,
                        owner.sessionList, 0, owner, owner);
                owner.sessionListView.setAdapter(owner.sessionAdapter);
            }

            // month is 1-based, so month 5 reads monthNames[4].
            owner.dateText.setText(owner.monthNames[owner.month - 1] + "."
                    + Integer.toString(owner.day));
            
            owner.summaryText.setText(String.format("%.0f", owner.sessionCount) + " " + AppContext.getInstance().getString(R.string.str70_34));
            LogUtil.logInfo(HistoryClubFragment.TAG, "load swing data postexecute end"
                    + System.currentTimeMillis());
        } else {
            // nothing to show for this day: go back
            android.support.v4.app.FragmentManager fragmentManager = owner.getParentFragment().getChildFragmentManager();
            // With an empty back stack nothing is popped and the empty view stays.
            if (fragmentManager != null
                    && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
    }

    protected Void loadDaySessions(String... params)
    {
        LogUtil.logInfo(HistoryClubFragment.TAG, "load swing data background start"
                + System.currentTimeMillis());
        GregorianCalendar calendar = new GregorianCalendar(
                TimeZone.getDefault());
        // Calendar months are 0-based, hence month - 1; 2012, 5, 18 gives 18 May 2012 00:00:00 in
        // the default time zone.
        calendar.set(owner.year, owner.month - 1, owner.day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // add() rolls over months and years, so 31 Dec yields 1 Jan of the next year as the
        // exclusive end.
        calendar.add(Calendar.DATE, 1);
        long end = calendar.getTimeInMillis();

        StringBuilder filter = new StringBuilder();
        filter.append("user_id").append(" = ? ");
        // Singles limits the query to game_type 1 and doubles to 2; otherwise every type is
        // included. updateSessionArrows and SessionNavigateTask use the same filter.
        if (((UserHistoryFragment)owner.getParentFragment()).isSinglesTrack()) {
            filter.append(" AND ").append("game_type").append(" = 1 ");
        } else if (((UserHistoryFragment)owner.getParentFragment()).isDoublesTrack()) {
            filter.append(" AND ").append("game_type").append(" = 2 ");
        }
        
        // The end bound is exclusive, so a session starting exactly at the next midnight falls in
        // the next day only.
        filter.append(" AND ").append("start_time").append(" >= ? ")
                .append(" AND ").append("start_time").append(" < ? ");

        // Order matches the placeholders: user id, start bound, end bound.
        String[] args = new String[] { owner.userId, String.valueOf(start),
                String.valueOf(end) };

        owner.sessionList = DatabaseManager.getInstance().querySessionReport(
                filter.toString(), args, "start_time DESC ");
        
        // Results are newest first, so index 0 gives newestTime and the last index oldestTime; on
        // an empty or null result all three fields keep the previous day's values.
        if (owner.sessionList != null &&owner.sessionList.size()>0) {
            owner.newestTime = ((ZGSessionData)owner.sessionList.get(0)).getStart_time();
            owner.oldestTime = ((ZGSessionData)owner.sessionList.get(owner.sessionList.size() - 1)).getStart_time();
            owner.sessionCount = owner.sessionList.size();
        }

        LogUtil.logInfo(HistoryClubFragment.TAG, "load swing data background end"
                + System.currentTimeMillis());

        return null;
    }
}
