/*
 * Builds the figures for one session report from a SessionReportData snapshot. A caller sets the
 * report, and sets the ZGSessionData too when it is a first session with forehand or backhand
 * swings, then runs initData. initData derives shot counts and shares, sweet-spot fractions,
 * speeds, active-time ratios and lifetime blends from the session plus the profile snapshot. It
 * scores every group and shot kind through SessionReportScoreData. It then picks the best and
 * worst group and kind for consistency and power, labels each with app string resources and a shot
 * type code, and leaves everything in fields for the getters. The exceptions are max_code and
 * min_code, which are static and shared by every instance.
 */
package com.ixbetia.golfsense.data.models;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

/**
 * Mutable result holder. Many assignments in initData happen only when a count or divisor is
 * non-zero, or only when a report block is present. A skipped assignment keeps the field's
 * previous value, which on a fresh object is 0 for numbers and null for strings and arrays.
 */
public class ZgSessionReportData {

    /**
     * Stored as a fraction, not as 0-100. Example: a profile with 6000 of 10000 time units active
     * plus a session with 1800 of 3600 active gives 7800 / 13600, about 0.574.
     */
    double lifetime_active_time_percentage;

    /**
     * Serve share of this session's shots as a whole percent. initData rounds each of the three
     * shares, lifts any group that was played to at least 1, then takes the leftover surplus or
     * deficit off the largest share, so the serve, forehand and backhand shares always total 100
     * when there are shots.
     */
    public double getServe_scale() {
        return serve_scale;
    }

    public void setServe_scale(double serve_scale) {
        this.serve_scale = serve_scale;
    }

    /**
     * Forehand share in the same whole-percent scheme. When forehand ties serve for the largest
     * share, the rounding correction lands on serve because serve is tested first.
     */
    public double getForehand_scale() {
        return forehand_scale;
    }

    public void setForehand_scale(double forehand_scale) {
        this.forehand_scale = forehand_scale;
    }

    /**
     * Backhand share. It absorbs the rounding correction only when it is strictly larger than both
     * the serve and forehand shares, because ties go to the earlier branches.
     */
    public double getBackhand_scale() {
        return backhand_scale;
    }

    public void setBackhand_scale(double backhand_scale) {
        this.backhand_scale = backhand_scale;
    }

    /**
     * The three shares are recomputed only when total_shots is non-zero. With no shots they keep
     * their prior values, which are 0 on a fresh object, and the correction step then subtracts 0.
     */
    double serve_scale;
    double forehand_scale;
    double backhand_scale;

    /**
     * Serve, forehand and backhand swing counts summed in initData. A group missing from the
     * report contributes whatever its size field already held, which is 0 on a fresh object.
     */
    public int getTotal_shots() {
        return total_shots;
    }

    public void setTotal_shots(int total_shots) {
        this.total_shots = total_shots;
    }

    public int getLife_total_shots() {
        return life_total_shots;
    }

    public void setLife_total_shots(int life_total_shots) {
        this.life_total_shots = life_total_shots;
    }

    /**极大值代码*/
    private static int max_code;
    /**极小值代码*/
    private static int min_code;
    int total_shots;
    int life_total_shots;
    /**
     * This getter returns the fraction form. The non-first intensity score uses an identically
     * computed local and multiplies it by 100 before passing it on.
     */
    public double getLifetime_active_time_percentage() {
        return lifetime_active_time_percentage;
    }

    public void setLifetime_active_time_percentage(double lifetime_active_time_percentage) {
        this.lifetime_active_time_percentage = lifetime_active_time_percentage;
    }

    /**
     * Sweet-spot serves divided by all serves this session, as a fraction. For example, 6 sweet
     * serves out of 20 gives 0.3, and the scoring step passes that on as 30.
     */
    public double getConsistency_serve_scale() {
        return consistency_serve_scale;
    }

    public void setConsistency_serve_scale(double consistency_serve_scale) {
        this.consistency_serve_scale = consistency_serve_scale;
    }

    /**
     * Each per-kind ratio (flat, topspin or slice, for each side) is that kind's sweet swings over
     * its swings. It is written only when that kind's swing count is non-zero, so a kind that was
     * not played keeps its prior value.
     */
    public double getConsistency_forehand_flat_scale() {
        return consistency_forehand_flat_scale;
    }

    public void setConsistency_forehand_flat_scale(double consistency_forehand_flat_scale) {
        this.consistency_forehand_flat_scale = consistency_forehand_flat_scale;
    }

    public double getConsistency_forehand_topspin_scale() {
        return consistency_forehand_topspin_scale;
    }

    public void setConsistency_forehand_topspin_scale(double consistency_forehand_topspin_scale) {
        this.consistency_forehand_topspin_scale = consistency_forehand_topspin_scale;
    }

    public double getConsistency_forehand_slice_scale() {
        return consistency_forehand_slice_scale;
    }

    public void setConsistency_forehand_slice_scale(double consistency_forehand_slice_scale) {
        this.consistency_forehand_slice_scale = consistency_forehand_slice_scale;
    }

    public double getConsistency_backhand_flat_scale() {
        return consistency_backhand_flat_scale;
    }

    public void setConsistency_backhand_flat_scale(double consistency_backhand_flat_scale) {
        this.consistency_backhand_flat_scale = consistency_backhand_flat_scale;
    }

    public double getConsistency_backhand_topspin_scale() {
        return consistency_backhand_topspin_scale;
    }

    public void setConsistency_backhand_topspin_scale(double consistency_backhand_topspin_scale) {
        this.consistency_backhand_topspin_scale = consistency_backhand_topspin_scale;
    }

    public double getConsistency_backhand_slice_scale() {
        return consistency_backhand_slice_scale;
    }

    public void setConsistency_backhand_slice_scale(double consistency_backhand_slice_scale) {
        this.consistency_backhand_slice_scale = consistency_backhand_slice_scale;
    }

    /**
     * Average speeds are copied from the session report unchanged, in whatever unit the report
     * uses. No conversion happens in this class.
     */
    public double getPower_forehand_flat_average_speed() {
        return power_forehand_flat_average_speed;
    }

    public void setPower_forehand_flat_average_speed(double power_forehand_flat_average_speed) {
        this.power_forehand_flat_average_speed = power_forehand_flat_average_speed;
    }

    public double getPower_forehand_topspin_average_speed() {
        return power_forehand_topspin_average_speed;
    }

    public void setPower_forehand_topspin_average_speed(double power_forehand_topspin_average_speed) {
        this.power_forehand_topspin_average_speed = power_forehand_topspin_average_speed;
    }

    public double getPower_forehand_slice_average_speed() {
        return power_forehand_slice_average_speed;
    }

    public void setPower_forehand_slice_average_speed(double power_forehand_slice_average_speed) {
        this.power_forehand_slice_average_speed = power_forehand_slice_average_speed;
    }

    public double getPower_backhand_flat_average_speed() {
        return power_backhand_flat_average_speed;
    }

    public void setPower_backhand_flat_average_speed(double power_backhand_flat_average_speed) {
        this.power_backhand_flat_average_speed = power_backhand_flat_average_speed;
    }

    public double getPower_backhand_topspin_average_speed() {
        return power_backhand_topspin_average_speed;
    }

    public void setPower_backhand_topspin_average_speed(double power_backhand_topspin_average_speed) {
        this.power_backhand_topspin_average_speed = power_backhand_topspin_average_speed;
    }

    public double getPower_backhand_slice_average_speed() {
        return power_backhand_slice_average_speed;
    }

    public void setPower_backhand_slice_average_speed(double power_backhand_slice_average_speed) {
        this.power_backhand_slice_average_speed = power_backhand_slice_average_speed;
    }

    /**
     * Active time over total time for this session, as a fraction. For example, 1800 active out of
     * 3600 total gives 0.5. It is left unchanged when the session's total time is 0.
     */
    public double getSession_active_time_percentage() {
        return session_active_time_percentage;
    }

    public void setSession_active_time_percentage(double session_active_time_percentage) {
        this.session_active_time_percentage = session_active_time_percentage;
    }

    /**
     * Sweet-spot swing counts are copied from the session report. They are the numerators of the
     * session consistency fractions.
     */
    public int getConsistency_serve_swings() {
        return consistency_serve_swings;
    }

    public void setConsistency_serve_swings(int consistency_serve_swings) {
        this.consistency_serve_swings = consistency_serve_swings;
    }

    public int getConsistency_forehand_flat_swings() {
        return consistency_forehand_flat_swings;
    }

    public void setConsistency_forehand_flat_swings(int consistency_forehand_flat_swings) {
        this.consistency_forehand_flat_swings = consistency_forehand_flat_swings;
    }

    public int getConsistency_forehand_topspin_swings() {
        return consistency_forehand_topspin_swings;
    }

    public void setConsistency_forehand_topspin_swings(int consistency_forehand_topspin_swings) {
        this.consistency_forehand_topspin_swings = consistency_forehand_topspin_swings;
    }

    public int getConsistency_forehand_slice_swings() {
        return consistency_forehand_slice_swings;
    }

    public void setConsistency_forehand_slice_swings(int consistency_forehand_slice_swings) {
        this.consistency_forehand_slice_swings = consistency_forehand_slice_swings;
    }

    public int getConsistency_backhand_flat_swings() {
        return consistency_backhand_flat_swings;
    }

    public void setConsistency_backhand_flat_swings(int consistency_backhand_flat_swings) {
        this.consistency_backhand_flat_swings = consistency_backhand_flat_swings;
    }

    public int getConsistency_backhand_topspin_swings() {
        return consistency_backhand_topspin_swings;
    }

    public void setConsistency_backhand_topspin_swings(int consistency_backhand_topspin_swings) {
        this.consistency_backhand_topspin_swings = consistency_backhand_topspin_swings;
    }

    public int getConsistency_backhand_slice_swings() {
        return consistency_backhand_slice_swings;
    }

    public void setConsistency_backhand_slice_swings(int consistency_backhand_slice_swings) {
        this.consistency_backhand_slice_swings = consistency_backhand_slice_swings;
    }

    /**
     * Serve average speed from the report. The serve group and child power picks show this value
     * as the serve's speed.
     */
    public double getPower_serve_average_speed() {
        return power_serve_average_speed;
    }

    public void setPower_serve_average_speed(double power_serve_average_speed) {
        this.power_serve_average_speed = power_serve_average_speed;
    }

    /**
     * Top speeds are copied for display. The scoring and the best/worst selection in initData work
     * only from average speeds.
     */
    public double getPower_serve_max_speed() {
        return power_serve_max_speed;
    }

    public void setPower_serve_max_speed(double power_serve_max_speed) {
        this.power_serve_max_speed = power_serve_max_speed;
    }

    public double getPower_forehand_flat_max_speed() {
        return power_forehand_flat_max_speed;
    }

    public void setPower_forehand_flat_max_speed(double power_forehand_flat_max_speed) {
        this.power_forehand_flat_max_speed = power_forehand_flat_max_speed;
    }

    public double getPower_forehand_topspin_max_speed() {
        return power_forehand_topspin_max_speed;
    }

    public void setPower_forehand_topspin_max_speed(double power_forehand_topspin_max_speed) {
        this.power_forehand_topspin_max_speed = power_forehand_topspin_max_speed;
    }

    public double getPower_forehand_slice_max_speed() {
        return power_forehand_slice_max_speed;
    }

    public void setPower_forehand_slice_max_speed(double power_forehand_slice_max_speed) {
        this.power_forehand_slice_max_speed = power_forehand_slice_max_speed;
    }

    public double getPower_backhand_flat_max_speed() {
        return power_backhand_flat_max_speed;
    }

    public void setPower_backhand_flat_max_speed(double power_backhand_flat_max_speed) {
        this.power_backhand_flat_max_speed = power_backhand_flat_max_speed;
    }

    public double getPower_backhand_topspin_max_speed() {
        return power_backhand_topspin_max_speed;
    }

    public void setPower_backhand_topspin_max_speed(double power_backhand_topspin_max_speed) {
        this.power_backhand_topspin_max_speed = power_backhand_topspin_max_speed;
    }

    public double getPower_backhand_slice_max_speed() {
        return power_backhand_slice_max_speed;
    }

    public void setPower_backhand_slice_max_speed(double power_backhand_slice_max_speed) {
        this.power_backhand_slice_max_speed = power_backhand_slice_max_speed;
    }

    /**
     * Spin is read from the report only for serve, topspin and slice. Flat shots get no spin field
     * here.
     */
    public int getPower_serve_ball_spin() {
        return power_serve_ball_spin;
    }

    public void setPower_serve_ball_spin(int power_serve_ball_spin) {
        this.power_serve_ball_spin = power_serve_ball_spin;
    }

    public int getPower_forehand_topspin_ball_spin() {
        return power_forehand_topspin_ball_spin;
    }

    public void setPower_forehand_topspin_ball_spin(int power_forehand_topspin_ball_spin) {
        this.power_forehand_topspin_ball_spin = power_forehand_topspin_ball_spin;
    }

    public int getPower_forehand_slice_ball_spin() {
        return power_forehand_slice_ball_spin;
    }

    public void setPower_forehand_slice_ball_spin(int power_forehand_slice_ball_spin) {
        this.power_forehand_slice_ball_spin = power_forehand_slice_ball_spin;
    }

    public int getPower_backhand_topspin_ball_spin() {
        return power_backhand_topspin_ball_spin;
    }

    public void setPower_backhand_topspin_ball_spin(int power_backhand_topspin_ball_spin) {
        this.power_backhand_topspin_ball_spin = power_backhand_topspin_ball_spin;
    }

