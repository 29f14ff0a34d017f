/*
 * Screen for adding a new club or manually editing one supplied by the caller, with the record
 * kept in club throughout. onCreate picks the mode from the intent action and creates or receives
 * club. isAppInBackground then binds the views, builds the maker and model lists from plist data,
 * and shows either the club's stored values or the chosen model's defaults. Each attribute view
 * opens a wheel dialog through one of the show…Picker methods, whose positive-button listener
 * class writes the choice into club and refreshes that view. In add mode the save button appends
 * club to the shared session list; in edit mode onBackPressed returns club and its index to the
 * caller.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.util.ClubMakeProvider;
import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.ClubModelProvider;
import com.ixbetia.golfsense.util.ClubStaticDataProvider;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.FaceAngleProvider;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ShaftProvider;
import com.ixbetia.golfsense.util.SubShaftProvider;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelNumberAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AddClubInfoActivityForEditManu extends BaseActivity {

   /**
    * Log tag, also used by the loft and imperial length listener classes.
    */
   static String TAG = AddClubInfoActivityForEditManu.class.getSimpleName();
   public static String KEY_SELECT_CLUB_RETURN_NAME = "KEY_SELECT_CLUB_RETURN";
   public static String KEY_SELECT_IRONSET_RESULT_NAME = "KEY_SELECT_IRONSET_RESULT";
   /**
    * Intent extras read in onCreate for the club's two type codes; each defaults to 0 when absent
    * and is applied only in add mode.
    */
   public static String  KEY_CLUB_TYPE_1_NAME = "KEY_CLUB_TYPE_1";
   public static String  KEY_CLUB_TYPE_2_NAME = "KEY_CLUB_TYPE_2";
   /**
    * Extra read in onCreate with default -1 and sent back unchanged by onBackPressed in edit mode.
    */
   public static String KEY_REAL_INDEX_NAME  = "KEY_REAL_INDEX";
   /**
    * Extra used in both directions: onCreate reads a serialized ZGClubsBean under it in edit mode,
    * and onBackPressed returns the edited club under the same key.
    */
   public static String KEY_CLUB_NAME = "KEY_CLUB";

   private TextView addClubTitleView;
   private TextView clubDetailsTitleView;
   private TextView makeTv;
   private TextView modelTv;
   private TextView clubSpecsTitleView;
   private TextView loftTv01;
   private TextView lengthTv01;
   private TextView shaftTv01;
   private TextView flexTv01;
   private TextView saveButton;


   /**
    * The views declared without private are written by the listener classes through their activity
    * field after each wheel choice.
    */
   ImageView clubImage;
   private TextView clubTypeNameView;
   private LinearLayout makeAndModelLayout;
   TextView makeView;
   TextView modelView;
   private LinearLayout clubAttrsLayout;
   TextView loftView;
   TextView lengthView;
   TextView shaftView;
   TextView flexView;
   /**
    * Set only in onCreate, when the intent action is ACTION_EDIT_MANUALLY; it hides the save
    * button, blocks the make and model pickers and makes onBackPressed return the club.
    */
   boolean isEditMode = false;
   /**
    * The club being built or edited; every picker listener writes its choice into this object, and
    * it is what gets saved or returned.
    */
   ZGClubsBean club;
   /**
    * Index supplied by the caller, -1 if absent; this class only stores it and hands it back.
    */
   private int realIndex;

   /**
    * Source of the row labels for the two wheels in the imperial length dialog.
    */
   private ClubStaticDataProvider clubInfoManager;

   private ArrayList clubList = new ArrayList();
   private ArrayList clubNames = new ArrayList();
   /**
    * Model IDs for the club's current maker, sorted ascending; rebuilt by isAppInBackground and
    * showModelPicker, and indexed by wheel row in AddClubInfoActivityForEditManu$5.
    */
   Integer modelIds[];
   /**
    * Row labels for the model wheel, built in plist order alongside modelIds.
    */
   String modelNames[];
   /**
    * Parallel lists: entry i of makerIds and of makerNames describe the same maker, and only
    * makers with a model for the club's type pair are added.
    */
   final List makerIds = new ArrayList();
   List makerNames = new ArrayList();

   private DatabaseManager databaseManager;

   public AddClubInfoActivityForEditManu()
   {
      super();

      databaseManager = DatabaseManager.getInstance();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_add_club);

      Intent intent = getIntent();

      int iType1 = intent.getIntExtra(KEY_CLUB_TYPE_1_NAME, 0);
      int iType2 = intent.getIntExtra(KEY_CLUB_TYPE_2_NAME, 0);
      realIndex = intent.getIntExtra(KEY_REAL_INDEX_NAME, -1);

      LogUtil.logInfo(TAG,"oncreate type1=" + iType1 + " type2=" + iType2 + " realindex=" + realIndex );

      String action = intent.getAction();

      if (action != null) {
         if("ACTION_EDIT_MANUALLY".equals(action))
         {
            isEditMode = true;
            // Edit mode expects the club extra; without it club is null and the log line below
            // throws NullPointerException.
            club = (ZGClubsBean)intent.getSerializableExtra(KEY_CLUB_NAME);

            LogUtil.logInfo(TAG, "oncreate get club type1=" + club.getType1() + " type2=" + club.getType2() + " realindex=" + realIndex);
         }
      }
      // Add mode starts an empty club owned by the selected user and typed from the extras; maker,
      // model and attributes are filled later in isAppInBackground.
      if (!isEditMode) {
         club = new ZGClubsBean();
         club.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
         club.setType1(iType1);
         club.setType2(iType2);
      }

      clubInfoManager = ClubStaticDataProvider.getInstance();

      // Has to run after club is set, because it reads club's types, maker and model to fill the
      // views.
      isAppInBackground();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }



   /**
    * Binds and styles the views, attaches the click listeners, builds the maker and model lists,
    * and fills every attribute view from either the club or the model defaults.
    */
   public void isAppInBackground() {

      addClubTitleView = (TextView)findViewById(R.id.add_club_title);
      clubDetailsTitleView = (TextView)findViewById(R.id.club_details_title);
      makeTv = (TextView)findViewById(R.id.add_club_make_tv);
      modelTv = (TextView)findViewById(R.id.add_club_model_tv);
      clubSpecsTitleView = (TextView)findViewById(R.id.club_specs_title);
      loftTv01 = (TextView)findViewById(R.id.add_club_loft_tv_01);
      lengthTv01 = (TextView)findViewById(R.id.add_club_length_tv_01);
      shaftTv01 = (TextView)findViewById(R.id.add_club_shaft_tv_01);
      flexTv01 = (TextView)findViewById(R.id.add_club_flex_tv_01);

      addClubTitleView.setTypeface(FontManager.getInstance().getAvenirBook());
      clubDetailsTitleView.setTypeface(FontManager.getInstance().getForzaBlackItalic());
      makeTv.setTypeface(FontManager.getInstance().getAvenirBook());
      modelTv.setTypeface(FontManager.getInstance().getAvenirBook());
      clubSpecsTitleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
      loftTv01.setTypeface(FontManager.getInstance().getAvenirBook());
      lengthTv01.setTypeface(FontManager.getInstance().getAvenirBook());
      shaftTv01.setTypeface(FontManager.getInstance().getAvenirBook());
      flexTv01.setTypeface(FontManager.getInstance().getAvenirBook());

      saveButton = (TextView)findViewById(R.id.add_club_save);
      saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

      // With save hidden in edit mode, the edited club can only go back to the caller through the
      // back key handled in onBackPressed.
      if (isEditMode){
         saveButton.setVisibility(View.GONE);
      }else {
         saveButton.setOnClickListener(new AddClubInfoActivityForEditManu$1(this));
      }

      clubImage = (ImageView)findViewById(R.id.add_club_image);

      clubTypeNameView = (TextView)findViewById(R.id.add_club_type_name);
      clubTypeNameView.setTypeface(FontManager.getInstance().getForzaBlackItalic());
      makeAndModelLayout = (LinearLayout)findViewById(R.id.make_and_model);
      makeView = (TextView)findViewById(R.id.add_club_make);
      makeView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
      // The make and model listeners open their dialogs only in add mode; the loft, flex, shaft
      // and length listeners always do.
      makeView.setOnClickListener(new AddClubInfoActivityForEditManu$7(this));
      modelView = (TextView)findViewById(R.id.add_club_model);
      modelView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
      modelView.setOnClickListener(new AddClubInfoActivityForEditManu$8(this));

      clubAttrsLayout = (LinearLayout)findViewById(R.id.club_attrs);
      loftView = (TextView)findViewById(R.id.add_club_loft_tv);
      loftView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
      loftView.setOnClickListener(new AddClubInfoActivityForEditManu$9(this));
      flexView = (TextView)findViewById(R.id.add_club_flex_tv);
      flexView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
      flexView.setOnClickListener(new AddClubInfoActivityForEditManu$10(this));
      shaftView = (TextView)findViewById(R.id.add_club_shaft_tv);
      shaftView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
      shaftView.setOnClickListener(new AddClubInfoActivityForEditManu$11(this));
      lengthView = (TextView)findViewById(R.id.add_club_length_tv);
      lengthView.setTypeface(FontManager.getInstance().getAvenirBookOblique());
      lengthView.setOnClickListener(new AddClubInfoActivityForEditManu$12(this));


      // Make maker list map
      com.dd.plist.NSDictionary plist = ClubMakeProvider.getInstance().getPlist();
      Integer intKeys[] = new Integer[plist.size()];
      String keys[] = new String[plist.size()];
      plist.keySet().toArray(keys);
      for (int i = 0; i < plist.size(); i++) {
         intKeys[i] = Integer.parseInt(keys[i]);
      }
      Arrays.sort(intKeys);

      // Only makers with a model entry for this type pair are offered, so findModelByMake returns
      // non-null for every maker in makerIds.
      for (int i : intKeys) {
         if (ClubModelManager.getInstance().findModelByMake(club.getType1(), club.getType2(), i) != null) {
            com.dd.plist.NSDictionary make = (com.dd.plist.NSDictionary) plist.get((Object) String.valueOf(i));
            makerIds.add(i);
            makerNames.add(make.get((Object) "type_name").toString());
         }
      }
      // Add mode defaults to the smallest listed maker ID; if no maker qualified, makerIds is
      // empty and get(0) throws.
      if (!isEditMode) {
         club.setMaker_id((Integer)makerIds.get(0));
      }
      makeView.setText(ClubMakeProvider.getInstance().getMakeName(club.getMaker_id()));

      // model list
      com.dd.plist.NSDictionary rootModel = ClubModelManager.getInstance().findModelByMake(club.getType1(), club.getType2(),club.getMaker_id());
      com.dd.plist.NSArray modelTypes = (com.dd.plist.NSArray) rootModel.get((Object) "Model_Type");
      modelIds = new Integer[modelTypes.getArray().length];
      modelNames = new String[modelTypes.getArray().length];
      for (int i = 0; i < modelTypes.getArray().length; i++) {
         com.dd.plist.NSDictionary modelItem = (com.dd.plist.NSDictionary) modelTypes.getArray()[i];
         modelIds[i] = Integer.parseInt(modelItem.get((Object) "Model_ID").toString());
         modelNames[i] = ClubModelProvider.getInstance().getModelName(club.getMaker_id(), modelIds[i]);
      }
      Arrays.sort(modelIds);
      // Add mode starts with the smallest model ID and set id 0.
      if (!isEditMode) {
         club.setModel_id(modelIds[0]);

         club.setSet_id(0);
      }

      modelView.setText(ClubModelProvider.getInstance().getModelName(club.getMaker_id(), club.getModel_id()));
      clubTypeNameView.setText(ClubSubTypeManager.getInstance().getSubTypeName2(club.getType1(), club.getType2()));

      // The model defaults are parsed in both modes, so the model entry must exist and its Length,
      // Loft, Shaft and Flex values must parse as numbers.
      com.dd.plist.NSDictionary model = ClubModelManager.getInstance().findModel(club.getType1(), club.getType2(), club.getMaker_id(), club.getModel_id());
      double length = Double.parseDouble(model.get((Object) "Length").toString());
      int loft = Integer.parseInt(model.get((Object) "Loft").toString());
      int shaft = Integer.parseInt(model.get((Object) "Shaft").toString());
      int flex = Integer.parseInt(model.get((Object) "Flex").toString());
      // Edit mode shows the club's stored values; add mode first copies the model defaults into
      // club and then shows the model's own texts.
      if (isEditMode) {
         String shaftName = ShaftProvider.getInstance().getShaftName(club.getShaft1());
         shaftView.setText(shaftName);
         flexView.setText(SubShaftProvider.getInstance().getFlexString(club.getShaft1(), club.getShaft2()));
         lengthView.setText(ClubModelManager.getInstance().formatLength(club.getLength()));

         loftView.setText(FaceAngleProvider.getInstance().getFaceAngleText(club.getType1(), club.getType2(), String.valueOf(club.getFace_angle())));
      } else {
         club.setLength(length);
         club.setFace_angle(loft);
         club.setShaft1(shaft);
         club.setShaft2(flex);
         shaftView.setText(ClubModelManager.getInstance().getShaftText(club.getType1(), club.getType2(), club.getMaker_id(), club.getModel_id()));
         flexView.setText(ClubModelManager.getInstance().getFlexText(club.getType1(), club.getType2(), club.getMaker_id(), club.getModel_id(), shaft));
         lengthView.setText(ClubModelManager.getInstance().formatLength(length));
         loftView.setText(ClubModelManager.getInstance().getLoftText(club.getType1(), club.getType2(), club.getMaker_id(), club.getModel_id()));
      }
      // In both modes the image comes from the model entry.
      clubImage.setImageResource(ClubModelManager.getInstance().getImageResId(club.getType1(), club.getType2(), club.getMaker_id(), club.getModel_id(), "640_418"));
   }

   /**
    * Builds a loft wheel listing the face angles for the club's types in ascending order, and
    * preselects the row for the club's stored key.
    */
   final void showLoftPicker() {
      WheelView loftWheel = new WheelView(this);
      List values = new ArrayList();
      final HashMap map = FaceAngleProvider.getInstance().getFaceAngleMap(club.getType1(), club.getType2());
      final String[] valueNames = new String[map.size()];
      // Map values are angle strings; they are parsed and sorted so rows run from the smallest
      // angle, and valueNames[i] names the i-th smallest angle.
      for (String s : (Collection<String>)map.values()) {
         values.add(Double.parseDouble(s));
      }
      Collections.sort(values);

      for (int i = 0; i < values.size(); i++) {
         valueNames[i] = FaceAngleProvider.getInstance().findNameByAngle(map, (Double) values.get(i));
      }

      loftWheel.setViewAdapter(new StringWheelAdapter(this, valueNames));

      // face_angle holds a map key, clamped here to 0..n-1 (e.g. 12 with 10 angles becomes 9)
      // before its angle is looked up.
      int loft = club.getFace_angle();
      if (loft < 0) {loft = 0;}
      else if ((valueNames.length > 0) && (loft > (valueNames.length - 1))) { loft = valueNames.length - 1; }

      // Selects the row whose angle equals the clamped key's angle, and the last matching row wins
      // when angles repeat; map.get must find that key as a string, or parseDouble receives null
      // and throws.
      for (int i = 0; i < values.size(); i++) {
         if (Double.parseDouble((String) map.get(String.valueOf(loft))) == (Double) values.get(i)) {
            loftWheel.setCurrentItem(i);
         }
      }
      AlertDialog dlg = new AlertDialog.Builder(this).create();
      dlg.setView(loftWheel);
      // The listener gets the same map, names and wheel, so it can turn the chosen row back into a
      // key.
      dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$13(this, map, valueNames, loftWheel));
      dlg.show();
   }

   /**
    * Opens the length dialog in the current user's units; both branches preselect the row nearest
    * the club's stored length.
    */
   final void showLengthPicker() {

      // Unit 1 takes the single metric wheel; any other value takes the two-wheel imperial layout.
      if (GlobalState.getInstance().getCurrentUser().getUnit() == 1 /*metric*/) {
         WheelView lengthWheel = new WheelView(this);
         lengthWheel.setVisibleItems(5);
         lengthWheel.setViewAdapter(new WheelNumberAdapter(this, 88, 120, "%d " + getString(R.string.str1_48)));

         // Rounds to the nearest whole value and offsets by 88, so 101.6 gives 102 and row 14; the
         // clamp to 0..32 keeps the row within the 88 and 120 passed to the adapter.
         int lengthPos = (int) (club.getLength() + 0.5) - 88;
         if(lengthPos < 0)
         {
            lengthPos = 0;
         }
         else if(lengthPos > 32)
         {
            lengthPos = 32;
         }

         lengthWheel.setCurrentItem(lengthPos);
         AlertDialog dlg = new AlertDialog.Builder(this).create();
         dlg.setView(lengthWheel);
         dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$14(this, lengthWheel));

         dlg.show();

      } else {
         //imperial system

         View dailog_v = LayoutInflater.from(this).inflate(R.layout.bag_settings_select_club_length, null);

         WheelView feetWheel = (WheelView) dailog_v.findViewById(R.id.clubLength1);
         WheelView inchWheel = (WheelView) dailog_v.findViewById(R.id.clubLength2);

         // The 2.54 factor converts back to inches; the whole part picks the feetWheel row and the
         // remainder the quarter row, e.g. 97.79 gives about 38.5, rows 3 and 2.
         float lengthInInches = (float) (club.getLength() / 2.54);
         int feetIndex = (int) Math.floor(lengthInInches);
         float inchesIndex = lengthInInches - feetIndex;

         // The whole number is clamped to 35..47 and then shifted so that 35 is row 0; the
         // fraction is kept from before the clamp.
         if(feetIndex < 35)
         {
            feetIndex = 35;
         }
         else if(feetIndex > 47)
         {
            feetIndex = 47;
         }

         feetIndex -= 35;

         int inches = 0;
         // A fraction of 0.875 or more moves to the next row with quarter row 0, 0.75 up to 0.875
         // maps to quarter row 3, and anything smaller takes the quarter within 0.125 of it.
         if (inchesIndex >= 0.875) {
            // round up to the next whole inch
            feetIndex++;
         } else if (inchesIndex >= 0.75f && inchesIndex < 0.875) {
            inches = 3;
         } else {
            // nearest quarter inch
            for (int i = 0; i < 4; i++) {
               if (Math.abs(inchesIndex - i * 1.0f / 4.0f) <= 0.125f) {
                  inches = i;
                  break;
               }
            }
         }

         // Both wheels take their row labels from ClubStaticDataProvider, and the second wheel's
         // labels are fetched for the preselected feetWheel row.
         List feetList = clubInfoManager.getClubNames();
         String[] feetNames = new String[feetList.size()];
         feetList.toArray(feetNames);
         feetWheel.setViewAdapter(new StringWheelAdapter(this, feetNames));
         feetWheel.setCurrentItem(feetIndex);

         List inchList = clubInfoManager.getClubTypes(feetIndex);
         String[] inchNames = new String[inchList.size()];
         inchList.toArray(inchNames);
         inchWheel.setViewAdapter(new StringWheelAdapter(this, inchNames));
         inchWheel.setCurrentItem(inches);

         AlertDialog dlg = new AlertDialog.Builder(this).create();
         dlg.setView(dailog_v);
         // AddClubInfoActivityForEditManu$2 turns the two selected rows back into a length when
         // the positive button is pressed.
         dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$2(this, feetWheel, inchWheel));

         dlg.show();
      }
   }

   /**
    * Shows every shaft name and preselects shaft1 clamped into the list, e.g. -1 becomes row 0.
    */
   final void showShaftPicker() {
      WheelView shaftWheel = new WheelView(this);
      List names = ShaftProvider.getInstance().getShaftNames();
      String[] shaftNames = new String[names.size()];
      names.toArray(shaftNames);
      shaftWheel.setViewAdapter(new StringWheelAdapter(this, shaftNames));
      int shaftIndex = club.getShaft1();
      if (shaftIndex < 0) {shaftIndex = 0;}
      else if ((shaftNames.length > 0) && (shaftIndex > (shaftNames.length - 1))) { shaftIndex = shaftNames.length - 1; }
      shaftWheel.setCurrentItem(shaftIndex);
      AlertDialog dlg = new AlertDialog.Builder(this).create();
      dlg.setView(shaftWheel);
      dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$3(this, shaftWheel));
      dlg.show();
   }

   /**
    * Shows the flex options for the club's current shaft1 and preselects shaft2 clamped into them.
    */
   final void showShaft2Picker() {
      WheelView shaftWheel = new WheelView(this);
      List shaftNames = ShaftProvider.getInstance().getShaftNames();
      String[] cnshaft2Names = new String[shaftNames.size()];
      shaftNames.toArray(cnshaft2Names);
      // shaftIndex is shaft1 clamped to the shaft list and is handed to the listener for the flex
      // label; the shaft name list here serves only as that bound.
      int shaftIndex = club.getShaft1();
      if (shaftIndex < 0) {shaftIndex = 0;}
      else if ((cnshaft2Names.length > 0) && (shaftIndex > (cnshaft2Names.length - 1))) { shaftIndex = cnshaft2Names.length - 1; }

      List flexNames = SubShaftProvider.getInstance().getFlexStrings(club.getShaft1());
      String[] flexes = new String[flexNames.size()];
      flexNames.toArray(flexes);
      shaftWheel.setViewAdapter(new StringWheelAdapter(this, flexes));
      // A negative shaft2 selects row 0, and a value past the end selects the last row, e.g. 7
      // with 4 flexes becomes 3.
      if (club.getShaft2() < 0) {
         shaftWheel.setCurrentItem(0);
      } else {
         int shaft2Index = club.getShaft2();
         if ((flexes.length > 0) && (shaft2Index > (flexes.length - 1))) { shaft2Index = flexes.length - 1; }
         shaftWheel.setCurrentItem(shaft2Index);
      }

      AlertDialog dlg = new AlertDialog.Builder(this).create();
      dlg.setView(shaftWheel);
      dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$4(this, shaftWheel, shaftIndex));

      dlg.show();
   }


   /**
    * Rebuilds modelIds and modelNames for the club's current maker, which the maker listener may
    * have changed, then shows the names.
    */
   protected void showModelPicker() {

      WheelView modelWheel = new WheelView(this);

      com.dd.plist.NSDictionary rootModel = ClubModelManager.getInstance().findModelByMake(club.getType1(), club.getType2(), club.getMaker_id());
      com.dd.plist.NSArray modelTypes = (com.dd.plist.NSArray) rootModel.get((Object) "Model_Type");
      modelIds = new Integer[modelTypes.getArray().length];
      modelNames = new String[modelTypes.getArray().length];
      for (int i = 0; i < modelTypes.getArray().length; i++) {
         com.dd.plist.NSDictionary modelItem = (com.dd.plist.NSDictionary) modelTypes.getArray()[i];
         modelIds[i] = Integer.parseInt(modelItem.get((Object) "Model_ID").toString());
         modelNames[i] = ClubModelProvider.getInstance().getModelName(club.getMaker_id(), modelIds[i]);
      }
      Arrays.sort(modelIds);
      modelWheel.setViewAdapter(new StringWheelAdapter(this, modelNames));
      int modelIndex = club.getModel_id();
      if (modelIndex < modelIds[0]) {modelIndex = modelIds[0];}
      else if ((modelIds.length > 0) && (modelIndex > (modelIds.length - 1))) { modelIndex = modelIds.length - 1; }
      // The wheel opens on row 0 whatever model the club currently has.
      modelWheel.setCurrentItem(0);
      AlertDialog dlg = new AlertDialog.Builder(this).create();
      dlg.setView(modelWheel);
      dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$5(this, modelWheel));

      dlg.show();

   }

   /**
    * Shows makerNames, built once in isAppInBackground, with the wheel on row 0;
    * AddClubInfoActivityForEditManu$6 applies the choice.
    */
   protected void showMakerPicker() {

      WheelView makerWheel = new WheelView(this);
      String makerNameArray[] = new String[makerNames.size()];
      makerNames.toArray(makerNameArray);
      makerWheel.setViewAdapter(new StringWheelAdapter(this, makerNameArray));
      int makerIndex = club.getMaker_id();
      if (makerIndex < (Integer)makerIds.get(0)) {makerIndex = (Integer)makerIds.get(0);}
      else if ((makerIds.size() > 0) && (makerIndex > (makerIds.size() - 1))) { makerIndex = makerIds.size() - 1; }
      makerWheel.setCurrentItem(0);
      AlertDialog dlg = new AlertDialog.Builder(this).create();
      dlg.setView(makerWheel);
      dlg.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.str1_3), new AddClubInfoActivityForEditManu$6(this, makerWheel));

      dlg.show();

   }


   @Override
   public void onBackPressed() {

      if (isEditMode) {

         long createTime = System.currentTimeMillis();

         // Update time in seconds with a fraction, the same form the save listener uses; the
         // creation time is left as it was received.
         club.setUpdate_time((double) (createTime / 1000.0));

         Intent data = new Intent();

         // The caller gets back the modified club together with the index it supplied.
         data.putExtra(KEY_CLUB_NAME, club);
         data.putExtra(KEY_REAL_INDEX_NAME, realIndex);

         setResult(RESULT_OK, data);
      }

      super.onBackPressed();

   }
}
