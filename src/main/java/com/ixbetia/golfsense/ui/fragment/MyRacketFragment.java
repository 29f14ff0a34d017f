/*
 * Shows the user's racquet and its main and cross string setup, and lets each field be changed
 * through a wheel picker dialog. When the view is created, a RacquetDataProvider is built over
 * this fragment and reloaded. Its selected racquet is then passed to bindRacquet, which gets
 * display texts from getRacquetSpecs; onSecond rebinds from GlobalState's current racquet instead.
 * Each row click opens showWheelDialog with a presenter list and the stored id, and OK writes the
 * new id back into the presenter's selected racquet, updates the labels and calls clearSelection.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.ui.MenuTopView;
import com.ixbetia.golfsense.ui.StepCallback;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.MountTypeActivity;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.ui.presenters.RacquetDataProvider;
import com.ixbetia.golfsense.ui.presenters.impl.RacquetDataProviderImpl;
import com.ixbetia.golfsense.ui.view.SessionReportListener;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

/**
 * Must be hosted as a child fragment inside HomeActivity: onFirst and onSecond cast getActivity()
 * to HomeActivity, and goMountType launches through getParentFragment().
 */
public class MyRacketFragment extends Fragment implements StepListener, StepCallback, SessionReportListener
{
    private final int mode = 1;
    @InjectView(R.id.menu_top_view) MenuTopView menu_top_view;
    @InjectView(R.id.menu_top_title) TextView menu_top_title;

    @InjectView(R.id.iv_my_racket) ImageView iv_my_racket;
    @InjectView(R.id.tv_my_racket_name) TextView tv_my_racket_name;
    @InjectView(R.id.tv_my_racket_model_name) TextView tv_my_racket_model_name;

    // my_racket information
    @InjectView(R.id.tv_racquet_title) TextView tv_racquet_title;
    @InjectView(R.id.tv_brand) TextView tv_brand;
    @InjectView(R.id.tv_brand_value) TextView tv_brand_value;
    @InjectView(R.id.tv_model) TextView tv_model;
    @InjectView(R.id.tv_model_value) TextView tv_model_value;
    @InjectView(R.id.tv_mount_type) TextView tv_mount_type;
    @InjectView(R.id.tv_mount_type_value) TextView tv_mount_type_value;

    // main strings information
    @InjectView(R.id.tv_main_strings) TextView tv_main_strings;
    @InjectView(R.id.tv_brand_main_strings) TextView tv_brand_main_strings;
    @InjectView(R.id.tv_brand_main_strings_value) TextView tv_brand_main_strings_value;
    @InjectView(R.id.tv_model_main_strings) TextView tv_model_main_strings;
    @InjectView(R.id.tv_model_main_strings_value) TextView tv_model_main_strings_value;
    @InjectView(R.id.tv_string_gauge) TextView tv_string_gauge;
    @InjectView(R.id.tv_string_gauge_value) TextView tv_string_gauge_value;
    @InjectView(R.id.tv_string_tension) TextView tv_string_tension;
    @InjectView(R.id.tv_string_tension_value) TextView tv_string_tension_value;

    // cross strings information
    @InjectView(R.id.tv_cross_strings) TextView tv_cross_strings;
    @InjectView(R.id.tv_brand_cross_strings) TextView tv_brand_cross_strings;
    @InjectView(R.id.tv_brand_cross_strings_value) TextView tv_brand_cross_strings_value;
    @InjectView(R.id.tv_model_cross_strings) TextView tv_model_cross_strings;
    @InjectView(R.id.tv_model_cross_strings_value) TextView tv_model_cross_strings_value;
    @InjectView(R.id.tv_string_gauge_cross_strings) TextView tv_string_gauge_cross_strings;
    @InjectView(R.id.tv_string_gauge_cross_strings_value) TextView tv_cross_strings_gauge_value;
    @InjectView(R.id.tv_string_tension_cross_strings) TextView tv_string_tension_cross_strings;
    @InjectView(R.id.tv_string_tension_cross_strings_value) TextView tv_cross_strings_tension_value;

