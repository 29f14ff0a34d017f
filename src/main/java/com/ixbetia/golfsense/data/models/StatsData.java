/*
 * Holds a player's profile statistics as a tree of nested objects stored as JSON, and derives
 * display values from that tree. Static helpers load a user's stored profile JSON and fold one
 * finished session's report into it. The merge covers session counts and times, win-loss tallies,
 * personal bests, score sums, and per-stroke swing counts with count-weighted average speeds.
 * Instance init methods then read a ProfileData assigned to the object and fill the public display
 * fields, scaling speeds when the current user's unit is not 0. A separate static query ranks a
 * club by how many of the user's recorded swings share its maker, model and type ids.
 */
package com.ixbetia.golfsense.data.models;

import android.database.Cursor;

import com.google.gson.Gson;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Instances carry the display values; the static methods work only on ProfileData and the
 * database, so they need no StatsData instance.
 */
public class StatsData {
	
	/**
	 * Log tag used both here and by ProfileData.toProfileString; it is static and not final, so
	 * code in the package could reassign it.
	 */
	static String TAG = StatsData.class.getSimpleName();
	
	/**
	 * Public display values are read directly, with no getters; each is written only by its
	 * matching init method below and stays 0 or null until that method runs.
	 */
	public double activeTime;
	public double total_Swing;
	/**
	 * Win-loss strings such as "3-1", built by initWLSingle and initWLDouble from the Matches
	 * counts.
	 */
	public String w_l_single;
	public String w_l_double;
	
	/**
	 * Forehand, backhand and serve bests are unit-adjusted by initFastestHand and
	 * initFastestServe. highestIntensity is copied unchanged and holds the active-to-total time
	 * ratio kept in Personal_bests.
	 */
	public double fastestForehand;
	public double fastestBackhand;
	public double highestIntensity;
	public double fastestServe;
	
	/**
	 * Both are copied from personal bests as whole counts widened to double; readers must use the
	 * field name longestRalley as spelled.
	 */
	public double longestRalley;
	public double mostSessionShots;
	
	/**
	 * Favorite-club ids start at -1, unlike the current-club ids below, which start at Java's
	 * default of 0; only their setters change them.
	 */
	private int favorite_club_Type_01 = -1;
	private int favorite_club_Type_02 = -1;
	private int favorite_club_make_id = -1;
	private int favorite_club_mode_id = -1;
	private String favorite_club_name;
	private int favorite_club_size;

	private int mostClubSize;

	/**
	 * Club-wide swing-score summary, stored and read only through the accessors; no method in this
	 * class computes these values.
	 */
	private int all_club_High_SwingScore;
	private int all_club_Avg_SwingScore;
	private int all_club_Low_SwingScore;
	private double all_club_Avg_ClubPlane;

	/**
	 * A raw List with no element type, so readers must cast its elements; the setter keeps the
	 * reference it is given.
	 */
	private List clubTypes;

	/**
	 * Current-club fields are plain storage: nothing in this class derives them, so they hold
	 * whatever callers last set, or 0 and null by default.
	 */
	private int current_Club_Type_01;
	private int current_Club_Type_02;
	private int current_Club_make_id;
	private int current_Club_mode_id;
	private String current_Club_name; 
	
	
	private int current_Club_Avg_SwingScore;
	private int current_Club_High_SwingScore;
	private int current_Club_Low_SwingScore;

	private double current_club_Avg_Tempo;
	private double current_club_Avg_Apex;
	private double current_club_High_Apex;
	private double current_club_Low_Apex;

	private int current_club_total_swing;
	private int current_club_Session_Hour;
	private int current_club_Rank;
	private int current_club_Rounds;

	private double current_club_Hip_BackSwing;
	private double current_club_High_Hip_BackSwing;
	private double current_club_Low_Hip_BackSwing;

	private double current_club_Hip_Impact;
	private double current_club_High_Hip_Impact;
	private double current_club_Low_Hip_Impact;

	private double current_club_Plane_Equivi;
	
	private double current_hand_Plane; 
	
	private double current_club_High_Plane_Equivi;
	private double current_club_Low_Plane_Equivi;
	
	private double current_hand_High_Plane;
	
	private double current_hand_Low_Plane;
	

	private double current_club_High_ClubSpeed;
	private double current_club_Avg_ClubSpeed;
	private double current_club_Low_ClubSpeed;

	private double current_club_High_HandSpeed;
	private double current_club_Avg_HandSpeed;
	private double current_club_Low_HandSpeed;


	/**
	 * The init methods read this field directly, not through getProfileData, so it must hold a
	 * populated ProfileData before any of them runs, for example one returned by initProfileData
	 * or fromJson.
	 */
	ProfileData profileData;
	
	/**
	 * Creates an empty ProfileData on the first call, so it never returns null; every section of
	 * that empty object is null, so the init methods would fail on it until real data is set.
	 */
	public ProfileData getProfileData() {
		if(profileData == null){
			profileData = new ProfileData();
		}
		return profileData;
	}

	/**
	 * Replaces the profile that the init methods read; the display fields keep their old values
	 * until their init methods run again.
	 */
	public void setProfileData(ProfileData profileData) {
		this.profileData = profileData;
	}

	public int getFavorite_club_Type_01() {
		return favorite_club_Type_01;
	}

	public void setFavorite_club_Type_01(int favorite_club_Type_01) {
		this.favorite_club_Type_01 = favorite_club_Type_01;
	}

	public int getFavorite_club_Type_02() {
		return favorite_club_Type_02;
	}

	public void setFavorite_club_Type_02(int favorite_club_Type_02) {
		this.favorite_club_Type_02 = favorite_club_Type_02;
	}

	public int getFavorite_club_make_id() {
		return favorite_club_make_id;
	}

	public void setFavorite_club_make_id(int favorite_club_make_id) {
		this.favorite_club_make_id = favorite_club_make_id;
	}

	public int getFavorite_club_mode_id() {
		return favorite_club_mode_id;
	}

	public void setFavorite_club_mode_id(int favorite_club_mode_id) {
		this.favorite_club_mode_id = favorite_club_mode_id;
	}

	public String getFavorite_club_name() {
		return favorite_club_name;
	}

	public void setFavorite_club_name(String favorite_club_name) {
		this.favorite_club_name = favorite_club_name;
	}

	public int getFavorite_club_size() {
		return favorite_club_size;
	}

	public void setFavorite_club_size(int favorite_club_size) {
		this.favorite_club_size = favorite_club_size;
	}

	public int getMostClubSize() {
		return mostClubSize;
	}

	public void setMostClubSize(int mostClubSize) {
		this.mostClubSize = mostClubSize;
	}

	public int getAll_club_High_SwingScore() {
		return all_club_High_SwingScore;
	}

	public void setAll_club_High_SwingScore(int all_club_High_SwingScore) {
		this.all_club_High_SwingScore = all_club_High_SwingScore;
	}

	public int getAll_club_Avg_SwingScore() {
		return all_club_Avg_SwingScore;
	}

	public void setAll_club_Avg_SwingScore(int all_club_Avg_SwingScore) {
		this.all_club_Avg_SwingScore = all_club_Avg_SwingScore;
	}

	public int getAll_club_Low_SwingScore() {
		return all_club_Low_SwingScore;
	}

	public void setAll_club_Low_SwingScore(int all_club_Low_SwingScore) {
		this.all_club_Low_SwingScore = all_club_Low_SwingScore;
	}

	public double getAll_club_Avg_ClubPlane() {
		return all_club_Avg_ClubPlane;
	}

	public void setAll_club_Avg_ClubPlane(double all_club_Avg_ClubPlane) {
		this.all_club_Avg_ClubPlane = all_club_Avg_ClubPlane;
	}

	public List getClubTypes() {
		return clubTypes;
	}

	public void setClubTypes(List clubTypes) {
		this.clubTypes = clubTypes;
	}

	public int getCurrent_Club_Type_01() {
		return current_Club_Type_01;
	}

	public void setCurrent_Club_Type_01(int current_Club_Type_01) {
		this.current_Club_Type_01 = current_Club_Type_01;
	}

	public int getCurrent_Club_Type_02() {
		return current_Club_Type_02;
	}

	public void setCurrent_Club_Type_02(int current_Club_Type_02) {
		this.current_Club_Type_02 = current_Club_Type_02;
	}

	public int getCurrent_Club_make_id() {
		return current_Club_make_id;
	}

	public void setCurrent_Club_make_id(int current_Club_make_id) {
		this.current_Club_make_id = current_Club_make_id;
	}

	public int getCurrent_Club_mode_id() {
		return current_Club_mode_id;
	}

	public void setCurrent_Club_mode_id(int current_Club_mode_id) {
		this.current_Club_mode_id = current_Club_mode_id;
	}

	public String getCurrent_Club_name() {
		return current_Club_name;
	}

	public void setCurrent_Club_name(String current_Club_name) {
		this.current_Club_name = current_Club_name;
	}

	public int getCurrent_Club_Avg_SwingScore() {
		return current_Club_Avg_SwingScore;
	}

	public void setCurrent_Club_Avg_SwingScore(int current_Club_Avg_SwingScore) {
		this.current_Club_Avg_SwingScore = current_Club_Avg_SwingScore;
	}

	public int getCurrent_Club_High_SwingScore() {
		return current_Club_High_SwingScore;
	}

	public void setCurrent_Club_High_SwingScore(int current_Club_High_SwingScore) {
		this.current_Club_High_SwingScore = current_Club_High_SwingScore;
	}

	public int getCurrent_Club_Low_SwingScore() {
		return current_Club_Low_SwingScore;
	}

	public void setCurrent_Club_Low_SwingScore(int current_Club_Low_SwingScore) {
		this.current_Club_Low_SwingScore = current_Club_Low_SwingScore;
	}

	public double getCurrent_club_Avg_Tempo() {
		return current_club_Avg_Tempo;
	}

	public void setCurrent_club_Avg_Tempo(double current_club_Avg_Tempo) {
		this.current_club_Avg_Tempo = current_club_Avg_Tempo;
	}

	public double getCurrent_club_Avg_Apex() {
		return current_club_Avg_Apex;
	}

	public void setCurrent_club_Avg_Apex(double current_club_Avg_Apex) {
		this.current_club_Avg_Apex = current_club_Avg_Apex;
	}

	public double getCurrent_club_High_Apex() {
		return current_club_High_Apex;
	}

	public void setCurrent_club_High_Apex(double current_club_High_Apex) {
		this.current_club_High_Apex = current_club_High_Apex;
	}

	public double getCurrent_club_Low_Apex() {
		return current_club_Low_Apex;
	}

