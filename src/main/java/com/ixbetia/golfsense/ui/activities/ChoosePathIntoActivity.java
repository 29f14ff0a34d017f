/*
 * Lets a new user choose between signing up by email or through Facebook, then hands off to
 * RegisterActivity. The Facebook row starts a Facebook login. Its success callback turns the
 * server's registration result into a local user row, two pending action feeds, and shared user
 * state in RegisterActivity.currentUser and GlobalState. It then routes either to
 * ConfirmEmailActivity (request code 3) or straight to RegisterActivity (request code 0).
 * onActivityResult closes the loop: code 0 with RESULT_OK finishes this screen, code 3 continues
 * to registration, and any other code goes to the active Facebook Session. One progress dialog,
 * built on first use, is shared by the Facebook steps.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixbetia.golfsense.facebook.ErrorCallback;
import com.ixbetia.golfsense.facebook.FacebookLogin;
import com.ixbetia.golfsense.facebook.SportType;
import com.ixbetia.golfsense.facebook.SuccessCallback;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.FacebookRegisterResult;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.util.DialogConfirmListener;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

/**
 * Also acts as the DialogConfirmListener for the server-message dialog, so confirming that dialog
 * runs onConfirm and closes this screen.
 */
public class ChoosePathIntoActivity extends BaseActivity implements DialogConfirmListener {

    /**
     * Log tag used by every LogUtil call here, including the one on the background download
     * thread.
     */
    String tag = ChoosePathIntoActivity.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreate, which always runs before onResume reads it, so the synchronous load never
     * sees a null options object.
     */
    private DisplayImageOptions imageOptions;

    @ViewInject(R.id.email_view)
    private RelativeLayout emailView;

    @ViewInject(R.id.facebook_view)
    private RelativeLayout facebookView;

    @ViewInject(R.id.email_tv)
    private TextView emailText;

    @ViewInject(R.id.facebook_tv)
    private TextView facebookText;

