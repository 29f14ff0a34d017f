/*
 * Drives the home screen's card menu inside HomeActivity: a training card, a session tracking
 * card, a serve card and a sensor update banner, with taps on each turned into navigation. View
 * fields are bound in onViewCreated and cleared in onDestroyView. The activity reference cached in
 * onAttach supplies the image loader and the screen switches. Each onResume rebuilds the training
 * card from the first-use preference, which also reloads the other card images and re-checks the
 * sensor update banner. The first tap on the training card plays an intro video and clears the
 * first-use flag, so later taps open the training center instead.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.activities.FirmwareUpdateActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.SubtitleParser;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;

public class HomePathIntoFragment extends Fragment {
    @InjectView(R.id.tv_train) TextView tv_train;
    @InjectView(R.id.tv_play_track) TextView tv_play_track;
    @InjectView(R.id.tv_practice) TextView tv_practice;
    @InjectView(R.id.tv_update_sensor) TextView tv_update_sensor;

    @InjectView(R.id.rl_update_sensor) RelativeLayout rl_update_sensor;
    @InjectView(R.id.rl_train_view) RelativeLayout rl_train_view;

    @InjectView(R.id.iv_train) ImageView iv_train;
    @InjectView(R.id.iv_train_img) ImageView iv_train_img;
    @InjectView(R.id.iv_tracking_img) ImageView iv_tracking_img;
    @InjectView(R.id.iv_serve_img) ImageView iv_serve_img;

    private HomeActivity homeActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to HomeActivity: attaching it to any other activity throws
        // ClassCastException, and every click handler and image load below relies on this
        // reference.
        homeActivity = (HomeActivity)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_home_into, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding must come before setupTypeface, because the text fields are null until they are
        // injected.
        ButterKnife.inject(this, view);

        setupTypeface();
    }

    /**
     * Applies one bold italic typeface to the four labels. It reads the injected fields, so it
     * only works while the view exists.
     */
    public void setupTypeface() {
        tv_play_track.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_practice.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_train.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tv_update_sensor.setTypeface(FontManager.getInstance().getForzaBoldItalic());
    }

    public void refreshContent() {
        doNothing();
    }

    private void doNothing() {
    }

    @OnClick(R.id.rl_update_sensor)
    public void updateSensor() {
        // Opens the firmware update screen on a bundled help page, starting at page index 0.
        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
        intent.putExtra("EXTRA_URL", "file:///android_asset/html_help/index_firmware_Android.html");
        intent.putExtra("PAGE", 0);
        startActivity(intent);
    }

    @OnClick(R.id.rl_train_view)
    public void goTrainView() {
        // On first use the intro video is played once; afterwards the training center is opened.
        if (!SettingsPrefs.isFirstUsed(getActivity())) {
            // For a returning user, the activity's menu state is switched and the current tab is
            // set to the training center; no new activity is started.
            homeActivity.setMenuState(0);
            GlobalState.getInstance().currentTab = MainTab.TRAINING_CENTER;
        } else {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            ArrayList<VideoItem> videoItems = new ArrayList<>();
            try {

                // Builds a one-item playlist. The video address is the network base URL joined
                // with the demo path, and the asset checksum both tags the item and is used to
                // look up its subtitles.
                VideoItem item = new VideoItem();
                item.setVideoUrl(NetworkConfig.BASE_URL + AppConstants.demoVideoUrl);
                String checkSum = AppConstants.assetChecksum;
                item.setChecksum(checkSum);
                item.setSubtitles(SubtitleParser.getInstance(getActivity()).parseSubtitles(checkSum));
                videoItems.add(item);
                intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videoItems);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the flag here makes the next tap take the training center branch.
            // refreshTrainingCard also reads this flag to pick the card's icon and text.
            SettingsPrefs.setFirstUsed(getActivity(), false);
            MixpanelTracker.trackEventIfAllowed("click.homescreen_watch_milos_video");
        }
    }

    @OnClick(R.id.track_view)
    public void goTrackView() {
        // Both card taps switch the fragment that HomeActivity shows and refresh its sync progress
        // before recording the tap as an analytics event.
        homeActivity.showTrackFragment();
        homeActivity.refreshSyncProgress();
        MixpanelTracker.trackEventIfAllowed("click.homescreen_session_tracking");
    }

    @OnClick(R.id.serve_view)
    public void goServeView() {
        homeActivity.showLeftMenuFragment();
        homeActivity.refreshSyncProgress();
        MixpanelTracker.trackEventIfAllowed("click.homescreen_3dserve");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields so the fragment keeps no views after its view is destroyed.
        // Methods that touch these fields must not run again until the next onViewCreated.
        ButterKnife.reset(this);
    }

    /**
     * Chooses the icon, label and image from the first-use flag. A first-time user sees the play
     * icon with the first home text; anyone else sees the training icon with the second.
     */
    public void refreshTrainingCard() {
        String uri;
        if (SettingsPrefs.isFirstUsed(getActivity())) {
            uri = "drawable://2130838286";
            iv_train.setBackgroundResource(R.drawable.home_video_play);
            tv_train.setText(getString(R.string.str2_0_0_HOME_TXT_1));
        } else {
            uri = "drawable://2130838283";
            iv_train.setBackgroundResource(R.drawable.home_training_icon);
            tv_train.setText(getString(R.string.str2_0_0_HOME_TXT_2));
        }
        // loadImageSync returns the decoded bitmap before the next step, so this image is in place
        // before showSensorUpdate may replace it with the banner variant.
        Bitmap bitmap = homeActivity.imageLoader.loadImageSync(uri, homeActivity.imageOptions);
        iv_train_img.setImageBitmap(bitmap);
        showSensorUpdate();
        loadCardImages();
    }

    public void loadCardImages() {
        String uri = "drawable://2130838285";
        // displayImage loads into the view asynchronously, unlike the synchronous load used for
        // the training image.
        homeActivity.imageLoader.displayImage(uri, iv_tracking_img);
        uri = "drawable://2130838282";
        homeActivity.imageLoader.displayImage(uri, iv_serve_img);
    }

    /**
     * The sensor answered the firmware length check, so it needs the update.
     */
    public void onFirmwareLengthChecked() {
        showSensorUpdate();
    }

    // Shows the sensor update banner, with its own training card image, while a sensor is connected.
    public void showSensorUpdate() {
        // Both a connected sensor and offline mode are required. This method only ever shows the
        // banner; hiding it is left to resetConnectionState.
        if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
            // The image chosen here follows the same first-use split as refreshTrainingCard, but
            // uses the banner variants and overwrites the image that method set.
            if (AppConstants.isOfflineMode) {
                String uri;
                if (SettingsPrefs.isFirstUsed(getActivity())) {
                    uri = "drawable://2130838287";
                } else {
                    uri = "drawable://2130838284";
                }
                Bitmap bitmap = homeActivity.imageLoader.loadImageSync(uri, homeActivity.imageOptions);
                iv_train_img.setImageBitmap(bitmap);
                rl_update_sensor.setVisibility(View.VISIBLE);
            }
        }
    }

    public void resetConnectionState() {
        // The banner is hidden first; refreshTrainingCard then restores the plain training image
        // and shows the banner again only if the connection and offline conditions still hold.
        rl_update_sensor.setVisibility(View.GONE);
        refreshTrainingCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a first-use flag that was cleared while the video
        // screen was open.
        refreshTrainingCard();
    }
}