	public void setCurrent_club_Low_Apex(double current_club_Low_Apex) {
		this.current_club_Low_Apex = current_club_Low_Apex;
	}

	public int getCurrent_club_total_swing() {
		return current_club_total_swing;
	}

	public void setCurrent_club_total_swing(int current_club_total_swing) {
		this.current_club_total_swing = current_club_total_swing;
	}

	public int getCurrent_club_Session_Hour() {
		return current_club_Session_Hour;
	}

	public void setCurrent_club_Session_Hour(int current_club_Session_Hour) {
		this.current_club_Session_Hour = current_club_Session_Hour;
	}

	public int getCurrent_club_Rank() {
		return current_club_Rank;
	}

	public void setCurrent_club_Rank(int current_club_Rank) {
		this.current_club_Rank = current_club_Rank;
	}

	public int getCurrent_club_Rounds() {
		return current_club_Rounds;
	}

	public void setCurrent_club_Rounds(int current_club_Rounds) {
		this.current_club_Rounds = current_club_Rounds;
	}

	public double getCurrent_club_Hip_BackSwing() {
		return current_club_Hip_BackSwing;
	}

	public void setCurrent_club_Hip_BackSwing(double current_club_Hip_BackSwing) {
		this.current_club_Hip_BackSwing = current_club_Hip_BackSwing;
	}

	public double getCurrent_club_High_Hip_BackSwing() {
		return current_club_High_Hip_BackSwing;
	}

	public void setCurrent_club_High_Hip_BackSwing(
			double current_club_High_Hip_BackSwing) {
		this.current_club_High_Hip_BackSwing = current_club_High_Hip_BackSwing;
	}

	public double getCurrent_club_Low_Hip_BackSwing() {
		return current_club_Low_Hip_BackSwing;
	}

	public void setCurrent_club_Low_Hip_BackSwing(
			double current_club_Low_Hip_BackSwing) {
		this.current_club_Low_Hip_BackSwing = current_club_Low_Hip_BackSwing;
	}

	public double getCurrent_club_Hip_Impact() {
		return current_club_Hip_Impact;
	}

	public void setCurrent_club_Hip_Impact(double current_club_Hip_Impact) {
		this.current_club_Hip_Impact = current_club_Hip_Impact;
	}

	public double getCurrent_club_High_Hip_Impact() {
		return current_club_High_Hip_Impact;
	}

	public void setCurrent_club_High_Hip_Impact(
			double current_club_High_Hip_Impact) {
		this.current_club_High_Hip_Impact = current_club_High_Hip_Impact;
	}

	public double getCurrent_club_Low_Hip_Impact() {
		return current_club_Low_Hip_Impact;
	}

	public void setCurrent_club_Low_Hip_Impact(double current_club_Low_Hip_Impact) {
		this.current_club_Low_Hip_Impact = current_club_Low_Hip_Impact;
	}

	public double getCurrent_club_Plane_Equivi() {
		return current_club_Plane_Equivi;
	}

	public void setCurrent_club_Plane_Equivi(double current_club_Plane_Equivi) {
		this.current_club_Plane_Equivi = current_club_Plane_Equivi;
	}
	
	public double getCurrent_hand_Plane() {
		return current_hand_Plane;
	}

	public void setCurrent_hand_Plane(double current_hand_Plane) {
		this.current_hand_Plane = current_hand_Plane;
	}

	public double getCurrent_club_High_Plane_Equivi() {
		return current_club_High_Plane_Equivi;
	}

	public void setCurrent_club_High_Plane_Equivi(
			double current_club_High_Plane_Equivi) {
		this.current_club_High_Plane_Equivi = current_club_High_Plane_Equivi;
	}

	public double getCurrent_club_Low_Plane_Equivi() {
		return current_club_Low_Plane_Equivi;
	}

	public void setCurrent_club_Low_Plane_Equivi(
			double current_club_Low_Plane_Equivi) {
		this.current_club_Low_Plane_Equivi = current_club_Low_Plane_Equivi;
	}
	
	public double getCurrent_hand_High_Plane() {
		return current_hand_High_Plane;
	}

	public void setCurrent_hand_High_Plane(double current_hand_High_Plane) {
		this.current_hand_High_Plane = current_hand_High_Plane;
	}

	public double getCurrent_hand_Low_Plane() {
		return current_hand_Low_Plane;
	}

	public void setCurrent_hand_Low_Plane(double current_hand_Low_Plane) {
		this.current_hand_Low_Plane = current_hand_Low_Plane;
	}

	public double getCurrent_club_High_ClubSpeed() {
		return current_club_High_ClubSpeed;
	}

	public void setCurrent_club_High_ClubSpeed(
			double current_club_High_ClubSpeed) {
		this.current_club_High_ClubSpeed = current_club_High_ClubSpeed;
	}

	public double getCurrent_club_Avg_ClubSpeed() {
		return current_club_Avg_ClubSpeed;
	}

	public void setCurrent_club_Avg_ClubSpeed(double current_club_Avg_ClubSpeed) {
		this.current_club_Avg_ClubSpeed = current_club_Avg_ClubSpeed;
	}

	public double getCurrent_club_Low_ClubSpeed() {
		return current_club_Low_ClubSpeed;
	}

	public void setCurrent_club_Low_ClubSpeed(double current_club_Low_ClubSpeed) {
		this.current_club_Low_ClubSpeed = current_club_Low_ClubSpeed;
	}

	public double getCurrent_club_High_HandSpeed() {
		return current_club_High_HandSpeed;
	}

	public void setCurrent_club_High_HandSpeed(double current_club_High_HandSpeed) {
		this.current_club_High_HandSpeed = current_club_High_HandSpeed;
	}

	public double getCurrent_club_Avg_HandSpeed() {
		return current_club_Avg_HandSpeed;
	}

	public void setCurrent_club_Avg_HandSpeed(double current_club_Avg_HandSpeed) {
		this.current_club_Avg_HandSpeed = current_club_Avg_HandSpeed;
	}

	public double getCurrent_club_Low_HandSpeed() {
		return current_club_Low_HandSpeed;
	}

	public void setCurrent_club_Low_HandSpeed(double current_club_Low_HandSpeed) {
		this.current_club_Low_HandSpeed = current_club_Low_HandSpeed;
	}

	// Sorts single-entry maps by their value, largest first.
	private static void descSort(List list) {
		// Sorts the list in place. Collections.sort is stable, so entries with equal counts keep
		// their incoming order, and that order decides ties in getClubRank.
		Collections.sort(list, new Comparator<HashMap<String, Integer>>() {
			@Override
			public int compare(HashMap<String, Integer> map0,
					HashMap<String, Integer> map1) {
				// In getClubRank each map holds exactly one entry, so the first key from each
				// iterator is that entry; an empty map would make next() throw
				// NoSuchElementException.
				Set<String> keys0 = map0.keySet();
				Set<String> keys1 = map1.keySet();

				Iterator<String> it0 = keys0.iterator();
				Iterator<String> it1 = keys1.iterator();

				String key0 = it0.next();
				String key1 = it1.next();

				// Returns -1 when the first count is larger, which places it earlier; for counts 7
				// and 3 the difference is 4, so the 7 entry goes first, and equal counts return 0.
				return map0.get(key0) - map1.get(key1) > 0 ? -1 : map0.get(key0)
						- map1.get(key1) < 0 ? 1 : 0;
			}

		});
	}

 
	/**
	 * Returns the 1-based rank of the club given by maker, model and two type ids, as an ordinal
	 * string such as "2nd", among all groups of this user's swings ordered by swing count, largest
	 * first. A club with no swings ranks one past the last group, and a null cursor gives an empty
	 * string. The user id goes in as a selection argument rather than into the SQL text.
	 */
	public  static String getClubRank(String user_id,int club_List_maker_id,int club_List_mold_id,int club_type_01,int club_type_02){
		String club_rank = "";
		
		  // LinkedHashMap keeps the groups in the order their first swing appears in the cursor,
		  // and that order is what the stable sort keeps among tied counts.
		  HashMap<String,List<ClubType>> allDatas = new LinkedHashMap<String, List<ClubType>>();

		  
		  // Selects every swing of the user ordered by the two type columns; the projection must
		  // contain the club_type_1, club_type_2, maker_id and model_id columns that are read
		  // below.
		  Cursor cursor = AppContext.getAppContext().getContentResolver().query(DataStructs.SwingsColumns.CONTENT_URI,DataStructs.SwingsColumns.PROJECTION, "user_id=? ", new String[]{user_id},"club_type_1 ASC ,club_type_2 ASC");
		  
		  
		  
			  if(cursor!=null){
				  
				  cursor.getCount();
				  
				  // Group the swings by maker, model and club types
				  while(cursor.moveToNext()) {
					  int ctype_1 = cursor.getInt(cursor.getColumnIndex("club_type_1"));
				      int ctype_2 = cursor.getInt(cursor.getColumnIndex("club_type_2"));
				      
				      int maker_id = cursor.getInt(cursor.getColumnIndex("maker_id"));
					  int model_id = cursor.getInt(cursor.getColumnIndex("model_id"));
					  
					  
					  
				      // The key joins the four ids with underscores, so maker 3, model 12 and
				      // types 1 and 4 give "3_12_1_4". The loop below splits on the same
				      // separator, so the part order must stay maker, model, type 1, type 2.
				      String r_key=maker_id+"_"+model_id+"_"+ctype_1+"_"+ctype_2;
				      
				       
				      
				      
					    // One ClubType is made per swing row, and later only the size of each
					    // group's list is used, so a list's length is that group's swing count.
					    ClubType data =new ClubType();
			            // String.valueOf on a String returns that string, so this is a plain
			            // lookup on r_key. Both branches fill the ClubType the same way and differ
			            // only in whether the list already exists.
			            if (allDatas.containsKey(String.valueOf(r_key))) {
			            	
			            	data.setClubType_01(ctype_1);
			                data.setClubType_02(ctype_2);
			  				 data.setClub_make_id(maker_id);
							data.setClub_mode_id(model_id);
			                
			                List<ClubType> re= allDatas.get(r_key);
			                re.add(data);
			            } else {
			            	 List<ClubType> re=new ArrayList<ClubType>();

			            	 data.setClubType_01(ctype_1);
				                data.setClubType_02(ctype_2);
				            
								data.setClub_make_id(maker_id);
								data.setClub_mode_id(model_id);
				                
				                re.add(data);
					                
				                allDatas.put(r_key, re);
				              
			            }
		            
				  }
				  
				  
			      // Turns each group into a one-entry map of key to swing count so that descSort
			      // can order the groups by count.
			      Iterator<String> it_before = allDatas.keySet().iterator();
			      List<HashMap<String, Integer>> mapList = new ArrayList<HashMap<String, Integer>>();
			      while (it_before.hasNext()) {

			          String key = it_before.next();
			          List<ClubType> li = allDatas.get(key);

			          HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
			          hashMap.put(key, li.size());
			          mapList.add(hashMap);
			      }
			      descSort(mapList);
			      
			      // Stays 0 when no group matches the requested club, which sends control to the
			      // not-found branch below.
			      int position = 0;
			      
			      // i starts at 1 so that position is the 1-based rank; map keys are unique, so at
			      // most one group can match.
			      for(int i =1;i<=mapList.size();i++){
			    	  HashMap<String, Integer> e = mapList.get(i-1);
			    	  
			    	
			    	  
			    	  Iterator<String> key = e.keySet().iterator(); 
			          String ckey = key.next();
			          // Indexes 0 to 3 hold maker, model, type 1 and type 2, in the order the key
			          // was built; Integer.parseInt reverses the string join.
			          String[] str_maker_model=ckey.split("_"); 
			         
			    	  int maker=Integer.parseInt(str_maker_model[0]);
			          int model=Integer.parseInt(str_maker_model[1]);
			          
			          int type_1 = Integer.parseInt(str_maker_model[2]);
			          int type_2 = Integer.parseInt(str_maker_model[3]);
			          
			          if(maker==club_List_maker_id && model==club_List_mold_id && type_1==club_type_01 && type_2 == club_type_02){
			        	  position = 0+i;
			        	 
			          }
			    	 
			      }
			      
                  // Positions whose tens digit is 1 map to case 0 and take "th"; others choose by
                  // last digit. For 11, 11 % 100 / 10 is 1, giving "11th"; 22 has tens digit 2 and
                  // last digit 2, giving "22nd"; 103 has tens digit 0 and last digit 3, giving
                  // "103rd".
                  if(position>0){
                	 
                	  switch (position % 100 / 10 == 1 ? 0 : position % 10) {
                      case 1:
                           club_rank = position + "st";
                          break;
                      case 2:
                           club_rank = position + "nd";
                          break;
                      case 3:
                           club_rank = position + "rd";
                          break;
                      default:
                           club_rank = position + "th";
                          break;
                      }
                	  
                  }else{
                	  // With no swings at all the club ranks first, the same "1st" the formula
                	  // below would give for a size of 0.
                	  if(mapList.size()==0){
                		  int _tmp = 0+1;
                		  club_rank = _tmp + "st";
                	  }else{
                		  // An unmatched club ranks after every existing group: 4 groups give 5
                		  // and "5th". The same suffix rule applies, so 11 groups give 12 and
                		  // "12th".
                		  int tmp = mapList.size()+1;
                    	  switch (tmp % 100 / 10 == 1 ? 0 : tmp % 10) {
                          case 1:
                               club_rank = tmp + "st";
                              break;
                          case 2:
                               club_rank = tmp + "nd";
                              break;
                          case 3:
                               club_rank = tmp + "rd";
                              break;
                          default:
                               club_rank = tmp + "th";
                              break;
                          }
                	  }
   			        
                  }
				  // Closed only after every row is read and the rank is built; the null-cursor
				  // branch has nothing to close.
				  cursor.close();
			  }else{
				  club_rank = "";
			  }
		  
	
		  return club_rank;
	}
	
