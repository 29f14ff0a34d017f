/*
 * Moves the year view back one year and reloads its month data: swings when isModeOneStrict holds,
 * session reports otherwise.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;

class PrevYearListener
    implements android.view.View.OnClickListener
{

    final YearHistoryFragment fragment;

    PrevYearListener(YearHistoryFragment yearFragment)
    {
        fragment = yearFragment;
    }

    @Override
    public void onClick(View view)
    {
        // The label must hold a plain integer; 2014 becomes 2013, and the label is rewritten only
        // after the load has been started.
        int year = Integer.parseInt(fragment.yearText.getText().toString());
        int currentYear = year - 1;
        fragment.currentYear = currentYear;
        if (GlobalState.getInstance().isModeOneStrict()) {
            fragment.loadSwingMonths(fragment.currentYear);
        } else {
            fragment.loadSessionMonths(fragment.currentYear);
        }
        fragment.yearText.setText(Integer.toString(fragment.currentYear));
    }
}
