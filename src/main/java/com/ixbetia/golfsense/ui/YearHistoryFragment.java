/*
 * Shows one year of the active user's history as a month grid and opens a month's detail on tap.
 * The view is built in onCreateView, bound and loaded in onViewCreated, and the year buttons are
 * wired in onResume. Each load freezes the parent screen and starts a background task, which fills
 * monthsWithData and monthCounts and then unfreezes the screen. A cell press stores a pending
 * month, a drag clears it, and a release with a month set opens a swing or session detail fragment
 * through the parent. The parent must be a UserHistoryFragment, since every call to it casts.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class YearHistoryFragment extends Fragment implements CellTouchListener, Resettable
{
    private HomeActivity homeActivity;
    public HistoryTimeFragment historyTimeFragment;
    public HistoryTimeFragment2 swingHistoryFragment;
    Set monthsWithData;
    ZGUsersBean user;
    YearCalendarView calendarView;
    int pendingMonth = -1;
    /**
     * Twelve per-month counts, filled by the load tasks and shared by reference with the calendar
     * view.
     */
    double monthCounts[];
    TextView yearText;
    private ImageView prevYearButton;
    private ImageView nextYearButton;
    private int emptyResult = 0;
    /**
     * Static, so the year and the tapped month are shared across instances and readable without
     * one.
     */
    public static int currentYear = 0;
    public static int selectedMonth = 0;

    public YearHistoryFragment()
    {
        monthCounts = new double[12];
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        homeActivity = (HomeActivity)activity;
        // Each attach resets the view to the current year.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated without a parent; the calendar sits inside a ScrollContainer added to the
        // layout's date view.
        RelativeLayout relativelayout = (RelativeLayout)layoutinflater.inflate(R.layout.user_history_date_fragment, null);
        LinearLayout linearlayout = (LinearLayout)relativelayout.findViewById(R.id.userHistory_date_view);
        ScrollContainer scrollcontainer = new ScrollContainer(homeActivity);
        scrollcontainer.setVerticalScrollBarEnabled(true);
        scrollcontainer.setHorizontalScrollBarEnabled(true);
        calendarView = new YearCalendarView(homeActivity);
        scrollcontainer.addView(calendarView);
        linearlayout.addView(scrollcontainer);
        return relativelayout;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // bindViews must run first so that reset can show the year in yearText.
        bindViews();
        reset();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The listeners are set again on every resume, each time as new instances.
        bindClickListeners();
        AppConstants.isSyncing = false;
        ((UserHistoryFragment)getParentFragment()).setSwingEditBar(8, homeActivity.getString(R.string.str1_3), 0);
        ((UserHistoryFragment)getParentFragment()).setCurrentDisplay(this);
    }

    public void bindViews()
    {
        View view = getView();
        yearText = (TextView)view.findViewById(R.id.userHistory_time_tv);
        yearText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        prevYearButton = (ImageView)view.findViewById(R.id.userHistory_time_left_btn);
        nextYearButton = (ImageView)view.findViewById(R.id.userHistory_time_right_btn);
        calendarView.setOnCellTouchListener(this);
    }

    @Override
    public void reset()
    {
        user = GlobalState.getInstance().getActiveUser();
        monthsWithData = new HashSet();
        // The null check lets reset run before bindViews has set yearText.
        if(yearText != null)
        {
            yearText.setText(Integer.toString(currentYear));
        }
        // Swing data is loaded when isModeOneStrict holds, session data otherwise.
        if(GlobalState.getInstance().isModeOneStrict()){
            loadSwingMonths(currentYear);
        }else{
            loadSessionMonths(currentYear);
        }

    }

    public void bindClickListeners()
    {
        prevYearButton.setOnClickListener(new PrevYearListener(this));
        nextYearButton.setOnClickListener(new NextYearListener(this));
    }

    @Override
    public void onCellDown(ClubCell clubcell)
    {
        // A drag clears this to -1, which blocks the release below.
        pendingMonth = clubcell.getMonth();
    }

    @Override
    public void onCellUp(ClubCell clubcell)
    {
        selectedMonth = pendingMonth;
        // Only a press that no drag cancelled opens a detail screen; the pending month is not
        // cleared afterwards.
        if(selectedMonth >= 0) {
            if (GlobalState.getInstance().isModeOne()) {
                swingHistoryFragment = new HistoryTimeFragment2();
                showFragment(swingHistoryFragment);
            } else {
                historyTimeFragment = new HistoryTimeFragment();
                showFragment(historyTimeFragment);
            }
            UserHistoryFragment userHistoryFragment = (UserHistoryFragment) getParentFragment();
            userHistoryFragment.setReturnIcon(R.drawable.btn_8_year);

            Logger.logTagged("page.tapped.history","month");
        }
    }

    @Override
    public void onTouchCancel()
    {
        pendingMonth = -1;
    }

    public void showFragment(Fragment fragment)
    {
        ((UserHistoryFragment)getParentFragment()).addDateFragment(fragment);
    }

    protected int loadSessionMonths(int i)
    {
        // Freezes the parent screen; SessionMonthTask unfreezes it in its UI-thread step after the
        // query.
        UserHistoryFragment fragment = (UserHistoryFragment)getParentFragment();
        fragment.freezeUi("Load...");
        SessionMonthTask task = new SessionMonthTask(this);
        // Runs on the shared thread pool, with the year as the task's only parameter.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                Integer.toString(i)
        });
        // Always returns 0, since emptyResult is never reassigned.
        return emptyResult;
    }

    protected int loadSwingMonths(int i)
    {
        UserHistoryFragment fragment = (UserHistoryFragment)getParentFragment();
        // Follows the same pattern as loadSessionMonths, but SwingMonthTask reads the swings
        // table.
        fragment.freezeUi("Load...");
        SwingMonthTask task = new SwingMonthTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                Integer.toString(i)
        });
        return emptyResult;
    }
}
