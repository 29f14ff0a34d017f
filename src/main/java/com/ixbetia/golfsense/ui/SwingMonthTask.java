/*
 * Loads, off the UI thread, which months of one year have swings with a service court above zero
 * for the active user, and how many such swings each month has. queryMonths fills the fragment's
 * monthCounts and the private foundMonths set in the background. applyResult then runs on the UI
 * thread: it copies the months into the fragment's set, gives counts and months to the calendar
 * and unfreezes the parent screen.
 */
package com.ixbetia.golfsense.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

import com.ixbetia.golfsense.data.models.DatabaseHelper;

class SwingMonthTask extends AsyncTask {

    final YearHistoryFragment fragment;
    /**
     * A new task is created for each load, so this set starts empty each time.
     */
    private final Set<Integer> foundMonths = new HashSet<Integer>();

    SwingMonthTask(YearHistoryFragment historyfragment)
    {
        super();
        fragment = historyfragment;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return queryMonths((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyResult((Void) obj);
    }

    protected void applyResult(Void result)
    {
        fragment.monthsWithData.clear();
        fragment.monthsWithData.addAll(foundMonths);
        // Counts are set before refreshMonths so that buildCells can index them for each month in
        // the set.
        fragment.calendarView.setMonthClubSize(fragment.monthCounts);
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
        stringbuilder.append(" AND ");
        stringbuilder.append("service_court");
        // Only swings with service_court above zero are counted, both for the month list and for
        // the per-month totals.
        stringbuilder.append(" > 0");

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

        // Months are collected in foundMonths here and copied into the calendar's Set on the main
        // thread.
        for(int i = 0; i < fragment.monthCounts.length; i++)
        {
            fragment.monthCounts[i] = 0.0D;
        }

        SQLiteDatabase sqlitedatabase = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor cursormonth = sqlitedatabase.rawQuery((new StringBuilder()).append("SELECT DISTINCT ").append("month").append(" FROM ").append("swings")
                .append(" WHERE ").append(stringbuilder.toString()).toString(), selectionArgs);
        if(cursormonth != null && cursormonth.moveToFirst()){
            do
            {
                // Months run 1 to 12 and are stored in monthCounts at month minus one.
                int month = cursormonth.getInt(cursormonth.getColumnIndex("month"));
                foundMonths.add(Integer.valueOf(month));
                // only count swings for a month not counted yet
                if(fragment.monthCounts[month - 1] <= (double)0){
                    String monthArgs[] = {
                            Integer.toString(fragment.user.get__id()), params[0], String.valueOf(month)
                    };
                    // Unlike the session query, this selects every matching row, so the count is
                    // the number of swings; 40 swings in May give monthCounts[4] = 40.
                    Cursor swingCursor = sqlitedatabase.rawQuery((new StringBuilder()).append("SELECT ")
                            .append("_id").append(" FROM ").append("swings").append(" WHERE ").append(stringbuilder.toString())
                            .append(" and month = ? ").toString(), monthArgs);
                    if(swingCursor != null && swingCursor.moveToFirst()){
                        fragment.monthCounts[month - 1] = swingCursor.getCount();
                    }
                    if(swingCursor != null){
                        swingCursor.close();
                    }
                }
            }while(cursormonth.moveToNext());
        }
        if(cursormonth != null)
            cursormonth.close();

        return null;
    }


}