    /**
     * Null until onViewCreated runs; bindRacquet and every click handler dereference it.
     */
    RacquetDataProvider presenter;
    /**
     * Holds the list of the dialog whose OK was last pressed; the brand cases swap in the chosen
     * brand's model list. It is reset to the dialog's items at the start of each OK click, so no
     * list leaks from one dialog into the next.
     */
    String[] options;
    /**
     * Last result of getRacquetSpecs in bindRacquet; onResume treats non-null as a sign that the
     * model label already holds text it can reuse.
     */
    String[] racquetDetails;

    /**
     * Empty public no-argument constructor, which the Android framework needs to re-create the
     * fragment.
     */
    public MyRacketFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_racket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Injection has to come first: applyTypefaces and bindRacquet write to the injected view
        // fields, which are null before this call.
        ButterKnife.inject(this, view);
        presenter = new RacquetDataProviderImpl(this, getActivity());

        applyTypefaces();
        presenter.reload();
        bindRacquet(presenter.getSelectedRacquet());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs after onViewCreated and again on each return to the fragment, including from the
        // activity started by goMountType. The mount label follows GlobalState's current racquet:
        // mount type 2 gets str1_11, any other value gets str2_0_0_RACQUET_8.
        if (GlobalState.getInstance().getCurrentRacquet().getMount_type() == 2)
        {
            tv_mount_type_value.setText(getString(R.string.str1_11));
            // Only once bindRacquet has produced specs. The header model line is rebuilt as the
            // mount label, a space and the model text already on screen.
            if (racquetDetails != null)
                tv_my_racket_model_name.setText(getString(R.string.str1_11) + " " + tv_model_value.getText());
        }
        else
        {
            tv_mount_type_value.setText(getString(R.string.str2_0_0_RACQUET_8));
            if (racquetDetails != null)
                tv_my_racket_model_name.setText(getString(R.string.str2_0_0_RACQUET_8) + " " + tv_model_value.getText());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    /**
     * Besides fonts, it sets the top menu title, registers this fragment as the menu's scroll
     * listener and records a page view, so it must run exactly once per created view.
     */
    private void applyTypefaces()
    {
        menu_top_view.setTitle(getString(R.string.strwireframe_2));
        menu_top_view.setScrollListener(this);
        menu_top_title.setTypeface(FontManager.getInstance().getAvenirMedium());
        tv_my_racket_name.setTypeface(FontManager.getInstance().getAvenirBlack());
        tv_my_racket_model_name.setTypeface(FontManager.getInstance().getAvenirMedium());

        tv_racquet_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_brand.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_brand_value.setTypeface(FontManager.getInstance().getAvenirMedium());
        tv_model.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_model_value.setTypeface(FontManager.getInstance().getAvenirMedium());
        tv_mount_type.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_mount_type_value.setTypeface(FontManager.getInstance().getAvenirMedium());

        tv_main_strings.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_brand_main_strings.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_brand_main_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
        tv_model_main_strings.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_model_main_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
        tv_string_gauge.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_string_gauge_value.setTypeface(FontManager.getInstance().getAvenirOblique());
        tv_string_tension.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_string_tension_value.setTypeface(FontManager.getInstance().getAvenirOblique());

        tv_cross_strings.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_brand_cross_strings.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_brand_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirOblique());
        tv_model_cross_strings.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_model_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirOblique());
        tv_string_gauge_cross_strings.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_cross_strings_gauge_value.setTypeface(FontManager.getInstance().getAvenirOblique());
        tv_string_tension_cross_strings.setTypeface(FontManager.getInstance().getAvenirRoman());
        // The page view is recorded only if the tracker allows it. Because this sits in
        // applyTypefaces, it fires once per view creation, not on every resume.
        MixpanelTracker.trackEventIfAllowed("page_view.my_racquet");
        tv_cross_strings_tension_value.setTypeface(FontManager.getInstance().getAvenirOblique());
    }

    /**
     * Shows the left menu, then adds a feed row and pushes the current mount type to the service
     * helper; every call adds another feed row.
     */
    @Override
    public void onFirst()
    {
        ((HomeActivity)getActivity()).showLeftMenu();

        // Feed row with action type 4 and related object type 2. The current user id goes in both
        // the related object and the owner fields, stamped with the current wall-clock time in
        // milliseconds.
        ZGAction_feedsBean action_feedsBean = new ZGAction_feedsBean();
        action_feedsBean.setAction_type(4);
        action_feedsBean.setExact_timestamp(System.currentTimeMillis());
        action_feedsBean.setRelated_object_type(2);
        action_feedsBean.setRelated_object_id(GlobalState.getInstance().getCurrentUser().get__id());
        action_feedsBean.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
        DatabaseManager.getInstance().insertFeeds(action_feedsBean);
        // Reads the mount type from GlobalState's current racquet, the same source onResume uses,
        // not from the presenter's selected racquet.
        HomeActivity.getGolfSenseServiceHelper().updateMountType(GlobalState.getInstance().getCurrentRacquet().getMount_type());
    }

    @Override
    public void onSecond()
    {
        ((HomeActivity)getActivity()).showCenterMenu();
        // Rebinding replaces every label and racquetDetails with the values of GlobalState's
        // current racquet.
        bindRacquet(GlobalState.getInstance().getCurrentRacquet());
    }

    /**
     * The step and result callbacks require no work in this fragment and stay empty.
     */
    @Override
    public void onPrepareStep()
    {

    }

    @Override
    public void onCountdownStep()
    {

    }

    @Override
    public void onResultSuccess()
    {

    }

    @Override
    public void onResultFailure()
    {

    }

    @Override
    public void onCancelled()
    {

    }

    @OnClick(R.id.rl_mount_type)
    public void goMountType()
    {
        // Because the request goes through the parent fragment, the result with request code 1
        // reaches the parent's onActivityResult, not this fragment. This fragment refreshes its
        // mount label in onResume when it comes back.
        getParentFragment().startActivityForResult(new Intent(getActivity(), MountTypeActivity.class), 1);
    }

    @OnClick(R.id.rl_racquet_brand)
    public void selectRacquetBrand()
    {
        // The stored make id is passed straight in as the wheel row, and the OK handler saves the
        // row back as the make id, so brand ids and list positions are the same numbers.
        showWheelDialog(presenter.getBrandList(), presenter.getSelectedRacquet()
            .getRacquet_make_id(), RacquetStringField.RACQUET_BRAND);
    }

    @OnClick(R.id.rl_racquet_model)
    public void selectRacquetModel()
    {
        // Lists the models of the currently stored brand; showWheelDialog turns the stored model
        // id into a wheel row.
        showWheelDialog(presenter.getRacquetNames(presenter.getSelectedRacquet().getRacquet_make_id()),
            presenter.getSelectedRacquet().getRacquet_model_id(), RacquetStringField.RACQUET_MODEL);
    }

    @OnClick(R.id.rl_main_string_brand)
    public void selectMainStringBrand()
    {
        // As with racquet brands, the stored main string make id is used directly as the wheel row
        // and is saved back as the chosen row.
        showWheelDialog(presenter.getStringMakeNames(RacquetStringField.MAIN_STRING_BRAND), presenter.getSelectedRacquet().getMain_string_make_id()
                , RacquetStringField.MAIN_STRING_BRAND);
    }

    @OnClick(R.id.rl_main_string_model)
    public void selectMainStringModel()
    {
        showWheelDialog(presenter.getStringModelNames(presenter.getSelectedRacquet().getMain_string_make_id(), RacquetStringField.MAIN_STRING_MODEL),
            presenter.getSelectedRacquet().getMain_string_model_id(), RacquetStringField.MAIN_STRING_MODEL);
    }

    @OnClick(R.id.rl_main_string_gauge)
    public void selectMainStringGauge()
    {
        // The stored gauge is not a row: showWheelDialog turns it into text with getRacquetBrand
        // and searches getSpecList for that text.
        showWheelDialog(presenter.getSpecList(), presenter.getSelectedRacquet().getMain_string_guage(),
            RacquetStringField.MAIN_STRING_GAGUE);
    }

    @OnClick(R.id.rl_main_string_tension)
    public void selectMainStringTension()
    {
        // The stored tension is not a row either: showWheelDialog turns it into text with
        // getRacquetModel and searches getModelList for it.
        showWheelDialog(presenter.getModelList(), presenter.getSelectedRacquet().getMain_string_tension(),
            RacquetStringField.MAIN_STRING_TENSION);
    }

    @OnClick(R.id.rl_cross_strings_brand)
    public void selectCrossStringBrand()
    {
        // Same pattern as the main string brand, using the cross string make id and the cross
        // list.
        showWheelDialog(presenter.getStringMakeNames(RacquetStringField.CROSS_STRING_BRAND), presenter.getSelectedRacquet().getCross_string_make_id()
                , RacquetStringField.CROSS_STRING_BRAND);
    }

    @OnClick(R.id.rl_cross_strings_model)
    public void selectCrossStringModel()
    {
        showWheelDialog(presenter.getStringModelNames(presenter.getSelectedRacquet().getCross_string_make_id(), RacquetStringField.CROSS_STRING_MODEL),
            presenter.getSelectedRacquet().getCross_string_model_id(), RacquetStringField.CROSS_STRING_MODEL);
    }

    @OnClick(R.id.rl_cross_strings_gauge)
    public void selectCrossStringGauge()
    {
        showWheelDialog(presenter.getSpecList(), presenter.getSelectedRacquet().getCross_string_gauge(),
            RacquetStringField.CROSS_STRING_GAGUE);
    }

    @OnClick(R.id.rl_cross_strings_tension)
    public void selectCrossStringTension()
    {
        showWheelDialog(presenter.getModelList(), presenter.getSelectedRacquet().getCross_string_tension(),
            RacquetStringField.CROSS_STRING_TENSION);
    }

    /**
     * Builds a wheel over items, preselects the row for the stored value currentIndex, and on OK
     * writes the chosen row back in the form the field needs. Brand ids are rows. Model ids are
     * the row plus one unless the list starts with the generic entry. Gauge and tension are stored
     * as the presenter's index of the chosen text. items and type are final because the OK
     * listener captures them.
     */
    private void showWheelDialog(
        final String[] items, int currentIndex, final RacquetStringField type)
    {
        final WheelView wheel = new WheelView(getActivity());
        wheel.setViewAdapter(new StringWheelAdapter(getActivity(), items));
        // gauge and tension values are stored as values, so look up their position in the list
        if (type != RacquetStringField.MAIN_STRING_TENSION && type != RacquetStringField.CROSS_STRING_TENSION)
        {
            // Gauge: the loop does not stop at a match, so with repeated entries the last match
            // wins. With no match, currentIndex keeps the raw stored value. Brands and models skip
            // this lookup and use currentIndex as given.
            if ((type == RacquetStringField.MAIN_STRING_GAGUE) || (type == RacquetStringField.CROSS_STRING_GAGUE))
            {
                String selectedGague = presenter.getRacquetBrand(currentIndex);
                for (int i = 0; i < items.length; i++)
                {
                    if (selectedGague.equals(items[i]))
                    {
                        currentIndex = i;
                    }
                }
            }
        }
        else
        {
            // Tension uses the same text search through getRacquetModel; for example, if that text
            // sits at position 5 of items, row 5 is preselected.
            String selectedRacquetModel = presenter.getRacquetModel(currentIndex);
            for (int i = 0; i < items.length; i++)
            {
                if (selectedRacquetModel.equals(items[i]))
                {
                    currentIndex = i;
                }
            }
        }
        wheel.setCurrentItem(currentIndex);

        // Model ids saved from a list without the generic entry are the row plus one, so the wheel
        // is moved back one row: stored model id 3 preselects row 2, the third model.
        if (type == RacquetStringField.RACQUET_MODEL || type == RacquetStringField.MAIN_STRING_MODEL || type == RacquetStringField.CROSS_STRING_MODEL)
        {
            wheel.setCurrentItem(currentIndex - 1);
        }

        // The dialog has one positive button, labelled str1_3; its handler below does all the
        // saving and label updates.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(wheel);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
            new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    // Start from this dialog's own list; the brand cases then replace it with the
                    // chosen brand's model list so that list's first entry can be shown.
                    options = items;
                    int currentSelect;
                    switch (type)
                    {
                        // Racquet brand: the row becomes the make id, and the first model of the
                        // new brand is picked with it. Model id is 1 for rows above 0 and 0 for
                        // row 0, matching the row-plus-one rule of the model case. For example,
                        // row 3 stores make 3 and model 1, and shows options[0] of brand 3's list.
                        case RACQUET_BRAND:
                            tv_brand_value.setText(items[wheel.getCurrentItem()]);
                            currentSelect = wheel.getCurrentItem();
                            presenter.getSelectedRacquet().setRacquet_make_id(currentSelect);
                            options = presenter.getRacquetNames(currentSelect);
                            if (currentSelect > 0)
                            {
                                presenter.getSelectedRacquet().setRacquet_model_id(1);
                            }
                            else
                            {
                                presenter.getSelectedRacquet().setRacquet_model_id(0);
                            }
                            // The model label, header name and header model line all change here,
                            // because the previous model text belonged to the old brand.
                            tv_model_value.setText(options[0]);
                            tv_my_racket_name.setText(items[wheel.getCurrentItem()]);
                            // Same mount rule as onResume, read from GlobalState: 2 gives str1_11,
                            // anything else str2_0_0_RACQUET_8.
                            if (GlobalState.getInstance().getCurrentRacquet().getMount_type() == 2)
                            {
                                tv_my_racket_model_name.setText(getString(R.string.str1_11) + " "
                                    + options[0]);
                            }
                            else
                            {
                                tv_my_racket_model_name.setText(getString(R.string.str2_0_0_RACQUET_8)
                                    + " " + options[0]);
                            }
                            break;
                        // Here options is still this dialog's items, the model list of the stored
                        // brand. If its first entry is the generic string resource, the row is
                        // stored as is; otherwise one is added, so row 0 stores id 1.
                        // showWheelDialog subtracts one again when it reopens.
                        case RACQUET_MODEL:
                            currentSelect = wheel.getCurrentItem();
                            tv_model_value.setText(options[currentSelect]);
                            if (getString(R.string.generic).equals(options[0]))
                            {
                                presenter.getSelectedRacquet().setRacquet_model_id(currentSelect);
                            }
                            else
                            {
                                presenter.getSelectedRacquet().setRacquet_model_id(currentSelect + 1);
                            }
                            // The header name is copied from the brand label, which bindRacquet or
                            // the brand case has already filled.
                            tv_my_racket_name.setText(tv_brand_value.getText());
                            if (GlobalState.getInstance().getCurrentRacquet().getMount_type() == 2)
                            {
                                tv_my_racket_model_name.setText(getString(R.string.str1_11) + " "
                                    + options[currentSelect]);
                            }
                            else
                            {
                                tv_my_racket_model_name.setText(getString(R.string.str2_0_0_RACQUET_8)
                                    + " " + options[currentSelect]);
                            }
                            break;
                        // Follows the racquet brand rules: the make id is the row, and the model
                        // falls back to the first entry of the new list, with model id 1 for rows
                        // above 0 and 0 for row 0.
                        case MAIN_STRING_BRAND:
                            tv_brand_main_strings_value.setText(items[wheel.getCurrentItem()]);
                            currentSelect = wheel.getCurrentItem();
                            presenter.getSelectedRacquet().setMain_string_make_id(currentSelect);
                            options = presenter.getStringModelNames(currentSelect, RacquetStringField.MAIN_STRING_MODEL);
                            if (currentSelect > 0)
                            {
                                presenter.getSelectedRacquet().setMain_string_model_id(1);
                            }
                            else
                            {
                                presenter.getSelectedRacquet().setMain_string_model_id(0);
                            }
                            tv_model_main_strings_value.setText(options[0]);
                            break;
                        // Same generic check and row-plus-one rule as the racquet model case.
                        case MAIN_STRING_MODEL:
                            currentSelect = wheel.getCurrentItem();
                            tv_model_main_strings_value.setText(options[currentSelect]);
                            if (getString(R.string.generic).equals(options[0]))
                            {
                                presenter.getSelectedRacquet().setMain_string_model_id(currentSelect);
                            }
                            else
                            {
                                presenter.getSelectedRacquet().setMain_string_model_id(currentSelect + 1);
                            }
                            break;
                        // Row 0 of the gauge list shows the str200_5 placeholder in colour C_127.
                        // Any other row shows its text in yellow with the medium font.
                        case MAIN_STRING_GAGUE:
                            currentSelect = wheel.getCurrentItem();
                            if (currentSelect > 0)
                            {
                                tv_string_gauge_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                                tv_string_gauge_value.setTextColor(Color.YELLOW);
                                tv_string_gauge_value.setText(options[currentSelect]);
                            }
                            else
                            {
                                tv_string_gauge_value.setTextColor(getResources().getColor(R.color.C_127));
                                tv_string_gauge_value.setText(getString(R.string.str200_5));
                            }
                            // The gauge is saved as the index that presenter.indexOfRacquetBrand
                            // returns for the chosen text, not as the wheel row. bindRacquet and
                            // the lookup in showWheelDialog rely on that stored form.
                            int selectedGague = presenter.indexOfRacquetBrand(items[currentSelect]);
                            presenter.getSelectedRacquet().setMain_string_guage(selectedGague);
                            break;
                        // Tension display uses the same row 0 placeholder rule as gauge, and the
                        // saved value is again an index of the chosen text.
                        case MAIN_STRING_TENSION:
                            currentSelect = wheel.getCurrentItem();
                            if (currentSelect > 0)
                            {
                                tv_string_tension_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                                tv_string_tension_value.setTextColor(Color.YELLOW);
                                tv_string_tension_value.setText(options[currentSelect]);
                            }
                            else
                            {
                                tv_string_tension_value.setTextColor(getResources().getColor(R.color.C_127));
                                tv_string_tension_value.setText(getString(R.string.str200_5));
                            }
                            // Tension is saved as the index from presenter.indexOfRacquetName for
                            // the chosen text, not as the wheel row.
                            int selectTension = presenter.indexOfRacquetName(items[currentSelect]);
                            presenter.getSelectedRacquet().setMain_string_tension(selectTension);
                            break;
                        // The chosen brand's model list is fetched first because its first entry
                        // becomes the model label. Row 0 sets both the brand and model labels to
                        // the str200_5 placeholder in C_127. Any other row shows the brand and
                        // that first model in yellow.
                        case CROSS_STRING_BRAND:
                            currentSelect = wheel.getCurrentItem();
                            options = presenter.getStringModelNames(currentSelect, RacquetStringField.CROSS_STRING_MODEL);
                            if (currentSelect > 0)
                            {
                                tv_model_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                                tv_model_cross_strings_value.setTextColor(Color.YELLOW);

                                tv_brand_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                                tv_brand_cross_strings_value.setTextColor(Color.YELLOW);
                                tv_brand_cross_strings_value.setText(items[currentSelect]);
                                tv_model_cross_strings_value.setText(options[0]);
                            }
                            else
                            {
                                tv_model_cross_strings_value.setTextColor(getResources().getColor(R.color.C_127));
                                tv_brand_cross_strings_value.setTextColor(getResources().getColor(R.color.C_127));
                                tv_brand_cross_strings_value.setText(getString(R.string.str200_5));
                                tv_model_cross_strings_value.setText(getString(R.string.str200_5));
                            }
                            // Ids are stored as for the main string brand: the make id is the row,
                            // and the model id is 1 for rows above 0, otherwise 0.
                            presenter.getSelectedRacquet().setCross_string_make_id(currentSelect);
                            if (currentSelect > 0)
                            {
                                presenter.getSelectedRacquet().setCross_string_model_id(1);
                            }
                            else
                            {
                                presenter.getSelectedRacquet().setCross_string_model_id(0);
                            }
                            break;
                        // Unlike the main string model, a list starting with the str200_5_1 entry
                        // is treated like one starting with generic, so the row is stored without
                        // the plus one. For example, row 2 stores id 2 in such a list; in a list
                        // starting with neither, row 2 stores 3.
                        case CROSS_STRING_MODEL:
                            currentSelect = wheel.getCurrentItem();
                            // Yellow and the medium font are set up front; only the placeholder
                            // branch below overrides the colour.
                            tv_model_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                            tv_model_cross_strings_value.setTextColor(Color.YELLOW);
                            if (currentSelect > 0)
                            {
                                tv_model_cross_strings_value.setText(options[currentSelect]);
                                if (getString(R.string.str200_5_1).equals(options[0])
                                    || getString(R.string.generic).equals(options[0]))
                                {
                                    presenter.getSelectedRacquet().setCross_string_model_id(currentSelect);
                                }
                                else
                                {
                                    presenter.getSelectedRacquet().setCross_string_model_id(currentSelect + 1);
                                }
                            }
                            else
                            {
                                // Row 0: if it is the str200_5_1 entry, the placeholder is shown
                                // and id 0 is stored. Otherwise the first real model is shown and
                                // stored as id 1.
                                if (getString(R.string.str200_5_1).equals(options[currentSelect]))
                                {
                                    tv_model_cross_strings_value.setTextColor(getResources().getColor(R.color.C_127));
                                    tv_model_cross_strings_value.setText(getString(R.string.str200_5));
                                    presenter.getSelectedRacquet().setCross_string_model_id(currentSelect);
                                }
                                else
                                {
                                    tv_model_cross_strings_value.setText(options[currentSelect]);
                                    presenter.getSelectedRacquet().setCross_string_model_id(currentSelect + 1);
                                }
                            }
                            break;
                        // Mirrors the main gauge case: row 0 shows the placeholder, and the saved
                        // value is the presenter's index of the chosen text, not the row.
                        case CROSS_STRING_GAGUE:
                            currentSelect = wheel.getCurrentItem();
                            if (currentSelect > 0)
                            {
                                tv_cross_strings_gauge_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                                tv_cross_strings_gauge_value.setTextColor(Color.YELLOW);
                                tv_cross_strings_gauge_value.setText(options[currentSelect]);
                            }
                            else
                            {
                                tv_cross_strings_gauge_value.setTextColor(getResources().getColor(R.color.C_127));
                                tv_cross_strings_gauge_value.setText(getString(R.string.str200_5));
                            }
                            int selectedGagueIndex = presenter.indexOfRacquetBrand(items[currentSelect]);
                            presenter.getSelectedRacquet().setCross_string_gauge(selectedGagueIndex);
                            break;
                        // Mirrors the main tension case, saving indexOfRacquetName of the chosen
                        // text.
                        case CROSS_STRING_TENSION:
                            currentSelect = wheel.getCurrentItem();
                            if (currentSelect > 0)
                            {
                                tv_cross_strings_tension_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                                tv_cross_strings_tension_value.setTextColor(Color.YELLOW);
                                tv_cross_strings_tension_value.setText(options[currentSelect]);
                            }
                            else
                            {
                                tv_cross_strings_tension_value.setTextColor(getResources().getColor(R.color.C_127));
                                tv_cross_strings_tension_value.setText(getString(R.string.str200_5));
                            }
                            int selectTensionIndex = presenter.indexOfRacquetName(items[currentSelect]);
                            presenter.getSelectedRacquet().setCross_string_tension(selectTensionIndex);
                            break;
                    }
                    // Runs after whichever case matched, once the new id is set on the selected
                    // racquet.
                    presenter.clearSelection();
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Fills every label from a racquet bean: getRacquetSpecs turns the ten ids into texts, and the
     * gauge, tension and cross brand and model labels are styled by whether their id is 0. Called
     * from onViewCreated with the presenter's racquet and from onSecond with GlobalState's.
     */
    public void bindRacquet(ZGMy_racquetBean bean)
    {
        // The returned array follows the argument order. Entries 0 and 1 are racquet brand and
        // model, 2 to 5 are main brand, model, gauge and tension, and 6 to 9 are the same four for
        // cross strings.
        racquetDetails = presenter.getRacquetSpecs(
            bean.getRacquet_make_id(), bean.getRacquet_model_id(),
            bean.getMain_string_make_id(), bean.getMain_string_model_id(), bean.getMain_string_guage(), bean.getMain_string_tension(),
            bean.getCross_string_make_id(), bean.getCross_string_model_id(), bean.getCross_string_gauge(), bean.getCross_string_tension()
        );
        // If getRacquetSpecs returns null, no spec label is touched and racquetDetails stays null.
        // That also stops onResume from rewriting the header model line; only the mount label
        // below is still set.
        if (racquetDetails != null)
        {
            tv_brand_value.setText(racquetDetails[0]);
            tv_model_value.setText(racquetDetails[1]);
            tv_my_racket_name.setText(racquetDetails[0]);
            if (bean.getMount_type() == 2)
            {
                tv_my_racket_model_name.setText(getString(R.string.str1_11) + " " + racquetDetails[1]);
            }
            else
            {
                tv_my_racket_model_name.setText(getString(R.string.str2_0_0_RACQUET_8) + " " + racquetDetails[1]);
            }

            // Main string brand and model get text only and keep the fonts applyTypefaces gave
            // them.
            tv_brand_main_strings_value.setText(racquetDetails[2]);
            tv_model_main_strings_value.setText(racquetDetails[3]);

            // An id of 0 is drawn in the oblique font and colour C_127, and any other id in the
            // medium font and R.color.yellow; each styled field below repeats this rule.
            if (bean.getMain_string_guage() == 0)
            {
                tv_string_gauge_value.setTypeface(FontManager.getInstance().getAvenirOblique());
                tv_string_gauge_value.setTextColor(getResources().getColor(R.color.C_127));
            }
            else
            {
                tv_string_gauge_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                tv_string_gauge_value.setTextColor(getResources().getColor(R.color.yellow));
            }
            tv_string_gauge_value.setText(racquetDetails[4]);
            if (bean.getMain_string_tension() == 0)
            {
                tv_string_tension_value.setTypeface(FontManager.getInstance().getAvenirOblique());
                tv_string_tension_value.setTextColor(getResources().getColor(R.color.C_127));
            }
            else
            {
                tv_string_tension_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                tv_string_tension_value.setTextColor(getResources().getColor(R.color.yellow));
            }
            tv_string_tension_value.setText(racquetDetails[5]);

            // Cross brand and model follow the same zero rule, so an empty cross setup stays
            // greyed even when getRacquetSpecs supplies text for it.
            if (bean.getCross_string_make_id() == 0)
            {
                tv_brand_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirOblique());
                tv_brand_cross_strings_value.setTextColor(getResources().getColor(R.color.C_127));
            }
            else
            {
                tv_brand_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                tv_brand_cross_strings_value.setTextColor(getResources().getColor(R.color.yellow));
            }
            tv_brand_cross_strings_value.setText(racquetDetails[6]);

            if (bean.getCross_string_model_id() == 0)
            {
                tv_model_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirOblique());
                tv_model_cross_strings_value.setTextColor(getResources().getColor(R.color.C_127));
            }
            else
            {
                tv_model_cross_strings_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                tv_model_cross_strings_value.setTextColor(getResources().getColor(R.color.yellow));
            }
            tv_model_cross_strings_value.setText(racquetDetails[7]);

            if (bean.getCross_string_gauge() == 0)
            {
                tv_cross_strings_gauge_value.setTypeface(FontManager.getInstance().getAvenirOblique());
                tv_cross_strings_gauge_value.setTextColor(getResources().getColor(R.color.C_127));
            }
            else
            {
                tv_cross_strings_gauge_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                tv_cross_strings_gauge_value.setTextColor(getResources().getColor(R.color.yellow));
            }
            tv_cross_strings_gauge_value.setText(racquetDetails[8]);

            if (bean.getCross_string_tension() == 0)
            {
                tv_cross_strings_tension_value.setTypeface(FontManager.getInstance().getAvenirOblique());
                tv_cross_strings_tension_value.setTextColor(getResources().getColor(R.color.C_127));
            }
            else
            {
                tv_cross_strings_tension_value.setTypeface(FontManager.getInstance().getAvenirMedium());
                tv_cross_strings_tension_value.setTextColor(getResources().getColor(R.color.yellow));
            }
            tv_cross_strings_tension_value.setText(racquetDetails[9]);
        }

        // Set from the bean's own mount type even when specs are missing; the next onResume sets
        // it again from GlobalState's current racquet.
        if (bean.getMount_type() == 2)
        {
            tv_mount_type_value.setText(getString(R.string.str1_11));
        }
        else
        {
            tv_mount_type_value.setText(getString(R.string.str2_0_0_RACQUET_8));
        }
    }
}
