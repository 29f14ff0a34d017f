/*
 * Loads the current swing and its club velocity samples on a worker thread, then fills one metric
 * panel of HomeServeFragment on the main thread. doInBackground writes currentSwingIdStr,
 * swingBeanG and swingSwitchHelper on the fragment, and updateViews reads those same fields. The
 * task therefore depends on AsyncTask running onPostExecute only after doInBackground has
 * returned. infoIndex only chooses which panel updateViews refreshes; the chart data is built on
 * every run.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGOriginsBean;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.golfsense.util.ZGGlobVar;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

class HomeServeFragment$16 extends AsyncTask<String, Integer, Void> {
    final HomeServeFragment fragment;
    /**
     * Panel selector for updateViews: 0 speed and chart, 1 ball speed, 2 spin, 3 upswing time, 4
     * impact time. Any other value only recolours the background.
     */
    final int infoIndex;

    HomeServeFragment$16(final HomeServeFragment fragment, final int infoIndex) {
        this.fragment = fragment;
        this.infoIndex = infoIndex;
    }

    protected Void doInBackground(final String... params) {
        // Clearing these three fields first means a run with no positive swing ID leaves them
        // null, which updateViews shows as "--" and an empty chart.
        fragment.currentSwingIdStr = null;
        fragment.swingSwitchHelper = null;
        fragment.swingBeanG = null;
        // The pro-mode swing ID is used when pro mode is on and that ID is positive. Otherwise the
        // regular swing ID is used if it is positive. If neither ID is positive, currentSwingIdStr
        // stays null.
        if (ZGGlobVar.sharedInstance().isProMode() && Long.toString(ZGGlobVar.sharedInstance().getProSwingId()) != null && ZGGlobVar.sharedInstance().getProSwingId() > 0L) {
            fragment.currentSwingIdStr = Long.toString(ZGGlobVar.sharedInstance().getProSwingId());
        } else if (Long.toString(ZGGlobVar.sharedInstance().getSwingId()) != null && ZGGlobVar.sharedInstance().getSwingId() > 0L) {
            fragment.currentSwingIdStr = Long.toString(ZGGlobVar.sharedInstance().getSwingId());
        }
        if (!TextUtils.isEmpty(fragment.currentSwingIdStr)) {
            fragment.swingBeanG = DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[]{fragment.currentSwingIdStr}, null);
            // A new SpeedCurveData is built on each run, so indices and speeds from an earlier
            // swing do not carry over.
            fragment.swingSwitchHelper = new SpeedCurveData(fragment);
            fragment.swingSwitchHelper.impactTime = fragment.swingBeanG.getImpact_time();
            // Origins are queried by the numeric value of the same swing ID. Each one supplies a
            // club velocity vector and a feature type used below.
            final List<ZGOriginsBean> queryOriginsBySwingId = DatabaseManager.getInstance().queryOriginsBySwingId(Long.parseLong(fragment.currentSwingIdStr), null);
            if (queryOriginsBySwingId != null && queryOriginsBySwingId.size() > 0) {
                queryOriginsBySwingId.size();
                // The running maximum starts at 0.0, so if every speed is 0 this loop never
                // assigns maxIndex.
                double max_impact_speed = 0.0;
                fragment.swingSwitchHelper.impactSpeeds = new ArrayList<Double>();
                final boolean isMetric = ZGGlobVar.sharedInstance().isMetric();
                int index = 0;
                for (final ZGOriginsBean origin : queryOriginsBySwingId) {
                    // Speed is the Euclidean length of the velocity vector. For example, (3, 4, 0)
                    // gives 5.0, which becomes 18.0 with factor 3.6 or 11.18 with factor 2.236.
                    final double magnitude = Math.sqrt(Math.pow(origin.getClub_velocity_x(), 2.0) + Math.pow(origin.getClub_velocity_y(), 2.0) + Math.pow(origin.getClub_velocity_z(), 2.0));
                    // m/s to km/h or mph
                    double factor;
                    if (isMetric) {
                        factor = 3.6;
                    } else {
                        factor = 2.236;
                    }
                    final double speed = magnitude * factor;
                    // The strict comparison keeps the earliest index when two samples share the
                    // top speed.
                    if (speed > max_impact_speed) {
                        fragment.swingSwitchHelper.maxIndex = index;
                        max_impact_speed = speed;
                    }
                    final int feature_type = origin.getFeature_type();
                    // Every speed is kept up to and including the first sample of feature type 64,
                    // which sets oldBeginIndex to the index before it. After that, only samples a
                    // multiple of 10 past oldBeginIndex are kept. With type 64 at index 20,
                    // oldBeginIndex is 19, and indices 0 to 20, then 29, 39 and so on are stored.
                    // With type 64 at index 0, oldBeginIndex becomes -1 and this branch keeps
                    // running.
                    if (fragment.swingSwitchHelper.oldBeginIndex < 0) {
                        if (feature_type == 64) {
                            fragment.swingSwitchHelper.oldBeginIndex = index - 1;
                        }
                        fragment.swingSwitchHelper.impactSpeeds.add(speed);
                    } else if ((index - fragment.swingSwitchHelper.oldBeginIndex) % 10 == 0) {
                        fragment.swingSwitchHelper.impactSpeeds.add(speed);
                    }
                    // Only the first sample whose feature type is 87 is recorded; later ones are
                    // ignored.
                    if (fragment.swingSwitchHelper.featureTypeIndex < 0 && feature_type == 87) {
                        fragment.swingSwitchHelper.featureTypeIndex = index;
                    }
                    ++index;
                }
                // maxImpactSpeed is stored in the converted unit, not in the raw velocity unit.
                fragment.swingSwitchHelper.maxImpactSpeed = max_impact_speed;
                LogUtil.i(HomeServeFragment.TAG, "max_index= " + fragment.swingSwitchHelper.maxIndex + " =featureTypeIndex= " + fragment.swingSwitchHelper.featureTypeIndex + " =old_begin_index= " + fragment.swingSwitchHelper.oldBeginIndex);
            }
        }
        return null;
    }

    /**
     * Runs on the main thread after doInBackground returns, which is why all view changes are made
     * here.
     */
    protected void onPostExecute(final Void result) {
        this.updateViews(result);
    }

    protected void updateViews(final Void result) {
        // The opaque grey background is applied for every infoIndex, including values outside 0 to
        // 4.
        fragment.backgroundView.setBackgroundColor(Color.argb(255, 152, 152, 152));
        switch (this.infoIndex) {
            case 0: {
                // Unit 1 shows the value converted by UnitConverter.convertSpeed with label
                // str1_36. Any other unit shows the stored value as is with label str1_35. "%.0f"
                // rounds to a whole number, so 123.6 shows as 124.
                if (ZGGlobVar.sharedInstance().getCurrent_user().getUnit() == 1) {
                    fragment.speedUnitText.setText(HomeServeFragment.homeActivity.getResources().getString(R.string.str1_36));
                    if (fragment.swingBeanG != null) {
                        fragment.speedValueText.setText(String.format("%.0f", UnitConverter.convertSpeed(fragment.swingBeanG.getImpact_vel())));
                    } else {
                        fragment.speedValueText.setText("--");
                        fragment.speedValueText.setTextColor(fragment.getHostContext().getColor(R.color.white));
                    }
                } else {
                    fragment.speedUnitText.setText(HomeServeFragment.homeActivity.getResources().getString(R.string.str1_35));
                    if (fragment.swingBeanG != null) {
                        fragment.speedValueText.setText(String.format("%.0f", fragment.swingBeanG.getImpact_vel()));
                    } else {
                        fragment.speedValueText.setText("--");
                        fragment.speedValueText.setTextColor(fragment.getHostContext().getColor(R.color.white));
                    }
                }
                // The helper exists whenever a swing ID was found. Without it, the chart gets 0.0
                // speed, a null list, -1 indices and 0.0 impact time.
                if (fragment.swingSwitchHelper != null) {
                    LogUtil.d(HomeServeFragment.TAG, "max_impact_speed " + fragment.swingSwitchHelper.maxImpactSpeed + " impactSpeeds " + fragment.swingSwitchHelper.impactSpeeds + " featureTypeIndex " + fragment.swingSwitchHelper.featureTypeIndex + " old_begin_index " + fragment.swingSwitchHelper.oldBeginIndex + " maxIndex " + fragment.swingSwitchHelper.maxIndex);
                    // The chart width is the home activity's full screen width, and this task
                    // passes -1 as the seventh argument in both calls.
                    fragment.speedChartView.setChartData(fragment.swingSwitchHelper.maxImpactSpeed, fragment.swingSwitchHelper.impactSpeeds, fragment.swingSwitchHelper.featureTypeIndex, fragment.swingSwitchHelper.oldBeginIndex, fragment.swingSwitchHelper.maxIndex, ScreenUtil.getInstance().getScreenWidth(HomeServeFragment.homeActivity), -1, fragment.swingSwitchHelper.impactTime);
                } else {
                    LogUtil.d(HomeServeFragment.TAG, "data null");
                    fragment.speedChartView.setChartData(0.0, null, -1, -1, -1, ScreenUtil.getInstance().getScreenWidth(HomeServeFragment.homeActivity), -1, 0.0);
                }
                // The analyze button is re-enabled only after the speed panel has been filled.
                fragment.analyzeButton.setClickable(true);
                fragment.analyzeButton.setFocusable(true);
                break;
            }
            // Ball speed follows the same unit rule as impact speed, but its "--" case leaves the
            // text colour unchanged.
            case 1: {
                if (ZGGlobVar.sharedInstance().getCurrent_user().getUnit() == 1) {
                    fragment.ballSpeedUnitText.setText(HomeServeFragment.homeActivity.getResources().getString(R.string.str1_36));
                    if (fragment.swingBeanG != null) {
                        fragment.ballSpeedText.setText(String.format("%.0f", UnitConverter.convertSpeed(fragment.swingBeanG.getBall_vel())));
                        break;
                    } else {
                        fragment.ballSpeedText.setText("--");
                        break;
                    }
                } else {
                    fragment.ballSpeedUnitText.setText(HomeServeFragment.homeActivity.getResources().getString(R.string.str1_35));
                    if (fragment.swingBeanG != null) {
                        fragment.ballSpeedText.setText(String.format("%.0f", fragment.swingBeanG.getBall_vel()));
                        break;
                    } else {
                        fragment.ballSpeedText.setText("--");
                        break;
                    }
                }
            }
            // Spin is rounded to a whole number and shown out of ten, so 7.4 becomes "7/10".
            case 2: {
                if (fragment.swingBeanG != null) {
                    fragment.spinText.setText(String.format("%.0f", fragment.swingBeanG.getSpin()) + "/10");
                    break;
                } else {
                    fragment.spinText.setText("--");
                    break;
                }
            }
            // Upswing time keeps two decimals, so 0.456 shows as "0.46". No unit is appended here,
            // and impact time below uses the same format.
            case 3: {
                if (fragment.swingBeanG != null) {
                    fragment.upswingTimeText.setText(String.format("%.2f", fragment.swingBeanG.getUpswing_time()));
                    break;
                } else {
                    fragment.upswingTimeText.setText("--");
                    break;
                }
            }
            case 4: {
                if (fragment.swingBeanG != null) {
                    fragment.impactTimeText.setText(String.format("%.2f", fragment.swingBeanG.getImpact_time()));
                    break;
                } else {
                    fragment.impactTimeText.setText("--");
                    break;
                }
            }
        }
    }
}
