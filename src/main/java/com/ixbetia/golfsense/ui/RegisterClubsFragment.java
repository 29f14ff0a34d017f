/*
 * Shows the user's registered golf clubs one at a time during registration and lets each one be
 * edited through wheel-picker dialogs. On view creation it reloads the current user's clubs from
 * the database into the shared static RegisterActivity.clubs list. Every row with a positive set
 * id is folded into one iron-set entry, and every other row stays its own entry. currentIndex is
 * the shared cursor: the gallery, the arrow buttons and the delete dialog move it, and
 * refreshClubViews redraws either the single-club panel or the iron-set panel for the entry it
 * points at. The pickers write straight into the ZGClubsBean objects held by that list, and
 * clubImageIds is kept index for index in step with it for the gallery. onPause writes the list
 * back by deleting all of the user's rows and inserting every bean again.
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
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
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
 * Listens to the club gallery for selection changes, which move currentIndex. makeView supplies
 * the image views for any ViewSwitcher that uses this fragment as its factory.
 */
public class RegisterClubsFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory{
	static final String TAG = RegisterClubsFragment.class.getSimpleName();
	private Button nextButton, editManuButton, deleteButton;
	private TextView clubTypeLabel1,clubTypeLabel2, clubSpecsTitle1, clubSpecsTitle2, 
	makeModelMakeLabel, makeModelModelLabel, makeModelClubMakeLabel, makeModelClubModelLabel, makeModelClubClubsLabel,
	detailLoftLabel, detailLengthLabel, detailShaftLabel, detailFlexLabel,
	shaftFlexShaftLabel, shaftFlexFlexTv;
	/**
	 * Assigned in onViewCreated before the first refresh. It is read only by the inch-and-quarter
	 * length picker, which takes its wheel labels from it.
	 */
	private ClubStaticDataProvider clubDataProvider;
	private ImageView previousClubButton, nextClubButton;
	
	private LinearLayout addClubTypeLayout, makeModelClubLayout;
	private TextView clubMakeValue, clubModelValue, clubClubsValue;
	private LinearLayout makeModelLayout;
	TextView makeValue;
	TextView modelValue;
	private LinearLayout detailLayout;
	TextView loftValue, lengthValue, detailShaftValue, detailFlexValue;
	private LinearLayout shaftFlexLayout;
	TextView shaftFlexShaftValue, shaftFlexFlexValue;
	
	/**
	 * Written by showIronMakerPicker with the first bean of the current set; the set's maker,
	 * model, shaft and flex are all read from that head bean.
	 */
	ZGClubsBean ironSetHead;
	
	RegisterActivity registerActivity;
	ImageGallery clubGallery;
	ClubImageAdapter clubGalleryAdapter;
	private TextView clubTypeName;
	
	/**
	 * type1 values that mark set members. Rebuilding a set iterates the sub-type maps of these two
	 * groups, and each new bean gets one of these values as its type1.
	 */
	private final int typeGroupFour = 4;
	private final int typeGroupFive = 5;
	/**
	 * Used as the type2 when the iron model picker looks up a maker's models for group four.
	 */
	private final int defaultTypeIndex = 0;
	private final int altTypeIndex = 1;
	
	/**
	 * Index into both RegisterActivity.clubs and clubImageIds. refreshClubViews reads
	 * clubs.get(currentIndex), so every writer must keep it between 0 and size - 1.
	 */
	int currentIndex = 0;
	/**
	 * The single club the most recent face-angle, length, make or model picker edits. It is set
	 * from currentItem.club at the start of those pickers.
	 */
	ZGClubsBean selectedClub = null;
	ArrayList selectedIronClubs = null;
	ClubInfoItem currentItem;
	/**
	 * Looked up when the field is initialised, so ClubSubTypeManager must already hold its name
	 * map when the fragment is constructed. Its keys serve as the type2 values tried when a set is
	 * rebuilt.
	 */
	final HashMap type4Map = (HashMap)ClubSubTypeManager.getInstance().getSubTypeNameMap().get(typeGroupFour);
	final HashMap type5Map = (HashMap)ClubSubTypeManager.getInstance().getSubTypeNameMap().get(typeGroupFive);
	
	/**
	 * One image resource id per entry of RegisterActivity.clubs, in the same order.
	 * refreshClubImages rebuilds it, the make and model pickers overwrite one slot, and delete
	 * removes the matching slot.
	 */
	List clubImageIds = new ArrayList();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout parameters declared on its root
		// element are not applied against the container.
		View root = inflater.inflate(R.layout.fragment_reg_step3, null);
		return root;
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The gallery's selection listener is this fragment, so swiping the gallery sets
		// currentIndex through onItemSelected.
		clubGallery = (ImageGallery)view.findViewById(R.id.reg_select_club_img_gallery);
		clubGallery.setOnItemSelectedListener(this);
		clubTypeName = (TextView) view.findViewById(R.id.reg_club_type_name);
		clubTypeName.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		previousClubButton = (ImageView) view.findViewById(R.id.reg_previous_club);
		nextClubButton = (ImageView) view.findViewById(R.id.reg_next_club);
		
		clubTypeLabel1 = (TextView) view.findViewById(R.id.add_clubType_tv_01);
		clubTypeLabel2 = (TextView) view.findViewById(R.id.add_clubType_tv_02);
		
		clubSpecsTitle1 = (TextView) view.findViewById(R.id.club_specs_title_01);
		clubSpecsTitle2 = (TextView) view.findViewById(R.id.club_specs_title_02);
		
		makeModelMakeLabel = (TextView) view.findViewById(R.id.makemodel_make_tv);
		makeModelModelLabel = (TextView) view.findViewById(R.id.makemode_model_tv);
		makeModelClubMakeLabel = (TextView) view.findViewById(R.id.makemodelclub_make_tv);
		makeModelClubModelLabel = (TextView) view.findViewById(R.id.makemodelclub_model_tv);
		makeModelClubClubsLabel = (TextView) view.findViewById(R.id.makemodelclub_clubs_tv);
		
		detailLoftLabel = (TextView) view.findViewById(R.id.detail_loft_tv);
		detailLengthLabel = (TextView) view.findViewById(R.id.detail_length_tv);
		detailShaftLabel = (TextView) view.findViewById(R.id.detail_shaft_tv);
		detailFlexLabel = (TextView) view.findViewById(R.id.detail_flex_tv);
		
		shaftFlexShaftLabel = (TextView) view.findViewById(R.id.shaftflex_shaft_tv);
		shaftFlexFlexTv = (TextView) view.findViewById(R.id.shaftflex_flex_tv);
		
		clubTypeLabel1.setTypeface(FontManager.getInstance().getAvenirBook());
		clubTypeLabel2.setTypeface(FontManager.getInstance().getAvenirBook());
		
		clubSpecsTitle1.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		clubSpecsTitle2.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		
		makeModelMakeLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelModelLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelClubMakeLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelClubModelLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		makeModelClubClubsLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		detailLoftLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		detailLengthLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		detailShaftLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		detailFlexLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		shaftFlexShaftLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		shaftFlexFlexTv.setTypeface(FontManager.getInstance().getAvenirBook());
		