    @ViewInject(R.id.back)
    private ImageView backButton;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.background_img)
    private ImageView backgroundImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both loading and failure fall back to the launcher icon, and RGB_565 keeps the decoded
        // background bitmap smaller than a full-alpha config.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        setContentView(R.layout.activity_choose_path_into);
        // Injection must follow setContentView, because the @ViewInject fields are looked up in
        // the inflated layout; done earlier, they stay null and the typeface calls on the next
        // line would fail.
        com.lidroid.xutils.ViewUtils.inject(this);
        isAppInBackground();  //设置字体样式

    }

    /**
     * 加载用到的图片
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Loads on the calling UI thread and blocks until the bitmap is decoded, using the options
        // built in onCreate.
        Bitmap bitmap = imageLoader.loadImageSync("drawable://2130838237", imageOptions);
        backgroundImg.setImageBitmap(bitmap);
        updateViews();
        // Runs on every resume, so the click listeners and both Facebook callbacks are rebuilt and
        // replace the previous ones each time.
        setupClickListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears only the view's background drawable; the bitmap set in onResume through
        // setImageBitmap is left in place.
        backgroundImg.setBackgroundResource(0);
    }

    @Override
    protected void onDestroy() {
        LogUtil.logDebug(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(tag, "[onActivityResult] request, result=" + requestCode + ","
                + resultCode);
        switch (requestCode) {
            // Request code 0 is used for both the email and Facebook paths into RegisterActivity;
            // only a RESULT_OK return passes success back to this screen's caller and closes it.
            case 0:
                if (resultCode == RESULT_OK) {
                    LogUtil.logInfo(tag, "[onActivityResult] set result ok and finish");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Code 3 comes back from ConfirmEmailActivity, and registration continues whatever
            // result code it returned.
            case 3:
                startFacebookRegister();
                break;
            default:
                LogUtil.logInfo(tag, "[onActivityResult] requestCode= "+requestCode+"; resultCode="+resultCode);
                // Any other request code is treated as the Facebook login returning. The spinner
                // shown here is dismissed in the success and error callbacks built in
                // setupClickListeners.
                showProgress("Contacting server");
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }

    }

    /**
     * Applies the title and row-label typefaces from FontManager; it needs the injected views, so
     * it is called only after injection in onCreate.
     */
    public void isAppInBackground() {
        //设置前台title字体样式
        titleText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        //设置前台内容字体样式
        emailText.setTypeface(FontManager.getInstance().getAvenirHeavy());
        facebookText.setTypeface(FontManager.getInstance().getAvenirHeavy());

    }

    public void updateViews() {
    }

    public void setupClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.int_to_right,
                        R.anim.out_to_right);
            }
        });

        emailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startEmailRegister();
            }
        });

        // The callback is declared final so the Facebook click listener below can capture it.
        final SuccessCallback successCallback = new SuccessCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof FacebookRegisterResult) {
                    FacebookRegisterResult result = (FacebookRegisterResult) obj;
                    // Status 500 hides the spinner and shows the server message only when
                    // reason_code is positive; with a code of 0 or less the user sees no dialog at
                    // all.
                    if (result.getStatus() == 500) {
                        dismissProgress();
                        if (result.getReason_code() > 0)
                            DialogUtils
                                    .showConfirmDialog(ChoosePathIntoActivity.this,
                                            result.getMessage(), "OK",
                                            ChoosePathIntoActivity.this);
                    } else if (result.getStatus() == 200) {// register ok
                        // The new user is kept in RegisterActivity's static currentUser, so the
                        // next registration screen works on this same object.
                        RegisterActivity.currentUser = new ZGUsersBean();
                        RegisterActivity.currentUser.setS_id(result.getUser().getId());
                        RegisterActivity.currentUser.setEmail(result.getUser().getEmail());
                        RegisterActivity.currentUser.setFname(result.getUser().getFirst_name());
                        RegisterActivity.currentUser.setLname(result.getUser().getLast_name());
                        RegisterActivity.currentUser.setAuth_status(0);
                        RegisterActivity.currentUser.setAuthtoken(result.getUser().getAuthentication_token());
                        RegisterActivity.currentUser.setReady_to_swing(0);
                        RegisterActivity.currentUser.setFacebook_id(result.getFacebook_id());

                        // Fixed starting grip values are stored with the user before the insert,
                        // so the grip-upload feed added below has data to send.
                        RegisterActivity.currentUser.setGrip_position(10.0);
                        RegisterActivity.currentUser.setGrip_posture(3.0);
                        Uri uri = DatabaseManager.getInstance().insertUsers(RegisterActivity.currentUser);
                        LogUtil.logInfo(tag, "insertUsers uri = " + uri.toString());
                        // The local row id is the last segment of the insert URI; for example, a
                        // URI ending in /17 gives user_id 17, which then keys the feeds, the prefs
                        // and the download.
                        int user_id = Integer.parseInt(uri.getLastPathSegment());
                        RegisterActivity.currentUser.set__id(user_id);
                        GlobalState.getInstance().setCurrentUser(RegisterActivity.currentUser);
                        GlobalState.getInstance().setSelectedUser(RegisterActivity.currentUser);
                        // The id is remembered as an unfinished registration until the rest of the
                        // flow is completed elsewhere.
                        SettingsPrefs.saveUnfinishedRegisterId(user_id);

                        //insert upload user grip setting feed
                        ZGAction_feedsBean grip_feed = new ZGAction_feedsBean();
                        grip_feed.setUser_id(user_id);
                        grip_feed.setAction_type(4);
                        grip_feed.setExact_timestamp(System.currentTimeMillis());
                        grip_feed.setRelated_object_id(user_id);
                        grip_feed.setRelated_object_type(2);
                        Uri grip_setting_feed_uri = DatabaseManager.getInstance().insertFeeds(grip_feed);
                        LogUtil.logInfo(tag, "fb create account insert upload user grip feed uri=  " + grip_setting_feed_uri.toString());

                        //insert upload portrait feed
                        ZGAction_feedsBean portrait_feed = new ZGAction_feedsBean();
                        portrait_feed.setUser_id(user_id);
                        portrait_feed.setAction_type(12);
                        portrait_feed.setExact_timestamp(System.currentTimeMillis());
                        portrait_feed.setRelated_object_id(user_id);
                        portrait_feed.setRelated_object_type(4);

                        Uri portrait_feed_uri = DatabaseManager.getInstance().insertFeeds(portrait_feed);
                        LogUtil.logInfo(tag, "fb create account insert upload portrait feed uri=  " + portrait_feed_uri.toString());

                        String avatar_url = result.getUser().getAvatar_url();
                        LogUtil.logInfo(tag, "avatar url=" + avatar_url);
                        if (!TextUtils.isEmpty(avatar_url)) {
                            // The download is network I/O, so it runs off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.logInfo(tag, "download portrait url = " + avatar_url + ", local user id=" + user_id);
                                    // The local user id is passed along with the avatar URL. A
                                    // non-empty return string is taken to mean the portrait was
                                    // stored.
                                    String portrait_download_result = HttpApiClient.getInstance().getJson(avatar_url,
                                            String.valueOf(user_id));
                                    LogUtil.logInfo(tag,
                                            "download portrait result = " + portrait_download_result);
                                    if (!TextUtils.isEmpty(portrait_download_result)) {
                                        // portrait already downloaded, the pending portrait upload feed is not needed
                                        DatabaseManager.getInstance().deleteFeeds(
                                                "related_object_type = ? and related_object_id = ? and action_type = ? ",
                                                new String[] { String.valueOf(4),
                                                String.valueOf(user_id), String.valueOf(12) });
                                    }
                                }
                            }).start();

                        }
                        // The spinner is dismissed while the avatar download may still be running;
                        // nothing below waits for that thread.
                        dismissProgress();
                        // Flags this local user id as having signed in through Facebook.
                        SettingsPrefs.setFacebookLoginPrefix(ChoosePathIntoActivity.this, user_id, true);
                        MixpanelTracker.trackUserProfile(RegisterActivity.currentUser);
                        MixpanelTracker.trackEventIfAllowed("event.register.facebook_create_account");

                        // A confirm-email step is inserted only when online and the stored email
                        // is recognised as a Facebook placeholder; otherwise, or when offline,
                        // registration continues at once.
                        if (NetworkConfig.isNetworkConnected(ChoosePathIntoActivity.this)
                                && (DatabaseManager.getInstance().isFacebookFakeEmail(RegisterActivity.currentUser.getEmail()))) {
                            Intent mIntent = new Intent(ChoosePathIntoActivity.this, ConfirmEmailActivity.class);
                            mIntent.setAction("ACTION_FROM_LOGIN");
                            // Request code 3 makes onActivityResult call startFacebookRegister
                            // when this screen returns.
                            startActivityForResult(mIntent, 3);
                        } else {
                            startFacebookRegister();
                        }
                    } else {
                        dismissProgress();
                        DialogUtils.showPromptDialog(ChoosePathIntoActivity.this,
                                getString(R.string.str10_19),
                                getString(R.string.stra_facebook_login_network_error),
                                getString(R.string.str1_1)); // network error
                    }
                } else {
                    dismissProgress();
                    DialogUtils.showPromptDialog(ChoosePathIntoActivity.this,
                            getString(R.string.str10_19),
                            getString(R.string.stra_facebook_login_network_error),
                            getString(R.string.str1_1)); // network error
                }

                LogUtil.logInfo(tag, "reg with fb: success");

            }
        };

        final ErrorCallback errorCallback = new ErrorCallback() {

            @Override
            public void onError(Exception obj) {
                dismissProgress();
                // Exceptions of type FacebookOperationCanceledException only close the progress dialog. Any other exception also
                // shows the network error prompt.
                if (!(obj instanceof FacebookOperationCanceledException)) {
                    DialogUtils.showPromptDialog(ChoosePathIntoActivity.this,
                            getString(R.string.str10_19),
                            getString(R.string.stra_facebook_login_network_error),
                            getString(R.string.str1_1)); // network error
                }
                LogUtil.logInfo(tag, "reg with fb: fail");
            }
        };

        facebookView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both callbacks are handed to the login call; the success one receives the
                // server's registration result as a plain Object.
                FacebookLogin.login(ChoosePathIntoActivity.this, "get_started", SportType.TENNIS, successCallback, errorCallback);
            }
        });

    }

    /**
     * Tags the intent with the Facebook action so RegisterActivity can tell this path from the
     * email one, which sends no action.
     */
    final void startFacebookRegister() {
        Intent intent = new Intent(ChoosePathIntoActivity.this,
                RegisterActivity.class);
        intent.setAction("ACTION_FROM_PATH1_FACEBOOK");
        if (intent != null) {
            // RESULT_OK is set before leaving, so this screen already reports success if it is
            // finished later without another setResult.
            setResult(RESULT_OK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_out_to_left,
                    R.anim.activity_int_to_left);
        }
    }

    /**
     * Uses request code 0 like the Facebook path, so a RESULT_OK return from either closes this
     * screen too.
     */
    public void startEmailRegister() {
        Intent mIntent = new Intent(this, RegisterActivity.class);
        startActivityForResult(mIntent, 0);
        overridePendingTransition(R.anim.activity_out_to_left,
                R.anim.activity_int_to_left);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: closes the screen with the same slide-right animation.
        finish();
        overridePendingTransition(R.anim.int_to_right,
                R.anim.out_to_right);
    }

    @Override
    public void onConfirm() {
        finish();
        overridePendingTransition(R.anim.int_to_right,
                R.anim.out_to_right);
    }

    /**
     * Shared by showProgress and dismissProgress; it stays null until the first showProgress call.
     */
    ProgressDialog progressDialog;

    /**
     * The dialog and its message are set only when it is first created. Later calls reuse it and
     * keep the first text, so a different txt has no effect. It cannot be cancelled by back or
     * outside touches, so only dismissProgress hides it.
     */
    protected void showProgress(String txt) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ChoosePathIntoActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(txt);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown yet, so the callbacks may call it in any branch.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
