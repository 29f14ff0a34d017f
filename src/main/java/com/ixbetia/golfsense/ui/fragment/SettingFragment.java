/*
 * Settings screen for the current user's units and voice prompt, with rows for sensor reset and,
 * when flagged, firmware update. Each onResume runs initViews, which reloads the rows from
 * GlobalState's current user and attaches listeners that change that user object in memory only.
 * onPause and persistSettings both run saveAndSync, which writes the user to the database, adds an
 * action feed entry and starts SyncService. The KEY_NEED_FIRMWARE_UPDATE argument decides the
 * firmware row's visibility, and hideFirmwareUpdate and showFirmwareUpdate rewrite it.
 * onViewCreated must run before initViews, and initViews before saveAndSync, because each sets
 * fields the next one reads.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.MenuTopView;
import com.ixbetia.golfsense.ui.activities.DashBoardResetSensorActivity;
import com.ixbetia.golfsense.ui.activities.FirmwareUpdateActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class SettingFragment extends SettingsBaseFragment implements View.OnClickListener {
    /**
     * The host activity, used for strings, the units dialog, starting activities and starting the
     * service.
     */
    Activity activity;
    private RelativeLayout unitsRow;
    private ShSwitchView voiceSwitch;
    TextView unitsValueTv;

    private TextView voiceLabel;
    private TextView unitsLabel;

    private RelativeLayout firmwareRow;
    private TextView firmwareTv;
    static final String TAG = SettingFragment.class.getSimpleName();

    ZGUsersBean user;
    /**
     * Index 0 holds str12_18 and index 1 holds str12_19, matching the unit values 0 and 1.
     */
    String[] unitLabels;
    /**
     * Stays -1 until onViewCreated reads the current user.
     */
    private int currentUserId = -1;

    public static SettingFragment newInstance(boolean needFirmwareUpdate) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_NEED_FIRMWARE_UPDATE", needFirmwareUpdate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        // HomeActivity or a DashBoard*Activity. The field is set before super.onAttach runs.
        activity = hostActivity;
        super.onAttach(hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_settings, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds menu_top_view, which setTitle and the base class's onResume through getTopBar both
        // need.
        ButterKnife.inject(this, view);
        menu_top_view.setTitle(getString(R.string.str15_15));

        // Built once here and indexed later by the dialog's confirm handler.
        unitLabels = new String[]{activity.getString(R.string.str12_18),activity.getString(R.string.str12_19)};
        currentUserId = GlobalState.getInstance().getCurrentUser().get__id();
        DatabaseManager.getInstance().queryUsers("_id != ? ", new String[]{Integer.toString(currentUserId)}, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // user is set by initViews in onResume, which the lifecycle always runs before onPause.
        saveAndSync();
    }

    public void saveAndSync(){
        // Writes the row whose _id equals the user's id.
        DatabaseManager.getInstance().updateUsers(user, "_id = ?", new String[]{Integer.toString(user.get__id())});

        // Adds a feed entry stamped with the current time, with this user as both owner and
        // related object.
        ZGAction_feedsBean feeds = new ZGAction_feedsBean();
        feeds.setAction_type(4);
        feeds.setExact_timestamp(System.currentTimeMillis());
        feeds.setRelated_object_type(2);
        feeds.setRelated_object_id(user.get__id());
        feeds.setUser_id(user.get__id());
        DatabaseManager.getInstance().insertFeeds(feeds);
        // Asks SyncService for action 0 on this user's local id.
        Intent intent = new Intent(activity,SyncService.class);
        intent.putExtra("KEY_SERVICE_ACTION", 0);
        intent.putExtra("KEY_USER_LOCALID",user.get__id());
        activity.startService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the rows reflect the current user and firmware flag, and the
        // listeners are attached again.
        initViews();
    }

    @Override
    public void persistSettings() {
        // Same path as onPause, so a save from onFirst is followed by another when the fragment
        // pauses.
        saveAndSync();
    }

    @Override
    public void onTopBarHidden() {
    }

    @Override
    public MenuTopView getTopBar() {
        return menu_top_view;
    }

    public void initViews() {
        View root = getView();
        unitsValueTv = (TextView) root.findViewById(R.id.advanced_units);
        unitsValueTv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        unitsRow = (RelativeLayout) root.findViewById(R.id.settingUnitsView);
        voiceSwitch = (ShSwitchView) root.findViewById(R.id.reg_switch_showvoice);
        voiceLabel = (TextView) root.findViewById(R.id.dash_setting_voice_tv);
        voiceLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        unitsLabel = (TextView) root.findViewById(R.id.dash_setting_units_tv);
        unitsLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        // The listeners below change this object, and nothing is stored until saveAndSync runs.
        user = GlobalState.getInstance().getCurrentUser();
        // A unit of 1 shows the second label, and any other value, including 0, shows the first.
        if (user.getUnit() == 1) {
            unitsValueTv.setText(unitLabels[1]);
        } else {
            unitsValueTv.setText(unitLabels[0]);
        }

        // Only a value of 1 turns the switch on.
        if (user.getSound_direct_promot() == 1) {
            voiceSwitch.setOn(true);
        } else {
            voiceSwitch.setOn(false);
        }

        unitsRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showUnitsDialog();
            }
        });

        voiceSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // On maps to 1 and off to 0, held in memory until the next save.
                if (isOn) {
                    user.setSound_direct_promot(1);
                } else {
                    user.setSound_direct_promot(0);
                }
            }
        });

        Bundle bundle = getArguments();
        // Reads false when the key is missing.
        boolean needUpdateFirmware = bundle.getBoolean("KEY_NEED_FIRMWARE_UPDATE");
        firmwareTv = (TextView) root.findViewById(R.id.dash_setting_firmware_tv);
        firmwareTv.setTypeface(FontManager.getInstance().getAvenirBook());
        firmwareRow = (RelativeLayout) root.findViewById(R.id.firmware_update);
        if (needUpdateFirmware) {
            firmwareRow.setVisibility(View.VISIBLE);
            firmwareRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), FirmwareUpdateActivity.class);
                    String url = "file:///android_asset/html_help/index_firmware_Android.html";
                    i.putExtra("EXTRA_URL", url);
                    LogUtil.logInfo(TAG +"ota","startActivityForResult(i,DashBoardSettingActivity.REQUEST_FIRMWARE_UPDATE);");
                    // Opens FirmwareUpdateActivity for a result with request code 1, passing a
                    // bundled asset page as EXTRA_URL.
                    startActivityForResult(i, 1);
                }
            });
        } else {
            firmwareRow.setVisibility(View.GONE);
        }

        root.findViewById(R.id.reset_sensor_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DashBoardResetSensorActivity.class);
                // SINGLE_TOP reuses an instance of the activity if one is already on top of the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
            }
        });
        ((TextView)root.findViewById(R.id.reset_sensor_tv)).setTypeface(FontManager.getInstance().getAvenirBook());
    }

    public void showUnitsDialog() {
        final WheelView wheel = new WheelView(activity);
        // Same order as unitLabels, so the wheel index equals the unit value.
        String[] labels = {activity.getString(R.string.str12_18), activity.getString(R.string.str12_19)};
        StringWheelAdapter adapter = new StringWheelAdapter(activity, labels);
        wheel.setViewAdapter(adapter);
        // The initial selection comes from GlobalState's user, not the user field.
        if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
            wheel.setCurrentItem(1);
        } else {
            wheel.setCurrentItem(0);
        }


        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(wheel);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For example, picking the second item shows str12_19 and sets unit 1, and index 0
                // gives unit 0.
                unitsValueTv.setText(unitLabels[wheel.getCurrentItem()]);
                if (wheel.getCurrentItem() == 0) {
                    user.setUnit(0);
                } else {
                    user.setUnit(1);
                }
                dialogInterface.dismiss();
            }
        });
        // There is no cancel button, so closing the dialog any other way leaves the unit
        // unchanged.
        dialog.show();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Only the close view is handled, and it finishes the host with a rightward exit
            // animation.
            case R.id.setting_close:
                activity.finish();
                activity.overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
                break;
        }
    }

    /**
     * Null until ButterKnife.inject runs in onViewCreated.
     */
    @InjectView(R.id.menu_top_view) MenuTopView menu_top_view;

    /**
     * Clears the update flag, so onResume keeps the row hidden. Only valid after initViews has
     * run, because firmwareRow is assigned there.
     */
    public void hideFirmwareUpdate() {
        getArguments().putBoolean("KEY_NEED_FIRMWARE_UPDATE", false);
        firmwareRow.setVisibility(View.GONE);
    }

    /**
     * Flags the update for this fragment and, while its view exists, rebuilds the rows, so the
     * firmware row shows with its click handler; otherwise onResume applies the flag later.
     */
    public void showFirmwareUpdate() {
        getArguments().putBoolean("KEY_NEED_FIRMWARE_UPDATE", true);
        if (getView() != null) {
            initViews();
        }
    }

    /**
     * Rebuilds the rows from the current user after the sensor's state changed.
     */
    public void refreshSensorState() {
        initViews();
    }
}
