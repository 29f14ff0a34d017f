/*
 * An Android screen that shows one golf club's make, model, loft, length, shaft and flex, and lets
 * the user change each through a wheel picker dialog. onCreate either takes an existing club from
 * AddIronSetActivity's list by index (edit mode) or builds a new club for the selected user. It
 * then calls isAppInBackground, which wires the views, builds the maker list for the club's type
 * and fills in defaults from the model plist data. Every dialog writes its choice straight into
 * the shared club field and refreshes the matching label; picking a maker or a model also reloads
 * length, loft, shaft and flex from that model's entry. A new club is stored only when save is
 * tapped, while in edit mode the back press stamps the update time and returns RESULT_OK.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ClubInfoItem;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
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
import com.ixbetia.golfsense.util.ShaftProvider;
import com.ixbetia.golfsense.util.SubShaftProvider;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AddClubInfoActivity extends BaseActivity {

    static String TAG = AddClubInfoActivity.class.getSimpleName();
    public static String SELECT_CLUB_RETURN_KEY = "KEY_SELECT_CLUB_RETURN";
    public static String SELECT_IRONSET_RESULT_KEY = "KEY_SELECT_IRONSET_RESULT";
    /**
     * Intent extra keys read in onCreate: both type extras default to 0 when absent, and
     * REAL_INDEX_KEY defaults to -1.
     */
    public static String CLUB_TYPE_1_KEY = "KEY_CLUB_TYPE_1";
    public static String CLUB_TYPE_2_KEY = "KEY_CLUB_TYPE_2";
    public static String REAL_INDEX_KEY = "KEY_REAL_INDEX";

    private TextView titleText;
    private TextView detailsTitleText;
    private TextView makeLabel;
    private TextView modelLabel;
    private TextView specsTitleText;
    private TextView loftLabel;
    private TextView lengthLabel;
    private TextView shaftLabel;
    private TextView flexLabel;
    private TextView saveButton;

    ImageView clubImage;
    private TextView clubTypeName;

    private LinearLayout makeAndModelLayout;
    TextView makeText;
    TextView modelText;

    private LinearLayout clubAttrsLayout;
    TextView loftText;
    TextView lengthText;
    TextView shaftText;
    TextView flexText;

    /**
     * Supplies the inch labels and the per-inch fraction labels for the imperial length dialog.
     */
    private ClubStaticDataProvider lengthRepository;

    private DatabaseManager databaseManager;

    private ArrayList errorReportList1 = new ArrayList();
    private ArrayList errorReportList2 = new ArrayList();

    /**
     * Position of the edited club in AddIronSetActivity.getClubList(); it is only used when the
     * intent action selects edit mode.
     */
    private int realIndex;

    /**
     * The club every dialog reads from and writes to; in edit mode it is the list element itself,
     * so each change is visible to the list's owner at once.
     */
    ZGClubsBean club;

    /**
     * True only for the ACTION_EDIT_MANUALLY action. It hides the save button, blocks the maker
     * and model dialogs, and makes the initial labels come from the club's stored values instead
     * of model defaults.
     */
    boolean editMode = false;

    /**
     * makerIds and makerNames are filled together in isAppInBackground, so index i in both lists
     * refers to the same maker; showMakerDialog relies on this to map a wheel position back to an
     * id.
     */
    final List makerIds = new ArrayList();
    List makerNames = new ArrayList();
    /**
     * Rebuilt from the current maker's Model_Type array in isAppInBackground and again on every
     * opening of showModelDialog; after the sort, modelIds is in ascending id order.
     */
    Integer[] modelIds;
    String[] modelNames;

    public AddClubInfoActivity() {
        databaseManager = DatabaseManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_club);

        Intent intent = getIntent();
        // Missing extras give 0 for both type values, and that type pair is then used for every
        // model lookup below.
        int type1 = intent.getIntExtra(CLUB_TYPE_1_KEY, 0);
        int type2 = intent.getIntExtra(CLUB_TYPE_2_KEY, 0);
        realIndex = intent.getIntExtra(REAL_INDEX_KEY, -1);

        LogUtil.logInfo(TAG, "oncreate type1=" + type1 + " type2=" + type2 + " realindex="
                + realIndex);

        String intent_action = intent.getAction();
        // A null action is handled exactly like any action other than ACTION_EDIT_MANUALLY: a
        // fresh club is created.
        if (intent_action != null) {
            if ("ACTION_EDIT_MANUALLY".equals(intent_action)) {
                editMode = true;
                // Edit mode works on the element at realIndex in the list returned by
                // AddIronSetActivity.getClubList(). Every setter below changes that element
                // directly. With no REAL_INDEX_KEY extra, realIndex stays -1 and get(-1) throws.
                club=  (ZGClubsBean) AddIronSetActivity.getClubList().get(realIndex);
                LogUtil.logInfo(TAG, "oncreate get club type1=" + club.getType1() + " type2="
                        + club.getType2() + " realindex=" + realIndex);
            } else {
                editMode = false;
                // A new club starts with maker 0; isAppInBackground replaces this with the lowest
                // maker id that has models for the club's type.
                club = new ZGClubsBean();
                club.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
                club.setType1(type1);
                club.setType2(type2);
                club.setMaker_id(0);
            }
        } else {
            editMode = false;
            club = new ZGClubsBean();
            club.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
            club.setType1(type1);
            club.setType2(type2);
            club.setMaker_id(0);
        }

        // Must be set before the length dialog can open, because the imperial branch reads its
        // labels from it.
        lengthRepository = ClubStaticDataProvider.getInstance();
        
        // Called only after club is assigned, because the view setup, the maker filtering and the
        // default fill all read club's type and ids.
        isAppInBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up and styles every view, attaches the click handlers, and then fills make, model, the
     * four spec labels and the image. The state it leaves behind (makerIds, makerNames, modelIds
     * and, for a new club, its maker, model and specs) is what the dialogs start from.
     */
    public void isAppInBackground() {
        titleText = (TextView) findViewById(R.id.add_club_title);
        detailsTitleText = (TextView) findViewById(R.id.club_details_title);
        makeLabel = (TextView) findViewById(R.id.add_club_make_tv);
        modelLabel = (TextView) findViewById(R.id.add_club_model_tv);
        specsTitleText = (TextView) findViewById(R.id.club_specs_title);
        loftLabel = (TextView) findViewById(R.id.add_club_loft_tv_01);
        lengthLabel = (TextView) findViewById(R.id.add_club_length_tv_01);
        shaftLabel = (TextView) findViewById(R.id.add_club_shaft_tv_01);
        flexLabel = (TextView) findViewById(R.id.add_club_flex_tv_01);

        titleText.setTypeface(FontManager.getInstance().getAvenirBook());
        detailsTitleText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        makeLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        modelLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        specsTitleText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        loftLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        lengthLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        shaftLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        flexLabel.setTypeface(FontManager.getInstance().getAvenirBook());

        saveButton = (TextView) findViewById(R.id.add_club_save);
        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        // Edit mode has no save action: changes are already written into the list element, and
        // onBackPressed reports the result.
        if (editMode) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both times are stored as seconds since the epoch with a fractional part, for
                    // example 1500 ms becomes 1.5.
                    long millinSec = System.currentTimeMillis();
                    club.setCreate_time(millinSec / 1000.0);
                    club.setUpdate_time(millinSec / 1000.0);

                    // The club is wrapped with false and null and appended to the global session
                    // list. The list is re-sorted at once so it stays in its natural order after
                    // every insert.
                    ClubInfoItem info = new ClubInfoItem(false, club, null);
                    GlobalState.getInstance().getSessionList().add(info);
                    Collections.sort(GlobalState.getInstance().getSessionList());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }

        clubImage = (ImageView) findViewById(R.id.add_club_image);

        clubTypeName = (TextView) findViewById(R.id.add_club_type_name);
        clubTypeName.setTypeface(FontManager.getInstance().getForzaBlackItalic());

        makeAndModelLayout = (LinearLayout) findViewById(R.id.make_and_model);

        makeText = (TextView) findViewById(R.id.add_club_make);
        makeText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        makeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Make and model are fixed for a club being edited; the loft, length, shaft and
                // flex handlers below have no such check and work in both modes.
                if (!editMode) {
                    showMakerDialog();
                }
            }
        });

        modelText = (TextView) findViewById(R.id.add_club_model);
        modelText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        modelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!editMode) {
                    showModelDialog();
                }
            }
        });

        clubAttrsLayout = (LinearLayout) findViewById(R.id.club_attrs);
        loftText = (TextView) findViewById(R.id.add_club_loft_tv);
        loftText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        loftText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFaceAngleDialog();
            }
        });

        flexText = (TextView) findViewById(R.id.add_club_flex_tv);
        flexText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        flexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShaft2Dialog();
            }
        });

        shaftText = (TextView) findViewById(R.id.add_club_shaft_tv);
        shaftText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        shaftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShaftDialog();
            }
        });

        lengthText = (TextView) findViewById(R.id.add_club_length_tv);
        lengthText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        lengthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLengthDialog();
            }
        });

        // The make plist is keyed by maker id as a string. Every key is parsed to an int, so a key
        // that is not a decimal integer makes parseInt throw.
        NSDictionary makePlist = ClubMakeProvider.getInstance().getPlist();
        Integer[] makerIdsTmp = new Integer[makePlist.size()];
        String[] makerIdsStrings = new String[makePlist.size()];
        makePlist.keySet().toArray(makerIdsStrings);
        for (int i = 0; i < makePlist.size(); i++) {
            makerIdsTmp[i] = Integer.parseInt(makerIdsStrings[i]);
        }
        // The sort is numeric, so makers are listed from the lowest id up, whatever order keySet
        // returned them in.
        Arrays.sort(makerIdsTmp);
        // Only makers that have a model entry for this club's type pair are kept, so the maker
        // wheel never offers a maker with no matching models.
        for (int id : makerIdsTmp) {
            if (ClubModelManager.getInstance().findModelByMake(club.getType1(), club.getType2(),
                    id) != null) {
                NSDictionary str = (NSDictionary) makePlist.get((Object) String.valueOf(id));
                makerIds.add(id);
                makerNames.add(str.get((Object) "type_name").toString());
            }
        }
        // A new club gets the first kept maker, which is the lowest id; if no maker matches the
        // type, get(0) throws.
        if (!editMode) {
            club.setMaker_id((Integer) makerIds.get(0));
        }
        makeText.setText(ClubMakeProvider.getInstance().getMakeName(club.getMaker_id()));
        
        // The maker's entry holds a Model_Type array. Each element supplies a Model_ID, and the
        // display name is looked up by maker and model id.
        NSArray md = (NSArray) (ClubModelManager.getInstance().findModelByMake(
                club.getType1(), club.getType2(), club.getMaker_id()).get((Object) "Model_Type"));
        modelIds = new Integer[md.getArray().length];
        modelNames = new String[md.getArray().length];
        for (int i = 0; i < md.getArray().length; i++) {
            NSDictionary tmp = (NSDictionary) md.getArray()[i];
            modelIds[i] = Integer.parseInt(tmp.get((Object) "Model_ID").toString());
            modelNames[i] = ClubModelProvider.getInstance().getModelName(club.getMaker_id(),
                    modelIds[i]);
        }
        // Only the id array is sorted here; modelNames keeps the order of the Model_Type array.
        Arrays.sort(modelIds);
        // A new club takes the lowest model id of its maker and set id 0.
        if (!editMode) {
            club.setModel_id(modelIds[0]);
            club.setSet_id(0);
        }
        modelText.setText(ClubModelProvider.getInstance().getModelName(club.getMaker_id(),
                club.getModel_id()));
        clubTypeName.setText(ClubSubTypeManager.getInstance().getSubTypeName2(club.getType1(),
                club.getType2()));

        // The model's defaults are read in both modes, but they are only applied to the club in
        // the non-edit branch.
        NSDictionary model = ClubModelManager.getInstance().findModel(club.getType1(), club.getType2(),
                club.getMaker_id(), club.getModel_id());

        double length = Double.parseDouble(model.get((Object) "Length").toString());
        int loft = Integer.parseInt(model.get((Object) "Loft").toString());
        int shaft = Integer.parseInt(model.get((Object) "Shaft").toString());
        int flex = Integer.parseInt(model.get((Object) "Flex").toString());
        // In edit mode the labels show the club's own stored values, so earlier edits survive the
        // screen being rebuilt.
        if (editMode) {            
            shaftText.setText(ShaftProvider.getInstance().getShaftName(club.getShaft1()));
            flexText.setText(SubShaftProvider.getInstance().getFlexString(
                    club.getShaft1(), club.getShaft2()));
            lengthText.setText(ClubModelManager.getInstance().formatLength(
                    club.getLength()));
            loftText.setText(FaceAngleProvider.getInstance().getFaceAngleText(
                    club.getType1(), club.getType2(), String.valueOf(club.getFace_angle())));
        } else {
            // A new club copies the model's defaults; shaft1 and shaft2 are filled from the Shaft
            // and Flex fields.
            club.setLength(length);
            club.setFace_angle(loft);
            club.setShaft1(shaft);
            club.setShaft2(flex);

            shaftText.setText(ClubModelManager.getInstance().getShaftText(club.getType1(),
                    club.getType2(), club.getMaker_id(), club.getModel_id()));
            flexText.setText(ClubModelManager.getInstance().getFlexText(club.getType1(),
                    club.getType2(), club.getMaker_id(), club.getModel_id(), shaft));
            lengthText.setText(ClubModelManager.getInstance().formatLength(length));
            loftText.setText(ClubModelManager.getInstance().getLoftText(club.getType1(),
                    club.getType2(), club.getMaker_id(), club.getModel_id()));
        }
        // The image is chosen by type, maker and model with the 640_418 size tag; a later maker or
        // model change reloads it.
        clubImage.setImageResource(ClubModelManager.getInstance().getImageResId(club.getType1(),
                club.getType2(), club.getMaker_id(), club.getModel_id(), "640_418"));
    }

    /**
     * The angle map's values are angle strings. The wheel lists their names in ascending numeric
     * angle order, and the club stores the map key of the chosen name, not the wheel position.
     */
    final void showFaceAngleDialog() {
        final WheelView view = new WheelView(this);
        List keyList = new ArrayList();
        HashMap angleMap = FaceAngleProvider.getInstance().getFaceAngleMap(club.getType1(),
                club.getType2());
        // The array is sized by the map, and the loop below fills one name per map value, so every
        // slot is filled.
        final String[] values = new String[angleMap.size()];
        Collection c = angleMap.values();
        Iterator it = c.iterator();
        while (it.hasNext()) {
            String temp = (String) it.next();
            Double d = Double.parseDouble(temp);
            keyList.add(d);
        }
        // Sorting is numeric, so for example the values 10.5, 9 and 12 become 9, 10.5 and 12, and
        // the names follow that order.
        Collections.sort(keyList);
        for (int i = 0; i < keyList.size(); i++) {
            values[i] = FaceAngleProvider.getInstance().findNameByAngle(angleMap,
                    (Double) keyList.get(i));
        }
        view.setViewAdapter(new StringWheelAdapter(this, values));
        // The stored face angle is treated as a key of the map. It is clamped to the range 0 to
        // size-1 before lookup; for example, 5 with three entries becomes 2.
        int value = club.getFace_angle();
        if (value < 0) {
            value = 0;
        } else if ((values.length > 0) && (value > values.length - 1)) {
            value = values.length - 1;
        }
        // Finds the wheel position whose sorted angle equals the angle stored under the clamped
        // key. Each match calls setCurrentItem, so if angles repeat, the last match wins.
        for (int j = 0; j < keyList.size(); j++) {
            double d = Double.parseDouble((String) angleMap.get(String.valueOf(value)));
            Double key = (Double) keyList.get(j);
            // d is a primitive double, so key is unboxed and compared by numeric value, not by
            // object identity.
            if (d == key) {
                view.setCurrentItem(j);
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen name is turned back into its map key, and that key, not the
                        // wheel index, becomes face_angle.
                        int value = FaceAngleProvider.getInstance().findAngleKeyByName(angleMap,
                                values[view.getCurrentItem()]);
                        LogUtil.logInfo(TAG, "which=" + which + ", value="
                                + values[view.getCurrentItem()] + ",index=" + value);

                        club.setFace_angle(value);
                        loftText.setText(FaceAngleProvider.getInstance().getFaceAngleText(
                                club.getType1(), club.getType2(), String.valueOf(value)));

                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Two pickers over the same stored length. Unit 1 shows whole values from 88 to 120 directly;
     * any other unit shows inches, converted by dividing by 2.54, split into whole inches and
     * quarter inches.
     */
    final void showLengthDialog() {
        // The unit is read from getCurrentUser, while onCreate assigns the club to
        // getSelectedUser.
        if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
            final WheelView view = new WheelView(this);
            view.setVisibleItems(5);
            view.setViewAdapter(new WheelNumberAdapter(this, 88, 120, "%d "
                    + getString(R.string.str1_48)));

            // The length is rounded to the nearest whole number and offset by 88, then clamped to
            // the 33 wheel items. For example, 101.6 becomes 102, which is index 14, and 130 is
            // clamped to index 32.
            int value = (int) (club.getLength() + 0.5) - 88;
            if (value < 0) {
                value = 0;
            } else if (value > 32) {
                value = 32;
            }
            view.setCurrentItem(value);

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(view);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.logInfo("WheelTest", "select index: " + which);
                            // The stored value is always a whole number from 88 to 120, so any
                            // fraction the length had before is lost on confirm.
                            int value = 88 + view.getCurrentItem();
                            club.setLength(value);
                            lengthText.setText(ClubModelManager.getInstance().formatLength(
                                    club.getLength()));
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        } else {
            // The imperial picker uses a layout with two wheels: whole inches starting at 35, and
            // a fraction in quarter inches.
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.bag_settings_select_club_length, null);

            final WheelView inchWheel = (WheelView) view.findViewById(R.id.clubLength1);
            final WheelView fractionWheel = (WheelView) view.findViewById(R.id.clubLength2);

            // For example, 110 gives 43.307 inches, so the whole inches are 43, the fraction is
            // about 0.307, and the wheel index is 43-35=8.
            float inchLength = (float) (club.getLength() / 2.54);
            int inchIndex = (int) Math.floor(inchLength);
            float fraction = (float) (inchLength - inchIndex);
            int fractionalInch = 0;

            // The inch index is clamped to 0..12, so lengths below 35 inches show as 35 and
            // lengths above 47 inches show as 47.
            inchIndex = inchIndex - 35;
            if (inchIndex < 0) {
                inchIndex = 0;
            } else if (inchIndex > 12) {
                inchIndex = 12;
            }

            // restore inchIndex and fractionalInch from the stored length
            if (fraction >= 0.875) {
                // A fraction of 0.875 or more is nearer the next whole inch, so the quarter index
                // is 0 and the inch index moves up by one; this happens after the clamp.
                int integer = (int) Math.floor(inchLength);
                integer++;
                fractionalInch = 0;
                inchIndex++;
            } else if (fraction >= 0.75f && fraction < 0.875) {
                // From 0.75 up to 0.875, the nearest quarter is three quarters.
                fractionalInch = 3;
            } else {
                // Takes the first quarter, 0 to 3, that lies within 0.125 of the fraction. For
                // 0.307 the check at i=0 fails (0.307) and the check at i=1 passes (0.057), so the
                // quarter index is 1.
                int i = 0;
                while (i < 4) {
                    float tempDiff = (float) Math.abs(fraction - (i * 1.0f / 4));
                    if (tempDiff <= 0.125f) {
                        fractionalInch = i;
                        break;
                    }
                    i++;
                }
            }

            // The inch wheel labels come from the repository; their count is expected to cover
            // indexes 0..12.
            List selectedInchTexts = lengthRepository.getClubNames();
            final String[] selectedInchTextsArr = new String[selectedInchTexts.size()];
            selectedInchTexts.toArray(selectedInchTextsArr);

            inchWheel.setViewAdapter(new StringWheelAdapter(this, selectedInchTextsArr));
            inchWheel.setCurrentItem(inchIndex);

            // The fraction labels are built once, from the starting inch index; no listener on the
            // inch wheel rebuilds them.
            List selectedFractionalInchTexts = lengthRepository.getClubTypes(inchIndex);
            final String[] selectedFractionalInchTextsArr = new String[selectedFractionalInchTexts
                    .size()];
            selectedFractionalInchTexts.toArray(selectedFractionalInchTextsArr);
            fractionWheel.setViewAdapter(new StringWheelAdapter(this,
                    selectedFractionalInchTextsArr));
            fractionWheel.setCurrentItem(fractionalInch);

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(view);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int i1 = inchWheel.getCurrentItem();
                            int i2 = fractionWheel.getCurrentItem();
                            // The fraction wheel index is taken as a count of quarter inches. For
                            // example, indexes 8 and 1 give (8+35+0.25)*2.54 = 109.855.
                            float select = (i1 + 35 + (i2 / 4.0f)) * 2.54f;
                            club.setLength(select);
                            LogUtil.logInfo(TAG, "selectClubLength:" + club.getLength());
                            lengthText.setText(ClubModelManager.getInstance().formatLength(
                                    club.getLength()));
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        }
    }

    /**
     * Lists every shaft name, starts the wheel at the club's shaft1 clamped into range, and on
     * confirm stores the wheel index itself as shaft1.
     */
    final void showShaftDialog() {
        final WheelView view = new WheelView(this);
        final List shaftList = ShaftProvider.getInstance().getShaftNames();
        final String[] values = new String[shaftList.size()];
        shaftList.toArray(values);
        view.setViewAdapter(new StringWheelAdapter(this, values));
        int value = club.getShaft1();
        if (value < 0) {
            value = 0;
        } else if ((values.length > 0) && (value > values.length - 1)) {
            value = values.length - 1;
        }
        view.setCurrentItem(value);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int value = view.getCurrentItem();
                        // Only shaft1 changes here; the flex label is redrawn for the new shaft
                        // using the unchanged shaft2 index.
                        club.setShaft1(value);
                        shaftText.setText(ShaftProvider.getInstance().getShaftName(value));
                        flexText.setText(SubShaftProvider.getInstance().getFlexString(value,
                                club.getShaft2()));
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Edits shaft2, the flex index. The choices come from the flex list of the club's current
     * shaft1.
     */
    final void showShaft2Dialog() {

        final WheelView view = new WheelView(this);
        final List shaftList = ShaftProvider.getInstance().getShaftNames();
        final String[] values0 = new String[shaftList.size()];
        shaftList.toArray(values0);
        // This clamped copy of shaft1 is used only to build the label on confirm; the flex list
        // below is fetched with the unclamped shaft1.
        int value0 = club.getShaft1();
        if (value0 < 0) {
            value0 = 0;
        } else if ((values0.length > 0) && (value0 > values0.length - 1)) {
            value0 = values0.length - 1;
        }
        final int shaft = value0;

        List shaft2List = SubShaftProvider.getInstance().getFlexStrings(club.getShaft1());
        final String[] values = new String[shaft2List.size()];
        shaft2List.toArray(values);
        view.setViewAdapter(new StringWheelAdapter(this, values));
        int value = club.getShaft2();
        if (value < 0) {
            value = 0;
        } else if ((values.length > 0) && (value > values.length - 1)) {
            value = values.length - 1;
        }
        // shaft2 is clamped to 0..size-1 of the flex list before it becomes the starting wheel
        // position.
        view.setCurrentItem(value);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int index = view.getCurrentItem();
                        club.setShaft2(index);
                        // The flex label is built from the shaft that was clamped when the dialog
                        // opened, together with the new flex index.
                        flexText.setText(SubShaftProvider.getInstance().getFlexString(shaft, index));
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Rebuilds the model arrays for the club's current maker, so a maker change made since the
     * last build is picked up before the wheel is shown.
     */
    protected void showModelDialog() {
        final WheelView view = new WheelView(this);

        NSArray md = (NSArray) (ClubModelManager.getInstance().findModelByMake(
                club.getType1(), club.getType2(), club.getMaker_id()).get((Object) "Model_Type"));
        modelIds = new Integer[md.getArray().length];
        modelNames = new String[md.getArray().length];
        for (int i = 0; i < md.getArray().length; i++) {
            NSDictionary tmp = (NSDictionary) md.getArray()[i];
            modelIds[i] = Integer.parseInt(tmp.get((Object) "Model_ID").toString());
            modelNames[i] = ClubModelProvider.getInstance().getModelName(club.getMaker_id(),
                    modelIds[i]);
        }
        Arrays.sort(modelIds);

        view.setViewAdapter(new StringWheelAdapter(this, modelNames));
        int value = club.getModel_id();
        // Whatever this clamp produces is replaced by 0 on the next line, so it has no effect on
        // the wheel.
        if (value < modelIds[0]) {
            value = modelIds[0];
        } else if ((modelIds.length > 0) && (value > modelIds.length - 1)) {
            value = modelIds.length - 1;
        }
        // the wheel always starts at the first entry
        value = 0;
        view.setCurrentItem(value);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int value = view.getCurrentItem();
                        // The wheel position indexes modelIds, which is in ascending id order,
                        // while the wheel shows modelNames in Model_Type array order.
                        club.setModel_id(modelIds[value]);
                        modelText.setText(ClubModelProvider.getInstance().getModelName(
                                club.getMaker_id(), club.getModel_id()));

                        // A model change overwrites length, loft, shaft and flex with the new
                        // model's defaults, so earlier manual spec edits are discarded.
                        NSDictionary model = ClubModelManager.getInstance().findModel(club.getType1(),
                                club.getType2(), club.getMaker_id(), club.getModel_id());

                        double length = Double.parseDouble(model.get((Object) "Length").toString());
                        int loft = Integer.parseInt(model.get((Object) "Loft").toString());
                        int shaft = Integer.parseInt(model.get((Object) "Shaft").toString());
                        int flex = Integer.parseInt(model.get((Object) "Flex").toString());

                        club.setLength(length);
                        club.setFace_angle(loft);
                        club.setShaft1(shaft);
                        club.setShaft2(flex);

                        shaftText.setText(ClubModelManager.getInstance().getShaftText(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id()));
                        flexText.setText(ClubModelManager.getInstance().getFlexText(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id(), club.getShaft1()));
                        lengthText.setText(ClubModelManager.getInstance().formatLength(length));
                        loftText.setText(ClubModelManager.getInstance().getLoftText(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id()));
                        clubImage.setImageResource(ClubModelManager.getInstance().getImageResId(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id(), "640_418"));
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Shows the maker names built in isAppInBackground. On confirm it switches the club to that
     * maker's first model and reloads every spec and the image from it.
     */
    protected void showMakerDialog() {
        final WheelView view = new WheelView(this);
        final String[] names = new String[makerNames.size()];
        makerNames.toArray(names);
        view.setViewAdapter(new StringWheelAdapter(this, names));
        int value = club.getMaker_id();
        // As in showModelDialog, this clamp is overridden by the fixed starting position 0 just
        // below.
        if (value < (Integer) makerIds.get(0)) {
            value = (Integer) makerIds.get(0);
        } else if ((makerIds.size() > 0) && (value > makerIds.size() - 1)) {
            value = makerIds.size() - 1;
        }
        // the wheel always starts at the first entry
        value = 0;
        view.setCurrentItem(value);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int value = view.getCurrentItem();
                        // makerIds and makerNames were filled in the same order, so the wheel
                        // index maps directly to the chosen maker's id.
                        club.setMaker_id((Integer) makerIds.get(value));
                        makeText.setText(ClubMakeProvider.getInstance().getMakeName(
                                club.getMaker_id()));                        
                        
                        // The maker's first Model_Type entry in array order is used, not the
                        // lowest model id as in isAppInBackground. modelIds is not rebuilt here;
                        // showModelDialog rebuilds it each time it opens.
                        NSArray md = (NSArray) (ClubModelManager.getInstance().findModelByMake(
                                club.getType1(), club.getType2(), club.getMaker_id()).get((Object) "Model_Type"));
                        NSDictionary model = (NSDictionary) (md.getArray()[0]);
                        
                        int mdlValue = Integer.parseInt(model.get((Object) "Model_ID").toString());
                        club.setModel_id(mdlValue);
                        modelText.setText(ClubModelProvider.getInstance().getModelName(
                                club.getMaker_id(), mdlValue));

                        // The defaults are read straight from the Model_Type entry rather than
                        // through findModel, so this entry must carry Length, Loft, Shaft and
                        // Flex; a missing field makes toString throw.
                        double length = Double.parseDouble(model.get((Object) "Length").toString());
                        int loft = Integer.parseInt(model.get((Object) "Loft").toString());
                        int shaft = Integer.parseInt(model.get((Object) "Shaft").toString());
                        int flex = Integer.parseInt(model.get((Object) "Flex").toString());

                        club.setLength(length);
                        club.setFace_angle(loft);
                        club.setShaft1(shaft);
                        club.setShaft2(flex);
                        
                        shaftText.setText(ClubModelManager.getInstance().getShaftText(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id()));
                        flexText.setText(ClubModelManager.getInstance().getFlexText(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id(), club.getShaft1()));
                        lengthText.setText(ClubModelManager.getInstance().formatLength(length));
                        loftText.setText(ClubModelManager.getInstance().getLoftText(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id()));
                        clubImage.setImageResource(ClubModelManager.getInstance().getImageResId(
                                club.getType1(), club.getType2(), club.getMaker_id(),
                                club.getModel_id(), "640_418"));
                        // The image is made visible explicitly after the new resource is set.
                        clubImage.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * In edit mode the club has already been changed in place, so going back stamps the update
     * time in seconds and reports RESULT_OK. Outside edit mode no result is set, so the unsaved
     * new club is dropped.
     */
    @Override
    public void onBackPressed() {

        if (editMode) {
            long millinSec = System.currentTimeMillis();
            club.setUpdate_time(millinSec / 1000.0);
            setResult(Activity.RESULT_OK);
        }

        // The base class then finishes the activity, delivering the result set above.
        super.onBackPressed();
    }
}
