/*
 * Shows one user's swings for one club sub-type at a time, with an average score and a list
 * grouped under day headers, and lets arrow buttons step through the sub-types. On resume,
 * loadClubs queries the user's clubs and fills the static swingsByClub map with one swing query
 * per distinct type pair. It then starts LoadSwingsTask, which picks the current sub-type, groups
 * and averages its swings off the UI thread and then updates the views. The arrow listeners call
 * switchClubType, which does the same selection, grouping and averaging directly. The task and
 * listeners share state through package-visible fields, and findViews must run in onViewCreated
 * before onResume binds the buttons.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.HistoryGroupChildData;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClubTypeFragment extends Fragment implements OnHeaderClickListener{
	
	private static final String TAG = ClubTypeFragment.class.getSimpleName();
	ImageView leftButton;
	ImageView rightButton;
	TextView clubTypeText;
	SwingScoreProView scoreView;
	
	private StickyListHeadersListView listView;
	private HomeActivity activity;
	private HistorySwingAdapter clubAdapter;
	
	/**
	 * Running total of currentSwings scores, reset to zero before each averaging pass.
	 */
	float scoreSum = 0.0f;
	/**
	 * Integer average shown in scoreView, or -1 when the selected sub-type has no swings.
	 */
	int averageScore = -1;
	
	
	/**
	 * Twelve month labels, indexed by month minus one when building day headers.
	 */
	private String[] monthNames;
	private String userId;
	
	/**
	 * Flat list handed to the adapter, with one entry per swing in day-group order.
	 */
	private List historyItems = new ArrayList();
	/**
	 * Display name of the selected sub-type; while empty, loadClubs falls back to
	 * ClubHistoryFragment.selectedClub.
	 */
	String currentType = "";
	
	/**
	 * Holds a copy of a swingsByClub list, so clearing or regrouping it leaves the map's list
	 * untouched.
	 */
	List currentSwings;
	/**
	 * Day header to that day's swings; dateKeys keeps the headers in first-seen order because this
	 * map is unordered.
	 */
	private Map dateGroups = new HashMap();
	private List dateKeys = new ArrayList();
	 /**
	  * Static so LoadSwingsTask can read it; maps each sub-type display name to its swings, in
	  * insertion order.
	  */
	 public static Map swingsByClub;
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		
		// The cast ties this fragment to HomeActivity, whose login user id filters both database
		// queries here.
		this.activity = (HomeActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.club_type_fragment, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		     // getString needs the fragment attached, so the labels are read once the view exists.
		     monthNames =new String[]{getString(R.string.str0_103),getString(R.string.str0_104),
		    		 getString(R.string.str0_105),getString(R.string.str0_106),getString(R.string.str0_107),getString(R.string.str0_108),
		    		 getString(R.string.str0_109),getString(R.string.str0_110),getString(R.string.str0_111),getString(R.string.str0_112),getString(R.string.str0_113)
		    		 ,getString(R.string.str0_114)};
		findViews();
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		loadClubs();
		bindButtons();

	}
	
	public void findViews(){
		
		View view = getView();
		
		leftButton = (ImageView)view.findViewById(R.id.club_type_left_btn);
		rightButton = (ImageView)view.findViewById(R.id.club_type_right_btn);
		clubTypeText = (TextView)view.findViewById(R.id.club_type_tv);
		scoreView = (SwingScoreProView )view.findViewById(R.id.club_score);
		listView = (StickyListHeadersListView) view.findViewById(R.id.list);
	}
	
	public void loadClubs(){
		userId = activity.getLoginUserId();
		
		// A fresh map on each load drops sub-types whose clubs no longer exist.
		swingsByClub = new LinkedHashMap();
		swingsByClub.clear();
		
		// Sorting by type1, then type2, fixes the key order and so the order the arrows step
		// through.
		List clubs = DatabaseManager.getInstance().queryClubs(
				"user_id =? ", new String[] { activity.getLoginUserId()},
				"type1 ASC  , type2 ASC " );
		
		// The set drops repeated type pairs, so each pair is queried once even if the user has
		// several clubs of it.
		Set<String> clubSet = new LinkedHashSet<String>();
		
		for(int index=0; index < clubs.size(); index++){
			ZGClubsBean club = (ZGClubsBean)clubs.get(index);
			clubSet.add(club.getType1() + "_" + club.getType2());
		}
		
		Iterator<String> clubIter = clubSet.iterator();
		while(clubIter.hasNext()){
			String key = clubIter.next();
			String [] keys = key.split("_");
			
			loadSwingsForClub(Integer.parseInt(keys[0]), Integer.parseInt(keys[1]));
		}
		
		// Keeps a sub-type chosen with the arrows across resumes; only an empty selection is taken
		// from ClubHistoryFragment.
		if (TextUtils.isEmpty(currentType)) {
			currentType = ClubHistoryFragment.selectedClub;
		}
		
		loadSwingsAsync();
	}
	
	public void bindButtons(){
		leftButton.setOnClickListener(new PreviousClickListener(this));
		rightButton.setOnClickListener(new NextTypeListener(this));
		
	}
	
	public void loadSwingsAsync(){
		new LoadSwingsTask(this).execute();
	}

	/**
	 * Moves to the neighbouring key of swingsByClub, clamped at both ends, then recomputes
	 * average, day groups, label, list and arrows. If currentType is not a key, selected stays 0
	 * and the step starts from the first entry. With keys A, B, C and C selected, a right step
	 * keeps C.
	 */
	public void switchClubType(Direction direction){
		Object[] keys = swingsByClub.keySet().toArray();
		
		int selected = 0;
		
		for(int index=0; index < keys.length; index++){
			Object key = keys[index];
			
			if(key.equals(currentType)){
				selected = index;
			}
		}

		if(direction == Direction.left){
			if(selected > 0){
				selected -- ;
				
			}
		}else if(selected < keys.length -1){
				selected ++;
		}
			currentType = (String)keys[selected];

		currentSwings = new ArrayList((List)swingsByClub.get(currentType));
		
		scoreSum = 0;
		if(currentSwings!=null && currentSwings.size() >0){
			
			for(int index = 0; index < currentSwings.size(); index++){
				scoreSum += ((ZGSwingsBean)currentSwings.get(index)).getScore();
			}
			// The cast truncates: scores 70, 75 and 81 sum to 226, and 226 / 3 = 75.33 is shown as
			// 75.
			averageScore = (int)(scoreSum/currentSwings.size());
		}else{
			averageScore = -1;
		}
		
		scoreView.setScore(averageScore,Color.argb(255, 200, 200, 200),Color.argb(255, 126, 126, 126),Color.argb(255, 200, 200, 200));
		groupSwings(currentSwings);
		clubTypeText.setText(currentType);
		refreshAdapter();
		
		// The first of several keys shows only the right arrow, the last shows only the left, and
		// a single key hides both; middle positions keep what the click listeners set.
		if(selected == 0 && keys!=null && keys.length > 1){
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		}
		if(keys!=null && keys.length > 1 && selected == (keys.length -1)){
			rightButton.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
		}
		if(keys.length == 1){
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Creates the adapter on the first call that has items, and afterwards swaps in the items and
	 * notifies it; it then applies the arrow rules of switchClubType, since LoadSwingsTask reaches
	 * the views only through here.
	 */
	public void refreshAdapter(){
		if(clubAdapter == null && historyItems.size() > 0){
			clubAdapter = new HistorySwingAdapter(activity, historyItems, 1);
		
			listView.setAdapter(clubAdapter);
		}else if(clubAdapter!=null){
			clubAdapter.setItems(historyItems);
			
			clubAdapter.notifyDataSetChanged();
		}
		Object[] keys = swingsByClub.keySet().toArray();
		
		int selected = 0;
		
		for(int index=0; index < keys.length; index++){
			Object key = keys[index];
			
			if(key.equals(currentType)){
				selected = index;
			}
		}
		if(selected == 0 && keys!=null && keys.length > 1){
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		}
		if(keys!=null && keys.length > 1 && selected == (keys.length -1)){
			rightButton.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
		}
		if(keys.length == 1){
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Rebuilds the day groups and historyItems from scratch, keeping input order for days and for
	 * swings within a day.
	 */
	public void groupSwings(List swingBeans){
		dateGroups.clear();
		dateKeys.clear();
		
		for(int index = 0; index < swingBeans.size(); index++){
            ZGSwingsBean swingBean = (ZGSwingsBean)  swingBeans.get(index);

            // Month must be 1 to 12 to index monthNames; month 3 and day 5 give monthNames[2] +
            // ".5/" + year.
            String dateKey = monthNames[swingBean.getMonth()-1]+"."+swingBean.getDay()+"/"+swingBean.getYear();
            if(dateGroups.containsKey(dateKey)){
                ((List)dateGroups.get(dateKey)).add(swingBean);
            }else{
            	dateKeys.add(dateKey);
            	
                List group = new ArrayList();
                group.add(swingBean);
                
                dateGroups.put(dateKey, group);
            }
        
        }
        
        historyItems.clear();
        for(int index = 0; index < dateKeys.size(); index++){
        	String key = (String)dateKeys.get(index);
        	List group = (List)dateGroups.get(key);
        	
        	// Each item carries its day label and that day's swing count; three swings, two on one
        	// day, give counts 2, 2 and 1.
        	for(int childIndex = 0; childIndex < group.size(); childIndex++){
        		HistoryGroupChildData child = new HistoryGroupChildData();
        		child.setClubName(key);
        		child.setClubSize(group.size());
        		child.setZgSwingsBean((ZGSwingsBean)group.get(childIndex));
        		
        		historyItems.add(child);
        	}
        }
		
	}

	/**
	 * Header taps have no effect.
	 */
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
			long headerId, boolean currentlySticky) {

	}
	
	/**
	 * Queries one type pair's swings, newest client_created first, and appends them to
	 * swingsByClub under ClubSubTypeManager's display name, so pairs sharing a name merge into one
	 * list. Returns the count found.
	 */
	protected  int loadSwingsForClub(int type1, int type2){
		String where = "user_id" + " = ? "
			+" AND " + "club_type_1" + " = ? "
			+" AND " + "club_type_2" + " = ? " ;
		String [] conditions;
		// For login user id "1" a hand = 1 condition is added, and "1" is appended as the fourth
		// argument.
		if(activity.getLoginUserId().equals("1")){
			where += " AND " + "hand"  + " = ? " ;
			conditions = new String[] { activity.getLoginUserId() , Integer.toString(type1) , Integer.toString(type2), "1" };
		}
		else{
			conditions = new String[] { activity.getLoginUserId() , Integer.toString(type1) , Integer.toString(type2) };
		}
		List swings = DatabaseManager.getInstance().querySwings(where, conditions,
				"client_created DESC ");
		
		for(int index=0; index < swings.size(); index++){
			ZGSwingsBean swing = (ZGSwingsBean)swings.get(index);
			
			String key = ClubSubTypeManager.getInstance().getSubTypeDisplayName(swing.getClub_type_1(), swing.getClub_type_2());
			
			if(swingsByClub.containsKey(key)){
				((List)swingsByClub.get(key)).add(swing);
			}else{
				List swingList = new ArrayList();
				swingList.add(swing);
				swingsByClub.put(key, swingList);
			}
		}

		return swings == null ? 0 : swings.size();
	}
}
