/*
 * Shows one month of the active user's history as a calendar, marking days that have records and
 * giving each day a record count. onCreateView builds a MonthCalendarView, and onResume places it,
 * takes the year and month from YearHistoryFragment's statics and calls reset. reset queries
 * swings in strict mode one and sessions otherwise, filling highlightDays and the per-day maps
 * that the calendar draws from. The arrow buttons and taps on empty cells change the month and
 * write it back to YearHistoryFragment. A tap on a day cell opens a HistoryClubFragment through
 * the parent UserHistoryFragment.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HistoryTimeFragment extends Fragment implements OnHistoryTimeCellTouchListener,Resettable {
    private static final String TAG = HistoryTimeFragment.class.getSimpleName();

    /**
     * Set in onAttach by a cast, so the fragment must be hosted by a HomeActivity; it is the
     * context for the calendar and the popup inflation.
     */
    private HomeActivity activity;

    @InjectView(R.id.history_time_layout_container) LinearLayout history_time_layout_container;
    @InjectView(R.id.history_time_tv) TextView history_time_tv;
    @InjectView(R.id.history_time_session_account) TextView history_time_session_account;
    @InjectView(R.id.userHistory_time_left_btn) ImageView userHistory_time_left_btn;
    @InjectView(R.id.userHistory_time_right_btn) ImageView userHistory_time_right_btn;
    /**
     * The day detail fragment most recently opened by onCellReleased.
     */
    public HistoryClubFragment dayFragment;

    /**
     * Static, and inflated anew on every setupViews call.
     */
    static LinearLayout popWindowView;

    private ZGUsersBean currentUser;

    public static int currentYear;
    /**
     * One-based month (1 to 12); the calendar view is given currentMonth - 1.
     */
    public static int currentMonth;
    /**
     * Day number of the last released HistoryDayCell; public and static, so it is shared across
     * instances.
     */
    public static int selectedDay;

    /**
     * Day number of the cell under the finger, or -1 when none; passed to refreshCurrentMonth on
     * every reload.
     */
    private int pendingSelection = -1;
    private int clickCount = 0;

    MonthCalendarView calendarView;
    /**
     * Days of the shown month with at least one record; created in reset, so reset must run before
     * any load or button press.
     */
    Set highlightDays;
    /**
     * Day number as a String mapped to that day's record count as a Double; handed to the calendar
     * through setMonthClubSize.
     */
    Map clubCountByDay = new ConcurrentHashMap();
    /**
     * Day number as a String mapped to the swings of that day, in query order (day ascending).
     */
    private Map swingsByDay = new ConcurrentHashMap();
    private Map sessionsByDay = new ConcurrentHashMap();

    /**
     * Month titles indexed by month - 1; filled in onViewCreated, before onResume reads them.
     */
    String[] monthNames;

    private List swings;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, with the root cast to RelativeLayout.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.history_time_fragment, null);

        // The calendar is only created here; setupViews puts it into the container on each resume.
        calendarView = new MonthCalendarView(activity, null, 0);
        // Color 0 is fully transparent, so the layout behind the calendar shows through.
        calendarView.setBackgroundColor(0);
        calendarView.setOnHistoryTimeCellTouchListener(this);

        // Injection must follow inflation; the @InjectView fields are null until this call.
        ButterKnife.inject(this, view);

        return view;
    }

    /**
     * Nothing is saved here; on resume, year and month are restored from YearHistoryFragment's
     * statics instead.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        monthNames = new String[] {getString(R.string.str0_115), getString(R.string.str0_116), getString(R.string.str0_117), getString(R.string.str0_118),
                getString(R.string.str0_119), getString(R.string.str0_120), getString(R.string.str0_121), getString(R.string.str0_122),getString(R.string.str0_123), getString(R.string.str0_124),
                getString(R.string.str0_125), getString(R.string.str0_126)};
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must run before reset, because it sets currentYear and currentMonth, which reset
        // queries.
        setupViews();

        ((UserHistoryFragment) getParentFragment()).setReturnIcon(R.drawable.btn_8_year);
        ((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.GONE,getActivity().getString(R.string.edit),View.GONE);
        AppConstants.isSyncing = false;

        reset();

        setupNavButtons();

        ((UserHistoryFragment)(getParentFragment())).setCurrentDisplay(this);
    }

    public void setupViews() {
        // The same calendarView is reused on every resume, so it is detached from the container
        // before being added again, since Android rejects adding a view that already has a parent.
        history_time_layout_container.removeAllViews();
        history_time_layout_container.addView(calendarView);

        popWindowView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.history_swing_item_pop_window, null);

        history_time_tv.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        history_time_session_account.setTypeface(FontManager.getInstance().getForzaBlackItalic());

        // A month below 1 counts as unset and falls back to today's month; Calendar.MONTH is
        // zero-based, so March gives 2 + 1 = 3.
        if (YearHistoryFragment.selectedMonth < 1) {
            YearHistoryFragment.selectedMonth =  Calendar.getInstance().get(Calendar.MONTH)+1;
        }

        history_time_tv.setText(monthNames[YearHistoryFragment.selectedMonth-1].toUpperCase());

        currentYear = YearHistoryFragment.currentYear;
        currentMonth = YearHistoryFragment.selectedMonth;
    }

    @Override
    public void reset() {
        currentUser = GlobalState.getInstance().getActiveUser();
        highlightDays = new HashSet();
        // Converts to the zero-based month the view takes: currentMonth 3 becomes 2.
        calendarView.setYearAndMonth(currentYear, currentMonth-1);
        // Strict mode one shows swing days; every other mode shows session days.
        if(GlobalState.getInstance().isModeOneStrict()){
            loadSwingHighlights(currentYear, currentMonth);
        }
        else{
            loadSessionHighlights(currentYear, currentMonth);
        }
    }

    public void setupNavButtons() {
        userHistory_time_left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                calendarView.isAnimating = false;

                // Steps back within the year (month 5 becomes 4); from month 1 it wraps to month
                // 12 of the previous year. Both branches load session data, whatever the mode.
                if (currentMonth - 1 > 0) {
                    currentMonth = (currentMonth - 1);
                    loadSessionHighlights(currentYear,currentMonth);
                    calendarView.setMonthClubSize(clubCountByDay);
                    history_time_tv.setText(monthNames[currentMonth - 1].toUpperCase());
                    calendarView.showPreviousMonth(highlightDays);
                } else {
                    currentYear = (currentYear - 1);
                    currentMonth = (12);
                    loadSessionHighlights(currentYear,currentMonth);
                    calendarView.setMonthClubSize(clubCountByDay);
                    history_time_tv.setText(monthNames[currentMonth - 1].toUpperCase());
                    calendarView.showPreviousMonth(highlightDays);
                }

                // Writes the new month back so YearHistoryFragment and the next setupViews start
                // from it.
                YearHistoryFragment.currentYear = currentYear;
                YearHistoryFragment.selectedMonth = currentMonth;
            }
        });

        userHistory_time_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                calendarView.isAnimating = false;

                // monthNames has twelve entries, so month 12 wraps to month 1 of the following
                // year, and any other month just adds one.
                if (currentMonth < monthNames.length) {
                    currentMonth = (currentMonth + 1);
                    loadSessionHighlights(currentYear,currentMonth);
                    calendarView.setMonthClubSize(clubCountByDay);

                    history_time_tv.setText(monthNames[currentMonth - 1].toUpperCase());
                    calendarView.showNextMonth(highlightDays);
                } else {
                    currentYear = (currentYear + 1);
                    currentMonth = (1);
                    loadSessionHighlights(currentYear,currentMonth);
                    calendarView.setMonthClubSize(clubCountByDay);
                    history_time_tv.setText(monthNames[currentMonth - 1].toUpperCase());
                    calendarView.showNextMonth(highlightDays);
                }

                YearHistoryFragment.currentYear = currentYear;
                YearHistoryFragment.selectedMonth = currentMonth;
            }
        });
    }

    public void showChildFragment(Fragment fragment) {
        ((UserHistoryFragment) getParentFragment()).addDateFragment(fragment);
    }

    @Override
    public void onCellTouched(CalendarDayCell cell) {
        // Only real day cells become the pending selection; empty filler cells leave it unchanged.
        if(!(cell instanceof EmptyDayCell)) {
            pendingSelection = cell.getNumber();
        }
    }

    @Override
    public void onCellReleased(CalendarDayCell cell) {
        // The press is over, so the pending selection is dropped before the release is handled.
        pendingSelection = -1;
        int year = calendarView.getYear();
        int month = calendarView.getMonth();
        int day = cell.getNumber();

        // A history day: stores the day in the static selectedDay, then opens the day detail
        // through the parent fragment.
        if(cell instanceof HistoryDayCell){
            selectedDay = day;
            calendarView.isAnimating = false;

            dayFragment = new HistoryClubFragment();
            showChildFragment(dayFragment);

            ((UserHistoryFragment) getParentFragment()).setReturnIcon(R.drawable.btn_8_month);
            Logger.logTagged("page.tapped.history", "day");

        } else if(cell instanceof EmptyDayCell){
            MonthDisplayHelper helper = new MonthDisplayHelper(year, month);

            // an empty cell with a low day number belongs to the following month
            if(day < 15) {
                // Unlike the arrow buttons, this does not wrap: a tap in December leaves the month
                // unchanged.
                if (currentMonth < monthNames.length) {
                    currentMonth = (currentMonth + 1);
                    loadSessionHighlights(currentYear, currentMonth);
                    history_time_tv.setText(monthNames[currentMonth - 1].toUpperCase());
                    calendarView.showNextMonth(highlightDays);
                }
            } else {
                // An empty cell numbered 15 or more is treated as part of the previous month; in
                // January nothing changes.
                if (currentMonth - 1 > 0) {
                    currentMonth = (currentMonth - 1);
                    loadSessionHighlights(currentYear, currentMonth);
                    history_time_tv.setText(monthNames[currentMonth - 1].toUpperCase());
                    calendarView.showPreviousMonth(highlightDays);
                }

            }
            // Written back even when the month did not change.
            YearHistoryFragment.currentYear = currentYear;
            YearHistoryFragment.selectedMonth = currentMonth;
            Logger.logTagged("page.tapped.history", "day");
        }
    }

    @Override
    public void onTouchCleared() {
        pendingSelection = -1;
    }

     protected void loadSessionHighlights(int year, int month) {
        StringBuilder selection = new StringBuilder();
        // Three placeholders, filled in order by selectionArgs: user id, year, month.
        selection.append("user_id").append(" = ? ").append(" AND ").append("year").append(" = ? ").append(" AND ").append("month").append(" = ? ");

        String[] selectionArgs;

        // The game type is appended as a literal; when neither track is active, sessions of every
        // game type are counted.
        if (((UserHistoryFragment) getParentFragment()).isSinglesTrack()) {
            selection.append(" AND ").append("game_type").append(" = 1 ");
        } else if (((UserHistoryFragment) getParentFragment()).isDoublesTrack()) {
            selection.append(" AND ").append("game_type").append(" = 2 ");
        }

        selectionArgs = new String[]{Integer.toString(currentUser.get__id()), Integer.toString(year), Integer.toString(month)};

        List sessions = DatabaseManager.getInstance().querySessionReport(selection.toString(),selectionArgs,"day ASC ");

        // Cleared before refilling so days from the previously shown month do not stay
        // highlighted.
        highlightDays.clear();
        sessionsByDay.clear();
        clubCountByDay.clear();
        // A null or empty result leaves the set and maps empty, so no day is marked.
        if ((sessions != null) && (sessions.size() > 0))
        {
            Iterator items = sessions.iterator();
            while (items.hasNext())
            {
                ZGSessionData item = (ZGSessionData) items.next();
                Integer record_Day = item.getDay();
                highlightDays.add(record_Day);

                // Groups sessions by day: two sessions on day 7 give sessionsByDay "7" -> [a, b].
                if (sessionsByDay.containsKey(Integer.toString(record_Day))) {
                    List sessionArray = (List) sessionsByDay.get(Integer.toString(record_Day));
                    sessionArray.add(item);
                } else {
                    List sessionArray = new ArrayList();
                    sessionArray.add(item);
                    sessionsByDay.put(Integer.toString(record_Day), sessionArray);
                }
            }
        }

        // Turns each group into a count: the example above puts "7" -> 2.0 into clubCountByDay.
        Iterator sessionKeySet = sessionsByDay.keySet().iterator();
        while (sessionKeySet.hasNext()) {
            String day = (String) sessionKeySet.next();
            List sessionsForDay = (List) sessionsByDay.get(day);
            int hits = sessionsForDay.size();
            clubCountByDay.put(day, Double.valueOf((double) hits));
        }

        // The flag is raised before the new counts and days are handed to the view.
        calendarView.isAnimating = true;
        calendarView.setMonthClubSize(clubCountByDay);
        calendarView.refreshCurrentMonth(highlightDays, pendingSelection);
        // The label shows the total number of sessions in the month, not the number of highlighted
        // days.
        history_time_session_account.setText(Integer.toString(sessions.size()) + " " + getActivity().getString(R.string.str70_34));
        LogUtil.logInfo(TAG, "fetchHilightDays end" + System.currentTimeMillis());
    }


    /**
     * Fetches days to light from the database for a given year and month and
     * tells the view to draw.
     */
    protected void loadSwingHighlights(int year, int month) {
        StringBuilder selection = new StringBuilder();
        selection.append("user_id").append(" = ? ").append(" AND ").append("year").append(" = ? ").append(" AND ").append("month").append(" = ? ");

        String[] selectionArgs;

        // For user id 1, only rows with hand = 0 are counted, and the user argument is the literal
        // "1", which matches that id; other users are filtered by user, year and month only.
        if(currentUser.get__id() == 1){
            selection.append(" AND ").append("hand").append(" = ? ");
            selectionArgs = new String[]{"1", Integer.toString(year), Integer.toString(month), "0"};
        } else {
            selectionArgs = new String[]{Integer.toString(currentUser.get__id()), Integer.toString(year), Integer.toString(month)};
        }

        // Kept in the swings field, unlike the session list, which stays local.
        swings = DatabaseManager.getInstance().querySwings(selection.toString(),selectionArgs,"day ASC ");

        highlightDays.clear();
        swingsByDay.clear();
        clubCountByDay.clear();
        if ((swings != null) && (swings.size() > 0))
        {
            Iterator items = swings.iterator();
            while (items.hasNext())
            {
                ZGSwingsBean item = (ZGSwingsBean) items.next();
                Integer record_Day = item.getDay();
                highlightDays.add(record_Day);

                // Grouped by day as in loadSessionHighlights, but this path does not update the
                // month's count label.
                if (swingsByDay.containsKey(Integer.toString(record_Day))) {
                    List swingArray = (List) swingsByDay.get(Integer.toString(record_Day));
                    swingArray.add(item);
                } else {
                    List swingArray = new ArrayList();
                    swingArray.add(item);
                    swingsByDay.put(Integer.toString(record_Day), swingArray);
                }
            }
        }

        Iterator swingKeySet = swingsByDay.keySet().iterator();
        while (swingKeySet.hasNext()) {
            String day = (String) swingKeySet.next();
            List swingsForDay = (List) swingsByDay.get(day);
            int hits = swingsForDay.size();
            clubCountByDay.put(day, Double.valueOf((double) hits));
        }

        calendarView.isAnimating = true;
        calendarView.setMonthClubSize(clubCountByDay);
        calendarView.refreshCurrentMonth(highlightDays, pendingSelection);
    }
}
