/*
 * Lets the user build a club set for one maker and model. It lists the makers that have iron data
 * and loads every iron and wood sub-type found for the chosen maker and model into the static
 * clubList, with a parallel checkedList of flags. On save it appends the checked clubs as a new
 * ClubInfoItem to the GlobalState session list. Wheel dialogs change maker, model, shaft and flex:
 * maker and model changes reload the whole list through loadClubs and redraw through refreshViews,
 * while shaft and flex choices are written onto every loaded club. The two static lists must stay
 * the same length and index-aligned, since every method reads them by position.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ClubInfoItem;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.ClubMakeProvider;
import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.ClubModelProvider;
import com.ixbetia.golfsense.util.ClubStaticDataProvider;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ShaftProvider;
import com.ixbetia.golfsense.util.SubShaftProvider;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Its state lives partly in instance fields (the selected maker and model, and the maker and model
 * arrays) and partly in the static club lists, so every instance shares and overwrites the same
 * set.
 */
public class AddIronSetActivity extends BaseActivity
{

	private static String TAG = AddIronSetActivity.class.getSimpleName();
	public static String SELECT_CLUB_RETURN_KEY = "KEY_SELECT_CLUB_RETURN";

	public static String SELECT_IRONSET_RESULT_KEY = "KEY_SELECT_IRONSET_RESULT";

	/**
	 * Extra key under which the request 1 result carries a boolean array, one flag per entry of
	 * clubList in the same order.
	 */
	public static String CLUBS_IN_SET_KEY = "KEY_CLUBS_IN_SET";
	public static String CLUB_TYPE_1_KEY = "KEY_CLUB_TYPE_1";
	public static String CLUB_TYPE_2_KEY = "KEY_CLUB_TYPE_2";

	private ClubStaticDataProvider clubManager;
	/**
	 * Club type ids used for every lookup: ironTypeId selects the iron entries and also filters
	 * the maker list, and woodTypeId selects the wood entries added to the same set.
	 */
	private final int ironTypeId = 4;
	private final int woodTypeId = 5;

	private TextView titleView;