    public int getPower_backhand_slice_ball_spin() {
        return power_backhand_slice_ball_spin;
    }

    public void setPower_backhand_slice_ball_spin(int power_backhand_slice_ball_spin) {
        this.power_backhand_slice_ball_spin = power_backhand_slice_ball_spin;
    }

    /**
     * Time-quality score from SessionReportScoreData. On a first session it comes from this
     * session's active percent alone, and only when the session's total time is non-zero. On later
     * sessions it is always computed from the session and lifetime percents together.
     */
    public double getIntensity_time_score() {
        return intensity_time_score;
    }

    public void setIntensity_time_score(double intensity_time_score) {
        this.intensity_time_score = intensity_time_score;
    }

    /**
     * Set to 0 when no serves were hit. Otherwise it is the scorer's result for the serve
     * sweet-spot percent, which after the first session is compared against the lifetime serve
     * percent.
     */
    public double getConsistency_serve_score() {
        return consistency_serve_score;
    }

    public void setConsistency_serve_score(double consistency_serve_score) {
        this.consistency_serve_score = consistency_serve_score;
    }

    public double getConsistency_forehand_flat_score() {
        return consistency_forehand_flat_score;
    }

    public void setConsistency_forehand_flat_score(double consistency_forehand_flat_score) {
        this.consistency_forehand_flat_score = consistency_forehand_flat_score;
    }

    public double getConsistency_forehand_topspin_score() {
        return consistency_forehand_topspin_score;
    }

    public void setConsistency_forehand_topspin_score(double consistency_forehand_topspin_score) {
        this.consistency_forehand_topspin_score = consistency_forehand_topspin_score;
    }

    public double getConsistency_forehand_slice_score() {
        return consistency_forehand_slice_score;
    }

    public void setConsistency_forehand_slice_score(double consistency_forehand_slice_score) {
        this.consistency_forehand_slice_score = consistency_forehand_slice_score;
    }

    public double getConsistency_backhand_flat_score() {
        return consistency_backhand_flat_score;
    }

    public void setConsistency_backhand_flat_score(double consistency_backhand_flat_score) {
        this.consistency_backhand_flat_score = consistency_backhand_flat_score;
    }

    public double getConsistency_backhand_topspin_score() {
        return consistency_backhand_topspin_score;
    }

    public void setConsistency_backhand_topspin_score(double consistency_backhand_topspin_score) {
        this.consistency_backhand_topspin_score = consistency_backhand_topspin_score;
    }

    public double getConsistency_backhand_slice_score() {
        return consistency_backhand_slice_score;
    }

    public void setConsistency_backhand_slice_score(double consistency_backhand_slice_score) {
        this.consistency_backhand_slice_score = consistency_backhand_slice_score;
    }

    /**
     * Mean of the per-session consistency scores with this session included. It is computed as
     * (profile total plus this session's score) / (sessions already stored plus 1).
     */
    public double getLifetime_consistency_score() {
        return lifetime_consistency_score;
    }

    public void setLifetime_consistency_score(double lifetime_consistency_score) {
        this.lifetime_consistency_score = lifetime_consistency_score;
    }

    /**
     * Highest consistency score among the seven shot kinds that had swings this session. It starts
     * from the field's current value, so on a fresh object a kind must score above 0 to be chosen.
     */
    public double getMax_consistency_child_score() {
        return max_consistency_child_score;
    }

    public void setMax_consistency_child_score(double max_consistency_child_score) {
        this.max_consistency_child_score = max_consistency_child_score;
    }

    /**
     * Label built from Android string resources through AppContext. It is null until some kind
     * wins the comparison.
     */
    public String getMax_consistency_child_type_string() {
        return max_consistency_child_type_string;
    }

    public void setMax_consistency_child_type_string(String max_consistency_child_type_string) {
        this.max_consistency_child_type_string = max_consistency_child_type_string;
    }

    public double getMin_consistency_child_score() {
        return min_consistency_child_score;
    }

    public void setMin_consistency_child_score(double min_consistency_child_score) {
        this.min_consistency_child_score = min_consistency_child_score;
    }

    public String getMin_consistency_child_type_string() {
        return min_consistency_child_type_string;
    }

    public void setMin_consistency_child_type_string(String min_consistency_child_type_string) {
        this.min_consistency_child_type_string = min_consistency_child_type_string;
    }

    /**
     * Sweet-spot fraction of the chosen best kind, not its score. The score is held separately.
     */
    public double getMax_consistency_child_percent() {
        return max_consistency_child_percent;
    }

    public void setMax_consistency_child_percent(double max_consistency_child_percent) {
        this.max_consistency_child_percent = max_consistency_child_percent;
    }

    public double getMin_consistency_child_percent() {
        return min_consistency_child_percent;
    }

    public void setMin_consistency_child_percent(double min_consistency_child_percent) {
        this.min_consistency_child_percent = min_consistency_child_percent;
    }

    /**
     * Set to 0 without serves. Otherwise it is scored from the session serve average speed, using
     * gender on a first session and the lifetime serve speed afterwards.
     */
    public double getPower_serve_score() {
        return power_serve_score;
    }

    public void setPower_serve_score(double power_serve_score) {
        this.power_serve_score = power_serve_score;
    }

    public double getPower_forehand_flat_score() {
        return power_forehand_flat_score;
    }

    public void setPower_forehand_flat_score(double power_forehand_flat_score) {
        this.power_forehand_flat_score = power_forehand_flat_score;
    }

    public double getPower_forehand_topspin_score() {
        return power_forehand_topspin_score;
    }

    public void setPower_forehand_topspin_score(double power_forehand_topspin_score) {
        this.power_forehand_topspin_score = power_forehand_topspin_score;
    }

    public double getPower_forehand_slice_score() {
        return power_forehand_slice_score;
    }

    public void setPower_forehand_slice_score(double power_forehand_slice_score) {
        this.power_forehand_slice_score = power_forehand_slice_score;
    }

    public double getPower_backhand_flat_score() {
        return power_backhand_flat_score;
    }

    public void setPower_backhand_flat_score(double power_backhand_flat_score) {
        this.power_backhand_flat_score = power_backhand_flat_score;
    }

    public double getPower_backhand_topspin_score() {
        return power_backhand_topspin_score;
    }

    public void setPower_backhand_topspin_score(double power_backhand_topspin_score) {
        this.power_backhand_topspin_score = power_backhand_topspin_score;
    }

    public double getPower_backhand_slice_score() {
        return power_backhand_slice_score;
    }

    public void setPower_backhand_slice_score(double power_backhand_slice_score) {
        this.power_backhand_slice_score = power_backhand_slice_score;
    }

    /**
     * Mean of the per-session power scores with this session included, averaged the same way as
     * the lifetime consistency score.
     */
    public double getLifetime_power_score() {
        return lifetime_power_score;
    }

    public void setLifetime_power_score(double lifetime_power_score) {
        this.lifetime_power_score = lifetime_power_score;
    }

    /**
     * Highest power score among the kinds played this session. Ties keep the kind tested earlier:
     * serve first, then forehand flat, topspin and slice, then backhand flat, topspin and slice.
     */
    public double getMax_power_child_score() {
        return max_power_child_score;
    }

    public void setMax_power_child_score(double max_power_child_score) {
        this.max_power_child_score = max_power_child_score;
    }

    public String getMax_power_child_type_string() {
        return max_power_child_type_string;
    }

    public void setMax_power_child_type_string(String max_power_child_type_string) {
        this.max_power_child_type_string = max_power_child_type_string;
    }

    public double getMin_power_child_score() {
        return min_power_child_score;
    }

    public void setMin_power_child_score(double min_power_child_score) {
        this.min_power_child_score = min_power_child_score;
    }

    public String getMin_power_child_type_string() {
        return min_power_child_type_string;
    }

    public void setMin_power_child_type_string(String min_power_child_type_string) {
        this.min_power_child_type_string = min_power_child_type_string;
    }

    /**
     * Relative change of the chosen kind's session average speed against its lifetime average
     * speed. For example, 66 against 60 gives 0.1. It is not a 0-100 value, and it keeps its prior
     * value when the lifetime speed is 0.
     */
    public double getMax_power_child_percent() {
        return max_power_child_percent;
    }

    public void setMax_power_child_percent(double max_power_child_percent) {
        this.max_power_child_percent = max_power_child_percent;
    }

    public double getMin_power_child_percent() {
        return min_power_child_percent;
    }

    public void setMin_power_child_percent(double min_power_child_percent) {
        this.min_power_child_percent = min_power_child_percent;
    }

    /**
     * Shot type code of the chosen best-consistency kind: 3 for serve, 0 for any forehand kind and
     * 1 for any backhand kind, as assigned in initData.
     */
    public int getMax_consistency_shot_type() {
        return max_consistency_shot_type;
    }

    public void setMax_consistency_shot_type(int max_consistency_shot_type) {
        this.max_consistency_shot_type = max_consistency_shot_type;
    }

    public int getMin_consistency_shot_type() {
        return min_consistency_shot_type;
    }

    public void setMin_consistency_shot_type(int min_consistency_shot_type) {
        this.min_consistency_shot_type = min_consistency_shot_type;
    }

    public int getMax_power_shot_type() {
        return max_power_shot_type;
    }

    public void setMax_power_shot_type(int max_power_shot_type) {
        this.max_power_shot_type = max_power_shot_type;
    }

    public int getMin_power_shot_type() {
        return min_power_shot_type;
    }

    public void setMin_power_shot_type(int min_power_shot_type) {
        this.min_power_shot_type = min_power_shot_type;
    }

    /**
     * Sweet swings over all backhand swings, pooled across flat, topspin and slice. For example,
     * 3+5+2 sweet out of 40 swings gives 0.25.
     */
    public double getConsistency_backhand_scale() {
        return consistency_backhand_scale;
    }

    public void setConsistency_backhand_scale(double consistency_backhand_scale) {
        this.consistency_backhand_scale = consistency_backhand_scale;
    }

    public double getConsistency_forehand_scale() {
        return consistency_forehand_scale;
    }

    /**
     * Session average speed of the weakest power kind, read straight from the session report.
     */
    public double getMin_power_child_speed() {
        return min_power_child_speed;
    }

    public void setMin_power_child_speed(double min_power_child_speed) {
        this.min_power_child_speed = min_power_child_speed;
    }

    public double getMax_power_child_speed() {
        return max_power_child_speed;
    }

    public void setMax_power_child_speed(double max_power_child_speed) {
        this.max_power_child_speed = max_power_child_speed;
    }

    public void setConsistency_forehand_scale(double consistency_forehand_scale) {
        this.consistency_forehand_scale = consistency_forehand_scale;
    }

    /**
     * Swing-weighted mean of the three backhand kind averages, computed in initData. It is left
     * unchanged when the backhand has no swings.
     */
    public double getPower_backhand_average_speed() {
        return power_backhand_average_speed;
    }

    public void setPower_backhand_average_speed(double power_backhand_average_speed) {
        this.power_backhand_average_speed = power_backhand_average_speed;
    }

    public double getPower_forehand_average_speed() {
        return power_forehand_average_speed;
    }

    public void setPower_forehand_average_speed(double power_forehand_average_speed) {
        this.power_forehand_average_speed = power_forehand_average_speed;
    }

    /**
     * Flat plus topspin plus slice forehand swings. It is written only when the report has a
     * forehand block. A value above 0 is what lets the forehand group get a score rather than 0.
     */
    public int getForehand_size() {
        return forehand_size;
    }

    public void setForehand_size(int forehand_size) {
        this.forehand_size = forehand_size;
    }

    public int getBackhand_size() {
        return backhand_size;
    }

    public void setBackhand_size(int backhand_size) {
        this.backhand_size = backhand_size;
    }

    public int getServe_size() {
        return serve_size;
    }

    public void setServe_size(int serve_size) {
        this.serve_size = serve_size;
    }

    /**
     * Per-kind swing counts. Each one is the divisor of that kind's sweet fraction and the gate
     * for scoring that kind.
     */
    public int getForehand_flat_size() {
        return forehand_flat_size;
    }

    public void setForehand_flat_size(int forehand_flat_size) {
        this.forehand_flat_size = forehand_flat_size;
    }

    public int getForehand_topspin_size() {
        return forehand_topspin_size;
    }

    public void setForehand_topspin_size(int forehand_topspin_size) {
        this.forehand_topspin_size = forehand_topspin_size;
    }

    public int getForehand_slice_size() {
        return forehand_slice_size;
    }

    public void setForehand_slice_size(int forehand_slice_size) {
        this.forehand_slice_size = forehand_slice_size;
    }

    public int getBackhand_flat_size() {
        return backhand_flat_size;
    }

    public void setBackhand_flat_size(int backhand_flat_size) {
        this.backhand_flat_size = backhand_flat_size;
    }

    public int getBackhand_topspin_size() {
        return backhand_topspin_size;
    }

    public void setBackhand_topspin_size(int backhand_topspin_size) {
        this.backhand_topspin_size = backhand_topspin_size;
    }

    public int getBackhand_slice_size() {
        return backhand_slice_size;
    }

    public void setBackhand_slice_size(int backhand_slice_size) {
        this.backhand_slice_size = backhand_slice_size;
    }

    /**
     * Serve hit points, assigned by reference from the report's serve entry. The report and this
     * object share one array, so a change made through either one shows in both.
     */
    public float[][] getServe_jsonArray() {
        return serve_jsonArray;
    }

    public void setServe_jsonArray(float[][] serve_jsonArray) {
        this.serve_jsonArray = serve_jsonArray;
    }

