/*
 * Lists the current user's lab reports and opens the one tapped. onCreate reads the current user
 * from GlobalState, binds the views, starts a background load of the report list keyed by that
 * user's id, and then attaches listeners. When the load finishes, the list is shown through
 * LabReportsListAdapter, or a no-data view appears when it is empty. Tapping a row passes that
 * report's date to LabReportsActivity. The cancel button and the back key close the screen with a
 * slide-to-right animation.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.LabReportsData;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

public class LabReportsListActivity extends BaseActivity {

    LabReportsListAdapter reportsAdapter;
    ListView reportsListView;
    LinearLayout noDataView;

    private TextView titleView, subtitleView1, subtitleView2;
    private ImageView cancelButton;
    private ZGUsersBean currentUser;
    /**
     * Shared between the background load, which replaces it, and the row click handler, which
     * indexes it by list position.
     */
    List reports;
    String[] monthNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = GlobalState.getInstance().getCurrentUser();
        monthNames = new String[]{
                getString(R.string.str0_103),
                getString(R.string.str0_104),
                getString(R.string.str0_105),
                getString(R.string.str0_106),
                getString(R.string.str0_107),
                getString(R.string.str0_108),
                getString(R.string.str0_109),
                getString(R.string.str0_110),
                getString(R.string.str0_111),
                getString(R.string.str0_112),
                getString(R.string.str0_113),
                getString(R.string.str0_114)
        };
        setContentView(R.layout.activity_lab_reports_list);
        isAppInBackground();
        loadReports();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page-view event is logged here and again in onPause.
        Logger.logEvent("pageview.lab_report");
    }

    @Override
    protected void onPause() {
        Logger.logEvent("pageview.lab_report");
        super.onPause();
    }

    /**
     * Looks up the title, list, cancel and no-data views and sets the title fonts. It must run
     * after setContentView and before loadReports and bindListeners, which use these fields.
     */
    public void isAppInBackground() {
        titleView = (TextView) findViewById(R.id.title);
        subtitleView1 = (TextView) findViewById(R.id.title_01);
        subtitleView2 = (TextView) findViewById(R.id.title_02);
        titleView.setTypeface(FontManager.getInstance().getAvenirMedium());
        subtitleView1.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        subtitleView2.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        cancelButton = (ImageView) findViewById(R.id.labReportsList_cancle_btn);
        reportsListView = (ListView) findViewById(R.id.lab_reports_list);
        noDataView = (LinearLayout) findViewById(R.id.lab_reports_no_data_view);
    }

    public void loadReports() {
        reports = new ArrayList();
        // A raw AsyncTask whose doInBackground and onPostExecute forward to the typed helpers
        // below, so the data read happens off the main thread and the view updates happen on it.
        AsyncTask asyncTask = new AsyncTask() {
            protected Void loadReportsInBackground(String... userId) {
                reports = LabReportsData.initLabReportsListData(userId[0]);
                return null;
            }

            protected void showReports(Void unused) {
                // Null or empty results show the no-data view and leave any existing adapter as it
                // was.
                if (reports == null || reports.size() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    // The adapter is created on the first non-empty load; after that it is only
                    // given the new list and told to refresh.
                    if (reportsAdapter == null) {
                        reportsAdapter = new LabReportsListAdapter(LabReportsListActivity.this, LabReportsListActivity.this, reports);
                        reportsListView.setAdapter(reportsAdapter);
                    } else {
                        reportsAdapter.setItems(reports);
                        reportsAdapter.notifyDataSetChanged();
                    }
                }
                super.onPostExecute(unused);
            }

            @Override
            protected Object doInBackground(Object[] objs) {
                // The cast succeeds because execute received a String[] as its varargs array, so
                // objs is that same array.
                return loadReportsInBackground((String[]) objs);
            }

            @Override
            protected void onPostExecute(Object obj) {
                showReports((Void) obj);
            }
        };
        // currentUser must be non-null here; its numeric id is passed as the single string
        // argument.
        asyncTask.execute(new String[]{Integer.toString(currentUser.get__id())});
    }

    public void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
            }
        });

        reportsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
                // pos indexes reports, the same list given to the adapter, so the row maps to its
                // report.
                LabReportsData labReportsData = (LabReportsData) reports.get(pos);
                // The report date is passed under the CURRENT_LAB_REPORTSList_DATE extra as
                // year_month_day, the three fields joined with underscores.
                String currentDate = labReportsData.getYear() + "_" + labReportsData.getMonth() + "_" + labReportsData.getDay();
                Intent intent = new Intent(LabReportsListActivity.this, LabReportsActivity.class);
                intent.putExtra("CURRENT_LAB_REPORTSList_DATE", currentDate);
                LabReportsListActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);


    }
}
