/*
 * Builds daily swing reports for a user from the swing table reached through DatabaseManager.
 * initLabReportsListData lists one report for each day that has any swing, filling only the date
 * and the swing and club counts. initLabReportData builds the full report of one chosen day,
 * adding averages, extremes, per-swing series and per-club speeds through AnalysisData and the
 * nested ClubHeadSpeed. Both count only swings whose swing_type isn't 0, so a day with only such
 * swings is listed with zero swings. The rest of the class is getters and setters with no checks.
 */
package com.ixbetia.golfsense.data.models;

import com.ixbetia.golfsense.data.logic.DatabaseManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LabReportsData {
    private int year;
    private int month;
    private int day;
    /**
     * Neither builder here sets time, so it stays 0 unless a caller sets it.
     */
    private long time;
    /**
     * 当天有几种球可以打
     */
    private int day_clubs;
    /**
     * 当天所有球加起来有几次挥杆训练
     */
    private int day_swings;
    /**
     * 当天平均的挥杆分数Swing Score
     */
    private double day_avg_swingScore;
    /**
     * 当天平均的Tempo
     */
    private double day_avg_tempo;
    /**
     * The max and min fields, like the series, are filled only by initLabReportData; reports from
     * initLabReportsListData keep them at 0.
     */
    private double day_max_tempo;
    private double day_min_tempo;
    /**
     * 当天平均的Back Swing Postion
     */
    private double day_avg_backSwingPoistion;
    private double day_max_backSwingPosition;
    private double day_min_backSwingPosition;
    /**
     * 平均杆面与挥杆面的比较
     */
    private double day_avg_clubPlaneComparison;
    private double day_max_clubPlaneComparison;
    private double day_min_clubPlaneComparison;
    /**
     * 平均杆面与手与挥杆面的比较
     */
    private double day_avg_handPlaneComparison;
    private double day_max_handPlaneComparison;
    private double day_min_handPlaneComparison;
    /**
     * 某个球有几次挥杆
     */
    private int club_swing_num;
    /**
     * 平均某个球的clubHeadsPeed
     */
    private double club_avg_clubHeadSpeed;
    /**
     * Neither builder in this class sets the club_ fields; per-club speeds go into mClubHeadSpeeds
     * instead.
     */
    private double club_max_clubHeadSpeed;
    private double club_min_clubHeadSpeed;
    /**
     * Per-swing series and club head speeds of this report.
     */
    private double tempoS[];
    private double backSwingPositionS[];
    private double clubPlaneComparisionS[];
    private double handPlaneComparisionS[];
    /**
     * Raw List; initLabReportData fills it with ClubHeadSpeed objects, one per club_type_1, which
     * readers must cast.
     */
    private List mClubHeadSpeeds;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDay_clubs() {
        return day_clubs;
    }

    public void setDay_clubs(int day_clubs) {
        this.day_clubs = day_clubs;
    }

    public int getDay_swings() {
        return day_swings;
    }

    public void setDay_swings(int day_swings) {
        this.day_swings = day_swings;
    }

    public double getDay_avg_swingScore() {
        return day_avg_swingScore;
    }

    public void setDay_avg_swingScore(double day_avg_swingScore) {
        this.day_avg_swingScore = day_avg_swingScore;
    }

    public double getDay_avg_tempo() {
        return day_avg_tempo;
    }

    public void setDay_avg_tempo(double day_avg_tempo) {
        this.day_avg_tempo = day_avg_tempo;
    }

    public double getDay_avg_backSwingPoistion() {
        return day_avg_backSwingPoistion;
    }

    public void setDay_avg_backSwingPoistion(double day_avg_backSwingPoistion) {
        this.day_avg_backSwingPoistion = day_avg_backSwingPoistion;
    }

    public double getDay_avg_clubPlaneComparison() {
        return day_avg_clubPlaneComparison;
    }

    public void setDay_avg_clubPlaneComparison(double day_avg_clubPlaneComparison) {
        this.day_avg_clubPlaneComparison = day_avg_clubPlaneComparison;
    }

    public double getDay_avg_handPlaneComparison() {
        return day_avg_handPlaneComparison;
    }

    public void setDay_avg_handPlaneComparison(double day_avg_handPlaneComparison) {
        this.day_avg_handPlaneComparison = day_avg_handPlaneComparison;
    }

    public double getClub_avg_clubHeadSpeed() {
        return club_avg_clubHeadSpeed;
    }

    public void setClub_avg_clubHeadSpeed(double club_avg_clubHeadSpeed) {
        this.club_avg_clubHeadSpeed = club_avg_clubHeadSpeed;
    }

    public int getClub_swing_num() {
        return club_swing_num;
    }

    public void setClub_swing_num(int club_swing_num) {
        this.club_swing_num = club_swing_num;
    }

    public double getDay_max_tempo() {
        return day_max_tempo;
    }

    public void setDay_max_tempo(double day_max_tempo) {
        this.day_max_tempo = day_max_tempo;
    }

    public double getDay_min_tempo() {
        return day_min_tempo;
    }

    public void setDay_min_tempo(double day_min_tempo) {
        this.day_min_tempo = day_min_tempo;
    }

    public double getDay_max_backSwingPosition() {
        return day_max_backSwingPosition;
    }

    public void setDay_max_backSwingPosition(double day_max_backSwingPosition) {
        this.day_max_backSwingPosition = day_max_backSwingPosition;
    }

    public double getDay_min_backSwingPosition() {
        return day_min_backSwingPosition;
    }

    public void setDay_min_backSwingPosition(double day_min_backSwingPosition) {
        this.day_min_backSwingPosition = day_min_backSwingPosition;
    }

    public double getDay_max_clubPlaneComparison() {
        return day_max_clubPlaneComparison;
    }

    public void setDay_max_clubPlaneComparison(double day_max_clubPlaneComparison) {
        this.day_max_clubPlaneComparison = day_max_clubPlaneComparison;
    }

    public double getDay_min_clubPlaneComparison() {
        return day_min_clubPlaneComparison;
    }

    public void setDay_min_clubPlaneComparison(double day_min_clubPlaneComparison) {
        this.day_min_clubPlaneComparison = day_min_clubPlaneComparison;
    }

    public double getDay_max_handPlaneComparison() {
        return day_max_handPlaneComparison;
    }

    public void setDay_max_handPlaneComparison(double day_max_handPlaneComparison) {
        this.day_max_handPlaneComparison = day_max_handPlaneComparison;
    }

    public double getDay_min_handPlaneComparison() {
        return day_min_handPlaneComparison;
    }

    public void setDay_min_handPlaneComparison(double day_min_handPlaneComparison) {
        this.day_min_handPlaneComparison = day_min_handPlaneComparison;
    }

    public double getClub_max_clubHeadSpeed() {
        return club_max_clubHeadSpeed;
    }

    public void setClub_max_clubHeadSpeed(double club_max_clubHeadSpeed) {
        this.club_max_clubHeadSpeed = club_max_clubHeadSpeed;
    }

    public double getClub_min_clubHeadSpeed() {
        return club_min_clubHeadSpeed;
    }

    public void setClub_min_clubHeadSpeed(double club_min_clubHeadSpeed) {
        this.club_min_clubHeadSpeed = club_min_clubHeadSpeed;
    }

    public double[] getTempoS() {
        return tempoS;
    }

    public void setTempoS(double[] tempoS) {
        this.tempoS = tempoS;
    }

    public double[] getBackSwingPositionS() {
        return backSwingPositionS;
    }

    public void setBackSwingPositionS(double[] backSwingPositionS) {
        this.backSwingPositionS = backSwingPositionS;
    }

    public double[] getClubPlaneComparisionS() {
        return clubPlaneComparisionS;
    }

    public void setClubPlaneComparisionS(double[] clubPlaneComparisionS) {
        this.clubPlaneComparisionS = clubPlaneComparisionS;
    }

    public double[] getHandPlaneComparisionS() {
        return handPlaneComparisionS;
    }

    public void setHandPlaneComparisionS(double[] handPlaneComparisionS) {
        this.handPlaneComparisionS = handPlaneComparisionS;
    }

    public List getmClubHeadSpeeds() {
        return mClubHeadSpeeds;
    }

    public void setmClubHeadSpeeds(List mClubHeadSpeeds) {
        this.mClubHeadSpeeds = mClubHeadSpeeds;
    }



    /**
     * Returns a raw List of LabReportsData with one entry per calendar day found among the user's
     * swings, or an empty list when the first query returns null. It runs one query for all swings
     * and then one more for each day, so the number of queries grows with the number of days.
     */
    public static List initLabReportsListData(String userId)
    {
        List dataList = new ArrayList();


        Map map = new LinkedHashMap();
        // This query has no swing_type filter, so a day is listed even if all of its swings have
        // swing_type 0.
        List<ZGSwingsBean> swingsBeansList = DatabaseManager.getInstance().querySwings("user_id=? "
                , new String[]{userId}
                , "client_created DESC");
        if (swingsBeansList != null) {
            //获取存在的日子
            for (int i = 0; i < swingsBeansList.size(); i++) {
                ZGSwingsBean swingsBean = swingsBeansList.get(i);
                // Swing year, month and day 1, 2 and 3 give the key "1_2_3", which the loop below
                // splits back into its three numbers.
                String key = swingsBean.getYear() + "_" + swingsBean.getMonth() + "_" + swingsBean.getDay();
                // The LinkedHashMap serves as an ordered set of day keys, keeping the order in
                // which each day first appears in the newest-first rows.
                if (!map.containsKey(key)) {
                    map.put(key, key);
                }
            }
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                LabReportsData labReportsData = new LabReportsData();
               String day  = (String) iterator.next();
                String[]days=day.split("_");
                // parseInt gets back the same numbers that built the key, since "_" never occurs
                // inside an integer's text.
                int year = Integer.parseInt(days[0]);
                int month = Integer.parseInt(days[1]);
                int dayI = Integer.parseInt(days[2]);
                labReportsData.setYear(year);
                labReportsData.setMonth(month);
                labReportsData.setDay(dayI);
                List<ZGSwingsBean> swingsBeans=DatabaseManager.getInstance().querySwings("user_id=? "+" and swing_type!=0 and "+"year=? "+" and "+"month=? "
                       +" and "+"day=? " , new String[]{userId,days[0],days[1],days[2]}
                        , null);
                // A null result leaves both counts at 0, but the day is still added to the list.
                if(swingsBeans!=null)
                {
                    // Counts only the day's swings whose swing_type isn't 0, because of the filter
                    // in the query above.
                    labReportsData.setDay_swings(swingsBeans.size());
                    Map clubMap=new LinkedHashMap();
                    for(int i=0;i<swingsBeans.size();i++)
                    {
                        ZGSwingsBean swingsBean=swingsBeans.get(i);
                        // Clubs are counted as distinct club_type_1 and club_type_2 pairs, so two
                        // swings with the same pair add one club.
                        String clubKey=swingsBean.getClub_type_1()+"_"+swingsBean.getClub_type_2();
                        if(!clubMap.containsKey(clubKey))
                        {
                            clubMap.put(clubKey,clubKey);
                        }
                    }
                    labReportsData.setDay_clubs(clubMap.size());
                }
                dataList.add(labReportsData);
            }
        }
        return dataList;
    }

    /**
     * Builds the report of one day from the user's swings of that day that have a swing_type
     * other than 0, oldest first: swing and club counts as in initLabReportsListData, the average
     * score, and for tempo, backswing position, club plane and hand plane the per-swing series
     * with their average, highest and lowest value. Swings store no golf metrics of their own, so
     * tempo is backswing_time / upswing_time (0 when upswing_time is 0), backswing position is
     * start_polar, club plane comparison is club_posture and hand plane comparison is
     * club_position. Club head speeds come from impact_vel, one ClubHeadSpeed per club_type_1 in
     * order of first appearance. The series and the club list are stored on the returned report. A
     * day without swings gives zeros, empty series and an empty club list.
     */
    public static LabReportsData initLabReportData(String userId,int selctYear,int selectMonth,int selectDay)
    {
        LabReportsData data = new LabReportsData();
        data.setYear(selctYear);
        data.setMonth(selectMonth);
        // The date fields are set from the arguments before the query runs, so a day without
        // swings still carries its date.
        data.setDay(selectDay);
        List<ZGSwingsBean> swings = DatabaseManager.getInstance().querySwings("user_id=? and swing_type!=0 and year=? and month=? and day=? "
                , new String[]{userId, Integer.toString(selctYear), Integer.toString(selectMonth), Integer.toString(selectDay)}
                , "client_created ASC");
        // Treating null as an empty list makes every array length 0 and skips both loops, so the
        // report is built with zero counts instead of failing.
        if (swings == null) {
            swings = new ArrayList<ZGSwingsBean>();
        }
        int count = swings.size();
        // All four series share the index i, so entry i of each array belongs to the same swing,
        // and entry 0 is the day's earliest swing because of the ASC order.
        double[] tempos = new double[count];
        double[] positions = new double[count];
        double[] clubPlanes = new double[count];
        double[] handPlanes = new double[count];
        double scoreSum = 0;
        Map clubPairs = new LinkedHashMap();
        Map speeds = new LinkedHashMap();
        for (int i = 0; i < count; i++) {
            ZGSwingsBean swing = swings.get(i);
            scoreSum += swing.getScore();
            // An upswing_time of 0 or below gives 0, which still enters the series and lowers the
            // average. A backswing_time of 900 with an upswing_time of 300 gives 3.
            tempos[i] = swing.getUpswing_time() > 0 ? swing.getBackswing_time() / swing.getUpswing_time() : 0;
            positions[i] = swing.getStart_polar();
            clubPlanes[i] = swing.getClub_posture();
            handPlanes[i] = swing.getClub_position();
            String clubKey = swing.getClub_type_1() + "_" + swing.getClub_type_2();
            // Putting the same pair again overwrites its entry, so clubPairs.size() is the number
            // of distinct pairs.
            clubPairs.put(clubKey, clubKey);
            // avgImpactSpeed holds the sum until all swings are read.
            ClubHeadSpeed speed = (ClubHeadSpeed) speeds.get(swing.getClub_type_1());
            // The first swing of a club seeds min and max with its own speed, so Math.min and
            // Math.max never compare against the default 0.
            if (speed == null) {
                speed = new ClubHeadSpeed();
                speed.type_01 = swing.getClub_type_1();
                speed.minImpactSpeed = swing.getImpact_vel();
                speed.maxImapctSpeed = swing.getImpact_vel();
                speeds.put(swing.getClub_type_1(), speed);
            }
            speed.clubSize++;
            speed.avgImpactSpeed += swing.getImpact_vel();
            speed.minImpactSpeed = Math.min(speed.minImpactSpeed, swing.getImpact_vel());
            speed.maxImapctSpeed = Math.max(speed.maxImapctSpeed, swing.getImpact_vel());
        }
        // Copying the map values keeps the clubs in the order they first appear among the
        // oldest-first swings.
        List clubHeadSpeeds = new ArrayList(speeds.values());
        for (int i = 0; i < clubHeadSpeeds.size(); i++) {
            ClubHeadSpeed speed = (ClubHeadSpeed) clubHeadSpeeds.get(i);
            // clubSize is at least 1 for every entry, because each entry is created on a swing and
            // counted at once, so this never divides by zero. Speeds 30, 34 and 32 give a sum of
            // 96, clubSize 3 and an average of 32, with min 30 and max 34.
            speed.avgImpactSpeed = speed.avgImpactSpeed / speed.clubSize;
        }
        data.setDay_swings(count);
        data.setDay_clubs(clubPairs.size());
        // The count check avoids 0/0, which would make the average NaN on a day without swings.
        data.setDay_avg_swingScore(count > 0 ? scoreSum / count : 0);
        data.setTempoS(tempos);
        // Average, maximum and minimum are all taken from the same array that is stored on the
        // report, so the extremes always match the stored series.
        data.setDay_avg_tempo(AnalysisData.average(tempos));
        data.setDay_max_tempo(AnalysisData.maximum(tempos));
        data.setDay_min_tempo(AnalysisData.minimum(tempos));
        data.setBackSwingPositionS(positions);
        data.setDay_avg_backSwingPoistion(AnalysisData.average(positions));
        data.setDay_max_backSwingPosition(AnalysisData.maximum(positions));
        data.setDay_min_backSwingPosition(AnalysisData.minimum(positions));
        data.setClubPlaneComparisionS(clubPlanes);
        data.setDay_avg_clubPlaneComparison(AnalysisData.average(clubPlanes));
        data.setDay_max_clubPlaneComparison(AnalysisData.maximum(clubPlanes));
        data.setDay_min_clubPlaneComparison(AnalysisData.minimum(clubPlanes));
        data.setHandPlaneComparisionS(handPlanes);
        data.setDay_avg_handPlaneComparison(AnalysisData.average(handPlanes));
        data.setDay_max_handPlaneComparison(AnalysisData.maximum(handPlanes));
        data.setDay_min_handPlaneComparison(AnalysisData.minimum(handPlanes));
        data.setmClubHeadSpeeds(clubHeadSpeeds);
        return data;
    }

    /**
     * Club head speed summary of one club for the day: its type, number of swings and the
     * average, lowest and highest impact speed.
     */
    public static class ClubHeadSpeed {
        public int type_01;
        public int clubSize;
        /**
         * Holds a true average only after initLabReportData has run its division loop. Code that
         * uses this class to add up speeds must divide by clubSize itself.
         */
        public double avgImpactSpeed;
        public double minImpactSpeed;
        public double maxImapctSpeed;
    }
}
