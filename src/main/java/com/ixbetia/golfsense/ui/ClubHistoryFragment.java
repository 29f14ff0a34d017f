/*
 * Builds a scrollable club grid for the logged-in user and fills it in reset. reset freezes the
 * parent fragment's UI and starts a background task that queries the user's clubs, collects each
 * distinct type pair in order, and loads that pair's swings to compute a per-sub-type average
 * score and swing count. onPostExecute gives the scores and counts to the grid before
 * setSelection, which needs them to start its animation, then unfreezes the UI. A press on a swing
 * cell records its label and key, and the release opens a ClubTypeFragment through the parent,
 * leaving the chosen name in the static selectedClub.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the user's clubs in a grid with average score and swing count
 * per club; relies on ClubGridView for the actual display.
 */
public class ClubHistoryFragment extends Fragment implements ClubCellListener, Resettable {
	private static final String TAG = ClubHistoryFragment.class.getSimpleName();
	public static String selectedClub;

	// swings grouped by club sub-type name
	public static HashMap swingsByClub = new HashMap<String, List<ZGSwingsBean>>();
	/**
	 * Static and shared by every instance; reset clears it and each loadSwings call adds to it,
	 * unlike swingsByClub, which loadSwings clears on entry.
	 */
	public static Map allSwingsByClub = new HashMap<String, List<ZGSwingsBean>>();
	String clubKey;
	/**
	 * Filled only with sub-types that have at least one swing; the grid uses it to decide which
	 * cells become swing cells.
	 */
	Set clubKeys;
	public ClubTypeFragment swingListFragment;

	ClubGridView clubGrid;
	HomeActivity homeActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		homeActivity = (HomeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout historyView = (RelativeLayout) inflater.inflate(R.layout.user_history_club_fragment, null);

		LinearLayout clubsView = (LinearLayout) historyView.findViewById(R.id.userHistory_club_view);

		ScrollContainer scContainer = new ScrollContainer(homeActivity);
		scContainer.setVerticalScrollBarEnabled(true);
		scContainer.setHorizontalScrollBarEnabled(true);
		clubGrid = new ClubGridView(homeActivity, homeActivity.getLoginUserId());
		scContainer.addView(clubGrid);

		clubsView.addView(scContainer);

		return historyView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Needs clubGrid, which onCreateView creates.
		bindCellListener();
		reset();
	}

	@Override
	public void onResume() {
		super.onResume();

		LogUtil.logInfo(TAG, "onResume");

		((UserHistoryFragment) getParentFragment()).setCurrentDisplay((Resettable) this);
	}

	@Override
	public void onPause() {
		LogUtil.logInfo(TAG, "onPause");
		super.onPause();
	}

	public void bindCellListener() {
		clubGrid.setOnCellTouchListener(this);
	}