	  /**
	   * Adds 21 counts: flat, topspin and slice for forehand and backhand, plus serves, for each
	   * of practice, singles and doubles. The int sum is stored as a double. It dereferences
	   * profileData and every nested section without checks, so all of them must be non-null.
	   */
	  public void initTotalSwings(){
    	
    	total_Swing = profileData.getPractice_swings().getForehand().getFlat_swings() 
    			+ profileData.getPractice_swings().getForehand().getTopspin_swings() 
    			+ profileData.getPractice_swings().getForehand().getSlice_swings() 
    			+ profileData.getPractice_swings().getBackhand().getFlat_swings()
    			+ profileData.getPractice_swings().getBackhand().getTopspin_swings()
    			+ profileData.getPractice_swings().getBackhand().getSlice_swings()
    			+ profileData.getPractice_swings().getServe().getServe_swings()
    			+ profileData.getSingles_match_swings().getForehand().getFlat_swings() 
    			+ profileData.getSingles_match_swings().getForehand().getTopspin_swings() 
    			+ profileData.getSingles_match_swings().getForehand().getSlice_swings() 
    			+ profileData.getSingles_match_swings().getBackhand().getFlat_swings()
    			+ profileData.getSingles_match_swings().getBackhand().getTopspin_swings()
    			+ profileData.getSingles_match_swings().getBackhand().getSlice_swings()
    			+ profileData.getSingles_match_swings().getServe().getServe_swings()
    			+ profileData.getDoubles_match_swings().getForehand().getFlat_swings() 
    			+ profileData.getDoubles_match_swings().getForehand().getTopspin_swings() 
    			+ profileData.getDoubles_match_swings().getForehand().getSlice_swings() 
    			+ profileData.getDoubles_match_swings().getBackhand().getFlat_swings()
    			+ profileData.getDoubles_match_swings().getBackhand().getTopspin_swings()
    			+ profileData.getDoubles_match_swings().getBackhand().getSlice_swings()
    			+ profileData.getDoubles_match_swings().getServe().getServe_swings();
    	
    }
	  
	  /**
	   * Sums the active time of the three play sections, so 1200, 900 and 300 give 2400. It has
	   * the same non-null precondition as initTotalSwings.
	   */
	  public void initActiveTime(){
		  activeTime = profileData.getPractice_swings().getTotal_active_time()
		  			 + (profileData.getSingles_match_swings().getTotal_active_time())
						 
		   + (profileData.getDoubles_match_swings().getTotal_active_time());
		  
	  }
	  
	  /**
	   * Joins the won and lost counts with a hyphen, so 5 won and 2 lost give "5-2"; the Matches
	   * section must be present.
	   */
	  public void initWLSingle(){
		  w_l_single = profileData.getMatches().getWon_singles()+"-" + profileData.getMatches().getLost_singles();
    }
	  
	  public void initWLDouble(){
		  w_l_double = profileData.getMatches().getWon_doubles()+"-" + profileData.getMatches().getLost_doubles();
	  }
	  
	  /**
	   * Only equality with FOREHAND is tested, so BACKHAND and also null take the backhand branch.
	   */
	  public void initFastestHand(HAND_TYPE type){
		  if(type==HAND_TYPE.FOREHAND){
			  // Unit 0 keeps the stored value. Any other unit multiplies by 1.609344, written as a
			  // float literal, so the factor carries float precision; a stored 50 becomes about
			  // 80.47. GlobalState must return a current user, because it is dereferenced here.
			  if(GlobalState.getInstance().getCurrentUser().getUnit()==0){
				  fastestForehand = profileData.getPersonal_bests().getFastest_forehand();
			  }else{
				  fastestForehand = profileData.getPersonal_bests().getFastest_forehand()*1.609344f;
			  }
		  }else{
			  if(GlobalState.getInstance().getCurrentUser().getUnit()==0){
				  fastestBackhand = profileData.getPersonal_bests().getFastest_backhand();
			  }else{
				  fastestBackhand = profileData.getPersonal_bests().getFastest_backhand()*1.609344f;
			  }
		  }
		 
	  }
	  
	  /**
	   * Copies the stored ratio with no unit step, unlike the speed fields.
	   */
	  public void initHighestIntensity(){
		  highestIntensity = profileData.getPersonal_bests().getHightest_intensity();
	  }
	  
	  /**
	   * Uses the same unit rule as initFastestHand: unit 0 keeps the value and any other unit
	   * applies the 1.609344 factor.
	   */
	  public void initFastestServe(){
		  if(GlobalState.getInstance().getCurrentUser().getUnit()==0){
			  fastestServe = profileData.getPersonal_bests().getFastest_serve();
		  }else{
			  fastestServe = profileData.getPersonal_bests().getFastest_serve()*1.609344f;
		  }
	  }
	  
	  /**
	   * Copies the best rally length counted in swings; the rally time stored beside it in
	   * Personal_bests is not used here.
	   */
	  public void initLongestRally(){
		  longestRalley = profileData.getPersonal_bests().getLongest_rally_swings();
	  }
	  
	  /**
	   * Copies the largest swing count from any single session, widened from int to double.
	   */
	  public void initMostSessionShots(){
		  mostSessionShots = profileData.getPersonal_bests().getMost_swings_in_a_seesion();
	  }
	
		/**
		 * Parses the profile JSON with a new Gson instance, which binds JSON keys to field names.
		 * Renaming any field in ProfileData or its nested classes therefore stops the matching
		 * stored values from loading. The raw string is logged first.
		 */
		public  static ProfileData fromJson(String profile_string){
			LogUtil.logInfo(TAG, "profile_string= "+profile_string);
			ProfileData profileData = new Gson().fromJson(profile_string, ProfileData.class);
		     return profileData;
		}
		 
		/**
		 * Loads the user's stored profile, merges one session into it and returns the result;
		 * nothing here writes it back, so a caller that wants the change kept must store it, for
		 * example via toProfileString. If the session row or its report is missing, the profile
		 * returns unchanged. The user row must exist, because its profile is read without a null
		 * check.
		 */
		public static ProfileData initProfileData(long session_id,int user_id){
			ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id=? ", new String[] { String.valueOf(user_id) }, null);
			LogUtil.logInfo(TAG, "from_json_string= "+user.getProfile());
			ProfileData profileData = fromJson(user.getProfile());
		
			// The session row supplies game type, match type and result; the report supplies
			// times, swing counts, speeds and scores.
			ZGSessionData sessionData = DatabaseManager.getInstance().querySessionReportOne("user_id=?  AND session_id=?", new String[] { String.valueOf(user_id),String.valueOf(session_id) }, null);
			SessionReportData session_report = SessionReportData.fromSportString(user_id,session_id);
		
			// Both must be present; otherwise the merge is skipped and the parsed profile is
			// returned as loaded.
			if(sessionData!=null && session_report!=null){
				// Each step below updates its own fields of the profile, so their order does not
				// change the result.
				initCommonSwingData(session_report,profileData,sessionData.getGame_type(),sessionData.getMatch_type(),sessionData.getMatch_result());
				
				// initScores takes game and match type from the report rather than from the
				// session row the other steps use, so the two sources must agree for every part of
				// one session to land in the same section.
				initScores(profileData,session_report);
				
				initBackHandData(session_report,profileData,sessionData.getGame_type(),sessionData.getMatch_type());
				initForeHandData(session_report,profileData,sessionData.getGame_type(),sessionData.getMatch_type());
				initServeData(session_report,profileData,sessionData.getGame_type(),sessionData.getMatch_type());
			}
			return profileData;
		}

