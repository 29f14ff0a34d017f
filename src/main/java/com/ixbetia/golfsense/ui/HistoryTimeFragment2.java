/*
 * Shows one month of swings with a set service court as a calendar header above a list of that
 * month's favorite swings. Year and month live in static fields copied from YearHistoryFragment
 * and written back after each change, keeping both views on the same month. Setup runs in order:
 * onAttach keeps the activity, onCreateView builds the calendar, onViewCreated loads month names
 * and finds views, and onResume resets and binds buttons. Arrow buttons and padding-cell taps
 * reload per-day counts through loadMonthSwingCount and re-query the list; releasing a day cell
 * opens a HistoryClubFragment through the parent.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HistoryTimeFragment2 extends Fragment implements
		OnHistoryTimeCellTouchListener, Resettable, Dismissable {

	private static final String TAG = HistoryTimeFragment.class
			.getSimpleName();
	private HomeActivity homeActivity;
	private ImageView leftButton;
	private ImageView rightButton;
	private ImageView yearReturnButton;
	private ListView listView;
	/**
	 * Reset to -1, meaning no row, whenever reset builds a new adapter.
	 */
	private int selectedPosition = -1;
	private TextView clubSpeedText;
	private TextView clubSpeedUnitText;
	TextView monthLabel;
	String[] monthNames;
	private List favoriteSwings;
	private List monthSwings;
	/**
	 * Day number currently pressed, or -1; passed to refreshCurrentMonth on each reload.
	 */
	private int pendingDay = -1;
	private LinearLayout overlayLayout;
	private double averageClubSpeed = -1;
	private double averageSpeed = 0.0;
	private ZGUsersBean currentUser;
	/**
	 * Keyed by day number as a string, holding that day's swing count as a Double.
	 */
	private Map monthSwingCounts = new ConcurrentHashMap();
	/**
	 * Same day-string keys and counts; cleared and refilled on every load and handed to the
	 * calendar.
	 */
	Map monthClubSizes = new ConcurrentHashMap();
	/**
	 * Day number as a string mapped to that day's swings, in the order the query returned them.
	 */
	private Map daySwingsMap = new ConcurrentHashMap();
	static LinearLayout popWindowView;
	public HistoryClubFragment dayFragment;
	MonthCalendarView timeCellView;
	/**
	 * Day numbers with at least one swing; created in reset, which must run before
	 * loadMonthSwingCount because that method clears it.
	 */
	Set daysWithSwings;
	
	/**
	 * Public static, so the shown year, month (1 to 12) and released day outlive this instance and
	 * are visible outside it.
	 */
	public static int year;
	public static int month;
	public static int selectedDay;
	
	HistoryServeSwingAdapter swingAdapter;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		homeActivity = (HomeActivity) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the calendar is built in code here and added as a list header
		// later in initViews, which needs timeCellView already set.
		RelativeLayout view = (RelativeLayout) inflater.inflate(
				R.layout.history_serve_time_fragment, null);
		
		timeCellView = new MonthCalendarView(homeActivity, null, 0);
		timeCellView.setBackgroundColor(Color.TRANSPARENT);
		timeCellView.setOnHistoryTimeCellTouchListener(this);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Index i holds the label for month i + 1, so every lookup uses month - 1.
		monthNames = new String[12];
		monthNames[0] = getString(R.string.str0_115);
		monthNames[1] = getString(R.string.str0_116);
		monthNames[2] = getString(R.string.str0_117);
		monthNames[3] = getString(R.string.str0_118);
		monthNames[4] = getString(R.string.str0_119);
		monthNames[5] = getString(R.string.str0_120);
		monthNames[6] = getString(R.string.str0_121);
		monthNames[7] = getString(R.string.str0_122);
		monthNames[8] = getString(R.string.str0_123);
		monthNames[9] = getString(R.string.str0_124);
		monthNames[10] = getString(R.string.str0_125);
		monthNames[11] = getString(R.string.str0_126);

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		((UserHistoryFragment) getParentFragment()).setReturnIcon(R.drawable.btn_8_year);
		((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.GONE, getResources().getString(R.string.edit), View.GONE);

		AppConstants.isSyncing = false;

		// reset needs the list and labels found in initViews; it reloads both the favorites list
		// and the month counts.
		reset();
		bindButtonListeners();
		((UserHistoryFragment) getParentFragment()).setCurrentDisplay((Resettable) this);
	}

	public void initViews() {
		View view = getView();

		listView = (ListView) view
				.findViewById(R.id.history_time_swing_list_view);
		listView.addHeaderView(timeCellView);

		popWindowView = (LinearLayout) LayoutInflater.from(homeActivity)
				.inflate(R.layout.history_swing_item_pop_window, null);
		monthLabel = (TextView) view.findViewById(R.id.history_time_tv);
		clubSpeedText = (TextView) view.findViewById(R.id.history_time_club_speed);
		clubSpeedUnitText = (TextView) view.findViewById(R.id.history_time_club_speed_unit);
		leftButton = (ImageView) view.findViewById(R.id.userHistory_time_left_btn);
		rightButton = (ImageView) view.findViewById(R.id.userHistory_time_right_btn);
		monthLabel.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		clubSpeedText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		clubSpeedUnitText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		yearReturnButton = (ImageView) view.findViewById(R.id.hisroy_year_return);
		
		// Calendar.MONTH is zero-based, so +1 gives the 1-based month used throughout; a value
		// below 1 is replaced by the current month.
		if (YearHistoryFragment.selectedMonth < 1) {
			YearHistoryFragment.selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		}

		monthLabel.setText(monthNames[YearHistoryFragment.selectedMonth - 1].toUpperCase());
		
		// Copies of the year view's values; changes here are copied back to YearHistoryFragment by
		// each month-change handler.
		year = YearHistoryFragment.currentYear;
		month = YearHistoryFragment.selectedMonth;
	}

	@Override
	public void reset() {
		if (YearHistoryFragment.selectedMonth < 1) {
			YearHistoryFragment.selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		}
		
		if (month < 1) {
			month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		}
		
		currentUser = GlobalState.getInstance().getActiveUser();
		
		if (overlayLayout != null && overlayLayout.getChildCount() > 0) {
			overlayLayout.removeAllViews();
		}

		selectedPosition = -1;
		// A new adapter holding only the favorite swings of year/month replaces the old one on
		// every reset.
		swingAdapter = new HistoryServeSwingAdapter(homeActivity,
				queryFavoriteSwings(year, month), 1, this, this);
		listView.setAdapter(swingAdapter);
		
		// Must exist before loadMonthSwingCount, which clears and refills it.
		daysWithSwings = new HashSet();
		
		LogUtil.logInfo("click_month", "" + YearHistoryFragment.selectedMonth);
		// The calendar takes a zero-based month, so month 3 goes in as 2.
		timeCellView.setYearAndMonth(year, month - 1);
		
		loadMonthSwingCount(year, month);
	}
	
	public void bindButtonListeners() {
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MonthCalendarView.isAnimating = false;

				// Stepping back from January wraps to December of the year before: month 1 of year
				// Y becomes month 12 of year Y - 1.
				if (month - 1 > 0) {
					month--;
					loadMonthSwingCount(year, month);
					
					// loadMonthSwingCount runs first so the map and day set given to the calendar
					// belong to the new month.
					timeCellView.setMonthClubSize(monthClubSizes);
					monthLabel.setText(monthNames[month - 1].toUpperCase());
					timeCellView.showPreviousMonth(daysWithSwings);
				} else {
					year--;
					month = 12;
					loadMonthSwingCount(year, month);
					
					timeCellView.setMonthClubSize(monthClubSizes);
					monthLabel.setText(monthNames[month - 1].toUpperCase());
					timeCellView.showPreviousMonth(daysWithSwings);
				}	
				
				YearHistoryFragment.currentYear = year;
				YearHistoryFragment.selectedMonth = month;
				
				// The list is refilled on the existing adapter rather than replaced.
				swingAdapter.setSwings(queryFavoriteSwings(year, month));
			    swingAdapter.notifyDataSetChanged();
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MonthCalendarView.isAnimating = false;

				// monthNames has 12 entries, so from December this wraps to January of the next
				// year.
				if (month < monthNames.length) {
					month += 1;
					loadMonthSwingCount(year, month);
					
					timeCellView.setMonthClubSize(monthClubSizes);
					monthLabel.setText(monthNames[month - 1].toUpperCase());
					timeCellView.showNextMonth(daysWithSwings);
				} else {
					year += 1;
					month = 1;
					loadMonthSwingCount(year, month);
					
					timeCellView.setMonthClubSize(monthClubSizes);
					monthLabel.setText(monthNames[month - 1].toUpperCase());
					timeCellView.showNextMonth(daysWithSwings);
				}	

				YearHistoryFragment.currentYear = year;
				YearHistoryFragment.selectedMonth = month;
				
				swingAdapter.setSwings(queryFavoriteSwings(year, month));
			    swingAdapter.notifyDataSetChanged();
			}
		});

		yearReturnButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back to the year view by popping the parent's child back stack, only when
				// it holds an entry.
				if (getParentFragment().getChildFragmentManager()
						.getBackStackEntryCount() > 0) {
					getParentFragment().getChildFragmentManager().popBackStack();
				}
			}
		});
	}

	public void showFragment(final Fragment fragment) {
		((UserHistoryFragment) getParentFragment()).addDateFragment(fragment);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Intentionally saves nothing.
	}

	@Override
	public void dismiss() {
		// Dismissing reloads the current month from scratch.
		reset();
	}

	@Override
	public void onCellTouched(CalendarDayCell cell) {
		// Padding cells leave pendingDay unchanged.
		if (!(cell instanceof EmptyDayCell)) {
			pendingDay = cell.getNumber();
		}
	}

	@Override
	public void onCellReleased(CalendarDayCell cell) {
		pendingDay = -1;
		
		int calendarYear = timeCellView.getYear();
		int calendarMonth = timeCellView.getMonth();

		int day = cell.getNumber();

		if (cell instanceof HistoryDayCell) {
			// Kept in the static field so the day is still known after the day fragment replaces
			// this view.
			selectedDay = day;
			
			MonthCalendarView.isAnimating = false;

			dayFragment = new HistoryClubFragment();
			showFragment(dayFragment);
			
			((UserHistoryFragment) getParentFragment()).setReturnIcon(R.drawable.btn_8_month);

			Logger.logTagged("page.tapped.history", "day");

		} else if (cell instanceof EmptyDayCell) {

			MonthDisplayHelper helper = new MonthDisplayHelper(calendarYear, calendarMonth);
			// A padding cell shows a day of a neighbouring month: numbers below 15 sit after this
			// month's end, larger ones before its start. A padding cell numbered 2 moves forward
			// one month; 29 moves back one. Unlike the arrows this never crosses a year: in
			// December or January the month stays, yet the list is still re-queried.
			if (day < 15) {
				if (month < monthNames.length) {
					month += 1;
					loadMonthSwingCount(year, month);
					
					monthLabel.setText(monthNames[month - 1].toUpperCase());
					timeCellView.showNextMonth(daysWithSwings);
				}
			} else {
				if (month - 1 > 0) {
					month--;
					loadMonthSwingCount(year, month);
					
					monthLabel.setText(monthNames[month - 1].toUpperCase());
					timeCellView.showPreviousMonth(daysWithSwings);
				}
			}	
			
			YearHistoryFragment.currentYear = year;
			YearHistoryFragment.selectedMonth = month;
			
			swingAdapter.setSwings(queryFavoriteSwings(year, month));
		    swingAdapter.notifyDataSetChanged();
			
			Logger.logTagged("page.tapped.history", "day");
		}
	}

	@Override
	public void onTouchCleared() {
		pendingDay = -1;
	}

	protected int loadMonthSwingCount(int year, int month) {

		StringBuilder sb = new StringBuilder();

		// Placeholders are filled in order: user, year, month, then hand when added; service_court
		// > 0 keeps only rows with a service court.
		sb.append("user_id").append(" = ? ");
		sb.append(" AND ").append("year").append(" = ? ");
		sb.append(" AND ").append("month").append(" = ? ");
		sb.append(" AND ").append("service_court").append(" > 0 ");

		String[] params = null;

		// For user id 1 the query is pinned to user_id "1" and hand "0"; other users are matched
		// by their own id with no hand filter.
		if(currentUser.get__id() == 1) {	
			sb.append(" AND ").append("hand").append(" = ? ");
			
			params = new String[] { "1", Integer.toString(year), Integer.toString(month), "0" };
		} else {
			params = new String[] { 
					Integer.toString(currentUser.get__id()),
					Integer.toString(year), Integer.toString(month) };
		}

		monthSwings = DatabaseManager.getInstance().querySwings(
				sb.toString(), params,
				"day ASC ");

		// Cleared even when the query returns nothing, so an empty month shows no marked days.
		daysWithSwings.clear();
		daySwingsMap.clear();
		monthClubSizes.clear();

		if (monthSwings != null && monthSwings.size() > 0) {
			// Groups swings by day: swings on days 3, 3 and 7 give days {3, 7}, daySwingsMap "3"
			// with 2 swings and "7" with 1, and counts "3" to 2.0 and "7" to 1.0.
			for (ZGSwingsBean swing : (List<ZGSwingsBean>) monthSwings) {
				Integer day = swing.getDay();
				daysWithSwings.add(day);
				
				if(daySwingsMap.containsKey(Integer.toString(day))) {
					((List<ZGSwingsBean>)(daySwingsMap.get(Integer.toString(day)))).add(swing);
				} else {
					List<ZGSwingsBean> list = new ArrayList<ZGSwingsBean>();
					list.add(swing);
					
					daySwingsMap.put(Integer.toString(day), list);
				}
			}
		}

		for(String key : (Set<String>)daySwingsMap.keySet()) {
			double daySize = ((List<ZGSwingsBean>)daySwingsMap.get(key)).size();
			
			List<ZGSwingsBean> dayList = (List<ZGSwingsBean>)daySwingsMap.get(key);
			
			monthSwingCounts.put(key, (double)dayList.size());
			monthClubSizes.put(key, daySize);
		}
		
		// Update average club speed
		double totalSpeed = 0;
		
		LogUtil.logInfo("total_MonthClubSpeed", ""+totalSpeed);
		
		if (monthSwings != null && monthSwings.size() > 0) {
			LogUtil.logInfo("day_list_size", "" + monthSwings.size());
			
			averageSpeed = totalSpeed / (double)(monthSwings.size());
		} else {
			averageSpeed = 0.0;
		}

		// Set here; the arrow and padding-cell handlers set it false before calling this method.
		MonthCalendarView.isAnimating = true;
		
		if(monthSwings != null) {
			// Despite its name, this label shows the month's swing count, or 0 when the query
			// returns null.
			clubSpeedText.setText(String.valueOf(monthSwings.size()));
		} else {
			clubSpeedText.setText("0");
		}

		clubSpeedUnitText.setText(R.string.str80_12);

		timeCellView.setMonthClubSize(monthClubSizes);
		timeCellView.refreshCurrentMonth(daysWithSwings, pendingDay);

		// Returns the same count shown in the label, 0 for null.
		return monthSwings == null ? 0 : monthSwings.size();
	}
	
	protected List queryFavoriteSwings(int year, int month) {

		StringBuilder sb = new StringBuilder();

		sb.append("user_id").append(" = ? ");
		sb.append(" AND ").append("year").append(" = ? ");
		sb.append(" AND ").append("month").append(" = ? ");
		// Params follow the placeholders in order: login user id, year, month, is_favorite value
		// 1, then hand when added.
		sb.append(" AND ").append("is_favorite").append(" = ? ");
		sb.append(" AND ").append("service_court").append(" > 0 ");
		
		String[] params = null;

		// For login id "1" an extra hand filter with value "1" applies.
		if(homeActivity.getLoginUserId().equals("1")) {
			sb.append(" AND ").append("hand").append(" = ? ");

			params = new String[] { homeActivity.getLoginUserId(),
					Integer.toString(year), Integer.toString(month),
					Integer.toString(1), "1"};
		}else{
			params = new String[] { homeActivity.getLoginUserId(),
					Integer.toString(year), Integer.toString(month),
					Integer.toString(1)};
		}

		// Newest first by client_created; the result is also kept in favoriteSwings before being
		// returned.
		favoriteSwings = DatabaseManager.getInstance().querySwings(
				sb.toString(), params,
				"client_created DESC ");

		return favoriteSwings;
	}
}
