/*
 * Builds the figures behind a set of pie charts for one group of swings of one user. It counts the
 * rows that DatabaseManager.querySwings returns for filters on group_id and user_id, both taken
 * from the passed swing, plus swing_side, swing_type and impact_region. Each static init method
 * creates a new PieChartData, runs its own queries, writes only the fields of its chart and
 * returns the instance, so a caller should read only the getters its chosen method fills; every
 * other field keeps its default. Counts are list sizes, and scales are percentages of a parent
 * count queried first. The methods share no state and can be called in any order.
 */
package com.ixbetia.golfsense.data.models;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.List;

/**
 * Holder of counts and percentage scales with one getter and one setter per field. The static init
 * methods below fill it through the setters, which store each value as passed without range
 * checks.
 */
public class PieChartData {

    /**
     * Log tag built from the class name; initSessionPieData uses it when it logs the span of a
     * group.
     */
    static final String TAG = PieChartData.class.getSimpleName();

    /**
     * The four session shares start at 0, 33, 33 and 34, which sum to 100. initSessionPieData
     * replaces all four only when the group has at least one swing, so an empty group, or an
     * instance returned by any other init method, still reports these defaults.
     */
    private double session_SmashScale = 0;
    /**
     * Default kept when initSessionPieData finds no swings; otherwise the serve percentage of all
     * group swings.
     */
    private double session_ServeScale = 33;
    private double session_BackHandScale = 33;
    /**
     * Holds 34 rather than 33, so the three non-zero defaults total exactly 100.
     */
    private double session_ForeHandScale = 34;

    /**
     * Forehand subtype shares as percentages of the forehand count, not of all swings. They are
     * written only by initForeHandPieData and are 0 on any other instance.
     */
    private double foreHand_FlatScale;
    private double foreHand_SliceScale;
    private double foreHand_TopspinScale;

    /**
     * Backhand counterparts of the shares above, written only by initBackHandPieData and divided
     * by the backhand count.
     */
    private double backHand_FlatScale;
    private double backHand_SliceScale;
    private double backHand_TopspinScale;


    /**
     * Smash (swing_type 4) and serve (swing_type 3) counts across both sides, set by
     * initSessionPieData only for a non-empty result; otherwise they stay 0.
     */
    private int session_SmashCount;
    private int session_serveCount;

    /**
     * Per-side counts that exclude swing_type 3 and 4. initSessionPieData sets both.
     * initBackHandPieData and initForeHandPieData each set their own side, where the same count is
     * also the divisor of the subtype shares.
     */
    private int session_BackHandCount;
    private int session_ForeHandCount;

    /**
     * Forehand subtype counts for swing_type 1, 0 and 2 in this field order, filled by
     * initForeHandPieData.
     */
    private int foreHand_FlatCount;
    private int foreHand_ScliceCount;
    private int foreHand_TopSpinCount;

    /**
     * Backhand subtype counts for swing_type 1, 0 and 2, filled by initBackHandPieData.
     */
    private int backHand_FlatCount;
    private int backHand_SliceCount;
    private int backHand_TopspinCount;


    /**
     * Number of swings in the group, of any side or type; set by initSessionPieData and used there
     * as the divisor of the session shares.
     */
    private int totalSwingSize;
    /**
     * Span from the first to the last stamp_time in the group, narrowed to int.
     */
    private int totalTime;
    /**
     * Span with each gap above 5000 counted as 5000; it lies between 0 and the span.
     */
    private double activeTime;

    /**
     * Serve counts by impact_region 0, 1, 2, 3 and 4, stored in the order center, right, top,
     * left, bottom. initSessionServePieSweetSpotData always writes them, with 0 where a region has
     * no rows.
     */
    private int session_ServeSweetSpotCenterCount;
    private int session_ServeSweetSpotRightCount;
    private int session_ServeSweetSpotTopCount;
    private int session_ServeSweetSpotLeftCount;
    private int session_ServeSweetSpotBottomCount;

    /**
     * Smash counts by the same five regions, written by initSessionSmashPieSweetSpotData.
     */
    private int session_SmashSweetSpotCenterCount;
    private int session_SmashSweetSpotRightCount;
    private int session_SmashSweetSpotTopCount;
    private int session_SmashSweetSpotLeftCount;
    private int session_SmashSweetSpotBottomCount;

    /**
     * Forehand swing_type 1 counts by region, from initForeHandFlatPieSweetSpotData.
     */
    private int foreHand_FlatSweetSpotCenterCount;
    private int foreHand_FlatSweetSpotRightCount;
    private int foreHand_FlatSweetSpotTopCount;
    private int foreHand_FlatSweetSpotLeftCount;
    private int foreHand_FlatSweetSpotBottomCount;

    /**
     * Forehand swing_type 0 counts by region, from initForeHandSlicePieSweetSpotData; the Sclice
     * spelling is part of the field and accessor names.
     */
    private int foreHand_ScliceSweetSpotCenterCount;
    private int foreHand_ScliceSweetSpotRightCount;
    private int foreHand_ScliceSweetSpotTopCount;
    private int foreHand_ScliceSweetSpotLeftCount;
    private int foreHand_ScliceSweetSpotBottomCount;

    /**
     * Forehand swing_type 2 counts by region, from initForeHandTopSpinPieSweetSpotData.
     */
    private int foreHand_TopSpinSweetSpotCenterCount;
    private int foreHand_TopSpinSweetSpotRightCount;
    private int foreHand_TopSpinSweetSpotTopCount;
    private int foreHand_TopSpinSweetSpotLeftCount;
    private int foreHand_TopSpinSweetSpotBottomCount;

    /**
     * Backhand swing_type 1 counts by region, from initBackHandFlatPieSweetSpotData.
     */
    private int backHand_FlatSweetSpotCenterCount;
    private int backHand_FlatSweetSpotRightCount;
    private int backHand_FlatSweetSpotTopCount;
    private int backHand_FlatSweetSpotLeftCount;
    private int backHand_FlatSweetSpotBottomCount;

    /**
     * Backhand swing_type 0 counts by region, from initBackHandSlicePieSweetSpotData.
     */
    private int backHand_ScliceSweetSpotCenterCount;
    private int backHand_ScliceSweetSpotRightCount;
    private int backHand_ScliceSweetSpotTopCount;
    private int backHand_ScliceSweetSpotLeftCount;
    private int backHand_ScliceSweetSpotBottomCount;

    /**
     * Backhand swing_type 2 counts by region, from initBackHandTopSpinPieSweetSpotData.
     */
    private int backHand_TopSpinSweetSpotCenterCount;
    private int backHand_TopSpinSweetSpotRightCount;
    private int backHand_TopSpinSweetSpotTopCount;
    private int backHand_TopSpinSweetSpotLeftCount;
    private int backHand_TopSpinSweetSpotBottomCount;

    /**
     * Serve region scales: whole percentages after flooring and the remainder step. They sum to
     * 100, or to 0 when every floored share is 0, and stay 0 when there are no serves.
     */
    private double session_ServeSweetSpotCenterScale;
    private double session_ServeSweetSpotRightScale;
    private double session_ServeSweetSpotTopScale;
    private double session_ServeSweetSpotLeftScale;
    private double session_ServeSweetSpotBottomScale;

    /**
     * Smash region scales, computed the same way from the smash total.
     */
    private double session_SmashSweetSpotCenterScale;
    private double session_SmashSweetSpotRightScale;
    private double session_SmashSweetSpotTopScale;
    private double session_SmashSweetSpotLeftScale;
    private double session_SmashSweetSpotBottomScale;

    /**
     * Region scales for forehand swing_type 1, relative to that subtype's own total rather than to
     * all forehands.
     */
    private double foreHand_FlatSweetSpotCenterScale;
    private double foreHand_FlatSweetSpotRightScale;
    private double foreHand_FlatSweetSpotTopScale;
    private double foreHand_FlatSweetSpotLeftScale;
    private double foreHand_FlatSweetSpotBottomScale;

    /**
     * Region scales for forehand swing_type 0, relative to that subtype's total.
     */
    private double foreHand_ScliceSweetSpotCenterScale;
    private double foreHand_ScliceSweetSpotRightScale;
    private double foreHand_ScliceSweetSpotTopScale;
    private double foreHand_ScliceSweetSpotLeftScale;
    private double foreHand_ScliceSweetSpotBottomScale;

    /**
     * Region scales for forehand swing_type 2, relative to that subtype's total.
     */
    private double foreHand_TopSpinSweetSpotCenterScale;
    private double foreHand_TopSpinSweetSpotRightScale;
    private double foreHand_TopSpinSweetSpotTopScale;
    private double foreHand_TopSpinSweetSpotLeftScale;
    private double foreHand_TopSpinSweetSpotBottomScale;

    /**
     * Region scales for backhand swing_type 1, relative to that subtype's total.
     */
    private double backHand_FlatSweetSpotCenterScale;
    private double backHand_FlatSweetSpotRightScale;
    private double backHand_FlatSweetSpotTopScale;
    private double backHand_FlatSweetSpotLeftScale;
    private double backHand_FlatSweetSpotBottomScale;

    /**
     * Region scales for backhand swing_type 0, relative to that subtype's total.
     */
    private double backHand_ScliceSweetSpotCenterScale;
    private double backHand_ScliceSweetSpotRightScale;
    private double backHand_ScliceSweetSpotTopScale;
    private double backHand_ScliceSweetSpotLeftScale;
    private double backHand_ScliceSweetSpotBottomScale;

    /**
     * Region scales for backhand swing_type 2, relative to that subtype's total.
     */
    private double backHand_TopSpinSweetSpotCenterScale;
    private double backHand_TopSpinSweetSpotRightScale;
    private double backHand_TopSpinSweetSpotTopScale;
    private double backHand_TopSpinSweetSpotLeftScale;
    private double backHand_TopSpinSweetSpotBottomScale;

    /**
     * Forehand region counts over every forehand swing_type except 3 and 4, from
     * initForeHandPieSweetSpotData.
     */
    private int foreHand_SweetSpotCenterCount;
    private int foreHand_SweetSpotRightCount;
    private int foreHand_SweetSpotTopCount;
    private int foreHand_SweetSpotLeftCount;
    private int foreHand_SweetSpotBottomCount;

    /**
     * Backhand region counts over every backhand swing_type except 3 and 4, from
     * initBackHandPieSweetSpotData.
     */
    private int backHand_SweetSpotCenterCount;
    private int backHand_SweetSpotRightCount;
    private int backHand_SweetSpotTopCount;
    private int backHand_SweetSpotLeftCount;
    private int backHand_SweetSpotBottomCount;

    /**
     * Forehand region scales relative to the forehand total, with the same flooring and remainder
     * rules as the other region scales.
     */
    private double foreHand_SweetSpotCenterScale;
    private double foreHand_SweetSpotRightScale;
    private double foreHand_SweetSpotTopScale;
    private double foreHand_SweetSpotLeftScale;
    private double foreHand_SweetSpotBottomScale;

    /**
     * Backhand region scales relative to the backhand total, with the same rules.
     */
    private double backHand_SweetSpotCenterScale;
    private double backHand_SweetSpotRightScale;
    private double backHand_SweetSpotTopScale;
    private double backHand_SweetSpotLeftScale;
    private double backHand_SweetSpotBottomScale;



