/*
 * Presents the signed-in user's clubs as a paged gallery with an editable spec panel below it, and
 * keeps every edit in memory until the fragment pauses. onViewCreated reads the user's clubs from
 * DatabaseManager into clubItems and draws the first item. onResume then builds the parallel
 * clubImageIds list and the gallery adapter over it, and refreshClubView redraws the panel for the
 * item at selectedIndex. Wheel dialogs and the screens started for a result change the ZGClubsBean
 * objects inside currentItem directly, so the next redraw reads the changed values. onPause
 * deletes all of the user's stored clubs, inserts the beans held in clubItems, stores the first
 * club as GlobalState's current club and logs an action feed entry.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ClubInfoItem;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.ui.activities.DashBoardClubsActivity;
import com.ixbetia.golfsense.ui.activities.SelectClubType1Activity;
import com.ixbetia.golfsense.ui.activities.SelectClubsInSetActivityForEdit;
import com.ixbetia.golfsense.ui.activities.SelectEditManuallyClubActivityForEdit;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelNumberAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.ClubMakeProvider;
import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.ClubModelProvider;
import com.ixbetia.golfsense.util.ClubStaticDataProvider;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.FaceAngleProvider;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ShaftProvider;
import com.ixbetia.golfsense.util.SubShaftProvider;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Shows the user's clubs one at a time in a gallery. Each single club is its own item, and every
 * club with a set id above zero is merged into one iron-set item. Edits change the beans in
 * memory, and onPause() writes the whole list back to the database.
 */
