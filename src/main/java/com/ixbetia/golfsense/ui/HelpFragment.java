/*
 * Help screen in the settings area. After the layout is inflated, onViewCreated injects the top
 * bar, then initViews looks up the rows, applies fonts and the version text, and shows or hides
 * the debug server button from manifest meta-data. bindClickListeners then sends taps on six rows
 * to onClick, which opens in-app guides or web pages. onResume relabels the debug button whenever
 * it is visible, and the feedback row is wired to goFeedback by the injector.
 */
package com.ixbetia.golfsense.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.rating.RatingDialog;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.activities.FeedBackActivity;
import com.ixbetia.golfsense.ui.activities.HowToConnectActivity;
import com.ixbetia.golfsense.ui.activities.HowToUseActivity;
import com.ixbetia.golfsense.ui.fragment.SettingFragment;
import com.ixbetia.golfsense.ui.fragment.SettingsBaseFragment;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.PackageUtils;
import com.ixbetia.ztennis.R;

public class HelpFragment extends SettingsBaseFragment implements View.OnClickListener {

    private static final String TAG = SettingFragment.class.getSimpleName();

    private TextView titleText;
    private TextView descText;
    private TextView versionText;
    private TextView howToConnectText;
    private TextView howToUseTv;
    private TextView titleInfoText;
    private TextView helpVideoText;
    private TextView helpVideoWebText;
    private TextView helpGuideText;
    private TextView helpGuideWebText;
    private TextView helpCustomerText;
    private TextView helpCustomerWebText;
    private RelativeLayout myAccountLayout;
    private RelativeLayout howToUseLayout;
    private RelativeLayout videoTutorialsLayout;
    private RelativeLayout userManualLayout;
    private RelativeLayout customerSupportLayout;
    private RelativeLayout helpVersionLayout;
    @InjectView(R.id.menu_top_view) MenuTopView menu_top_view;
    private int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // resolved against container.
        return inflater.inflate(R.layout.fragment_dashboard_help, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first because initViews calls menu_top_view.setTitle, and
        // bindClickListeners needs the layouts that initViews assigns.
        ButterKnife.inject(this, view);
        initViews();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            // A missing key defaults to true, so the debug button is active unless the meta-data
            // sets enableLog to false.
            Boolean enableLog = ai.metaData.getBoolean("enableLog", true);

            if (enableLog) {
                Button btnDebugEnv = (Button) getView().findViewById(R.id.debug_button);
                // Relabels only when initViews made the button visible; a GONE button keeps
                // whatever text it had.
                if(btnDebugEnv.getVisibility() == View.VISIBLE){
                    // Checked in order: production first, then the staging base URL, and any other
                    // configuration is labelled Debug.
                    if(NetworkConfig.isProduction())
                    {
                        btnDebugEnv.setText("Current server: Release");
                    }
                    else if (NetworkConfig.BASE_URL == "https://api-stg.swingdata.example/") {
                        btnDebugEnv.setText("Current server: Staging");
                    } else {
                        btnDebugEnv.setText("Current server: Debug");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the stack trace is printed and the label stays as
            // it was.
            e.printStackTrace();
        }

    }

    /**
     * Left empty, so leaving this screen saves nothing.
     */
    @Override
    public void persistSettings() {

    }

    @Override
    public void onTopBarHidden() {

    }

    @Override
    public MenuTopView getTopBar() {
        // Null before injection and after the injector's reset.
        return menu_top_view;
    }

    public void initViews() {

        // Uses getView, so this only works once onCreateView has returned, as onViewCreated
        // ensures.
        View view = getView();
        menu_top_view.setTitle(getString(R.string.str15_16));

        myAccountLayout = (RelativeLayout) view.findViewById(R.id.settingMyAccount);

        howToUseLayout = (RelativeLayout) view.findViewById(R.id.setting_HowToUseGolfSense);

        videoTutorialsLayout = (RelativeLayout) view.findViewById(R.id.setting_VideoTutorials);

        userManualLayout = (RelativeLayout) view.findViewById(R.id.setting_UserManual);

        customerSupportLayout = (RelativeLayout) view.findViewById(R.id.setting_CustomerSupport);

        helpVersionLayout = (RelativeLayout)view.findViewById(R.id.help_version);
        versionText = (TextView)view.findViewById(R.id.dashboard_help_version);
        versionText.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        // The text is the localized label, a space, then the version name: label L with version
        // 2.3.1 gives "L 2.3.1".
        versionText.setText(getResources().getString(R.string.str18_7) + " " + PackageUtils.getVersionName(getActivity()));

        titleText = (TextView)view.findViewById(R.id.help_title);
        // Same string as the top bar title, upper-cased using the default locale.
        titleText.setText(getResources().getString(R.string.str15_16).toUpperCase());
        titleText.setTypeface(FontManager.getInstance().getAvenirMedium());

        descText = (TextView)view.findViewById(R.id.setting_desc);
        descText.setTypeface(FontManager.getInstance().getAvenirBook());

        howToConnectText = (TextView)view.findViewById(R.id.how_to_connect_tv);
        howToConnectText.setTypeface(FontManager.getInstance().getAvenirBook());

        howToUseTv = (TextView)view.findViewById(R.id.how_to_use_tv);
        howToUseTv.setTypeface(FontManager.getInstance().getAvenirBook());

        titleInfoText = (TextView)view.findViewById(R.id.title_info_tv);
        titleInfoText.setTypeface(FontManager.getInstance().getForzaBoldItalic());

        helpVideoText = (TextView)view.findViewById(R.id.help_video_tv);
        helpVideoText.setTypeface(FontManager.getInstance().getAvenirBook());

        helpVideoWebText = (TextView)view.findViewById(R.id.help_video_web_tv);
        helpVideoWebText.setTypeface(FontManager.getInstance().getAvenirBook());

        helpGuideText = (TextView)view.findViewById(R.id.help_guide_tv);
        helpGuideText.setTypeface(FontManager.getInstance().getAvenirBook());

        helpGuideWebText = (TextView)view.findViewById(R.id.help_guide_web_tv);
        helpGuideWebText.setTypeface(FontManager.getInstance().getAvenirBook());

        helpCustomerText = (TextView)view.findViewById(R.id.help_customer_tv);
        helpCustomerText.setTypeface(FontManager.getInstance().getAvenirBook());

        helpCustomerWebText = (TextView)view.findViewById(R.id.help_customer_web_tv);
        helpCustomerWebText.setTypeface(FontManager.getInstance().getAvenirBook());

        // The debug server button is only shown when "enableLog" is set in the manifest meta-data
        try {
            // Same meta-data read as onResume; if the lookup throws, the button keeps its
            // layout-defined visibility and gets no listener.
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Boolean enableLog = ai.metaData.getBoolean("enableLog", true);

            if (enableLog) {
                final Button btnDebugEnv = (Button) view.findViewById(R.id.debug_button);
                // Making it visible here is what allows onResume to refresh its label later.
                btnDebugEnv.setVisibility(View.VISIBLE);

                if(NetworkConfig.isProduction())
                {
                    btnDebugEnv.setText("Current server: Release");
                }
                else if (NetworkConfig.BASE_URL == "https://api-stg.swingdata.example/") {
                    btnDebugEnv.setText("Current server: Staging");
                } else {
                    btnDebugEnv.setText("Current server: Debug");
                }

                // A tap opens DebugActivity through HelpFragment$1.
                btnDebugEnv.setOnClickListener(new HelpFragment$1(this));
            } else {
                Button btnDebugEnv = (Button) view.findViewById(R.id.debug_button);
                // GONE also removes it from layout, and onResume's visibility check then skips it.
                btnDebugEnv.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void bindClickListeners() {
        // All six rows share this fragment as their listener, and onClick tells them apart by view
        // id.
        myAccountLayout.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
        videoTutorialsLayout.setOnClickListener(this);
        userManualLayout.setOnClickListener(this);
        customerSupportLayout.setOnClickListener(this);
        helpVersionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids without a case do nothing. The feedback row and the debug button have their own
        // listeners and never reach here.
        switch (v.getId()) {
            // Despite its id, the My Account row opens the connection guide.
            case R.id.settingMyAccount:

                intent = new Intent(getActivity(), HowToConnectActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.setting_HowToUseGolfSense:

                intent = new Intent(getActivity(), HowToUseActivity.class);
                // HowToUseActivity receives the path of a bundled HTML asset in the EXTRA_URL
                // extra.
                intent.putExtra("EXTRA_URL", "file:///android_asset/html_help/index.html");
                getActivity().startActivity(intent);

                break;
            case R.id.setting_VideoTutorials:
                // ACTION_VIEW hands the page to an app that handles web links; if none is
                // installed, startActivity throws ActivityNotFoundException.
                Uri webpage1 = Uri.parse("https://tennissupport.vendor.example/customer/portal/topics/633998-video-tutorials/articles");
                intent = new Intent(Intent.ACTION_VIEW, webpage1);
                startActivity(intent);
                break;
            case R.id.setting_UserManual:
                // The manual and support addresses come from string resources, so each locale can
                // point to its own page.
                Uri webpage2 = Uri.parse(AppContext.getAppContext().getString(R.string.helpLocale));
                intent = new Intent(Intent.ACTION_VIEW, webpage2);
                startActivity(intent);
                break;
            case R.id.setting_CustomerSupport:
                Uri webpage3 = Uri.parse(AppContext.getAppContext().getString(R.string.helpSupportLocale));
                intent = new Intent(Intent.ACTION_VIEW, webpage3);
                startActivity(intent);
                break;
            case R.id.help_version:
                // The version row opens a fixed home page rather than showing version details.
                Uri webpage4 = Uri.parse("http://www.vendor.example");
                intent = new Intent(Intent.ACTION_VIEW, webpage4);
                startActivity(intent);
                break;
        }
    }

    public static HelpFragment newInstance() {

        // Needs no arguments, so no Bundle is attached.
        return new HelpFragment();
    }

    @OnClick(R.id.setting_feed_back)
    public void goFeedback() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        // The request is tagged with this class's simple name under RatingDialog.RATING_INTENT.
        intent.putExtra(RatingDialog.RATING_INTENT, getClass().getSimpleName());
        // It is started from the host activity, so the result for FeedBackActivity.REQUEST_CODE
        // goes to the activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, FeedBackActivity.REQUEST_CODE);
    }
}