	private TextView saveView;
	private LinearLayout modelClubLayout;
	private TextView makeTv;
	private TextView makeView;
	private TextView modelTv;
	private TextView modelView;
	private TextView specsTitleView;
	private TextView clubsTv;
	private TextView clubsView;
	private TextView shaftTv;
	private TextView flexTv;
	private LinearLayout attrsLayout;
	TextView shaftView;
	TextView flexView;
	private Button editManuButton;
	private ImageView clubImage;
	private TextView typeNameView;
	private final int zeroIndex = 0;
	private final int oneIndex = 1;
	private ArrayList selectedClubs = new ArrayList();
	/**
	 * makerIds and makerNames are filled together in the same loop in initViews, so position i in
	 * the maker wheel maps to makerIds.get(i).
	 */
	final List makerIds = new ArrayList();
	List makerNames = new ArrayList();
	/**
	 * initViews sets these to the first maker and model, and the picker dialogs change them before
	 * reloading clubs.
	 */
	int selectedMakerId;
	int selectedModelId;

	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	/**
	 * Rebuilt by initViews and showModelPicker for the current maker; the model wheel's index is
	 * used directly as an index into modelIds.
	 */
	Integer[] modelIds;
	String[] modelNames;
	/**
	 * Static, so shared across all instances; loadClubs clears and refills both lists, so opening
	 * the screen again replaces the previous contents, and checkedList.get(i) is the flag for
	 * clubList.get(i).
	 */
	static ArrayList clubList = new ArrayList();// the list of clubs
	static ArrayList checkedList = new ArrayList();// whether each club is selected
	/**
	 * Only the key sets of these sub-type maps are used, each key being a sub-type id that
	 * loadClubs tries for the current maker and model.
	 */
	final HashMap ironMap = (HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(4);
	final HashMap woodMap = (HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(5);

	/**
	 * Returns the shared static list itself, so callers see the same beans this screen edits and
	 * saves.
	 */
	public static ArrayList getClubList()
	{
		return clubList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up every view by id.
		setContentView(R.layout.activity_add_ironset);
		clubManager = ClubStaticDataProvider.getInstance();
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Sets fonts and click handlers, then preselects the lowest-id maker with iron data and that
	 * maker's lowest model id, loads its clubs and fills the clubs, shaft and flex texts. It reads
	 * makerIds.get(0) and clubList.get(0), so at least one maker with irons and one club for that
	 * model must exist.
	 */
	public void initViews() {

		titleView = (TextView) findViewById(R.id.club_details_title);
		makeTv = (TextView) findViewById(R.id.makemodelclub_make_tv);
		modelTv = (TextView) findViewById(R.id.makemodelclub_model_tv);
		specsTitleView = (TextView) findViewById(R.id.club_specs_title);
		clubsTv = (TextView) findViewById(R.id.makemodelclub_clubs_tv);
		shaftTv = (TextView) findViewById(R.id.makemodelclub_shaft_tv_01);
		flexTv = (TextView) findViewById(R.id.makemodelclub_flex_tv_01);
		titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		makeTv.setTypeface(FontManager.getInstance().getAvenirBook());
		modelTv.setTypeface(FontManager.getInstance().getAvenirBook());
		specsTitleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		clubsTv.setTypeface(FontManager.getInstance().getAvenirBook());
		shaftTv.setTypeface(FontManager.getInstance().getAvenirBook());
		flexTv.setTypeface(FontManager.getInstance().getAvenirBook());
		saveView = (TextView) findViewById(R.id.add_club_save);
		saveView.setTypeface(FontManager.getInstance().getAvenirHeavy());
		saveView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				//on clicked the save button, store the checked clubs as a new set

				ArrayList commitClubsList = new ArrayList();
				int i;
				// Only checked entries are saved, and the beans added are the same objects held in
				// clubList.
				for(i = 0; i < clubList.size(); i++) {

					if(((Boolean)checkedList.get(i)) == true) {
						ZGClubsBean clubTmp = (ZGClubsBean)clubList.get(i);
						// The clock is read once per club, so clubs in one set can differ
						// slightly; milliseconds become seconds as a double, e.g. 1500 ms gives
						// 1.5.
						long currentTime = System.currentTimeMillis();

						clubTmp.setCreate_time(((double)currentTime) / 1000);
						clubTmp.setUpdate_time(((double)currentTime) / 1000);
						
						commitClubsList.add(clubTmp);
					}

				}

				// Sorts by ZGClubsBean's own ordering; the session list is then re-sorted so the
				// new item takes its ordered place instead of staying at the end.
				Collections.sort(commitClubsList);
				ClubInfoItem clubInfoItem = new ClubInfoItem(true, null, commitClubsList);
				GlobalState.getInstance().getSessionList().add(clubInfoItem);
				Collections.sort(GlobalState.getInstance().getSessionList());
				// RESULT_OK tells the caller a set was added; no extras are returned.
				AddIronSetActivity.this.setResult(RESULT_OK);
				AddIronSetActivity.this.finish();
			}
		});

		clubImage = (ImageView) findViewById(R.id.add_club_image);
		// Default picture until a maker or model change, after which refreshViews shows the image
		// for that make and model.
		clubImage.setImageResource(ClubModelManager.getInstance().getDefaultImageResId("640_418"));
		typeNameView = (TextView) findViewById(R.id.add_club_type_name);
		typeNameView.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		modelClubLayout = (LinearLayout) findViewById(R.id.makemodelclub_linearlayout);

		makeView = (TextView) findViewById(R.id.makemodelclub_make);
		makeView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		makeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showMakerPicker();
			}
		});

		modelView = (TextView) findViewById(R.id.makemodelclub_model);
		modelView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		modelView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showModelPicker();
			}
		});

		attrsLayout = (LinearLayout) findViewById(R.id.club_attrs);

		flexView = (TextView) findViewById(R.id.add_club_flex_tv);
		flexView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		flexView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showFlexPicker();
			}
		});

		shaftView = (TextView) findViewById(R.id.add_club_shaft_tv);
		shaftView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		shaftView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showShaftPicker();
			}
		});

		editManuButton = (Button) findViewById(R.id.edit_manu_btn);
		editManuButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		editManuButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(AddIronSetActivity.this,
						SelectEditManuallyClubActivityForAdd.class);

				// isSelected covers every club so positions map back to clubList, while clubNames
				// holds only the checked clubs' names, sized by the first counting loop; e.g.
				// flags [true,false,true] give a length-3 isSelected and a length-2 clubNames.
				boolean[] isSelected = new boolean[clubList.size()];
				int num = 0;
				for(int i = 0; i < isSelected.length; i++)
				{
					if((boolean)checkedList.get(i))
					{
						num++;
					}
				}
				String[] clubNames = new String[num];
				int j = 0;
				for(int i = 0; i < clubList.size(); i++)
				{
					if((boolean)checkedList.get(i))
					{

						ZGClubsBean tempClub = (ZGClubsBean)clubList.get(i);
						clubNames[j] = ClubSubTypeManager.getInstance().getSubTypeName1(tempClub.getType1(), tempClub.getType2());
						j++;
					}
					isSelected[i] = (boolean)checkedList.get(i);
				}
				intent.putExtra("KEY_SELECTED", isSelected);
				intent.putExtra("KEY_ITEM_NAMES", clubNames);
				// Request code 2 is handled in onActivityResult by redrawing the shaft and flex
				// views, without reading any returned data.
				startActivityForResult(intent, 2);
			}
		});

		// Builds the maker list: plist keys are parsed to ints and sorted numerically, so keys
		// "12" and "3" give 3 then 12 rather than string order.
		com.dd.plist.NSDictionary globalPlist = ClubMakeProvider.getInstance().getPlist();

		Integer[] makerIdsInt = new Integer[globalPlist.size()];
		String[] keys = new String[globalPlist.size()];
		globalPlist.keySet().toArray(keys);
		for(int i = 0; i < globalPlist.size(); i++)
		{
			makerIdsInt[i] = Integer.parseInt(keys[i]);
		}
		Arrays.sort(makerIdsInt);
		
		for(int makerIdInt : makerIdsInt)
		{
			// Makers without an iron entry are skipped; for the kept ones the display name comes
			// from the maker plist's type_name entry, not from the model lookup.
			com.dd.plist.NSDictionary dstClubMake = ClubModelManager.getInstance().findModelByMake(ironTypeId, zeroIndex, makerIdInt);
			if(dstClubMake == null)
			{
				continue;
			}
			dstClubMake = (com.dd.plist.NSDictionary)globalPlist.get((Object) String.valueOf(makerIdInt));
			makerIds.add(makerIdInt);
			makerNames.add(dstClubMake.get((Object) "type_name").toString());
		}
		// The lowest-id maker that has irons is preselected.
		selectedMakerId = (int) makerIds.get(0);
		makeView.setText(ClubMakeProvider.getInstance().getMakeName(selectedMakerId));
		com.dd.plist.NSDictionary dstClubMake = ClubModelManager.getInstance().findModelByMake(ironTypeId, zeroIndex, selectedMakerId);
		//get Model_Type list

		com.dd.plist.NSArray models = (com.dd.plist.NSArray)dstClubMake.get((Object) "Model_Type");
		// Collects the Model_ID of each Model_Type entry for that maker; after sorting, the lowest
		// id is preselected.
		modelIds = new Integer[models.getArray().length];
		modelNames = new String[models.getArray().length];
		for(int i = 0; i < models.getArray().length; i++)
		{
			com.dd.plist.NSDictionary model = (com.dd.plist.NSDictionary)models.getArray()[i];

			modelIds[i] = Integer.parseInt(model.get((Object) "Model_ID").toString());
			modelNames[i] = ClubModelProvider.getInstance().getModelName(selectedMakerId, modelIds[i]);

		}
		Arrays.sort(modelIds);
		selectedModelId = modelIds[0];
		modelView.setText(ClubModelProvider.getInstance().getModelName(selectedMakerId, selectedModelId));
		// loadClubs runs before clubsView is looked up, which works because it only fills the
		// static lists and touches no views.
		loadClubs(selectedMakerId, selectedModelId);
		
		clubsView = (TextView) findViewById(R.id.makemodelclub_clubs);
		clubsView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//on clicked the select clubs button

				Intent intent = new Intent(AddIronSetActivity.this,
						SelectClubsInSetActivityForAdd.class);

				// Sends every club's name and flag so the child screen shows the whole set; its
				// result under CLUBS_IN_SET_KEY replaces the flags as request 1.
				boolean[] isSelected = new boolean[clubList.size()];
				String[] clubNames = new String[clubList.size()];
				for(int i = 0; i < clubList.size(); i++)
				{
					ZGClubsBean tempClub = (ZGClubsBean)clubList.get(i);
					clubNames[i] = ClubSubTypeManager.getInstance().getSubTypeName1(tempClub.getType1(), tempClub.getType2());
					isSelected[i] = (boolean)checkedList.get(i);
				}
				intent.putExtra("KEY_SELECTED", isSelected);
				intent.putExtra("KEY_ITEM_NAMES", clubNames);
				startActivityForResult(intent, 1);
			}
		});
		
		// Right after loadClubs every entry is checked, so all clubs' short names are joined, e.g.
		// three clubs give "A-B-C" with no trailing dash.
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0; i < clubList.size(); i++) {
			ZGClubsBean clubTmp = (ZGClubsBean) clubList.get(i);
			
			sb.append(ClubSubTypeManager.getInstance().getSubTypeName4(clubTmp.getType1(), clubTmp.getType2()));
			
			if(i != clubList.size() - 1) {
				sb.append("-");
			}
			
		}
		clubsView.setText(sb.toString());
		// The initial shaft and flex text come from the first club in sorted order, and the flex
		// text also depends on that club's shaft1.
		ZGClubsBean clubTmp = (ZGClubsBean) clubList.get(0);
		shaftView.setText(ClubModelManager.getInstance().getShaftText(clubTmp.getType1(), clubTmp.getType2(),
						 clubTmp.getMaker_id(), clubTmp.getModel_id()));

		flexView.setText(ClubModelManager.getInstance().getFlexText(clubTmp.getType1(), clubTmp.getType2(),
						 clubTmp.getMaker_id(), clubTmp.getModel_id(), clubTmp.getShaft1()));
		
	}
	
	/**
	 * Returns the first checked club in list order, or null when none is checked; e.g. flags
	 * [false,true,true] return clubList.get(1). The pickers and both refresh methods read their
	 * current values from this club.
	 */
	private ZGClubsBean getSelectedClub() {
		int checkItemIndex = -1;
		for(int i = 0; i < checkedList.size(); i++) {
			
			if((Boolean)checkedList.get(i)) {
				checkItemIndex = i;
				break;
			}
			
		}
		
		// no club is checked
		if(checkItemIndex == -1) {
			return null;
		}
		
		ZGClubsBean clubTmp = (ZGClubsBean) clubList.get(checkItemIndex);
		
		return clubTmp;
	}
	
	/**
	 * Rebuilds both static lists for a maker and model. Every iron sub-type, then every wood
	 * sub-type, whose findModel lookup is non-null becomes a new bean with that entry's loft,
	 * length, shaft and flex defaults, the selected user's id and set_id 1. Earlier flags are
	 * discarded and every new club starts checked.
	 */
	private void loadClubs(int makerId, int modelId) {
		clubList.clear();
		checkedList.clear();
		
		//create list of clubs, and set the selection of all clubs to be selected
		Set clubIterator = ironMap.keySet();
		Iterator ite = clubIterator.iterator();
		while (ite.hasNext())
		{
			// Keys come from a HashMap, whose iteration order is unspecified, which is why the
			// list is sorted once both loops finish.
			int clubId = (int) ite.next();

			com.dd.plist.NSDictionary tmpClub = ClubModelManager.getInstance().findModel(ironTypeId, clubId, makerId, modelId);

			if(tmpClub != null)
			{
				ZGClubsBean clubBean = new ZGClubsBean();
				clubBean.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
				clubBean.setType1(ironTypeId);
				clubBean.setType2(clubId);
				clubBean.setSet_id(1);
				clubBean.setMaker_id(makerId);
				clubBean.setModel_id(modelId);
				// face_angle takes the loft value, and shaft2 holds the flex index, the same field
				// the flex picker later writes.
				clubBean.setFace_angle(ClubModelManager.getInstance().getLoft(ironTypeId, clubId, makerId, modelId));
				clubBean.setLength(ClubModelManager.getInstance().getLength(ironTypeId, clubId, makerId, modelId));
				clubBean.setShaft1(ClubModelManager.getInstance().getShaft(ironTypeId, clubId, makerId, modelId));
				clubBean.setShaft2(ClubModelManager.getInstance().getFlex(ironTypeId, clubId, makerId, modelId));
				clubList.add(clubBean);

			}

		}
		clubIterator = woodMap.keySet();
		ite = clubIterator.iterator();
		while (ite.hasNext())
		{

			int clubId = (int) ite.next();

			com.dd.plist.NSDictionary tmpClub = ClubModelManager.getInstance().findModel(woodTypeId, clubId, makerId, modelId);
			if(tmpClub != null)
			{
				ZGClubsBean clubBean = new ZGClubsBean();
				clubBean.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
				clubBean.setType1(woodTypeId);
				clubBean.setType2(clubId);
				clubBean.setSet_id(1);
				clubBean.setMaker_id(makerId);
				clubBean.setModel_id(modelId);
				clubBean.setFace_angle(ClubModelManager.getInstance().getLoft(woodTypeId, clubId, makerId, modelId));
				clubBean.setLength(ClubModelManager.getInstance().getLength(woodTypeId, clubId, makerId, modelId));
				clubBean.setShaft1(ClubModelManager.getInstance().getShaft(woodTypeId, clubId, makerId, modelId));
				clubBean.setShaft2(ClubModelManager.getInstance().getFlex(woodTypeId, clubId, makerId, modelId));
				clubList.add(clubBean);

			}

		}
		//sort the list
		Collections.sort(clubList);
		// Flags are added only after sorting, one per club, which keeps checkedList aligned with
		// clubList by index.
		for(int i = 0; i < clubList.size(); i++)
		{
			checkedList.add(true);
		}

	}

	/**
	 * Shows all shaft names starting at the first checked club's shaft1, clamped into range; e.g.
	 * shaft1 of 9 with 5 names starts at 4, and -2 starts at 0. On OK the chosen index is written
	 * to shaft1 of every club in clubList, checked or not.
	 */
	final void showShaftPicker() {
		ZGClubsBean clubTmp = getSelectedClub();
		
		WheelView shaftWheelView = new WheelView(AddIronSetActivity.this);
				
	
		List shaftNameList = ShaftProvider.getInstance().getShaftNames();
		String[] shaftNames = new String[shaftNameList.size()];
		shaftNameList.toArray(shaftNames);
        shaftWheelView.setViewAdapter(new StringWheelAdapter(AddIronSetActivity.this, shaftNames));
		
		int shaftValue = clubTmp.getShaft1();
		
		if(shaftValue < 0) {
			shaftValue = 0;
		} else if(shaftNames.length > 0) {
			if(shaftValue > shaftNames.length - 1) {
				shaftValue = shaftNames.length - 1;
			}
		}
		shaftWheelView.setCurrentItem(shaftValue);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AddIronSetActivity.this);
		AlertDialog d = builder.create();
		d.setView(shaftWheelView);
		// button 1 -- OK
		d.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.str1_3),

				new DialogInterface.OnClickListener() {
		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						int shaftIndex = shaftWheelView.getCurrentItem();
						 Iterator iterator = clubList.iterator();
					        while (iterator.hasNext()) {
					            ZGClubsBean clubTmp = (ZGClubsBean)iterator.next();
					            clubTmp.setShaft1(shaftIndex);
					        }		
					        
					        // The flex text pairs the new shaft index with the first checked
					        // club's unchanged shaft2; clubTmp here is the outer variable again,
					        // because the loop's clubTmp is scoped to the loop body.
					        shaftView.setText(ShaftProvider.getInstance().getShaftName(shaftIndex));
							flexView.setText(SubShaftProvider.getInstance().getFlexString(shaftIndex, clubTmp.getShaft2()));
							
					        dialog.dismiss();
						
					}
				});
		d.show();
	}
	
	/**
	 * Lists the flex strings for the first checked club's shaft and starts at its shaft2, clamped
	 * as in the shaft picker; on OK the chosen index goes into shaft2 of every loaded club.
	 */
	final void showFlexPicker() {
		ZGClubsBean clubTmp = getSelectedClub();
		
		WheelView flexWheelView = new WheelView(AddIronSetActivity.this);
				
	
		List shaftNameList = ShaftProvider.getInstance().getShaftNames();
		String[] shaftNames = new String[shaftNameList.size()];
		shaftNameList.toArray(shaftNames);
		
		int shaftValue = clubTmp.getShaft1();
		
		if(shaftValue < 0) {
			shaftValue = 0;
		} else if(shaftNames.length > 0) {
			if(shaftValue > shaftNames.length - 1) {
				shaftValue = shaftNames.length - 1;
			}
		}
		
		// The flex list is fetched for the raw shaft1 value, while the OK handler formats its text
		// with the clamped selectedShaft.
		List flexNameList = SubShaftProvider.getInstance().getFlexStrings(clubTmp.getShaft1());
		String[] flexNames = new String[flexNameList.size()];
		flexNameList.toArray(flexNames);
		
		flexWheelView.setViewAdapter(new StringWheelAdapter(AddIronSetActivity.this, flexNames));
		
		int flexValue = clubTmp.getShaft2();

		if(flexValue < 0) {
			flexValue = 0;
		} else if(flexNames.length > 0) {
			if(flexValue > flexNames.length - 1) {
				flexValue = flexNames.length - 1;
			}
		}
		
		flexWheelView.setCurrentItem(flexValue);
		
		// clamped shaft index used by the dialog listener
		final int selectedShaft = shaftValue;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AddIronSetActivity.this);
		AlertDialog d = builder.create();
		d.setView(flexWheelView);
		// button 1 -- OK
		d.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.str1_3),

				new DialogInterface.OnClickListener() {
		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						int flexIndex = flexWheelView.getCurrentItem();
						
						Iterator iterator = clubList.iterator();
					        while (iterator.hasNext()) {
					            ZGClubsBean clubTmp = (ZGClubsBean)iterator.next();
					            clubTmp.setShaft2(flexIndex);
					        }

							flexView.setText(SubShaftProvider.getInstance().getFlexString(selectedShaft, flexIndex));
							
					        dialog.dismiss();
						
					}
				});
		d.show();
	}
	
	/**
	 * Rebuilds modelIds for the current maker and sorts them before looking up names, so wheel
	 * position i shows the name for modelIds[i]. On OK, clubs are reloaded for the chosen model,
	 * so every club is checked again and shaft and flex return to that model's defaults, and then
	 * the views are redrawn.
	 */
	protected void showModelPicker()
	{
		WheelView modelWv = new WheelView(AddIronSetActivity.this);

		com.dd.plist.NSDictionary dstClubMake = ClubModelManager.getInstance().findModelByMake(ironTypeId, zeroIndex, selectedMakerId);
		//get Model_Type list

		com.dd.plist.NSArray models = (com.dd.plist.NSArray)dstClubMake.get((Object) "Model_Type");
		modelIds = new Integer[models.getArray().length];
		modelNames = new String[models.getArray().length];
		for(int i = 0; i < models.getArray().length; i++)
		{
			com.dd.plist.NSDictionary model = (com.dd.plist.NSDictionary)models.getArray()[i];
			modelIds[i] = Integer.parseInt(model.get((Object) "Model_ID").toString());
		}
		Arrays.sort(modelIds);
		for(int i = 0; i < modelIds.length; i++)
		{
			modelNames[i] = ClubModelProvider.getInstance().getModelName(selectedMakerId, modelIds[i]);
		}

		modelWv.setViewAdapter(new StringWheelAdapter(AddIronSetActivity.this, modelNames));

		int initSelectedIndex = selectedModelId;
		if(initSelectedIndex < modelIds[0])
		{
			initSelectedIndex = modelIds[0];
		}
		else if(modelIds.length > 0)
		{
			if(initSelectedIndex > modelIds.length - 1)
			{
				initSelectedIndex = modelIds.length - 1;
			}
		}
		// the wheel always starts at the first model
		modelWv.setCurrentItem(0);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				AddIronSetActivity.this);
		AlertDialog d = builder.create();
		d.setView(modelWv);
		// button 1 -- OK
		d.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.str1_3),

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						int selectIndex = modelWv.getCurrentItem();

						// modelIds was rebuilt in sorted order just above, so selectIndex picks
						// the id whose name the wheel showed.
						selectedModelId = modelIds[selectIndex];

						loadClubs(selectedMakerId, selectedModelId);

						refreshViews();

						dialog.dismiss();

					}
				});
		d.show();
	}

	/**
	 * Wheel over makerNames, starting at the first entry. On OK the new maker's first Model_Type
	 * entry in plist order becomes the model, which can differ from the lowest model id initViews
	 * picks; clubs are then reloaded and the views redrawn.
	 */
	protected void showMakerPicker()
	{
		ZGClubsBean clubTmp = getSelectedClub();
		
		WheelView makeWv = new WheelView(AddIronSetActivity.this);
		String[] makeNames = new String[makerNames.size()];
		makerNames.toArray(makeNames);
		makeWv.setViewAdapter(new StringWheelAdapter(AddIronSetActivity.this, makeNames));

		int makeIndex = clubTmp.getMaker_id();

		if(makeIndex < (int)makerIds.get(0))
		{
			makeIndex = (int)makerIds.get(0);
		}
		else if(makerIds.size() > 0)
		{
			if(makeIndex > makerIds.size() - 1)
			{
				makeIndex = makerIds.size() - 1 ;
			}
		}

		makeWv.setCurrentItem(0);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				AddIronSetActivity.this);
		AlertDialog d = builder.create();
		d.setView(makeWv);
		// button 1 -- OK
		d.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.str1_3),

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The wheel index maps into makerIds because both maker lists were filled
						// in the same loop.
						int selectIndex = makeWv.getCurrentItem();

						selectedMakerId = (int) makerIds.get(selectIndex);

						com.dd.plist.NSDictionary dstClubMake = ClubModelManager.getInstance().findModelByMake(ironTypeId, zeroIndex, selectedMakerId);
						//get Model_Type list

						com.dd.plist.NSArray models = (com.dd.plist.NSArray)dstClubMake.get((Object) "Model_Type");
						com.dd.plist.NSDictionary model = (com.dd.plist.NSDictionary)models.getArray()[0];

						selectedModelId = Integer.parseInt(model.get((Object) "Model_ID").toString());

						loadClubs(selectedMakerId, selectedModelId);

						refreshViews();

						dialog.dismiss();

					}
				});
		d.show();
	}
	/**
	 * Redraws the make and model names and joins the short names of checked clubs only with "-".
	 * Shaft and flex text come from the first checked club's make and model defaults, and the
	 * image for the make and model is shown. Called after loadClubs or after new check flags
	 * arrive.
	 */
	final void refreshViews()
	{

		makeView.setText(ClubMakeProvider.getInstance().getMakeName(selectedMakerId));
		modelView.setText(ClubModelProvider.getInstance().getModelName(selectedMakerId, selectedModelId));

		StringBuilder sb = new StringBuilder();
		
		ArrayList tmpClubs = new ArrayList();
		for(int i = 0; i < clubList.size(); i++) {
			
			//if checked
			if( ((Boolean) checkedList.get(i))) {
				ZGClubsBean clubTmp = (ZGClubsBean) clubList.get(i);
				tmpClubs.add(ClubSubTypeManager.getInstance().getSubTypeName4(clubTmp.getType1(), clubTmp.getType2()));
			}
		}

		for(int i = 0; i < tmpClubs.size(); i++) {
			String name = (String)tmpClubs.get(i);
			sb.append(name);
			
			if(i != tmpClubs.size() - 1) {
				sb.append("-");
			}
			
		}
		clubsView.setText(sb.toString());
		
		ZGClubsBean clubTmp = getSelectedClub();

		shaftView.setText(ClubModelManager.getInstance().getShaftText(clubTmp.getType1(), clubTmp.getType2(),
						 clubTmp.getMaker_id(), clubTmp.getModel_id()));

		flexView.setText(ClubModelManager.getInstance().getFlexText(clubTmp.getType1(), clubTmp.getType2(),
						 clubTmp.getMaker_id(), clubTmp.getModel_id(), clubTmp.getShaft1()));
		
		clubImage.setImageResource(ClubModelManager.getInstance().getImageResIdForMake(selectedMakerId, selectedModelId, "640_418"));

	}

	/**
	 * Unlike refreshViews, shows shaft and flex names from the first checked club's current shaft1
	 * and shaft2 rather than the model defaults, so values set through the pickers stay visible.
	 */
	private void refreshShaftViews() {
		
		ZGClubsBean clubTmp = getSelectedClub();
		
		shaftView.setText(ShaftProvider.getInstance().getShaftName(clubTmp.getShaft1()));
		flexView.setText(SubShaftProvider.getInstance().getFlexString(clubTmp.getShaft1(), clubTmp.getShaft2()));

		clubImage.setImageResource(ClubModelManager.getInstance().getImageResIdForMake(selectedMakerId, selectedModelId, "640_418"));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 returns check flags from the clubs-in-set screen, and request 2 returns from
		// the manual edit screen; other codes are ignored.
		switch(requestCode) {
			case 1: {
				if(resultCode == RESULT_OK) {
					// clubChecks is indexed like clubList, matching the full-length array sent
					// out, and each flag overwrites the one at the same position.
					boolean[] clubChecks = data.getBooleanArrayExtra(CLUBS_IN_SET_KEY);
					
					for(int i = 0; i < clubList.size(); i++) {
						
						checkedList.set(i, clubChecks[i]);
					}
					refreshViews();
				}
			} 
			break;
			case 2: {
				LogUtil.logInfo(TAG, "on activity result from REQUEST_EDIT_MANUALLY");
				// Runs whatever the result code is, including when the child screen was cancelled.
				refreshShaftViews();
			} 
			break;
		}
	}

	
}
