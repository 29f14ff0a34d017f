/*
 * Builds the rows of a lab report list. Rows 0 to 3 compare the day's average tempo, back swing
 * position, club plane and hand plane with the user's goals, and each row from 4 on shows one
 * entry of the activity's clubHeadSpeeds list. All data is read from fields of the owning
 * LabReportsActivity: dayReport, goalData, clubHeadSpeeds, reportEntries, selectedPosition,
 * barSelected and chartData. ScoreData turns each value-and-goal pair into a level, and that level
 * picks the text color. Tapping a row's bar image stores that row as selected and calls
 * notifyDataSetChanged on activity.listAdapter, so every visible row is drawn again and the
 * selected row expands its detail view through activity.loadDetailView.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.LabReportsData.ClubHeadSpeed;
import com.ixbetia.golfsense.data.models.ScoreData;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.ztennis.R;

import java.util.List;

public class ClubHeadSpeedAdapter extends BaseAdapter {

	/**
	 * Only the row count comes from this list. getView reads its data from the activity's
	 * reportEntries and clubHeadSpeeds, so reportEntries must hold at least getCount() entries and
	 * clubHeadSpeeds at least getCount() minus 4.
	 */
	List items;
	Context context;
	/**
	 * Its dayReport and goalData are dereferenced for rows 0 to 3 without null checks, so both
	 * must be set before the list is drawn; getView also writes its entries' checked flags.
	 */
	final LabReportsActivity activity;

	/**
	 * The first argument supplies the data and the callbacks; the second is used only to inflate
	 * rows and read the title strings.
	 */
	public ClubHeadSpeedAdapter(LabReportsActivity context,Context con,
			List list) {
		this.activity = context;
		this.context = con;
		this.items = list;

	}

	/**
	 * Swaps only the list that sets the row count; a redraw still needs notifyDataSetChanged.
	 */
	public void setItems(List list) {
		this.items = list;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh holder is built on each call. It becomes the view's tag and is captured by the
		// click listeners, which read its position field.
		final ClubHeadSpeedHolder holder = new ClubHeadSpeedHolder();

		LogUtil.logInfo("lab_view_refresh", "lab_view_refresh");

		// a new row is inflated every time; the convert view is not reused
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent the layout params of the XML root are not applied.
		View view = inflater.inflate(
				R.layout.activity_lab_report_clubhead_speed_item, null);
		holder.nameView = (TextView) view
				.findViewById(R.id.clubHeadSpeed_name);
		holder.nameView.setTypeface(FontManager.getInstance()
				.getAvenirBook());
		holder.numView = (TextView) view.findViewById(R.id.clubHeadSpeed_num);
		holder.numView.setTypeface(FontManager.getInstance().getAvenirBook());
		holder.impactSpeedView = (TextView) view
				.findViewById(R.id.clubHeadSpeed_impactSpeed);
		holder.impactSpeedView.setTypeface(FontManager.getInstance()
				.getForzaBold());
		holder.impactSpeedTvView = (TextView) view
				.findViewById(R.id.clubHeadSpeed_impactSpeed_tv);
		holder.impactSpeedTvView.setTypeface(FontManager.getInstance()
				.getAvenirBook());
		holder.goalSpeedView = (TextView) view
				.findViewById(R.id.clubHeadSpeed_goalSpeed);
		holder.goalSpeedView.setTypeface(FontManager.getInstance()
				.getForzaBold());
		holder.impactSpeedTvView2 = (TextView) view
				.findViewById(R.id.clubHeadSpeed_impactSpeed_tv);
		holder.impactSpeedTvView2.setTypeface(FontManager.getInstance()
				.getAvenirBook());
		holder.barImageView = (ImageView) view
				.findViewById(R.id.clubHeadSpeed_bar_img);
		holder.itemInfoImageView = (ImageView) view
				.findViewById(R.id.clubHeadSpeed_item_info);
		holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_view);
		holder.containerLayout = (LinearLayout) view
				.findViewById(R.id.view_contanier);
		holder.arrowLayout = (LinearLayout) view.findViewById(R.id.arrow_view);
		holder.barArrowImageView = (ImageView) view
				.findViewById(R.id.bar_img_arrow);
		holder.labInfoArrowImageView = (ImageView) view
				.findViewById(R.id.labInfo_img_arrow);

		holder.titleLayout = (RelativeLayout) view.findViewById(R.id.title);
		holder.titleNameView = (TextView) view.findViewById(R.id.title_name);
		holder.titleNameView.setTypeface(FontManager.getInstance()
				.getForzaBoldItalic());
		holder.titleInfoImageView = (ImageView) view
				.findViewById(R.id.titleInfo);
		// The listeners and the activity callbacks below all use this stored position.
		holder.position = position;
		view.setTag(holder);

		// Rows 0 and 4 open the two sections, so only they show the title bar, each with its own
		// string. Their info icon passes 0 or 4 to showLabInfo.
		if (position == 0 || position == 4) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.titleNameView.setText(context.getResources().getString(
						R.string.str19_18));
			} else {
				holder.titleNameView.setText(context.getResources().getString(
						R.string.str14_10));
			}

			holder.titleInfoImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showLabInfo(holder.position);
				}
			});
		} else {
			holder.titleLayout.setVisibility(View.GONE);
		}

		// Goal-comparison rows hide the count label and pick both the value and the goal text by
		// position.
		if (position >= 0 && position <= 3) {
			holder.numView.setVisibility(View.GONE);
			switch (position) {
			case 0:
				// Levels 1, 2 and 3 set rgb(164,212,102), AppConstants.I_COLOR_YELLOW or
				// rgb(238,87,75); any other level keeps the layout's text color. The same mapping
				// repeats in every level switch below.
				switch (ScoreData.sharedInstance().getTempoLevel(
						activity.dayReport.getDay_avg_tempo(), activity.goalData.getTempo())) {
				case 1:
					holder.impactSpeedView
							.setTextColor(Color.rgb(164, 212, 102));
					break;
				case 2:
					holder.impactSpeedView
							.setTextColor(AppConstants.I_COLOR_YELLOW);
					break;
				case 3:
					holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
					break;

				}
				// Tempo shows one decimal as a ratio, so an average of 3.04 gives "3.0:1".
				// String.format uses the default locale, so the decimal separator may be a comma.
				holder.impactSpeedView.setText(String.format("%.1f",
						activity.dayReport.getDay_avg_tempo()) + ":1");
				holder.goalSpeedView.setText(String.format("%.1f",
						activity.goalData.getTempo()) + ":1");
				break;
			case 1:
				switch (ScoreData.sharedInstance().getShaftLevel(
						activity.dayReport.getDay_avg_backSwingPoistion(),
						activity.goalData.getBackSwingApex())) {
				case 1:
					holder.impactSpeedView
							.setTextColor(Color.rgb(164, 212, 102));
					break;
				case 2:
					holder.impactSpeedView
							.setTextColor(AppConstants.I_COLOR_YELLOW);
					break;
				case 3:
					holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
					break;
				}

				// Angles round to whole degrees, so 271.6 shows as "272°".
				holder.impactSpeedView.setText(String.format("%.0f",
						activity.dayReport.getDay_avg_backSwingPoistion()) + "°");
				holder.goalSpeedView.setText(String.format("%.0f",
						activity.goalData.getBackSwingApex()) + "°");
				break;
			case 2:
				switch (ScoreData.sharedInstance().getClubPlaneLevel(
						activity.dayReport.getDay_avg_clubPlaneComparison(),
						activity.goalData.getClubPlaneComp())) {
				case 1:
					holder.impactSpeedView
							.setTextColor(Color.rgb(164, 212, 102));
					break;
				case 2:
					holder.impactSpeedView
							.setTextColor(AppConstants.I_COLOR_YELLOW);
					break;
				case 3:
					holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
					break;
				}

				// The comparison value is printed as stored and rounded to a whole number before
				// the percent sign; it is not multiplied by 100.
				holder.impactSpeedView.setText(String.format("%.0f",
						activity.dayReport.getDay_avg_clubPlaneComparison()) + "%");
				holder.goalSpeedView.setText(String.format("%.0f",
						activity.goalData.getClubPlaneComp()) + "%");
				break;
			case 3:
				switch (ScoreData
						.sharedInstance()
						.getHandPlaneLevel(
								activity.dayReport.getDay_avg_handPlaneComparison(),
								activity.goalData.getHandPlaneComp())) {
				case 1:
					holder.impactSpeedView
							.setTextColor(Color.rgb(164, 212, 102));
					break;
				case 2:
					holder.impactSpeedView
							.setTextColor(AppConstants.I_COLOR_YELLOW);
					break;
				case 3:
					holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
					break;
				}

				holder.impactSpeedView.setText(String.format("%.0f",
						activity.dayReport.getDay_avg_handPlaneComparison()) + "%");
				holder.goalSpeedView.setText(String.format("%.0f",
						activity.goalData.getHandPlaneComp()) + "%");
				break;
			}

		} else if (position > 3) {
			// Club rows map to clubHeadSpeeds by subtracting 4, so row 5 shows entry 1. The count
			// label shows clubSize followed by str1_31.
			holder.numView.setVisibility(View.VISIBLE);
			ClubHeadSpeed c = (ClubHeadSpeed) activity.clubHeadSpeeds.get(position - 4);

			holder.numView.setText(c.clubSize + " "
					+ activity.getString(R.string.str1_31));
			// Unit 1 appends str1_36 and any other unit appends str1_35. In both cases the speed
			// itself is shown unscaled.
			if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
				holder.impactSpeedView.setText(String.format("%.0f",
						c.avgImpactSpeed)
						+ activity.getString(R.string.str1_36));
			} else {
				holder.impactSpeedView.setText(String.format("%.0f",
						c.avgImpactSpeed)
						+ activity.getString(R.string.str1_35));
			}

			// with unit 1 the impact speed is divided by 1.609344 before it is compared with the goal,
			// and the goal is multiplied by it for display
			switch (c.type_01) {
			// type_01 picks the goal to compare with: 1 driver, 2 wood, 3 hybrid, 4 iron, 5 wedge.
			// Any other value leaves both the color and the goal text as the layout set them.
			// Worked example with unit 1 and type 1: an avgImpactSpeed of 160.9344 is passed to
			// getCLubSpeedLevel as 100, and a driver goal of 100 is shown as "161" plus str1_36.
			case 1:
				if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed / 1.609344,
							activity.goalData.getDriverClubSpeed())) {
					case 1:
						holder.impactSpeedView
								.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView
								.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView
								.setTextColor(Color.rgb(238, 87, 75));
						break;
					}

					// The level check runs on the goal's own scale, while the displayed goal is
					// scaled up so it matches the speed shown beside it.
					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getDriverClubSpeed() * 1.609344)
							+ activity.getString(R.string.str1_36));

				} else {
					// For any unit other than 1, the speed and the goal are compared and shown
					// without scaling.
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed, activity.goalData.getDriverClubSpeed())) {
					case 1:
						holder.impactSpeedView.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
						break;
					}
					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getDriverClubSpeed())
							+ activity.getString(R.string.str1_35));
				}

				break;
			case 2:

				if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed / 1.609344,
							activity.goalData.getWoodClubSpeed())) {
					case 1:
						holder.impactSpeedView
								.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView
								.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView
								.setTextColor(Color.rgb(238, 87, 75));
						break;
					}

					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getWoodClubSpeed() * 1.609344)
							+ activity.getString(R.string.str1_36));

				} else {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed, activity.goalData.getWoodClubSpeed())) {
					case 1:
						holder.impactSpeedView.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
						break;
					}
					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getWoodClubSpeed())
							+ activity.getString(R.string.str1_35));
				}

				break;
			case 3:
				if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed / 1.609344,
							activity.goalData.getHybridClubSpeed())) {
					case 1:
						holder.impactSpeedView
								.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView
								.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView
								.setTextColor(Color.rgb(238, 87, 75));
						break;
					}

					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getHybridClubSpeed() * 1.609344)
							+ activity.getString(R.string.str1_36));

				} else {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed, activity.goalData.getHybridClubSpeed())) {
					case 1:
						holder.impactSpeedView.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
						break;
					}
					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getHybridClubSpeed())
							+ activity.getString(R.string.str1_35));
				}
				break;
			case 4:
				if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed / 1.609344,
							activity.goalData.getIronClubSpeed())) {
					case 1:
						holder.impactSpeedView
								.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView
								.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView
								.setTextColor(Color.rgb(238, 87, 75));
						break;
					}

					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getIronClubSpeed() * 1.609344)
							+ activity.getString(R.string.str1_36));

				} else {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed, activity.goalData.getIronClubSpeed())) {
					case 1:
						holder.impactSpeedView.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
						break;
					}
					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getIronClubSpeed())
							+ activity.getString(R.string.str1_35));
				}
				break;
			case 5:

				if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed / 1.609344,
							activity.goalData.getWedgeClubSpeed())) {
					case 1:
						holder.impactSpeedView
								.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView
								.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView
								.setTextColor(Color.rgb(238, 87, 75));
						break;
					}

					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getWedgeClubSpeed() * 1.609344)
							+ activity.getString(R.string.str1_36));

				} else {
					switch (ScoreData.sharedInstance().getCLubSpeedLevel(
							c.avgImpactSpeed, activity.goalData.getWedgeClubSpeed())) {
					case 1:
						holder.impactSpeedView.setTextColor(Color.rgb(164, 212, 102));
						break;
					case 2:
						holder.impactSpeedView.setTextColor(AppConstants.I_COLOR_YELLOW);
						break;
					case 3:
						holder.impactSpeedView.setTextColor(Color.rgb(238, 87, 75));
						break;
					}
					holder.goalSpeedView.setText(String.format("%.0f", activity.goalData.getWedgeClubSpeed())
							+ activity.getString(R.string.str1_35));
				}
				break;
			}
		}

		// Each drawn row rewrites its entry's checked flag, so the entry at selectedPosition
		// becomes checked and every other drawn entry is cleared. That flag decides below whether
		// the row expands.
		if (position != activity.selectedPosition) {
			((LabReportEntry) activity.reportEntries.get(holder.position)).checked = false;
		} else {
			((LabReportEntry) activity.reportEntries.get(holder.position)).checked = true;
		}
		// While a bar is selected, every row is drawn in the selected style through
		// showItemSelected, and its bar and title-info icons are disabled so they take no taps.
		if (activity.barSelected) {

			activity.showItemSelected(activity.chartData, holder.itemLayout, holder.position);

			holder.barImageView.setEnabled(false);
			holder.barImageView.setClickable(false);

			holder.titleInfoImageView.setEnabled(false);
			holder.titleInfoImageView.setClickable(false);
		} else {

			activity.showItemNormal(activity.chartData, holder.itemLayout, holder.position);

			holder.barImageView.setEnabled(true);
			holder.barImageView.setClickable(true);

			holder.titleInfoImageView.setEnabled(true);
			holder.titleInfoImageView.setClickable(true);
		}

		// The row name comes from reportEntries at the same index as the row, not from items.
		LabReportEntry report = (LabReportEntry) activity.reportEntries.get(position);
		holder.nameView.setText(report.name);

		// Only the checked row gets its detail view built into containerLayout with the arrows
		// shown. Other rows empty the container and hide the arrows, leaving just the summary
		// line.
		if (report.checked) {

			LogUtil.logInfo("position", "position==\t" + position
					+ "=mposition=  " + activity.selectedPosition);

			LogUtil.logInfo("load_view", "load_view");

			activity.loadDetailView(activity.chartData, holder.itemLayout,
					holder.containerLayout, holder.position, holder.arrowLayout,
					holder.barArrowImageView, null);
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.barArrowImageView.setVisibility(View.VISIBLE);

		} else {
			holder.containerLayout.removeAllViews();
			holder.arrowLayout.setVisibility(View.INVISIBLE);
			holder.barArrowImageView.setVisibility(View.GONE);
		}

		// A tap selects this row. notifyDataSetChanged then redraws all rows, which moves the
		// checked flag here and expands this row, and the tap is logged under "page.tapped.stats".
		holder.barImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				activity.barSelected = true;
				activity.selectedPosition = holder.position;
				activity.listAdapter.notifyDataSetChanged();

				Logger.logTagged("page.tapped.stats", "column_chart");
			}
		});

		return view;
	}

}
