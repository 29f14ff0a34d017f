/*
 * Shows the current user's profile: name, avatar, all-time totals, win/loss counts, personal
 * bests, a pager of shot charts, and the current racquet and strings. onCreate binds the layout's
 * views into the annotated fields, sets their fonts, and fills in the name and avatar. It then
 * gives itself to a ProfilePresenterImpl and calls refresh(). The StatsDisplay callbacks fill in
 * the rest. showStats writes the totals and bests, then the racquet lines, which it looks up by
 * make and model id in the local SQLite tables racquet and RacquetString. showList fills the chart
 * pager. Both the iv_back view and the system back key end in back(), which closes the screen with
 * a slide-out animation.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meg7.widget.CircleImageView;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.DatabaseHelper;
import com.ixbetia.golfsense.data.models.StatsData;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.adapter.ShotsAdapter;
import com.ixbetia.golfsense.ui.report.Refreshable;
import com.ixbetia.golfsense.ui.presenters.ProfilePresenterImpl;
import com.ixbetia.golfsense.ui.view.StatsDisplay;
import com.ixbetia.golfsense.util.AvatarUtils;
import com.ixbetia.golfsense.util.EventTracker;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.FormatUtils;
import com.ixbetia.golfsense.util.ScreenUtils;
import com.ixbetia.golfsense.util.UserManager;
import com.ixbetia.ztennis.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class UserProfileActivity extends Activity  implements StatsDisplay{

    /**
     * The view fields are package-private so the injector in this package can assign them
     * directly. They are null until ButterKnife.inject runs in onCreate, and the injector's
     * reset() sets them back to null.
     */
    @InjectView(R.id.tv_head_name)
    TextView tv_head_name;
    @InjectView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;
    @InjectView(R.id.tv_user_name)
    TextView tv_user_name;
    @InjectView(R.id.tv_total_shots_value)
    TextView tv_total_shots_value;
    @InjectView(R.id.tv_total_shots)
    TextView tv_total_shots;
    @InjectView(R.id.tv_active_time_value)
    TextView tv_active_time_value;
    @InjectView(R.id.tv_active_time)
    TextView tv_active_time;
    @InjectView(R.id.tv_w_l_sinle_value)
    TextView tv_w_l_sinle_value;
    @InjectView(R.id.tv_w_l_sinle)
    TextView tv_w_l_sinle;
    @InjectView(R.id.tv_w_l_double_value)
    TextView tv_w_l_double_value;
    @InjectView(R.id.tv_w_l_double)
    TextView tv_w_l_double;
    @InjectView(R.id.tv_all_time_statistics)
    TextView tv_all_time_statistics;
    @InjectView(R.id.tv_personal_bests)
    TextView tv_personal_bests;
    @InjectView(R.id.tv_fastest_forehand)
    TextView tv_fastest_forehand;
    @InjectView(R.id.tv_fastest_forehand_value)
    TextView tv_fastest_forehand_value;
    @InjectView(R.id.tv_fastest_forehand_unit)
    TextView tv_fastest_forehand_unit;
    @InjectView(R.id.tv_fastest_backhand)
    TextView tv_fastest_backhand;
    @InjectView(R.id.tv_fastest_backhand_value)
    TextView tv_fastest_backhand_value;
    @InjectView(R.id.tv_fastest_backhand_unit)
    TextView tv_fastest_backhand_unit;
    @InjectView(R.id.tv_highest_intensity)
    TextView tv_highest_intensity;
    @InjectView(R.id.tv_highest_intensity_value)
    TextView tv_highest_intensity_value;
    @InjectView(R.id.tv_highest_intensity_active_time)
    TextView tv_highest_intensity_active_time;
    @InjectView(R.id.tv_fastest_serve)
    TextView tv_fastest_serve;
    @InjectView(R.id.tv_fastest_serve_value)
    TextView tv_fastest_serve_value;
    @InjectView(R.id.tv_fastest_serve_unit)
    TextView tv_fastest_serve_unit;
    @InjectView(R.id.tv_longest_ralley)
    TextView tv_longest_ralley;
    @InjectView(R.id.tv_longest_ralley_value)
    TextView tv_longest_ralley_value;
    @InjectView(R.id.tv_longest_ralley_shots)
    TextView tv_longest_ralley_shots;
    @InjectView(R.id.tv_most_session_shots)
    TextView tv_most_session_shots;
    @InjectView(R.id.tv_most_session_shots_value)
    TextView tv_most_session_shots_value;
    @InjectView(R.id.tv_equipment)
    TextView tv_equipment;
    @InjectView(R.id.tv_racket_title)
    TextView tv_racket_title;
    @InjectView(R.id.tv_string_title)
    TextView tv_string_title;
    @InjectView(R.id.tv_racket_description_01)
    TextView tv_racket_description_01;
    @InjectView(R.id.tv_racket_description_02)
    TextView tv_racket_description_02;
    @InjectView(R.id.tv_racket_description_03)
    TextView tv_racket_description_03;

    @InjectView(R.id.view_pager_shot_chart)
    ViewPager view_pager_shot_chart;

    /**
     * Holds the most recent dialog created by showError. It stays null until showError has been
     * called at least once, which is why dismissProgress checks it first.
     */
    private ProgressDialog progressDialog;
    /**
     * Typed as Refreshable, so this class only ever calls refresh() on it.
     */
    private Refreshable presenter;

    /**
     * The order of steps matters. The layout must be set before inject can find views. Injection
     * must come before initViews, which writes to the fields. The presenter is created last, after
     * every field is bound, because it receives this activity and any StatsDisplay callback it
     * makes writes to those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.inject(this);
        initViews();
        presenter = new ProfilePresenterImpl(this);
        presenter.refresh();
    }

    /**
     * Reads the current user from UserManager once. It fills the name and avatar and gives labels,
     * values, titles and body text their separate typefaces from FontManager. The stat values are
     * filled in later by showStats.
     */
    private void initViews() {
        ZGUsersBean user = UserManager.getInstance().getCurrentUser();
        tv_user_name.setTypeface(FontManager.getInstance().getNameTypeface());
        // The full name is first and last name joined by one space; for example, first name "A"
        // and last name "B" show as "A B".
        tv_user_name.setText(user.getFname()+" "+user.getLname());
        // The avatar is looked up by the user's id as a string. A null result means none is
        // stored, and the else branch then shows the bundled default portrait.
        Bitmap bitmap = AvatarUtils.loadAvatar(String.valueOf(user.get__id()));
        if (bitmap != null) {
            float scale = (float) ScreenUtils.getInstance().getScreenWidth(this) / bitmap.getWidth();
            civ_user_avatar.setImageBitmap(bitmap);
        } else {
            civ_user_avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ct_0_default_portrait_mid));
        }
        tv_total_shots.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_total_shots_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_active_time.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_active_time_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_w_l_sinle.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_w_l_sinle_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_w_l_double.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_w_l_double_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_fastest_forehand.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_fastest_forehand_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_fastest_backhand.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_fastest_backhand_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_highest_intensity.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_highest_intensity_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_highest_intensity_active_time.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_fastest_serve.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_fastest_serve_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_longest_ralley.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_longest_ralley_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_longest_ralley_shots.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_most_session_shots.setTypeface(FontManager.getInstance().getLabelTypeface());
        tv_most_session_shots_value.setTypeface(FontManager.getInstance().getValueTypeface());
        tv_racket_title.setTypeface(FontManager.getInstance().getTitleTypeface());
        tv_string_title.setTypeface(FontManager.getInstance().getTitleTypeface());
        tv_racket_description_01.setTypeface(FontManager.getInstance().getTextTypeface());
        tv_racket_description_02.setTypeface(FontManager.getInstance().getTextTypeface());
        tv_racket_description_03.setTypeface(FontManager.getInstance().getTextTypeface());
        tv_all_time_statistics.setTypeface(FontManager.getInstance().getTextTypeface());
        tv_personal_bests.setTypeface(FontManager.getInstance().getTextTypeface());
        tv_equipment.setTypeface(FontManager.getInstance().getTextTypeface());

        // Records one "page_view.profile" event each time the views are set up, which happens once
        // per onCreate.
        EventTracker.track("page_view.profile");
    }

    @OnClick(R.id.iv_back)
    public void back() {
        this.finish();
        // Android only applies this transition if it is called right after finish(). Putting other
        // work between the two calls falls back to the default animation.
        this.overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
    }

    /**
     * Called through StatsDisplay. The null check covers the case where no error dialog has ever
     * been shown.
     */
    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the error text as the message of a new ProgressDialog and keeps a reference to it in
     * progressDialog. Each call replaces that reference, so dismissProgress only reaches the
     * latest dialog.
     */
    @Override
    public void showError(String error) {
        progressDialog = ProgressDialog.show(this, null, error);
    }

    /**
     * Builds a fresh ShotsAdapter from the list and the unit flag on every call, replacing
     * whatever the pager showed before.
     */
    @Override
    public void showList(List shots, int unit) {
        ShotsAdapter adapter = new ShotsAdapter(this, shots, unit );
        view_pager_shot_chart.setAdapter(adapter);
        // Opens the pager on the last item of the list. For example, five items select index 4.
        view_pager_shot_chart.setCurrentItem(shots.size() - 1);
    }

    /**
     * Only the personal bests come from statsData. Total shots, active time and both win/loss
     * pairs are read straight from DatabaseManager, and the racquet lines from the local tables.
     */
    @Override
    public void showStats(StatsData statsData) {
        // Groups thousands and shows no fraction digits, rounding half-even by default. For
        // example, 12345.6 becomes "12,346". Grouping and separator characters follow the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        tv_total_shots_value.setText(FormatUtils.formatCount(DatabaseManager.getInstance().getTotolSwings()));
        tv_active_time_value.setText(FormatUtils.formatDuration(DatabaseManager.getInstance().getTotalActiveTime()));
        // 1 = singles, 2 = doubles
        long[] wAndLSingle = DatabaseManager.getInstance().getWAndL(1);
        // getWAndL returns a pair: index 0 is shown first and index 1 second, joined by a hyphen.
        // For example, {3, 2} shows as "3-2".
        tv_w_l_sinle_value.setText(wAndLSingle[0] + "-" + wAndLSingle[1]);
        long[] wAndLDouble = DatabaseManager.getInstance().getWAndL(2);
        tv_w_l_double_value.setText(wAndLDouble[0] + "-" + wAndLDouble[1]);
        tv_fastest_forehand_value.setText(decimalFormat.format(statsData.fastestForehand));
        tv_fastest_backhand_value.setText(decimalFormat.format(statsData.fastestBackhand));
        // A percent format multiplies by 100. With fractions capped at 0, a highestIntensity of
        // 0.856 shows as "86%" in an English locale.
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        tv_highest_intensity_value.setText(format.format(statsData.highestIntensity));
        tv_fastest_serve_value.setText(decimalFormat.format(statsData.fastestServe));
        tv_longest_ralley_value.setText(decimalFormat.format(statsData.longestRalley));
        tv_most_session_shots_value.setText(decimalFormat.format(statsData.mostSessionShots));
        // The user's unit setting picks the label for all three speed rows together: unit 1 uses
        // str1_36 and any other value uses str1_35. The formatted numbers above are not converted
        // here.
        if (UserManager.getInstance().getCurrentUser().getUnit()==1) {
            tv_fastest_forehand_unit.setText(getResources().getString(R.string.str1_36));
            tv_fastest_backhand_unit.setText(getResources().getString(R.string.str1_36));
            tv_fastest_serve_unit.setText(getResources().getString(R.string.str1_36));
        }else{
            tv_fastest_forehand_unit.setText(getResources().getString(R.string.str1_35));
            tv_fastest_backhand_unit.setText(getResources().getString(R.string.str1_35));
            tv_fastest_serve_unit.setText(getResources().getString(R.string.str1_35));
        }
        // The racquet lines are refreshed as part of every showStats call.
        showRacquetInfo();
    }

    /**
     * super.onBackPressed() already finishes the activity by default. The call to back() then adds
     * the same slide-out transition the on-screen arrow uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * The first two lines are always filled: the racquet and the main string. The third line is
     * for the cross string.
     */
    public void showRacquetInfo() {
        ZGMy_racquetBean bean = UserManager.getInstance().getCurrentRacquet();
            tv_racket_description_01.setText(getRacquetName(bean.getRacquet_make_id(), bean.getRacquet_model_id()));
            tv_racket_description_02.setText(getRacquetStringName
                    (bean.getMain_string_make_id(), bean.getMain_string_model_id()));

        // A cross-string make id of 0 hides the third line entirely, with GONE so it takes no
        // space. Any other id shows the line and fills it from RacquetString.
        if(bean.getCross_string_make_id()==0){
            tv_racket_description_03.setVisibility(View.GONE);
        }else{
            tv_racket_description_03.setVisibility(View.VISIBLE);
            tv_racket_description_03.setText(getRacquetStringName
                    (bean.getCross_string_make_id(), bean.getCross_string_model_id()));
        }

    }

    /**
     * Finds the racquet's make and model names by id in the racquet table and returns them as
     * "make model". For example, make "A" and model "B" give "A B". If no row matches, it returns
     * the str13_5 text instead.
     */
    private String getRacquetName(int makeId, int modelId) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getReadableDatabase();
        StringBuilder builder = new StringBuilder();

        // The ids are ints, so the selection string is built by joining them in directly. For
        // example, make 3 and model 7 give "Make_ID=3 AND Model_ID=7".
        Cursor cursor = db.query("racquet",
                new String[] { "Make_Name", "Model_Name" },
                "Make_ID=" + makeId + " AND Model_ID=" + modelId,
                null, null, null, null);
        try {
            // An empty result gives the str13_5 fallback. The loop below then adds nothing,
            // because the cursor has no rows.
            if (cursor.getCount() == 0) {
                builder.append(getString(R.string.str13_5));
            }
            // Each matching row appends its own "make model". If more than one row matches, the
            // names are joined end to end with no separator between rows.
            while (cursor.moveToNext()) {
                builder.append(cursor.getString(cursor.getColumnIndex("Make_Name")) + " ");
                builder.append(cursor.getString(cursor.getColumnIndex("Model_Name")));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a column throws.
            cursor.close();
        }

        return builder.toString();
    }

    /**
     * Works the same way as getRacquetName but queries the RacquetString table. showRacquetInfo
     * uses it for both the main and cross strings.
     */
    private String getRacquetStringName(int makeId, int modelId) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getReadableDatabase();
        StringBuilder builder = new StringBuilder();

        Cursor cursor = db.query("RacquetString",
                new String[] { "Make_Name", "Model_Name" },
                "Make_ID=" + makeId + " AND Model_ID=" + modelId,
                null, null, null, null);
        try {
            // Returns the str13_5 fallback when no row matches these make and model ids.
            if (cursor.getCount() == 0) {
                builder.append(getString(R.string.str13_5));
            } else {
                while (cursor.moveToNext()) {
                    builder.append(cursor.getString(cursor.getColumnIndex("Make_Name")) + " ");
                    builder.append(cursor.getString(cursor.getColumnIndex("Model_Name")));
                }
            }
        } finally {
            cursor.close();
        }
        return builder.toString();
    }

}