	/**
	 * Game type 1 feeds the practice section, and any other game type is treated as a match.
	 * Matches then split by match type: 1 goes to singles, 2 goes to doubles, and any other value
	 * updates no counter. The chosen section gains one session plus the report's total and active
	 * time, so a 3600 total with 2400 active adds exactly those amounts.
	 */
	private static void initCommonSwingData(
			SessionReportData session_report, ProfileData profileData,int game_type,int match_type, int match_result) {
		if(game_type==1){
			ProfileData.Practice_swings practice_swings = profileData.getPractice_swings();
			// A missing section is skipped, not created, so its counters stay absent from the
			// profile.
			if(practice_swings!=null){
			practice_swings.total_sessions+=1;
			
			practice_swings.total_time+=session_report.getSession().getTotal_time();
			practice_swings.total_active_time+=session_report.getSession().getActive_time();
			
			}

		}else{
			if(match_type==1){
			ProfileData.Singles_match_swings singles_match_swings = profileData.getSingles_match_swings();
			if(singles_match_swings!=null){
				singles_match_swings.total_sessions+=1;
				
				singles_match_swings.total_time+=session_report.getSession().getTotal_time();
				singles_match_swings.total_active_time+=session_report.getSession().getActive_time();
			}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings doubles_match_swings = profileData.getDoubles_match_swings();
				if(doubles_match_swings!=null){
					doubles_match_swings.total_sessions+=1;
					
					doubles_match_swings.total_time+=session_report.getSession().getTotal_time();
					doubles_match_swings.total_active_time+=session_report.getSession().getActive_time();
				}

			}
		}
			
			// Win-loss is counted only for game type 2. Match result 1 adds a win, 2 adds a loss,
			// and any other result, such as 0, leaves the tallies unchanged.
			ProfileData.Matches matches = profileData.getMatches();
			if(matches!=null && game_type==2){
				if(match_type==1){
					if(match_result==2){
						matches.lost_singles+=1;					
					}else if(match_result==1){
						matches.won_singles+=1;	
					}
					
					
				}else if(match_type==2){
					if(match_result==2){
						matches.lost_doubles+=1;					
					}else if(match_result==1){
						matches.won_doubles+=1;	
					}
					
				}
			}
			
			
			// Personal bests update for every game type, practice included; each uses a strict
			// greater-than, so a tie keeps the stored value.
			if(profileData.getPersonal_bests()!=null){
					// Rally time and rally swing count are compared separately, so the two bests
					// may come from different sessions.
					if(session_report.getSession().longest_rally_time>profileData.getPersonal_bests().longest_rally_time){
						profileData.getPersonal_bests().longest_rally_time = session_report.getSession().longest_rally_time;
					}
					if(session_report.getSession().longest_rally_swings>profileData.getPersonal_bests().longest_rally_swings){
						profileData.getPersonal_bests().longest_rally_swings = session_report.getSession().longest_rally_swings;
					}
					
					
					// These are the session report's own swing groups, not the stored profile
					// sections with the same names.
					SessionReportData.Session.Swings.Forehand effectiveSwingsForehand = session_report.getSession().getSwings().getForehand();
					SessionReportData.Session.Swings.Backhand effectiveSwingsBackhand = session_report.getSession().getSwings().getBackhand();
					SessionReportData.Session.Swings.Serve effectiveSwingsServe = session_report.getSession().getSwings().getServe();
					
					// Highest of the flat, topspin and slice maximum speeds
					double effectiveForehandTopspinMax = (double) effectiveSwingsForehand.getFlat_max_speed();
					if(((double) effectiveSwingsForehand.getTopspin_max_speed())>effectiveForehandTopspinMax){
						effectiveForehandTopspinMax = (double) effectiveSwingsForehand.getTopspin_max_speed();
					}
					if(((double) effectiveSwingsForehand.getSlice_max_speed())>effectiveForehandTopspinMax){
						effectiveForehandTopspinMax = (double) effectiveSwingsForehand.getSlice_max_speed();
					}
					
					// If all three backhand speeds are 0, the best stays 0 and cannot replace any
					// stored positive best.
					double effectiveBackhandTopspinMax = (double) effectiveSwingsBackhand.getFlat_max_speed();
					if(((double) effectiveSwingsBackhand.getTopspin_max_speed())>effectiveBackhandTopspinMax){
						effectiveBackhandTopspinMax = (double) effectiveSwingsBackhand.getTopspin_max_speed();
					}
					if(((double) effectiveSwingsBackhand.getSlice_max_speed())>effectiveBackhandTopspinMax){
						effectiveBackhandTopspinMax = (double) effectiveSwingsBackhand.getSlice_max_speed();
					}
					
					
					// The serve group has a single maximum, so no comparison among kinds is
					// needed.
					double effectiveServeMax = (double) effectiveSwingsServe.getServe_max_speed();
					
					// Intensity is the share of active time in the session's total time
					double it=0.0;
					
					// A zero total time leaves the ratio at 0 and avoids dividing by zero; 1800
					// active out of 3600 total gives 0.5.
					if(session_report.getSession().getTotal_time()!=0){
						it = (double) (session_report.getSession().getActive_time()/(double)session_report.getSession().getTotal_time());
					}
					
					
					if(effectiveBackhandTopspinMax>profileData.getPersonal_bests().fastest_backhand){
						profileData.getPersonal_bests().fastest_backhand = effectiveBackhandTopspinMax;
					}
					
					if(effectiveForehandTopspinMax>profileData.getPersonal_bests().fastest_forehand){
						profileData.getPersonal_bests().fastest_forehand = effectiveForehandTopspinMax;
					}
					
					if(it>profileData.getPersonal_bests().hightest_intensity){
						profileData.getPersonal_bests().hightest_intensity = it;
					}
					
					if(effectiveServeMax>profileData.getPersonal_bests().fastest_serve){
						profileData.getPersonal_bests().fastest_serve = effectiveServeMax;
					}
					
					// Counts every stroke of the session: three forehand kinds, three backhand
					// kinds and serves. For example, 20 forehands, 15 backhands and 5 serves give
					// 40, which replaces the stored best only if it is larger.
					int most_session_shots = effectiveSwingsForehand.getFlat_swings()
											   +effectiveSwingsForehand.getTopspin_swings()
											   +effectiveSwingsForehand.getSlice_swings()
									
											   +effectiveSwingsBackhand.getFlat_swings()
											   	+effectiveSwingsBackhand.getTopspin_swings()
											   	+effectiveSwingsBackhand.getSlice_swings()
									
											   	+effectiveSwingsServe.getServe_swings();
			
            
					if(most_session_shots> profileData.getPersonal_bests().getMost_swings_in_a_seesion()){
						profileData.getPersonal_bests().most_swings_in_a_seesion = most_session_shots;
					}
			}
	}
	
