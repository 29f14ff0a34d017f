/*
 * Lets the user choose one of two mount types for the current racquet held in GlobalState, stored
 * as 1 for pro and 2 for flex. onCreate binds the views, styles them and records a page view, then
 * mirrors the stored type onto the two radio buttons. Tapping either row checks its button,
 * unchecks the other and writes the new type back. onPause persists the racquet through
 * DatabaseManager, so the choice is saved whenever the screen leaves the foreground.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

public class MountTypeActivity extends Activity {

    @InjectView(R.id.tv_head_name)
    TextView tv_head_name;
    @InjectView(R.id.tv_mount_type)
    TextView tv_mount_type;
    @InjectView(R.id.tv_pro_mount)
    TextView tv_pro_mount;
    @InjectView(R.id.tv_flex_mount)
    TextView tv_flex_mount;
    @InjectView(R.id.rb_pro_mount)
    RadioButton rb_pro_mount;
    @InjectView(R.id.rb_flex_mount)
    RadioButton rb_flex_mount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mount_type);

        // Must come before initViews and updateMountSelection, which dereference the injected
        // fields.
        ButterKnife.inject(this);

        initViews();
        updateMountSelection();
    }

    /**
     * Any stored value other than 2 is treated as pro and rewritten as 1. For example, a type of 0
     * shows pro checked and leaves the racquet's type at 1.
     */
    private void updateMountSelection() {
        int type = GlobalState.getInstance().getCurrentRacquet().getMount_type();
        if (type == 2){//Flex mount
            // Both buttons are set explicitly in every branch here and in the click handlers so
            // exactly one stays checked.
            rb_flex_mount.setChecked(true);
            rb_pro_mount.setChecked(false);
        } else {
            rb_flex_mount.setChecked(false);
            rb_pro_mount.setChecked(true);
            GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
        }
    }

    private void initViews() {
        tv_head_name.setTypeface(FontManager.getInstance().getAvenirBook());
        tv_head_name.setText(getString(R.string.str2_0_0_RACQUET_7));
        tv_mount_type.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_pro_mount.setTypeface(FontManager.getInstance().getAvenirRoman());
        tv_flex_mount.setTypeface(FontManager.getInstance().getAvenirRoman());

        MixpanelTracker.trackEventIfAllowed("page_view.mount_type");
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.rl_pro_mount)
    public void selectProMount(){
        rb_flex_mount.setChecked(false);
        rb_pro_mount.setChecked(true);

        // 1: pro mount, default,  2: flex mount
        GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
    }

    @OnClick(R.id.rl_flex_mount)
    public void selectFlexMount(){
        rb_pro_mount.setChecked(false);
        rb_flex_mount.setChecked(true);

        // 1: pro mount, default,  2: flex mount
        GlobalState.getInstance().getCurrentRacquet().setMount_type(2);
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The delete runs first with null selection arguments, then the current racquet is
        // inserted, so the stored rows are rewritten from GlobalState on each pause.
        DatabaseManager.getInstance().deleteMyRacquets(null, null);
        DatabaseManager.getInstance().insertMyRacquets(GlobalState.getInstance().getCurrentRacquet());
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
}