    public float[][] getForehand_flat_jsonArray() {
        return forehand_flat_jsonArray;
    }

    public void setForehand_flat_jsonArray(float[][] forehand_flat_jsonArray) {
        this.forehand_flat_jsonArray = forehand_flat_jsonArray;
    }

    public float[][] getForehand_topspin_jsonArray() {
        return forehand_topspin_jsonArray;
    }

    public void setForehand_topspin_jsonArray(float[][] forehand_topspin_jsonArray) {
        this.forehand_topspin_jsonArray = forehand_topspin_jsonArray;
    }

    public float[][] getForehand_slice_jsonArray() {
        return forehand_slice_jsonArray;
    }

    public void setForehand_slice_jsonArray(float[][] forehand_slice_jsonArray) {
        this.forehand_slice_jsonArray = forehand_slice_jsonArray;
    }

    public float[][] getBackhand_flat_jsonArray() {
        return backhand_flat_jsonArray;
    }

    public void setBackhand_flat_jsonArray(float[][] backhand_flat_jsonArray) {
        this.backhand_flat_jsonArray = backhand_flat_jsonArray;
    }

    public float[][] getBackhand_topspin_jsonArray() {
        return backhand_topspin_jsonArray;
    }

    public void setBackhand_topspin_jsonArray(float[][] backhand_topspin_jsonArray) {
        this.backhand_topspin_jsonArray = backhand_topspin_jsonArray;
    }

    public float[][] getBackhand_slice_jsonArray() {
        return backhand_slice_jsonArray;
    }

    public void setBackhand_slice_jsonArray(float[][] backhand_slice_jsonArray) {
        this.backhand_slice_jsonArray = backhand_slice_jsonArray;
    }

    int forehand_size;
    int backhand_size;
    int serve_size;
    int forehand_flat_size;
    int forehand_topspin_size;
    int forehand_slice_size;
    int backhand_flat_size;
    int backhand_topspin_size;
    int backhand_slice_size;

    float[][] serve_jsonArray;
    float[][] forehand_flat_jsonArray;
    float[][] forehand_topspin_jsonArray;
    float[][] forehand_slice_jsonArray;
    float[][] backhand_flat_jsonArray;
    float[][] backhand_topspin_jsonArray;
    float[][] backhand_slice_jsonArray;

    /**
     * Copied from the session and passed to SessionReportScoreData only by the first-session power
     * scoring.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Copied from the session. Nothing else in initData reads it.
     */
    public int getHanded() {
        return handed;
    }

    public void setHanded(int handed) {
        this.handed = handed;
    }

    int gender;
    int handed;

    /**
     * Refers to the hit-point array of whichever kind won the best-consistency comparison. It is
     * the same array object the report holds.
     */
    public float[][] getMax_consistency_hit_point() {
        return max_consistency_hit_point;
    }

    public void setMax_consistency_hit_point(float[][] max_consistency_hit_point) {
        this.max_consistency_hit_point = max_consistency_hit_point;
    }

    float[][] max_consistency_hit_point;

    public float[][] getMin_consistency_hit_point() {
        return min_consistency_hit_point;
    }

    public void setMin_consistency_hit_point(float[][] min_consistency_hit_point) {
        this.min_consistency_hit_point = min_consistency_hit_point;
    }

    float[][] min_consistency_hit_point;

    /**
     * Relative gap between the worst kind's session sweet fraction and its lifetime fraction. For
     * example, 0.24 against 0.30 gives -0.2. It keeps its prior value when the lifetime fraction
     * is 0.
     */
    public double getMin_consistency_child_avg_percent() {
        return min_consistency_child_avg_percent;
    }

    public void setMin_consistency_child_avg_percent(double min_consistency_child_avg_percent) {
        this.min_consistency_child_avg_percent = min_consistency_child_avg_percent;
    }

    public double getMax_consistency_child_avg_percent() {
        return max_consistency_child_avg_percent;
    }

    public void setMax_consistency_child_avg_percent(double max_consistency_child_avg_percent) {
        this.max_consistency_child_avg_percent = max_consistency_child_avg_percent;
    }

    double max_consistency_child_avg_percent;
    double min_consistency_child_avg_percent;

    /**
     * Consistency score of the best group among serve, forehand and backhand, chosen by the
     * swing-count rules at the end of initData.
     */
    public double getMax_consistency_group_score() {
        return max_consistency_group_score;
    }

    public void setMax_consistency_group_score(double max_consistency_group_score) {
        this.max_consistency_group_score = max_consistency_group_score;
    }

    public String getMax_consistency_group_type_string() {
        return max_consistency_group_type_string;
    }

    public void setMax_consistency_group_type_string(String max_consistency_group_type_string) {
        this.max_consistency_group_type_string = max_consistency_group_type_string;
    }

    /**
     * Sweet fraction of the best group, taken from the matching group consistency scale.
     */
    public double getMax_consistency_group_percent() {
        return max_consistency_group_percent;
    }

    public void setMax_consistency_group_percent(double max_consistency_group_percent) {
        this.max_consistency_group_percent = max_consistency_group_percent;
    }

    public double getMin_consistency_group_score() {
        return min_consistency_group_score;
    }

    public void setMin_consistency_group_score(double min_consistency_group_score) {
        this.min_consistency_group_score = min_consistency_group_score;
    }

    public String getMin_consistency_group_type_string() {
        return min_consistency_group_type_string;
    }

    public void setMin_consistency_group_type_string(String min_consistency_group_type_string) {
        this.min_consistency_group_type_string = min_consistency_group_type_string;
    }

    public double getMin_consistency_group_percent() {
        return min_consistency_group_percent;
    }

    public void setMin_consistency_group_percent(double min_consistency_group_percent) {
        this.min_consistency_group_percent = min_consistency_group_percent;
    }

    public double getMax_power_group_score() {
        return max_power_group_score;
    }

    public void setMax_power_group_score(double max_power_group_score) {
        this.max_power_group_score = max_power_group_score;
    }

    public String getMax_power_group_type_string() {
        return max_power_group_type_string;
    }

    public void setMax_power_group_type_string(String max_power_group_type_string) {
        this.max_power_group_type_string = max_power_group_type_string;
    }

    /**
     * This session's average speed for the group that won the best-power comparison.
     */
    public double getMax_power_group_speed() {
        return max_power_group_speed;
    }

    public void setMax_power_group_speed(double max_power_group_speed) {
        this.max_power_group_speed = max_power_group_speed;
    }

    public double getMin_power_group_score() {
        return min_power_group_score;
    }

    public void setMin_power_group_score(double min_power_group_score) {
        this.min_power_group_score = min_power_group_score;
    }

    public String getMin_power_group_type_string() {
        return min_power_group_type_string;
    }

    public void setMin_power_group_type_string(String min_power_group_type_string) {
        this.min_power_group_type_string = min_power_group_type_string;
    }

    /**
     * This session's average speed for the group that lost the power comparison.
     */
    public double getMin_power_group_speed() {
        return min_power_group_speed;
    }

    /**
     * Stores the value into min_power_group_speed, the field that getMin_power_group_speed
     * returns.
     */
    public void setMin_power_group_percent(double min_power_group_speed) {
        this.min_power_group_speed = min_power_group_speed;
    }

    /**
     * Score for the whole forehand group. It is computed from the pooled forehand sweet fraction
     * rather than by averaging the three kind scores.
     */
    public double getConsistency_forehand_score() {
        return consistency_forehand_score;
    }

    public void setConsistency_forehand_score(double consistency_forehand_score) {
        this.consistency_forehand_score = consistency_forehand_score;
    }

    public double getConsistency_backhand_score() {
        return consistency_backhand_score;
    }

    public void setConsistency_backhand_score(double consistency_backhand_score) {
        this.consistency_backhand_score = consistency_backhand_score;
    }

    /**
     * Scored from the swing-weighted forehand average speed. It is 0 when the forehand had no
     * swings.
     */
    public double getPower_forehand_score() {
        return power_forehand_score;
    }

    public void setPower_forehand_score(double power_forehand_score) {
        this.power_forehand_score = power_forehand_score;
    }

    public double getPower_backhand_score() {
        return power_backhand_score;
    }

    public void setPower_backhand_score(double power_backhand_score) {
        this.power_backhand_score = power_backhand_score;
    }

    /**
     * consistency
     * 甜区击球数/击球数
     */
    double consistency_serve_scale;
    /**
     * Group-level sweet fractions pooled over every kind of that side. They are written only when
     * that side had swings.
     */
    double consistency_forehand_scale;
    double consistency_backhand_scale;
    double consistency_forehand_flat_scale;
    /**
     * 正手上旋百分比
     */
    double consistency_forehand_topspin_scale;
    double consistency_forehand_slice_scale;

    double consistency_backhand_flat_scale;
    double consistency_backhand_topspin_scale;
    double consistency_backhand_slice_scale;

    /**本次甜区击球数*/
    int consistency_serve_swings;
    /**
     * Per-kind sweet swing counts copied from the report. They are only refreshed when their
     * side's block is present.
     */
    int consistency_forehand_flat_swings;
    int consistency_forehand_topspin_swings;
    int consistency_forehand_slice_swings;
    int consistency_backhand_flat_swings;
    int consistency_backhand_topspin_swings;
    int consistency_backhand_slice_swings;

    /**
     * power
     */
    double power_serve_average_speed;
    double power_serve_max_speed;
    double power_forehand_flat_average_speed;
    double power_forehand_flat_max_speed;
    double power_forehand_topspin_average_speed;
    double power_forehand_topspin_max_speed;
    double power_forehand_slice_average_speed;
    double power_forehand_slice_max_speed;
    double power_backhand_flat_average_speed;
    double power_backhand_flat_max_speed;
    double power_backhand_topspin_average_speed;
    double power_backhand_topspin_max_speed;
    double power_backhand_slice_average_speed;
    double power_backhand_slice_max_speed;
    /**
     * Swing-weighted means over flat, topspin and slice, computed in initData. These are not
     * values read from the report.
     */
    double power_forehand_average_speed;
    double power_backhand_average_speed;

    int power_serve_ball_spin;
    int power_forehand_topspin_ball_spin;
    int power_forehand_slice_ball_spin;
    int power_backhand_topspin_ball_spin;
    int power_backhand_slice_ball_spin;

    /**1、 激情时间质量评分（满分100分）*/
    double intensity_time_score;
    /**2、 正旋平击、上旋、下旋评分（各满分100分）*/
    double consistency_serve_score;
    double consistency_forehand_flat_score;
    double consistency_forehand_topspin_score;
    double consistency_forehand_slice_score;
    double consistency_backhand_flat_score;
    double consistency_backhand_topspin_score;
    double consistency_backhand_slice_score;
    /**3、 终身稳定度（满分100分）*/
    double lifetime_consistency_score;

    /**4、 稳定度最大子项*/
    double max_consistency_child_score;
    String max_consistency_child_type_string;
    /**5、 稳定度最小子项*/
    double min_consistency_child_score;
    String min_consistency_child_type_string;

    /**
     * Sweet fractions of the chosen best and worst consistency kinds. They are paired with the
     * child scores above.
     */
    double max_consistency_child_percent;
    double min_consistency_child_percent;

    /**6、 正旋平击、上旋、下旋评分（各满分100分）*/
    double power_serve_score;
    double power_forehand_flat_score;
    double power_forehand_topspin_score;
    double power_forehand_slice_score;
    double power_backhand_flat_score;
    double power_backhand_topspin_score;
    double power_backhand_slice_score;
    /**7、 终身力量（满分100分）*/
    double lifetime_power_score;
    /**8、 力量最大子项*/
    double max_power_child_score;
    String max_power_child_type_string;
    /**9、 力量最小子项*/
    double min_power_child_score;
    String min_power_child_type_string;

    /**
     * Relative speed changes against lifetime for the chosen best and worst power kinds. A change
     * is updated only when that lifetime speed is non-zero.
     */
    double max_power_child_percent;
    double min_power_child_percent;
    /**
     * This session's average speed for the chosen best and worst power kinds.
     */
    double max_power_child_speed;
    double min_power_child_speed;

    /**
     * Shot type codes for the kind picks: 3 for serve, 0 for forehand and 1 for backhand.
     */
    int max_consistency_shot_type;
    int min_consistency_shot_type;
    int max_power_shot_type;
    int min_power_shot_type;

    /**
     * Group shot type codes set during group selection. When no group meets its minimum and none
     * had swings, they keep their prior values.
     */
    public int getMax_consistency_group_shot_type() {
        return max_consistency_group_shot_type;
    }

    public int getMin_consistency_group_shot_type() {
        return min_consistency_group_shot_type;
    }

    public int getMax_power_group_shot_type() {
        return max_power_group_shot_type;
    }

    public int getMin_power_group_shot_type() {
        return min_power_group_shot_type;
    }

    /**
     * Group-level scores for each side. They feed both the group selection and the getters.
     */
    double consistency_forehand_score;
    double consistency_backhand_score;
    double power_forehand_score;
    double power_backhand_score;

    /**10、 正手、反手、发球中的极大值（满分100分）*/
    double max_consistency_group_score;
    String max_consistency_group_type_string;
    double max_consistency_group_percent;
    int max_consistency_group_shot_type;
    /**11、 正手、反手、发球中的极小值（满分100分）*/
    double min_consistency_group_score;
    String min_consistency_group_type_string;
    double min_consistency_group_percent;
    int min_consistency_group_shot_type;

    /**12、 正手、反手、发球中的极大值（满分100分）*/
    double max_power_group_score;
    String max_power_group_type_string;
    double max_power_group_speed;
    int max_power_group_shot_type;
    /**13、 正手、反手、发球中的极小值（满分100分*/
    double min_power_group_score;
    String min_power_group_type_string;
    double min_power_group_speed;
    int min_power_group_shot_type;