	// Each block merges the session's swings into the stored totals,
	// recomputing the average speed weighted by swing count.
	private static void initBackHandData(
			SessionReportData session_report, ProfileData profileData,int game_type,int match_type) {
		
		// getPractice_swings() is dereferenced before the null check on its backhand, so the
		// practice section itself must be non-null for game type 1.
		if(game_type==1){
			ProfileData.Practice_swings.Backhand practiceSwingsBackhand = profileData.getPractice_swings().getBackhand();
			if(practiceSwingsBackhand!=null){
				// Both products must be taken before the count grows, or the old average would be
				// weighted by the new total. With 10 stored swings averaging 100 and 5 new ones
				// averaging 130, the products are 1000 and 650, and 1650 / 15 gives 110.
				double old_tt_backhand_topspin_all_avgspeed = practiceSwingsBackhand.topspin_average_speed*practiceSwingsBackhand.topspin_swings;
				double new_tt_backhand_topspin_all_avgspeed = session_report.getSession().getSwings().getBackhand().topspin_average_speed*session_report.getSession().getSwings().getBackhand().topspin_swings;
				  
				practiceSwingsBackhand.topspin_swings+= session_report.getSession().getSwings().getBackhand().topspin_swings;
				practiceSwingsBackhand.topspin_sweet_swings+= session_report.getSession().getSwings().getBackhand().topspin_sweet_swings;
				
				// When the stored and session counts are both 0, the division is skipped and the
				// average keeps its earlier value.
				if(practiceSwingsBackhand.topspin_swings!=0){
					 practiceSwingsBackhand.topspin_average_speed=(old_tt_backhand_topspin_all_avgspeed+new_tt_backhand_topspin_all_avgspeed)/practiceSwingsBackhand.topspin_swings;
				}
				
				  // The stored max speed changes only when the session value is strictly larger.
				  if(session_report.getSession().getSwings().getBackhand().topspin_max_speed>practiceSwingsBackhand.topspin_max_speed){
					  practiceSwingsBackhand.topspin_max_speed = session_report.getSession().getSwings().getBackhand().topspin_max_speed;
				  }
			}

		}else{
			// Match type 1 updates the singles section and type 2 the doubles section; any other
			// type updates neither, and each section object must be non-null before its backhand
			// is read.
			if(match_type==1){
				ProfileData.Singles_match_swings.Backhand singlesMatchSwingsBackhand = profileData.getSingles_match_swings().getBackhand();
				if(singlesMatchSwingsBackhand!=null){
				double old_singles_match_backhand_topspin_all_avgspeed = singlesMatchSwingsBackhand.topspin_average_speed*singlesMatchSwingsBackhand.topspin_swings;
				double new_singles_match_backhand_topspin_all_avgspeed = session_report.getSession().getSwings().getBackhand().topspin_average_speed*session_report.getSession().getSwings().getBackhand().topspin_swings;
				  
				singlesMatchSwingsBackhand.topspin_swings+= session_report.getSession().getSwings().getBackhand().topspin_swings;
				singlesMatchSwingsBackhand.topspin_sweet_swings+= session_report.getSession().getSwings().getBackhand().topspin_sweet_swings;
				
				if(singlesMatchSwingsBackhand.topspin_swings!=0){
					singlesMatchSwingsBackhand.topspin_average_speed=(old_singles_match_backhand_topspin_all_avgspeed+new_singles_match_backhand_topspin_all_avgspeed)/singlesMatchSwingsBackhand.topspin_swings;
				}
				  
				  if(session_report.getSession().getSwings().getBackhand().topspin_max_speed>singlesMatchSwingsBackhand.topspin_max_speed){
					  singlesMatchSwingsBackhand.topspin_max_speed = session_report.getSession().getSwings().getBackhand().topspin_max_speed;
				  }
				}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Backhand doublesMatchSwingsBackhand = profileData.getDoubles_match_swings().getBackhand();
				if(doublesMatchSwingsBackhand!=null){
				double old_doubles_match_backhand_topspin_all_avgspeed = doublesMatchSwingsBackhand.topspin_average_speed*doublesMatchSwingsBackhand.topspin_swings;
				double new_doubles_match_backhand_topspin_all_avgspeed = session_report.getSession().getSwings().getBackhand().topspin_average_speed*session_report.getSession().getSwings().getBackhand().topspin_swings;
				  
				doublesMatchSwingsBackhand.topspin_swings+= session_report.getSession().getSwings().getBackhand().topspin_swings;
				doublesMatchSwingsBackhand.topspin_sweet_swings+= session_report.getSession().getSwings().getBackhand().topspin_sweet_swings;
				
				if(doublesMatchSwingsBackhand.topspin_swings!=0){
					doublesMatchSwingsBackhand.topspin_average_speed=(old_doubles_match_backhand_topspin_all_avgspeed+new_doubles_match_backhand_topspin_all_avgspeed)/doublesMatchSwingsBackhand.topspin_swings;
				}
				  
				  if(session_report.getSession().getSwings().getBackhand().topspin_max_speed>doublesMatchSwingsBackhand.topspin_max_speed){
					  doublesMatchSwingsBackhand.topspin_max_speed = session_report.getSession().getSwings().getBackhand().topspin_max_speed;
				  }
				}

			}
		}
		
		// Second pass, for slice swings, with the same section routing. Each stroke kind keeps its
		// own count and average, so slice speeds never mix with topspin speeds.
		if(game_type==1){
			ProfileData.Practice_swings.Backhand practiceSwingsBackhand = profileData.getPractice_swings().getBackhand();
			if(practiceSwingsBackhand!=null){
				double old_tt_backhand_slice_all_avgspeed = practiceSwingsBackhand.slice_average_speed*practiceSwingsBackhand.slice_swings;
				  double new_tt_backhand_slice_all_avgspeed = session_report.getSession().getSwings().getBackhand().slice_average_speed*session_report.getSession().getSwings().getBackhand().slice_swings;
				  

					practiceSwingsBackhand.slice_swings+= session_report.getSession().getSwings().getBackhand().slice_swings;
					practiceSwingsBackhand.slice_sweet_swings+= session_report.getSession().getSwings().getBackhand().slice_sweet_swings;
					
					if(practiceSwingsBackhand.slice_swings!=0){
						practiceSwingsBackhand.slice_average_speed=(old_tt_backhand_slice_all_avgspeed+new_tt_backhand_slice_all_avgspeed)/practiceSwingsBackhand.slice_swings;
					}
				  
				  if(session_report.getSession().getSwings().getBackhand().slice_max_speed>practiceSwingsBackhand.slice_max_speed){
					  practiceSwingsBackhand.slice_max_speed = session_report.getSession().getSwings().getBackhand().slice_max_speed;
				  }
			}

		}else{
			if(match_type==1){
				ProfileData.Singles_match_swings.Backhand singlesMatchSwingsBackhand = profileData.getSingles_match_swings().getBackhand();
				if(singlesMatchSwingsBackhand!=null){
					double old_singles_match_backhand_slice_all_avgspeed = singlesMatchSwingsBackhand.slice_average_speed*singlesMatchSwingsBackhand.slice_swings;
					  double new_singles_match_backhand_slice_all_avgspeed = session_report.getSession().getSwings().getBackhand().slice_average_speed*session_report.getSession().getSwings().getBackhand().slice_swings;
					  
					singlesMatchSwingsBackhand.slice_swings+= session_report.getSession().getSwings().getBackhand().slice_swings;
					singlesMatchSwingsBackhand.slice_sweet_swings+= session_report.getSession().getSwings().getBackhand().slice_sweet_swings;
					
					if(singlesMatchSwingsBackhand.slice_swings!=0){
						singlesMatchSwingsBackhand.slice_average_speed=(old_singles_match_backhand_slice_all_avgspeed+new_singles_match_backhand_slice_all_avgspeed)/singlesMatchSwingsBackhand.slice_swings;
					}
					  
					  
					  if(session_report.getSession().getSwings().getBackhand().slice_max_speed>singlesMatchSwingsBackhand.slice_max_speed){
						  singlesMatchSwingsBackhand.slice_max_speed = session_report.getSession().getSwings().getBackhand().slice_max_speed;
					  }
				}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Backhand doublesMatchSwingsBackhand = profileData.getDoubles_match_swings().getBackhand();
				if(doublesMatchSwingsBackhand!=null){
				double old_doubles_match_backhand_slice_all_avgspeed = doublesMatchSwingsBackhand.slice_average_speed*doublesMatchSwingsBackhand.slice_swings;
				  double new_doubles_match_backhand_slice_all_avgspeed = session_report.getSession().getSwings().getBackhand().slice_average_speed*session_report.getSession().getSwings().getBackhand().slice_swings;
				  
				  doublesMatchSwingsBackhand.slice_swings+= session_report.getSession().getSwings().getBackhand().slice_swings;
				  doublesMatchSwingsBackhand.slice_sweet_swings+= session_report.getSession().getSwings().getBackhand().slice_sweet_swings;
					
					if(doublesMatchSwingsBackhand.slice_swings!=0){
						doublesMatchSwingsBackhand.slice_average_speed=(old_doubles_match_backhand_slice_all_avgspeed+new_doubles_match_backhand_slice_all_avgspeed)/doublesMatchSwingsBackhand.slice_swings;
					}
				  
				  if(session_report.getSession().getSwings().getBackhand().slice_max_speed>doublesMatchSwingsBackhand.slice_max_speed){
					  doublesMatchSwingsBackhand.slice_max_speed = session_report.getSession().getSwings().getBackhand().slice_max_speed;
				  }
				}

			}
		}
		
		
		// Third pass, for flat swings, with the same order: take both products, add the counts,
		// reweight the average, then raise the max.
		if(game_type==1){
			ProfileData.Practice_swings.Backhand practiceSwingsBackhand = profileData.getPractice_swings().getBackhand();
			if(practiceSwingsBackhand!=null){
				 double old_backhand_flat_all_avgspeed = practiceSwingsBackhand.flat_average_speed*practiceSwingsBackhand.flat_swings;
				 double new_backhand_flat_all_avgspeed = session_report.getSession().getSwings().getBackhand().flat_average_speed*session_report.getSession().getSwings().getBackhand().flat_swings;
				  
				  practiceSwingsBackhand.flat_swings+= session_report.getSession().getSwings().getBackhand().flat_swings;
				  practiceSwingsBackhand.flat_sweet_swings+= session_report.getSession().getSwings().getBackhand().flat_sweet_swings;
				  if(practiceSwingsBackhand.flat_swings!=0){
					  practiceSwingsBackhand.flat_average_speed=(old_backhand_flat_all_avgspeed+new_backhand_flat_all_avgspeed)/practiceSwingsBackhand.flat_swings;
				  }

				  if(session_report.getSession().getSwings().getBackhand().flat_max_speed>practiceSwingsBackhand.flat_max_speed){
					  practiceSwingsBackhand.flat_max_speed = session_report.getSession().getSwings().getBackhand().flat_max_speed;
				  }
			}

		}else{
			if(match_type==1){
				ProfileData.Singles_match_swings.Backhand singlesMatchSwingsBackhand = profileData.getSingles_match_swings().getBackhand();
				if(singlesMatchSwingsBackhand!=null){
					 double old_singles_match_backhand_flat_all_avgspeed = singlesMatchSwingsBackhand.flat_average_speed*singlesMatchSwingsBackhand.flat_swings;
					 double new_singles_match_backhand_flat_all_avgspeed = session_report.getSession().getSwings().getBackhand().flat_average_speed*session_report.getSession().getSwings().getBackhand().flat_swings;
					  
					 singlesMatchSwingsBackhand.flat_swings+= session_report.getSession().getSwings().getBackhand().flat_swings;
					 singlesMatchSwingsBackhand.flat_sweet_swings+= session_report.getSession().getSwings().getBackhand().flat_sweet_swings;
					  if(singlesMatchSwingsBackhand.flat_swings!=0){
						  singlesMatchSwingsBackhand.flat_average_speed=(old_singles_match_backhand_flat_all_avgspeed+new_singles_match_backhand_flat_all_avgspeed)/singlesMatchSwingsBackhand.flat_swings;
					  }
					  
					  if(session_report.getSession().getSwings().getBackhand().flat_max_speed>singlesMatchSwingsBackhand.flat_max_speed){
						  singlesMatchSwingsBackhand.flat_max_speed = session_report.getSession().getSwings().getBackhand().flat_max_speed;
					  }
				}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Backhand doublesMatchSwingsBackhand = profileData.getDoubles_match_swings().getBackhand();
				if(doublesMatchSwingsBackhand!=null){
					 double old_doubles_match_backhand_flat_all_avgspeed = doublesMatchSwingsBackhand.flat_average_speed*doublesMatchSwingsBackhand.flat_swings;
					 double new_doubles_match_backhand_flat_all_avgspeed = session_report.getSession().getSwings().getBackhand().flat_average_speed*session_report.getSession().getSwings().getBackhand().flat_swings;
					  
					 doublesMatchSwingsBackhand.flat_swings+= session_report.getSession().getSwings().getBackhand().flat_swings;
					 doublesMatchSwingsBackhand.flat_sweet_swings+= session_report.getSession().getSwings().getBackhand().flat_sweet_swings;
					  if(doublesMatchSwingsBackhand.flat_swings!=0){
						  doublesMatchSwingsBackhand.flat_average_speed=(old_doubles_match_backhand_flat_all_avgspeed+new_doubles_match_backhand_flat_all_avgspeed)/doublesMatchSwingsBackhand.flat_swings;
					  }
					  
					  if(session_report.getSession().getSwings().getBackhand().flat_max_speed>doublesMatchSwingsBackhand.flat_max_speed){
						  doublesMatchSwingsBackhand.flat_max_speed = session_report.getSession().getSwings().getBackhand().flat_max_speed;
					  }
				}

			}
		}
		
	}

