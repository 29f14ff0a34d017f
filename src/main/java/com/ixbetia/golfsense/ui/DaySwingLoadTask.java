/*
 * Loads the swings of the owner's selected day in the background and shows them on the main
 * thread. loadDaySwings filters swings by user and by stored year, month and day, keeping only
 * rows with service_court above 0. It puts them newest first into owner.swingList and records
 * their newest and oldest client_created. showDaySwings then fills the swing list, date and count
 * and refreshes the arrows, or it pops the parent's child back stack when the day is empty.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.ztennis.R;

class DaySwingLoadTask extends AsyncTask
{
    final HistoryClubFragment owner;

    DaySwingLoadTask(HistoryClubFragment owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadDaySwings((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // result is always null; the data is read from the owner's fields.
        showDaySwings((Void) result);
    }

    protected void showDaySwings(Void result)
    {
        int swingCount = 0;
        if (owner.swingList != null && owner.swingList.size() != 0
                || (!(owner.activity instanceof HomeActivity))) {
            // For user "1" the arrows are not recomputed and keep the GONE state that reset() set.
            if(!owner.userId.equals("1"))
                owner.updateSwingArrows();
            // The three cases are the same as for sessions: create the adapter once, refresh it,
            // or replace it for an empty list. swingCount stays 0 when the list is empty or null.
            if (owner.swingAdapter == null && owner.swingList != null
                    && owner.swingList.size() > 0) {
                owner.swingAdapter = new HistoryServeSwingAdapter(owner.activity,
                        owner.swingList, 0, owner, owner);
                owner.swingListView.setAdapter(owner.swingAdapter);

                swingCount = owner.swingList.size();
            } else if (owner.swingList != null && owner.swingList.size() > 0) {
                owner.swingAdapter.setSwings(owner.swingList);
                owner.swingAdapter.notifyDataSetChanged();

                swingCount = owner.swingList.size();
            } else if (owner.swingList != null && owner.swingList.size() == 0) {
                owner.swingAdapter = new HistoryServeSwingAdapter(owner.activity,
                        owner.swingList, 0, owner, owner);
                owner.swingListView.setAdapter(owner.swingAdapter);
            }

            owner.dateText.setText(owner.monthNames[owner.month - 1] + "."
                    + Integer.toString(owner.day));

            owner.summaryText.setText(String.valueOf(swingCount) + " " + AppContext.getInstance().getString(R.string.str80_12));
        } else {
            // nothing to show for this day: go back
            android.support.v4.app.FragmentManager fragmentManager = owner.getParentFragment().getChildFragmentManager();
            if (fragmentManager != null
                    && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }

        }
    }

    protected Void loadDaySwings(String... params)
    {
        StringBuilder filter = new StringBuilder();
        // The day is matched on stored year, month and day columns rather than a time range, with
        // owner.month passed unchanged.
        filter.append("user_id").append(" = ? ").append(" AND ")
                .append("year").append(" = ? ").append(" AND ")
                .append("month").append(" = ? ").append(" AND ")
                .append("day").append(" = ? ").append(" AND ")
                .append("service_court").append(" > 0 ");
        String[] args = new String[] { owner.userId, Integer.toString(owner.year),
                Integer.toString(owner.month), Integer.toString(owner.day) };

        // user "1" only gets swings with hand 0
        if(owner.userId.equals("1")){
            filter.append(" AND ").append("hand").append(" = ? ");
            // The array is rebuilt because the extra placeholder needs a fifth value, in the same
            // order as the filter.
            args = new String[] { owner.userId, Integer.toString(owner.year),
                    Integer.toString(owner.month), Integer.toString(owner.day),Integer.toString(0) };
        }
        owner.swingList = DatabaseManager.getInstance().querySwings(
                filter.toString(), args, "client_created DESC ");

        // Results are newest first: index 0 sets newestTime and the last index sets oldestTime. An
        // empty result keeps the previous day's bounds, which updateSwingArrows and
        // SwingNavigateTask then use.
        if (owner.swingList != null && owner.swingList.size() > 0) {
            owner.newestTime = ((ZGSwingsBean)owner.swingList.get(0)).getClient_created();
            owner.oldestTime = ((ZGSwingsBean)owner.swingList
                    .get(owner.swingList.size() - 1)).getClient_created();
        }

        return null;
    }
}