    /**
     * Lifetime sweet fractions per group, pooling profile and session swings. They keep their
     * prior values when the pooled swing count is 0.
     */
    double life_time_consistency_serve_scale;
    double life_time_consistency_forehand_scale;
    double life_time_consistency_backhand_scale;

    /**本场活动时间百分比*/
    double session_active_time_percentage;

    /**终身平均速度*/
    double lifetime_server_speed;
    /**
     * Lifetime swing-weighted average speeds per side, pooling profile and session.
     */
    double lifetime_forehand_speed;
    double lifetime_backhand_speed;

    /**sessionreport 数据*/
    SessionReportData sessionReportData;
    /**首场比赛*/
    boolean isFirstSession = false;

    /**
     * Read only by the first-session forehand and backhand power scoring, for game type and match
     * type. It must be set before initData runs in that case.
     */
    ZGSessionData zgSessionData;

    public SessionReportData getSessionReportData() {
        return sessionReportData;
    }

    public void setSessionReportData(SessionReportData sessionReportData) {
        this.sessionReportData = sessionReportData;
    }

    public ZGSessionData getZgSessionData() {
        return zgSessionData;
    }

    public void setZgSessionData(ZGSessionData zgSessionData) {
        this.zgSessionData = zgSessionData;
    }

    /**
     * Static, so it reports the ranking from the most recent initData call on any instance. The
     * largest balanced share is coded 1 for serve, 2 for forehand and 3 for backhand.
     */
    public static int getMax_code() {
        return max_code;
    }

    /**
     * Code of the smallest balanced share from the most recent initData call, using the same 1-3
     * codes. Ties resolve to serve first, then forehand.
     */
    public static int getMin_code() {
        return min_code;
    }

    public double getLife_time_consistency_serve_scale() {
        return life_time_consistency_serve_scale;
    }
    public double getLife_time_consistency_forehand_scale() {
        return life_time_consistency_forehand_scale;
    }

    public double getLife_time_consistency_backhand_scale() {
        return life_time_consistency_backhand_scale;
    }

    public double getLifetime_server_speed() {
        return lifetime_server_speed;
    }

    public double getLifetime_forehand_speed() {
        return lifetime_forehand_speed;
    }