	/**
	 * Forehand counterpart of initBackHandData: three passes for topspin, slice and flat, with the
	 * same section routing, weighted-average rule and strict max update.
	 */
	private static void initForeHandData(
			SessionReportData session_report, ProfileData profileData,int game_type,int match_type) {
		
		if(game_type==1){
			ProfileData.Practice_swings.Forehand practiceSwingsForehand = profileData.getPractice_swings().getForehand();
			if(practiceSwingsForehand!=null){
				  
			        // A session with no swings of this kind changes nothing: 20 stored at 90 plus
			        // 0 new give (1800 + 0) / 20, which is still 90.
			        double old_tt_forehand_topspin_all_avgspeed = practiceSwingsForehand.topspin_average_speed*practiceSwingsForehand.topspin_swings;
			  		  double new_tt_forehand_topspin_all_avgspeed = session_report.getSession().getSwings().getForehand().topspin_average_speed*session_report.getSession().getSwings().getForehand().topspin_swings;
			  		  
			  		practiceSwingsForehand.topspin_swings+= session_report.getSession().getSwings().getForehand().topspin_swings;
			  	     practiceSwingsForehand.topspin_sweet_swings+= session_report.getSession().getSwings().getForehand().topspin_sweet_swings;

			  		if(practiceSwingsForehand.topspin_swings!=0){
			  			 practiceSwingsForehand.topspin_average_speed=(old_tt_forehand_topspin_all_avgspeed+new_tt_forehand_topspin_all_avgspeed)/practiceSwingsForehand.topspin_swings;

			  		}
			  		
			  		if(session_report.getSession().getSwings().getForehand().topspin_max_speed>practiceSwingsForehand.topspin_max_speed){
						practiceSwingsForehand.topspin_max_speed = session_report.getSession().getSwings().getForehand().topspin_max_speed;
					}
			}

		}else{
			// The singles and doubles blocks repeat the practice logic on their own sections; only
			// the target object differs.
			if(match_type==1){
				ProfileData.Singles_match_swings.Forehand singlesMatchSwingsForehand = profileData.getSingles_match_swings().getForehand();
				if(singlesMatchSwingsForehand!=null){
				double old_singles_match_forehand_topspin_all_avgspeed = singlesMatchSwingsForehand.topspin_average_speed*singlesMatchSwingsForehand.topspin_swings;
				double new_singles_match_forehand_topspin_all_avgspeed = session_report.getSession().getSwings().getForehand().topspin_average_speed*session_report.getSession().getSwings().getForehand().topspin_swings;
				 
				singlesMatchSwingsForehand.topspin_swings+= session_report.getSession().getSwings().getForehand().topspin_swings;
			     singlesMatchSwingsForehand.topspin_sweet_swings+= session_report.getSession().getSwings().getForehand().topspin_sweet_swings;

				if(singlesMatchSwingsForehand.topspin_swings!=0){
					singlesMatchSwingsForehand.topspin_average_speed=(old_singles_match_forehand_topspin_all_avgspeed+new_singles_match_forehand_topspin_all_avgspeed)/singlesMatchSwingsForehand.topspin_swings;

				}
				  
				  if(session_report.getSession().getSwings().getForehand().topspin_max_speed>singlesMatchSwingsForehand.topspin_max_speed){
					  singlesMatchSwingsForehand.topspin_max_speed = session_report.getSession().getSwings().getForehand().topspin_max_speed;
				  }
				}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Forehand doublesMatchSwingsForehand = profileData.getDoubles_match_swings().getForehand();
				if(doublesMatchSwingsForehand!=null){
				double old_doubles_match_forehand_topspin_all_avgspeed = doublesMatchSwingsForehand.topspin_average_speed*doublesMatchSwingsForehand.topspin_swings;
				double new_doubles_match_forehand_topspin_all_avgspeed = session_report.getSession().getSwings().getForehand().topspin_average_speed*session_report.getSession().getSwings().getForehand().topspin_swings;
				 
				doublesMatchSwingsForehand.topspin_swings+= session_report.getSession().getSwings().getForehand().topspin_swings;
			     doublesMatchSwingsForehand.topspin_sweet_swings+= session_report.getSession().getSwings().getForehand().topspin_sweet_swings;

				if(doublesMatchSwingsForehand.topspin_swings!=0){
					doublesMatchSwingsForehand.topspin_average_speed=(old_doubles_match_forehand_topspin_all_avgspeed+new_doubles_match_forehand_topspin_all_avgspeed)/doublesMatchSwingsForehand.topspin_swings;

				}
				  
				  if(session_report.getSession().getSwings().getForehand().topspin_max_speed>doublesMatchSwingsForehand.topspin_max_speed){
					  doublesMatchSwingsForehand.topspin_max_speed = session_report.getSession().getSwings().getForehand().topspin_max_speed;
				  }
				}

			}
		}
		
		
	     // The slice pass needs the same non-null section chain as the topspin pass above.
	     if(game_type==1){
	    	 ProfileData.Practice_swings.Forehand practiceSwingsForehand = profileData.getPractice_swings().getForehand();
				if(practiceSwingsForehand!=null){
					double old_forehand_slice_all_avgspeed = practiceSwingsForehand.slice_average_speed*practiceSwingsForehand.slice_swings;
					  double new_forehand_slice_all_avgspeed = session_report.getSession().getSwings().getForehand().slice_average_speed*session_report.getSession().getSwings().getForehand().slice_swings;
					  
					  practiceSwingsForehand.slice_swings+= session_report.getSession().getSwings().getForehand().slice_swings;
				     practiceSwingsForehand.slice_sweet_swings+= session_report.getSession().getSwings().getForehand().slice_sweet_swings;

					if(practiceSwingsForehand.slice_swings!=0){
						practiceSwingsForehand.slice_average_speed=(old_forehand_slice_all_avgspeed+new_forehand_slice_all_avgspeed)/practiceSwingsForehand.slice_swings;

					}

					 if(session_report.getSession().getSwings().getForehand().slice_max_speed>practiceSwingsForehand.slice_max_speed){
						  practiceSwingsForehand.slice_max_speed = session_report.getSession().getSwings().getForehand().slice_max_speed;
					  }
					}

		}else{
			if(match_type==1){
				ProfileData.Singles_match_swings.Forehand singlesMatchSwingsForehand = profileData.getSingles_match_swings().getForehand();
				if(singlesMatchSwingsForehand!=null){
			    	double old_singles_match_forehand_slice_all_avgspeed = singlesMatchSwingsForehand.slice_average_speed*singlesMatchSwingsForehand.slice_swings;
					  double new_singles_match_forehand_slice_all_avgspeed = session_report.getSession().getSwings().getForehand().slice_average_speed*session_report.getSession().getSwings().getForehand().slice_swings;
					  
					  singlesMatchSwingsForehand.slice_swings+= session_report.getSession().getSwings().getForehand().slice_swings;
				     singlesMatchSwingsForehand.slice_sweet_swings+= session_report.getSession().getSwings().getForehand().slice_sweet_swings;

					if(singlesMatchSwingsForehand.slice_swings!=0){
						 singlesMatchSwingsForehand.slice_average_speed=(old_singles_match_forehand_slice_all_avgspeed+new_singles_match_forehand_slice_all_avgspeed)/singlesMatchSwingsForehand.slice_swings;

					}

					 if(session_report.getSession().getSwings().getForehand().slice_max_speed>singlesMatchSwingsForehand.slice_max_speed){
						 singlesMatchSwingsForehand.slice_max_speed = session_report.getSession().getSwings().getForehand().slice_max_speed;
					  }
					}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Forehand doublesMatchSwingsForehand = profileData.getDoubles_match_swings().getForehand();
				if(doublesMatchSwingsForehand!=null){
			    	double old_doubles_match_forehand_slice_all_avgspeed = doublesMatchSwingsForehand.slice_average_speed*doublesMatchSwingsForehand.slice_swings;
					  double new_doubles_match_forehand_slice_all_avgspeed = session_report.getSession().getSwings().getForehand().slice_average_speed*session_report.getSession().getSwings().getForehand().slice_swings;
					  
					  doublesMatchSwingsForehand.slice_swings+= session_report.getSession().getSwings().getForehand().slice_swings;
				     doublesMatchSwingsForehand.slice_sweet_swings+= session_report.getSession().getSwings().getForehand().slice_sweet_swings;

					if(doublesMatchSwingsForehand.slice_swings!=0){
						 doublesMatchSwingsForehand.slice_average_speed=(old_doubles_match_forehand_slice_all_avgspeed+new_doubles_match_forehand_slice_all_avgspeed)/doublesMatchSwingsForehand.slice_swings;

					}

					 if(session_report.getSession().getSwings().getForehand().slice_max_speed>doublesMatchSwingsForehand.slice_max_speed){
						 doublesMatchSwingsForehand.slice_max_speed = session_report.getSession().getSwings().getForehand().slice_max_speed;
					  }
					}

			}
		}
		
		
	     // In the flat pass, as in the others, the stored max only rises, so a slower session
	     // never lowers it.
	     if(game_type==1){
	    	 ProfileData.Practice_swings.Forehand practiceSwingsForehand = profileData.getPractice_swings().getForehand();
				if(practiceSwingsForehand!=null){
					  
					 double old_forehand_flat_all_avgspeed = practiceSwingsForehand.flat_average_speed*practiceSwingsForehand.flat_swings;
					 double new_forehand_flat_all_avgspeed = session_report.getSession().getSwings().getForehand().flat_average_speed*session_report.getSession().getSwings().getForehand().flat_swings;
					
					 practiceSwingsForehand.flat_swings+= session_report.getSession().getSwings().getForehand().flat_swings;
				     practiceSwingsForehand.flat_sweet_swings+= session_report.getSession().getSwings().getForehand().flat_sweet_swings;

					if(practiceSwingsForehand.flat_swings!=0){
						 practiceSwingsForehand.flat_average_speed=(old_forehand_flat_all_avgspeed+new_forehand_flat_all_avgspeed)/practiceSwingsForehand.flat_swings;

					}
							  
							  
							  if(session_report.getSession().getSwings().getForehand().flat_max_speed>practiceSwingsForehand.flat_max_speed){
								  practiceSwingsForehand.flat_max_speed = session_report.getSession().getSwings().getForehand().flat_max_speed;
							  }
					}

		}else{
			if(match_type==1){
				ProfileData.Singles_match_swings.Forehand singlesMatchSwingsForehand = profileData.getSingles_match_swings().getForehand();
				if(singlesMatchSwingsForehand!=null){
			    	double old_singles_match_forehand_flat_all_avgspeed = singlesMatchSwingsForehand.flat_average_speed*singlesMatchSwingsForehand.flat_swings;
					  double new_singles_match_forehand_flat_all_avgspeed = session_report.getSession().getSwings().getForehand().flat_average_speed*session_report.getSession().getSwings().getForehand().flat_swings;
					  
					  singlesMatchSwingsForehand.flat_swings+= session_report.getSession().getSwings().getForehand().flat_swings;
				     singlesMatchSwingsForehand.flat_sweet_swings+= session_report.getSession().getSwings().getForehand().flat_sweet_swings;

					if(singlesMatchSwingsForehand.flat_swings!=0){
						 singlesMatchSwingsForehand.flat_average_speed=(old_singles_match_forehand_flat_all_avgspeed+new_singles_match_forehand_flat_all_avgspeed)/singlesMatchSwingsForehand.flat_swings;

					}
							  
							  
							  if(session_report.getSession().getSwings().getForehand().flat_max_speed>singlesMatchSwingsForehand.flat_max_speed){
								  singlesMatchSwingsForehand.flat_max_speed = session_report.getSession().getSwings().getForehand().flat_max_speed;
							  }
					}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Forehand doublesMatchSwingsForehand = profileData.getDoubles_match_swings().getForehand();
				if(doublesMatchSwingsForehand!=null){
			    	double old_doubles_match_forehand_flat_all_avgspeed = doublesMatchSwingsForehand.flat_average_speed*doublesMatchSwingsForehand.flat_swings;
					  double new_doubles_match_forehand_flat_all_avgspeed = session_report.getSession().getSwings().getForehand().flat_average_speed*session_report.getSession().getSwings().getForehand().flat_swings;
					  
					  doublesMatchSwingsForehand.flat_swings+= session_report.getSession().getSwings().getForehand().flat_swings;
				     doublesMatchSwingsForehand.flat_sweet_swings+= session_report.getSession().getSwings().getForehand().flat_sweet_swings;

					if(doublesMatchSwingsForehand.flat_swings!=0){
						 doublesMatchSwingsForehand.flat_average_speed=(old_doubles_match_forehand_flat_all_avgspeed+new_doubles_match_forehand_flat_all_avgspeed)/doublesMatchSwingsForehand.flat_swings;

					}
							  
							  
							  if(session_report.getSession().getSwings().getForehand().flat_max_speed>doublesMatchSwingsForehand.flat_max_speed){
								  doublesMatchSwingsForehand.flat_max_speed = session_report.getSession().getSwings().getForehand().flat_max_speed;
							  }
					}

			}
		}
		
	}

	

