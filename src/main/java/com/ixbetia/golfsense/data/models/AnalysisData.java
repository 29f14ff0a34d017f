/*
 * Holds swing metrics in two shapes: single-swing values, and per-swing series arrays with each
 * series' highest, lowest and average value. All of them are reached through plain getters and
 * setters. initAnalyzeBarData is the path that fills the series: it loads a user's swings through
 * DatabaseManager and turns each row into one entry per series. It then derives the three summary
 * values of each series with the average, maximum and minimum helpers. queryScoreSwing reads
 * scores straight from the swings content provider instead and returns a bare int array rather
 * than an AnalysisData. The single-swing fields are filled only by callers through their setters.
 */
package com.ixbetia.golfsense.data.models;

import android.database.Cursor;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AnalysisData {
    private static final String TAG = AnalysisData.class.getSimpleName();

    /**
     * This and the next five hip-rotation extremes and averages are written only through their
     * setters; initAnalyzeBarData never touches them, so they read 0 on an instance it builds.
     */
    private double max_backswingHipRotation;

    private double min_backswingHipRotation;

    private double max_dowswingHipRotation;

    private double min_dowswingHipRotation;

    private double avg_backswingHipRotation;

    private double avg_downswingHipRotation;

    // score data
    private double avg_swingScore;

    /**
     * Like avg_swingScore above, the two duration averages are set only from outside;
     * initAnalyzeBarData does not fill them.
     */
    private double avg_backswingDuration;

    private double avg_downswingDuration;

    /**
     * Plain integer tags that default to 0 until a setter runs; nothing in this class reads them
     * besides their getters.
     */
    private int clubType_01;

    private int featureTypeIndex;

    // swing ID
    private String swingID;

    // Club Head
    private double clubheadMaxSpeed; // 最大速度

    /**
     * Single-swing value, separate from the impactSpeedData series that initAnalyzeBarData fills
     * from every swing.
     */
    private double clubheadImpactSpeed; // Club Head撞击速度

    /**
     * Held by reference: the setter stores the caller's array as is and the getter hands back that
     * same array, so edits on either side show through.
     */
    private double[] clubheadSpeeds;

    // 手速数据
    private double handMaxSpeed;

    private double handImpactSpeed;

    private double[] handSpeeds;

    /**
     * The single-swing values from here down to swing_score are set only by callers;
     * initAnalyzeBarData builds series instead and leaves all of them at 0.
     */
    private double backswingDuration; // 后摆动时长

    private double downswingDuration; // 下摆动时长

    /**
     * A single stored ratio; the tempoData series is instead computed per swing inside
     * initAnalyzeBarData.
     */
    private double tempoRatio; // 节奏比例

    private double backswingHipRotation;

    private double downswingHipRotation;

    private double backswingPosition; // 摆点位置

    private double planeComparison;

    private double handPlaneComparison;

    private double wristReleaseSpeed; // 手腕释放速度

    /**
     * An int, whereas the score series is a double array whose entries hold int-truncated values.
     */
    private int swing_score;

    // score data
    private double[] score;

    /**
     * The three score summaries are ints cast from the double helpers, so a fractional average is
     * cut toward zero: scores 80 and 85 average 82.5 and are stored as 82.
     */
    private int maxScore;

    private int minScore;

    private int avgScore;

    // backswing hip rotation hip
    private double[] backSwingHipData;

    /**
     * initAnalyzeBarData sets the backswing hip series to all zeros but never sets this or the
     * next two summary fields, so they stay 0 on a new instance.
     */
    private double maxBackSwingHipData;

    private double minBackSwingHipData;

    private double avgBackSwingHipData;

    // down swing hip rotation data
    private double[] downSwingHipData;

    /**
     * As with the backswing hip summaries, these are not set by initAnalyzeBarData and stay 0.
     */
    private double maxDownSwingHipData;

    private double minDownSwingHipData;

    private double avgDownSwingHipData;

    // tempo data
    private double[] tempoData;

    /**
     * Filled from the per-swing tempo ratios; for tempos {3.0, 2.0, 2.5} they become 3.0, 2.0 and
     * 2.5.
     */
    private double maxTempoData;

    private double minTempoData;

    private double avgTempoData;

    // apex data
    private double[] apexData;

    private double maxApexData;

    private double minApexData;

    private double avgApexData;

    // plane amount data
    double[] analyzePlaneData;

    /**
     * Summaries of analyzePlaneData, which, unlike its neighbours, is package-private and so is
     * also readable directly by same-package code.
     */
    private double maxPlaneData;

    private double minPlaneData;

    private double avgPlaneData;

    // hand plane data
    private double maxHandPlaneData;

    private double minHandPlaneData;

    private double avgHandPlaneData;

    /**
     * Package-private like analyzePlaneData; set by initAnalyzeBarData from each swing alongside
     * the three hand-plane summaries above.
     */
    double[] analyzeHandPlaneData;

    // club head impact speed
    double[] impactSpeedData;

    /**
     * Summaries of impactSpeedData, derived together with it in initAnalyzeBarData.
     */
    private double maxImpactSpeedData;

    private double minImpactSpeedData;

    private double avgImpactSpeedData;

    // hand speed data
    double[] handSpeedData;

    /**
     * Summaries of handSpeedData, derived together with it in initAnalyzeBarData.
     */
    private double maxHandSpeedData;

    private double minHandSpeedData;

    private double avgHandSpeedData;

    public double getMax_backswingHipRotation() {
        return max_backswingHipRotation;
    }

    public void setMax_backswingHipRotation(double max_backswingHipRotation) {
        this.max_backswingHipRotation = max_backswingHipRotation;
    }

    public double getMin_backswingHipRotation() {
        return min_backswingHipRotation;
    }

    public void setMin_backswingHipRotation(double min_backswingHipRotation) {
        this.min_backswingHipRotation = min_backswingHipRotation;
    }

    public double getMax_dowswingHipRotation() {
        return max_dowswingHipRotation;
    }

    public void setMax_dowswingHipRotation(double max_dowswingHipRotation) {
        this.max_dowswingHipRotation = max_dowswingHipRotation;
    }

    public double getMin_dowswingHipRotation() {
        return min_dowswingHipRotation;
    }

    public void setMin_dowswingHipRotation(double min_dowswingHipRotation) {
        this.min_dowswingHipRotation = min_dowswingHipRotation;
    }

    public double getAvg_backswingHipRotation() {
        return avg_backswingHipRotation;
    }

    public void setAvg_backswingHipRotation(double avg_backswingHipRotation) {
        this.avg_backswingHipRotation = avg_backswingHipRotation;
    }

    public double getAvg_downswingHipRotation() {
        return avg_downswingHipRotation;
    }

    public void setAvg_downswingHipRotation(double avg_downswingHipRotation) {
        this.avg_downswingHipRotation = avg_downswingHipRotation;
    }

    public double getAvg_swingScore() {
        return avg_swingScore;
    }

    public void setAvg_swingScore(double avg_swingScore) {
        this.avg_swingScore = avg_swingScore;
    }

    public double getAvg_backswingDuration() {
        return avg_backswingDuration;
    }

    public void setAvg_backswingDuration(double avg_backswingDuration) {
        this.avg_backswingDuration = avg_backswingDuration;
    }

    public double getAvg_downswingDuration() {
        return avg_downswingDuration;
    }

    public void setAvg_downswingDuration(double avg_downswingDuration) {
        this.avg_downswingDuration = avg_downswingDuration;
    }

    public int getFeatureTypeIndex() {
        return featureTypeIndex;
    }

    public void setFeatureTypeIndex(int featureTypeIndex) {
        this.featureTypeIndex = featureTypeIndex;
    }

    public int getClubType_01() {
        return clubType_01;
    }

    public void setClubType_01(int clubType_01) {
        this.clubType_01 = clubType_01;
    }

    /**
     * Leaves every number at 0 and every array at null, so series getters return null until a
     * setter or initAnalyzeBarData fills them.
     */
    public AnalysisData() {
    }

    /**
     * Reachable only from inside this class; it sets just the id and leaves every metric at its
     * default.
     */
    private AnalysisData(String swingId) {
        setSwingID(swingId);
    }

    public String getSwingID() {
        return swingID;
    }

    public void setSwingID(String swingID) {
        this.swingID = swingID;
    }

    public double getClubheadMaxSpeed() {
        return clubheadMaxSpeed;
    }

    public void setClubheadMaxSpeed(double clubheadMaxSpeed) {
        this.clubheadMaxSpeed = clubheadMaxSpeed;
    }

    public double getClubheadImpactSpeed() {
        return clubheadImpactSpeed;
    }

    public void setClubheadImpactSpeed(double clubheadImpactSpeed) {
        this.clubheadImpactSpeed = clubheadImpactSpeed;
    }

    public double[] getClubheadSpeeds() {
        return clubheadSpeeds;
    }

    /**
     * Stores the given array itself, so the caller should not reuse it for other data afterwards.
     */
    public void setClubheadSpeeds(double[] clubheadSpeeds) {
        this.clubheadSpeeds = clubheadSpeeds;
    }

    public double getHandMaxSpeed() {
        return handMaxSpeed;
    }

    public void setHandMaxSpeed(double handMaxSpeed) {
        this.handMaxSpeed = handMaxSpeed;
    }

    public double getHandImpactSpeed() {
        return handImpactSpeed;
    }

    public void setHandImpactSpeed(double handImpactSpeed) {
        this.handImpactSpeed = handImpactSpeed;
    }

    public double[] getHandSpeeds() {
        return handSpeeds;
    }

    public void setHandSpeeds(double[] handSpeeds) {
        this.handSpeeds = handSpeeds;
    }

    public double getBackswingDuration() {
        return backswingDuration;
    }

    public void setBackswingDuration(double backswingDuration) {
        this.backswingDuration = backswingDuration;
    }

    public double getDownswingDuration() {
        return downswingDuration;
    }

    public void setDownswingDuration(double downswingDuration) {
        this.downswingDuration = downswingDuration;
    }

    public double getTempoRatio() {
        return tempoRatio;
    }

    public void setTempoRatio(double tempoRatio) {
        this.tempoRatio = tempoRatio;
    }

    public double getBackswingHipRotation() {
        return backswingHipRotation;
    }

    public void setBackswingHipRotation(double backswingHipRotation) {
        this.backswingHipRotation = backswingHipRotation;
    }

    public double getDownswingHipRotation() {
        return downswingHipRotation;
    }

    public void setDownswingHipRotation(double downswingHipRotation) {
        this.downswingHipRotation = downswingHipRotation;
    }

    public double getBackswingPosition() {
        return backswingPosition;
    }

    public void setBackswingPosition(double backswingPosition) {
        this.backswingPosition = backswingPosition;
    }

    public double getPlaneComparison() {
        return planeComparison;
    }

    public void setPlaneComparison(double planeComparison) {
        this.planeComparison = planeComparison;
    }

    public double getHandPlaneComparison() {
        return handPlaneComparison;
    }

    public void setHandPlaneComparison(double handPlaneComparison) {
        this.handPlaneComparison = handPlaneComparison;
    }

    public double getWristReleaseSpeed() {
        return wristReleaseSpeed;
    }

    public void setWristReleaseSpeed(double wristReleaseSpeed) {
        this.wristReleaseSpeed = wristReleaseSpeed;
    }

    public int getSwing_score() {
        return swing_score;
    }

    public void setSwing_score(int swing_score) {
        this.swing_score = swing_score;
    }

    public static AnalysisData initialize(String swingId) {
        return null;
    }

    public double[] getScore() {
        return score;
    }

    public void setScore(double[] score) {
        this.score = score;
    }

    public double[] getBackSwingHipData() {
        return backSwingHipData;
    }

    public void setBackSwingHipData(double[] backSwingHipData) {
        this.backSwingHipData = backSwingHipData;
    }

    public double[] getDownSwingHipData() {
        return downSwingHipData;
    }

    public void setDownSwingHipData(double[] downSwingHipData) {
        this.downSwingHipData = downSwingHipData;
    }

    public double[] getTempoData() {
        return tempoData;
    }

    public void setTempoData(double[] tempoData) {
        this.tempoData = tempoData;
    }

    public double[] getApexData() {
        return apexData;
    }

    public void setApexData(double[] apexData) {
        this.apexData = apexData;
    }

    public double[] getImpactSpeedData() {
        return impactSpeedData;
    }

    public void setImpactSpeedData(double[] impactSpeedData) {
        this.impactSpeedData = impactSpeedData;
    }

    public double[] getHandSpeedData() {
        return handSpeedData;
    }

    public void setHandSpeedData(double[] handSpeedData) {
        this.handSpeedData = handSpeedData;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public double getMaxBackSwingHipData() {
        return maxBackSwingHipData;
    }

    public void setMaxBackSwingHipData(double maxBackSwingHipData) {
        this.maxBackSwingHipData = maxBackSwingHipData;
    }

    public double getMinBackSwingHipData() {
        return minBackSwingHipData;
    }

    public void setMinBackSwingHipData(double minBackSwingHipData) {
        this.minBackSwingHipData = minBackSwingHipData;
    }

    public double getMaxDownSwingHipData() {
        return maxDownSwingHipData;
    }

    public void setMaxDownSwingHipData(double maxDownSwingHipData) {
        this.maxDownSwingHipData = maxDownSwingHipData;
    }

    public double getMinDownSwingHipData() {
        return minDownSwingHipData;
    }

    public void setMinDownSwingHipData(double minDownSwingHipData) {
        this.minDownSwingHipData = minDownSwingHipData;
    }

    public double getMaxTempoData() {
        return maxTempoData;
    }

    public void setMaxTempoData(double maxTempoData) {
        this.maxTempoData = maxTempoData;
    }

    public double getMinTempoData() {
        return minTempoData;
    }

    public void setMinTempoData(double minTempoData) {
        this.minTempoData = minTempoData;
    }

    public double getMaxApexData() {
        return maxApexData;
    }

    public void setMaxApexData(double maxApexData) {
        this.maxApexData = maxApexData;
    }

    public double getMinApexData() {
        return minApexData;
    }

    public void setMinApexData(double minApexData) {
        this.minApexData = minApexData;
    }

    public double[] getAnalyzePlaneData() {
        return analyzePlaneData;
    }

    public void setAnalyzePlaneData(double[] analyzePlaneData) {
        this.analyzePlaneData = analyzePlaneData;
    }

    public double getMaxPlaneData() {
        return maxPlaneData;
    }

    public void setMaxPlaneData(double maxPlaneData) {
        this.maxPlaneData = maxPlaneData;
    }

    public double getMinPlaneData() {
        return minPlaneData;
    }

    public void setMinPlaneData(double minPlaneData) {
        this.minPlaneData = minPlaneData;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public double getAvgBackSwingHipData() {
        return avgBackSwingHipData;
    }

    public void setAvgBackSwingHipData(double avgBackSwingHipData) {
        this.avgBackSwingHipData = avgBackSwingHipData;
    }

    public double getAvgDownSwingHipData() {
        return avgDownSwingHipData;
    }

    public void setAvgDownSwingHipData(double avgDownSwingHipData) {
        this.avgDownSwingHipData = avgDownSwingHipData;
    }

    public double getAvgTempoData() {
        return avgTempoData;
    }

    public void setAvgTempoData(double avgTempoData) {
        this.avgTempoData = avgTempoData;
    }

    public double getAvgApexData() {
        return avgApexData;
    }

    public void setAvgApexData(double avgApexData) {
        this.avgApexData = avgApexData;
    }

    public double getAvgPlaneData() {
        return avgPlaneData;
    }

    public void setAvgPlaneData(double avgPlaneData) {
        this.avgPlaneData = avgPlaneData;
    }

    public double getMaxHandPlaneData() {
        return maxHandPlaneData;
    }

    public void setMaxHandPlaneData(double maxHandPlaneData) {
        this.maxHandPlaneData = maxHandPlaneData;
    }

    public double getAvgHandPlaneData() {
        return avgHandPlaneData;
    }

    public void setAvgHandPlaneData(double avgHandPlaneData) {
        this.avgHandPlaneData = avgHandPlaneData;
    }

    public double getMinHandPlaneData() {
        return minHandPlaneData;
    }

    public void setMinHandPlaneData(double minHandPlaneData) {
        this.minHandPlaneData = minHandPlaneData;
    }

    public double[] getAnalyzeHandPlaneData() {
        return analyzeHandPlaneData;
    }

    public void setAnalyzeHandPlaneData(double[] analyzeHandPlaneData) {
        this.analyzeHandPlaneData = analyzeHandPlaneData;
    }

    public double getMaxImpactSpeedData() {
        return maxImpactSpeedData;
    }

    public void setMaxImpactSpeedData(double maxImpactSpeedData) {
        this.maxImpactSpeedData = maxImpactSpeedData;
    }

    public double getMinImpactSpeedData() {
        return minImpactSpeedData;
    }

    public void setMinImpactSpeedData(double minImpactSpeedData) {
        this.minImpactSpeedData = minImpactSpeedData;
    }

    public double getAvgImpactSpeedData() {
        return avgImpactSpeedData;
    }

    public void setAvgImpactSpeedData(double avgImpactSpeedData) {
        this.avgImpactSpeedData = avgImpactSpeedData;
    }

    public double getMaxHandSpeedData() {
        return maxHandSpeedData;
    }

    public void setMaxHandSpeedData(double maxHandSpeedData) {
        this.maxHandSpeedData = maxHandSpeedData;
    }

    public double getMinHandSpeedData() {
        return minHandSpeedData;
    }

    public void setMinHandSpeedData(double minHandSpeedData) {
        this.minHandSpeedData = minHandSpeedData;
    }

    public double getAvgHandSpeedData() {
        return avgHandSpeedData;
    }

    public void setAvgHandSpeedData(double avgHandSpeedData) {
        this.avgHandSpeedData = avgHandSpeedData;
    }

    /**
     * Builds the bar chart series of every metric from the swings of the user whose id is passed
     * (the callers pass the current user's id), oldest first, each with its highest, lowest and
     * average value; an empty series has 0 for all three. The golf-era metrics are read as in
     * LabReportsData: tempo is backswing_time / upswing_time (0 when upswing_time is 0), apex
     * (backswing position) is start_polar, plane is club_posture and hand plane is club_position.
     * Impact speed is impact_vel and hand speed racket_speed. The racquet sensor stores no hip
     * rotation, so both hip series hold 0 for each swing. Score values are cut to int.
     */
    public static AnalysisData initAnalyzeBarData(String swingId) {
        // A fresh instance on each call, so results from different calls never share arrays.
        AnalysisData data = new AnalysisData();
        // The parameter is bound to user_id, so the value passed must be a user id despite its
        // name.
        List<ZGSwingsBean> swings = DatabaseManager.getInstance().querySwings("user_id=? ",
                new String[] { swingId }, "client_created ASC ");
        // Treating a null result as an empty list gives count 0, empty arrays and 0 summaries
        // instead of a NullPointerException.
        if (swings == null) {
            swings = new ArrayList<ZGSwingsBean>();
        }
        // Every series is sized to the swing count so index i in each array belongs to the same
        // swing.
        int count = swings.size();
        double[] scores = new double[count];
        double[] tempos = new double[count];
        double[] apexes = new double[count];
        double[] planes = new double[count];
        double[] handPlanes = new double[count];
        double[] impactSpeeds = new double[count];
        double[] handSpeeds = new double[count];
        for (int i = 0; i < count; i++) {
            ZGSwingsBean swing = swings.get(i);
            // The cast drops any fraction before storing back as double, e.g. 87.9 becomes 87.0.
            scores[i] = (int) swing.getScore();
            // The upswing check keeps a zero denominator from producing Infinity or NaN; upswing
            // 30 with backswing 90 gives a tempo of 3.
            tempos[i] = swing.getUpswing_time() > 0 ? swing.getBackswing_time() / swing.getUpswing_time() : 0;
            apexes[i] = swing.getStart_polar();
            planes[i] = swing.getClub_posture();
            handPlanes[i] = swing.getClub_position();
            impactSpeeds[i] = swing.getImpact_vel();
            handSpeeds[i] = swing.getRacket_speed();
        }
        data.setScore(scores);
        // Scores are already whole, so the max and min casts lose nothing; only the average can be
        // cut, e.g. 82.5 to 82.
        data.setMaxScore((int) maximum(scores));
        data.setMinScore((int) minimum(scores));
        data.setAvgScore((int) average(scores));
        // Zero-filled arrays of the same length as the other series, so hip charts line up with
        // them swing for swing.
        data.setBackSwingHipData(new double[count]);
        data.setDownSwingHipData(new double[count]);
        data.setTempoData(tempos);
        data.setMaxTempoData(maximum(tempos));
        data.setMinTempoData(minimum(tempos));
        data.setAvgTempoData(average(tempos));
        data.setApexData(apexes);
        data.setMaxApexData(maximum(apexes));
        data.setMinApexData(minimum(apexes));
        data.setAvgApexData(average(apexes));
        data.setAnalyzePlaneData(planes);
        data.setMaxPlaneData(maximum(planes));
        data.setMinPlaneData(minimum(planes));
        data.setAvgPlaneData(average(planes));
        data.setAnalyzeHandPlaneData(handPlanes);
        data.setMaxHandPlaneData(maximum(handPlanes));
        data.setMinHandPlaneData(minimum(handPlanes));
        data.setAvgHandPlaneData(average(handPlanes));
        data.setImpactSpeedData(impactSpeeds);
        data.setMaxImpactSpeedData(maximum(impactSpeeds));
        data.setMinImpactSpeedData(minimum(impactSpeeds));
        data.setAvgImpactSpeedData(average(impactSpeeds));
        data.setHandSpeedData(handSpeeds);
        data.setMaxHandSpeedData(maximum(handSpeeds));
        data.setMinHandSpeedData(minimum(handSpeeds));
        data.setAvgHandSpeedData(average(handSpeeds));
        return data;
    }

    /**
     * The three helpers below give 0 for an empty series.
     */
    static double average(double[] values) {
        // The length guard matters because 0.0 / 0 would yield NaN for an empty series.
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return values.length > 0 ? sum / values.length : 0;
    }

    static double maximum(double[] values) {
        // Seeding with the first element rather than 0 keeps an all-negative series right: {-3,
        // -1} gives -1, not 0.
        double max = values.length > 0 ? values[0] : 0;
        for (double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    static double minimum(double[] values) {
        // Same seeding as maximum, so an all-positive series such as {4, 7} gives 4 rather than 0.
        double min = values.length > 0 ? values[0] : 0;
        for (double value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    /**
     * Returns one int score per swing row of the given user from the swings content provider, in
     * the provider's default order since no sort is given, logging each value as it goes.
     */
    public static int[] queryScoreSwing(String userId) {
        Cursor swingCursor = AppContext
                .getAppContext()
                .getContentResolver()
                .query(DataStructs.SwingsColumns.CONTENT_URI,
                        DataStructs.SwingsColumns.PROJECTION,
                        "user_id=? ", new String[] { userId }, null);
        if (swingCursor != null) {
            // The array is sized from the row count, so each moveToNext step fills the next slot
            // and the loop ends exactly at the last one.
            int[] scores = new int[swingCursor.getCount()];
            int i = 0;
            while (swingCursor.moveToNext()) {
                // getColumnIndex gives -1 when "score" is absent from PROJECTION, so that column
                // must stay in the projection for this read to work.
                scores[i] = swingCursor
                        .getInt(swingCursor
                                .getColumnIndex("score"));
                LogUtil.logInfo("score", "=\t" + scores[i]);
                ++i;
            }
            return scores;
        }
        // Only reached when the resolver returns no cursor; callers get null rather than an empty
        // array in that case.
        return null;

    }

    public static List querybackSwing(String userId) {
        return null;
    }

    public static List querydownSwing(String userId) {
        return null;
    }

    public static AnalysisData[] query(int uid, boolean buatang,
            int itype, int ity) {
        return null;
    }
}
