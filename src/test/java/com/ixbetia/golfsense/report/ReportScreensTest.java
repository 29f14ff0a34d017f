/*
 * Drives three report screens through Robolectric on the swings of one stored user: the metric bar
 * chart's highest, average and lowest figures, the help gallery opened from the serve analysis,
 * and the lab report list with its day report and help page. setUp stores a user and makes it
 * GlobalState's current user, and swing() stamps that user's id on every swing the tests insert.
 * Each test starts an activity from the Intent a real tap produces and reads back its text views.
 * Lists fill asynchronously, so waitForRows polls until an adapter is set before any row is
 * inspected.
 */
package com.ixbetia.golfsense.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.HomeServeFragment;
import com.ixbetia.golfsense.ui.ImageGallery;
import com.ixbetia.golfsense.ui.activities.AnalyzeChildInfoActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.LabReportsActivity;
import com.ixbetia.golfsense.ui.activities.LabReportsInfoActivity;
import com.ixbetia.golfsense.ui.activities.LabReportsListActivity;
import com.ixbetia.golfsense.ui.activities.StatsClickBarChartActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * The metric bar chart, the analysis help gallery and the lab reports, on swings stored through
 * DatabaseManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    private DatabaseManager db;
    /**
     * Generated id of the user stored in setUp; every swing built by swing() carries it.
     */
    private int userId;

    @Before
    public void setUp() {
        StaticState.reset();
        db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example");
        db.insertUsers(user);
        ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
        userId = stored.get__id();
        // The screens read the current user from GlobalState, so only swings carrying this id are
        // counted.
        GlobalState.getInstance().setCurrentUser(stored);
    }

    @Test
    public void barChartShowsHighestAverageAndLowestOfTheStoredSwings() {
        // Two swings on one day and one on the next, backswing 1, 2 and 3 minutes in; impact
        // speeds 30, 50, 40 and racket speeds 60, 70, 80.
        db.insertSwings(swing(2023, 11, 14, 1, 30, 60));
        db.insertSwings(swing(2023, 11, 14, 2, 50, 70));
        db.insertSwings(swing(2023, 11, 15, 3, 40, 80));

        // ClickBarCode 6 opens the chart titled Speed, whose first series is the impact speed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatsClickBarChartActivity.class).putExtra("ClickBarCode", 6);
        Activity chart = Robolectric.buildActivity(StatsClickBarChartActivity.class, intent).setup().get();
        assertEquals("Speed", text(chart, R.id.hipRotation_tv));
        // Of the impact speeds 30, 50 and 40: max 50, average 120 / 3 = 40, min 30.
        assertEquals("50", text(chart, R.id.max_value));
        assertEquals("40", text(chart, R.id.avg_value));
        assertEquals("30", text(chart, R.id.min_value));
        // the second series of the speed chart: hand speed
        Touch.tap(chart.findViewById(R.id.bar_chart_button2));
        // Of the racket speeds 60, 70 and 80: max 80, average 70, min 60.
        assertEquals("80", text(chart, R.id.max_value));
        assertEquals("70", text(chart, R.id.avg_value));
        assertEquals("60", text(chart, R.id.min_value));
    }

    @Test
    public void analysisHelpGalleryShowsThePagesOfTheTappedMetric() {
        // The gallery is reached the way a user would: home screen, serve history, the spin page,
        // then its info button.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getMenuFragments().showServeHistory(0);
        // Fragment transactions run on the main looper, so it is drained before the serve fragment
        // is looked up.
        ShadowLooper.idleMainLooper();
        HomeServeFragment serve = home.getMenuFragments().getServeFragment();
        // the spin page of the serve analysis, then its info button
        serve.showAnalyzeChild(2);
        ShadowLooper.idleMainLooper();
        Touch.tap(serve.getView().findViewById(R.id.child_spin_info));
        Intent started = shadowOf(home).getNextStartedActivity();
        // The info button passes child index 2 under ANALYZE_CHILD_INFO_CODE; the info activity is
        // then built from that same Intent.
        assertEquals(2, started.getIntExtra("ANALYZE_CHILD_INFO_CODE", -1));

        AnalyzeChildInfoActivity info = Robolectric.buildActivity(AnalyzeChildInfoActivity.class, started).setup().get();
        ImageGallery gallery = info.findViewById(R.id.image_gallery);
        // The spin help holds three pages.
        assertEquals(3, gallery.getAdapter().getCount());
        // Selecting page 1 fills the second indicator and empties the first; the indicators are
        // told apart by the drawable resource they were created from.
        gallery.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.image_gallery_indicator_full, shadowOf(((ImageView) info.findViewById(R.id.image_gallery_indicator_2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.image_gallery_indicator_empty, shadowOf(((ImageView) info.findViewById(R.id.image_gallery_indicator_1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void labReportsListTheDaysAndOpenTheDayReportAndItsHelp() {
        db.insertSwings(swing(2023, 11, 14, 1, 30, 60));
        db.insertSwings(swing(2023, 11, 14, 2, 50, 70));
        db.insertSwings(swing(2023, 11, 15, 3, 40, 80));

        LabReportsListActivity list = Robolectric.buildActivity(LabReportsListActivity.class).setup().get();
        // Three swings on two days give two rows once the adapter is set.
        ListView days = waitForRows(list, R.id.lab_reports_list);
        // newest day first
        assertEquals(2, days.getAdapter().getCount());
        View newest = days.getAdapter().getView(0, null, days);
        assertEquals("Wednesday, Nov 15/23", ((TextView) newest.findViewById(R.id.lab_report_date)).getText().toString());
        // The row counts the day's swings, one on the newer day, followed by the str1_31 label.
        assertEquals("1 " + list.getString(R.string.str1_31), ((TextView) newest.findViewById(R.id.lab_report_SwingNum)).getText().toString());
        // the older day's date, as the window shows it; the list runs the row click after its press
        ShadowLooper.idleMainLooper();
        Touch.tap(days.getChildAt(1).findViewById(R.id.lab_report_date));
        // 200 ms of the main looper run so the posted click fires before the started Intent is
        // read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The day is passed on as year_month_day, joined with underscores.
        assertEquals("2023_11_14", opened.getStringExtra("CURRENT_LAB_REPORTSList_DATE"));

        LabReportsActivity day = Robolectric.buildActivity(LabReportsActivity.class, opened).setup().get();
        // The day report fills asynchronously as well.
        ListView rows = waitForRows(day, R.id.labReports_list);
        // tempo, backswing position, club plane, hand plane, then one racquet row
        assertEquals(5, rows.getAdapter().getCount());
        // The header shows the month name, the day and the full year.
        assertEquals("Nov 14, 2023", text(day, R.id.labReports_date));
        // Row 0 is tempo: the older day's swings have backswing 1 and 2 over upswing 2, averaging
        // 0.75, shown with one decimal as 0.8:1.
        View tempo = rows.getAdapter().getView(0, null, rows);
        // tempo = backswing_time / upswing_time: (1/2 + 2/2) / 2
        assertEquals("0.8:1", ((TextView) tempo.findViewById(R.id.clubHeadSpeed_impactSpeed)).getText().toString());
        View racquet = rows.getAdapter().getView(4, null, rows);
        // The racquet row counts the older day's two swings.
        assertEquals("2 " + day.getString(R.string.str1_31), ((TextView) racquet.findViewById(R.id.clubHeadSpeed_num)).getText().toString());
        // the help button of the list's first row, as the window shows it
        Touch.tap(rows.getChildAt(0).findViewById(R.id.titleInfo));
        Intent help = shadowOf(day).getNextStartedActivity();
        // The first row's help button sends REQUEST_CODE 0; the help activity built from it shows
        // four gallery pages.
        assertEquals(0, help.getIntExtra("REQUEST_CODE", -1));

        LabReportsInfoActivity info = Robolectric.buildActivity(LabReportsInfoActivity.class, help).setup().get();
        assertEquals(4, ((AdapterView<?>) info.findViewById(R.id.image_gallery)).getAdapter().getCount());
    }

    /** The lists fill from an AsyncTask; wait for its result on the main looper. */
    private static ListView waitForRows(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        // At most 200 polls 10 ms apart, about two seconds, each draining the main looper so the
        // task's result gets delivered; the assertion after the loop fails if no adapter arrived
        // in time.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt while waiting ends the test as an error rather than being
                // swallowed.
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(list.getAdapter());
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A ground stroke of the current user: backswing_time = step, upswing_time 2, both speeds. */
    private ZGSwingsBean swing(int year, int month, int day, int step, double impactVel, double racketSpeed) {
        Calendar at = Calendar.getInstance();
        // Calendar months start at 0, hence month - 1; step becomes the minute, so swings of one
        // day fall at 10:01, 10:02 and so on.
        at.set(year, month - 1, day, 10, step);
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(userId);
        // The same instant serves as the swing's id and its creation time.
        swing.setL_id(at.getTimeInMillis());
        swing.setClient_created(at.getTimeInMillis());
        swing.setSwing_type(2);
        swing.setBackswing_time(step);
        swing.setUpswing_time(2);
        swing.setImpact_vel(impactVel);
        swing.setRacket_speed(racketSpeed);
        swing.setYear(year);
        swing.setMonth(month);
        swing.setDay(day);
        return swing;
    }
}