    public double getLifetime_backhand_speed() {
        return lifetime_backhand_speed;
    }
    /**
     * True when the profile snapshot had no stored sessions. It selects the absolute scoring path
     * in initData.
     */
    public boolean isFirstSession() {
        return isFirstSession;
    }
    /**
     * Must run after setSessionReportData. It fills the derived fields in one pass: session counts
     * and shares, sweet fractions, speeds, lifetime blends, scores, then group and kind picks.
     * Later steps read earlier results through fields and getters, so the steps can't be reordered
     * freely.
     */
    public void initData() {
        // Without a report nothing is computed, and every field keeps its value.
        if (sessionReportData == null) return;
        // The report must hold a session, because it is used here without a null check.
        SessionReportData.Session session = sessionReportData.getSession();
        SessionReportData.Session.Swings swings = session.getSwings();
        SessionReportData.Session.Swings.Forehand forehand = null;
        SessionReportData.Session.Swings.Backhand backhand = null;
        SessionReportData.Session.Swings.Serve serve = null;
        // A missing swings block leaves all three groups null, which skips each per-group block
        // that tests them. The lifetime section further down still reads the session swings and
        // their three groups directly, so it needs them present.
        if (swings != null) {
            forehand = swings.getForehand();
            backhand = swings.getBackhand();
            serve = swings.getServe();
        }

        if (forehand != null) {
            // Example: 10 flat, 20 topspin and 5 slice swings give forehand_size 35.
            forehand_size = forehand.getFlat_swings() + forehand.getTopspin_swings() + forehand.getSlice_swings();
        }
        if (backhand != null) {
            backhand_size = backhand.getFlat_swings() + backhand.getTopspin_swings() + backhand.getSlice_swings();
        }
        if (serve != null) {
            serve_size = serve.getServe_swings();
        }

        total_shots = forehand_size + backhand_size + serve_size;

        /**注意百分比四舍五入的问题*/
        if (total_shots != 0)
            serve_scale = Math.round(serve_size * 100.00 / total_shots);
        // Math.round rounds halves up. With 1 serve, 2 forehands and 197 backhands out of 200,
        // serve goes 0.5 to 1, forehand 1.0 to 1 and backhand 98.5 to 99, a total of 101.
        if (total_shots != 0)
            forehand_scale = Math.round(forehand_size * 100.00 / total_shots);
        if (total_shots != 0)
            backhand_scale = Math.round(backhand_size * 100.00 / total_shots);

        /**最小为1%,when not 0*/
        if(serve_size > 0 && serve_scale < 1)serve_scale = 1;
        // Floor of 1 for any group that was played. For example, 1 serve among 400 shots rounds to
        // 0 and is lifted to 1, so a group that was played never shows 0%.
        if(forehand_size > 0 && forehand_scale < 1)forehand_scale = 1;
        if(backhand_size > 0 && backhand_scale < 1)backhand_scale = 1;

        // extrasScale is the surplus over 100 left by rounding and the floor, or a negative number
        // for a deficit. Example: 1, 100 and 299 shots out of 400 give 1 after the floor, 25 and
        // 75, so the total is 101 and the surplus is 1.
        double extrasScale = total_shots != 0 ? serve_scale + forehand_scale + backhand_scale - 100 : 0;
        // The largest share absorbs the surplus, with serve preferred on ties and then forehand.
        // In the example, backhand 75 becomes 74 and the shares total 100.
        if(serve_scale >= forehand_scale && serve_scale >= backhand_scale){
            serve_scale -= extrasScale;
        }else if(forehand_scale >= serve_scale && forehand_scale >= backhand_scale){
            forehand_scale -= extrasScale;
        }else if(backhand_scale >= serve_scale && backhand_scale >= forehand_scale){
            backhand_scale -= extrasScale;
        }

        // Ranking after balancing. Ties resolve to serve, then forehand, then backhand. With no
        // shots on a fresh object all shares are 0, so both codes become 1.
        double maxScale = Math.max(Math.max(serve_scale,forehand_scale),backhand_scale);
        double minScale = Math.min(Math.min(serve_scale,forehand_scale),backhand_scale);
        if(maxScale == serve_scale){
            max_code = 1;
        }else if(maxScale == forehand_scale){
            max_code = 2;
        }else if(maxScale == backhand_scale){
            max_code = 3;
        }

        if(minScale == serve_scale){
            min_code = 1;
        }else if(minScale == forehand_scale){
            min_code = 2;
        }else if(minScale == backhand_scale){
            min_code = 3;
        }

        /**2.本次活动时间比*/
        if (session.getTotal_time() != 0)
            session_active_time_percentage = (double) session.getActive_time() / session.getTotal_time();


        /**4.终生活动时间比*/
        SessionReportData.Profile_snapshot.Swings lifetimeSwings = sessionReportData.getProfile_snapshot().getSwings();
        // Lifetime ratio pools the profile and session times before dividing. It is therefore
        // weighted by time, not an average of per-session ratios.
        if (lifetimeSwings.getTotal_time() +  session.getTotal_time() != 0)
            lifetime_active_time_percentage = (double) (lifetimeSwings.getTotal_active_time() + session.getActive_time()) /
                    (lifetimeSwings.getTotal_time() + session.getTotal_time());


        // Forehand sweet and total counts per kind come from the same report block. When the block
        // is absent they keep their prior values.
        if (forehand != null) {
            consistency_forehand_flat_swings = forehand.getFlat_sweet_swings();
            consistency_forehand_topspin_swings =  forehand.getTopspin_sweet_swings();
            consistency_forehand_slice_swings = forehand.getSlice_sweet_swings();

            forehand_flat_size  = forehand.getFlat_swings();
            forehand_topspin_size = forehand.getTopspin_swings();
            forehand_slice_size = forehand.getSlice_swings();
        }
        if (backhand != null) {
            consistency_backhand_flat_swings = backhand.getFlat_sweet_swings();
            consistency_backhand_topspin_swings = backhand.getTopspin_sweet_swings();
            consistency_backhand_slice_swings =  backhand.getSlice_sweet_swings();

            backhand_flat_size = backhand.getFlat_swings();
            backhand_topspin_size = backhand.getTopspin_swings();
            backhand_slice_size = backhand.getSlice_swings();
        }

        // The group fraction pools the kinds, so a kind with many swings weighs more. For example,
        // flat 2 of 10 and topspin 18 of 30 give 20/40 = 0.5, whereas the mean of the two kind
        // ratios would be 0.4.
        int consistency_forehand_swings = consistency_forehand_flat_swings + consistency_forehand_topspin_swings +
                consistency_forehand_slice_swings;
        // Equals forehand_size whenever the forehand block was present. This is the count the
        // group-selection thresholds use later.
        int forehand_swings = forehand_flat_size + forehand_topspin_size + forehand_slice_size;

        if(forehand_swings != 0) {
            consistency_forehand_scale = (double) consistency_forehand_swings / forehand_swings;
        }
        int consistency_backhand_swings = consistency_backhand_flat_swings + consistency_backhand_topspin_swings + consistency_backhand_slice_swings;
        // Backhand counterpart of the pooled forehand total. Zero leaves
        // consistency_backhand_scale at its prior value.
        int backhand_swings = backhand_flat_size + backhand_topspin_size + backhand_slice_size;

        if(backhand_swings != 0) {
            consistency_backhand_scale = (double) consistency_backhand_swings / backhand_swings;
        }

        /**7.单个的SWEET 比*/
        if(serve != null) {
            // Serve sweet count, the numerator of the serve fraction computed after the per-kind
            // ratios.
            consistency_serve_swings =  serve.getServe_sweet_swings();
        }

        // Each kind's fraction divides only by its own swing count. For example, 4 sweet out of 16
        // flats gives 0.25.
        if(forehand_flat_size !=0)
            consistency_forehand_flat_scale = (double) consistency_forehand_flat_swings / forehand_flat_size;

        if(forehand_topspin_size !=0)
            consistency_forehand_topspin_scale = (double) consistency_forehand_topspin_swings / forehand_topspin_size;

        if(forehand_slice_size !=0)
            consistency_forehand_slice_scale = (double) consistency_forehand_slice_swings / forehand_slice_size;

        if(backhand_flat_size !=0)
            consistency_backhand_flat_scale = (double) consistency_backhand_flat_swings / backhand_flat_size;
        if(backhand_topspin_size !=0)
            consistency_backhand_topspin_scale = (double) consistency_backhand_topspin_swings / backhand_topspin_size;
        if(backhand_slice_size !=0)
            consistency_backhand_slice_scale = (double) consistency_backhand_slice_swings / backhand_slice_size;
        // Uses serve_size from the first step, so a report with a serve block but 0 serves leaves
        // the fraction unchanged.
        if(serve_size !=0)
            consistency_serve_scale = (double) consistency_serve_swings / serve_size;


        /**0.发球速度，旋转圈数*/
        if(serve != null) {
            // Serve speeds and spin are copied only when the serve block exists.
            power_serve_average_speed = serve.getServe_average_speed();
            power_serve_max_speed = serve.getServe_max_speed();

            power_serve_ball_spin = serve.getServe_spin();
        }
        /**1.正手平击速度，上旋，下旋*/
        if(forehand != null){
            // Forehand kind speeds and spins are copied as given, and they feed the weighted
            // forehand average right after.
            power_forehand_flat_average_speed = forehand.getFlat_average_speed();
            power_forehand_topspin_average_speed = forehand.getTopspin_average_speed();
            power_forehand_slice_average_speed = forehand.getSlice_average_speed();
            power_forehand_flat_max_speed = forehand.getFlat_max_speed();
            power_forehand_topspin_max_speed = forehand.getTopspin_max_speed();
            power_forehand_slice_max_speed = forehand.getSlice_max_speed();

            power_forehand_topspin_ball_spin = forehand.getTopspin_spin();
            power_forehand_slice_ball_spin = forehand.getSlice_spin();
        }
        /**2.反手平击速度，上旋，下旋**/
        if(backhand != null){
            // Backhand kind speeds and spins are copied the same way for the weighted backhand
            // average.
            power_backhand_flat_average_speed = backhand.getFlat_average_speed();
            power_backhand_topspin_average_speed = backhand.getTopspin_average_speed();
            power_backhand_slice_average_speed = backhand.getSlice_average_speed();

            power_backhand_flat_max_speed = backhand.getFlat_max_speed();
            power_backhand_topspin_max_speed = backhand.getTopspin_max_speed();
            power_backhand_slice_max_speed = backhand.getSlice_max_speed();

            power_backhand_topspin_ball_spin = backhand.getTopspin_spin();
            power_backhand_slice_ball_spin = backhand.getSlice_spin();
        }

        if(forehand != null) {
            // Weighted mean of the kind averages. Example: 10 flats at 60, 20 topspins at 70 and
            // no slices give (600 + 1400) / 30, about 66.7.
            double sumSpeed = power_forehand_flat_average_speed * forehand.getFlat_swings() +
                    forehand.getTopspin_average_speed() * forehand.getTopspin_swings() +
                    forehand.getSlice_average_speed() * forehand.getSlice_swings();

            int countForehand = forehand.getFlat_swings() + forehand.getTopspin_swings() + forehand.getSlice_swings();

            if( countForehand != 0) {
                power_forehand_average_speed = sumSpeed / countForehand;
            }
        }

        if(backhand != null) {
            // Same weighting for the backhand. It is left unchanged when all three backhand counts
            // are 0.
            double sumSpeed = power_backhand_flat_average_speed * backhand .getFlat_swings() +
                    backhand.getTopspin_average_speed() * backhand.getTopspin_swings() +
                    backhand.getSlice_average_speed() * backhand.getSlice_swings();

            int countBackhand = backhand.getFlat_swings() + backhand.getTopspin_swings() + backhand.getSlice_swings();


            if(countBackhand != 0) {
                power_backhand_average_speed = sumSpeed / countBackhand;
            }
        }

        // The profile snapshot must be present. Zero stored sessions switches every later score to
        // the first-session, absolute form.
        if(sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() == 0) {
            isFirstSession = true;
        }else{
            isFirstSession = false;
        }

        /**终身数据整理*/
        int accumulateServeCounter = 0;

        // Gender is needed by the first-session power scorers. Handedness is only stored.
        gender = sessionReportData.getSession().getGender();
        handed = sessionReportData.getSession().getHanded();

        /**发球*/
        int serve_life_swings  = sessionReportData.getProfile_snapshot().getSwings().getServe().getServe_swings()  + sessionReportData.getSession().getSwings().getServe().getServe_swings();
        // The counter starts at 0, so it equals the pooled serve count. Zero means no serves ever,
        // which leaves lifetime_server_speed unchanged.
        accumulateServeCounter += serve_life_swings;
        if(accumulateServeCounter != 0) {
            // Pooled mean of the profile and session serve averages. For example, 100 over 50
            // serves plus 110 over 10 gives (5000 + 1100) / 60, about 101.7.
            lifetime_server_speed = ((sessionReportData.getProfile_snapshot().getSwings().getServe().getServe_average_speed() *
                    sessionReportData.getProfile_snapshot().getSwings().getServe().getServe_swings() +
                    sessionReportData.getSession().getSwings().getServe().getServe_average_speed() *
                            sessionReportData.getSession().getSwings().getServe().getServe_swings()) / accumulateServeCounter);
        }

        /**正手*/
        double lifetimeForehandFlatSpeed = 0;
        // Per-kind lifetime speeds stay 0 for a kind never played. A 0 value also skips the
        // relative-speed update in the power child picks.
        double lifetimeForehandTopspinSpeed = 0;
        double lifetimeForehandSliceSpeed = 0;

        //平击数量
        int forehand_life_flat_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getFlat_swings() + sessionReportData.getSession().getSwings().getForehand().getFlat_swings();
        // Each sum rebuilds total speed as average times count for both profile and session. For
        // example, 100 flats at 60 plus 20 at 66 give 7320 / 120 = 61.
        double life_flat_speed_sum = sessionReportData.getProfile_snapshot().getSwings().getForehand().getFlat_average_speed() * sessionReportData.getProfile_snapshot().getSwings().getForehand().getFlat_swings()
                + sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed() * sessionReportData.getSession().getSwings().getForehand().getFlat_swings();
        if(forehand_life_flat_swings !=0){
            lifetimeForehandFlatSpeed = life_flat_speed_sum / forehand_life_flat_swings;
        }

        //上旋数量
        int forehand_life_topspin_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getTopspin_swings() + sessionReportData.getSession().getSwings().getForehand().getTopspin_swings();
        double life_topspin_speed_sum = sessionReportData.getProfile_snapshot().getSwings().getForehand().getTopspin_average_speed() * sessionReportData.getProfile_snapshot().getSwings().getForehand().getTopspin_swings()
                + sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed() * sessionReportData.getSession().getSwings().getForehand().getTopspin_swings();
        if(forehand_life_topspin_swings !=0){
            lifetimeForehandTopspinSpeed = life_topspin_speed_sum / forehand_life_topspin_swings;
        }

        //下旋数量
        int forehand_life_slice_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getSlice_swings() + sessionReportData.getSession().getSwings().getForehand().getSlice_swings();
        double life_slice_speed_sum = sessionReportData.getProfile_snapshot().getSwings().getForehand().getSlice_average_speed() * sessionReportData.getProfile_snapshot().getSwings().getForehand().getSlice_swings()
                + sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed() * sessionReportData.getSession().getSwings().getForehand().getSlice_swings();
        if(forehand_life_slice_swings !=0){
            lifetimeForehandSliceSpeed = life_slice_speed_sum / forehand_life_slice_swings;
        }

        //总加
        int forehandSwings = forehand_life_flat_swings + forehand_life_topspin_swings + forehand_life_slice_swings;
        // Pooling the three kind sums makes the lifetime forehand speed a swing-weighted mean
        // across kinds.
        double forehandSpeed = life_flat_speed_sum + life_topspin_speed_sum + life_slice_speed_sum;

        if(forehandSwings != 0) {
            lifetime_forehand_speed = forehandSpeed / forehandSwings;
        }

        /**反手*/
        double lifetimeBackhandFlatSpeed = 0;
        double lifetimeBackhandTopspinSpeed = 0;
        double lifetimeBackhandSliceSpeed = 0;

        //平击数量
        int backhand_life_flat_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getFlat_swings() + sessionReportData.getSession().getSwings().getBackhand().getFlat_swings();
        // Backhand flat lifetime speed, built the same way as the forehand kinds.
        double life_backhand_flat_speed_sum = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getFlat_average_speed() * sessionReportData.getProfile_snapshot().getSwings().getBackhand().getFlat_swings()
                + sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed() * sessionReportData.getSession().getSwings().getBackhand().getFlat_swings();
        if(backhand_life_flat_swings !=0){
            lifetimeBackhandFlatSpeed = life_backhand_flat_speed_sum / backhand_life_flat_swings;
        }

        //上旋数量
        int backhand_life_topspin_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getTopspin_swings() + sessionReportData.getSession().getSwings().getBackhand().getTopspin_swings();
        double life_backhand_topspin_speed_sum = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getTopspin_average_speed() * sessionReportData.getProfile_snapshot().getSwings().getBackhand().getTopspin_swings()
                + sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed() * sessionReportData.getSession().getSwings().getBackhand().getTopspin_swings();
        if(backhand_life_topspin_swings !=0){
            lifetimeBackhandTopspinSpeed = life_backhand_topspin_speed_sum / backhand_life_topspin_swings;
        }

        //下旋数量
        int backhand_life_slice_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getSlice_swings() + sessionReportData.getSession().getSwings().getBackhand().getSlice_swings();
        double life_backhand_slice_speed_sum = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getSlice_average_speed() * sessionReportData.getProfile_snapshot().getSwings().getBackhand().getSlice_swings()
                + sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed() * sessionReportData.getSession().getSwings().getBackhand().getSlice_swings();
        if(backhand_life_slice_swings !=0){
            lifetimeBackhandSliceSpeed = life_backhand_slice_speed_sum / backhand_life_slice_swings;
        }

        //总加
        int backhandSwings = backhand_life_flat_swings + backhand_life_topspin_swings + backhand_life_slice_swings;
        // Backhand pooled sum and count, giving the swing-weighted lifetime backhand speed.
        double backhandSpeed = life_backhand_flat_speed_sum + life_backhand_topspin_speed_sum + life_backhand_slice_speed_sum;

        if(backhandSwings != 0) {
            lifetime_backhand_speed = backhandSpeed / backhandSwings;
        }

        /**终身稳定度*/
        int serve_life_total_swings = sessionReportData.getProfile_snapshot().getSwings().getServe().getServe_swings() + sessionReportData.getSession().getSwings().getServe().getServe_swings();
        // Lifetime sweet and total counts, profile plus session. They are the basis for every
        // lifetime consistency baseline below.
        int serve_life_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getServe().getServe_sweet_swings() + sessionReportData.getSession().getSwings().getServe().getServe_sweet_swings();

        int forehand_life_flat_total_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getFlat_swings() + sessionReportData.getSession().getSwings().getForehand().getFlat_swings();
        int forehand_life_flat_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getFlat_sweet_swings() + sessionReportData.getSession().getSwings().getForehand().getFlat_sweet_swings();
        int forehand_life_topspin_total_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getTopspin_swings() + sessionReportData.getSession().getSwings().getForehand().getTopspin_swings();
        int forehand_life_topspin_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getTopspin_sweet_swings() + sessionReportData.getSession().getSwings().getForehand().getTopspin_sweet_swings();
        int forehand_life_slice_total_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getSlice_swings() + sessionReportData.getSession().getSwings().getForehand().getSlice_swings();
        int forehand_life_slice_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getForehand().getSlice_sweet_swings() + sessionReportData.getSession().getSwings().getForehand().getSlice_sweet_swings();

        int backhand_life_flat_total_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getFlat_swings() + sessionReportData.getSession().getSwings().getBackhand().getFlat_swings();
        int backhand_life_flat_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getFlat_sweet_swings() + sessionReportData.getSession().getSwings().getBackhand().getFlat_sweet_swings();
        int backhand_life_topspin_total_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getTopspin_swings() + sessionReportData.getSession().getSwings().getBackhand().getTopspin_swings();
        int backhand_life_topspin_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getTopspin_sweet_swings() + sessionReportData.getSession().getSwings().getBackhand().getTopspin_sweet_swings();
        int backhand_life_slice_total_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getSlice_swings() + sessionReportData.getSession().getSwings().getBackhand().getSlice_swings();
        int backhand_life_slice_sweet_swings = sessionReportData.getProfile_snapshot().getSwings().getBackhand().getSlice_sweet_swings() + sessionReportData.getSession().getSwings().getBackhand().getSlice_sweet_swings();

        //总加
        int forehand_life_total_swings = forehand_life_flat_total_swings + forehand_life_topspin_total_swings + forehand_life_slice_total_swings;
        // Side totals pool the kinds so the lifetime side fractions weight busy kinds more.
        int backhand_life_total_swings = backhand_life_flat_total_swings + backhand_life_topspin_total_swings + backhand_life_slice_total_swings;

        int forehand_life_sweet_swings = forehand_life_flat_sweet_swings + forehand_life_topspin_sweet_swings + forehand_life_slice_sweet_swings;
        int backhand_life_sweet_swings = backhand_life_flat_sweet_swings + backhand_life_topspin_sweet_swings + backhand_life_slice_sweet_swings;

        // Example: 50 profile serves with 20 sweet plus 10 session serves with 6 sweet give 26/60,
        // about 0.433.
        if(serve_life_total_swings != 0){
            life_time_consistency_serve_scale = (double) serve_life_sweet_swings / serve_life_total_swings;
        }
        if(forehand_life_total_swings != 0){
            life_time_consistency_forehand_scale = (double) forehand_life_sweet_swings / forehand_life_total_swings;
        }
        if(backhand_life_total_swings != 0){
            life_time_consistency_backhand_scale = (double) backhand_life_sweet_swings / backhand_life_total_swings;
        }
        // These are the lifetime baselines for the non-first kind scores and for the child
        // relative gaps. A kind never played stays at 0, and that skips the gap update.
        double lifetimeForehandFlatConsistency = 0 ,lifetimeForehandTopspinConsistency = 0, lifetimeForehandSliceConsistency = 0;
        if(forehand_life_flat_total_swings != 0){
            lifetimeForehandFlatConsistency = (double) forehand_life_flat_sweet_swings / forehand_life_flat_total_swings;
        }
        if(forehand_life_topspin_total_swings != 0){
            lifetimeForehandTopspinConsistency = (double) forehand_life_topspin_sweet_swings / forehand_life_topspin_total_swings;
        }
        if(forehand_life_slice_total_swings != 0){
            lifetimeForehandSliceConsistency = (double) forehand_life_slice_sweet_swings / forehand_life_slice_total_swings;
        }

        double lifetimeBackhandFlatConsistency = 0, lifetimeBackhandTopspinConsistency = 0, lifetimeBackhandSliceConsistency = 0;
        if(backhand_life_flat_total_swings !=0){
            lifetimeBackhandFlatConsistency = (double) backhand_life_flat_sweet_swings / backhand_life_flat_total_swings;
        }
        if(backhand_life_topspin_total_swings !=0){
            lifetimeBackhandTopspinConsistency = (double) backhand_life_topspin_sweet_swings / backhand_life_topspin_total_swings;
        }
        if(backhand_life_slice_total_swings !=0){
            lifetimeBackhandSliceConsistency = (double) backhand_life_slice_sweet_swings / backhand_life_slice_total_swings;
        }

        // Local copies of the two time ratios for the non-first intensity score. With a 0 total
        // they stay 0 instead of keeping an older field value.
        double sessionActiveTimePercentage = 0;
        if(sessionReportData.getSession().getTotal_time() != 0 ) {
            sessionActiveTimePercentage = (double) sessionReportData.getSession().getActive_time() / sessionReportData.getSession().getTotal_time();
        }
        double lifetimeActiveTimePercentage = 0;
        // Holds profile plus session active time, the numerator of the lifetime ratio.
        int life_active_time_percentage = sessionReportData.getProfile_snapshot().getSwings().getTotal_active_time() + sessionReportData.getSession().getActive_time();
        int session_life_time  = sessionReportData.getProfile_snapshot().getSwings().getTotal_time() + sessionReportData.getSession().getTotal_time();
        if(session_life_time != 0) {
            lifetimeActiveTimePercentage = (double) life_active_time_percentage / session_life_time;
        }

        /**评分：首场按绝对值，否则与终身数据比较*/
        if(isFirstSession){
            // First-session path. Each score comes from this session's own figures only, and
            // fractions are multiplied by 100 first, so 0.3 is passed as 30.
            if(session.getTotal_time() !=0 )
                intensity_time_score = SessionReportScoreData.getIntensityTimeScoreFirstSession(session.getActive_time() * 100.0f / session.getTotal_time());
            // A group or kind with no swings is given 0 directly instead of being passed to a
            // scorer.
            if(serve_size > 0){
                consistency_serve_score = SessionReportScoreData.getConsistencyServeScoreFirstSession(consistency_serve_scale*100);
            }else{
                consistency_serve_score = 0;
            }
            if(forehand_size > 0){
                consistency_forehand_score = SessionReportScoreData.getConsistencyForehandScoreFirstSession(consistency_forehand_scale*100);
            }else{
                consistency_forehand_score = 0;
            }
            if(backhand_size > 0){
                consistency_backhand_score = SessionReportScoreData.getConsistencyBackhandScoreFirstSession(consistency_backhand_scale*100);
            }else{
                consistency_backhand_score = 0;
            }
            if(forehand_flat_size > 0){
                // The flat, topspin and slice kinds reuse the forehand group scorer, so kind and
                // group scores sit on the same scale.
                consistency_forehand_flat_score = SessionReportScoreData.getConsistencyForehandScoreFirstSession(consistency_forehand_flat_scale*100);
            }else{
                consistency_forehand_flat_score = 0;
            }
            if(forehand_topspin_size > 0){
                consistency_forehand_topspin_score = SessionReportScoreData.getConsistencyForehandScoreFirstSession(consistency_forehand_topspin_scale*100);
            }else{
                consistency_forehand_topspin_score = 0;
            }
            if(forehand_slice_size > 0){
                consistency_forehand_slice_score = SessionReportScoreData.getConsistencyForehandScoreFirstSession(consistency_forehand_slice_scale*100);
            }else{
                consistency_forehand_slice_score = 0;
            }
            if(backhand_flat_size > 0){
                consistency_backhand_flat_score = SessionReportScoreData.getConsistencyBackhandScoreFirstSession(consistency_backhand_flat_scale*100);
            }else{
                consistency_backhand_flat_score = 0;
            }
            if(backhand_topspin_size > 0){
                consistency_backhand_topspin_score = SessionReportScoreData.getConsistencyBackhandScoreFirstSession(consistency_backhand_topspin_scale*100);
            }else{
                consistency_backhand_topspin_score = 0;
            }
            if(backhand_slice_size > 0){
                consistency_backhand_slice_score = SessionReportScoreData.getConsistencyBackhandScoreFirstSession(consistency_backhand_slice_scale*100);
            }else{
                consistency_backhand_slice_score = 0;
            }
            double speed;
            // Read from the report, so it is the same value as power_serve_average_speed.
            speed = sessionReportData.getSession().getSwings().getServe().getServe_average_speed();
            if (serve_size > 0) {
                power_serve_score = SessionReportScoreData.getPowerServeScoreFirstSession(speed, gender);
            } else {
                power_serve_score = 0;
            }

            // The forehand group uses the swing-weighted average together with zgSessionData game
            // type, match type and gender. zgSessionData must be non-null whenever forehand_size
            // is above 0.
            speed = power_forehand_average_speed;
            if (forehand_size > 0) {
                power_forehand_score = SessionReportScoreData.getPowerForehandScoreFirstSession(speed, zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_forehand_score = 0;
            }

            speed = power_backhand_average_speed;
            if (backhand_size > 0) {
                power_backhand_score = SessionReportScoreData.getPowerBackhandScoreFirstSession(speed, zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_backhand_score = 0;
            }

            if (forehand_flat_size > 0) {
                // Each kind's power is scored from its own session average with the forehand
                // scorer.
                speed = sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed();
                power_forehand_flat_score = SessionReportScoreData.getPowerForehandScoreFirstSession(speed,zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_forehand_flat_score = 0;
            }

            if (forehand_topspin_size > 0) {
                speed = sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed();
                power_forehand_topspin_score = SessionReportScoreData.getPowerForehandScoreFirstSession(speed,zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_forehand_topspin_score = 0;
            }

            if (forehand_slice_size > 0) {
                speed = sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed();
                power_forehand_slice_score = SessionReportScoreData.getPowerForehandScoreFirstSession(speed,zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_forehand_slice_score = 0;
            }

            if (backhand_flat_size > 0) {
                // Backhand kinds use the backhand scorer with the same game, match and gender
                // inputs.
                speed = sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed();
                power_backhand_flat_score = SessionReportScoreData.getPowerBackhandScoreFirstSession(speed,zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_backhand_flat_score = 0;
            }

            if (backhand_topspin_size > 0) {
                speed = sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed();
                power_backhand_topspin_score = SessionReportScoreData.getPowerBackhandScoreFirstSession(speed,zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_backhand_topspin_score = 0;
            }
            if (backhand_slice_size > 0) {
                speed = sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed();
                power_backhand_slice_score = SessionReportScoreData.getPowerBackhandScoreFirstSession(speed,zgSessionData.getGame_type(),zgSessionData.getMatch_type(), gender);
            } else {
                power_backhand_slice_score = 0;
            }

        }else
        {
            // Later sessions: each scorer receives the session value and its lifetime baseline,
            // both on a 0-100 scale. The baselines already include this session's swings.
            intensity_time_score = SessionReportScoreData.getIntensityTimeScoreNotFirstSession(100.00*sessionActiveTimePercentage,100.00 * lifetimeActiveTimePercentage);
            if(serve_size > 0){
                // Serve consistency compares the session serve fraction with the pooled lifetime
                // serve fraction.
                consistency_serve_score = SessionReportScoreData.getConsistencyServeScoreNotFirstSession(100.00*consistency_serve_scale,100.00*life_time_consistency_serve_scale);
            }else{
                consistency_serve_score = 0;
            }
            if(forehand_size > 0){
                consistency_forehand_score = SessionReportScoreData.getConsistencyForehandScoreNotFirstSession(100.00*consistency_forehand_scale,100.00*life_time_consistency_forehand_scale);
            }else{
                consistency_forehand_score = 0;
            }
            if(backhand_size > 0){
                consistency_backhand_score = SessionReportScoreData.getConsistencyBackhandScoreNotFirstSession(100.00*consistency_backhand_scale,100.00*life_time_consistency_backhand_scale);
            }else{
                consistency_backhand_score = 0;
            }
            if(forehand_flat_size > 0){
                // Kind consistency compares against that kind's lifetime fraction, which is 0 when
                // the kind has no lifetime swings.
                consistency_forehand_flat_score = SessionReportScoreData.getConsistencyForehandScoreNotFirstSession(100.00*consistency_forehand_flat_scale,100.00*lifetimeForehandFlatConsistency);
            }else{
                consistency_forehand_flat_score = 0;
            }
            if(forehand_topspin_size > 0){
                consistency_forehand_topspin_score = SessionReportScoreData.getConsistencyForehandScoreNotFirstSession(100.00*consistency_forehand_topspin_scale,100.00 * lifetimeForehandTopspinConsistency);
            }else{
                consistency_forehand_topspin_score = 0;
            }
            if(forehand_slice_size > 0){
                consistency_forehand_slice_score = SessionReportScoreData.getConsistencyForehandScoreNotFirstSession(100.00*consistency_forehand_slice_scale,100.00  * lifetimeForehandSliceConsistency);
            }else{
                consistency_forehand_slice_score = 0;
            }
            if(backhand_flat_size > 0){
                consistency_backhand_flat_score = SessionReportScoreData.getConsistencyBackhandScoreNotFirstSession(100.00*consistency_backhand_flat_scale,100.00 * lifetimeBackhandFlatConsistency);
            }else{
                consistency_backhand_flat_score = 0;
            }
            if(backhand_topspin_size > 0){
                consistency_backhand_topspin_score = SessionReportScoreData.getConsistencyBackhandScoreNotFirstSession(100.00*consistency_backhand_topspin_scale,100.00 * lifetimeBackhandTopspinConsistency);
            }else{
                consistency_backhand_topspin_score = 0;
            }
            if(backhand_slice_size > 0){
                consistency_backhand_slice_score = SessionReportScoreData.getConsistencyBackhandScoreNotFirstSession(100.00*consistency_backhand_slice_scale,100.00 * lifetimeBackhandSliceConsistency);
            }else{
                consistency_backhand_slice_score = 0;
            }
            double speed;
            speed = sessionReportData.getSession().getSwings().getServe().getServe_average_speed();
            if (serve_size > 0) {
                // Serve power compares the session serve average with the pooled lifetime serve
                // speed.
                power_serve_score = SessionReportScoreData.getPowerServeScoreNotFirstSession(speed, lifetime_server_speed);
            } else {
                power_serve_score = 0;
            }

            speed = power_forehand_average_speed;
            if (forehand_size > 0) {
                // Group power compares the swing-weighted session average with the pooled lifetime
                // side average.
                power_forehand_score = SessionReportScoreData.getPowerForehandScoreNotFirstSession(speed, lifetime_forehand_speed);
            } else {
                power_forehand_score = 0;
            }

            speed = power_backhand_average_speed;
            if (backhand_size > 0) {
                power_backhand_score = SessionReportScoreData.getPowerBackhandScoreNotFirstSession(speed, lifetime_backhand_speed);
            } else {
                power_backhand_score = 0;
            }

            if (forehand_flat_size > 0) {
                speed = sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed();
                // Kind power compares the session kind average with that kind's pooled lifetime
                // average.
                power_forehand_flat_score = SessionReportScoreData.getPowerForehandScoreNotFirstSession(speed, lifetimeForehandFlatSpeed);
            } else {
                power_forehand_flat_score = 0;
            }

            if (forehand_topspin_size > 0) {
                speed = sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed();
                power_forehand_topspin_score = SessionReportScoreData.getPowerForehandScoreNotFirstSession(speed, lifetimeForehandTopspinSpeed);
            } else {
                power_forehand_topspin_score = 0;
            }

            if (forehand_slice_size > 0) {
                speed = sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed();
                power_forehand_slice_score = SessionReportScoreData.getPowerForehandScoreNotFirstSession(speed, lifetimeForehandSliceSpeed);
            } else {
                power_forehand_slice_score = 0;
            }

            if (backhand_flat_size > 0) {
                speed = sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed();
                power_backhand_flat_score = SessionReportScoreData.getPowerBackhandScoreNotFirstSession(speed, lifetimeBackhandFlatSpeed);
            } else {
                power_backhand_flat_score = 0;
            }

            if (backhand_topspin_size > 0) {
                speed = sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed();
                power_backhand_topspin_score = SessionReportScoreData.getPowerBackhandScoreNotFirstSession(speed, lifetimeBackhandTopspinSpeed);
            } else {
                power_backhand_topspin_score = 0;
            }

            if (backhand_slice_size > 0) {
                speed = sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed();
                power_backhand_slice_score = SessionReportScoreData.getPowerBackhandScoreNotFirstSession(speed, lifetimeBackhandSliceSpeed);
            } else {
                power_backhand_slice_score = 0;
            }
        }

        /**评分数据*/
        {
            // Example: a profile total of 450 over 5 sessions plus a session score of 84 gives 534
            // / 6 = 89. The profile's score totals and the session's score block must both be
            // present.
            lifetime_consistency_score = (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_consistency_score() + sessionReportData.getSession().getSwings().getScore().getConsistency_score())
                    / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1);
            lifetime_power_score = (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_power_score() + sessionReportData.getSession().getSwings().getScore().getPower_score())
                    / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1);
        }

        /**0.击球点数据*/
        serve_jsonArray = sessionReportData.getSession().getSwings().getServe().serve_hit_points;
        // These arrays are shared by reference with the report, and the kind picks below point at
        // these same arrays.
        forehand_flat_jsonArray = sessionReportData.getSession().getSwings().getForehand().flat_hit_points;
        forehand_topspin_jsonArray = sessionReportData.getSession().getSwings().getForehand().topspin_hit_points;
        forehand_slice_jsonArray = sessionReportData.getSession().getSwings().getForehand().slice_hit_points;
        backhand_flat_jsonArray = sessionReportData.getSession().getSwings().getBackhand().flat_hit_points;
        backhand_topspin_jsonArray = sessionReportData.getSession().getSwings().getBackhand().topspin_hit_points;
        backhand_slice_jsonArray = sessionReportData.getSession().getSwings().getBackhand().slice_hit_points;


        // Scratch value reused by the group comparisons below.
        double percent = 0;
        /**3.最大和最小子项*/
        /**组间：发球、正手、反手之间比较稳定度和力量的最值*/
        {
            // Group pick: serve needs at least 5 swings and each side at least 10. If all three
            // qualify, all are compared; if none qualifies, the busiest group is taken; otherwise
            // only the groups that meet their minimum are compared.
            if((serve_size >= 5) && (forehand_swings >= 10) && (backhand_swings >= 10)) {
                // 101 sits above the 100-point ceiling, so the first compared score always becomes
                // the minimum. The maxima start from their current field values, which are 0 on a
                // fresh object.
                min_consistency_group_score = 101;
                min_power_group_score = 101;
                //都存在
                {
                     {
                        // Serve is compared first and every test is strict, so a tie keeps serve
                        // over forehand and forehand over backhand.
                        double percentServe = getConsistency_serve_score();
                        if (percentServe > max_consistency_group_score) {
                            max_consistency_group_score = getConsistency_serve_score();
                            // Serve entries use resource str70_10 and shot type 3 throughout.
                            max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                            max_consistency_group_percent = consistency_serve_scale;
                            max_consistency_group_shot_type = 3;
                        }
                        if (percentServe < min_consistency_group_score) {
                            min_consistency_group_score = getConsistency_serve_score();
                            min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                            min_consistency_group_percent = consistency_serve_scale;
                            min_consistency_group_shot_type = 3;
                        }
                        //正手
                        percent = getConsistency_forehand_score();
                        // Forehand entries use resource str70_9 and shot type 0. The percent field
                        // takes the pooled forehand fraction.
                        if (percent > max_consistency_group_score) {
                            max_consistency_group_score = getConsistency_forehand_score();
                            max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                            max_consistency_group_percent = consistency_forehand_scale;
                            max_consistency_group_shot_type = 0;
                        }
                        //反手
                        percent = getConsistency_backhand_score();
                        // Backhand entries use resource str70_8 and shot type 1.
                        if (percent > max_consistency_group_score) {
                            max_consistency_group_score = getConsistency_backhand_score();
                            max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                            max_consistency_group_percent = consistency_backhand_scale;
                            max_consistency_group_shot_type = 1;
                        }


                        //正手
                        percent = getConsistency_forehand_score();
                        // The minimum pass runs after the maximum pass. With equal scores, serve
                        // ends up as both maximum and minimum.
                        if (percent < min_consistency_group_score) {
                            min_consistency_group_score = getConsistency_forehand_score();
                            min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                            min_consistency_group_percent = consistency_forehand_scale;
                            min_consistency_group_shot_type = 0;
                        }

                        //反手
                        percent = getConsistency_backhand_score();
                        if (percent < min_consistency_group_score) {
                            min_consistency_group_score = getConsistency_backhand_score();
                            min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                            min_consistency_group_percent = consistency_backhand_scale;
                            min_consistency_group_shot_type = 1;
                        }

                        /**力量比较*/

                        //发球
                        {
                            // The power comparison mirrors the consistency one, and the group's
                            // session average speed stands in for the fraction.
                            percent = getPower_serve_score();
                            if (percent > max_power_group_score) {
                                max_power_group_score = getPower_serve_score();
                                max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                                max_power_group_speed = power_serve_average_speed;
                                max_power_group_shot_type = 3;
                            }
                            if (percent < min_power_group_score) {
                                min_power_group_score = getPower_serve_score();
                                min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                                min_power_group_speed = power_serve_average_speed;
                                min_power_group_shot_type = 3;
                            }
                        }

                        //正手、反手
                        {
                            // The forehand speed shown is the swing-weighted session average
                            // rather than any single kind.
                            percent = getPower_forehand_score();
                            if (percent > max_power_group_score) {
                                max_power_group_score = getPower_forehand_score();
                                max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                                max_power_group_speed = power_forehand_average_speed;
                                max_power_group_shot_type = 0;
                            }
                            percent = getPower_backhand_score();
                            if (percent > max_power_group_score) {
                                max_power_group_score = getPower_backhand_score();
                                max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                                max_power_group_speed = power_backhand_average_speed;
                                max_power_group_shot_type = 1;
                            }

                            percent = getPower_forehand_score();
                            if (percent < min_power_group_score) {
                                min_power_group_score = getPower_forehand_score();
                                min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                                min_power_group_speed = power_forehand_average_speed;
                                min_power_group_shot_type = 0;
                            }

                            percent = getPower_backhand_score();
                            if (percent < min_power_group_score) {
                                min_power_group_score = getPower_backhand_score();
                                min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                                min_power_group_speed = power_backhand_average_speed;
                                min_power_group_shot_type = 1;
                            }
                        }
                    }
                }//都存在

            }//都存在

            else
            if((serve_size < 5) && (forehand_swings < 10) && (backhand_swings < 10)) {
                //都不足时取击球数最多的一组
                double maxValue = 0;
                // None qualify: the group with the most swings becomes both maximum and minimum. A
                // serve count of 0 is skipped, so maxValue stays 0.
                if(serve_size > 0) {
                    maxValue = serve_size;
                    max_consistency_group_score = getConsistency_serve_score();
                    max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                    max_consistency_group_percent = consistency_serve_scale;

                    max_power_group_score = getPower_serve_score();
                    max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                    max_power_group_speed = power_serve_average_speed;


                    min_consistency_group_score = getConsistency_serve_score();
                    min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                    min_consistency_group_percent = consistency_serve_scale;

                    min_power_group_score = getPower_serve_score();
                    min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                    min_power_group_speed = power_serve_average_speed;

                    max_consistency_group_shot_type = 3;
                    max_power_group_shot_type = 3;
                    min_consistency_group_shot_type = 3;
                    min_power_group_shot_type = 3;
                }
                // Forehand replaces serve only with strictly more swings. For example, 3 serves
                // and 3 forehands keep serve.
                if(forehand_swings > maxValue) {
                    maxValue = forehand_swings;
                    max_consistency_group_score = getConsistency_forehand_score();
                    max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                    max_consistency_group_percent = consistency_forehand_scale;
                    max_consistency_group_shot_type = 0;

                    max_power_group_score = getPower_forehand_score();
                    max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                    max_power_group_speed = power_forehand_average_speed;
                    max_power_group_shot_type = 0;


                    min_consistency_group_score = getConsistency_forehand_score();
                    min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                    min_consistency_group_percent = consistency_forehand_scale;
                    min_consistency_group_shot_type = 0;

                    min_power_group_score = getPower_forehand_score();
                    min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                    min_power_group_speed = power_forehand_average_speed;
                    min_power_group_shot_type = 0;
                }
                // Backhand wins only with strictly more swings than the current leader. For
                // example, serve 3, forehand 8 and backhand 8 keep forehand. When all counts are 0
                // nothing here is assigned.
                if(backhand_swings > maxValue) {
                    max_consistency_group_score = getConsistency_backhand_score();
                    max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                    max_consistency_group_percent = consistency_backhand_scale;
                    max_consistency_group_shot_type = 1;

                    max_power_group_score = getPower_backhand_score();
                    max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                    max_power_group_speed = power_backhand_average_speed;
                    max_power_group_shot_type = 1;


                    min_consistency_group_score = getConsistency_backhand_score();
                    min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                    min_consistency_group_percent = consistency_backhand_scale;
                    min_consistency_group_shot_type = 1;

                    min_power_group_score = getPower_backhand_score();
                    min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                    min_power_group_speed = power_backhand_average_speed;
                    min_power_group_shot_type = 1;
                }

            }//部分

            else{
                /**部分组击球数足够，只比较足够的组*/
                min_consistency_group_score = 101;
                // Mixed case: as in the all-qualify branch, the 101 sentinel means the first
                // qualifying group sets the minimum.
                min_power_group_score = 101;

                // A qualifying serve seeds both maximum and minimum outright, and qualifying sides
                // must then beat it strictly.
                if(serve_size >= 5) {
                    {
                        max_consistency_group_score = getConsistency_serve_score();
                        max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                        max_consistency_group_percent = consistency_serve_scale;

                        max_power_group_score = getPower_serve_score();
                        max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                        max_power_group_speed = power_serve_average_speed;


                        min_consistency_group_score = getConsistency_serve_score();
                        min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                        min_consistency_group_percent = consistency_serve_scale;

                        min_power_group_score = getPower_serve_score();
                        min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_10);
                        min_power_group_speed = power_serve_average_speed;

                        max_consistency_group_shot_type = 3;
                        max_power_group_shot_type = 3;
                        min_consistency_group_shot_type = 3;
                        min_power_group_shot_type = 3;
                    }
                }

                // Forehand competes only with at least 10 swings. For example, serve 2, forehand
                // 15 and backhand 12 compare just forehand and backhand.
                if(forehand_swings >= 10) {

                    double percentServe = getConsistency_forehand_score();
                    if (percentServe > max_consistency_group_score) {
                        max_consistency_group_score = getConsistency_forehand_score();
                        max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                        max_consistency_group_percent = consistency_forehand_scale;
                        max_consistency_group_shot_type = 0;
                    }

                    percent = getPower_forehand_score();
                    if (percent > max_power_group_score) {
                        max_power_group_score = getPower_forehand_score();
                        max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                        max_power_group_speed = power_forehand_average_speed;
                        max_power_group_shot_type = 0;
                    }

                    percent = getConsistency_forehand_score();
                    if (percent < min_consistency_group_score) {
                        min_consistency_group_score = getConsistency_forehand_score();
                        min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                        min_consistency_group_percent = consistency_forehand_scale;
                        min_consistency_group_shot_type = 0;
                    }

                    percent = getPower_forehand_score();
                    if (percent < min_power_group_score) {
                        min_power_group_score = getPower_forehand_score();
                        min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_9);
                        min_power_group_speed = power_forehand_average_speed;
                        min_power_group_shot_type = 0;
                    }
                }
                // Backhand is checked last, so it replaces an earlier group only when its score is
                // strictly higher or strictly lower.
                if(backhand_swings >= 10) {

                    double percentServe = getConsistency_backhand_score();
                    if (percentServe > max_consistency_group_score) {
                        max_consistency_group_score = getConsistency_backhand_score();
                        max_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                        max_consistency_group_percent = consistency_backhand_scale;
                        max_consistency_group_shot_type = 1;
                    }

                    percent = getPower_backhand_score();
                    if (percent > max_power_group_score) {
                        max_power_group_score = getPower_backhand_score();
                        max_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                        max_power_group_speed = power_backhand_average_speed;
                        max_power_group_shot_type = 1;
                    }


                    percent = getConsistency_backhand_score();
                    if (percent < min_consistency_group_score) {
                        min_consistency_group_score = getConsistency_backhand_score();
                        min_consistency_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                        min_consistency_group_percent = consistency_backhand_scale;
                        min_consistency_group_shot_type = 1;
                    }

                    percent = getPower_backhand_score();
                    if (percent < min_power_group_score) {
                        min_power_group_score = getPower_backhand_score();
                        min_power_group_type_string = AppContext.getAppContext().getString(R.string.str70_8);
                        min_power_group_speed = power_backhand_average_speed;
                        min_power_group_shot_type = 1;
                    }
                }
            }


        }

        /**稳定度最大子项*/
        if(serve_size > 0 && getConsistency_serve_score() > max_consistency_child_score){

            // Best consistency kind: only kinds with swings compete, starting from the field's
            // current value. A kind scoring 0 therefore never wins on a fresh object.
            max_consistency_child_score = getConsistency_serve_score();
            max_consistency_child_percent = consistency_serve_scale;
            // Relative gap from the lifetime fraction. For example, 0.36 against 0.30 gives 0.2. A
            // 0 lifetime fraction leaves the previous gap in place.
            if(life_time_consistency_serve_scale != 0)
                max_consistency_child_avg_percent = (consistency_serve_scale - life_time_consistency_serve_scale) / life_time_consistency_serve_scale;

            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_10);

            max_consistency_shot_type = 3;
            // Points at the shared serve hit-point array rather than a copy.
            max_consistency_hit_point = serve_jsonArray;
        }

        // Order of tests is serve, then forehand flat, topspin and slice, then backhand flat,
        // topspin and slice. With strict comparisons, a tie keeps the earlier kind.
        if(forehand_flat_size > 0 && getConsistency_forehand_flat_score() > max_consistency_child_score) {
            max_consistency_child_score = getConsistency_forehand_flat_score();
            // Kind labels join the side resource and the kind resource with a space. Flat uses
            // str70_13, topspin str70_14 and slice str70_12.
            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_13);
            max_consistency_child_percent = consistency_forehand_flat_scale;
            if(lifetimeForehandFlatConsistency != 0)
                max_consistency_child_avg_percent = (consistency_forehand_flat_scale - lifetimeForehandFlatConsistency) / lifetimeForehandFlatConsistency;

            max_consistency_shot_type = 0;
            max_consistency_hit_point = forehand_flat_jsonArray;
        }
        // Forehand topspin challenger. It also switches the hit points to the topspin array when
        // it wins.
        if(forehand_topspin_size > 0 && getConsistency_forehand_topspin_score() > max_consistency_child_score) {
            max_consistency_child_score = getConsistency_forehand_topspin_score();

            max_consistency_child_percent = consistency_forehand_topspin_scale;
            if(lifetimeForehandTopspinConsistency != 0)
                max_consistency_child_avg_percent = (consistency_forehand_topspin_scale - lifetimeForehandTopspinConsistency) / lifetimeForehandTopspinConsistency;

            max_consistency_shot_type = 0;
            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_14);
            max_consistency_hit_point = forehand_topspin_jsonArray;
        }
        // Forehand slice challenger, paired with resource str70_12.
        if(forehand_slice_size > 0 && getConsistency_forehand_slice_score() > max_consistency_child_score) {
            max_consistency_child_score = getConsistency_forehand_slice_score();
            max_consistency_child_percent = consistency_forehand_slice_scale;
            if(lifetimeForehandSliceConsistency != 0)
                max_consistency_child_avg_percent = (consistency_forehand_slice_scale - lifetimeForehandSliceConsistency) / lifetimeForehandSliceConsistency;
            max_consistency_shot_type = 0;
            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            max_consistency_hit_point = forehand_slice_jsonArray;
        }
        // Backhand kinds take shot type 1 and the backhand label resource str70_8.
        if(backhand_flat_size > 0 && getConsistency_backhand_flat_score() > max_consistency_child_score) {
            max_consistency_child_score = getConsistency_backhand_flat_score();
            max_consistency_child_percent = consistency_backhand_flat_scale;
            if(lifetimeBackhandFlatConsistency != 0)
                max_consistency_child_avg_percent = (consistency_backhand_flat_scale-lifetimeBackhandFlatConsistency) / lifetimeBackhandFlatConsistency;

            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_13);
            max_consistency_shot_type = 1;
            max_consistency_hit_point = backhand_flat_jsonArray;
        }
        if(backhand_topspin_size > 0 && getConsistency_backhand_topspin_score() > max_consistency_child_score) {
            max_consistency_child_score = getConsistency_backhand_topspin_score();
            max_consistency_child_percent = consistency_backhand_topspin_scale;
            if(lifetimeBackhandTopspinConsistency != 0)
                max_consistency_child_avg_percent = (consistency_backhand_topspin_scale-lifetimeBackhandTopspinConsistency) / lifetimeBackhandTopspinConsistency;

            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_14);
            max_consistency_shot_type = 1;
            max_consistency_hit_point = backhand_topspin_jsonArray;
        }
        if(backhand_slice_size > 0 && getConsistency_backhand_slice_score() > max_consistency_child_score) {
            max_consistency_child_score = getConsistency_backhand_slice_score();
            max_consistency_child_percent = consistency_backhand_slice_scale;
            if(lifetimeBackhandSliceConsistency != 0)
                max_consistency_child_avg_percent = (consistency_backhand_slice_scale-lifetimeBackhandSliceConsistency) / lifetimeBackhandSliceConsistency;

            max_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            max_consistency_shot_type = 1;
            max_consistency_hit_point = backhand_slice_jsonArray;
        }

        /**稳定度最小子项*/
        min_consistency_child_score = 101;
        // Worst consistency kind. Its score was set to 101 just before, so the first kind with
        // swings always takes it, and later kinds need a strictly lower score.
        if(serve_size > 0 && getConsistency_serve_score() < min_consistency_child_score){

            min_consistency_child_score = getConsistency_serve_score();

            min_consistency_child_percent = consistency_serve_scale;
            // Same relative-gap formula as the best pick. It is skipped when the lifetime serve
            // fraction is 0.
            if(life_time_consistency_serve_scale != 0)
                min_consistency_child_avg_percent = (consistency_serve_scale-life_time_consistency_serve_scale) / life_time_consistency_serve_scale;

            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_10);
            min_consistency_shot_type = 3;
            min_consistency_hit_point = serve_jsonArray;

        }
        // Forehand flat is the first challenger after serve for the lowest score.
        if(forehand_flat_size > 0 && getConsistency_forehand_flat_score() < min_consistency_child_score) {
            min_consistency_child_score = getConsistency_forehand_flat_score();
            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_13);

            min_consistency_child_percent = consistency_forehand_flat_scale;
            if(lifetimeForehandFlatConsistency != 0)
                min_consistency_child_avg_percent = (consistency_forehand_flat_scale-lifetimeForehandFlatConsistency) / lifetimeForehandFlatConsistency;

            min_consistency_shot_type = 0;
            min_consistency_hit_point = forehand_flat_jsonArray;

        }
        if(forehand_topspin_size > 0 && getConsistency_forehand_topspin_score() < min_consistency_child_score) {
            min_consistency_child_score = getConsistency_forehand_topspin_score();

            min_consistency_child_percent = consistency_forehand_topspin_scale;
            if(lifetimeForehandTopspinConsistency != 0)
                min_consistency_child_avg_percent = (consistency_forehand_topspin_scale-lifetimeForehandTopspinConsistency) / lifetimeForehandTopspinConsistency;

            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_14);
            min_consistency_hit_point = forehand_topspin_jsonArray;

            min_consistency_shot_type = 0;
        }
        if(forehand_slice_size > 0 && getConsistency_forehand_slice_score() < min_consistency_child_score) {
            min_consistency_child_score = getConsistency_forehand_slice_score();
            min_consistency_child_percent = consistency_forehand_slice_scale;
            if(lifetimeForehandSliceConsistency != 0)
                min_consistency_child_avg_percent = (consistency_forehand_slice_scale-lifetimeForehandSliceConsistency) / lifetimeForehandSliceConsistency;

            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            min_consistency_hit_point = forehand_slice_jsonArray;

            min_consistency_shot_type = 0;
        }
        // Backhand challengers run last, so they replace an earlier pick only when strictly lower.
        if(backhand_flat_size > 0 && getConsistency_backhand_flat_score() < min_consistency_child_score) {
            min_consistency_child_score = getConsistency_backhand_flat_score();
            min_consistency_child_percent = consistency_backhand_flat_scale;
            if(lifetimeBackhandFlatConsistency != 0)
                min_consistency_child_avg_percent = (consistency_backhand_flat_scale-lifetimeBackhandFlatConsistency) / lifetimeBackhandFlatConsistency;

            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_13);
            min_consistency_shot_type = 1;
            min_consistency_hit_point = backhand_flat_jsonArray;
        }
        if(backhand_topspin_size > 0 && getConsistency_backhand_topspin_score() < min_consistency_child_score) {
            min_consistency_child_score = getConsistency_backhand_topspin_score();
            min_consistency_child_percent = consistency_backhand_topspin_scale;
            if(lifetimeBackhandTopspinConsistency != 0)
                min_consistency_child_avg_percent = (consistency_backhand_topspin_scale-lifetimeBackhandTopspinConsistency) / lifetimeBackhandTopspinConsistency;

            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_14);
            min_consistency_shot_type = 1;
            min_consistency_hit_point = backhand_topspin_jsonArray;

        }
        if(backhand_slice_size > 0 && getConsistency_backhand_slice_score() < min_consistency_child_score) {
            min_consistency_child_score = getConsistency_backhand_slice_score();
            min_consistency_child_percent = consistency_backhand_slice_scale;
            if(lifetimeBackhandSliceConsistency != 0)
                min_consistency_child_avg_percent = (consistency_backhand_slice_scale-lifetimeBackhandSliceConsistency) / lifetimeBackhandSliceConsistency;
            min_consistency_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            min_consistency_shot_type = 1;
            min_consistency_hit_point = backhand_slice_jsonArray;

        }

        /**力量最大子项*/
        if(serve_size > 0 && getPower_serve_score() > max_power_child_score){
            // Best power kind: it starts from the field's current value and considers only kinds
            // with swings.
            max_power_child_score = getPower_serve_score();

            if(lifetime_server_speed != 0) {
                // Relative serve speed change. For example, a session average of 110 against a
                // lifetime average of 100 gives 0.1.
                max_power_child_percent = (sessionReportData.getSession().getSwings().getServe().getServe_average_speed() - lifetime_server_speed) / lifetime_server_speed;
            }

            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_10);

            max_power_shot_type = 3;
            // The displayed speed is the session serve average, the same value scored above.
            max_power_child_speed = sessionReportData.getSession().getSwings().getServe().getServe_average_speed();
        }
        // The forehand flat challenger uses its lifetime flat speed as the baseline for the
        // relative change.
        if(forehand_flat_size > 0 && getPower_forehand_flat_score() > max_power_child_score) {
            max_power_child_score = getPower_forehand_flat_score();

            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_13);

            max_power_shot_type = 0;
            if(lifetimeForehandFlatSpeed != 0) {
                max_power_child_percent = (sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed() - lifetimeForehandFlatSpeed) / lifetimeForehandFlatSpeed ;
            }
            max_power_child_speed = sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed();

        }
        if(forehand_topspin_size > 0 && getPower_forehand_topspin_score() > max_power_child_score) {
            max_power_child_score = getPower_forehand_topspin_score();
            if(lifetimeForehandTopspinSpeed != 0) {
                max_power_child_percent = (sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed() - lifetimeForehandTopspinSpeed) / lifetimeForehandTopspinSpeed;
            }
            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_14);

            max_power_shot_type = 0;
            max_power_child_speed =  sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed();

        }
        if(forehand_slice_size > 0 && getPower_forehand_slice_score() > max_power_child_score) {
            max_power_child_score = getPower_forehand_slice_score();
            if(lifetimeForehandSliceSpeed != 0) {
                max_power_child_percent = (sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed() - lifetimeForehandSliceSpeed) / lifetimeForehandSliceSpeed;
            }
            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            max_power_shot_type = 0;
            max_power_child_speed =  sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed();

        }
        // Backhand flat challenger, using the backhand label resource and shot type 1.
        if(backhand_flat_size > 0 && getPower_backhand_flat_score() > max_power_child_score) {
            max_power_child_score = getPower_backhand_flat_score();
            if(lifetimeBackhandFlatSpeed != 0){
                max_power_child_percent = (sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed() - lifetimeBackhandFlatSpeed) / lifetimeBackhandFlatSpeed;
            }
            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_13);
            max_power_shot_type = 1;
            max_power_child_speed =  sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed();

        }
        if(backhand_topspin_size > 0 && getPower_backhand_topspin_score() > max_power_child_score) {
            max_power_child_score = getPower_backhand_topspin_score();
            if(lifetimeBackhandTopspinSpeed != 0){
                max_power_child_percent = (sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed() - lifetimeBackhandTopspinSpeed)  / lifetimeBackhandTopspinSpeed;
            }
            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_14);
            max_power_shot_type = 1;
            max_power_child_speed =  sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed();

        }
        if(backhand_slice_size > 0 && getPower_backhand_slice_score() > max_power_child_score) {
            max_power_child_score = getPower_backhand_slice_score();
            if(lifetimeBackhandSliceSpeed != 0){
                max_power_child_percent = (sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed() - lifetimeBackhandSliceSpeed) / lifetimeBackhandSliceSpeed;
            }
            max_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            max_power_shot_type = 1;
            max_power_child_speed =  sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed();

        }

        /**力量最小子项*/
        min_power_child_score = 101;
        // Worst power kind. Its score was set to 101 just before, so the first kind with swings
        // sets it, and later kinds must score strictly lower.
        if(serve_size > 0 && getPower_serve_score() < min_power_child_score){
            min_power_child_score = getPower_serve_score();

            if(lifetime_server_speed != 0) {
                min_power_child_percent = (sessionReportData.getSession().getSwings().getServe().getServe_average_speed() - lifetime_server_speed) / lifetime_server_speed;
            }


            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_10);

            min_power_shot_type = 3;
            min_power_child_speed = sessionReportData.getSession().getSwings().getServe().getServe_average_speed();


        }
        // The forehand flat relative change is updated only when its lifetime flat speed is
        // non-zero.
        if(forehand_flat_size > 0 && getPower_forehand_flat_score() < min_power_child_score) {
            min_power_child_score = getPower_forehand_flat_score();
            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_13);

            min_power_shot_type = 0;
            if(lifetimeForehandFlatSpeed != 0) {
                min_power_child_percent = (sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed() - lifetimeForehandFlatSpeed) / lifetimeForehandFlatSpeed ;
            }           min_power_child_speed =  sessionReportData.getSession().getSwings().getForehand().getFlat_average_speed();


        }
        if(forehand_topspin_size > 0 && getPower_forehand_topspin_score() < min_power_child_score) {
            min_power_child_score = getPower_forehand_topspin_score();
            if(lifetimeForehandTopspinSpeed != 0) {
                min_power_child_percent = (sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed() - lifetimeForehandTopspinSpeed) / lifetimeForehandTopspinSpeed;
            }
            min_power_shot_type = 0;
            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_14);
            min_power_child_speed = sessionReportData.getSession().getSwings().getForehand().getTopspin_average_speed();

        }
        // Forehand slice challenger for the weakest power kind.
        if(forehand_slice_size > 0 && getPower_forehand_slice_score() < min_power_child_score) {
            min_power_child_score = getPower_forehand_slice_score();
            if(lifetimeForehandSliceSpeed != 0) {
                min_power_child_percent = (sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed() - lifetimeForehandSliceSpeed) / lifetimeForehandSliceSpeed;
            }
            min_power_shot_type = 0;
            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_9) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            min_power_child_speed = sessionReportData.getSession().getSwings().getForehand().getSlice_average_speed();

        }
        if(backhand_flat_size > 0 && getPower_backhand_flat_score() < min_power_child_score) {
            min_power_child_score = getPower_backhand_flat_score();
            if(lifetimeBackhandFlatSpeed != 0){
                min_power_child_percent = (sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed() - lifetimeBackhandFlatSpeed) / lifetimeBackhandFlatSpeed;
            }
            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_13);

            min_power_shot_type = 1;
            min_power_child_speed = sessionReportData.getSession().getSwings().getBackhand().getFlat_average_speed();


        }
        if(backhand_topspin_size > 0 && getPower_backhand_topspin_score() < min_power_child_score) {
            min_power_child_score = getPower_backhand_topspin_score();
            if(lifetimeBackhandTopspinSpeed != 0){
                min_power_child_percent = (sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed() - lifetimeBackhandTopspinSpeed)  / lifetimeBackhandTopspinSpeed;
            }
            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_14);

            min_power_shot_type = 1;
            min_power_child_speed = sessionReportData.getSession().getSwings().getBackhand().getTopspin_average_speed();


        }
        // Backhand slice is tested last. Its label pairs resources str70_8 and str70_12.
        if(backhand_slice_size > 0 && getPower_backhand_slice_score() < min_power_child_score) {
            min_power_child_score = getPower_backhand_slice_score();
            if(lifetimeBackhandSliceSpeed != 0){
                min_power_child_percent = (sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed() - lifetimeBackhandSliceSpeed) / lifetimeBackhandSliceSpeed;
            }
            min_power_child_type_string = AppContext.getAppContext().getString(R.string.str70_8) + " " + AppContext.getAppContext().getString(R.string.str70_12);
            min_power_shot_type = 1;
            min_power_child_speed = sessionReportData.getSession().getSwings().getBackhand().getSlice_average_speed();

        }
    }


}
