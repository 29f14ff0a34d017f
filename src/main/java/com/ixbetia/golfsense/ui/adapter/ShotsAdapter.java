/*
 * A one-page pager that shows a yearly column chart with a title and left and right arrows for
 * stepping between years. instantiateItem inflates the page, binds the views through ButterKnife,
 * sets the title and arrows, and draws the chart. The arrow clicks change year, load that year's
 * data from DatabaseManager and redraw the chart. The year and the data are fields shared by all
 * these methods, so the click handlers work only after a page has been instantiated and injected.
 */
package com.ixbetia.golfsense.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.ui.view.ColumnView;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.List;

public class ShotsAdapter extends PagerAdapter {
    private Context context;

	@InjectView(R.id.tv_title_year)               TextView tv_title_year;
	@InjectView(R.id.iv_lefttime_statistics_left) ImageView iv_lefttime_statistics_left;
	@InjectView(R.id.iv_lefttime_statistics_right)ImageView iv_lefttime_statistics_right;
	@InjectView(R.id.columnview)                  ColumnView columnview;

	private int           year;
	private int           maxIndex   = 0;
	private List data;

    public ShotsAdapter(Context context, List data, int year) {
        this.context = context;
        this.data = data;
        this.year = year;
    }

    @Override
    public int getCount() {
        // There is always one page; earlier and later years replace its content instead of adding
        // pages.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_pager_content, null);
		// Injection must run before the fields below are used, since they are null until it does.
		ButterKnife.inject(this, view);
		tv_title_year.setTypeface(FontManager.getInstance().getForzaBold());
		
		tv_title_year.setText(context.getString(R.string.strwireframe_16) + " - " + year);
		// The right arrow starts hidden and is shown only by queryPreviewYearData once the user
		// steps back a year.
		iv_lefttime_statistics_right.setVisibility(View.GONE);
		
		// The left arrow is shown only when the initial data has more than one entry; the year
		// handlers do not check this again.
		if(data.size() > 1){
			iv_lefttime_statistics_left.setVisibility(View.VISIBLE);
		}else{
			iv_lefttime_statistics_left.setVisibility(View.GONE);
		}

		maxIndex = data.size() - 1;
		refreshChart();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((RelativeLayout) view);
    }

	/**
	 * Every refresh hands the current data list to the chart and replays a 3000 ms animation.
	 */
	public void refreshChart() {
		columnview.setData(data);
		columnview.playAnimation(3000);
	}
	
	@OnClick(R.id.iv_lefttime_statistics_left)
	public void queryPreviewYearData() {
		// Stepping back always shows the right arrow so the user can return; the left arrow is
		// never hidden here, so there is no lower limit on the year.
		year -= 1;
		data = DatabaseManager.getInstance().getProfileLeftTime(year);
		iv_lefttime_statistics_right.setVisibility(View.VISIBLE);
		
		tv_title_year.setText(context.getString(R.string.strwireframe_16) + " - " + year);
		refreshChart();
	}
	
	@OnClick(R.id.iv_lefttime_statistics_right)
	public void queryNextYearData() {
		year += 1;
		data = DatabaseManager.getInstance().getProfileLeftTime(year);
		
		// The right arrow hides only when the new year equals the current calendar year; starting
		// from year Y-2, two clicks reach Y and hide it.
		if(year == Calendar.getInstance().get(Calendar.YEAR)){
			iv_lefttime_statistics_right.setVisibility(View.GONE);
		}

		tv_title_year.setText(context.getString(R.string.strwireframe_16) + " - " + year);
		refreshChart();
	}
}
