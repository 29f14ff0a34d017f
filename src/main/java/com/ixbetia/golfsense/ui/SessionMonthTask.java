/*
 * Loads, off the UI thread, which months of one year have session reports for the active user and
 * how many distinct sessions each month holds, then hands both to the year calendar. queryMonths
 * runs in the background, filling the fragment's monthCounts array and a private month set.
 * applyResult runs on the UI thread afterwards: it copies the set into the fragment, pushes counts
 * and months to the calendar, and unfreezes the parent screen that loadSessionMonths froze. The
 * parent fragment must be a UserHistoryFragment.
 */
package com.ixbetia.golfsense.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

import com.ixbetia.golfsense.data.models.DatabaseHelper;

class SessionMonthTask extends AsyncTask
{

    final YearHistoryFragment fragment;

    private final Set<Integer> loadedMonths = new HashSet<Integer>();

    SessionMonthTask(YearHistoryFragment historyfragment)
    {
        super();
        fragment = historyfragment;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // params[0] is the year as a string; the cast needs a real String[] array, which
        // loadSessionMonths passes.
        return queryMonths((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyResult((Void) obj);
    }

    protected void applyResult(Void result)
    {
            // setMonthClubSize must come before refreshMonths, since buildCells reads the size
            // arrays for every month in the set.
            fragment.calendarView.setMonthClubSize(fragment.monthCounts);
            fragment.monthsWithData.clear();
            fragment.monthsWithData.addAll(loadedMonths);
            ((YearCalendarView)fragment.calendarView).refreshMonths(fragment.monthsWithData, fragment.pendingMonth);
            ((UserHistoryFragment)fragment.getParentFragment()).unfreezeUi();
        }

    protected Void queryMonths(String params[])
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("user_id");
        stringbuilder.append(" = ? ");
        stringbuilder.append(" AND ");
        stringbuilder.append("year");
        stringbuilder.append(" = ? ");
        // Free play and match tracks narrow the query by game_type 1 or 2; with neither, all types
        // are counted.
        if(((UserHistoryFragment) fragment.getParentFragment()).isSinglesTrack()){
            stringbuilder.append(" AND ");
            stringbuilder.append("game_type");
            stringbuilder.append(" = 1 ");

        }else if(((UserHistoryFragment) fragment.getParentFragment()).isDoublesTrack()){
            stringbuilder.append(" AND ");
            stringbuilder.append("game_type");
            stringbuilder.append(" = 2 ");
        }

        // The two placeholders take the user id and the year, in that order.
        String[] selectionArgs;

        if(fragment.user.get__id() == 1){
            selectionArgs = new String[] {
                    "1", params[0]
            };
        }
        else{
            selectionArgs = new String[] {
                    Integer.toString(fragment.user.get__id()), params[0]
            };
        }

        // Months are gathered in a local Set here and copied into the fragment's Set on the UI
        // thread, since the calendar still holds that Set from the last refresh.
        loadedMonths.clear();
        // Counts are zeroed first, so months absent from this year show nothing and the per-month
        // check below treats every month as uncounted.
        for(int i = 0; i < 12; i++)
        {
            fragment.monthCounts[i] = 0.0D;
        }

        SQLiteDatabase sqlitedatabase = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor cursormonth = sqlitedatabase.rawQuery((new StringBuilder()).append("SELECT DISTINCT ").append("month").append(" FROM ").append("session_report")
                .append(" WHERE ").append(stringbuilder.toString()).toString(), selectionArgs);
        if(cursormonth != null && cursormonth.moveToFirst()){
            do
            {
                // The month column must be 1 to 12, because it indexes monthCounts after
                // subtracting one; a value outside that range would throw.
                int month = cursormonth.getInt(cursormonth.getColumnIndex("month"));
                loadedMonths.add(Integer.valueOf(month));
                // only count sessions for a month not counted yet
                if(fragment.monthCounts[month - 1] <= (double)0){
                    String monthArgs[] = {
                            Integer.toString(fragment.user.get__id()), params[0], String.valueOf(month)
                    };
                    // The count is the number of distinct session ids matching the same filter
                    // plus the month; three sessions in March give monthCounts[2] = 3.
                    Cursor swingCursor = sqlitedatabase.rawQuery((new StringBuilder()).append("SELECT DISTINCT ")
                        .append("session_id").append(" FROM ").append("session_report").append(" WHERE ").append(stringbuilder.toString())
                            .append(" and month = ? ").toString(), monthArgs);
                if(swingCursor != null && swingCursor.moveToFirst()){
                    fragment.monthCounts[month - 1] = swingCursor.getCount();
                }
                if(swingCursor != null){
                    swingCursor.close();
                }
            }}
            while(cursormonth.moveToNext());
        }
        if(cursormonth != null)
            cursormonth.close();

        return null;
    }
}
