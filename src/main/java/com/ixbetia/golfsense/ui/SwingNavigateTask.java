/*
 * Moves the view to the nearest earlier or later day that has swings with service_court above 0.
 * querySwings2 runs in the background. It looks strictly before owner.oldestTime or after
 * owner.newestTime on client_created, adopts the closest swing's date, and rewrites the owner's
 * swing list and bounds and YearHistoryFragment's year and month. showSwings then refreshes the
 * list, date, count and arrows on the main thread and re-enables the buttons; a false result
 * leaves everything as it was.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SwingNavigateTask extends AsyncTask
{
    final HistoryClubFragment owner;

    SwingNavigateTask(HistoryClubFragment owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return querySwings2((SlideDirection[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showSwings((Boolean) result);
    }

    protected void showSwings(Boolean result)
    {
        int swingCount = 0;
        // True only with a non-empty list, so swingCount always gets the list size here.
        if (result) {
            if (owner.swingAdapter == null && owner.swingList != null
                    && owner.swingList.size() > 0) {
                owner.swingAdapter = new HistoryServeSwingAdapter(
                        owner.getActivity(), owner.swingList,
                        0, owner, owner);
                owner.swingListView.setAdapter(owner.swingAdapter);

                swingCount = owner.swingList.size();
            } else if (owner.swingList != null && owner.swingList.size() > 0) {
                owner.swingAdapter.setSwings(owner.swingList);
                owner.swingAdapter.notifyDataSetChanged();

                swingCount = owner.swingList.size();
            }

            owner.dateText.setText(owner.monthNames[owner.month - 1] + "."
                    + Integer.toString(owner.day));

            owner.summaryText.setText(
                    String.valueOf(swingCount) + " " +
                            AppContext.getInstance().getString(R.string.str80_12));

            // Arrows follow the new bounds before the buttons are enabled again.
            owner.updateSwingArrows();

            owner.timeLeftButton.setEnabled(true);
            owner.timeRightButton.setEnabled(true);
        }
    }

    protected Boolean querySwings2(SlideDirection... directions)
    {
        SlideDirection direction = directions[0];

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("user_id").append(" = ? ");
        whereClause.append(" AND ").append("service_court>0 ");

        whereClause.append(" AND ").append("client_created");

        String[] whereArgs;

        // Left looks below the oldest shown client_created; right looks above the newest.
        if (direction == SlideDirection.left) {
            whereClause.append(" < ? ");
            whereArgs = new String[] { owner.userId, String.valueOf(owner.oldestTime) };
        }
        else {
            whereClause.append(" > ? ");
            whereArgs = new String[] { owner.userId, String.valueOf(owner.newestTime) };
        }

        List swings = DatabaseManager.getInstance().querySwings(
                whereClause.toString(),
                whereArgs, "client_created DESC ");

        if (swings != null && swings.size() > 0) {
            ZGSwingsBean swing;

            // Newest first: index 0 is the closest earlier swing for left, and the last index is
            // the closest later swing for right. Example: with the oldest shown swing on 10 June
            // and earlier ones on 8 June and 1 June, left picks 8 June.
            if (direction == SlideDirection.left)
                swing = (ZGSwingsBean)swings.get(0);
            else
                swing = (ZGSwingsBean)swings.get(swings.size() - 1);

            owner.year = swing.getYear();
            owner.month = swing.getMonth();
            // Keeps YearHistoryFragment's shared year and selected month in step with the new
            // date.
            YearHistoryFragment.currentYear = owner.year;
            YearHistoryFragment.selectedMonth = owner.month;
            owner.day = swing.getDay();
            owner.swingList = new ArrayList();

            // Keeps only swings on the chosen day; newestTime and oldestTime then come from the
            // first and last of them.
            for (Iterator iter = swings.iterator(); iter.hasNext();) {
                swing = (ZGSwingsBean)iter.next();

                if (owner.day == swing.getDay()
                        && owner.month == swing.getMonth()
                        && owner.year == swing.getYear()) {
                    owner.swingList.add(swing);
                }
            }
            owner.newestTime = ((ZGSwingsBean)owner.swingList.get(0))
                    .getClient_created();
            owner.oldestTime = ((ZGSwingsBean)owner.swingList.get(owner.swingList
                    .size() - 1)).getClient_created();

            return true;
        }

        return false;
    }
}