	@Override
	public void reset() {
		((UserHistoryFragment) getParentFragment()).freezeUi("Load...");

		new AsyncTask<String, Void, Void>() {
			@Override
			protected Void doInBackground(String... params) {

				clubKeys = new HashSet<String>();
				clubKeys.clear();
				allSwingsByClub.clear();

				List clubs = DatabaseManager.getInstance().queryClubs("user_id =? ", new String[]{homeActivity.getLoginUserId()}, "type1 ASC ,type2 ASC ");
				Set cTypes = new LinkedHashSet();

				for (int i = 0; i < clubs.size(); i++) {
					ZGClubsBean clubsBean = (ZGClubsBean) clubs.get(i);
					cTypes.add(clubsBean.getType1() + "_" + clubsBean.getType2());
				}

				// Cleared before the loop because loadSwings only adds entries.
				averageScores.clear();
				monthlyCounts.clear();
				for (Iterator iterator = cTypes.iterator(); iterator.hasNext(); ) {
					String clubSubType = (String) iterator.next();
					String[] clubTypes = clubSubType.split("_");
					loadSwings(Integer.parseInt(clubTypes[0]), Integer.parseInt(clubTypes[1]));
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				clubGrid.setScore(averageScores);
				clubGrid.setMonthClubSize(monthlyCounts);
				// Comes last because setSelection starts the grid's animation thread, which reads
				// the score and count maps.
				clubGrid.setSelection(clubKeys, clubKey);
				((UserHistoryFragment) getParentFragment()).unfreezeUi();
			}

		}.execute();
	}

	String clubName = "";

	@Override
	public void onCellPressed(CalendarDayCell2 cell) {
		// A press on a plain cell leaves the previous name and key in place.
		if (!(cell instanceof ActiveCell)) {
			clubName = cell.getLabelText();
			clubKey = cell.getLabel();
		}
	}

	@Override
	public void onCellReleased(CalendarDayCell2 cell) {
		// Any cell that has a swing of a given type triggered the list of swings by type
		selectedClub = clubName;

		// A new list fragment is opened on each release, using the name from the most recent
		// press, which starts as an empty string.
		swingListFragment = new ClubTypeFragment();
		showFragment(swingListFragment);

		((UserHistoryFragment) getParentFragment()).setReturnIcon(R.drawable.btn_8_driver);

		Logger.logTagged("page.tapped.history", "club");
	}

	public void showFragment(Fragment fragment) {
		((UserHistoryFragment) getParentFragment()).addClubFragment(fragment);
	}

	HashMap averageScores = new HashMap();
	Map monthlyCounts = new HashMap();

	protected int loadSwings(int clubType1, int clubType2) {

		StringBuilder sb = new StringBuilder();
		sb.append("user_id").append(" = ? ").append(" AND ").append("club_type_1").append(" = ? ").append(" AND ").append("club_type_2").append(" = ? ");
		String[] args;
		// Login id "1" adds a fourth condition requiring hand = "1".
		if (homeActivity.getLoginUserId().equals("1")) {
			sb.append(" AND ").append("hand").append(" = ? ");
			args = new String[]{homeActivity.getLoginUserId(), Integer.toString(clubType1), Integer.toString(clubType2), "1"};
		} else {
			args = new String[]{homeActivity.getLoginUserId(), Integer.toString(clubType1), Integer.toString(clubType2)};

		}
		// Cleared on each call, so the averages below cover only this club type pair.
		swingsByClub.clear();

		List swingsBeanList = DatabaseManager.getInstance().querySwings(sb.toString(), args, null);
		for (Iterator iterator = swingsBeanList.iterator(); iterator.hasNext(); ) {
			ZGSwingsBean zgSwingsBean = (ZGSwingsBean) iterator.next();
			String clubSubType = ClubSubTypeManager.getInstance().getSubTypeName2(zgSwingsBean.getClub_type_1(), zgSwingsBean.getClub_type_2());
			clubKeys.add(clubSubType);
			if (swingsByClub.containsKey(clubSubType)) {
				((List<ZGSwingsBean>) swingsByClub.get(clubSubType)).add(zgSwingsBean);
			} else {
				List<ZGSwingsBean> zswingsBeans = new ArrayList<>();
				zswingsBeans.add(zgSwingsBean);
				swingsByClub.put(clubSubType, zswingsBeans);
			}

			if (allSwingsByClub.containsKey(clubSubType)) {
				((List<ZGSwingsBean>) allSwingsByClub.get(clubSubType)).add(zgSwingsBean);
			} else {
				List<ZGSwingsBean> zswingsBeans = new ArrayList<>();
				zswingsBeans.add(zgSwingsBean);
				allSwingsByClub.put(clubSubType, zswingsBeans);
			}
		}


		for (Iterator iterator = swingsByClub.keySet().iterator(); iterator.hasNext(); ) {
			String key = (String) iterator.next();
			double count = ((List<ZGSwingsBean>) swingsByClub.get(key)).size();
			int sum = 0;
			// The running sum is truncated to an int at each addition, e.g. scores 70.6 and 80.4
			// give 70, then 150, and 150 / 2.0 gives an average of 75.
			for (ZGSwingsBean zs : (List<ZGSwingsBean>) swingsByClub.get(key)) sum = (int) (sum + zs.getScore());
			lastAverage = (int) (sum / count);
			averageScores.put(key, lastAverage);
			// count is a double, so the grid receives the Double values it casts to.
			monthlyCounts.put(key, count);
		}


		return swingsBeanList == null ? 0 : swingsBeanList.size();
	}

	private double lastAverage = -1;

}