	/**
	 * Serves have a single kind. Counts and serve_sweet_swings are summed, the average is
	 * reweighted by count, and the max is raised only when the session beats it.
	 */
	private static void initServeData(
			SessionReportData session_report, ProfileData profileData,int game_type,int match_type) {
		
		if(game_type==1){
			ProfileData.Practice_swings.Serve practiceSwingsServe = profileData.getPractice_swings().getServe();
			if(practiceSwingsServe!=null){
				// With 40 stored serves averaging 150 and 10 new ones averaging 160, the result is
				// (6000 + 1600) / 50, which gives 152.
				double old_serve_all_avgspeed = practiceSwingsServe.serve_average_speed*practiceSwingsServe.serve_swings;
				double new_serve_all_avgspeed = session_report.getSession().getSwings().getServe().serve_average_speed*session_report.getSession().getSwings().getServe().serve_swings;
				  
				practiceSwingsServe.serve_swings+= session_report.getSession().getSwings().getServe().serve_swings;
				practiceSwingsServe.serve_sweet_swings+= session_report.getSession().getSwings().getServe().serve_sweet_swings;

				if(practiceSwingsServe.serve_swings!=0){
					practiceSwingsServe.serve_average_speed=(old_serve_all_avgspeed+new_serve_all_avgspeed)/practiceSwingsServe.serve_swings;

				}
						  
						  
						  if(session_report.getSession().getSwings().getServe().serve_max_speed>practiceSwingsServe.serve_max_speed){
							  practiceSwingsServe.serve_max_speed = session_report.getSession().getSwings().getServe().serve_max_speed;
						  }
						}

		}else{
			// Match serves route by match type exactly as strokes do: 1 goes to singles, 2 to
			// doubles, and other values go nowhere.
			if(match_type==1){
				ProfileData.Singles_match_swings.Serve singlesMatchSwingsServe = profileData.getSingles_match_swings().getServe();
				if(singlesMatchSwingsServe!=null){
					double old_singles_match_serve_all_avgspeed = singlesMatchSwingsServe.serve_average_speed*singlesMatchSwingsServe.serve_swings;
					double new_singles_match_serve_all_avgspeed = session_report.getSession().getSwings().getServe().serve_average_speed*session_report.getSession().getSwings().getServe().serve_swings;
					  
					singlesMatchSwingsServe.serve_swings+= session_report.getSession().getSwings().getServe().serve_swings;
					singlesMatchSwingsServe.serve_sweet_swings+= session_report.getSession().getSwings().getServe().serve_sweet_swings;

					if(singlesMatchSwingsServe.serve_swings!=0){
						singlesMatchSwingsServe.serve_average_speed=(old_singles_match_serve_all_avgspeed+new_singles_match_serve_all_avgspeed)/singlesMatchSwingsServe.serve_swings;

					}
							  
							  
							  if(session_report.getSession().getSwings().getServe().serve_max_speed>singlesMatchSwingsServe.serve_max_speed){
								  singlesMatchSwingsServe.serve_max_speed = session_report.getSession().getSwings().getServe().serve_max_speed;
							  }
							}

			}else if(match_type==2){
				ProfileData.Doubles_match_swings.Serve doublesMatchSwingsServe = profileData.getDoubles_match_swings().getServe();
				if(doublesMatchSwingsServe!=null){
					double old_doubles_match_serve_all_avgspeed = doublesMatchSwingsServe.serve_average_speed*doublesMatchSwingsServe.serve_swings;
					double new_doubles_match_serve_all_avgspeed = session_report.getSession().getSwings().getServe().serve_average_speed*session_report.getSession().getSwings().getServe().serve_swings;
					  
					doublesMatchSwingsServe.serve_swings+= session_report.getSession().getSwings().getServe().serve_swings;
					doublesMatchSwingsServe.serve_sweet_swings+= session_report.getSession().getSwings().getServe().serve_sweet_swings;

					if(doublesMatchSwingsServe.serve_swings!=0){
						doublesMatchSwingsServe.serve_average_speed=(old_doubles_match_serve_all_avgspeed+new_doubles_match_serve_all_avgspeed)/doublesMatchSwingsServe.serve_swings;

					}
							  
							  
							  if(session_report.getSession().getSwings().getServe().serve_max_speed>doublesMatchSwingsServe.serve_max_speed){
								  doublesMatchSwingsServe.serve_max_speed = session_report.getSession().getSwings().getServe().serve_max_speed;
							  }
							}

			}
		}

		
	}

	/**
	 * Adds the session's intensity, consistency, power and session scores to running sums; only
	 * sums are kept, so each session adds its scores once.
	 */
	private static void initScores(ProfileData profileData,
			SessionReportData session_report) {
		
		ProfileData.Practice_swings practice_swings = profileData.getPractice_swings();
		ProfileData.Singles_match_swings singles_match_swings = profileData.getSingles_match_swings();
		ProfileData.Doubles_match_swings doubles_match_swings = profileData.getDoubles_match_swings();
		
		// If the practice section is null, control falls to the match branch, which needs game
		// type 2; a practice session with no practice section therefore adds nothing.
		if(practice_swings!=null && (session_report.getSession().getGame_type()==1)){
			// getScores() is used without a null check, so the Scores object must exist in the
			// stored JSON for the section that receives the session.
			ProfileData.Practice_swings.Scores practiceSwingsScores = practice_swings.getScores();
			practiceSwingsScores.total_intensity_score += session_report.getSession().getSwings().getScore() .getIntensity_score();
			practiceSwingsScores.total_consistency_score += session_report.getSession().getSwings().getScore().getConsistency_score();
			practiceSwingsScores.total_power_score += session_report.getSession().getSwings().getScore() .getPower_score();
			practiceSwingsScores.total_session_score += session_report.getSession().getSwings().getScore() .getSession_score();
			
		}else {
			// The singles null check also guards entry to the doubles branch, where
			// doubles_match_swings is dereferenced without its own check.
			if(singles_match_swings!=null && (session_report.getSession().getGame_type()==2)){
				if(session_report.getSession().getMatch_type()==1){
					ProfileData.Singles_match_swings.Scores singlesMatchSwingsScores = singles_match_swings.getScores();
					singlesMatchSwingsScores.total_intensity_score += session_report.getSession().getSwings().getScore() .getIntensity_score();
					singlesMatchSwingsScores.total_consistency_score += session_report.getSession().getSwings().getScore().getConsistency_score();
					singlesMatchSwingsScores.total_power_score += session_report.getSession().getSwings().getScore() .getPower_score();
					singlesMatchSwingsScores.total_session_score += session_report.getSession().getSwings().getScore() .getSession_score();
					
				}else if(session_report.getSession().getMatch_type()==2){
					ProfileData.Doubles_match_swings.Scores doublesMatchSwingsScores = doubles_match_swings.getScores();
					doublesMatchSwingsScores.total_intensity_score += session_report.getSession().getSwings().getScore() .getIntensity_score();
					doublesMatchSwingsScores.total_consistency_score += session_report.getSession().getSwings().getScore().getConsistency_score();
					doublesMatchSwingsScores.total_power_score += session_report.getSession().getSwings().getScore() .getPower_score();
					doublesMatchSwingsScores.total_session_score += session_report.getSession().getSwings().getScore() .getSession_score();
					
				}
			}
		}
		
	}

	/**
	 * Chooses which personal best initFastestHand reads and converts.
	 */
	public enum HAND_TYPE {
		FOREHAND,
		BACKHAND;
	}

	/**
	 * Root of the stored profile JSON. After Gson parsing, a section is null when its key is
	 * absent. The static merge methods change fields in place through direct field access rather
	 * than setters.
	 */
	public static class ProfileData{
		
		/**
		 * Gson reads and writes this value, but no method in this class changes it.
		 */
		double version;
		Practice_swings practice_swings;
		Singles_match_swings singles_match_swings;
		Doubles_match_swings doubles_match_swings;
		Matches matches;
		Personal_bests personal_bests;
		
		public Doubles_match_swings getDoubles_match_swings() {
			return doubles_match_swings;
		}
		public Matches getMatches() {
			return matches;
		}
		public Personal_bests getPersonal_bests() {
			return personal_bests;
		}
		public Practice_swings getPractice_swings() {
			return practice_swings;
		}
		public Singles_match_swings getSingles_match_swings() {
			return singles_match_swings;
		}
		public double getVersion() {
			return version;
		}

		/**
		 * Serializes the tree with Gson, using field names as keys, which is the inverse of
		 * fromJson; by Gson's default settings, null sections are left out. The JSON is logged
		 * before it is returned.
		 */
		public String toProfileString(){
			String to_json_string = "";
			if(this!=null){
				
				to_json_string = new Gson().toJson(this);
			}
			LogUtil.logInfo(StatsData.TAG, "to_json_string= "+to_json_string);
			return to_json_string;
		}