    /**
     * Fills the session-level figures for the swing's group and user. It first derives the swing
     * count, span and active time from stamp_time, then counts backhand, forehand, serve and smash
     * swings and the percentage share of each. Only the group and user ids of swing are read. When
     * the group has no swings, the counts stay 0 and the four scales keep their field defaults of
     * 0, 33, 33 and 34.
     */
    public static PieChartData initSessionPieData(ZGSwingsBean swing) {



        // A fresh instance per call, so figures from an earlier call never leak into this result.
        PieChartData pieChartData = new PieChartData();
        // Reassigned by each of the five queries; after the first one, only the size of the list
        // is read.
        List<ZGSwingsBean> dataList;

        //we should care the time adjacent swing interval
        dataList =  DatabaseManager.getInstance().querySwings("group_id=? "+" and user_id=? ", new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id())},"stamp_time ASC ");
        // totalCount stays 0 for an empty group. Every later share is guarded by it, which keeps a
        // 0 divisor out of the float divisions and leaves the default scales in place.
        int totalCount = 0;
        int totalTime = 0;
        double activeTime = 0;
        // The span and active-time block runs only when at least one swing exists; for an empty
        // group, totalTime and activeTime stay 0.
        if(dataList.size()>0){
            totalCount = dataList.size();
            pieChartData.setTotalSwingSize(totalCount);

            // The list is ordered by stamp_time ascending, so last minus first is the span of the
            // group. Example: stamps 0, 1000, 9000 and 10000 give 10000.
            long totalTimey = dataList.get(dataList.size()-1).getStamp_time()-dataList.get(0).getStamp_time();
            // The narrowing cast keeps only the low 32 bits of the long span. Spans up to
            // Integer.MAX_VALUE pass unchanged, and activeTime below is computed from the long
            // value, not from this int.
            totalTime=(int) totalTimey;
            pieChartData.setTotalTime(totalTime);
            // activeTime starts as the whole span, and the loop only adjusts it for long gaps;
            // with no gap above the limit it stays equal to the span.
            activeTime = totalTimey;
            // Logs the raw span before the active-time adjustment.
            LogUtil.logInfo(TAG,"total time=" + totalTimey);

            // A single swing has a span of 0 and no gap, so activeTime is set to 0 directly. This
            // also keeps the loop from reading index 1, which would not exist.
            if (dataList.size() == 1) {
                activeTime = 0;
            } else {

                // gaps longer than MAX_TIME are counted as MAX_TIME of activity
                final long MAX_TIME = 5000;
                // currentSwingGap carries the gap before swing i into the next iteration, and
                // nextSwingGap is the gap after it. Both are differences of stamps in ascending
                // order, so neither is negative.
                long currentSwingGap = 0, nextSwingGap = 0;
                // Visits each swing once. The first, middle and last positions take different
                // branches because the first has no gap before it and the last has no gap after
                // it.
                for (int i = 0; i < dataList.size(); i++) {
                    ZGSwingsBean currentSwing = dataList.get(i);
                    // The first swing has no earlier gap, so this branch only records the gap
                    // after it.
                    if (i == 0) {
                        // Index 1 exists here because the single-swing case is handled above.
                        currentSwingGap = dataList.get(1).getStamp_time() - currentSwing.getStamp_time();
                        if (currentSwingGap > MAX_TIME) {
                            // Each long gap gets its MAX_TIME when the swing before it is visited,
                            // so the first gap gets it here. The removal happens when the next
                            // swing is visited: in the middle branch, or in the final branch when
                            // there are only two swings.
                            activeTime += MAX_TIME;
                        }
                    } else if (i < dataList.size() - 1) {
                        // Gap from this swing to the next one in stamp order.
                        nextSwingGap = dataList.get(i + 1).getStamp_time() - currentSwing.getStamp_time();

                        // The test is strict, so a gap of exactly 5000 is kept in full. A longer
                        // gap is taken out at its full length, not just its excess over the limit.
                        if (currentSwingGap > MAX_TIME) {
                            activeTime -= currentSwingGap;
                        }
                        // MAX_TIME for the gap after swing i is added here, whatever the gap
                        // before swing i, so each long gap gets MAX_TIME exactly once. For stamps
                        // 0, 1000, 9000, 10000 the 8000 gap is replaced by MAX_TIME and
                        // activeTime ends at 7000.
                        if (nextSwingGap > MAX_TIME) {
                            activeTime += MAX_TIME;
                        }
                        // Shifts the window: the gap after swing i becomes the gap before swing i
                        // + 1 on the next iteration.
                        currentSwingGap = nextSwingGap;
                    } else {
                        if (currentSwingGap > MAX_TIME) {
                            // On the last swing, currentSwingGap is the gap just before it. If
                            // that gap is long, it is taken out of activeTime; its MAX_TIME was
                            // already added when the swing before it was visited. With exactly two
                            // swings, the loop runs only the i == 0 branch and this one.
                            activeTime = activeTime - currentSwingGap;
                        }
                    }
                }
            }
            // Keeps the result within the first-to-last span. Each long gap is replaced by
            // MAX_TIME, which is shorter, and each gap is taken out at most once, so the value
            // stays between zero and the span.
            activeTime = (double) Math.min(activeTime, totalTimey);
            // For a single swing this stores 0; for the stamps 0, 1000, 9000 and 10000 it stores
            // 7000.
            pieChartData.setActiveTime(activeTime);
        }

        // Backhand count: rows with swing_side 1 whose swing_type is neither 3 nor 4, the two
        // types that the serve and smash queries below count. Ordering by client_created has no
        // effect on the count.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(1),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        // The count is written only for a non-empty result; otherwise the field keeps its default
        // of 0, so the stored value is the same either way.
        int backHand_CountTemp = 0;
        if (dataList.size() > 0) {
            backHand_CountTemp = dataList.size();
            pieChartData.setSession_BackHandCount(backHand_CountTemp);
        }
        // Share of all group swings as a percentage. Example: 3 backhands out of 8 swings give 3 *
        // 100F / 8 = 37.5. The value is not rounded, and the product is formed in float before it
        // is widened to double.
        if (totalCount != 0) {
            if (backHand_CountTemp > 0) {
                pieChartData.setSession_BackHandScale(backHand_CountTemp * 100F / totalCount);
            } else {
                // An explicit 0 replaces the default 33 when the group has swings but no backhand;
                // without it, an empty category would still show a share.
                pieChartData.setSession_BackHandScale(0);
            }
        }

        // Forehand count: the same filter as the backhand query, with swing_side 0.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(0),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int foreHand_CountTemp = 0;
        if (dataList.size() > 0) {
            foreHand_CountTemp = dataList.size();
            pieChartData.setSession_ForeHandCount(foreHand_CountTemp);
        }
        // Same guard as above: with no swings at all, the forehand default of 34 stays in place.
        if (totalCount != 0) {
            if (foreHand_CountTemp > 0) {
                pieChartData.setSession_ForeHandScale(foreHand_CountTemp * 100F / totalCount);
            } else {
                // Replaces the default 34 when the group has swings but no forehand.
                pieChartData.setSession_ForeHandScale(0);
            }
        }

        // Serve count: rows whose swing_type is 3; the != 4 term adds no restriction once
        // swing_type is fixed at 3. swing_side is not filtered, so serves from either side are
        // counted here and never in the forehand or backhand counts.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_type=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int serveCountTemp = 0;
        if (dataList.size() > 0) {
            serveCountTemp = dataList.size();
            pieChartData.setSession_serveCount(serveCountTemp);
        }
        if (totalCount != 0) {
            if (serveCountTemp > 0) {
                pieChartData.setSession_ServeScale(serveCountTemp * 100F / totalCount);
            } else {
                // Replaces the default 33 when the group has swings but no serve.
                pieChartData.setSession_ServeScale(0);
            }
        }

        // Smash count: rows whose swing_type is 4; the != 3 term is implied by the equality. Like
        // the serve query, it does not filter on swing_side.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_type!=?  and swing_type=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int smashCountTemp = 0;
        if (dataList.size() > 0) {
            smashCountTemp = dataList.size();
            pieChartData.setSession_SmashCount(smashCountTemp);
        }
        if (totalCount != 0) {
            if (smashCountTemp > 0) {
                pieChartData.setSession_SmashScale(smashCountTemp * 100F / totalCount);
            } else {
                // The smash default is already 0, so this branch leaves the stored value as it
                // was.
                pieChartData.setSession_SmashScale(0);
            }
        }

        // The four shares sum to 100 only when every swing in the group matches exactly one of the
        // four queries. A swing with a swing_side other than 0 or 1 and a type other than 3 or 4
        // is in the total but in no share.
        return pieChartData;
    }



    /**
     * Splits the group's forehand swings (swing_side 0, swing_type not 3 or 4) into topspin, slice
     * and flat by swing_type 2, 0 and 1. It stores each count and its percentage of the forehand
     * count, and also stores the forehand count itself. With no forehands, every count and scale
     * stays 0, since none of these fields has a non-zero default.
     */
    public static PieChartData initForeHandPieData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        // Held as a double, so the divisions below run in double. The later cast back to int is
        // exact for any list size.
        double totalCount = 0;

        // Forehand total; it becomes the divisor for the three subtype shares and is also stored
        // as the session forehand count.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(0),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");

        if (dataList.size() > 0) {
            totalCount = dataList.size();
            pieChartData.setSession_ForeHandCount((int) totalCount);
        }

        // Topspin subset: swing_type 2 on the forehand side. The two != terms are implied by the
        // equality and do not change the rows.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(0),Integer.toString(2),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int topspinCountTemp = 0;
        if (dataList.size() > 0) {
            topspinCountTemp = dataList.size();
            pieChartData.setForeHand_TopSpinCount(topspinCountTemp);
        }
        // Percentage of forehands, not of all swings. Example: 5 topspin out of 20 forehands give
        // 25.0, unrounded.
        if (totalCount != 0) {
            if (topspinCountTemp > 0) {
                pieChartData.setForeHand_TopspinScale(topspinCountTemp * 100F / totalCount);
            } else {
                pieChartData.setForeHand_TopspinScale(0);
            }

        }

        // Slice subset: swing_type 0 on the forehand side. The count setter uses the Sclice
        // spelling, and the scale setter uses Slice.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(0),Integer.toString(0),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int sliceCountTemp = 0;
        if (dataList.size() > 0) {
            sliceCountTemp = dataList.size();
            pieChartData.setForeHand_ScliceCount(sliceCountTemp);
        }
        // With no forehands, the topspin, slice and flat scales are never set and stay at their 0
        // defaults.
        if (totalCount != 0) {
            if (sliceCountTemp > 0) {
                pieChartData.setForeHand_SliceScale(sliceCountTemp * 100F / totalCount);
            } else {
                pieChartData.setForeHand_SliceScale(0);
            }
        }

        // Flat subset: swing_type 1. The three subset shares add to 100 only when every forehand
        // has swing_type 0, 1 or 2.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(0),Integer.toString(1),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int flatCountTemp = 0;
        if (dataList.size() > 0) {
            flatCountTemp = dataList.size();
            pieChartData.setForeHand_FlatCount(flatCountTemp);
        }
        if (totalCount != 0) {
            if (flatCountTemp > 0) {
                pieChartData.setForeHand_FlatScale(flatCountTemp * 100F / totalCount);
            } else {
                pieChartData.setForeHand_FlatScale(0);
            }
        }

        // Only the forehand count and the three forehand subtype fields are meaningful on this
        // instance; the session scales still hold their defaults.
        return pieChartData;
    }




    /**
     * Backhand counterpart of initForeHandPieData, with swing_side 1. It stores the backhand count
     * and splits it into topspin, slice and flat by swing_type 2, 0 and 1, each as a count and an
     * unrounded percentage of the backhand count.
     */
    public static PieChartData initBackHandPieData(ZGSwingsBean swing) {


        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        // Double for the same reason as in the forehand method: the divisions below run in double.
        double totalCount = 0;

        // Backhand total, using the same filter as the session backhand query, so both methods
        // store the same count for the same data.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(1),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        if (dataList.size() > 0) {
            totalCount = dataList.size();
            pieChartData.setSession_BackHandCount((int)totalCount);
        }

        // Topspin subset on the backhand side: swing_type 2.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(1),Integer.toString(2),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int topspinCountTemp = 0;
        if (dataList.size() > 0) {
            topspinCountTemp = dataList.size();
            pieChartData.setBackHand_TopspinCount(topspinCountTemp);
        }
        // Example: 3 topspin backhands out of 12 backhands give 25.0; a group with no backhands
        // skips this block and keeps 0.
        if (totalCount != 0) {
            if (topspinCountTemp > 0) {
                pieChartData.setBackHand_TopspinScale(topspinCountTemp * 100F / totalCount);
            } else {
                pieChartData.setBackHand_TopspinScale(0);
            }

        }

        // Slice subset on the backhand side: swing_type 0.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(1),Integer.toString(0),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int sliceCountTemp = 0;
        if (dataList.size() > 0) {
            sliceCountTemp = dataList.size();
            pieChartData.setBackHand_SliceCount(sliceCountTemp);
        }
        if (totalCount != 0) {
            if (sliceCountTemp > 0) {
                pieChartData.setBackHand_SliceScale(sliceCountTemp * 100F / totalCount);
            } else {
                pieChartData.setBackHand_SliceScale(0);
            }
        }

        // Flat subset on the backhand side: swing_type 1.
        dataList = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ",
                new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(1),Integer.toString(1),Integer.toString(3),Integer.toString(4)}, "client_created ASC ");
        int flatCountTemp = 0;
        if (dataList.size() > 0) {
            flatCountTemp = dataList.size();
            pieChartData.setBackHand_FlatCount(flatCountTemp);
        }
        // Shares are not adjusted to sum to 100; backhands with any other swing_type count in the
        // divisor only.
        if (totalCount != 0) {
            if (flatCountTemp > 0) {
                pieChartData.setBackHand_FlatScale(flatCountTemp * 100F / totalCount);
            } else {
                pieChartData.setBackHand_FlatScale(0);
            }
        }

        // Only the backhand count and the backhand subtype fields are filled on this instance.
        return pieChartData;
    }


    /**
     * Counts the group's serves (swing_type 3) by impact_region 0 to 4, stored as center, right,
     * top, left and bottom, and turns them into whole percentages of all serves. Six queries run:
     * one for the total and one per region, each with the same base filter plus an impact_region
     * term. Counts are always stored, as 0 when a query returns null. Scales are set only when at
     * least one serve exists and stay 0 otherwise.
     */
    public static PieChartData initSessionServePieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        // One count per region; they stay 0 when a query returns null.
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Base filter for all six queries of this method. The region queries append an
        // impact_region term to it, so each region count is a subset of the total.
        String select = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? ";
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        // A null result leaves totalCount at 0, which later skips the whole scale block.
        if (dataList != null ) {
            totalCount = dataList.size();
        }


            // Region 0 is stored as center. The appended term makes this list a subset of the
            // total list.
            select = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
            // Arguments bind to the ? marks in order, so the region value must stay last to match
            // the appended impact_region term.
            args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

            dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
            if (dataList != null ) {
                centerScount = dataList.size();
            }

            // Region 1, stored as right.
            select = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
            args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

            dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
            if (dataList != null) {
                rightScount = dataList.size();
            }

            // Region 2, stored as top.
            select = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
            args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

            dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
            if (dataList != null) {
                topScount = dataList.size();
            }

            // Region 3, stored as left.
            select = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
            args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

            dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
            if (dataList != null) {
                leftScount = dataList.size();
            }

            // Region 4, stored as bottom; the mapping of 0 to 4 onto center, right, top, left and
            // bottom is the same in every sweet-spot method.
            select = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
            args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

            dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
            if (dataList != null) {
                bottomScount = dataList.size();
            }


        // Counts are stored before the total check and independently of it; with no serves they
        // are all 0.
        pieChartData.setSession_ServeSweetSpotCenterCount(centerScount);
        pieChartData.setSession_ServeSweetSpotRightCount(rightScount);
        pieChartData.setSession_ServeSweetSpotTopCount(topScount);
        pieChartData.setSession_ServeSweetSpotLeftCount(leftScount);
        pieChartData.setSession_ServeSweetSpotBottomCount(bottomScount);

        // Scales need at least one serve; otherwise they keep their 0 defaults and the remainder
        // step is skipped.
        if (totalCount != 0) {

            // Each share is floored to a whole percent. Example: counts 1, 1, 0, 0 and 1 out of 3
            // give 33, 33, 0, 0 and 33 before the adjustment below.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // the last non-zero region takes the rounding remainder so the scales add up to 100
            if (bottomScountScale != 0){

                // For the example above, bottom becomes 100 - (33 + 33 + 0 + 0) = 34. The adjusted
                // value is never below its floored share, because the region counts are subsets of
                // the total and the floors add to at most 100.
                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                // Reached when bottom floors to 0 but left does not. Example: counts 2, 0, 0, 1
                // and 0 out of 3 give 66 and 33, and left becomes 100 - 66 = 34.
                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                // Bottom and left are both 0 here, because the earlier branches failed; top takes
                // the remainder.
                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                // Only center and right can be non-zero here; right takes the remainder.
                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                // Center is the only non-zero share, so it is set to 100 even when other regions
                // have swings whose shares floored to 0. Example: 100 center and 1 bottom out of
                // 101 floor to 99 and 0, and center then becomes 100.
                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                // Every floored share is 0. This happens when no serve has an impact_region of 0
                // to 4, or when each region holds under 1 percent, such as 1 swing per region out
                // of 200. The scales then sum to 0, not 100.
                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Scales are written only inside the total check, so for zero serves they keep their 0
            // defaults.
            pieChartData.setSession_ServeSweetSpotCenterScale(centerScountScale);
            pieChartData.setSession_ServeSweetSpotRightScale(rightScountScale);
            pieChartData.setSession_ServeSweetSpotTopScale(topScountScale);
            pieChartData.setSession_ServeSweetSpotLeftScale(leftScountScale);
            pieChartData.setSession_ServeSweetSpotBottomScale(bottomScountScale);
        }




        // Only the serve region counts and scales are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Same steps as the serve method, applied to the group's smashes (swing_type 4) and writing
     * the Session_Smash region fields. It runs one total query and five region queries, stores
     * every count, and computes floored scales with the last non-zero region absorbing the
     * remainder.
     */
    public static PieChartData initSessionSmashPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // swing_type is fixed at 4; the != 3 term is implied by the equality.
        String select = "group_id=?  and user_id=?  and swing_type!=?  and swing_type=? ";
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        // A null list leaves the total at 0 and skips the scale block.
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries reuse the smash filter with an impact_region term appended; the region
        // value is bound last.
        select = "group_id=?  and user_id=?  and swing_type!=?  and swing_type=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_type!=?  and swing_type=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_type!=?  and swing_type=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_type!=?  and swing_type=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_type!=?  and swing_type=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Stored whether or not any smash exists; each is 0 for an empty region or a null result.
        pieChartData.setSession_SmashSweetSpotCenterCount(centerScount);
        pieChartData.setSession_SmashSweetSpotRightCount(rightScount);
        pieChartData.setSession_SmashSweetSpotTopCount(topScount);
        pieChartData.setSession_SmashSweetSpotLeftCount(leftScount);
        pieChartData.setSession_SmashSweetSpotBottomCount(bottomScount);

        // Without smashes the division is skipped and the smash scales stay 0.
        if (totalCount != 0) {

            // Example: 4 smashes, 3 center and 1 top, floor to 75 and 25 before adjustment.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // Branches run from bottom back to center, so the non-zero region that comes last in
            // the order center, right, top, left, bottom absorbs the remainder.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                // Left takes the remainder when bottom floors to 0 but left does not.
                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                // For the 75 and 25 example, this branch sets top to 100 - 75 = 25, unchanged
                // because the floors already sum to 100.
                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                // Example: 3 smashes, 2 center and 1 right, floor to 66 and 33, and right becomes
                // 100 - 66 = 34.
                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                // Center alone is non-zero, so it becomes 100, absorbing any regions whose shares
                // floored to 0.
                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                // Also reached when some smashes have an impact_region outside 0 to 4 and the rest
                // floor to 0.
                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // The five smash scales sum to 100 after any branch except the all-zero one.
            pieChartData.setSession_SmashSweetSpotCenterScale(centerScountScale);
            pieChartData.setSession_SmashSweetSpotRightScale(rightScountScale);
            pieChartData.setSession_SmashSweetSpotTopScale(topScountScale);
            pieChartData.setSession_SmashSweetSpotLeftScale(leftScountScale);
            pieChartData.setSession_SmashSweetSpotBottomScale(bottomScountScale);
        }




        // Only the smash region fields are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Counts the group's forehand swings (swing_side 0, swing_type not 3 or 4) by impact_region
     * and computes floored region scales whose remainder goes to the last non-zero region. The
     * total uses the same filter as initForeHandPieData, so both methods divide by the same
     * forehand count for the same data. Results go to the ForeHand_SweetSpot fields, without a
     * subtype.
     */
    public static PieChartData initForeHandPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Forehand base filter; swing_side is bound before the two excluded types, following the
        // order of the ? marks.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? ";
        // Arguments in order: group, user, side 0, excluded types 3 and 4.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        // A null list leaves the total at 0, so the scales below stay 0.
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region to the forehand filter; the region value is bound
        // sixth, after the excluded types.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        // Region 0 is stored as center, as in the other sweet-spot methods.
        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored unconditionally; any forehand whose impact_region is outside 0 to 4 is
        // in the total but in none of these counts.
        pieChartData.setForeHand_SweetSpotCenterCount(centerScount);
        pieChartData.setForeHand_SweetSpotRightCount(rightScount);
        pieChartData.setForeHand_SweetSpotTopCount(topScount);
        pieChartData.setForeHand_SweetSpotLeftCount(leftScount);
        pieChartData.setForeHand_SweetSpotBottomCount(bottomScount);

        // The scale block needs at least one forehand.
        if (totalCount != 0) {

            // Example: 7 forehands with 2 center, 2 right, 1 top, 1 left and 1 bottom floor to 28,
            // 28, 14, 14 and 14, totalling 98.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // Bottom is tested first because it is the last region in the order; a non-zero bottom
            // takes every point lost to flooring.
            if (bottomScountScale != 0){

                // For the 7-forehand example, bottom becomes 100 - 84 = 16, so the 2 lost points
                // go to bottom.
                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                // Left absorbs the remainder when bottom floors to 0; bottom is already 0 here, so
                // resetting it changes nothing.
                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                // Top takes the remainder when only center, right and top can be non-zero.
                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                // Right takes the remainder when only center and right can be non-zero.
                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                // Center alone is non-zero, so it takes the whole 100.
                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                // All floored shares are 0, so all scales stay 0 and their sum is 0.
                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Written only when the forehand total is non-zero.
            pieChartData.setForeHand_SweetSpotCenterScale(centerScountScale);
            pieChartData.setForeHand_SweetSpotRightScale(rightScountScale);
            pieChartData.setForeHand_SweetSpotTopScale(topScountScale);
            pieChartData.setForeHand_SweetSpotLeftScale(leftScountScale);
            pieChartData.setForeHand_SweetSpotBottomScale(bottomScountScale);
        }




        // Only the forehand region counts and scales are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Counts forehand swings of swing_type 1 by impact_region and derives floored region scales
     * relative to that subtype's total, with the remainder going to the last non-zero region.
     * Results go to the ForeHand_Flat region fields.
     */
    public static PieChartData initForeHandFlatPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Subtype filter: side 0 and swing_type 1. The two != terms are implied by the equality
        // and do not change the rows.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
        // The side and the type are bound in the same order as their ? marks.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(1), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        // A null list leaves the total at 0, so the scale block is skipped.
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries add impact_region to the subtype filter, with the region value bound
        // last.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Stored unconditionally, with 0 for regions that have no flat forehands.
        pieChartData.setForeHand_FlatSweetSpotCenterCount(centerScount);
        pieChartData.setForeHand_FlatSweetSpotRightCount(rightScount);
        pieChartData.setForeHand_FlatSweetSpotTopCount(topScount);
        pieChartData.setForeHand_FlatSweetSpotLeftCount(leftScount);
        pieChartData.setForeHand_FlatSweetSpotBottomCount(bottomScount);

        // The subtype total, not the forehand total, is the divisor here.
        if (totalCount != 0) {

            // Example: 6 flat forehands, 5 center and 1 left, floor to 83 and 16.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // Bottom comes first in the cascade; with bottom at 0 the example falls through to the
            // left branch.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                // For the 6-swing example, left becomes 100 - 83 = 17, giving the lost point to
                // left.
                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                // Top takes the remainder once bottom and left are 0.
                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                // Right takes the remainder once only center and right can be non-zero.
                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                // Center becomes 100 when it is the only non-zero floored share.
                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                // All shares floored to 0; the scales are written as 0.
                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Written only for a non-zero subtype total.
            pieChartData.setForeHand_FlatSweetSpotCenterScale(centerScountScale);
            pieChartData.setForeHand_FlatSweetSpotRightScale(rightScountScale);
            pieChartData.setForeHand_FlatSweetSpotTopScale(topScountScale);
            pieChartData.setForeHand_FlatSweetSpotLeftScale(leftScountScale);
            pieChartData.setForeHand_FlatSweetSpotBottomScale(bottomScountScale);
        }




        // Only the ForeHand_Flat region fields are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Counts forehand swings of swing_type 0 by impact_region and derives floored region scales
     * relative to that subtype's total, with the remainder going to the last non-zero region.
     * Results go to the ForeHand_Sclice region fields.
     */
    public static PieChartData initForeHandSlicePieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Subtype filter: side 0 and swing_type 0; the != terms do not narrow it further.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
        // The first 0 binds swing_side and the second binds swing_type, following the order of the
        // ? marks.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(0), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region, bound last.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored before the total check; each is 0 for an empty region.
        pieChartData.setForeHand_ScliceSweetSpotCenterCount(centerScount);
        pieChartData.setForeHand_ScliceSweetSpotRightCount(rightScount);
        pieChartData.setForeHand_ScliceSweetSpotTopCount(topScount);
        pieChartData.setForeHand_ScliceSweetSpotLeftCount(leftScount);
        pieChartData.setForeHand_ScliceSweetSpotBottomCount(bottomScount);

        // The scale block runs only for a non-zero subtype total.
        if (totalCount != 0) {

            // Example: 9 swings, all in region 1, floor to 100 for right and 0 elsewhere.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // For the 9-swing example the cascade reaches the right branch, which keeps right at
            // 100 - 0 = 100.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Sum is 100 unless every floored share is 0.
            pieChartData.setForeHand_ScliceSweetSpotCenterScale(centerScountScale);
            pieChartData.setForeHand_ScliceSweetSpotRightScale(rightScountScale);
            pieChartData.setForeHand_ScliceSweetSpotTopScale(topScountScale);
            pieChartData.setForeHand_ScliceSweetSpotLeftScale(leftScountScale);
            pieChartData.setForeHand_ScliceSweetSpotBottomScale(bottomScountScale);
        }




        // Only the ForeHand_Sclice region fields are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Counts forehand swings of swing_type 2 by impact_region and derives floored region scales
     * relative to that subtype's total, with the remainder going to the last non-zero region.
     * Results go to the ForeHand_TopSpin region fields.
     */
    public static PieChartData initForeHandTopSpinPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Subtype filter: side 0 and swing_type 2.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
        // Bound in order: group, user, side 0, type 2, excluded types 3 and 4.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(2), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region, bound last.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(0),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored before the total check; each is 0 for an empty region.
        pieChartData.setForeHand_TopSpinSweetSpotCenterCount(centerScount);
        pieChartData.setForeHand_TopSpinSweetSpotRightCount(rightScount);
        pieChartData.setForeHand_TopSpinSweetSpotTopCount(topScount);
        pieChartData.setForeHand_TopSpinSweetSpotLeftCount(leftScount);
        pieChartData.setForeHand_TopSpinSweetSpotBottomCount(bottomScount);

        // The scale block runs only for a non-zero subtype total.
        if (totalCount != 0) {

            // Example: 8 swings, 3 top and 5 bottom, floor to 37 and 62, totalling 99.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // For the 8-swing example, bottom is non-zero and becomes 100 - 37 = 63.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Written only for a non-zero subtype total; otherwise the scales stay 0.
            pieChartData.setForeHand_TopSpinSweetSpotCenterScale(centerScountScale);
            pieChartData.setForeHand_TopSpinSweetSpotRightScale(rightScountScale);
            pieChartData.setForeHand_TopSpinSweetSpotTopScale(topScountScale);
            pieChartData.setForeHand_TopSpinSweetSpotLeftScale(leftScountScale);
            pieChartData.setForeHand_TopSpinSweetSpotBottomScale(bottomScountScale);
        }




        // Only the ForeHand_TopSpin region fields are meaningful on this instance.
        return pieChartData;
    }


    /**
     * Counts the group's backhand swings (swing_side 1, swing_type not 3 or 4) by impact_region
     * and derives floored region scales with the remainder going to the last non-zero region. The
     * total uses the same filter as initBackHandPieData. Results go to the BackHand_SweetSpot
     * fields, without a subtype.
     */
    public static PieChartData initBackHandPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Backhand base filter; side 1 is bound third, before the excluded types.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? ";
        // Arguments in order: group, user, side 1, excluded types 3 and 4.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region, bound sixth.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored unconditionally, with 0 where a region has no backhands.
        pieChartData.setBackHand_SweetSpotCenterCount(centerScount);
        pieChartData.setBackHand_SweetSpotRightCount(rightScount);
        pieChartData.setBackHand_SweetSpotTopCount(topScount);
        pieChartData.setBackHand_SweetSpotLeftCount(leftScount);
        pieChartData.setBackHand_SweetSpotBottomCount(bottomScount);

        // The scale block needs at least one backhand.
        if (totalCount != 0) {

            // Example: 10 backhands, 4 center, 3 right and 3 left, floor to 40, 30, 0, 30 and 0,
            // already totalling 100.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // For the 10-backhand example bottom is 0, so the left branch recomputes left as 100 -
            // 70 = 30, which leaves it unchanged.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // The five backhand scales sum to 100 unless every floored share is 0.
            pieChartData.setBackHand_SweetSpotCenterScale(centerScountScale);
            pieChartData.setBackHand_SweetSpotRightScale(rightScountScale);
            pieChartData.setBackHand_SweetSpotTopScale(topScountScale);
            pieChartData.setBackHand_SweetSpotLeftScale(leftScountScale);
            pieChartData.setBackHand_SweetSpotBottomScale(bottomScountScale);
        }




        // Only the backhand region fields are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Counts backhand swings of swing_type 1 by impact_region and derives floored region scales
     * relative to that subtype's total, with the remainder going to the last non-zero region.
     * Results go to the BackHand_Flat region fields.
     */
    public static PieChartData initBackHandFlatPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Subtype filter: side 1 and swing_type 1; the != terms do not narrow it further.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
        // The first 1 binds swing_side and the second binds swing_type.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(1), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region, bound last.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(1), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored before the total check.
        pieChartData.setBackHand_FlatSweetSpotCenterCount(centerScount);
        pieChartData.setBackHand_FlatSweetSpotRightCount(rightScount);
        pieChartData.setBackHand_FlatSweetSpotTopCount(topScount);
        pieChartData.setBackHand_FlatSweetSpotLeftCount(leftScount);
        pieChartData.setBackHand_FlatSweetSpotBottomCount(bottomScount);

        // The scale block runs only for a non-zero subtype total.
        if (totalCount != 0) {

            // Example: 12 swings, 1 center, 1 right and 10 with an impact_region outside 0 to 4,
            // floor to 8 and 8 for center and right.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // For the 12-swing example the cascade reaches the right branch, which sets right to
            // 100 - 8 = 92, so the swings outside the five regions are counted in right.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Written only for a non-zero subtype total.
            pieChartData.setBackHand_FlatSweetSpotCenterScale(centerScountScale);
            pieChartData.setBackHand_FlatSweetSpotRightScale(rightScountScale);
            pieChartData.setBackHand_FlatSweetSpotTopScale(topScountScale);
            pieChartData.setBackHand_FlatSweetSpotLeftScale(leftScountScale);
            pieChartData.setBackHand_FlatSweetSpotBottomScale(bottomScountScale);
        }




        // Only the BackHand_Flat region fields are meaningful on this instance.
        return pieChartData;
    }


    /**
     * Counts backhand swings of swing_type 0 by impact_region and derives floored region scales
     * relative to that subtype's total, with the remainder going to the last non-zero region.
     * Results go to the BackHand_Sclice region fields.
     */
    public static PieChartData initBackHandSlicePieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Subtype filter: side 1 and swing_type 0.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
        // Side 1 and type 0 are bound in the order of their ? marks.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(0), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region, bound last.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(0), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored before the total check.
        pieChartData.setBackHand_ScliceSweetSpotCenterCount(centerScount);
        pieChartData.setBackHand_ScliceSweetSpotRightCount(rightScount);
        pieChartData.setBackHand_ScliceSweetSpotTopCount(topScount);
        pieChartData.setBackHand_ScliceSweetSpotLeftCount(leftScount);
        pieChartData.setBackHand_ScliceSweetSpotBottomCount(bottomScount);

        // The scale block runs only for a non-zero subtype total.
        if (totalCount != 0) {

            // Example: a single swing in region 3 floors to 100 for left.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // For the single-swing example bottom is 0, so the left branch keeps left at 100 - 0 =
            // 100.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Written only for a non-zero subtype total.
            pieChartData.setBackHand_ScliceSweetSpotCenterScale(centerScountScale);
            pieChartData.setBackHand_ScliceSweetSpotRightScale(rightScountScale);
            pieChartData.setBackHand_ScliceSweetSpotTopScale(topScountScale);
            pieChartData.setBackHand_ScliceSweetSpotLeftScale(leftScountScale);
            pieChartData.setBackHand_ScliceSweetSpotBottomScale(bottomScountScale);
        }




        // Only the BackHand_Sclice region fields are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Counts backhand swings of swing_type 2 by impact_region and derives floored region scales
     * relative to that subtype's total, with the remainder going to the last non-zero region.
     * Results go to the BackHand_TopSpin region fields.
     */
    public static PieChartData initBackHandTopSpinPieSweetSpotData(ZGSwingsBean swing) {

        PieChartData pieChartData = new PieChartData();
        List<ZGSwingsBean> dataList;
        int totalCount = 0;
        int centerScount = 0,rightScount = 0,topScount = 0,leftScount = 0,bottomScount = 0;

        // Subtype filter: side 1 and swing_type 2.
        String select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
        // Bound in order: group, user, side 1, type 2, excluded types 3 and 4.
        String[] args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(2), Integer.toString(3),Integer.toString(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            totalCount = dataList.size();
        }


        // Region queries append impact_region, bound last.
        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(0)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null ) {
            centerScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(1)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            rightScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(2)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            topScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(3)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            leftScount = dataList.size();
        }

        select = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? " + " and " + "impact_region" + "=? ";
        args = new String[]{Long.toString(swing.getGroup_id()), Long.toString(swing.getUser_id()),Integer.toString(1),Integer.toString(2), Integer.toString(3),Integer.toString(4),String.valueOf(4)};

        dataList = DatabaseManager.getInstance().querySwings(select, args, "client_created ASC ");
        if (dataList != null) {
            bottomScount = dataList.size();
        }


        // Counts are stored before the total check, including small ones that later floor to a 0
        // percent scale.
        pieChartData.setBackHand_TopSpinSweetSpotCenterCount(centerScount);
        pieChartData.setBackHand_TopSpinSweetSpotRightCount(rightScount);
        pieChartData.setBackHand_TopSpinSweetSpotTopCount(topScount);
        pieChartData.setBackHand_TopSpinSweetSpotLeftCount(leftScount);
        pieChartData.setBackHand_TopSpinSweetSpotBottomCount(bottomScount);

        // The scale block runs only for a non-zero subtype total.
        if (totalCount != 0) {

            // Example: 300 swings, 2 bottom and 298 center, floor to 0 for bottom and 99 for
            // center.
            double centerScountScale = Math.floor(centerScount*100F / totalCount) ;
            double rightScountScale = Math.floor(rightScount*100F / totalCount) ;
            double topScountScale = Math.floor(topScount*100F / totalCount) ;
            double leftScountScale = Math.floor(leftScount*100F / totalCount) ;
            double bottomScountScale = Math.floor(bottomScount*100F / totalCount) ;

            // For the 300-swing example bottom floors to 0, so the cascade falls through to the
            // center branch and sets center to 100 while the bottom count stays 2.
            if (bottomScountScale != 0){

                bottomScountScale = 100-(centerScountScale + rightScountScale + topScountScale + leftScountScale);

            }else if (bottomScountScale == 0 && leftScountScale !=0){

                leftScountScale = 100-(centerScountScale + rightScountScale + topScountScale);
                bottomScountScale = 0;

            }else if (leftScountScale == 0 && topScountScale !=0){

                topScountScale = 100-(centerScountScale + rightScountScale);
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (topScountScale == 0 && rightScountScale !=0){

                rightScountScale = 100 - centerScountScale;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else if (rightScountScale == 0 && centerScountScale !=0){

                centerScountScale = 100;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }else {

                centerScountScale = 0;
                rightScountScale =0;
                topScountScale = 0;
                leftScountScale = 0;
                bottomScountScale = 0;

            }

            // Written only for a non-zero subtype total.
            pieChartData.setBackHand_TopSpinSweetSpotCenterScale(centerScountScale);
            pieChartData.setBackHand_TopSpinSweetSpotRightScale(rightScountScale);
            pieChartData.setBackHand_TopSpinSweetSpotTopScale(topScountScale);
            pieChartData.setBackHand_TopSpinSweetSpotLeftScale(leftScountScale);
            pieChartData.setBackHand_TopSpinSweetSpotBottomScale(bottomScountScale);
        }




        // Only the BackHand_TopSpin region fields are meaningful on this instance.
        return pieChartData;
    }

    /**
     * Smash percentage of all group swings; 0 by default, and still 0 after initSessionPieData
     * when there is no smash.
     */
    public double getSession_SmashScale() {
        return session_SmashScale;
    }

    /**
     * Stores the value as given; initSessionPieData passes a float percentage widened to double.
     */
    public void setSession_SmashScale(double session_SmashScale) {
        this.session_SmashScale = session_SmashScale;
    }

    /**
     * 33 on a new instance; initSessionPieData overwrites it only for a non-empty group.
     */
    public double getSession_ServeScale() {
        return session_ServeScale;
    }

    public void setSession_ServeScale(double session_ServeScale) {
        this.session_ServeScale = session_ServeScale;
    }

    /**
     * 33 on a new instance; an unrounded backhand percentage once initSessionPieData has seen
     * swings.
     */
    public double getSession_BackHandScale() {
        return session_BackHandScale;
    }

    public void setSession_BackHandScale(double session_BackHandScale) {
        this.session_BackHandScale = session_BackHandScale;
    }

    /**
     * Unrounded forehand percentage once initSessionPieData has run on a non-empty group, and 34
     * otherwise.
     */
    public double getSession_ForeHandScale() {
        return session_ForeHandScale;
    }

    public void setSession_ForeHandScale(double session_ForeHandScale) {
        this.session_ForeHandScale = session_ForeHandScale;
    }

    /**
     * Percentage of forehands with swing_type 1, from initForeHandPieData.
     */
    public double getForeHand_FlatScale() {
        return foreHand_FlatScale;
    }

    public void setForeHand_FlatScale(double foreHand_FlatScale) {
        this.foreHand_FlatScale = foreHand_FlatScale;
    }

    public double getForeHand_SliceScale() {
        return foreHand_SliceScale;
    }

    public void setForeHand_SliceScale(double foreHand_SliceScale) {
        this.foreHand_SliceScale = foreHand_SliceScale;
    }

    /**
     * The topspin, slice and flat forehand shares need not sum to 100 when forehands have other
     * swing_type values.
     */
    public double getForeHand_TopspinScale() {
        return foreHand_TopspinScale;
    }

    public void setForeHand_TopspinScale(double foreHand_TopspinScale) {
        this.foreHand_TopspinScale = foreHand_TopspinScale;
    }

    public double getBackHand_FlatScale() {
        return backHand_FlatScale;
    }

    public void setBackHand_FlatScale(double backHand_FlatScale) {
        this.backHand_FlatScale = backHand_FlatScale;
    }

    public double getBackHand_SliceScale() {
        return backHand_SliceScale;
    }

    public void setBackHand_SliceScale(double backHand_SliceScale) {
        this.backHand_SliceScale = backHand_SliceScale;
    }

    /**
     * Backhand swing_type 2 percentage; 0 unless initBackHandPieData found backhands.
     */
    public double getBackHand_TopspinScale() {
        return backHand_TopspinScale;
    }

    public void setBackHand_TopspinScale(double backHand_TopspinScale) {
        this.backHand_TopspinScale = backHand_TopspinScale;
    }

    /**
     * Set only when at least one smash exists; 0 otherwise.
     */
    public int getSession_SmashCount() {
        return session_SmashCount;
    }

    public void setSession_SmashCount(int session_SmashCount) {
        this.session_SmashCount = session_SmashCount;
    }

    /**
     * Count of swing_type 3 rows of the group, from initSessionPieData.
     */
    public int getSession_serveCount() {
        return session_serveCount;
    }

    public void setSession_serveCount(int session_serveCount) {
        this.session_serveCount = session_serveCount;
    }

    /**
     * initSessionPieData and initBackHandPieData write this count with the same filter, so either
     * gives the same number for the same data.
     */
    public int getSession_BackHandCount() {
        return session_BackHandCount;
    }

    public void setSession_BackHandCount(int session_BackHandCount) {
        this.session_BackHandCount = session_BackHandCount;
    }

    /**
     * Written by initSessionPieData and initForeHandPieData with the same forehand filter.
     */
    public int getSession_ForeHandCount() {
        return session_ForeHandCount;
    }

    public void setSession_ForeHandCount(int session_ForeHandCount) {
        this.session_ForeHandCount = session_ForeHandCount;
    }

    public int getForeHand_FlatCount() {
        return foreHand_FlatCount;
    }

    public void setForeHand_FlatCount(int foreHand_FlatCount) {
        this.foreHand_FlatCount = foreHand_FlatCount;
    }

    /**
     * Count of forehand swing_type 0 rows, from initForeHandPieData.
     */
    public int getForeHand_ScliceCount() {
        return foreHand_ScliceCount;
    }

    public void setForeHand_ScliceCount(int foreHand_ScliceCount) {
        this.foreHand_ScliceCount = foreHand_ScliceCount;
    }

    public int getForeHand_TopSpinCount() {
        return foreHand_TopSpinCount;
    }

    public void setForeHand_TopSpinCount(int foreHand_TopSpinCount) {
        this.foreHand_TopSpinCount = foreHand_TopSpinCount;
    }

    public int getBackHand_FlatCount() {
        return backHand_FlatCount;
    }

    public void setBackHand_FlatCount(int backHand_FlatCount) {
        this.backHand_FlatCount = backHand_FlatCount;
    }

    /**
     * Count of backhand swing_type 0 rows, from initBackHandPieData.
     */
    public int getBackHand_SliceCount() {
        return backHand_SliceCount;
    }

    public void setBackHand_SliceCount(int backHand_SliceCount) {
        this.backHand_SliceCount = backHand_SliceCount;
    }

    public int getBackHand_TopspinCount() {
        return backHand_TopspinCount;
    }

    public void setBackHand_TopspinCount(int backHand_TopspinCount) {
        this.backHand_TopspinCount = backHand_TopspinCount;
    }

    /**
     * Size of the group; 0 for an empty group and on instances from other init methods.
     */
    public int getTotalSwingSize() {
        return totalSwingSize;
    }

    public void setTotalSwingSize(int totalSwingSize) {
        this.totalSwingSize = totalSwingSize;
    }

    /**
     * 0 for one swing or none; otherwise the span narrowed to int.
     */
    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 0 for one swing or none; never above the span, because initSessionPieData clamps it.
     */
    public double getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(double activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Region 0 serve count; the serve sweet-spot method writes it even when it is zero.
     */
    public int getSession_ServeSweetSpotCenterCount() {
        return session_ServeSweetSpotCenterCount;
    }

    public void setSession_ServeSweetSpotCenterCount(int session_ServeSweetSpotCenterCount) {
        this.session_ServeSweetSpotCenterCount = session_ServeSweetSpotCenterCount;
    }

    public int getSession_ServeSweetSpotRightCount() {
        return session_ServeSweetSpotRightCount;
    }

    public void setSession_ServeSweetSpotRightCount(int session_ServeSweetSpotRightCount) {
        this.session_ServeSweetSpotRightCount = session_ServeSweetSpotRightCount;
    }

    public int getSession_ServeSweetSpotTopCount() {
        return session_ServeSweetSpotTopCount;
    }

    public void setSession_ServeSweetSpotTopCount(int session_ServeSweetSpotTopCount) {
        this.session_ServeSweetSpotTopCount = session_ServeSweetSpotTopCount;
    }

    public int getSession_ServeSweetSpotLeftCount() {
        return session_ServeSweetSpotLeftCount;
    }

    public void setSession_ServeSweetSpotLeftCount(int session_ServeSweetSpotLeftCount) {
        this.session_ServeSweetSpotLeftCount = session_ServeSweetSpotLeftCount;
    }

    public int getSession_ServeSweetSpotBottomCount() {
        return session_ServeSweetSpotBottomCount;
    }

    public void setSession_ServeSweetSpotBottomCount(int session_ServeSweetSpotBottomCount) {
        this.session_ServeSweetSpotBottomCount = session_ServeSweetSpotBottomCount;
    }

    /**
     * Region 0 smash count from the smash sweet-spot method.
     */
    public int getSession_SmashSweetSpotCenterCount() {
        return session_SmashSweetSpotCenterCount;
    }

    public void setSession_SmashSweetSpotCenterCount(int session_SmashSweetSpotCenterCount) {
        this.session_SmashSweetSpotCenterCount = session_SmashSweetSpotCenterCount;
    }

    public int getSession_SmashSweetSpotRightCount() {
        return session_SmashSweetSpotRightCount;
    }

    public void setSession_SmashSweetSpotRightCount(int session_SmashSweetSpotRightCount) {
        this.session_SmashSweetSpotRightCount = session_SmashSweetSpotRightCount;
    }

    public int getSession_SmashSweetSpotTopCount() {
        return session_SmashSweetSpotTopCount;
    }

    public void setSession_SmashSweetSpotTopCount(int session_SmashSweetSpotTopCount) {
        this.session_SmashSweetSpotTopCount = session_SmashSweetSpotTopCount;
    }

    public int getSession_SmashSweetSpotLeftCount() {
        return session_SmashSweetSpotLeftCount;
    }

    public void setSession_SmashSweetSpotLeftCount(int session_SmashSweetSpotLeftCount) {
        this.session_SmashSweetSpotLeftCount = session_SmashSweetSpotLeftCount;
    }

    public int getSession_SmashSweetSpotBottomCount() {
        return session_SmashSweetSpotBottomCount;
    }

    public void setSession_SmashSweetSpotBottomCount(int session_SmashSweetSpotBottomCount) {
        this.session_SmashSweetSpotBottomCount = session_SmashSweetSpotBottomCount;
    }

    /**
     * Region 0 count for forehand swing_type 1.
     */
    public int getForeHand_FlatSweetSpotCenterCount() {
        return foreHand_FlatSweetSpotCenterCount;
    }

    public void setForeHand_FlatSweetSpotCenterCount(int foreHand_FlatSweetSpotCenterCount) {
        this.foreHand_FlatSweetSpotCenterCount = foreHand_FlatSweetSpotCenterCount;
    }

    public int getForeHand_FlatSweetSpotRightCount() {
        return foreHand_FlatSweetSpotRightCount;
    }

    public void setForeHand_FlatSweetSpotRightCount(int foreHand_FlatSweetSpotRightCount) {
        this.foreHand_FlatSweetSpotRightCount = foreHand_FlatSweetSpotRightCount;
    }

    public int getForeHand_FlatSweetSpotTopCount() {
        return foreHand_FlatSweetSpotTopCount;
    }

    public void setForeHand_FlatSweetSpotTopCount(int foreHand_FlatSweetSpotTopCount) {
        this.foreHand_FlatSweetSpotTopCount = foreHand_FlatSweetSpotTopCount;
    }

    public int getForeHand_FlatSweetSpotLeftCount() {
        return foreHand_FlatSweetSpotLeftCount;
    }

    public void setForeHand_FlatSweetSpotLeftCount(int foreHand_FlatSweetSpotLeftCount) {
        this.foreHand_FlatSweetSpotLeftCount = foreHand_FlatSweetSpotLeftCount;
    }

    public int getForeHand_FlatSweetSpotBottomCount() {
        return foreHand_FlatSweetSpotBottomCount;
    }

    public void setForeHand_FlatSweetSpotBottomCount(int foreHand_FlatSweetSpotBottomCount) {
        this.foreHand_FlatSweetSpotBottomCount = foreHand_FlatSweetSpotBottomCount;
    }

    /**
     * Region 0 count for forehand swing_type 0.
     */
    public int getForeHand_ScliceSweetSpotCenterCount() {
        return foreHand_ScliceSweetSpotCenterCount;
    }

    public void setForeHand_ScliceSweetSpotCenterCount(int foreHand_ScliceSweetSpotCenterCount) {
        this.foreHand_ScliceSweetSpotCenterCount = foreHand_ScliceSweetSpotCenterCount;
    }

    public int getForeHand_ScliceSweetSpotRightCount() {
        return foreHand_ScliceSweetSpotRightCount;
    }

    public void setForeHand_ScliceSweetSpotRightCount(int foreHand_ScliceSweetSpotRightCount) {
        this.foreHand_ScliceSweetSpotRightCount = foreHand_ScliceSweetSpotRightCount;
    }

    public int getForeHand_ScliceSweetSpotTopCount() {
        return foreHand_ScliceSweetSpotTopCount;
    }

    public void setForeHand_ScliceSweetSpotTopCount(int foreHand_ScliceSweetSpotTopCount) {
        this.foreHand_ScliceSweetSpotTopCount = foreHand_ScliceSweetSpotTopCount;
    }

    public int getForeHand_ScliceSweetSpotLeftCount() {
        return foreHand_ScliceSweetSpotLeftCount;
    }

    public void setForeHand_ScliceSweetSpotLeftCount(int foreHand_ScliceSweetSpotLeftCount) {
        this.foreHand_ScliceSweetSpotLeftCount = foreHand_ScliceSweetSpotLeftCount;
    }

    public int getForeHand_ScliceSweetSpotBottomCount() {
        return foreHand_ScliceSweetSpotBottomCount;
    }

    public void setForeHand_ScliceSweetSpotBottomCount(int foreHand_ScliceSweetSpotBottomCount) {
        this.foreHand_ScliceSweetSpotBottomCount = foreHand_ScliceSweetSpotBottomCount;
    }

    /**
     * Region 0 count for forehand swing_type 2.
     */
    public int getForeHand_TopSpinSweetSpotCenterCount() {
        return foreHand_TopSpinSweetSpotCenterCount;
    }

    public void setForeHand_TopSpinSweetSpotCenterCount(int foreHand_TopSpinSweetSpotCenterCount) {
        this.foreHand_TopSpinSweetSpotCenterCount = foreHand_TopSpinSweetSpotCenterCount;
    }

    public int getForeHand_TopSpinSweetSpotRightCount() {
        return foreHand_TopSpinSweetSpotRightCount;
    }

    public void setForeHand_TopSpinSweetSpotRightCount(int foreHand_TopSpinSweetSpotRightCount) {
        this.foreHand_TopSpinSweetSpotRightCount = foreHand_TopSpinSweetSpotRightCount;
    }

    public int getForeHand_TopSpinSweetSpotTopCount() {
        return foreHand_TopSpinSweetSpotTopCount;
    }

    public void setForeHand_TopSpinSweetSpotTopCount(int foreHand_TopSpinSweetSpotTopCount) {
        this.foreHand_TopSpinSweetSpotTopCount = foreHand_TopSpinSweetSpotTopCount;
    }

    public int getForeHand_TopSpinSweetSpotLeftCount() {
        return foreHand_TopSpinSweetSpotLeftCount;
    }

    public void setForeHand_TopSpinSweetSpotLeftCount(int foreHand_TopSpinSweetSpotLeftCount) {
        this.foreHand_TopSpinSweetSpotLeftCount = foreHand_TopSpinSweetSpotLeftCount;
    }

    public int getForeHand_TopSpinSweetSpotBottomCount() {
        return foreHand_TopSpinSweetSpotBottomCount;
    }

    public void setForeHand_TopSpinSweetSpotBottomCount(int foreHand_TopSpinSweetSpotBottomCount) {
        this.foreHand_TopSpinSweetSpotBottomCount = foreHand_TopSpinSweetSpotBottomCount;
    }

    /**
     * Region 0 count for backhand swing_type 1.
     */
    public int getBackHand_FlatSweetSpotCenterCount() {
        return backHand_FlatSweetSpotCenterCount;
    }

    public void setBackHand_FlatSweetSpotCenterCount(int backHand_FlatSweetSpotCenterCount) {
        this.backHand_FlatSweetSpotCenterCount = backHand_FlatSweetSpotCenterCount;
    }

    public int getBackHand_FlatSweetSpotRightCount() {
        return backHand_FlatSweetSpotRightCount;
    }

    public void setBackHand_FlatSweetSpotRightCount(int backHand_FlatSweetSpotRightCount) {
        this.backHand_FlatSweetSpotRightCount = backHand_FlatSweetSpotRightCount;
    }

    public int getBackHand_FlatSweetSpotTopCount() {
        return backHand_FlatSweetSpotTopCount;
    }

    public void setBackHand_FlatSweetSpotTopCount(int backHand_FlatSweetSpotTopCount) {
        this.backHand_FlatSweetSpotTopCount = backHand_FlatSweetSpotTopCount;
    }

    public int getBackHand_FlatSweetSpotLeftCount() {
        return backHand_FlatSweetSpotLeftCount;
    }

    public void setBackHand_FlatSweetSpotLeftCount(int backHand_FlatSweetSpotLeftCount) {
        this.backHand_FlatSweetSpotLeftCount = backHand_FlatSweetSpotLeftCount;
    }

    public int getBackHand_FlatSweetSpotBottomCount() {
        return backHand_FlatSweetSpotBottomCount;
    }

    public void setBackHand_FlatSweetSpotBottomCount(int backHand_FlatSweetSpotBottomCount) {
        this.backHand_FlatSweetSpotBottomCount = backHand_FlatSweetSpotBottomCount;
    }

    /**
     * Region 0 count for backhand swing_type 0.
     */
    public int getBackHand_ScliceSweetSpotCenterCount() {
        return backHand_ScliceSweetSpotCenterCount;
    }

    public void setBackHand_ScliceSweetSpotCenterCount(int backHand_ScliceSweetSpotCenterCount) {
        this.backHand_ScliceSweetSpotCenterCount = backHand_ScliceSweetSpotCenterCount;
    }

    public int getBackHand_ScliceSweetSpotRightCount() {
        return backHand_ScliceSweetSpotRightCount;
    }

    public void setBackHand_ScliceSweetSpotRightCount(int backHand_ScliceSweetSpotRightCount) {
        this.backHand_ScliceSweetSpotRightCount = backHand_ScliceSweetSpotRightCount;
    }

    public int getBackHand_ScliceSweetSpotTopCount() {
        return backHand_ScliceSweetSpotTopCount;
    }

    public void setBackHand_ScliceSweetSpotTopCount(int backHand_ScliceSweetSpotTopCount) {
        this.backHand_ScliceSweetSpotTopCount = backHand_ScliceSweetSpotTopCount;
    }

    public int getBackHand_ScliceSweetSpotLeftCount() {
        return backHand_ScliceSweetSpotLeftCount;
    }

    public void setBackHand_ScliceSweetSpotLeftCount(int backHand_ScliceSweetSpotLeftCount) {
        this.backHand_ScliceSweetSpotLeftCount = backHand_ScliceSweetSpotLeftCount;
    }

    public int getBackHand_ScliceSweetSpotBottomCount() {
        return backHand_ScliceSweetSpotBottomCount;
    }

    public void setBackHand_ScliceSweetSpotBottomCount(int backHand_ScliceSweetSpotBottomCount) {
        this.backHand_ScliceSweetSpotBottomCount = backHand_ScliceSweetSpotBottomCount;
    }

    /**
     * Region 0 count for backhand swing_type 2.
     */
    public int getBackHand_TopSpinSweetSpotCenterCount() {
        return backHand_TopSpinSweetSpotCenterCount;
    }

    public void setBackHand_TopSpinSweetSpotCenterCount(int backHand_TopSpinSweetSpotCenterCount) {
        this.backHand_TopSpinSweetSpotCenterCount = backHand_TopSpinSweetSpotCenterCount;
    }

    public int getBackHand_TopSpinSweetSpotRightCount() {
        return backHand_TopSpinSweetSpotRightCount;
    }

    public void setBackHand_TopSpinSweetSpotRightCount(int backHand_TopSpinSweetSpotRightCount) {
        this.backHand_TopSpinSweetSpotRightCount = backHand_TopSpinSweetSpotRightCount;
    }

    public int getBackHand_TopSpinSweetSpotTopCount() {
        return backHand_TopSpinSweetSpotTopCount;
    }

    public void setBackHand_TopSpinSweetSpotTopCount(int backHand_TopSpinSweetSpotTopCount) {
        this.backHand_TopSpinSweetSpotTopCount = backHand_TopSpinSweetSpotTopCount;
    }

    public int getBackHand_TopSpinSweetSpotLeftCount() {
        return backHand_TopSpinSweetSpotLeftCount;
    }

    public void setBackHand_TopSpinSweetSpotLeftCount(int backHand_TopSpinSweetSpotLeftCount) {
        this.backHand_TopSpinSweetSpotLeftCount = backHand_TopSpinSweetSpotLeftCount;
    }

    public int getBackHand_TopSpinSweetSpotBottomCount() {
        return backHand_TopSpinSweetSpotBottomCount;
    }

    public void setBackHand_TopSpinSweetSpotBottomCount(int backHand_TopSpinSweetSpotBottomCount) {
        this.backHand_TopSpinSweetSpotBottomCount = backHand_TopSpinSweetSpotBottomCount;
    }


    /**
     * Region 0 serve scale after flooring and the remainder step. It can be 100 while other
     * regions hold a few swings whose shares floor to 0.
     */
    public double getSession_ServeSweetSpotCenterScale() {
        return session_ServeSweetSpotCenterScale;
    }

    public void setSession_ServeSweetSpotCenterScale(double session_ServeSweetSpotCenterScale) {
        this.session_ServeSweetSpotCenterScale = session_ServeSweetSpotCenterScale;
    }

    public double getSession_ServeSweetSpotRightScale() {
        return session_ServeSweetSpotRightScale;
    }

    public void setSession_ServeSweetSpotRightScale(double session_ServeSweetSpotRightScale) {
        this.session_ServeSweetSpotRightScale = session_ServeSweetSpotRightScale;
    }

    public double getSession_ServeSweetSpotTopScale() {
        return session_ServeSweetSpotTopScale;
    }

    public void setSession_ServeSweetSpotTopScale(double session_ServeSweetSpotTopScale) {
        this.session_ServeSweetSpotTopScale = session_ServeSweetSpotTopScale;
    }

    public double getSession_ServeSweetSpotLeftScale() {
        return session_ServeSweetSpotLeftScale;
    }

    public void setSession_ServeSweetSpotLeftScale(double session_ServeSweetSpotLeftScale) {
        this.session_ServeSweetSpotLeftScale = session_ServeSweetSpotLeftScale;
    }

    public double getSession_ServeSweetSpotBottomScale() {
        return session_ServeSweetSpotBottomScale;
    }

    public void setSession_ServeSweetSpotBottomScale(double session_ServeSweetSpotBottomScale) {
        this.session_ServeSweetSpotBottomScale = session_ServeSweetSpotBottomScale;
    }

    /**
     * Smash region scales are whole numbers stored as doubles.
     */
    public double getSession_SmashSweetSpotCenterScale() {
        return session_SmashSweetSpotCenterScale;
    }

    public void setSession_SmashSweetSpotCenterScale(double session_SmashSweetSpotCenterScale) {
        this.session_SmashSweetSpotCenterScale = session_SmashSweetSpotCenterScale;
    }

    public double getSession_SmashSweetSpotRightScale() {
        return session_SmashSweetSpotRightScale;
    }

    public void setSession_SmashSweetSpotRightScale(double session_SmashSweetSpotRightScale) {
        this.session_SmashSweetSpotRightScale = session_SmashSweetSpotRightScale;
    }

    public double getSession_SmashSweetSpotTopScale() {
        return session_SmashSweetSpotTopScale;
    }

    public void setSession_SmashSweetSpotTopScale(double session_SmashSweetSpotTopScale) {
        this.session_SmashSweetSpotTopScale = session_SmashSweetSpotTopScale;
    }

    public double getSession_SmashSweetSpotLeftScale() {
        return session_SmashSweetSpotLeftScale;
    }

    public void setSession_SmashSweetSpotLeftScale(double session_SmashSweetSpotLeftScale) {
        this.session_SmashSweetSpotLeftScale = session_SmashSweetSpotLeftScale;
    }

    public double getSession_SmashSweetSpotBottomScale() {
        return session_SmashSweetSpotBottomScale;
    }

    public void setSession_SmashSweetSpotBottomScale(double session_SmashSweetSpotBottomScale) {
        this.session_SmashSweetSpotBottomScale = session_SmashSweetSpotBottomScale;
    }

    /**
     * Relative to the total for forehand swing_type 1, not to all forehands.
     */
    public double getForeHand_FlatSweetSpotCenterScale() {
        return foreHand_FlatSweetSpotCenterScale;
    }

    public void setForeHand_FlatSweetSpotCenterScale(double foreHand_FlatSweetSpotCenterScale) {
        this.foreHand_FlatSweetSpotCenterScale = foreHand_FlatSweetSpotCenterScale;
    }

    public double getForeHand_FlatSweetSpotRightScale() {
        return foreHand_FlatSweetSpotRightScale;
    }

    public void setForeHand_FlatSweetSpotRightScale(double foreHand_FlatSweetSpotRightScale) {
        this.foreHand_FlatSweetSpotRightScale = foreHand_FlatSweetSpotRightScale;
    }

    public double getForeHand_FlatSweetSpotTopScale() {
        return foreHand_FlatSweetSpotTopScale;
    }

    public void setForeHand_FlatSweetSpotTopScale(double foreHand_FlatSweetSpotTopScale) {
        this.foreHand_FlatSweetSpotTopScale = foreHand_FlatSweetSpotTopScale;
    }

    public double getForeHand_FlatSweetSpotLeftScale() {
        return foreHand_FlatSweetSpotLeftScale;
    }

    public void setForeHand_FlatSweetSpotLeftScale(double foreHand_FlatSweetSpotLeftScale) {
        this.foreHand_FlatSweetSpotLeftScale = foreHand_FlatSweetSpotLeftScale;
    }

    public double getForeHand_FlatSweetSpotBottomScale() {
        return foreHand_FlatSweetSpotBottomScale;
    }

    public void setForeHand_FlatSweetSpotBottomScale(double foreHand_FlatSweetSpotBottomScale) {
        this.foreHand_FlatSweetSpotBottomScale = foreHand_FlatSweetSpotBottomScale;
    }

    /**
     * Relative to the total for forehand swing_type 0.
     */
    public double getForeHand_ScliceSweetSpotCenterScale() {
        return foreHand_ScliceSweetSpotCenterScale;
    }

    public void setForeHand_ScliceSweetSpotCenterScale(double foreHand_ScliceSweetSpotCenterScale) {
        this.foreHand_ScliceSweetSpotCenterScale = foreHand_ScliceSweetSpotCenterScale;
    }

    public double getForeHand_ScliceSweetSpotRightScale() {
        return foreHand_ScliceSweetSpotRightScale;
    }

    public void setForeHand_ScliceSweetSpotRightScale(double foreHand_ScliceSweetSpotRightScale) {
        this.foreHand_ScliceSweetSpotRightScale = foreHand_ScliceSweetSpotRightScale;
    }

    public double getForeHand_ScliceSweetSpotTopScale() {
        return foreHand_ScliceSweetSpotTopScale;
    }

    public void setForeHand_ScliceSweetSpotTopScale(double foreHand_ScliceSweetSpotTopScale) {
        this.foreHand_ScliceSweetSpotTopScale = foreHand_ScliceSweetSpotTopScale;
    }

    public double getForeHand_ScliceSweetSpotLeftScale() {
        return foreHand_ScliceSweetSpotLeftScale;
    }

    public void setForeHand_ScliceSweetSpotLeftScale(double foreHand_ScliceSweetSpotLeftScale) {
        this.foreHand_ScliceSweetSpotLeftScale = foreHand_ScliceSweetSpotLeftScale;
    }

    public double getForeHand_ScliceSweetSpotBottomScale() {
        return foreHand_ScliceSweetSpotBottomScale;
    }

    public void setForeHand_ScliceSweetSpotBottomScale(double foreHand_ScliceSweetSpotBottomScale) {
        this.foreHand_ScliceSweetSpotBottomScale = foreHand_ScliceSweetSpotBottomScale;
    }

    /**
     * Relative to the total for forehand swing_type 2.
     */
    public double getForeHand_TopSpinSweetSpotCenterScale() {
        return foreHand_TopSpinSweetSpotCenterScale;
    }

    public void setForeHand_TopSpinSweetSpotCenterScale(double foreHand_TopSpinSweetSpotCenterScale) {
        this.foreHand_TopSpinSweetSpotCenterScale = foreHand_TopSpinSweetSpotCenterScale;
    }

    public double getForeHand_TopSpinSweetSpotRightScale() {
        return foreHand_TopSpinSweetSpotRightScale;
    }

    public void setForeHand_TopSpinSweetSpotRightScale(double foreHand_TopSpinSweetSpotRightScale) {
        this.foreHand_TopSpinSweetSpotRightScale = foreHand_TopSpinSweetSpotRightScale;
    }

    public double getForeHand_TopSpinSweetSpotTopScale() {
        return foreHand_TopSpinSweetSpotTopScale;
    }

    public void setForeHand_TopSpinSweetSpotTopScale(double foreHand_TopSpinSweetSpotTopScale) {
        this.foreHand_TopSpinSweetSpotTopScale = foreHand_TopSpinSweetSpotTopScale;
    }

    public double getForeHand_TopSpinSweetSpotLeftScale() {
        return foreHand_TopSpinSweetSpotLeftScale;
    }

    public void setForeHand_TopSpinSweetSpotLeftScale(double foreHand_TopSpinSweetSpotLeftScale) {
        this.foreHand_TopSpinSweetSpotLeftScale = foreHand_TopSpinSweetSpotLeftScale;
    }

    public double getForeHand_TopSpinSweetSpotBottomScale() {
        return foreHand_TopSpinSweetSpotBottomScale;
    }

    public void setForeHand_TopSpinSweetSpotBottomScale(double foreHand_TopSpinSweetSpotBottomScale) {
        this.foreHand_TopSpinSweetSpotBottomScale = foreHand_TopSpinSweetSpotBottomScale;
    }

    /**
     * Relative to the total for backhand swing_type 1.
     */
    public double getBackHand_FlatSweetSpotCenterScale() {
        return backHand_FlatSweetSpotCenterScale;
    }

    public void setBackHand_FlatSweetSpotCenterScale(double backHand_FlatSweetSpotCenterScale) {
        this.backHand_FlatSweetSpotCenterScale = backHand_FlatSweetSpotCenterScale;
    }

    public double getBackHand_FlatSweetSpotRightScale() {
        return backHand_FlatSweetSpotRightScale;
    }

    public void setBackHand_FlatSweetSpotRightScale(double backHand_FlatSweetSpotRightScale) {
        this.backHand_FlatSweetSpotRightScale = backHand_FlatSweetSpotRightScale;
    }

    public double getBackHand_FlatSweetSpotTopScale() {
        return backHand_FlatSweetSpotTopScale;
    }

    public void setBackHand_FlatSweetSpotTopScale(double backHand_FlatSweetSpotTopScale) {
        this.backHand_FlatSweetSpotTopScale = backHand_FlatSweetSpotTopScale;
    }

    public double getBackHand_FlatSweetSpotLeftScale() {
        return backHand_FlatSweetSpotLeftScale;
    }

    public void setBackHand_FlatSweetSpotLeftScale(double backHand_FlatSweetSpotLeftScale) {
        this.backHand_FlatSweetSpotLeftScale = backHand_FlatSweetSpotLeftScale;
    }

    public double getBackHand_FlatSweetSpotBottomScale() {
        return backHand_FlatSweetSpotBottomScale;
    }

    public void setBackHand_FlatSweetSpotBottomScale(double backHand_FlatSweetSpotBottomScale) {
        this.backHand_FlatSweetSpotBottomScale = backHand_FlatSweetSpotBottomScale;
    }

    /**
     * Relative to the total for backhand swing_type 0.
     */
    public double getBackHand_ScliceSweetSpotCenterScale() {
        return backHand_ScliceSweetSpotCenterScale;
    }

    public void setBackHand_ScliceSweetSpotCenterScale(double backHand_ScliceSweetSpotCenterScale) {
        this.backHand_ScliceSweetSpotCenterScale = backHand_ScliceSweetSpotCenterScale;
    }

    public double getBackHand_ScliceSweetSpotRightScale() {
        return backHand_ScliceSweetSpotRightScale;
    }

    public void setBackHand_ScliceSweetSpotRightScale(double backHand_ScliceSweetSpotRightScale) {
        this.backHand_ScliceSweetSpotRightScale = backHand_ScliceSweetSpotRightScale;
    }

    public double getBackHand_ScliceSweetSpotTopScale() {
        return backHand_ScliceSweetSpotTopScale;
    }

    public void setBackHand_ScliceSweetSpotTopScale(double backHand_ScliceSweetSpotTopScale) {
        this.backHand_ScliceSweetSpotTopScale = backHand_ScliceSweetSpotTopScale;
    }

    public double getBackHand_ScliceSweetSpotLeftScale() {
        return backHand_ScliceSweetSpotLeftScale;
    }

    public void setBackHand_ScliceSweetSpotLeftScale(double backHand_ScliceSweetSpotLeftScale) {
        this.backHand_ScliceSweetSpotLeftScale = backHand_ScliceSweetSpotLeftScale;
    }

    public double getBackHand_ScliceSweetSpotBottomScale() {
        return backHand_ScliceSweetSpotBottomScale;
    }

    public void setBackHand_ScliceSweetSpotBottomScale(double backHand_ScliceSweetSpotBottomScale) {
        this.backHand_ScliceSweetSpotBottomScale = backHand_ScliceSweetSpotBottomScale;
    }

    /**
     * Relative to the total for backhand swing_type 2.
     */
    public double getBackHand_TopSpinSweetSpotCenterScale() {
        return backHand_TopSpinSweetSpotCenterScale;
    }

    public void setBackHand_TopSpinSweetSpotCenterScale(double backHand_TopSpinSweetSpotCenterScale) {
        this.backHand_TopSpinSweetSpotCenterScale = backHand_TopSpinSweetSpotCenterScale;
    }

    public double getBackHand_TopSpinSweetSpotRightScale() {
        return backHand_TopSpinSweetSpotRightScale;
    }

    public void setBackHand_TopSpinSweetSpotRightScale(double backHand_TopSpinSweetSpotRightScale) {
        this.backHand_TopSpinSweetSpotRightScale = backHand_TopSpinSweetSpotRightScale;
    }

    public double getBackHand_TopSpinSweetSpotTopScale() {
        return backHand_TopSpinSweetSpotTopScale;
    }

    public void setBackHand_TopSpinSweetSpotTopScale(double backHand_TopSpinSweetSpotTopScale) {
        this.backHand_TopSpinSweetSpotTopScale = backHand_TopSpinSweetSpotTopScale;
    }

    public double getBackHand_TopSpinSweetSpotLeftScale() {
        return backHand_TopSpinSweetSpotLeftScale;
    }

    public void setBackHand_TopSpinSweetSpotLeftScale(double backHand_TopSpinSweetSpotLeftScale) {
        this.backHand_TopSpinSweetSpotLeftScale = backHand_TopSpinSweetSpotLeftScale;
    }

    public double getBackHand_TopSpinSweetSpotBottomScale() {
        return backHand_TopSpinSweetSpotBottomScale;
    }

    public void setBackHand_TopSpinSweetSpotBottomScale(double backHand_TopSpinSweetSpotBottomScale) {
        this.backHand_TopSpinSweetSpotBottomScale = backHand_TopSpinSweetSpotBottomScale;
    }

    /**
     * Region 0 forehand count over every forehand type except 3 and 4.
     */
    public int getForeHand_SweetSpotCenterCount() {
        return foreHand_SweetSpotCenterCount;
    }

    public void setForeHand_SweetSpotCenterCount(int foreHand_SweetSpotCenterCount) {
        this.foreHand_SweetSpotCenterCount = foreHand_SweetSpotCenterCount;
    }

    public int getForeHand_SweetSpotRightCount() {
        return foreHand_SweetSpotRightCount;
    }

    public void setForeHand_SweetSpotRightCount(int foreHand_SweetSpotRightCount) {
        this.foreHand_SweetSpotRightCount = foreHand_SweetSpotRightCount;
    }

    public int getForeHand_SweetSpotTopCount() {
        return foreHand_SweetSpotTopCount;
    }

    public void setForeHand_SweetSpotTopCount(int foreHand_SweetSpotTopCount) {
        this.foreHand_SweetSpotTopCount = foreHand_SweetSpotTopCount;
    }

    public int getForeHand_SweetSpotLeftCount() {
        return foreHand_SweetSpotLeftCount;
    }

    public void setForeHand_SweetSpotLeftCount(int foreHand_SweetSpotLeftCount) {
        this.foreHand_SweetSpotLeftCount = foreHand_SweetSpotLeftCount;
    }

    public int getForeHand_SweetSpotBottomCount() {
        return foreHand_SweetSpotBottomCount;
    }

    public void setForeHand_SweetSpotBottomCount(int foreHand_SweetSpotBottomCount) {
        this.foreHand_SweetSpotBottomCount = foreHand_SweetSpotBottomCount;
    }

    /**
     * Region 0 backhand count over every backhand type except 3 and 4.
     */
    public int getBackHand_SweetSpotCenterCount() {
        return backHand_SweetSpotCenterCount;
    }

    public void setBackHand_SweetSpotCenterCount(int backHand_SweetSpotCenterCount) {
        this.backHand_SweetSpotCenterCount = backHand_SweetSpotCenterCount;
    }

    public int getBackHand_SweetSpotRightCount() {
        return backHand_SweetSpotRightCount;
    }

    public void setBackHand_SweetSpotRightCount(int backHand_SweetSpotRightCount) {
        this.backHand_SweetSpotRightCount = backHand_SweetSpotRightCount;
    }

    public int getBackHand_SweetSpotTopCount() {
        return backHand_SweetSpotTopCount;
    }

    public void setBackHand_SweetSpotTopCount(int backHand_SweetSpotTopCount) {
        this.backHand_SweetSpotTopCount = backHand_SweetSpotTopCount;
    }

    public int getBackHand_SweetSpotLeftCount() {
        return backHand_SweetSpotLeftCount;
    }

    public void setBackHand_SweetSpotLeftCount(int backHand_SweetSpotLeftCount) {
        this.backHand_SweetSpotLeftCount = backHand_SweetSpotLeftCount;
    }

    public int getBackHand_SweetSpotBottomCount() {
        return backHand_SweetSpotBottomCount;
    }

    public void setBackHand_SweetSpotBottomCount(int backHand_SweetSpotBottomCount) {
        this.backHand_SweetSpotBottomCount = backHand_SweetSpotBottomCount;
    }

    /**
     * Forehand region 0 scale relative to the forehand total.
     */
    public double getForeHand_SweetSpotCenterScale() {
        return foreHand_SweetSpotCenterScale;
    }

    public void setForeHand_SweetSpotCenterScale(double foreHand_SweetSpotCenterScale) {
        this.foreHand_SweetSpotCenterScale = foreHand_SweetSpotCenterScale;
    }

    public double getForeHand_SweetSpotRightScale() {
        return foreHand_SweetSpotRightScale;
    }

    public void setForeHand_SweetSpotRightScale(double foreHand_SweetSpotRightScale) {
        this.foreHand_SweetSpotRightScale = foreHand_SweetSpotRightScale;
    }

    public double getForeHand_SweetSpotTopScale() {
        return foreHand_SweetSpotTopScale;
    }

    public void setForeHand_SweetSpotTopScale(double foreHand_SweetSpotTopScale) {
        this.foreHand_SweetSpotTopScale = foreHand_SweetSpotTopScale;
    }

    public double getForeHand_SweetSpotLeftScale() {
        return foreHand_SweetSpotLeftScale;
    }

    public void setForeHand_SweetSpotLeftScale(double foreHand_SweetSpotLeftScale) {
        this.foreHand_SweetSpotLeftScale = foreHand_SweetSpotLeftScale;
    }

    public double getForeHand_SweetSpotBottomScale() {
        return foreHand_SweetSpotBottomScale;
    }

    public void setForeHand_SweetSpotBottomScale(double foreHand_SweetSpotBottomScale) {
        this.foreHand_SweetSpotBottomScale = foreHand_SweetSpotBottomScale;
    }

    /**
     * Backhand region 0 scale relative to the backhand total.
     */
    public double getBackHand_SweetSpotCenterScale() {
        return backHand_SweetSpotCenterScale;
    }

    public void setBackHand_SweetSpotCenterScale(double backHand_SweetSpotCenterScale) {
        this.backHand_SweetSpotCenterScale = backHand_SweetSpotCenterScale;
    }

    public double getBackHand_SweetSpotRightScale() {
        return backHand_SweetSpotRightScale;
    }

    public void setBackHand_SweetSpotRightScale(double backHand_SweetSpotRightScale) {
        this.backHand_SweetSpotRightScale = backHand_SweetSpotRightScale;
    }

    public double getBackHand_SweetSpotTopScale() {
        return backHand_SweetSpotTopScale;
    }

    public void setBackHand_SweetSpotTopScale(double backHand_SweetSpotTopScale) {
        this.backHand_SweetSpotTopScale = backHand_SweetSpotTopScale;
    }

    public double getBackHand_SweetSpotLeftScale() {
        return backHand_SweetSpotLeftScale;
    }

    public void setBackHand_SweetSpotLeftScale(double backHand_SweetSpotLeftScale) {
        this.backHand_SweetSpotLeftScale = backHand_SweetSpotLeftScale;
    }

    public double getBackHand_SweetSpotBottomScale() {
        return backHand_SweetSpotBottomScale;
    }

    /**
     * Like every setter here, it stores the argument without checks, so values outside 0 to 100
     * are kept as passed.
     */
    public void setBackHand_SweetSpotBottomScale(double backHand_SweetSpotBottomScale) {
        this.backHand_SweetSpotBottomScale = backHand_SweetSpotBottomScale;
    }
}
