package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.GoalsData;
import com.ixbetia.golfsense.data.models.LabReportsData;
import com.ixbetia.golfsense.data.models.LabReportsData.ClubHeadSpeed;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.widget.LabReportsClickBackChartView;
import com.ixbetia.golfsense.util.ClubTypeManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ViewAlphaUtils;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lab report of one day, opened from LabReportsListActivity with the date "year_month_day" under
 * CURRENT_LAB_REPORTSList_DATE. Rows 0 to 3 compare the day's average tempo, backswing position,
 * club plane and hand plane with the user's goals; each later row shows one club's average head
 * speed against its goal. Tapping a row's bar opens that row's chart and dims the other rows;
 * tapping the chart or pressing back closes it again.
 */
public class LabReportsActivity extends BaseActivity {

    /**
     * The day's report. chartData is the same report, handed to the row charts.
     */
    LabReportsData dayReport;
    LabReportsData chartData;
    GoalsData goalData;
    /**
     * One ClubHeadSpeed per club, shown from row 4 on.
     */
    List clubHeadSpeeds = new ArrayList();
    /**
     * One LabReportEntry per row, in row order; the adapter keeps their checked flags.
     */
    List reportEntries = new ArrayList();
    /**
     * Row whose bar was tapped, or -1. While barSelected is true that row shows its chart.
     */
    int selectedPosition = -1;
    boolean barSelected = false;
    ClubHeadSpeedAdapter listAdapter;

    private ListView reportList;
    private TextView dateView;
    private ImageView cancelButton;
    private ZGUsersBean currentUser;
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_reports);
        currentUser = GlobalState.getInstance().getCurrentUser();
        // The goals are stored with the user. A user without goals compares against zeros.
        goalData = GoalsData.fromString(currentUser.getGoals());
        if (goalData == null) {
            goalData = new GoalsData();
        }
        String[] date = getIntent().getStringExtra("CURRENT_LAB_REPORTSList_DATE").split("_");
        year = Integer.parseInt(date[0]);
        month = Integer.parseInt(date[1]);
        day = Integer.parseInt(date[2]);

        cancelButton = (ImageView) findViewById(R.id.labReports_cancle_btn);
        dateView = (TextView) findViewById(R.id.labReports_date);
        dateView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        String[] monthNames = new String[]{
                getString(R.string.str0_103), getString(R.string.str0_104), getString(R.string.str0_105),
                getString(R.string.str0_106), getString(R.string.str0_107), getString(R.string.str0_108),
                getString(R.string.str0_109), getString(R.string.str0_110), getString(R.string.str0_111),
                getString(R.string.str0_112), getString(R.string.str0_113), getString(R.string.str0_114)};
        dateView.setText(monthNames[month - 1] + " " + day + ", " + year);
        reportList = (ListView) findViewById(R.id.labReports_list);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
            }
        });
        loadReport();
    }

    /**
     * Reads the day's report off the UI thread, then builds one entry per row and shows the list.
     */
    private void loadReport() {
        new AsyncTask<String, Void, LabReportsData>() {
            @Override
            protected LabReportsData doInBackground(String... userId) {
                return LabReportsData.initLabReportData(userId[0], year, month, day);
            }

            @Override
            protected void onPostExecute(LabReportsData report) {
                dayReport = report;
                chartData = report;
                clubHeadSpeeds = report.getmClubHeadSpeeds();
                reportEntries = new ArrayList();
                reportEntries.add(new LabReportEntry(LabReportsActivity.this, getString(R.string.lab_report_tempo), false));
                reportEntries.add(new LabReportEntry(LabReportsActivity.this, getString(R.string.lab_report_backswing_position), false));
                reportEntries.add(new LabReportEntry(LabReportsActivity.this, getString(R.string.lab_report_club_plane), false));
                reportEntries.add(new LabReportEntry(LabReportsActivity.this, getString(R.string.lab_report_hand_plane), false));
                for (int i = 0; i < clubHeadSpeeds.size(); i++) {
                    reportEntries.add(new LabReportEntry(LabReportsActivity.this, clubName(((ClubHeadSpeed) clubHeadSpeeds.get(i)).type_01), false));
                }
                listAdapter = new ClubHeadSpeedAdapter(LabReportsActivity.this, LabReportsActivity.this, reportEntries);
                reportList.setAdapter(listAdapter);
            }
        }.execute(Integer.toString(currentUser.get__id()));
    }

    /**
     * Golf club types are named from club_type.plist; any other type (the racquet, 0) is the
     * racquet.
     */
    private String clubName(int type) {
        if (ClubTypeManager.getInstance().findType(type) != null) {
            return ClubTypeManager.getInstance().getTypeName(type);
        }
        return getString(R.string.str200_12);
    }

    /**
     * Position 0 opens the four pages on the day averages, position 4 the page on club head speed.
     */
    public void showLabInfo(int position) {
        Intent intent = new Intent(this, LabReportsInfoActivity.class);
        intent.putExtra("REQUEST_CODE", position == 0 ? 0 : 1);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
    }

    /**
     * While a chart is open, the selected row stays full and every other row is dimmed.
     */
    public void showItemSelected(LabReportsData data, LinearLayout itemLayout, int position) {
        if (position == selectedPosition) {
            ViewAlphaUtils.restoreView(itemLayout);
        } else {
            ViewAlphaUtils.dimView(itemLayout);
        }
    }

    public void showItemNormal(LabReportsData data, LinearLayout itemLayout, int position) {
        ViewAlphaUtils.restoreView(itemLayout);
    }

    /**
     * Puts the chart of the row's metric into container: the day range of tempo, backswing
     * position, club plane or hand plane for rows 0 to 3, the club's speed range from row 4 on.
     * Tapping the chart closes it.
     */
    public void loadDetailView(LabReportsData data, LinearLayout itemLayout, LinearLayout container,
                               int position, LinearLayout arrowLayout, ImageView barArrow, View infoView) {
        // Tempo labels keep one decimal, as on the bar chart, whose tempo page is code 2.
        AppConstants.lastSelectedIndex = position == 0 ? 2 : 0;
        LabReportsClickBackChartView chart = new LabReportsClickBackChartView(this);
        switch (position) {
            case 0:
                chart.setTempoData(data);
                break;
            case 1:
                chart.setBackSwingData(data);
                break;
            case 2:
                chart.setClubPlaneData(data);
                break;
            case 3:
                chart.setHandPlaneData(data);
                break;
            default:
                chart.setClubHeadSpeed(data, position - 4);
                break;
        }
        chart.refreshZeroLine();
        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDetail();
            }
        });
        container.removeAllViews();
        // The chart draws 100 scaled units plus its margins.
        int height = (int) (120 * ScreenUtil.getScaleFactor(this) * getResources().getDisplayMetrics().scaledDensity);
        container.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    private void closeDetail() {
        barSelected = false;
        selectedPosition = -1;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (barSelected) {
            closeDetail();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
    }
}