		// Moves the cursor back one entry. The bound check stops it at the first entry, and
		// setSelection keeps the gallery in step with the panels.
		previousClubButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentIndex>0) {
					currentIndex--;
					clubGallery.setSelection(currentIndex);
					
					refreshClubViews();
				}
			}
		});
		
		// Moves the cursor forward one entry, stopping at the last one (size - 1).
		nextClubButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentIndex<RegisterActivity.clubs.size()-1) {
					currentIndex++;
					clubGallery.setSelection(currentIndex);
					refreshClubViews();
				}
			}
		});
		
		addClubTypeLayout = (LinearLayout) view.findViewById(R.id.add_club_type);
		// This panel is shown only while the list is empty. Tapping it opens the club-type
		// selector, whose result returns under request code 0.
		addClubTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openClubTypeSelector();
			}
		});
		
		makeModelLayout = (LinearLayout) view.findViewById(R.id.makemodel_linearlayout);
		makeValue = (TextView) view.findViewById(R.id.makemodel_make);
		makeValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		makeValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMakerPicker();
			}
		});
		modelValue = (TextView) view.findViewById(R.id.makemodel_model);
		modelValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		modelValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showModelPicker();
			}
		});
		
		makeModelClubLayout = (LinearLayout) view.findViewById(R.id.makemodelclub_linearlayout);
		clubMakeValue = (TextView) view.findViewById(R.id.makemodelclub_make);
		clubMakeValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		clubMakeValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIronMakerPicker();
			}
		});
		
		clubModelValue = (TextView) view.findViewById(R.id.makemodelclub_model);
		clubModelValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		clubModelValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIronModelPicker();
			}
		});
		
		// Gets no listener here; refreshClubViews attaches one each time an iron set is displayed.
		clubClubsValue = (TextView) view.findViewById(R.id.makemodelclub_clubs);
		clubClubsValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		
		detailLayout = (LinearLayout) view.findViewById(R.id.detail);
		loftValue = (TextView) view.findViewById(R.id.detail_loft);
		loftValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		loftValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFaceAnglePicker();
			}
		});
		lengthValue = (TextView) view.findViewById(R.id.detail_length);
		lengthValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		lengthValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLengthPicker();
			}
		});
		detailShaftValue = (TextView) view.findViewById(R.id.detail_shaft);
		detailShaftValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		detailShaftValue.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showShaftPicker();
			
			}
		});
		detailFlexValue = (TextView) view.findViewById(R.id.detail_flex);
		detailFlexValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		detailFlexValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShaftFlexPicker();
				
			}
			});
		
		shaftFlexLayout = (LinearLayout) view.findViewById(R.id.shaftflex_linearlayout);
		shaftFlexShaftValue = (TextView) view.findViewById(R.id.shaftflex_shaft);
		shaftFlexShaftValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		// refreshClubViews replaces these shaft and flex listeners with equivalent ones whenever
		// an iron set is shown.
		shaftFlexShaftValue.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showShaftPicker();
			
			}
		});
		shaftFlexFlexValue = (TextView) view.findViewById(R.id.shaftflex_flex);
		shaftFlexFlexValue.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		shaftFlexFlexValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShaftFlexPicker();
				
			}
			});
		nextButton = (Button) view.findViewById(R.id.next_btn);
		nextButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextClicked();
			}
		});
		
		editManuButton = (Button) view.findViewById(R.id.edit_manu_btn);
		editManuButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		
		deleteButton = (Button) view.findViewById(R.id.delete_btn);
		deleteButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
		
		// Clearing the shared list first means that re-creating the view reloads from the database
		// instead of appending duplicates. Rows come back sorted by type1 and then type2.
		int userId = RegisterActivity.currentUser.get__id();
		RegisterActivity.clubs.clear();
		List<ZGClubsBean> dbClubs =  DatabaseManager.getInstance().queryClubs("user_id = ? ", 
				new String [] { Integer.toString(userId) }, "type1 ASC , type2 ASC ");
		ArrayList ironSetClubs = new ArrayList<ZGClubsBean>();
		ArrayList oddClubs = new ArrayList<ZGClubsBean>();
		// All beans with a positive set id go into one group, whatever the id. For example, rows
		// with set ids 1, 1 and 0 give one set entry holding two beans plus one single-club entry.
		for (ZGClubsBean club : dbClubs) {
			if (club.getSet_id()>0) {
				ironSetClubs.add(club);
				continue;
			}
			ClubInfoItem item = new ClubInfoItem(false, club, null);
			
			RegisterActivity.clubs.add(item);
		}
		// A set entry is added only when at least one set bean was loaded, so loading produces at
		// most one set entry.
		if (ironSetClubs.size()>0) {
			ZGClubsBean head = (ZGClubsBean) ironSetClubs.get(0);
			int makerId = head.getMaker_id();
			int modelId = head.getModel_id();
			ClubInfoItem item = new ClubInfoItem(true, null, ironSetClubs);
			RegisterActivity.clubs.add(item);
		}
		// Uses ClubInfoItem's own ordering, so gallery order and currentIndex positions follow
		// that ordering rather than query order.
		Collections.sort(RegisterActivity.clubs);
		
		clubDataProvider = ClubStaticDataProvider.getInstance();
		// The first refresh runs before any gallery adapter exists; onResume builds the image list
		// and the adapter afterwards.
		refreshClubViews();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a RegisterActivity; any other activity causes a ClassCastException
		// here.
		registerActivity = (RegisterActivity)activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.logInfo(TAG, "onResume size="+RegisterActivity.clubs.size());
		registerActivity.setTitleText(getString(R.string.str1_39).toUpperCase()+": "+getString(R.string.str13_1).toUpperCase());	
		
		// The image list and adapter are rebuilt on every resume, so images match whatever the
		// list holds after returning from a child activity. With an empty list no adapter is
		// created.
		if (RegisterActivity.clubs != null && RegisterActivity.clubs.size() > 0) {
			refreshClubImages();
			clubGalleryAdapter = new ClubImageAdapter(registerActivity, clubImageIds);
			clubGallery.setAdapter(clubGalleryAdapter);
		}
	}

	@Override
	public void onPause() {
		// Saves by replacing: every stored row for the user is deleted first, then each bean now
		// in memory is inserted. If the list is empty, the user ends up with no stored clubs.
		DatabaseManager.getInstance().deleteClubs("user_id = ? ", 
				new String [] { String.valueOf(RegisterActivity.currentUser.get__id()) });
		if (RegisterActivity.clubs != null && RegisterActivity.clubs.size() > 0) {
			for ( ClubInfoItem item : (List<ClubInfoItem>) RegisterActivity.clubs) {
				// Set beans are written one by one with their own set_id, which is how
				// onViewCreated recognises them as a set on the next load.
				if (item.isIronSet) {
					if (item.ironClubs != null && item.ironClubs.size()>0) {
						for (ZGClubsBean club : (ArrayList<ZGClubsBean>) item.ironClubs) {
							DatabaseManager.getInstance().insertClubs(club);
						}
					}
				} else {
					if (item.club != null) {
						DatabaseManager.getInstance().insertClubs(item.club);
					}
				}
			}
		}
		super.onPause();
	}
	
	/**
	 * Linear scan of the shared list. It returns true as soon as any entry is an iron set.
	 */
	protected boolean hasIronSet() {
		for ( ClubInfoItem item : (List<ClubInfoItem>) RegisterActivity.clubs) {
			if (item.isIronSet) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Redraws everything from RegisterActivity.clubs and currentIndex. It sets currentItem, which
	 * the pickers and click handlers read later, so it must run after any change to the list or
	 * the cursor.
	 */
	protected void refreshClubViews() {
		LogUtil.logInfo(TAG, "refreshUIArrow size="+RegisterActivity.clubs.size());
		
		// Empty list: the cursor resets to 0, the gallery is hidden, only the add-club-type panel
		// is shown, and all spec panels and action buttons are removed.
		if (RegisterActivity.clubs == null || RegisterActivity.clubs.size()==0) {
			currentIndex = 0;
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
			
			clubSpecsTitle1.setVisibility(View.GONE);
			clubSpecsTitle2.setVisibility(View.GONE);
			
			editManuButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			return;
		}
		
		currentItem = (ClubInfoItem) RegisterActivity.clubs.get(currentIndex);
		
		// Arrows are hidden at the ends. With three entries, index 0 hides only the back arrow,
		// index 2 hides only the forward arrow, and index 1 shows both.
		if (currentIndex == 0) {
			previousClubButton.setVisibility(View.INVISIBLE);
		} else {
			previousClubButton.setVisibility(View.VISIBLE);
		}
		
		if (currentIndex == RegisterActivity.clubs.size()-1) {
			nextClubButton.setVisibility(View.INVISIBLE);
		} else {
			nextClubButton.setVisibility(View.VISIBLE);
		}
		
		
		addClubTypeLayout.setVisibility(View.GONE);
		clubGallery.setVisibility(View.VISIBLE);
	
		// Sets take the combined make/model/clubs and shaft/flex panels, while a single club takes
		// the make/model and the loft/length/shaft/flex detail panels.
		if (currentItem.isIronSet) {
			//iron set
			ZGClubsBean ironClub = (ZGClubsBean) currentItem.ironClubs.get(0);
			int makerId = ironClub.getMaker_id();
			int modelId = ironClub.getModel_id();
			
			clubTypeName.setText("Iron Sets");
			makeModelClubLayout.setVisibility(View.VISIBLE);
			clubMakeValue.setText(ClubMakeProvider.getInstance().getMakeName(makerId));
			clubModelValue.setText(ClubModelProvider.getInstance().getModelName(makerId, modelId));
			
			// Joins the sub-type names of the set's beans with dashes in list order, so three
			// beans named A, B and C show as "A-B-C".
			StringBuilder typeText = new StringBuilder();
			for (int i = 0 ; i < currentItem.ironClubs.size(); i++) {
				ZGClubsBean item = (ZGClubsBean) currentItem.ironClubs.get(i);
				typeText.append(ClubSubTypeManager.getInstance().getSubTypeName4(item.getType1(), item.getType2()));
				if (i != currentItem.ironClubs.size() - 1) {
					typeText.append("-");
				}
			}
			clubClubsValue.setText(typeText.toString());
			// The listener reads the currentItem field when it is tapped, not when it is attached,
			// so it always acts on the entry on screen at that moment.
			clubClubsValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(registerActivity, SelectClubsInSetActivityForEdit.class);
					ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
					i.putExtra("KEY_MAKE_ID", head.getMaker_id());
					i.putExtra("KEY_MODEL_ID", head.getModel_id());
					
					// each club is passed as type1 * 100 + type2
					int[] types = new int[currentItem.ironClubs.size()];
					for (int i1 = 0 ; i1 < currentItem.ironClubs.size(); i1++) {
						ZGClubsBean it = (ZGClubsBean) currentItem.ironClubs.get(i1);
						// For example a bean with type1 4 and type2 7 is passed as 407;
						// onActivityResult decodes the returned array with the same rule through
						// containsType.
						int type1 = it.getType1() * 100;
						types[i1] = type1+it.getType2();
					}
					i.putExtra("KEY_SELECTED_TYPES", types);
					// The bean list travels as a Serializable extra, so ZGClubsBean must be
					// serializable.
					i.putExtra("KEY_CLUBS", currentItem.ironClubs);
					
					// Request code 3: the result carries the chosen type codes, and the set is
					// rebuilt from them.
					startActivityForResult(i, 3);
				}
			});
			
			clubSpecsTitle1.setVisibility(View.GONE);
			clubSpecsTitle2.setVisibility(View.VISIBLE);
			makeModelLayout.setVisibility(View.GONE);
			
			detailLayout.setVisibility(View.GONE);
			shaftFlexLayout.setVisibility(View.VISIBLE);
			// Shaft and flex for the whole set are shown from the head bean; the shaft pickers
			// write the same values to every bean, so the head stands for all of them.
			shaftFlexShaftValue.setText(ShaftProvider.getInstance().getShaftName(ironClub.getShaft1()));
			shaftFlexShaftValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShaftPicker();
				}
			});
			shaftFlexFlexValue.setText(SubShaftProvider.getInstance().getFlexString(ironClub.getShaft1(), ironClub.getShaft2()));
			shaftFlexFlexValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShaftFlexPicker();
				}
			});
			editManuButton.setVisibility(View.VISIBLE);
			editManuButton.setText(registerActivity.getResources().getString(R.string.str13_14));
			editManuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent ironSetIntent = new Intent(registerActivity, SelectEditManuallyClubActivityForEdit.class);
					ironSetIntent.putExtra("KEY_CLUBS", currentItem.ironClubs);
					// Request code 2: the activity returns a full replacement bean list for the
					// set.
					startActivityForResult(ironSetIntent, 2);
				}
			});
			
			nextButton.setVisibility(View.VISIBLE);
			// Delete is offered only when more than one entry exists, matching the check in the
			// delete dialog that keeps at least one club.
			if (RegisterActivity.clubs.size()>1) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		} else {
			// single club
			ZGClubsBean club = currentItem.club;
			int type1 = club.getType1();
			int type2 = club.getType2();
			// For a single club, the display name is built from the type1/type2 pair.
			String typeName = ClubSubTypeManager.getInstance().getSubTypeDisplayName(type1, type2);
			
			clubTypeName.setText(typeName);
			
			clubSpecsTitle1.setVisibility(View.VISIBLE);
			clubSpecsTitle2.setVisibility(View.GONE);
			makeModelLayout.setVisibility(View.VISIBLE);
			makeModelClubLayout.setVisibility(View.GONE);
			
			makeValue.setText(ClubMakeProvider.getInstance().getMakeName(club.getMaker_id()));
			modelValue.setText(ClubModelProvider.getInstance().getModelName(club.getMaker_id(), club.getModel_id()));
			detailLayout.setVisibility(View.VISIBLE);
			shaftFlexLayout.setVisibility(View.GONE);
			// face_angle holds a key into FaceAngleProvider's map for the club's type rather than
			// an angle, and the label is looked up from that key.
			loftValue.setText(FaceAngleProvider.getInstance().getFaceAngleText(club.getType1(), club.getType2(), String.valueOf(club.getFace_angle())));
			loftValue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showFaceAnglePicker();
				}
			});
			lengthValue.setText(ClubModelManager.getInstance().formatLength(club.getLength()));
			lengthValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLengthPicker();
				}
			});
			detailShaftValue.setText(ShaftProvider.getInstance().getShaftName(club.getShaft1()));
			detailShaftValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShaftPicker();
				}
			});
			detailFlexValue.setText(SubShaftProvider.getInstance().getFlexString(club.getShaft1(), club.getShaft2()));
			detailFlexValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShaftFlexPicker();
				}
			});
			editManuButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			
			if (RegisterActivity.clubs.size()>1) {
				deleteButton.setVisibility(View.VISIBLE);
				// The delete button's text is set only in the single-club branch.
				deleteButton.setText(R.string.str1_8);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		}
	}
	
	

	/**
	 * Gallery taps do nothing; only selection changes move the cursor.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		
	}

	/**
	 * Gallery positions match list indices because the adapter is built from clubImageIds, which
	 * parallels RegisterActivity.clubs.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		currentIndex = position;
		refreshClubViews();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
	
	/**
	 * Only switches to the goals step; the clubs are saved by onPause when this fragment leaves
	 * the screen.
	 */
	protected void onNextClicked() {
		registerActivity.showGoalsFragment();
	}

	/**
	 * Returns a transparent image view that fills its parent and scales its picture to fit inside
	 * it.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(registerActivity);
		i.setBackgroundColor(0x00000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	/**
	 * Request codes: 0 comes from the club-type selector, 2 from the manual set editor, and 3 from
	 * the set composition screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 2:
			if (resultCode==android.app.Activity.RESULT_OK) {
				if (data != null) {
					// The returned list replaces the set's beans outright. A missing result intent
					// leaves the set unchanged.
					ArrayList clubs = (ArrayList) data.getSerializableExtra("KEY_CLUBS");
					currentItem.ironClubs = clubs;
					refreshClubViews();
				}
			}
			break;
		case 3:
			if (resultCode==android.app.Activity.RESULT_OK) {
				// The returned array uses the same type1 * 100 + type2 codes that were sent.
				int[] newTypes = data.getIntArrayExtra("KEY_RETURN_SELECTED_TYPES");
				for (int i : newTypes) {
					LogUtil.logInfo(TAG, "return types="+i);
				}
				// Maker and model are read from the old head before the list is cleared, because
				// the rebuilt beans need them.
				ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
				int makerId = head.getMaker_id();
				int modelId = head.getModel_id();
				currentItem.ironClubs.clear();
				
				// A sub-type is kept only if its code was returned and the catalog has a model
				// entry for it. The new beans take that model's default loft, length, shaft and
				// flex, so earlier per-club edits to those values are discarded.
				for (int ironType : (Set<Integer>)type4Map.keySet()) {
					if (containsType(newTypes, typeGroupFour, ironType)) {
						com.dd.plist.NSDictionary g = ClubModelManager.getInstance().findModel(typeGroupFour, ironType, makerId, modelId);
						if (g != null) {
							ZGClubsBean item = new ZGClubsBean();
							item.setUser_id(RegisterActivity.currentUser.get__id());
							item.setType1(typeGroupFour); 
							item.setType2(ironType); 
							// Any positive set_id makes onViewCreated group the bean into the set
							// when the clubs are reloaded.
							item.setSet_id(1);
							item.setMaker_id(makerId);
							item.setModel_id(modelId);
							item.setFace_angle(ClubModelManager.getInstance().getLoft(typeGroupFour, ironType, makerId, modelId));
							item.setLength(ClubModelManager.getInstance().getLength(typeGroupFour, ironType, makerId, modelId));
							item.setShaft1(ClubModelManager.getInstance().getShaft(typeGroupFour, ironType, makerId, modelId));
							item.setShaft2(ClubModelManager.getInstance().getFlex(typeGroupFour, ironType, makerId, modelId));
							
							currentItem.ironClubs.add(item);
						}
					}
				}
				
				for (int wedgeType : (Set<Integer>)type5Map.keySet()) {
					if (containsType(newTypes, typeGroupFive, wedgeType)) {
						com.dd.plist.NSDictionary g = ClubModelManager.getInstance().findModel(typeGroupFive, wedgeType, makerId, modelId);
						if (g != null) {
							ZGClubsBean item = new ZGClubsBean();
							item.setUser_id(RegisterActivity.currentUser.get__id());
							item.setType1(typeGroupFive); 
							item.setType2(wedgeType); 
							item.setSet_id(1);
							item.setMaker_id(makerId);
							item.setModel_id(modelId);
							item.setFace_angle(ClubModelManager.getInstance().getLoft(typeGroupFive, wedgeType, makerId, modelId));
							item.setLength(ClubModelManager.getInstance().getLength(typeGroupFive, wedgeType, makerId, modelId));
							item.setShaft1(ClubModelManager.getInstance().getShaft(typeGroupFive, wedgeType, makerId, modelId));
							item.setShaft2(ClubModelManager.getInstance().getFlex(typeGroupFive, wedgeType, makerId, modelId));
							
							currentItem.ironClubs.add(item);
						}
					}
				}
				
				// The hash map key order is not meaningful, so the rebuilt list is sorted to
				// restore a stable order.
				Collections.sort(currentItem.ironClubs);
				refreshClubViews();
			}
			break;
			
		// Request code 0 only redraws. Android delivers the result before onResume, so the image
		// list and adapter are rebuilt right afterwards.
		case 0:
			if (resultCode==android.app.Activity.RESULT_OK) {
				refreshClubViews();
			}
			break;
		
		}
		
	}
	
	// selected types are encoded as type1 * 100 + type2
	private boolean containsType(int[] values, int type1, int type2) {
		// Linear scan for the encoded code; with type1 5 and type2 3 it looks for 503.
		int newVal = type1*100+type2;
		for (int v : values) {
			if (newVal==v) {
				return true;
			}
		}
		
		
		return false;
	}

	/**
	 * The action asks the selector to include the iron-set choice, and it is set only while no set
	 * entry exists. The result comes back under request code 0.
	 */
	public void openClubTypeSelector() {
		Intent i = new Intent(getActivity(), SelectClubType1Activity.class);
		if (!hasIronSet()) {
			i.setAction("ACTION_LIST_WITH_IRON");
		}
		startActivityForResult(i, 0);
	}
	
	/**
	 * Lets the user choose another model for the current single club. On confirm, the model's
	 * catalog defaults are copied into the club, and the labels and gallery image are updated.
	 */
	protected void showModelPicker() {
		int selIdx = 0;
		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}
		
		final WheelView wheel = new WheelView(registerActivity);
		// The maker's models for this club type are the entries of the "Model_Type" array, and
		// each entry's "Model_ID" is parsed from text.
		com.dd.plist.NSArray models = (com.dd.plist.NSArray) ClubModelManager.getInstance().findModelByMake(selectedClub.getType1(), 
				selectedClub.getType2(), 
				selectedClub.getMaker_id()).get((Object)"Model_Type");
		final Integer[] mIds = new Integer[models.getArray().length];
		String[] mNames = new String[models.getArray().length];
		for (int i = 0 ; i < models.getArray().length ; i++) {
			com.dd.plist.NSDictionary m = (com.dd.plist.NSDictionary) models.getArray()[i];
			mIds[i] = Integer.parseInt(m.get((Object)"Model_ID").toString());
		}
		
		// After sorting, a wheel position maps straight back to a model id through mIds[item], and
		// names are generated in the same order.
		Arrays.sort(mIds);
		for (int i = 0 ; i < mIds.length ; i++) {
			mNames[i] = ClubModelProvider.getInstance().getModelName(selectedClub.getMaker_id(), mIds[i]);
			// selIdx becomes the wheel position of the club's current model; if that model is not
			// in the list, the wheel starts at the first entry.
			if (mIds[i] == selectedClub.getModel_id()) {
				selIdx = i;
			}
		}
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, mNames));
		int current = selectedClub.getModel_id();
		if (current < mIds[0]) {
			current = mIds[selIdx];
		} else if (mIds.length > 0 && current > mIds.length - 1){
			current = mIds.length - 1;
		}
		wheel.setCurrentItem(selIdx);
		
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int item = wheel.getCurrentItem();
				selectedClub.setModel_id(mIds[item]);
				modelValue.setText(ClubModelProvider.getInstance().getModelName(
						selectedClub.getMaker_id(), selectedClub.getModel_id()));
				
				com.dd.plist.NSDictionary g = ClubModelManager.getInstance().findModel(selectedClub.getType1(), 
						selectedClub.getType2(), 
						selectedClub.getMaker_id(), 
						selectedClub.getModel_id());
				// Picking a model overwrites length, loft, shaft and flex with the catalog values.
				// Length is parsed as a double and the other three as ints.
				double length = Double.parseDouble(g.get((Object)"Length").toString());
				int loft = Integer.parseInt(g.get((Object)"Loft").toString());
				int shaft = Integer.parseInt(g.get((Object)"Shaft").toString());
				int flex = Integer.parseInt(g.get((Object)"Flex").toString());
				
				selectedClub.setLength(length);
				selectedClub.setFace_angle(loft);
				selectedClub.setShaft1(shaft);
				selectedClub.setShaft2(flex);
				
				detailShaftValue.setText(ShaftProvider.getInstance().getShaftName(selectedClub.getShaft1()));
				detailFlexValue.setText(SubShaftProvider.getInstance().getFlexString(selectedClub.getShaft1(), selectedClub.getShaft2()));
				lengthValue.setText(ClubModelManager.getInstance().formatLength(selectedClub.getLength()));
				loftValue.setText(FaceAngleProvider.getInstance().getFaceAngleText(selectedClub.getType1(), selectedClub.getType2(), String.valueOf(selectedClub.getFace_angle())));
				
				int imageId = ClubModelManager.getInstance().getImageResId(selectedClub.getType1(), selectedClub.getType2(), 
						selectedClub.getMaker_id(), 
						selectedClub.getModel_id(), "640_418");
				// Replacing this slot and notifying the adapter makes the gallery show the new
				// model's picture at the current position.
				clubImageIds.set(currentIndex, imageId);
				clubGalleryAdapter.notifyDataSetChanged();
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Lets the user choose another maker for the current single club. Only makers with at least
	 * one model for the club's type1/type2 are listed.
	 */
	protected void showMakerPicker() {
		int selIdx = 0;
		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}
		
		final WheelView wheel = new WheelView(registerActivity);
		com.dd.plist.NSDictionary allMakers = ClubMakeProvider.getInstance().getPlist();
		Integer[] mIds = new Integer[allMakers.size()];
		String[] temp = new String[allMakers.size()];
		// Maker ids are the plist's keys parsed as ints and sorted numerically, so keys "10" and
		// "2" are listed as 2 then 10.
		allMakers.keySet().toArray(temp);
		for (int i = 0 ; i < allMakers.size() ; i++) {
			mIds[i] = Integer.parseInt(temp[i]);
		}
		
		Arrays.sort(mIds);
		final List<Integer> filteredIds = new ArrayList<Integer>();
		List<String> filteredNames = new ArrayList<String>();
		for (int i : mIds) {
			if (ClubModelManager.getInstance().findModelByMake(selectedClub.getType1(), selectedClub.getType2(), i) != null) {
				com.dd.plist.NSDictionary m = (com.dd.plist.NSDictionary) allMakers.get((Object)String.valueOf(i));
				filteredIds.add(i);
				filteredNames.add(m.get((Object)"type_name").toString());
			}
		}
		
		String[] mNames = new String[filteredNames.size()];
		filteredNames.toArray(mNames);
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, mNames));
		
		int current = selectedClub.getMaker_id();
		if (current < filteredIds.get(0)) {
			current = filteredIds.get(selIdx);
		} else if (filteredIds.size() > 0 && current > filteredIds.size() - 1){
			current = filteredIds.size() - 1;
		}
		// selIdx is never changed here, so the wheel always opens on the first listed maker.
		wheel.setCurrentItem(selIdx);
		
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int item = wheel.getCurrentItem();
				selectedClub.setMaker_id(filteredIds.get(item));
				makeValue.setText(ClubMakeProvider.getInstance().getMakeName(selectedClub.getMaker_id()));
				
				// A new maker also resets the model to the first entry of that maker's model array
				// in catalog order, and that model's defaults replace the club's length, loft,
				// shaft and flex.
				com.dd.plist.NSArray models = (com.dd.plist.NSArray) ClubModelManager.getInstance().findModelByMake(selectedClub.getType1(), 
						selectedClub.getType2(), 
						selectedClub.getMaker_id()).get((Object)"Model_Type");
				com.dd.plist.NSDictionary firstModel = (com.dd.plist.NSDictionary) models.getArray()[0];
				int firstModelId = Integer.parseInt(firstModel.get((Object)"Model_ID").toString());
				selectedClub.setModel_id(firstModelId);
				modelValue.setText(ClubModelProvider.getInstance().getModelName(
						selectedClub.getMaker_id(), selectedClub.getModel_id()));
				
				double length = Double.parseDouble(firstModel.get((Object)"Length").toString());
				int loft = Integer.parseInt(firstModel.get((Object)"Loft").toString());
				int shaft = Integer.parseInt(firstModel.get((Object)"Shaft").toString());
				int flex = Integer.parseInt(firstModel.get((Object)"Flex").toString());
				
				selectedClub.setLength(length);
				selectedClub.setFace_angle(loft);
				selectedClub.setShaft1(shaft);
				selectedClub.setShaft2(flex);
				
				detailShaftValue.setText(ShaftProvider.getInstance().getShaftName(selectedClub.getShaft1()));
				detailFlexValue.setText(SubShaftProvider.getInstance().getFlexString(selectedClub.getShaft1(), selectedClub.getShaft2()));
				lengthValue.setText(ClubModelManager.getInstance().formatLength(selectedClub.getLength()));
				loftValue.setText(FaceAngleProvider.getInstance().getFaceAngleText(selectedClub.getType1(), selectedClub.getType2(), String.valueOf(selectedClub.getFace_angle())));
				
				int imageId = ClubModelManager.getInstance().getImageResId(selectedClub.getType1(), selectedClub.getType2(), 
						selectedClub.getMaker_id(), 
						selectedClub.getModel_id(), "640_418");
				clubImageIds.set(currentIndex, imageId);
				clubGalleryAdapter.notifyDataSetChanged();
				
				clubGallery.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Lets the user choose another model for the iron set. The models listed are those the head's
	 * maker offers for type group four with type2 0, sorted by id.
	 */
	protected void showIronModelPicker() {
		final WheelView wheel = new WheelView(registerActivity);
		
		final ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
		com.dd.plist.NSArray models = (com.dd.plist.NSArray) ClubModelManager.getInstance().findModelByMake(typeGroupFour,
						defaultTypeIndex, 
						head.getMaker_id()).get((Object)"Model_Type");
		final int[] mIds = new int[models.getArray().length];
		String[] mNames = new String[models.getArray().length];
		
		for (int i = 0 ; i < models.getArray().length ; i++) {
			com.dd.plist.NSDictionary m = (com.dd.plist.NSDictionary) models.getArray()[i];
			mIds[i] = Integer.parseInt(m.get((Object)"Model_ID").toString());
		}
		
		Arrays.sort(mIds);
		
		for (int i = 0 ; i < mIds.length ; i++) {
			mNames[i] = ClubModelProvider.getInstance().getModelName(head.getMaker_id(), mIds[i]); 
		}
		
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, mNames));
		int current = head.getModel_id();
		if (current < mIds[0]) {
			current = mIds[0];
		} else if (mIds.length > 0 && current > mIds.length - 1){
			current = mIds.length - 1;
		}
		// The wheel always opens on the first model in the list.
		wheel.setCurrentItem(0);
		
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int item = wheel.getCurrentItem();
				int makerId = head.getMaker_id();
				int selectedModelId = mIds[item];
				
				// Rebuilding replaces every bean in the set with catalog defaults for the chosen
				// model, so shaft, flex and other per-club edits are discarded.
				populateIronSet(makerId, selectedModelId);
				refreshClubViews();
				
				// Set images are looked up by maker and model only, the same way refreshClubImages
				// does for set entries.
				int imageId = ClubModelManager.getInstance().getImageResIdForMake(makerId, 
						selectedModelId, "640_418");
				clubImageIds.set(currentIndex, imageId);
				clubGalleryAdapter.notifyDataSetChanged();
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Lets the user choose another maker for the iron set. Makers are listed only if they have a
	 * model for type1 4 with type2 0, the same pair the model picker uses.
	 */
	protected void showIronMakerPicker() {
		int selIdx = 0;
		ironSetHead = (ZGClubsBean) currentItem.ironClubs.get(0);
		
		final WheelView wheel = new WheelView(registerActivity);
		final List<Integer> filteredIds = new ArrayList<Integer>();
		List<String> filteredNames = new ArrayList<String>();
		
		
		com.dd.plist.NSDictionary allMakers = ClubMakeProvider.getInstance().getPlist();
		Integer[] mIds = new Integer[allMakers.size()];
		String[] temp = new String[allMakers.size()];
		allMakers.keySet().toArray(temp);
		for (int i = 0 ; i < allMakers.size() ; i++) {
			mIds[i] = Integer.parseInt(temp[i]);
		}
		
		Arrays.sort(mIds);
		
		for (int i : mIds) {
			if (ClubModelManager.getInstance().findModelByMake(4, 
					0, i) != null) {
				com.dd.plist.NSDictionary m = (com.dd.plist.NSDictionary) allMakers.get((Object)String.valueOf(i));
				filteredIds.add(i);
				filteredNames.add(m.get((Object)"type_name").toString());
			}
		}
		
		String[] mNames = new String[filteredNames.size()];
		filteredNames.toArray(mNames);
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, mNames));
		
		int current = ironSetHead.getMaker_id();
		if (current < filteredIds.get(0)) {
			current = filteredIds.get(selIdx);
		} else if (filteredIds.size() > 0 && current > filteredIds.size() - 1){
			current = filteredIds.size() - 1;
		}
		wheel.setCurrentItem(selIdx);
		
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int item = wheel.getCurrentItem();
				int selectedMakerId = filteredIds.get(item);
				
				com.dd.plist.NSArray models = (com.dd.plist.NSArray) ClubModelManager.getInstance().findModelByMake(4, 
						0, 
						selectedMakerId).get((Object)"Model_Type");
				// The set is rebuilt from the chosen maker's first model in catalog order.
				com.dd.plist.NSDictionary firstModel = (com.dd.plist.NSDictionary) models.getArray()[0];
				int firstModelId = Integer.parseInt(firstModel.get((Object)"Model_ID").toString());
				
				populateIronSet(selectedMakerId, firstModelId);
				refreshClubViews();
				
				int imageId = ClubModelManager.getInstance().getImageResIdForMake(selectedMakerId, firstModelId, "640_418");
				clubImageIds.set(currentIndex, imageId);
				clubGalleryAdapter.notifyDataSetChanged();
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Replaces the current set's beans with one bean for each group-four or group-five sub-type
	 * that the catalog defines for this maker and model. Each bean is filled with that entry's
	 * loft, length, shaft and flex. If the catalog defines none, the list is left empty.
	 */
	private void populateIronSet(int makerId, int selectedModelId) {
		currentItem.ironClubs.clear();
		
		for (int ironType : (Set<Integer>)type4Map.keySet()) {
			com.dd.plist.NSDictionary g = ClubModelManager.getInstance().findModel(typeGroupFour, ironType, makerId, selectedModelId);
			if (g != null) {
				ZGClubsBean item = new ZGClubsBean();
				item.setUser_id(RegisterActivity.currentUser.get__id());
				item.setType1(typeGroupFour); 
				item.setType2(ironType); 
				item.setSet_id(1);
				item.setMaker_id(makerId);
				item.setModel_id(selectedModelId);
				item.setFace_angle(ClubModelManager.getInstance().getLoft(typeGroupFour, ironType, makerId, selectedModelId));
				item.setLength(ClubModelManager.getInstance().getLength(typeGroupFour, ironType, makerId, selectedModelId));
				item.setShaft1(ClubModelManager.getInstance().getShaft(typeGroupFour, ironType, makerId, selectedModelId));
				item.setShaft2(ClubModelManager.getInstance().getFlex(typeGroupFour, ironType, makerId, selectedModelId));
				
				currentItem.ironClubs.add(item);
			}
		}
		
		for (int wedgeType : (Set<Integer>)type5Map.keySet()) {
			com.dd.plist.NSDictionary g = ClubModelManager.getInstance().findModel(typeGroupFive, wedgeType, makerId, selectedModelId);
			if (g != null) {
				ZGClubsBean item = new ZGClubsBean();
				item.setUser_id(RegisterActivity.currentUser.get__id());
				item.setType1(typeGroupFive); 
				item.setType2(wedgeType); 
				item.setSet_id(1);
				item.setMaker_id(makerId);
				item.setModel_id(selectedModelId);
				item.setFace_angle(ClubModelManager.getInstance().getLoft(typeGroupFive, wedgeType, makerId, selectedModelId));
				item.setLength(ClubModelManager.getInstance().getLength(typeGroupFive, wedgeType, makerId, selectedModelId));
				item.setShaft1(ClubModelManager.getInstance().getShaft(typeGroupFive, wedgeType, makerId, selectedModelId));
				item.setShaft2(ClubModelManager.getInstance().getFlex(typeGroupFive, wedgeType, makerId, selectedModelId));
				
				currentItem.ironClubs.add(item);
			}
		}
		
		// The map iteration order is not meaningful, so sorting gives the set a stable order.
		Collections.sort(currentItem.ironClubs);
	}
	
	/**
	 * Edits the loft of the current single club. The map's string values are angles and its keys
	 * are what face_angle stores; the wheel lists the angles in ascending numeric order.
	 */
	final void showFaceAnglePicker() {
		int selIdx = 0;
		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}
		
		int current;
		
		final WheelView wheel = new WheelView(registerActivity);
		List faceAngleIntList = new ArrayList();
		final HashMap faceAngelMap = FaceAngleProvider.getInstance().getFaceAngleMap(selectedClub.getType1(), selectedClub.getType2());
		final String[] faceAngleNameList = new String[faceAngelMap.size()];
		
		// Values are parsed as doubles so that sorting is numeric; for example "9" comes before
		// "10.5", which a string sort would not give.
		for (String item : (Collection<String>)faceAngelMap.values()) {
			faceAngleIntList.add(Double.parseDouble(item));
		}
		Collections.sort(faceAngleIntList);
		
		for (int i = 0 ; i < faceAngleIntList.size() ; i++) {
			faceAngleNameList[i] = FaceAngleProvider.getInstance().findNameByAngle(faceAngelMap, (Double)faceAngleIntList.get(i));
		}
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, faceAngleNameList));
		current = selectedClub.getFace_angle();
		// The stored key is clamped to 0..size-1 before being used as a lookup key, so a club
		// whose key is 5 with a four-entry map is treated as key 3.
		if (current < 0) {
			current = 0;
		} else if (faceAngleNameList.length > 0 && current > faceAngleNameList.length - 1){
			current = faceAngleNameList.length - 1;
		}
		
		// The wheel moves to the position whose angle equals the one stored under the club's key;
		// with repeated angles, the last match wins.
		for (int i = 0 ; i < faceAngleIntList.size() ; i++) {
			double currentVal = Double.parseDouble((String) faceAngelMap.get(String.valueOf(current)));
			if (currentVal == (Double)faceAngleIntList.get(i)) {
				selIdx = i;
				wheel.setCurrentItem(selIdx);
			}
		}
		
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// What is saved is the map key found for the chosen name, not the angle, which
				// keeps face_angle in the same key form used by getFaceAngleText.
				int itemNo = FaceAngleProvider.getInstance().findAngleKeyByName(faceAngelMap, faceAngleNameList[wheel.getCurrentItem()]);
				
				LogUtil.logInfo(TAG, "which="+which+", value="+faceAngleNameList[wheel.getCurrentItem()]+",index="+itemNo);
				selectedClub.setFace_angle(itemNo);
				loftValue.setText(FaceAngleProvider.getInstance().getFaceAngleText(selectedClub.getType1(), selectedClub.getType2(), String.valueOf(itemNo)));
				
				d.dismiss();
			}
		});
		dialog.show();
		
	}
	
	final void showLengthPicker() {
		int selIdx = 0;
		if (!currentItem.isIronSet) {
			selectedClub = currentItem.club;
		}
		// Unit setting 1 gives one wheel of whole numbers; any other value gives two wheels of
		// inches and quarter inches converted from centimetres.
		if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
			final WheelView wheel = new WheelView(registerActivity);
			wheel.setVisibleItems(5);
			
			// The wheel holds 33 values, 88 through 120, so wheel position = value - 88.
			wheel.setViewAdapter(new WheelNumberAdapter(registerActivity, 88, 120, 
					"%d "+getString(R.string.str1_48)));
			
			double current = selectedClub.getLength();
			// The stored length is rounded half up and clamped to 0..32. For example 100.4 gives
			// (int)100.9 = 100, which is index 12; 130 clamps to 32, which shows 120.
			int index = (int) (current+0.5) - 88;
			if (index < 0) {
				selIdx = 0;
			} else if (index <= 32) {
				selIdx = index;
			} else {
				selIdx = 32;
			}
			wheel.setCurrentItem(selIdx);
			
			final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
			dialog.setView(wheel);
			dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					LogUtil.logInfo("WheelTest", "select index: "+which);
					int item = wheel.getCurrentItem();
					// Converts the position back to a value, so index 12 is stored as 100.
					item += 88;
					selectedClub.setLength(item*1f);
					lengthValue.setText(ClubModelManager.getInstance().formatLength(selectedClub.getLength()));
					d.dismiss();
				}
			});
			dialog.show();
		} else {
			// Both wheels come from a layout; the first lists whole inches and the second lists
			// quarters.
			View v = LayoutInflater.from(registerActivity).inflate(R.layout.bag_settings_select_club_length, null);
			final WheelView wheel1 = (WheelView)v.findViewById(R.id.clubLength1);
			final WheelView wheel2 = (WheelView)v.findViewById(R.id.clubLength2);
			
			// length is kept in cm; the wheels show whole inches from 35 and quarter inches
			float current = (float) (selectedClub.getLength()/2.54);
			int wholeNum = (int) Math.floor(current);
			float remain = current-wholeNum;
			int index1 = wholeNum-35;
			int index2;
			// The inch wheel covers 13 positions, 35 to 47 inches, so 80 cm (about 31.5 inches)
			// clamps to index 0.
			if (index1 < 0) {
				index1 = 0;
			} else if (index1 <= 12) {
				index1 = index1;
			} else {
				index1 = 12;
			}
			
			// A remainder of 0.875 or more is nearer the next whole inch, so it rolls into the
			// next inch with quarter 0, unless the first wheel is at its last position. A
			// remainder from 0.75 up to 0.875 maps to the third quarter.
			if (remain >= 0.875 && index1 < 12) {
				index1++;
				index2 = 0;
			} else if (remain >= 0.75) {
				index2 = 3;
			} else {
				index2 = 0;
				// Below 0.75 the nearest quarter is always within 0.125, and ties go to the lower
				// quarter because the loop stops at the first match. For example 0.37 is 0.12 from
				// 0.25, giving index2 1, while 0.125 gives 0.
				for (int i =0 ; i < 4 ; i++) {
					if (Math.abs(remain-(i*1f/4)) <= 0.125f) {
						index2 = i;
						break;
					}
				}
			}
			
			// The inch labels come from the static data provider, and the quarter labels are
			// fetched for the inch position chosen here.
			List<String> mNames = clubDataProvider.getClubNames();
			String[] mNameArray = new String[mNames.size()];
			mNames.toArray(mNameArray);
			wheel1.setViewAdapter(new StringWheelAdapter(registerActivity, mNameArray));
			wheel1.setCurrentItem(index1);
			List<String> types = clubDataProvider.getClubTypes(index1);
			String[] typeArray = new String[types.size()];
			types.toArray(typeArray);
			wheel2.setViewAdapter(new StringWheelAdapter(registerActivity, typeArray));
			wheel2.setCurrentItem(index2);
			
			final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
			dialog.setView(v);
			dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					int item1 = wheel1.getCurrentItem();
					int item2 = wheel2.getCurrentItem();
					// Converts back to centimetres: positions 4 and 1 give (4 + 35 + 0.25) * 2.54
					// = 99.695 cm.
					float cm = (item1+35+item2/4f)*2.54f;
					selectedClub.setLength(cm);
					LogUtil.logInfo(TAG, "club length:"+selectedClub.getLength());
					lengthValue.setText(ClubModelManager.getInstance().formatLength(selectedClub.getLength()));
					d.dismiss();
				}
			});
			dialog.show();
			
		}
		
	}
	
	/**
	 * Chooses the shaft for the current club or for every bean of a set. The existing flex value
	 * is kept and its label is recomputed against the new shaft.
	 */
	final void showShaftPicker() {
		int selIdx;
		
		final WheelView wheel = new WheelView(registerActivity);
		List<String> allShafts = ShaftProvider.getInstance().getShaftNames();
		String[] mNameArray = new String[allShafts.size()];
		allShafts.toArray(mNameArray);
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, mNameArray));
		int current;
		if (currentItem.isIronSet) {
			ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
			current = head.getShaft1();
		} else {
			current = currentItem.club.getShaft1();
		}
		
		
		// The stored shaft index is clamped to the wheel range: negatives go to 0 and values past
		// the end go to the last name.
		if (current < 0) {
			selIdx = 0;
		} else if (mNameArray.length > 0 && current > mNameArray.length -1) {
			selIdx = mNameArray.length-1;
		} else {
			selIdx = current;
		}
		wheel.setCurrentItem(selIdx);
		
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				int shaft1 = wheel.getCurrentItem();
				
				// Each bean in a set gets the same shaft, which keeps the head bean valid as the
				// source for the set's labels.
				if (currentItem.isIronSet) {
					for (ZGClubsBean item : (ArrayList<ZGClubsBean>) currentItem.ironClubs) {
						item.setShaft1(shaft1);
					}
					ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
					int shaft2 = head.getShaft2();
					
					shaftFlexShaftValue.setText(ShaftProvider.getInstance().getShaftName(shaft1));
					shaftFlexFlexValue.setText(SubShaftProvider.getInstance().getFlexString(shaft1, shaft2));
				} else {
					currentItem.club.setShaft1(shaft1);
					int shaft2 = currentItem.club.getShaft2();
					detailShaftValue.setText(ShaftProvider.getInstance().getShaftName(shaft1));
					detailFlexValue.setText(SubShaftProvider.getInstance().getFlexString(shaft1, shaft2));
				}
				
				d.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Chooses the flex; the available flexes depend on the current shaft, which is clamped to the
	 * shaft list before its flex list is fetched.
	 */
	final void showShaftFlexPicker() {
		int selIdx = 0;
		
		final WheelView wheel = new WheelView(registerActivity);
		List<String> allShafts = ShaftProvider.getInstance().getShaftNames();
		String[] mNameArray = new String[allShafts.size()];
		allShafts.toArray(mNameArray);
		
		int selectedCategory = 0;
		if (currentItem.isIronSet) {
			ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
			selectedCategory = head.getShaft1();
		} else {
			selectedCategory = currentItem.club.getShaft1();
		}
		
		if (selectedCategory < 0) {
			selectedCategory = 0;
		} else if (mNameArray.length > 0 && selectedCategory > mNameArray.length -1) {
			selectedCategory = mNameArray.length-1;
		}
		
		List<String> allFlexes = SubShaftProvider.getInstance().getFlexStrings(selectedCategory);
		String[] flexNameArray = new String[allFlexes.size()];
		allFlexes.toArray(flexNameArray);
		wheel.setViewAdapter(new StringWheelAdapter(registerActivity, flexNameArray));
		int current;
		if (currentItem.isIronSet) {
			ZGClubsBean head = (ZGClubsBean) currentItem.ironClubs.get(0);
			current = head.getShaft2();
		} else {
			current = currentItem.club.getShaft2();
		}
		// The stored flex index is clamped to the flex list, so a flex of 6 with four flexes opens
		// on position 3.
		if (current < 0) {
			selIdx = 0;
		} else if (flexNameArray.length > 0 && current > flexNameArray.length -1) {
			selIdx = flexNameArray.length-1;
		} else {
			selIdx = current;
		}
		wheel.setCurrentItem(selIdx);
		
		// The clamped shaft is captured for the confirm handler, which uses it only to build the
		// flex label and leaves the stored shaft unchanged.
		final int shaft1 = selectedCategory;
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		dialog.setView(wheel);
		dialog.setButton(android.app.Dialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				int shaft2 = wheel.getCurrentItem();
				if (currentItem.isIronSet) {
					// Each bean in a set gets the same flex, as the shaft picker does with shafts.
					for (ZGClubsBean item : (ArrayList<ZGClubsBean>) currentItem.ironClubs) {
						item.setShaft2(shaft2);
					}
					shaftFlexFlexValue.setText(SubShaftProvider.getInstance().getFlexString(shaft1, shaft2));
				} else {
					currentItem.club.setShaft2(shaft2);
					detailFlexValue.setText(SubShaftProvider.getInstance().getFlexString(shaft1, shaft2));
				}
				d.dismiss();
			}
		});
		dialog.show();
	}
	
	


	/**
	 * Rebuilds the gallery's image list so that position i shows entry i. Sets are looked up by
	 * the head's maker and model, and single clubs by type, maker and model.
	 */
	public void refreshClubImages(){
		clubImageIds.clear();
		
		for(int i=0; i< RegisterActivity.clubs.size(); i++){
			ClubInfoItem item = (ClubInfoItem) RegisterActivity.clubs.get(i);
			if(item.isIronSet){
				ZGClubsBean tmpItem = (ZGClubsBean) item.ironClubs.get(0);
				int makeId = tmpItem.getMaker_id();
				int modelId = tmpItem.getModel_id();
				
				int imageId = ClubModelManager.getInstance().getImageResIdForMake(makeId, modelId, "640_418");
				clubImageIds.add(imageId);
			}
			else{
				ZGClubsBean club = item.club;
				int makeId = club.getMaker_id();
				int modelId = club.getModel_id();
				int type1 = club.getType1();
				int type2 = club.getType2();
				int imageId = ClubModelManager.getInstance().getImageResId(type1, type2, makeId, 
						modelId, "640_418");
				clubImageIds.add(imageId);
			}
			
		}
	}
	
	/**
	 * Confirms deleting the entry on screen, using a custom prompt layout that fills the screen
	 * width.
	 */
	public void showDeleteDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
		View view = LayoutInflater.from(registerActivity).inflate(R.layout.prompt_dialog_01, null);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
		
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(getString(R.string.str21_8));
		
		Button cancelBtn = (Button) view.findViewById(R.id.cancle);
		cancelBtn.setText(getString(R.string.str1_2));
		
		Button doneBtn = (Button) view.findViewById(R.id.done);
		doneBtn.setText(getString(R.string.str1_8));
		
		tv = (TextView) view.findViewById(R.id.textView2);
		tv.setText(getString(R.string.str16_12));
		
		Window window = dialog.getWindow();
		
		// The custom view is set after show; AlertDialog builds its own content during show, and
		// that content would otherwise replace this view.
		dialog.show();
		dialog.setContentView(view);
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deleting the last position moves the cursor back one; any other position keeps
				// the cursor, and the next entry slides into it. For example, with three entries
				// at index 2, the cursor becomes 1; at index 0, it stays 0.
				if (RegisterActivity.clubs.size()>1) {
					int deletedIndex = currentIndex;
					if (currentIndex == RegisterActivity.clubs.size()-1) {
						currentIndex = currentIndex-1;
					}
					RegisterActivity.clubs.remove(deletedIndex);
					// Removing the same index from the image list keeps it in step with the club
					// list and the gallery.
					clubImageIds.remove(deletedIndex);
					currentItem = (ClubInfoItem) RegisterActivity.clubs.get(currentIndex);
					if (currentItem.isIronSet) {
						selectedClub = null;
						selectedIronClubs = currentItem.ironClubs;
					} else {
						selectedClub = currentItem.club;
						selectedIronClubs = null;
					}
					refreshClubViews();
					clubGalleryAdapter.notifyDataSetChanged();
				} else {
					// The last remaining club cannot be deleted; the delete button is also hidden
					// in that case.
					Toast.makeText(registerActivity, "Can't delete the last club!", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Window attributes are set after show so that the dialog is the full screen width and
		// centred.
		WindowManager.LayoutParams params = window.getAttributes() ;
		params.width = ScreenUtil.getInstance().getWidth(registerActivity);
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
	}
}