		/**
		 * Win and loss tallies, changed only by initCommonSwingData and only for game type 2.
		 */
		public static class Matches {

			int won_singles;
			int lost_singles;
			int won_doubles;
			int lost_doubles;
			public int getLost_doubles() {
				return lost_doubles;
			}
			public int getLost_singles() {
				return lost_singles;
			}
			public int getWon_doubles() {
				return won_doubles;
			}
			public int getWon_singles() {
				return won_singles;
			}

		}

		/**
		 * Bests across all merged sessions; each value only increases, through strict comparisons
		 * in initCommonSwingData.
		 */
		public static class Personal_bests {

			/**
			 * Speeds are kept as recorded; unit scaling happens only in the StatsData init methods
			 * that read them.
			 */
			double fastest_forehand;
			double fastest_backhand;
			double fastest_serve;
			/**
			 * Active-to-total time ratio of the best session. Its field name is also its JSON key,
			 * so renaming it drops the stored values.
			 */
			double hightest_intensity;
			
			/**
			 * Rally length in swings, compared apart from longest_rally_time below.
			 */
			int longest_rally_swings;
			
			int longest_rally_time;
			int most_swings_in_a_seesion;

			public double getFastest_backhand() {
				return fastest_backhand;
			}

			public double getFastest_forehand() {
				return fastest_forehand;
			}

			public double getFastest_serve() {
				return fastest_serve;
			}

			public double getHightest_intensity() {
				return hightest_intensity;
			}

			public int getLongest_rally_swings() {
				return longest_rally_swings;
			}

			public int getLongest_rally_time() {
				return longest_rally_time;
			}

			public int getMost_swings_in_a_seesion() {
				return most_swings_in_a_seesion;
			}
			
		}

		/**
		 * Practice section: per-stroke groups, session and time counters, and score sums, with the
		 * merge methods writing the int and double fields directly.
		 */
		public static class Practice_swings {
			 
			Forehand forehand;

			Backhand backhand;
			Serve serve;
			/**
			 * total_sessions rises by one per merged session; the two time fields gain the
			 * report's total and active time.
			 */
			int total_sessions;
			int total_time;
			int total_active_time;
			/**
			 * Running sums of the four session scores, added by initScores.
			 */
			Scores scores;
			
			public Backhand getBackhand() {
				return backhand;
			}
			public Forehand getForehand() {
				return forehand;
			}
			public Scores getScores() {
				return scores;
			}
			public Serve getServe() {
				return serve;
			}
			
			public int getTotal_active_time() {
				return total_active_time;
			}
			public int getTotal_sessions() {
				return total_sessions;
			}
			public int getTotal_time() {
				return total_time;
			}

			/**
			 * For each stroke kind it keeps a count, a sweet count, an average and a max speed. An
			 * average is meaningful only together with its count, because each merge reweights it
			 * by that count.
			 */
			public static class Backhand{
				
				double topspin_average_speed;
				double topspin_max_speed ;
				
				int topspin_swings;
				int topspin_sweet_swings;
				
				double slice_average_speed;
				double slice_max_speed;
				
				int slice_swings ;
				
				int slice_sweet_swings;
				
				double flat_average_speed;
				double flat_max_speed;
				
				int flat_swings;
				int flat_sweet_swings;
				
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}

			}

			/**
			 * Same shape as Backhand; the flat fields are declared after the getters, which makes
			 * no difference to Gson or to field access.
			 */
			public static class Forehand{
				
				double topspin_average_speed;
				double topspin_max_speed ;
				
				int topspin_swings;
				
				int topspin_sweet_swings;
				
				double slice_average_speed;
				double slice_max_speed;
				
				int slice_swings ;
				
				int slice_sweet_swings;
				
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				
				double flat_average_speed;
				double flat_max_speed;
				int flat_swings;
				int flat_sweet_swings;
				
			}

			/**
			 * Holds sums, not averages; each merged practice session adds its scores once.
			 */
			public static class Scores {
				double total_intensity_score;
				double total_consistency_score;
				double total_power_score;
				double total_session_score;
				public double getTotal_consistency_score() {
					return total_consistency_score;
				}
				public double getTotal_intensity_score() {
					return total_intensity_score;
				}
				public double getTotal_power_score() {
					return total_power_score;
				}
				public double getTotal_session_score() {
					return total_session_score;
				}

			}

			/**
			 * One stroke kind, so a single count, sweet count, average and max speed.
			 */
			public static class Serve{
				
				int serve_swings;
				
				double serve_max_speed;
				double serve_average_speed ;
				
				int serve_sweet_swings;
				
				public double getServe_average_speed() {
					return serve_average_speed;
				}

				public double getServe_max_speed() {
					return serve_max_speed;
				}

				public int getServe_sweet_swings() {
					return serve_sweet_swings;
				}

				public int getServe_swings() {
					return serve_swings;
				}
			}
		}

		/**
		 * Singles match section, laid out like the practice section and updated when the match
		 * type is 1.
		 */
		public static class Singles_match_swings {
			 
			Forehand forehand;

			Backhand backhand;
			Serve serve;
			int total_sessions;
			int total_time;
			int total_active_time;
			Scores scores;
			
			public Backhand getBackhand() {
				return backhand;
			}
			public Forehand getForehand() {
				return forehand;
			}
			public Scores getScores() {
				return scores;
			}
			public Serve getServe() {
				return serve;
			}
			
			public int getTotal_active_time() {
				return total_active_time;
			}
			public int getTotal_sessions() {
				return total_sessions;
			}
			public int getTotal_time() {
				return total_time;
			}

			/**
			 * Each average stays paired with its count, as in the practice Backhand, because
			 * merges reweight it by that count.
			 */
			public static class Backhand{

				double topspin_average_speed;
				double topspin_max_speed;
				
				int topspin_swings;
				int topspin_sweet_swings;
				
				double slice_average_speed;
				double slice_max_speed;
				
				int slice_swings;
				int slice_sweet_swings;

				double flat_average_speed;
				double flat_max_speed;
				
				int flat_swings;
				int flat_sweet_swings;
				
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				
			}

			/**
			 * Forehand groups for singles, holding topspin, slice and flat counts, averages and
			 * maxima merged by initForeHandData.
			 */
			public static class Forehand{
				
				double topspin_average_speed;
				double topspin_max_speed ;
				
				int topspin_swings;
				
				int topspin_sweet_swings;
				
				double slice_average_speed;
				double slice_max_speed;
				
				int slice_swings ;
				
				int slice_sweet_swings;
				
				double flat_average_speed;
				double flat_max_speed;
				
				int flat_swings;
				
				int flat_sweet_swings;
				
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
			}

			/**
			 * Score sums for singles, added by initScores when the report's game type is 2 and its
			 * match type is 1.
			 */
			public static class Scores {
				double total_intensity_score;
				double total_consistency_score;
				double total_power_score;
				double total_session_score;
				public double getTotal_consistency_score() {
					return total_consistency_score;
				}
				public double getTotal_intensity_score() {
					return total_intensity_score;
				}
				public double getTotal_power_score() {
					return total_power_score;
				}
				public double getTotal_session_score() {
					return total_session_score;
				}

			}

			/**
			 * Singles serve totals, merged by initServeData with the same weighted-average rule as
			 * practice.
			 */
			public static class Serve{

				int serve_swings;
				
				double serve_max_speed;
				double serve_average_speed ;
				
				int serve_sweet_swings;
				
				public double getServe_average_speed() {
					return serve_average_speed;
				}

				public double getServe_max_speed() {
					return serve_max_speed;
				}

				public int getServe_sweet_swings() {
					return serve_sweet_swings;
				}

				public int getServe_swings() {
					return serve_swings;
				}
			}
		}

		/**
		 * Doubles match section, with the same layout as singles, updated when the match type is
		 * 2.
		 */
		public static class Doubles_match_swings {
			 
			Forehand forehand;

			Backhand backhand;
			Serve serve;
			int total_sessions;
			int total_time;
			int total_active_time;
			Scores scores;
			
			public Backhand getBackhand() {
				return backhand;
			}
			public Forehand getForehand() {
				return forehand;
			}
			public Scores getScores() {
				return scores;
			}
			public Serve getServe() {
				return serve;
			}
			
			public int getTotal_active_time() {
				return total_active_time;
			}
			public int getTotal_sessions() {
				return total_sessions;
			}
			public int getTotal_time() {
				return total_time;
			}

			/**
			 * Doubles backhand groups; averages are reweighted by count on each merge, exactly as
			 * for singles.
			 */
			public static class Backhand{

				double topspin_average_speed;
				double topspin_max_speed;
				
				int topspin_swings;
				int topspin_sweet_swings;
				
				double slice_average_speed;
				double slice_max_speed;
				
				int slice_swings;
				int slice_sweet_swings;

				double flat_average_speed;
				double flat_max_speed;
				
				int flat_swings;
				int flat_sweet_swings;
				
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				
			}

			/**
			 * Doubles forehand groups, merged by initForeHandData when the match type is 2.
			 */
			public static class Forehand{
				
				double topspin_average_speed;
				double topspin_max_speed ;
				
				int topspin_swings;
				
				int topspin_sweet_swings;
				
				double slice_average_speed;
				double slice_max_speed;
				
				int slice_swings ;
				
				int slice_sweet_swings;
				
				double flat_average_speed;
				double flat_max_speed;
				
				int flat_swings;
				
				int flat_sweet_swings;
				
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
			}

			/**
			 * Score sums for doubles, added by initScores when the report's match type is 2.
			 */
			public static class Scores {
				double total_intensity_score;
				double total_consistency_score;
				double total_power_score;
				double total_session_score;
				public double getTotal_consistency_score() {
					return total_consistency_score;
				}
				public double getTotal_intensity_score() {
					return total_intensity_score;
				}
				public double getTotal_power_score() {
					return total_power_score;
				}
				public double getTotal_session_score() {
					return total_session_score;
				}

			}

			/**
			 * Doubles serve totals, merged by initServeData when the match type is 2.
			 */
			public static class Serve{

				int serve_swings;
				
				double serve_max_speed;
				double serve_average_speed ;
				
				int serve_sweet_swings;
				
				public double getServe_average_speed() {
					return serve_average_speed;
				}

				public double getServe_max_speed() {
					return serve_max_speed;
				}

				public int getServe_sweet_swings() {
					return serve_sweet_swings;
				}

				public int getServe_swings() {
					return serve_swings;
				}
			}
		}

	}
}
