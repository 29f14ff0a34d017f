/*
 * Collects dashboard figures for one user and supplies static queries that compute them from the
 * swings content provider, the club list from DatabaseManager and a direct SQLite query.
 * querySwingSize fills the swing, club and session totals of a fresh instance, while the other
 * fields are set only through setters by callers. queryMonthScore averages scores per month of one
 * year, getAVGMonthSwing gives swings per active month and getRecentFavorites returns up to three
 * newest favourite swings. The cursor-based queries close their cursors before returning.
 */
package com.ixbetia.golfsense.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.GlobalState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DashboradData {
	private int totalSwings;
	private int totalClubs;
	private float totalHrs;
	private double totalYrds;
	private int totalRads;
    /**
     * The most- and least-club type, model and make fields start at -1 instead of Java's default 0
     * until a setter runs.
     */
    private int mostClubType_01=-1;
    private int mostClubType_02=-1;
    private int mostClubModelId=-1;
    private int mostClubMakeId=-1;
    private int mostFavoriteClub_01;
    private int mostFavoriteClub_02;
    private String mostFavoriteClubName;
    private int mostFavoriteClubModeId;
    private int mostFavoriteClubMakeId;
    private int mostFavoriteClubSize;
    private double mostYrds;
    private int leastClubType_01=-1;
    private int leastClubType_02=-1;
    private int leastClubModelId=-1;
    private int leastClubMakeId=-1;
    private double scoreChange;
    private int totalSessions;
    private int bestScore;
    private int totalAvgScores;
    private List recentFavouritesSwingsBeans;
    private long days_since_last_RangePractice=0;
    private long days_since_last_CoursePractice=0;
    private List monthScore;
	public List getMonthScore() {
		return monthScore;
	}

	public void setMonthScore(List monthScore) {
		this.monthScore = monthScore;
	}

	public int getTotalAvgScores() {
		return totalAvgScores;
	}

	public void setTotalAvgScores(int totalAvgScores) {
		this.totalAvgScores = totalAvgScores;
	}

	public int getTotalSwings() {
		return totalSwings;
	}
	public void setTotalSwings(int totalSwings) {
		this.totalSwings = totalSwings;
	}
	public int getTotalClubs() {
		return totalClubs;
	}
	public void setTotalClubs(int totalClubs) {
		this.totalClubs = totalClubs;
	}
	public float getTotalHrs() {
		return totalHrs;
	}
	public void setTotalHrs(float totalHrs) {
		this.totalHrs = totalHrs;
	}
	public double getTotalYrds() {
		return totalYrds;
	}
	public void setTotalYrds(Double totalYrds) {
		this.totalYrds = totalYrds;
	}
	public int getTotalRads() {
		return totalRads;
	}
	public void setTotalRads(int totalRads) {
		this.totalRads = totalRads;
	}
	public int getMostClubType_01() {
		return mostClubType_01;
	}
	public void setMostClubType_01(int mostClubType_01) {
		this.mostClubType_01 = mostClubType_01;
	}
	public int getMostClubType_02() {
		return mostClubType_02;
	}
	public void setMostClubType_02(int mostClubType_02) {
		this.mostClubType_02 = mostClubType_02;
	}
	public int getMostClubModelId() {
		return mostClubModelId;
	}
	public void setMostClubModelId(int mostClubModelId) {
		this.mostClubModelId = mostClubModelId;
	}
	public int getMostClubMakeId() {
		return mostClubMakeId;
	}
	public void setMostClubMakeId(int mostClubMakeId) {
		this.mostClubMakeId = mostClubMakeId;
	}
	public String getMostFavoriteClubName() {
		return mostFavoriteClubName;
	}
	public void setMostFavoriteClubName(String name) {
		this.mostFavoriteClubName = name;
	}
	public int getMostFavoriteClub_01() {
		return mostFavoriteClub_01;
	}
	public void setMostFavoriteClub_01(int mostFavoriteClub_01) {
		this.mostFavoriteClub_01 = mostFavoriteClub_01;
	}
	public int getMostFavoriteClub_02() {
		return mostFavoriteClub_02;
	}
	public void setMostFavoriteClub_02(int mostFavoriteClub_02) {
		this.mostFavoriteClub_02 = mostFavoriteClub_02;
	}
	public int getMostFavoriteClubModeId() {
		return mostFavoriteClubModeId;
	}
	public void setMostFavoriteClubModeId(int mostFavoriteClubModeId) {
		this.mostFavoriteClubModeId = mostFavoriteClubModeId;
	}
	public int getMostFavoriteClubMakeId() {
		return mostFavoriteClubMakeId;
	}
	public void setMostFavoriteClubMakeId(int mostFavoriteClubMakeId) {
		this.mostFavoriteClubMakeId = mostFavoriteClubMakeId;
	}
	public int getMostFavoriteClubSize() {
		return mostFavoriteClubSize;
	}
	public void setMostFavoriteClubSize(int mostFavoriteClubSize) {
		this.mostFavoriteClubSize = mostFavoriteClubSize;
	}
	public double getMostYrds() {
		return mostYrds;
	}
	public void setMostYrds(double mostYrds) {
		this.mostYrds = mostYrds;
	}
	public int getLeastClubType_01() {
		return leastClubType_01;
	}
	public void setLeastClubType_01(int leastClubType_01) {
		this.leastClubType_01 = leastClubType_01;
	}
	public int getLeastClubType_02() {
		return leastClubType_02;
	}
	public void setLeastClubType_02(int leastClubType_02) {
		this.leastClubType_02 = leastClubType_02;
	}
	public int getLeastClubModelId() {
		return leastClubModelId;
	}
	public void setLeastClubModelId(int leastClubModelId) {
		this.leastClubModelId = leastClubModelId;
	}
	public int getLeastClubMakeId() {
		return leastClubMakeId;
	}
	public void setLeastClubMakeId(int leastClubMakeId) {
		this.leastClubMakeId = leastClubMakeId;
	}

	public double getScoreChange() {
		return scoreChange;
	}

	public void setScoreChange(double scoreChange) {
		this.scoreChange = scoreChange;
	}

	public int getBestScore() {
		return bestScore;
	}

	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public List getRecentFavouritesSwingsBeans() {
		return recentFavouritesSwingsBeans;
	}

	public void setRecentFavouritesSwingsBeans(
			List recentFavouritesSwingsBeans) {
		this.recentFavouritesSwingsBeans = recentFavouritesSwingsBeans;
	}

	public long getDays_since_last_RangePractice() {
		return days_since_last_RangePractice;
	}

	public void setDays_since_last_RangePractice(
			long days_since_last_RangePractice) {
		this.days_since_last_RangePractice = days_since_last_RangePractice;
	}

	public long getDays_since_last_CoursePractice() {
		return days_since_last_CoursePractice;
	}

	public void setDays_since_last_CoursePractice(
			long days_since_last_CoursePractice) {
		this.days_since_last_CoursePractice = days_since_last_CoursePractice;
	}

	public int getTotalSessions() {
		return totalSessions;
	}

	public void setTotalSessions(int totalSessions) {
		this.totalSessions = totalSessions;
	}

	/**
	 * Reads the user's swings for one year, groups their scores by month and returns one
	 * single-entry map per month, keyed by the zero-based month as a string and valued with the
	 * mean score. For example, rows with month 3 and scores 80 and 90, plus a row with month 5 and
	 * score 70, yield [{"2"=85.0}, {"4"=70.0}]. Returns null, not an empty list, when the cursor
	 * is null or has no rows, so callers must check for null.
	 */
	public static List queryMonthScore(String userId,String year) {
		List list = new ArrayList();
        Cursor cursor = null;

		// userId must be non-null because equals is called on it, and for the id "1" GlobalState
		// must already hold a current user, whose handedness value is turned into a string
		// argument.
		if (userId.equals("1")){
			// 用户 "1" 额外按当前用户的左右手过滤
			cursor = AppContext.getAppContext().getContentResolver().query(DataStructs.SwingsColumns.CONTENT_URI,DataStructs.SwingsColumns.PROJECTION,"user_id =?  and year =?  and hand =? ",new String[]{userId,year,Integer.toString(GlobalState.getInstance().getCurrentUser().getIs_left_handed())},"month ASC");
		}
		else {
			cursor = AppContext.getAppContext().getContentResolver().query(DataStructs.SwingsColumns.CONTENT_URI,DataStructs.SwingsColumns.PROJECTION,"user_id =?  and year =? ",new String[]{userId,year},"month ASC");
		}
		if(cursor!=null){
			// A LinkedHashMap keeps keys in first-seen order, which is ascending month because the
			// query sorts by month ASC; the output list inherits that order.
			HashMap maps = new LinkedHashMap();
            while(cursor.moveToNext()){
                double score = cursor.getDouble(cursor.getColumnIndex("score"));
                // Stored months are shifted down by one, so month 1 becomes key "0" and month 12
                // becomes key "11".
                int month = cursor.getInt(cursor.getColumnIndex("month")) - 1;
                if (maps.containsKey(String.valueOf(month))) {
                    // 存在,取出 map中的 list
                    List tmp_list = (List) maps.get(String.valueOf(month));
                    tmp_list.add(score);
                } else {
                    // 不存在,则需要在 map中添加
                    List scores=new ArrayList();
                    scores.add(score);
                    maps.put(String.valueOf(month), scores);
                }
            }
            // 对于map中存在的条目,对 list求平均值
            if (maps.size() > 0) {
                for (Object key : maps.keySet()) {
                    List tmp_list = (List) maps.get(key);

                    Double score = 0.0;
                    // The unchecked cast holds because every element was added from getDouble and
                    // autoboxed to Double.
                    for (Double s : (List <Double>)tmp_list) {
                        score = s + score;
                    }
                    HashMap map = new HashMap<>();
                    // A key is only created together with its first score, so each list has at
                    // least one element and the division is never by zero.
                    double result = score/tmp_list.size();
                    map.put((String) key, result);
                    list.add(map);

                }
            }
            cursor.close();
        }
        return list.size() > 0 ? list : null;
	}


	/**
	 * Builds a DashboradData with only totalSwings, totalClubs and totalSessions filled; all other
	 * fields keep their initial values. Each count falls back to 0 when its query yields null or
	 * nothing.
	 */
	public static DashboradData querySwingSize(String userId) {
		DashboradData data = new DashboradData();
		// The swing total is the cursor's row count for the user, with no hand or year filter,
		// unlike queryMonthScore.
		Cursor cursor = AppContext.getAppContext().getContentResolver().query(DataStructs.SwingsColumns.CONTENT_URI, DataStructs.SwingsColumns.PROJECTION,"user_id=? ",new String[]{userId}, null);
		if (cursor != null) {
			data.setTotalSwings(cursor.getCount());
			cursor.close();
		} else {
            data.setTotalSwings(0);
        }
        
        // The club count is the size of the list DatabaseManager returns; null and empty both give
        // 0.
        List clubRet = DatabaseManager.getInstance().queryClubs("user_id =? ", new String[]{userId}, null);
        if (clubRet != null && clubRet.size() > 0) {
            data.setTotalClubs(clubRet.size());
        } else {
            data.setTotalClubs(0);
        }

        //计算总共多少场练球(考虑group_id != 0,不统计同一场次的练球)
        SQLiteDatabase db= DatabaseHelper.getInstance().getWritableDatabase();
        // Only rows with service_court 0 are counted. For example, rows in groups 7, 7, 9 and 0,
        // all with service_court 0, give a total of 2.
        Cursor countNum=db.rawQuery("SELECT COUNT(DISTINCT group_id ) FROM swings where user_id = ?   and service_court= 0 and group_id!= 0",new String[]{userId});
        if (countNum!=null){
            if(countNum.getCount()>0){
                // COUNT returns a single row, and the cursor must be moved onto it before
                // getInt(0) can read the value.
                countNum.moveToFirst();
                int TotalSessions = countNum.getInt(0);
                data.setTotalSessions(TotalSessions);
            }
            else {
                data.setTotalSessions(0);
            }
            countNum.close();
        }
        else {
            data.setTotalSessions(0);
        }


		return data;
	}

    
    /**
     * Returns the user's total swing count divided by the number of distinct year-month pairs
     * those swings fall in, using integer division, so 10 swings over 3 months give 3. Returns 0
     * when the cursor is null or empty, which also avoids a division by zero.
     */
    public static int getAVGMonthSwing(String userId){
        HashSet<String> hs = new LinkedHashSet<String>();
        int size = 0;
        Cursor cursor = AppContext.getAppContext().getContentResolver().query(DataStructs.SwingsColumns.CONTENT_URI, DataStructs.SwingsColumns.PROJECTION,"user_id=? ",new String[]{userId}, null);
        if (cursor != null) {
            size = cursor.getCount();
            while (cursor.moveToNext()){
                int year = cursor.getInt(cursor.getColumnIndex("year"));
                int month = cursor.getInt(cursor.getColumnIndex("month"));
                // The underscore separator keeps pairs such as year 201 month 11 and year 2011
                // month 1 from producing the same key.
                hs.add(year+"_"+month+"_");
            }
            cursor.close();
        }
        return hs.size() > 0 ? size/hs.size() : 0;
    }

	public static DashboradData queryScoreSwing(String userId) {

		return null;
	}
	/**
	 * 降序排序
	 *
	 */
	private static void descSort(List list) {
		// Sorts the maps in place by the value under each map's first key, largest first. Each map
		// must be non-empty and that value must be an Integer, or the comparator throws.
		Collections.sort(list, new Comparator<HashMap>() {
			public int compare(HashMap o1, HashMap o2) {
				Set keys1 = o1.keySet();
				Set keys2 = o2.keySet();
				Iterator item1 = keys1.iterator();
				Iterator item2 = keys2.iterator();
				Integer value1 = (Integer)o1.get(item1.next());
				Integer value2 = (Integer)o2.get(item2.next());
				int result = value1 - value2;
				if (result>0) {
					return -1;
				} else if (result<0) {
					return 1;
				}
				return 0;
			}
		});
	}
	/**
	 * Returns at most the three favourite swings with the latest client_created, or null when
	 * there are none; subList gives a view backed by the list from querySwings, not a copy.
	 */
	public static List getRecentFavorites(String userId){
		List beans = DatabaseManager.getInstance().querySwings("user_id=?  and is_favorite=? ", new String[]{userId, "1"}, "client_created DESC");
		// querySwings must return a non-null list here, since size() is called on it directly.
		if(beans.size()>0){
			return beans.size() >= 3 ? beans.subList(0, 3) : beans;
		}
		return null;
	}
}