public class ClubDetailFragment extends Fragment implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	static final String TAG = ClubDetailFragment.class.getSimpleName();

	/**
	 * Host activity captured in onAttach. Dialogs, intents and the close button all use it, and
	 * the cast there ties this fragment to DashBoardClubsActivity.
	 */
	DashBoardClubsActivity activity;

	// Club list
	public List clubItems;
	/**
	 * Gallery image resource ids, kept index for index with clubItems. refreshClubImages rebuilds
	 * it in the same order, the maker and model wheels replace the entry at selectedIndex, and
	 * delete removes the same index from both lists.
	 */
	List clubImageIds;
	/**
	 * Item drawn by refreshClubView and edited by the wheels and result handlers; it is null while
	 * clubItems is empty.
	 */
	ClubInfoItem currentItem;
	/**
	 * type1 value given to clubs built from ironTypeMap keys; type lists exchanged with the set
	 * screens encode a club as type1 * 100 + type2.
	 */
	private final int firstSetType = 4;
	/**
	 * type1 value given to clubs built from woodTypeMap keys, encoded the same way as
	 * firstSetType.
	 */
	private final int secondSetType = 5;
	private final int firstIndex = 0;
	private final int secondIndex = 1;
	/**
	 * Position of the shown item in clubItems and in the gallery. The arrows, gallery selection
	 * and delete handler keep it within 0..size-1.
	 */
	int selectedIndex = 0;
	/**
	 * Club the single-club wheels write to. showMakeWheel, showModelWheel, showLoftWheel and
	 * showLengthWheel set it from currentItem.club when the item is not a set; for a set item they
	 * keep whatever it held before.
	 */
	ZGClubsBean selectedClub = null;
	/**
	 * Assigned only in the delete handler, together with selectedClub, to the new current item's
	 * set list or null.
	 */
	ArrayList selectedIronClubs = null;
	/**
	 * Sub-type names for type1 4, keyed by type2. The map is read when the fragment is
	 * constructed, so ClubSubTypeManager must be loaded before then. Its key set decides which
	 * clubs fillIronClubs and result code 3 create.
	 */
	final HashMap ironTypeMap = (HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(firstSetType);
	/**
	 * Sub-type names for type1 5, keyed by type2, read at construction like ironTypeMap and
	 * iterated after it when a set is rebuilt.
	 */
	final HashMap woodTypeMap = (HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(secondSetType);

	// UI
	ImageGallery clubGallery;
	/**
	 * Created again in each onResume over clubImageIds. The maker and model handlers call
	 * notifyDataSetChanged on it, which requires onResume to have run with a non-empty list.
	 */
	ClubImageAdapter clubAdapter;
	private ImageView nextClubButton;
	private ImageView previousClubButton;
	// No clubs
	private LinearLayout addClubTypeLayout;

	// Make model for single club
	private LinearLayout makeModelLayout;
	TextView makeModelMake;
	TextView makeModelModel;

	// Make model for set
	private LinearLayout makeModelClubLayout;
	private TextView makeModelClubMake;
	private TextView makeModelClubModel;
	private TextView makeModelClubClubs;

	// Club details
	private LinearLayout detailLayout;
	TextView detailLoft;
	TextView detailFlex;
	TextView detailShaft;
	TextView detailLength;

	// Shaft, Flex for sets
	private LinearLayout shaftFlexLayout;
	TextView shaftText;
	TextView flexText;

	// Bottom buttons
	private Button editManuButton;
	private Button deleteButton;
	
	// Title
	private ImageView closeButton;
	private TextView clubTypeName;
	private TextView settingTitle;
	private ImageView addClubButton;
	private TextView clubDetailsTitle;
	private TextView clubSpecsTitle01;
	private TextView clubSpecsTitle02;
	private TextView makeModelMakeTv;
	private TextView makeModelModelTv;
	private TextView makeModelClubMakeTv;
	private TextView makeModelClubModelTv;
	private TextView makeModelClubClubsTv;
	private TextView detailLoftTv;
	private TextView detailLengthTv;
	private TextView detailShaftTv;
	private TextView detailFlexTv;
	private TextView shaftFlexShaftTv;
	private TextView shaftFlexFlexTv;

	/**
	 * Supplies the whole-inch and quarter-inch labels for the inch wheels in showLengthWheel; it
	 * is assigned near the end of onViewCreated.
	 */
	private ClubStaticDataProvider clubLengthManager; // cm->inches

	// Constructor
	public ClubDetailFragment() {
		// Both lists exist from construction, so lifecycle callbacks can read, clear and share
		// them before any data is loaded.
		clubItems = new ArrayList();
		clubImageIds = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view to the
		// container.
		View v = inflater.inflate(R.layout.fragment_myclub, null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Image gallery
		clubGallery = (ImageGallery) view.findViewById(R.id.reg_select_club_img_gallery);
		// Selecting a gallery page calls onItemSelected, which moves selectedIndex and redraws the
		// panel.
		clubGallery.setOnItemSelectedListener(this);

		// Add club
		addClubButton = (ImageView) view.findViewById(R.id.myclub_add_club);
		addClubButton.setVisibility(View.VISIBLE);
		addClubButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same picker as the empty-state layout: request code 0, offering the set option
				// only when no set item exists.
				openClubTypePicker();
			}
		});

		// Title
		closeButton = (ImageView) view.findViewById(R.id.setting_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing the host also pauses this fragment, so onPause still writes the clubs
				// before the screen closes.
				activity.finish();
				activity.overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
			}
		});
		
		// Club type name
		clubTypeName = (TextView) view.findViewById(R.id.reg_club_type_name);
		clubTypeName.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		
		previousClubButton = (ImageView) view.findViewById(R.id.reg_previous_club);
		nextClubButton = (ImageView) view.findViewById(R.id.reg_next_club);
		previousClubButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stepping left stops at index 0. setSelection moves the gallery, and
				// refreshClubView redraws the panel right away.
				if (selectedIndex > 0) {
					selectedIndex -= 1;
					clubGallery.setSelection(selectedIndex);
					refreshClubView();
				}
			}
		});
		nextClubButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stepping right stops at the last index, size - 1.
				if (selectedIndex < clubItems.size() - 1) {
					selectedIndex += 1;
					clubGallery.setSelection(selectedIndex);
					refreshClubView();
				}
			}
		});

		// No clubs
		addClubTypeLayout = (LinearLayout) view.findViewById(R.id.add_club_type);
		addClubTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This layout is visible only in refreshClubView's empty state, so the first club
				// is added from here.
				openClubTypePicker();
			}
		});

		// Make model for single club
		makeModelLayout = (LinearLayout) view.findViewById(R.id.makemodel_linearlayout);
		makeModelMake = (TextView) view.findViewById(R.id.makemodel_make);
		makeModelMake.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		makeModelMake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The make and model fields here belong to the single-club layout; set items use
				// the makemodelclub handlers below.
				showMakeWheel();
			}
		});
		makeModelModel = (TextView) view.findViewById(R.id.makemodel_model);
		makeModelModel.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		makeModelModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showModelWheel();
			}
		});

		// Make model for set
		makeModelClubLayout = (LinearLayout) view.findViewById(R.id.makemodelclub_linearlayout);
		makeModelClubMake = (TextView) view.findViewById(R.id.makemodelclub_make);
		makeModelClubMake.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		makeModelClubMake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The set's make and model wheels rebuild every club of the set through
				// fillIronClubs instead of editing one bean.
				showIronMakerWheel();
			}
		});
		makeModelClubModel = (TextView) view.findViewById(R.id.makemodelclub_model);
		makeModelClubModel.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		makeModelClubModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIronModelWheel();
			}
		});
		makeModelClubClubs = (TextView) view.findViewById(R.id.makemodelclub_clubs);
		// No listener is attached here; refreshClubView attaches one each time it draws a set.
		makeModelClubClubs.setTypeface(FontManager.getInstance().getAvenirBookOblique());

		// Club details
		detailLayout = (LinearLayout) view.findViewById(R.id.detail);
		detailLoft = (TextView) view.findViewById(R.id.detail_loft);
		detailLoft.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		detailLoft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// refreshClubView attaches listeners with the same targets again whenever it draws
				// a single club.
				showLoftWheel();
			}
		});
		detailLength = (TextView) view.findViewById(R.id.detail_length);
		detailLength.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		detailLength.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLengthWheel();
			}
		});
		detailShaft = (TextView) view.findViewById(R.id.detail_shaft);
		detailShaft.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		detailShaft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShaftWheel();
			}
		});
		detailFlex = (TextView) view.findViewById(R.id.detail_flex);
		detailFlex.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		detailFlex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlexWheel();
			}
		});

		// Sub shaft flex
		shaftFlexLayout = (LinearLayout) view.findViewById(R.id.shaftflex_linearlayout);
		shaftText = (TextView) view.findViewById(R.id.shaftflex_shaft);
		shaftText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		shaftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The set layout reuses the shaft and flex wheels, which branch on
				// currentItem.isIronSet to edit one bean or every club of the set.
				showShaftWheel();
			}
		});
		flexText = (TextView) view.findViewById(R.id.shaftflex_flex);
		flexText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		flexText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlexWheel();
			}
		});

		// Bottom buttons
		editManuButton = (Button) view.findViewById(R.id.edit_manu_btn);
		editManuButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		deleteButton = (Button) view.findViewById(R.id.delete_btn);
		deleteButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion happens in memory after confirmation; the database follows when onPause
				// rewrites all clubs.
				showDeleteConfirm();
			}
		});
		
		// Title settings
		settingTitle = (TextView) view.findViewById(R.id.setting_title);
		settingTitle.setTypeface(FontManager.getInstance().getAvenirBook());
		clubDetailsTitle = (TextView) view.findViewById(R.id.club_details_title);
		clubSpecsTitle01 = (TextView) view.findViewById(R.id.club_specs_title_01);
		clubSpecsTitle01.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		clubSpecsTitle02 = (TextView) view.findViewById(R.id.club_specs_title_02);
		clubSpecsTitle02.setTypeface(FontManager.getInstance().getForzaBoldItalic());

		makeModelMakeTv = (TextView) view.findViewById(R.id.makemodel_make_tv);
		makeModelMakeTv.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelModelTv = (TextView) view.findViewById(R.id.makemodel_model_tv);
		makeModelModelTv.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelClubMakeTv = (TextView) view.findViewById(R.id.makemodelclub_make_tv);
		makeModelClubMakeTv.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelClubModelTv = (TextView) view.findViewById(R.id.makemodelclub_model_tv);
		makeModelClubModelTv.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelClubClubsTv = (TextView) view.findViewById(R.id.makemodelclub_clubs_tv);
		makeModelClubClubsTv.setTypeface(FontManager.getInstance().getAvenirBook());
		detailLoftTv = (TextView) view.findViewById(R.id.detail_loft_tv);
		detailLoftTv.setTypeface(FontManager.getInstance().getAvenirBook());
		detailLengthTv = (TextView) view.findViewById(R.id.detail_length_tv);
		detailLengthTv.setTypeface(FontManager.getInstance().getAvenirBook());
		detailShaftTv = (TextView) view.findViewById(R.id.detail_shaft_tv);
		detailShaftTv.setTypeface(FontManager.getInstance().getAvenirBook());
		detailFlexTv = (TextView) view.findViewById(R.id.detail_flex_tv);
		detailFlexTv.setTypeface(FontManager.getInstance().getAvenirBook());
		shaftFlexShaftTv = (TextView) view.findViewById(R.id.shaftflex_shaft_tv);
		shaftFlexShaftTv.setTypeface(FontManager.getInstance().getAvenirBook());
		shaftFlexFlexTv = (TextView) view.findViewById(R.id.shaftflex_flex_tv);
		shaftFlexFlexTv.setTypeface(FontManager.getInstance().getAvenirBook());

	    // Makes the current user the selected user before that same user's clubs are loaded below.
	    GlobalState.getInstance().setSelectedUser(GlobalState.getInstance().getCurrentUser());

		// share the club list with the global state
		GlobalState.getInstance().setSessionList(clubItems);

		// init club data
		int user_id = GlobalState.getInstance().getCurrentUser().get__id();
		// clubItems was handed to GlobalState just above, so it is cleared rather than replaced to
		// keep that shared reference pointing at the data loaded here.
		clubItems.clear();

		// init all clubs
		List clubList = DatabaseManager.getInstance().queryClubs("user_id = ? ",
				new String[] { Integer.toString(user_id) }, "type1 ASC , type2 ASC ");
		// Receives every club whose set_id is above zero, whatever the id value, so they all end
		// up in one set item.
		List ironClubs = new ArrayList();
		// Rows arrive ordered by type1 and then type2, as the query requests.
		for (ZGClubsBean club : (List<ZGClubsBean>)clubList) {

			// clubs of a set are collected, others are added as single items
			LogUtil.logInfo(TAG, "club  set id = " + club.getSet_id());

			if (club.getSet_id() > 0) {
				ironClubs.add(club);
			} else {
				ClubInfoItem clubInfo = new ClubInfoItem(false, club, null);
				clubItems.add(clubInfo);
			}
		}

		LogUtil.logInfo(TAG, "iron set club item info size= " + ironClubs.size());
		// With no set clubs no set item is created, and hasIronSet then returns false.
		if (ironClubs.size() > 0) {

			// add iron club set here
			Collections.sort(ironClubs);
			ZGClubsBean item = (ZGClubsBean) ironClubs.get(0);
			// A set item carries a null club and the list of its clubs; a single item carries its
			// bean and a null list.
			ClubInfoItem clubInfo = new ClubInfoItem(true, null, ironClubs);
			clubItems.add(clubInfo);
		}

		// Items are sorted by ClubInfoItem's own ordering because the set item was appended after
		// all single items.
		Collections.sort(clubItems);
		LogUtil.logInfo(TAG, "club item info size= " + clubItems.size());

		// init provider to get static data
		clubLengthManager = ClubStaticDataProvider.getInstance();

		// Draws item 0, since selectedIndex starts at 0, or the empty state; the gallery receives
		// its adapter later, in onResume.
		refreshClubView();
	}

	/**
	 * Insert into Actionfeeds
	 */
	protected void insertActionFeed() {
		// Inserts one feed entry with action type 204 and related object type 3, keyed to the
		// current user's id. It runs on every onPause(), whether or not anything changed.
		ZGAction_feedsBean actionFeed = new ZGAction_feedsBean();
		actionFeed.setAction_type(204);
		// Timestamp in milliseconds since the epoch, taken when the feed is written.
		actionFeed.setExact_timestamp(System.currentTimeMillis());
		actionFeed.setRelated_object_type(3);
		// The related object id and the user id are both the current user's id.
		actionFeed.setRelated_object_id(GlobalState.getInstance().getCurrentUser().get__id());
		actionFeed.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
		DatabaseManager.getInstance().insertFeeds(actionFeed);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws ClassCastException if the host is not a DashBoardClubsActivity.
		this.activity = (DashBoardClubsActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		LogUtil.logInfo(TAG, "onResume size=" + clubItems.size());

		// With no items the adapter is left as it is; refreshClubView has already hidden the
		// gallery.
		if (null != clubItems && clubItems.size() > 0) {

			// get club images
			refreshClubImages();

			// A new adapter over the freshly built id list, so images follow any change made to
			// clubItems while another screen was in front.
			clubAdapter = new ClubImageAdapter(activity, clubImageIds);
			clubGallery.setAdapter(clubAdapter);
		}
	}

	protected boolean hasIronSet() {
		// Linear scan that stops at the first set item. onViewCreated builds at most one set item,
		// and the result decides whether the type picker offers the set option.
		boolean hasSet = false;
		for (ClubInfoItem item : (List<ClubInfoItem>)clubItems) {
			if (item.isIronSet) {
				hasSet = true;
				break;
			}
		}

		return hasSet;
	}

	protected void refreshClubView() {
		LogUtil.logInfo(TAG, "refreshUIArrow size=" + clubItems.size());

		// refresh arrows, details and buttons
		if (null != clubItems && clubItems.size() != 0) {
			// selectedIndex must already be within 0..size-1. Every shown caller sets it from a
			// bounded step, the gallery position or the delete handler before calling.
			currentItem = (ClubInfoItem) clubItems.get(selectedIndex);

			// refresh arrow
			if (selectedIndex == 0)
				previousClubButton.setVisibility(View.INVISIBLE);
			else
				previousClubButton.setVisibility(View.VISIBLE);

			if (selectedIndex == clubItems.size() - 1)
				nextClubButton.setVisibility(View.INVISIBLE);
			else
				nextClubButton.setVisibility(View.VISIBLE);

			// refresh display
			addClubTypeLayout.setVisibility(View.GONE);
			clubGallery.setVisibility(View.VISIBLE);
			// A set item shows make, model, a club list, shaft and flex taken from its clubs; the
			// single-club detail block is hidden.
			if (currentItem.isIronSet) {

				// refresh iron set view, showing make/model and clubs
				ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
				int maker_id = iron.getMaker_id();
				int model_id = iron.getModel_id();
				clubTypeName.setText("Iron Sets");
				makeModelClubLayout.setVisibility(View.VISIBLE);
				makeModelClubMake.setText(ClubMakeProvider.getInstance().getMakeName(maker_id));
				makeModelClubModel.setText(ClubModelProvider.getInstance().getModelName(maker_id,
						model_id));
				StringBuilder builder = new StringBuilder();
				// Joins each club's short sub-type name with hyphens and no trailing hyphen, so
				// three clubs read "A-B-C".
				for (int i = 0; i < currentItem.ironClubs.size(); i ++) {
					ZGClubsBean clubItem = (ZGClubsBean)currentItem.ironClubs.get(i);
					builder.append(ClubSubTypeManager.getInstance().getSubTypeName4(
							clubItem.getType1(), clubItem.getType2()));
					if (i != currentItem.ironClubs.size() - 1) {
						builder.append("-"  );
					}
				}
				makeModelClubClubs.setText(builder.toString());
				// The listener is replaced on every redraw and reads currentItem when tapped, not
				// when it was attached.
				makeModelClubClubs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, SelectClubsInSetActivityForEdit.class);
						ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
						intent.putExtra("KEY_MAKE_ID", iron.getMaker_id());
						intent.putExtra("KEY_MODEL_ID", iron.getModel_id());
						// Each club is sent as one int, type1 * 100 + type2, so type1 4 with type2
						// 7 gives 407; containsType decodes the returned list in the same form.
						int[] types = new int[currentItem.ironClubs.size()];
						for (int i = 0; i < currentItem.ironClubs.size(); i ++) {
							ZGClubsBean clubItem = (ZGClubsBean)currentItem.ironClubs.get(i);
							types[i] = clubItem.getType1() * 100 + clubItem.getType2();
						}
						intent.putExtra("KEY_SELECTED_TYPES", types);
						// Request code 3: onActivityResult rebuilds the set from the codes that
						// come back.
						startActivityForResult(intent, 3);
					}
				});

				makeModelLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.GONE);
				clubSpecsTitle01.setVisibility(View.GONE);
				clubSpecsTitle02.setVisibility(View.VISIBLE);
				shaftFlexLayout.setVisibility(View.VISIBLE);

				shaftText.setText(ShaftProvider.getInstance().getShaftName(iron.getShaft1()));
				shaftText.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						showShaftWheel();						
					}
				});
				// Flex names depend on the shaft, so shaft1 and shaft2 are both passed.
				flexText.setText(SubShaftProvider.getInstance().getFlexString(iron.getShaft1(),
						iron.getShaft2()));
				flexText.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						showFlexWheel();
					}
				});

				editManuButton.setVisibility(View.VISIBLE);
				editManuButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								SelectEditManuallyClubActivityForEdit.class);
						// The bean list travels as a Serializable extra; request code 2 replaces
						// currentItem.ironClubs with the list returned.
						intent.putExtra("KEY_CLUBS", currentItem.ironClubs);
						startActivityForResult(intent, 2);
					}
				});

				// Delete is offered only while at least one other item would remain.
				if (null != clubItems && clubItems.size() > 1)
					deleteButton.setVisibility(View.VISIBLE);
				else
					deleteButton.setVisibility(View.GONE);
			} else {

				// refresh single club view, showing club type, make model,
				// details
				ZGClubsBean club = currentItem.club;
				int type1 = club.getType1();
				int type2 = club.getType2();
				// The title uses the display name for the club's type1 and type2 pair.
				String name = ClubSubTypeManager.getInstance().getSubTypeDisplayName(type1, type2);
				clubTypeName.setText(name);

				makeModelLayout.setVisibility(View.VISIBLE);
				makeModelClubLayout.setVisibility(View.GONE);
				makeModelMake.setText(ClubMakeProvider.getInstance().getMakeName(
						club.getMaker_id()));
				makeModelModel.setText(ClubModelProvider.getInstance().getModelName(
						club.getMaker_id(), club.getModel_id()));
				clubSpecsTitle01.setVisibility(View.VISIBLE);
				clubSpecsTitle02.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
				shaftFlexLayout.setVisibility(View.GONE);

				// The loft text is looked up with the stored face_angle as a string key, the same
				// key that showLoftWheel writes back.
				detailLoft.setText(FaceAngleProvider.getInstance().getFaceAngleText(
						club.getType1(), club.getType2(), String.valueOf(club.getFace_angle())));
				detailLoft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoftWheel();
					}
				});

				// Length is held in centimetres: the cm wheel stores whole centimetres and the
				// inch wheels convert with 2.54.
				detailLength.setText(ClubModelManager.getInstance().formatLength(club.getLength()));
				detailLength.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLengthWheel();
					}
				});

				detailShaft.setText(ShaftProvider.getInstance().getShaftName(club.getShaft1()));
				detailShaft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showShaftWheel();
					}
				});

				detailFlex.setText(SubShaftProvider.getInstance().getFlexString(club.getShaft1(),
						club.getShaft2()));
				detailFlex.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFlexWheel();
					}
				});

				// Manual editing exists only for sets, so its button is hidden for single clubs.
				editManuButton.setVisibility(View.GONE);
				if (null != clubItems && clubItems.size() > 1) {
					deleteButton.setVisibility(View.VISIBLE);					
					// Only this branch sets the button's label; the set branch leaves it as it is.
					deleteButton.setText(R.string.str1_8);
				}
				else
					deleteButton.setVisibility(View.GONE);
			}

		} else {
			// For an empty list the index and currentItem are reset, so a later load starts at
			// item 0 and no stale item can be edited.
			selectedIndex = 0;
			currentItem = null;

			clubGallery.setVisibility(View.INVISIBLE);
			clubTypeName.setText(R.string.str13_2);
			previousClubButton.setVisibility(View.VISIBLE);
			nextClubButton.setVisibility(View.VISIBLE);
			addClubTypeLayout.setVisibility(View.VISIBLE);
			makeModelLayout.setVisibility(View.GONE);
			makeModelClubLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			shaftFlexLayout.setVisibility(View.GONE);
			clubSpecsTitle01.setVisibility(View.GONE);
			clubSpecsTitle02.setVisibility(View.GONE);
			editManuButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Image switcher
	 */
	@Override
	public View makeView() {
		// ViewSwitcher factory: each view is a transparent ImageView that fills its FrameLayout
		// parent and scales its picture to fit.
		ImageView i = new ImageView(activity);
		i.setBackgroundColor(0x00000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: 0 from the type picker, 2 from the manual set editor and 3 from the set
		// club chooser. Cancelled results and other codes change nothing.
		switch (requestCode) {

		case 2:
			if (resultCode == Activity.RESULT_OK) {

				// set manually
				if (null != data) {
					// The returned beans replace the set's list as a whole, and onPause stores
					// whatever is left here.
					ArrayList iron = (ArrayList) data.getSerializableExtra("KEY_CLUBS");
					currentItem.ironClubs = iron;
					refreshClubView();
				}
			}
			break;

		case 3:
			if (resultCode == Activity.RESULT_OK) {
				// set type on club type page
				int[] types = data.getIntArrayExtra("KEY_RETURN_SELECTED_TYPES");
				for(int t : types) {
					LogUtil.logInfo(TAG, "return types=" + t);
				}
				// Maker and model are read before the list is cleared, because the first club is
				// their only source.
				ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
				int maker_id = iron.getMaker_id();
				int model_id = iron.getModel_id();

				// Clearing and refilling keeps the same list object inside currentItem.
				currentItem.ironClubs.clear();
				// init iron set
				for (int type2 : (Set<Integer>)ironTypeMap.keySet()) {
					// A sub-type is kept only when its code was returned and the current model has
					// data for it. For example, code 407 with a model entry for type 4, sub-type 7
					// yields one club seeded with that model's loft, length, shaft and flex.
					if (containsType(types, firstSetType, type2)) {
						if (null != ClubModelManager.getInstance().findModel(firstSetType, type2,
								maker_id, model_id)) {
							ZGClubsBean club = new ZGClubsBean();
							club.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
							club.setType1(firstSetType);
							club.setType2(type2);
							club.setSet_id(1);
							club.setMaker_id(maker_id);
							club.setModel_id(model_id);
							club.setFace_angle(ClubModelManager.getInstance().getLoft(firstSetType,
									type2, maker_id, model_id));
							club.setLength(ClubModelManager.getInstance().getLength(firstSetType,
									type2, maker_id, model_id));
							club.setShaft1(ClubModelManager.getInstance().getShaft(firstSetType,
									type2, maker_id, model_id));
							club.setShaft2(ClubModelManager.getInstance().getFlex(firstSetType,
									type2, maker_id, model_id));
							currentItem.ironClubs.add(club);
						}
					}
				}
				// The same rule applies to the type1 5 sub-types, so they follow the type1 4 clubs
				// before sorting.
				for (int type2 : (Set<Integer>)woodTypeMap.keySet()) {
					if (containsType(types, secondSetType, type2)) {
						if (null != ClubModelManager.getInstance().findModel(secondSetType, type2,
								maker_id, model_id)) {
							ZGClubsBean club = new ZGClubsBean();
							club.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
							club.setType1(secondSetType);
							club.setType2(type2);
							club.setSet_id(1);
							club.setMaker_id(maker_id);
							club.setModel_id(model_id);
							club.setFace_angle(ClubModelManager.getInstance().getLoft(
									secondSetType, type2, maker_id, model_id));
							club.setLength(ClubModelManager.getInstance().getLength(secondSetType,
									type2, maker_id, model_id));
							club.setShaft1(ClubModelManager.getInstance().getShaft(secondSetType,
									type2, maker_id, model_id));
							club.setShaft2(ClubModelManager.getInstance().getFlex(secondSetType,
									type2, maker_id, model_id));
							currentItem.ironClubs.add(club);
						}
					}
				}

				// HashMap key order is not defined, so sorting restores the set's ordering before
				// the redraw.
				Collections.sort(currentItem.ironClubs);
				refreshClubView();
			}
			break;

		case 0:

			// ok on select club type, refresh ui
			if (resultCode == Activity.RESULT_OK) {
				// Only redraws. clubItems is the same list given to GlobalState.setSessionList, so
				// the redraw shows whatever that list now holds.
				refreshClubView();
			}
			break;
		}
	}

	/**
	 * Encodes the pair as type1 * 100 + type2 and scans for it; for example, (5, 3) becomes 503.
	 * An empty array returns false, and codes stay distinct only while type2 is below 100.
	 */
	private boolean containsType(int[] types, int type1, int type2) {
		boolean contains = false;
		int find = type1 * 100 + type2;
		int size = types.length;
		for (int i = 0; i < size; i++) {
			if (find == types[i]) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	// choose new club from Add btn
	public void openClubTypePicker() {

		// Request code 0. The extra action asks the picker for its list with the set option, and
		// it is sent only when no set item exists yet.
		Intent intent = new Intent(getActivity(), SelectClubType1Activity.class);
		if (!hasIronSet()) {
			intent.setAction("ACTION_LIST_WITH_IRON");
		}
		startActivityForResult(intent, 0);
	}

	protected void showModelWheel() {

		// A single club becomes the edit target; for a set item the previous selectedClub is kept.
		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}

		WheelView view = new WheelView(activity);
		// findModelByMake returns a dictionary for the club's type pair and maker whose
		// "Model_Type" entry is an array of model dictionaries, each with a "Model_ID".
		com.dd.plist.NSArray modelTypes = (com.dd.plist.NSArray) ClubModelManager
				.getInstance()
				.findModelByMake(selectedClub.getType1(), selectedClub.getType2(),
						selectedClub.getMaker_id()).get((Object) "Model_Type");
		// Ids are boxed Integers, so Arrays.sort orders them numerically in ascending order.
		final Integer[] modelIds = new Integer[modelTypes.getArray().length];
		String[] names = new String[modelTypes.getArray().length];
		for (int i = 0; i < modelTypes.getArray().length; i++) {
			modelIds[i] = Integer.parseInt(((com.dd.plist.NSDictionary)modelTypes.getArray()[i]).get((Object) "Model_ID").toString());
		}
		Arrays.sort(modelIds);
		// names follow the sorted ids so the picked row maps to the right model
		for (int i = 0; i < modelIds.length; i++) {
			names[i] = ClubModelProvider.getInstance().getModelName(selectedClub.getMaker_id(),
					modelIds[i]);
		}
		view.setViewAdapter(new StringWheelAdapter(activity, names));

		int find = selectedClub.getModel_id();
		int firstModel = modelIds[0];
		int index = 0;
		if (find < firstModel) {
			index = firstModel;
		} else if (modelIds.length > 0 && find > modelIds.length - 1) {
			index = modelIds.length - 1;
		}
		// The wheel opens on the row whose id equals the club's current model, or on row 0 when
		// none matches.
		index = 0;
		for (int i = 0; i < modelIds.length; i++) {
			if (modelIds[i] == find) {
				index = i;
				break;
			}
		}
		view.setCurrentItem(index);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row index maps directly into the sorted id array.
						int index = view.getCurrentItem();
						selectedClub.setModel_id(modelIds[index]);
						makeModelModel.setText(ClubModelProvider.getInstance()
								.getModelName(selectedClub.getMaker_id(), selectedClub.getModel_id()));

						// copy new model detail data to selected club
						com.dd.plist.NSDictionary cf = ClubModelManager.getInstance().findModel(
								selectedClub.getType1(), selectedClub.getType2(),
								selectedClub.getMaker_id(), selectedClub.getModel_id());
						// The new model's Length, Loft, Shaft and Flex overwrite the club's
						// values, so choosing a model replaces earlier manual edits to those
						// fields; a non-numeric entry throws NumberFormatException.
						double length = Double.parseDouble(cf.get((Object) "Length").toString());
						final int loft = Integer.parseInt(cf.get((Object) "Loft").toString());
						final int shaft = Integer.parseInt(cf.get((Object) "Shaft").toString());
						final int flex = Integer.parseInt(cf.get((Object) "Flex").toString());
						selectedClub.setLength(length);
						selectedClub.setFace_angle(loft);
						selectedClub.setShaft1(shaft);
						selectedClub.setShaft2(flex);

						detailShaft.setText(ShaftProvider.getInstance().getShaftName(
								selectedClub.getShaft1()));
						detailFlex.setText(SubShaftProvider.getInstance().getFlexString(
								selectedClub.getShaft1(), selectedClub.getShaft2()));
						detailLength.setText(ClubModelManager.getInstance().formatLength(
								selectedClub.getLength()));
						detailLoft.setText(FaceAngleProvider.getInstance().getFaceAngleText(
								selectedClub.getType1(), selectedClub.getType2(),
								String.valueOf(selectedClub.getFace_angle())));

						// Only the gallery image at selectedIndex changes; notifyDataSetChanged
						// redraws the gallery from clubImageIds.
						clubImageIds.set(selectedIndex, ClubModelManager.getInstance().getImageResId(
								selectedClub.getType1(), selectedClub.getType2(),
								selectedClub.getMaker_id(), selectedClub.getModel_id(), "640_418"));
						clubAdapter.notifyDataSetChanged();

						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void showMakeWheel() {

		if (!currentItem.isIronSet) {
			// A single club becomes the edit target; for a set item the previous selectedClub is
			// kept.
			selectedClub = currentItem.club;
		}

		WheelView view = new WheelView(activity);
		com.dd.plist.NSDictionary clubMakerplist = ClubMakeProvider.getInstance().getPlist();
		// Maker ids are the plist's string keys parsed to ints and sorted, so the wheel lists
		// makers by id rather than in key-set order.
		Integer[] makerIds = new Integer[clubMakerplist.size()];
		String[] cacheMakers = new String[clubMakerplist.size()];
		clubMakerplist.keySet().toArray(cacheMakers);
		for (int i = 0; i < clubMakerplist.size(); i++) {
			makerIds[i] = Integer.parseInt(cacheMakers[i]);
		}
		Arrays.sort(makerIds);

		final List makerList = new ArrayList();
		List nameList = new ArrayList();
		for (int maker_id : makerIds) {
			// Only makers with model data for this club's type pair are listed, and each row's
			// name comes from that maker's "type_name" entry.
			if (null != ClubModelManager.getInstance().findModelByMake(
					selectedClub.getType1(), selectedClub.getType2(), maker_id)) {
				com.dd.plist.NSDictionary make = (com.dd.plist.NSDictionary) clubMakerplist.get((Object) String.valueOf(maker_id));
				makerList.add(maker_id);
				nameList.add(make.get((Object) "type_name").toString());
			}
		}
		String[] names = new String[nameList.size()];
		nameList.toArray(names);
		view.setViewAdapter(new StringWheelAdapter(activity, names));

		int find = selectedClub.getMaker_id();
		int firstMaker = (Integer) makerList.get(0);
		int index = 0;
		if (find < firstMaker) {
			index = firstMaker;
		} else if (makerList.size() > 0 && find > makerList.size() - 1) {
			index = makerList.size() - 1;
		}
		// The wheel opens on the row of the club's current maker, or on row 0 when it is not
		// listed.
		index = 0;
		for (int i = 0; i < makerList.size(); i++) {
			if ((Integer) makerList.get(i) == find) {
				index = i;
				break;
			}
		}
		view.setCurrentItem(index);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// makerList and the row names were filled in step, so the row index picks
						// the matching maker id.
						int index = view.getCurrentItem();

						// maker
						selectedClub.setMaker_id((Integer) makerList.get(index));
						makeModelMake.setText(ClubMakeProvider.getInstance().getMakeName(
								selectedClub.getMaker_id()));

						// model
						com.dd.plist.NSArray clubModelPlist = (com.dd.plist.NSArray) ClubModelManager.getInstance()
								.findModelByMake(selectedClub.getType1(), selectedClub.getType2(),
										selectedClub.getMaker_id()).get((Object) "Model_Type");
						// A new maker brings the first entry of its Model_Type array in stored
						// order, not the lowest id. That model's specs then overwrite the club's
						// length, loft, shaft and flex.
						com.dd.plist.NSDictionary firstModel = (com.dd.plist.NSDictionary) clubModelPlist.getArray()[0];
						int modelId = Integer.parseInt(firstModel.get((Object) "Model_ID").toString());
						selectedClub.setModel_id(modelId);
						makeModelModel.setText(ClubModelProvider.getInstance().getModelName(
								selectedClub.getMaker_id(), modelId));

						// copy detail data to selected club
						double length = Double.parseDouble(firstModel.get((Object) "Length").toString());
						final int loft = Integer.parseInt(firstModel.get((Object) "Loft").toString());
						final int shaft = Integer.parseInt(firstModel.get((Object) "Shaft").toString());
						final int flex = Integer.parseInt(firstModel.get((Object) "Flex").toString());
						selectedClub.setLength(length);
						selectedClub.setFace_angle(loft);
						selectedClub.setShaft1(shaft);
						selectedClub.setShaft2(flex);

						detailShaft.setText(ShaftProvider.getInstance().getShaftName(
								selectedClub.getShaft1()));
						detailFlex.setText(SubShaftProvider.getInstance().getFlexString(
								selectedClub.getShaft1(), selectedClub.getShaft2()));
						detailLength.setText(ClubModelManager.getInstance().formatLength(
								selectedClub.getLength()));
						detailLoft.setText(FaceAngleProvider.getInstance().getFaceAngleText(
								selectedClub.getType1(), selectedClub.getType2(),
								String.valueOf(selectedClub.getFace_angle())));

						clubImageIds.set(selectedIndex, ClubModelManager.getInstance().getImageResId(
								selectedClub.getType1(), selectedClub.getType2(),
								selectedClub.getMaker_id(), selectedClub.getModel_id(), "640_418"));
						clubGallery.setVisibility(View.VISIBLE);
						// The gallery image for this maker and model is redrawn from the updated
						// clubImageIds entry.
						clubAdapter.notifyDataSetChanged();

						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void showIronModelWheel() {

		WheelView view = new WheelView(activity);
		final ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
		// Set models are looked up under type pair (4, 0) with the set's current maker.
		com.dd.plist.NSArray modelTypes = (com.dd.plist.NSArray) ClubModelManager.getInstance()
				.findModelByMake(4, 0, iron.getMaker_id()).get((Object) "Model_Type");
		// Plain int ids sorted ascending; names are built after sorting, so row i names
		// modelIds[i].
		final int[] modelIds = new int[modelTypes.getArray().length];
		String[] names = new String[modelTypes.getArray().length];
		for (int i = 0; i < modelTypes.getArray().length; i++) {
			modelIds[i] = Integer.parseInt(((com.dd.plist.NSDictionary)modelTypes.getArray()[i]).get((Object) "Model_ID").toString());
		}
		Arrays.sort(modelIds);
		for (int i = 0; i < modelIds.length; i++) {
			names[i] = ClubModelProvider.getInstance().getModelName(iron.getMaker_id(),
					modelIds[i]);
		}
		view.setViewAdapter(new StringWheelAdapter(activity, names));

		int find = iron.getModel_id();
		int firstModel = modelIds[0];
		int index = 0;
		if (find < firstModel) {
			index = firstModel;
		} else if (modelIds.length > 0 && find > modelIds.length - 1) {
			index = modelIds.length - 1;
		}
		// The wheel opens on the row of the set's current model, or on row 0.
		index = 0;
		for (int i = 0; i < modelIds.length; i++) {
			if (modelIds[i] == find) {
				index = i;
				break;
			}
		}
		view.setCurrentItem(index);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int index = view.getCurrentItem();
						int maker_id = iron.getMaker_id();
						int model_id = modelIds[index];
						// fillIronClubs rebuilds every club of the set for the chosen model, and
						// refreshClubView then redraws the panel from the new first club.
						fillIronClubs(maker_id, model_id);
						refreshClubView();

						// image of the newly chosen model
						clubImageIds.set(selectedIndex, ClubModelManager.getInstance()
								.getImageResIdForMake(maker_id, model_id,
										"640_418"));
						// The set image is looked up by maker and model only, matching
						// refreshClubImages.
						clubAdapter.notifyDataSetChanged();

						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void showIronMakerWheel() {

		// The first club supplies the set's current maker, so the set must hold at least one club.
		final ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);

		WheelView view = new WheelView(activity);
		final List makerList = new ArrayList();
		List nameList = new ArrayList();
		com.dd.plist.NSDictionary clubMakerplist = ClubMakeProvider.getInstance().getPlist();
		Integer[] makerIds = new Integer[clubMakerplist.size()];
		String[] cacheMakers = new String[clubMakerplist.size()];
		clubMakerplist.keySet().toArray(cacheMakers);
		for (int i = 0; i < clubMakerplist.size(); i++) {
			makerIds[i] = Integer.parseInt(cacheMakers[i]);
		}
		Arrays.sort(makerIds);

		for (int maker_id : makerIds) {
			// Only makers with a model listing under type pair (4, 0) are offered.
			if (null != ClubModelManager.getInstance().findModelByMake(4, 0, maker_id)) {
				com.dd.plist.NSDictionary make = (com.dd.plist.NSDictionary) clubMakerplist.get((Object) String.valueOf(maker_id));
				makerList.add(maker_id);
				nameList.add(make.get((Object) "type_name").toString());
			}
		}
		String[] names = new String[nameList.size()];
		nameList.toArray(names);
		view.setViewAdapter(new StringWheelAdapter(activity, names));

		int find = iron.getMaker_id();
		int firstMaker = (Integer) makerList.get(0);
		int index = 0;
		if (find < firstMaker) {
			index = firstMaker;
		} else if (makerList.size() > 0 && find > makerList.size() - 1) {
			index = makerList.size() - 1;
		}
		// The wheel opens on the row of the set's current maker, or on row 0.
		index = 0;
		for (int i = 0; i < makerList.size(); i++) {
			if ((Integer) makerList.get(i) == find) {
				index = i;
				break;
			}
		}
		view.setCurrentItem(index);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int index = view.getCurrentItem();
						int maker_id = (Integer) makerList.get(index);

						// model
						com.dd.plist.NSArray clubModelPlist = (com.dd.plist.NSArray) ClubModelManager.getInstance()
								.findModelByMake(4, 0, maker_id).get((Object) "Model_Type");
						// A new maker brings the first model in its list, and fillIronClubs seeds
						// every club of the set from it.
						com.dd.plist.NSDictionary firstModel = (com.dd.plist.NSDictionary) clubModelPlist.getArray()[0];
						int model_id = Integer.parseInt(firstModel.get((Object) "Model_ID").toString());

						fillIronClubs(maker_id, model_id);
						refreshClubView();

						// image of the newly chosen maker and model
						clubImageIds.set(selectedIndex, ClubModelManager.getInstance()
								.getImageResIdForMake(maker_id, model_id,
										"640_418"));
						clubAdapter.notifyDataSetChanged();

						dialog.dismiss();
					}
				});
		dialog.show();

	}

	/**
	 * Loft wheel for single clubs. Rows are the face-angle map's names ordered by their numeric
	 * values, while the club's face_angle stores a map key, not the angle itself.
	 */
	final void showLoftWheel() {

		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}

		WheelView view = new WheelView(activity);
		final List data = new ArrayList();

		// get range by club
		final HashMap map = FaceAngleProvider.getInstance().getFaceAngleMap(
				selectedClub.getType1(), selectedClub.getType2());
		// Holds one label per map entry, filled in value order; the OK handler reads it, so it
		// must stay effectively final.
		String[] items = new String[map.size()];
		Collection<String> namelist = map.values();
		for (String name : namelist) {
			// Map values are numeric strings, so sorting the parsed doubles orders the rows by
			// angle.
			data.add(Double.parseDouble(name));
		}
		Collections.sort(data);
		for (int i = 0; i < data.size(); ++i) {
			items[i] = FaceAngleProvider.getInstance().findNameByAngle(map,
					(Double) data.get(i));
		}
		view.setViewAdapter(new StringWheelAdapter(activity, items));

		// set wheel current position
		int find = selectedClub.getFace_angle();
		// face_angle is clamped to 0..items.length-1 and used as a map key. For example,
		// face_angle 3 reads entry "3", and the row whose sorted value equals that entry's value
		// becomes current.
		int access = find < 0 ? 0 : (items.length > 0 && find > items.length - 1 ? items.length - 1
				: find);
		for (int i = 0; i < data.size(); ++i) {

			if (Double.parseDouble((String) map.get(String.valueOf(access))) == (Double) data
					.get(i)) {
				view.setCurrentItem(i);
			}
		}

		// set dialog ok button
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen label is mapped back to its key, and that key becomes the new
						// face_angle.
						int index = FaceAngleProvider.getInstance().findAngleKeyByName(map,
								items[view.getCurrentItem()]);
						LogUtil.logInfo(TAG, "which=" + which + ", value="
								+ items[view.getCurrentItem()] + ",index=" + index);
						selectedClub.setFace_angle(index);
						detailLoft.setText(FaceAngleProvider.getInstance().getFaceAngleText(
								selectedClub.getType1(), selectedClub.getType2(),
								String.valueOf(index)));
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Length editor for single clubs. It offers a centimetre wheel or a pair of inch wheels,
	 * depending on the user's unit, and always stores centimetres.
	 */
	final void showLengthWheel() {

		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}

		// Unit 1 selects the centimetre wheel; any other unit value selects the inch wheels.
		if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {

			// cm
			WheelView view = new WheelView(activity);
			view.setVisibleItems(5);
			// Rows run from 88 to 120 inclusive, 33 rows, each labelled with the unit string.
			view.setViewAdapter(new WheelNumberAdapter(activity, 88, 120, "%d "
					+ getString(R.string.str1_48)));
			// Rounds the stored length and offsets it to a row, then clamps the row to 0..32. For
			// example, 101.6 gives (int) 102.1 = 102, which is row 14.
			int find = (int) (selectedClub.getLength() + 0.5) - 88;
			int access = find < 0 ? 0 : (find <= 32 ? find : 32);
			view.setCurrentItem(access);

			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setView(view);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LogUtil.logInfo("WheelTest", "select index: " + which);
							// Row plus 88 gives whole centimetres, so row 14 stores 102.0.
							int value = view.getCurrentItem() + 88;
							selectedClub.setLength(value * 1.0f);

							detailLength.setText(ClubModelManager.getInstance().formatLength(
									selectedClub.getLength()));
							dialog.dismiss();
						}
					});
			dialog.show();
		} else {

			// inches
			View length = LayoutInflater.from(activity).inflate(
					R.layout.bag_settings_select_club_length, null);

			WheelView start = (WheelView) length.findViewById(R.id.clubLength1);
			WheelView end = (WheelView) length.findViewById(R.id.clubLength2);

			// Centimetres divided by 2.54 give inches. The whole part picks the first wheel (35
			// inches is row 0, clamped to rows 0..12), and the remainder picks a quarter-inch row.
			float fInches = (float) (selectedClub.getLength() / 2.54);
			int inches = (int) Math.floor(fInches);
			float res = fInches - inches;
			int find = inches - 35;
			int access = find < 0 ? 0 : (find <= 12 ? find : 12);

			// fraction of an inch in quarters
			int endIndex = 0;
			// A remainder of 0.875 or more rounds up to the next whole inch with quarter 0, so
			// 37.9 inches opens on 38 and 0.
			if (res >= 0.875) {
				inches++;
				access = inches - 35 < 0 ? 0 : (inches - 35 <= 12 ? inches - 35 : 12);
			} else if (res >= 0.75f && res < 0.875) {
				endIndex = 3;
			} else {
				// Other remainders below 0.75 pick the quarter within 0.125. For example, 37.5
				// inches leaves 0.5, which matches i = 2, so the wheels open on row 2 (37 inches)
				// and quarter 2.
				for (int i = 0; i < 4; i++) {
					if (Math.abs(res - i * 1.0f / 4) <= 0.125f) {
						endIndex = i;
						break;
					}
				}
			}

			// data
			List list = clubLengthManager.getClubNames();
			String[] clubNames = new String[list.size()];
			list.toArray(clubNames);
			// Whole-inch labels come from clubLengthManager; their row order must match the 35 +
			// row arithmetic used here and in the OK handler.
			start.setViewAdapter(new StringWheelAdapter(activity, clubNames));
			start.setCurrentItem(access);

			// The quarter labels are fetched once, for the starting whole-inch row.
			list = clubLengthManager.getClubTypes(access);
			String[] clubTypes = new String[list.size()];
			list.toArray(clubTypes);
			end.setViewAdapter(new StringWheelAdapter(activity, clubTypes));
			end.setCurrentItem(endIndex);

			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setView(length);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int startIndex = start.getCurrentItem();
							int endIndex = end.getCurrentItem();
							// Reverses the opening conversion: (row + 35 + quarter / 4) inches
							// times 2.54. For example, row 2 with quarter 2 gives 37.5 × 2.54 =
							// 95.25 cm.
							double value = (startIndex + 35 + endIndex / 4.0f) * 2.54f;
							selectedClub.setLength((float) value);
							LogUtil.logInfo(TAG, "club length:" + selectedClub.getLength());
							detailLength.setText(ClubModelManager.getInstance().formatLength(
									selectedClub.getLength()));
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * Shaft wheel shared by single clubs and sets, in which a row index is the shaft id itself.
	 */
	final void showShaftWheel() {

		WheelView view = new WheelView(activity);
		List list = ShaftProvider.getInstance().getShaftNames();
		String[] items = new String[list.size()];
		list.toArray(items);
		view.setViewAdapter(new StringWheelAdapter(activity, items));

		int find = 0;
		if (currentItem.isIronSet) {
			ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
			find = iron.getShaft1();
		} else {
			find = currentItem.club.getShaft1();
		}
		// The current shaft is clamped into 0..rows-1, so an out-of-range id opens on the first or
		// last row.
		int access = find < 0 ? 0 : (items.length > 0 && find > items.length - 1 ? items.length - 1
				: find);
		view.setCurrentItem(access);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int index = view.getCurrentItem();

						// For a set every club takes the new shaft. The flex shown stays the first
						// club's, now paired with the new shaft.
						if (currentItem.isIronSet) {
							for (ZGClubsBean iron : (ArrayList<ZGClubsBean>)currentItem.ironClubs) {
								iron.setShaft1(index);
							}

							// refresh shaft and flex text
							int flex = ((ZGClubsBean) currentItem.ironClubs.get(0)).getShaft2();
							shaftText.setText(ShaftProvider.getInstance().getShaftName(index));
							flexText.setText(SubShaftProvider.getInstance().getFlexString(index,
									flex));
						} else {
							// A single club changes only shaft1, and its existing flex is redrawn
							// against the new shaft.
							currentItem.club.setShaft1(index);

							// refresh shaft and flex text
							int flex = currentItem.club.getShaft2();
							detailShaft.setText(ShaftProvider.getInstance().getShaftName(index));
							detailFlex.setText(SubShaftProvider.getInstance()
									.getFlexString(index, flex));
						}

						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Flex wheel whose rows depend on the shaft, so the shaft is read and clamped as in
	 * showShaftWheel before the flex list is fetched.
	 */
	final void showFlexWheel() {

		WheelView view = new WheelView(activity);
		List list = ShaftProvider.getInstance().getShaftNames();
		String[] shaftItems = new String[list.size()];
		list.toArray(shaftItems);
		int findshaft = 0;
		if (currentItem.isIronSet) {
			ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
			findshaft = iron.getShaft1();
		} else {
			findshaft = currentItem.club.getShaft1();
		}
		int shaft = findshaft < 0 ? 0 : (shaftItems.length > 0 && findshaft > shaftItems.length - 1 ? shaftItems.length - 1
				: findshaft);

		// The flex list is built for the clamped shaft, so the row count can differ from one shaft
		// to another.
		list = SubShaftProvider.getInstance().getFlexStrings(shaft);
		String[] flexItems = new String[list.size()];
		list.toArray(flexItems);
		view.setViewAdapter(new StringWheelAdapter(activity, flexItems));

		int find = 0;
		if (currentItem.isIronSet) {
			ZGClubsBean iron = (ZGClubsBean) currentItem.ironClubs.get(0);
			find = iron.getShaft2();
		} else {
			find = currentItem.club.getShaft2();
		}
		// The current flex is clamped into the rows of that list.
		int access = find < 0 ? 0 : (flexItems.length > 0 && find > flexItems.length - 1 ? flexItems.length - 1
				: find);
		view.setCurrentItem(access);

		// Captured so the OK handler formats the text with the same shaft the flex list was built
		// for.
		final int finCurrentShaft = shaft;

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int index = view.getCurrentItem();

						// For a set every club takes the chosen flex index.
						if (currentItem.isIronSet) {
							for (ZGClubsBean iron : (ArrayList<ZGClubsBean>)currentItem.ironClubs) {
								iron.setShaft2(index);
							}
							flexText.setText(SubShaftProvider.getInstance().getFlexString(
									finCurrentShaft, index));
						} else {
							currentItem.club.setShaft2(index);
							detailFlex.setText(SubShaftProvider.getInstance().getFlexString(
									finCurrentShaft, index));
						}

						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Fill iron clubs
	 */
	private void fillIronClubs(int maker_id, int model_id) {
		// Rebuilds the set in place. The list is cleared and refilled with one new bean per
		// sub-type that has data for this maker and model, each with set_id 1, the current user
		// and that model's default specs, so earlier per-club edits are replaced.
		currentItem.ironClubs.clear();

		for (int type2 : (Set<Integer>)ironTypeMap.keySet()) {

			// only types that exist for this maker and model
			if (null != ClubModelManager.getInstance().findModel(firstSetType, type2, maker_id,
					model_id)) {
				ZGClubsBean club = new ZGClubsBean();
				club.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
				club.setType1(firstSetType);
				club.setType2(type2);
				club.setSet_id(1);
				club.setMaker_id(maker_id);
				club.setModel_id(model_id);
				club.setFace_angle(ClubModelManager.getInstance().getLoft(firstSetType, type2,
						maker_id, model_id));
				club.setLength(ClubModelManager.getInstance().getLength(firstSetType, type2,
						maker_id, model_id));
				club.setShaft1(ClubModelManager.getInstance().getShaft(firstSetType, type2,
						maker_id, model_id));
				club.setShaft2(ClubModelManager.getInstance().getFlex(firstSetType, type2, maker_id,
						model_id));
				currentItem.ironClubs.add(club);
			}
		}
		for (int type2 : (Set<Integer>)woodTypeMap.keySet()) {

			// only types that exist for this maker and model
			if (null != ClubModelManager.getInstance().findModel(secondSetType, type2, maker_id,
					model_id)) {
				ZGClubsBean club = new ZGClubsBean();
				club.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
				club.setType1(secondSetType);
				club.setType2(type2);
				club.setSet_id(1);
				club.setMaker_id(maker_id);
				club.setModel_id(model_id);
				club.setFace_angle(ClubModelManager.getInstance().getLoft(secondSetType, type2,
						maker_id, model_id));
				club.setLength(ClubModelManager.getInstance().getLength(secondSetType, type2,
						maker_id, model_id));
				club.setShaft1(ClubModelManager.getInstance().getShaft(secondSetType, type2,
						maker_id, model_id));
				club.setShaft2(ClubModelManager.getInstance().getFlex(secondSetType, type2,
						maker_id, model_id));
				currentItem.ironClubs.add(club);
			}
		}

		// Sorted because HashMap key order is not defined, so the first club and the club list
		// text stay in sort order.
		Collections.sort(currentItem.ironClubs);
	}

	@Override
	public void onPause() {
		LogUtil.logInfo(TAG, "on pause update clubs");

		// delete all clubs
		int user_id = GlobalState.getInstance().getCurrentUser().get__id();
		// Every stored club of the user is deleted before the in-memory items are inserted again,
		// so deletes, set rebuilds and spec edits all reach the database by replacement; with an
		// empty list the user's clubs are simply removed.
		DatabaseManager.getInstance().deleteClubs("user_id = ? ",
				new String[] { String.valueOf(user_id) });

		if (null != clubItems && clubItems.size() > 0) {
			LogUtil.logInfo(TAG, "on pause update clubs size=" + clubItems.size());

			// update all clubs
			for (ClubInfoItem clubInfo : (List<ClubInfoItem>)clubItems) {
				// A set item contributes each of its beans and a single item its one bean; null
				// beans and empty sets insert nothing.
				if (clubInfo.isIronSet) {

					// update iron clubs
					if (null != clubInfo.ironClubs && clubInfo.ironClubs.size() > 0) {
						for (ZGClubsBean club : (ArrayList<ZGClubsBean>)clubInfo.ironClubs) {
							DatabaseManager.getInstance().insertClubs(club);
						}
					}
				} else {

					// update club
					if (null != clubInfo.club) {
						DatabaseManager.getInstance().insertClubs(clubInfo.club);
					}
				}
			}

			// update currentClub in globalstate
			ZGClubsBean clubOne = DatabaseManager.getInstance().queryClubOne(
					"user_id = ? ",
					new String[] { String.valueOf(user_id) }, "type1 asc , type2 asc ");
			// The first stored club by type1 and type2 becomes GlobalState's current club; this
			// step is skipped when clubItems is empty.
			GlobalState.getInstance().setCurrentClub(clubOne); // use club one
		}

		// Insert actionfeeds
		insertActionFeed();

		// The superclass call comes after the database writes and the feed insert.
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView adapter, View v, int position, long id) {
		// The gallery position is used directly as an index into clubItems, because the gallery's
		// images are kept in the same order.
		selectedIndex = position;
		refreshClubView();
	}

	@Override
	public void onNothingSelected(AdapterView adapter) {

	}

	/**
	 * Called from onResume before the adapter is built. A set item must hold at least one club,
	 * since its image is taken from the first.
	 */
	public void refreshClubImages() {
		// one image per club item, by maker and model
		clubImageIds.clear();
		for (int i = 0; i < clubItems.size(); i++) {
			ClubInfoItem clubInfo = (ClubInfoItem) clubItems.get(i);

			if (clubInfo.isIronSet) {

				// get first club here
				ZGClubsBean club = (ZGClubsBean) clubInfo.ironClubs.get(0);
				int maker_id = club.getMaker_id();
				int model_id = club.getModel_id();
				// Set images are looked up by maker and model alone; single clubs also pass their
				// type pair.
				int resid = ClubModelManager.getInstance().getImageResIdForMake(maker_id, model_id, "640_418");
				clubImageIds.add(resid);
			} else {
				ZGClubsBean club = clubInfo.club;
				int maker_id = club.getMaker_id();
				int model_id = club.getModel_id();
				int type1 = club.getType1();
				int type2 = club.getType2();
				int resid = ClubModelManager.getInstance().getImageResId(type1, type2, maker_id,
						model_id, "640_418");
				clubImageIds.add(resid);
			}
		}

	}

	/**
	 * Asks for confirmation in a custom layout, then removes the selected item from memory; the
	 * database changes in onPause.
	 */
	public void showDeleteConfirm() {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.prompt_dialog_01, null);
		confirmView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.WRAP_CONTENT));
		TextView dlgTitleTextView = (TextView) confirmView.findViewById(R.id.title);
		dlgTitleTextView.setText(getString(R.string.str21_8));
		Button cancle = (Button) confirmView.findViewById(R.id.cancle);
		cancle.setText(getString(R.string.str1_2));
		Button done = (Button) confirmView.findViewById(R.id.done);
		done.setText(getString(R.string.str1_8));
		TextView message = (TextView) confirmView.findViewById(R.id.textView2);
		message.setText(getString(R.string.str16_12));
		Window mWindow = dialog.getWindow();
		// setContentView after show() replaces the layout that AlertDialog installs when it is
		// first shown.
		dialog.show();
		dialog.setContentView(confirmView);
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// remove the selected club
				if (clubItems.size() > 1) {
					// The removal index is saved before selectedIndex moves. Deleting item 2 of 3
					// leaves selectedIndex at 1, while deleting item 0 of 3 keeps 0, which then
					// holds the former item 1.
					int removeIndex = selectedIndex;

					// go to previous club
					if (selectedIndex == clubItems.size() - 1)
						selectedIndex--;
					clubItems.remove(removeIndex);
					// The same index is removed from the image list to keep it parallel with
					// clubItems.
					clubImageIds.remove(removeIndex);
					currentItem = (ClubInfoItem) clubItems.get(selectedIndex);

					if (currentItem.isIronSet) {
						selectedClub = null;
						// The selection fields are pointed at the item that is now current.
						selectedIronClubs = currentItem.ironClubs;
					} else {
						selectedClub = currentItem.club;
						selectedIronClubs = null;
					}
					// The panel is redrawn for the new current item, then the gallery from the
					// shortened image list.
					refreshClubView();
					// notify
					clubAdapter.notifyDataSetChanged();

				} else {
					Toast.makeText(activity, "Can't delete the last club!", Toast.LENGTH_SHORT)
							.show();
				}

				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The width is set to the screen width after show(), so it applies to the created window,
		// and the dialog is centred.
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = ScreenUtil.getInstance().getScreenWidth(activity);
		mWindow.setAttributes(lp);
		mWindow.setGravity(Gravity.CENTER);
	}
}
