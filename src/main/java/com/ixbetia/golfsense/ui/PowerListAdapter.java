/*
 * Backs a list whose items are Integer layout resource ids. Each row inflates its own id and, by
 * matching it against five known layouts, fills that layout's PowerChartView from one shared
 * PowerData. The first layout plots all four stroke series together with the overall max, average
 * and shot count. The other four each plot one series with its own max and average on a coloured
 * background. Any item that is not an Integer layout id makes the casts in getView throw.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.PowerData;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import java.util.List;

public class PowerListAdapter extends BaseAdapter {

	/**
	 * Each element is a layout resource id, which also decides how that row is set up.
	 */
	private List items;
	private Context context;
	private PowerData data;

	// constructor method.
	public PowerListAdapter(Context context, List items, PowerData data) {

		this.context = context;
		this.items = items;

		this.data = data;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a new view from the row's layout id; convertView is not used.
		View v = LayoutInflater.from(context).inflate(
				(Integer) items.get(position), null);
		// Every row layout needs an item_title view, because its typeface is set before the
		// switch.
		TextView title = (TextView) v.findViewById(R.id.item_title);

		title.setTypeface(FontManager.getInstance().getAvenirBook());

		// An id that matches none of the five layouts falls to default, leaving the inflated view
		// with only its title font set.
		switch ((Integer) items.get(position)) {

		case R.layout.power_view_item_01:
			PowerChartView view0 = (PowerChartView) v
					.findViewById(R.id.item_powerChartView_01);

			v.setBackgroundColor(Color.rgb(255, 255, 255));
			view0.setTextColors(AppConstants.colorLime,
					AppConstants.colorYellow, Color.rgb(52, 52, 52));

			// The arguments are backhand, forehand, serve and smash powers, then the overall max
			// power, average power and shot count.
			view0.setData(data.getBackHandsPowers(), data.getForeHandsPowers(),
					data.getServePowers(), data.getSmashsPowers(),
					data.getAllShotsMaxPower(), data.getAllShotsAvgPower(),
					data.getAllShotSize(), 0);

			TextView backHand_tv = (TextView) v.findViewById(R.id.backHand_tag);
			backHand_tv.setTypeface(FontManager.getInstance().getAvenirBook());
			TextView foreHand_tv = (TextView) v.findViewById(R.id.foreHand_tag);
			foreHand_tv.setTypeface(FontManager.getInstance().getAvenirBook());
			TextView serve_tv = (TextView) v.findViewById(R.id.serve_tag);
			serve_tv.setTypeface(FontManager.getInstance().getAvenirBook());
			TextView smash_tv = (TextView) v.findViewById(R.id.smash_tag);
			smash_tv.setTypeface(FontManager.getInstance().getAvenirBook());
			ImageView smashImg = (ImageView) v
					.findViewById(R.id.smash_tag_iv);
			// The smash tag and its icon show only when the active user's id is 1. Otherwise GONE
			// removes them from the layout entirely.
			if (GlobalState.getInstance().getActiveUser().get__id() == 1) {
				smash_tv.setVisibility(View.VISIBLE);
				smashImg.setVisibility(View.VISIBLE);
			} else {
				smash_tv.setVisibility(View.GONE);
				smashImg.setVisibility(View.GONE);
			}
			break;
		case R.layout.power_view_item_02:
			PowerChartView view1_1 = (PowerChartView) v
					.findViewById(R.id.item_powerChartView_02);

			// Single-series rows draw all their text in white against their coloured backgrounds.
			view1_1.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);

			v.setBackgroundColor(Color.rgb(1, 57, 144));

			view1_1.setSeriesOne(data.getBackHandsPowers(), data
					.getBackMaxPower(), data.getBackAvgPower(), 1);

			break;
		case R.layout.power_view_item_03:
			PowerChartView view1_2 = (PowerChartView) v
					.findViewById(R.id.item_powerChartView_03);
			view1_2.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);

			v.setBackgroundColor(Color.rgb(23, 159, 245));

			view1_2.setSeriesTwo(data.getForeHandsPowers(), data
					.getForeMaxPower(), data.getForeAvgPower(), 2);

			break;
		case R.layout.power_view_item_04:

			PowerChartView view1_3 = (PowerChartView) v
					.findViewById(R.id.item_powerChartView_04);
			view1_3.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);

			v.setBackgroundColor(Color.rgb(126, 198, 0));

			view1_3.setSeriesThree(data.getServePowers(), data
					.getServeMaxPower(), data.getServeAvgPower(), 3);

			break;
		case R.layout.power_view_item_05:

			PowerChartView view1_4 = (PowerChartView) v
					.findViewById(R.id.item_powerChartView_05);
			view1_4.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);

			v.setBackgroundColor(Color.rgb(255, 110, 1));

			view1_4.setSeriesFour(data.getSmashsPowers(), data
					.getSmashMaxPower(), data.getSmashAvgPower(), 4);
			break;
		default:
			break;
		}

		return v;
	}
}
