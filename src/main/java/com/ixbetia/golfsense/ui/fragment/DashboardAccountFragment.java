/*
 * Shows and edits the current user's profile: name, portrait, birth year, gender, height and
 * handedness. It also shows the email and password controls, whose visibility follows the stored
 * auth status and login type. loadCurrentUser takes the user object from GlobalState and runs
 * again on every onResume. refreshUserInfo then pushes that object's values into the views, and
 * text watchers and wheel pickers write edits straight back into the same object. saveUserInfo
 * writes the object to the database and adds a feed row; it runs from onStop, persistSettings,
 * account creation and sign-in. A portrait goes from the camera or gallery through a crop screen
 * into a file keyed by user id, while sign-in and password reset run network calls on AsyncTasks
 * and report through custom dialogs.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meg7.widget.CircleImageView;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.LoginResultCode;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.net.logic.UserNetworkLogic;
import com.ixbetia.golfsense.ui.MenuTopView;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.ChangePasswordActivity;
import com.ixbetia.golfsense.ui.activities.DashBoardAccountActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.NewAccountActivity;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.ui.camera.CropImage;
import com.ixbetia.golfsense.ui.wheel.OnWheelChangedListener;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelNumberAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

/**
 * Show user information to DashBoardActivity Can edit user's information include :user name , user
 * e-mail, user password, user portrait,user sex,user age,user height.
 */
public class DashboardAccountFragment extends SettingsBaseFragment implements View.OnClickListener
{
    static final String TAG = DashBoardAccountActivity.class.getSimpleName();

    /**
     * Labels for the imperial height wheels, where the item index equals the value. FEET_LABELS
     * covers 0 to 7 feet and INCHES_LABELS 0 to 11 inches, which matches the clamping in
     * heightToFeetInches.
     */
    static final String[] FEET_LABELS = {"0'", "1'", "2'", "3'", "4'", "5'", "6'", "7'"};
    static final String[] INCHES_LABELS = {"0\"", "1\"", "2\"", "3\"", "4\"", "5\"", "6\"",
            "7\"", "8\"", "9\"", "10\"", "11\""};
    static final String[] TENTHS_LABELS = {".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9"};

    /**
     * Resolved through the AppContext singleton when the fragment object is constructed, so that
     * singleton must already be set up before any instance is created.
     */
    final String[] choiceLabels = {AppContext.getInstance().getResources().getString(R.string.str12_20),
            AppContext.getInstance().getResources().getString(R.string.str12_21),
            AppContext.getInstance().getResources().getString(R.string.str12_22),
            AppContext.getInstance().getResources().getString(R.string.str12_23),
            AppContext.getInstance().getResources().getString(R.string.str12_24),
            AppContext.getInstance().getResources().getString(R.string.str12_25)};

    @InjectView(R.id.menu_top_view)
    MenuTopView menu_top_view;

    /**
     * Host activity captured in onAttach. Every dialog, intent, system service and content
     * resolver call here uses it as the Context, so those calls need the fragment attached.
     */
    Activity homeActivity2;

    /**
     * Id of the loaded user, cached by loadCurrentUser. saveUserInfo uses it in the update
     * selection and the Facebook login check reads it. It keeps its old value when no current user
     * exists.
     */
    private int userId;
    /**
     * Size limit in pixels used by decodeSampledBitmap. Sampling doubles until both scaled sides
     * fall below this value.
     */
    private final int pixelLen = 100;
    private LinearLayout emailPassLayout;
    TextView ageValue;
    TextView sexValue;
    TextView heightValue;
    TextView handValue;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private EditText passEdit;
    private TextView settingTitle;
    private TextView portraitLabel;
    private TextView playInfoLabel;
    private TextView firstNameLabel;
    private TextView lastNameLabel;
    private TextView ageLabel;
    private TextView sexLabel;
    private TextView heightLabel;
    private TextView handLabel;
    private TextView syncAccountLabel;
    private TextView emailLabel;
    private TextView passLabel;
    private Button signOutButton;
    private Button newAccountButton;
    private Button signInButton;
    private Button deleteAccountButton;
    private Button changePassButton;
    private Button forgotPassButton;
    private RelativeLayout ageLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout heightLayout;
    private RelativeLayout handLayout;

    /**
     * Set when the camera result arrives. It points at the same file the capture intent was told
     * to write to.
     */
    private File tempImageFile;
    /**
     * Content uri from the gallery pick. It is kept in a field so the fallback decode can still
     * read it when no crop activity can be started.
     */
    private Uri cropUri;
    private CircleImageView portraitView;
    /**
     * Created on the first showProgress call and reused after that, so only one spinner dialog
     * exists per fragment.
     */
    private ProgressDialog progressDialog;
    TextView accountNameView;

    /**
     * Loaded from GlobalState by loadCurrentUser. Text watchers and pickers write edits into this
     * object, and saveUserInfo persists it. Most methods dereference it without a null check.
     */
    ZGUsersBean user;

    @Override
    public MenuTopView getTopBar() {
        return menu_top_view;
    }

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static DashboardAccountFragment newInstance(int index) {
        Bundle arguments = new Bundle();

        DashboardAccountFragment fragment = new DashboardAccountFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity2 = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_set_account, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before getTopBar is used, because getTopBar returns the injected
        // menu_top_view.
        ButterKnife.inject(this, view);

        getTopBar().setTitle(getString(R.string.str10_1));

        // The user is loaded before the text watchers below are attached, because the watchers
        // write into it on every change.
        loadCurrentUser();

        // All remaining views are found by id; only the top bar is injected.
        emailPassLayout = (LinearLayout) view.findViewById(R.id.emailpass);
        portraitView = (CircleImageView) view.findViewById(R.id.reg_portrait);
        accountNameView = (TextView) view.findViewById(R.id.portrait_account_name);
        accountNameView.setTypeface(FontManager.getInstance().getForzaBlackItalic());

        LogUtil.logInfo(TAG, "reg portrait= null?  " + (portraitView == null));

        firstNameEdit = (EditText) view.findViewById(R.id.register_first_name);
        firstNameEdit.setTypeface(FontManager.getInstance().getAvenirHeavy());
        // Every keystroke lands here, and so does each setText from refreshUserInfo. The watcher
        // copies the text into the user object and rebuilds the header name from both name parts.
        // Nothing reaches the database until saveUserInfo runs. The last-name watcher below
        // follows the same pattern.
        firstNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.logInfo(TAG, "first name changes =" + s);
                user.setFname(s.toString());

                accountNameView.setText(user.getFname() + " " + user.getLname());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lastNameEdit = (EditText) view.findViewById(R.id.register_last_name);
        lastNameEdit.setTypeface(FontManager.getInstance().getAvenirHeavy());
        lastNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.logInfo(TAG, "last name changes =" + s);
                user.setLname(s.toString());

                accountNameView.setText(user.getFname() + " " + user.getLname());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ageValue = (TextView) view.findViewById(R.id.register_age);
        ageValue.setTypeface(FontManager.getInstance().getAvenirHeavy());
        sexValue = (TextView) view.findViewById(R.id.register_sex);
        sexValue.setTypeface(FontManager.getInstance().getAvenirHeavy());
        heightValue = (TextView) view.findViewById(R.id.register_height);
        heightValue.setTypeface(FontManager.getInstance().getAvenirHeavy());
        handValue = (TextView) view.findViewById(R.id.register_hand);
        handValue.setTypeface(FontManager.getInstance().getAvenirHeavy());
        emailEdit = (EditText) view.findViewById(R.id.register_account_id);
        emailEdit.setTypeface(FontManager.getInstance().getAvenirHeavy());
        passEdit = (EditText) view.findViewById(R.id.register_pass);
        passEdit.setTypeface(FontManager.getInstance().getAvenirHeavy());

        // These rows open the wheel pickers through onClick once setClickListeners has registered
        // them.
        ageLayout = (RelativeLayout) view.findViewById(R.id.age_linearLayout);
        genderLayout = (RelativeLayout) view.findViewById(R.id.gender_linearLayout);
        heightLayout = (RelativeLayout) view.findViewById(R.id.height_linearLayout);
        handLayout = (RelativeLayout) view.findViewById(R.id.hand_linearLayout);

        settingTitle = (TextView) view.findViewById(R.id.dashboard_setting_title);
        settingTitle.setText(getString(R.string.str10_1).toUpperCase());
        settingTitle.setTypeface(FontManager.getInstance().getAvenirBook());
        portraitLabel = (TextView) view.findViewById(R.id.portrait_tv);
        playInfoLabel = (TextView) view.findViewById(R.id.play_info_tv);
        playInfoLabel.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        firstNameLabel = (TextView) view.findViewById(R.id.first_name_tv);
        firstNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        lastNameLabel = (TextView) view.findViewById(R.id.last_name_tv);
        lastNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        ageLabel = (TextView) view.findViewById(R.id.age_tv);
        ageLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        sexLabel = (TextView) view.findViewById(R.id.sex_tv);
        sexLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        heightLabel = (TextView) view.findViewById(R.id.height_tv);
        heightLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        handLabel = (TextView) view.findViewById(R.id.hand_tv);
        handLabel.setTypeface(FontManager.getInstance().getAvenirBook());

        syncAccountLabel = (TextView) view.findViewById(R.id.sync_account_tv);
        syncAccountLabel.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        emailLabel = (TextView) view.findViewById(R.id.email_tv);
        emailLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        passLabel = (TextView) view.findViewById(R.id.pass_tv);
        passLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        signOutButton = (Button) view.findViewById(R.id.dashboard_set_sign_out_btn);
        signOutButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        changePassButton = (Button) view.findViewById(R.id.setting_change_pass);
        changePassButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        forgotPassButton = (Button) view.findViewById(R.id.setting_forgot_pass);
        forgotPassButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        signInButton = (Button) view.findViewById(R.id.dashboard_set_sign_in_btn);
        signInButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        newAccountButton = (Button) view.findViewById(R.id.dashboard_set_new_account_btn);
        newAccountButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        deleteAccountButton = (Button) view.findViewById(R.id.setting_account_delete);
        deleteAccountButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        // Tapping the portrait offers two sources. Item 0 launches the camera with request code 1
        // and item 1 the gallery with request code 2; both results continue in onActivityResult.
        portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity2);
                //add a dialog to chose source.
                builder.setItems(new String[]{getString(R.string.str10_21), getString(R.string.str10_22)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            try {
                                final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                String state = Environment.getExternalStorageState();
                                // Capture needs mounted external storage, because the photo is
                                // written to a file under AppConstants.dataDirectory instead of
                                // being returned in the intent.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    //save image to sdcard.
                                    File targetFile = new File(AppConstants.dataDirectory, "temp_user_img.png");
                                    // An earlier capture is deleted first. onActivityResult only
                                    // checks that the file exists, so a camera that saves nothing
                                    // cannot leave a stale image to be cropped.
                                    if (targetFile.isFile() && targetFile.exists()) {
                                        targetFile.delete();
                                    }
                                    Uri uri = Uri.fromFile(targetFile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    intent.putExtra("android.intent.extra.screenOrientation",
                                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(homeActivity2, "Storage failure!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ActivityNotFoundException anf) {
                                Toast.makeText(homeActivity2, "Whoops - your device doesn't support capturing images!",
                                        Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        } else {// get image from the gallery.
                            try {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, 2);
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(homeActivity2, "Whoops - your device doesn't support capturing images!",
                                        Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    }
                });
                builder.create();
                builder.show();
                Logger.logTagged("page.tapped.account", "avatar");
            }
        });

        // Must run after all the layouts and buttons above have been found, since it registers
        // listeners on each of them.
        setClickListeners();

        MixpanelTracker.trackEventIfAllowed("page_view.my_account");
    }

    /**
     * Saves the user, then hides the soft keyboard if a view in the host activity holds focus.
     */
    @Override
    public void persistSettings() {
        saveUserInfo();
        Activity activity = homeActivity2;

        HomeActivity.getGolfSenseServiceHelper();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view holds focus, and then there is no window token
        // to pass.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTopBarHidden() {
    }

    /**
     * Chooses which account controls show, from the login type and auth_status. A Facebook login
     * hides every email and password control and leaves only sign-out. Otherwise status 0 locks
     * the email and password fields and shows change-password and sign-out. Status 1 shows sign-in
     * and delete, status 2 new-account and delete, and statuses 3 and 4 forgot-password, sign-in,
     * new-account and delete. Any other status leaves visibility as it was.
     */
    private void updateButtonsForAuthStatus() {
        // Password saved in preferences for this user id. It fills the password field for statuses
        // 1 to 4.
        String pass = SettingsPrefs.getPassword(homeActivity2, user.get__id());
        int auth = user.getAuth_status();
        if (SettingsPrefs.isFacebookLoginPrefix(homeActivity2, userId)) {
            syncAccountLabel.setVisibility(View.GONE);
            emailPassLayout.setVisibility(View.GONE);
            changePassButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.VISIBLE);
            forgotPassButton.setVisibility(View.GONE);
            signInButton.setVisibility(View.GONE);
            newAccountButton.setVisibility(View.GONE);
            deleteAccountButton.setVisibility(View.GONE);
        } else {
            switch (auth) {
                case 0:
                    emailEdit.setClickable(false);
                    emailEdit.setEnabled(false);
                    passEdit.setText("111111");
                    passEdit.setClickable(false);
                    passEdit.setEnabled(false);

                    changePassButton.setVisibility(View.VISIBLE);
                    signOutButton.setVisibility(View.VISIBLE);
                    forgotPassButton.setVisibility(View.GONE);
                    signInButton.setVisibility(View.GONE);
                    newAccountButton.setVisibility(View.GONE);
                    deleteAccountButton.setVisibility(View.GONE);

                    break;

                case 1:
                    emailEdit.setClickable(true);
                    emailEdit.setEnabled(true);
                    passEdit.setText(pass);
                    passEdit.setClickable(true);
                    passEdit.setEnabled(true);

                    changePassButton.setVisibility(View.GONE);
                    signOutButton.setVisibility(View.GONE);
                    forgotPassButton.setVisibility(View.GONE);
                    signInButton.setVisibility(View.VISIBLE);
                    newAccountButton.setVisibility(View.GONE);
                    deleteAccountButton.setVisibility(View.VISIBLE);

                    break;

                case 2:
                    emailEdit.setClickable(true);
                    emailEdit.setEnabled(true);
                    passEdit.setText(pass);
                    passEdit.setClickable(true);
                    passEdit.setEnabled(true);

                    changePassButton.setVisibility(View.GONE);
                    signOutButton.setVisibility(View.GONE);
                    forgotPassButton.setVisibility(View.GONE);
                    signInButton.setVisibility(View.GONE);
                    newAccountButton.setVisibility(View.VISIBLE);
                    deleteAccountButton.setVisibility(View.VISIBLE);

                    break;

                case 3:
                case 4:
                    emailEdit.setClickable(true);
                    emailEdit.setEnabled(true);
                    passEdit.setText(pass);
                    passEdit.setClickable(true);
                    passEdit.setEnabled(true);

                    changePassButton.setVisibility(View.GONE);
                    signOutButton.setVisibility(View.GONE);
                    forgotPassButton.setVisibility(View.VISIBLE);
                    signInButton.setVisibility(View.VISIBLE);
                    newAccountButton.setVisibility(View.VISIBLE);
                    deleteAccountButton.setVisibility(View.VISIBLE);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Finishes the portrait flow. Code 1 is the camera result, code 2 the gallery pick and code 3
     * the crop result. Codes 1 and 2 both lead to the crop screen with request code 3, and only
     * that step shows, stores and logs the bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Rebuilds the path the capture intent wrote to. The image is read from this file
                // rather than from data, since EXTRA_OUTPUT sent it there.
                tempImageFile = new File(AppConstants.dataDirectory + "/" + "temp_user_img.png");
                // A cancelled capture, or a camera that wrote no file, starts no crop.
                if (resultCode == Activity.RESULT_OK && tempImageFile.exists()) {
                    Uri uri = Uri.fromFile(tempImageFile);
                    startCrop(uri);
                }
                break;

            case 2:
                // A cancelled pick returns null data, and then nothing happens.
                if (data != null) {
                    cropUri = data.getData();
                    try {
                        if (cropUri != null) {
                            // Same square 100 by 100 crop request as startCrop, made for the
                            // picked content uri.
                            Intent intent = new Intent(homeActivity2, CropImage.class);
                            intent.setDataAndType(cropUri, "image/*");
                            intent.putExtra("crop", "true");
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("outputX", 100);
                            intent.putExtra("outputY", 100);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 3);
                        }
                    } catch (ActivityNotFoundException anf) {
                        anf.printStackTrace();
                        Toast.makeText(homeActivity2, "Your device doesn't support the crop action!",
                                Toast.LENGTH_SHORT).show();
                        // With no crop activity available, the picked image is decoded downsampled
                        // and then shown and stored directly. Unlike the crop path, no feed row is
                        // added here.
                        Bitmap photo = decodeSampledBitmap(cropUri);
                        if (photo != null) {
                            setPortrait(photo);
                            FileUtil.saveBitmap(photo, String.valueOf(GlobalState.getInstance().getCurrentUser().get__id()));
                        }
                    }
                }
                break;

            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    //crop image
                    if (extras != null) {
                        // return-data was requested, so the cropped bitmap arrives in the extras
                        // under the key data.
                        Bitmap photo = extras.getParcelable("data");
                        setPortrait(photo);

                        int userId = GlobalState.getInstance().getCurrentUser().get__id();
                        // The file is named after the user id, which is how refreshUserInfo finds
                        // it again through FileUtil.loadBitmap.
                        FileUtil.saveBitmap(photo, String.valueOf(userId));

                        // Records the portrait change as a feed row with action type 6, related
                        // object type 2 and the user's own id as both related object and owner.
                        ZGAction_feedsBean feeds = new ZGAction_feedsBean();
                        feeds.setAction_type(6);
                        feeds.setExact_timestamp(System.currentTimeMillis());
                        feeds.setRelated_object_type(2);
                        feeds.setRelated_object_id(userId);
                        feeds.setUser_id(userId);

                        // insertFeeds returns the uri of the new row, which is only logged.
                        Uri uri = DatabaseManager.getInstance().insertFeeds(feeds);
                        LogUtil.logInfo(TAG, "modify  account insert upload portrait feed uri=  " +
                                uri.toString());
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Asks CropImage for a 1:1 crop scaled to 100 by 100 and returned inline. The result arrives
     * in onActivityResult with request code 3.
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent(homeActivity2, CropImage.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user is read again on every resume, so changes made in screens started from here
        // show up on return. With no current user, the views are left unchanged.
        loadCurrentUser();
        if (user != null) {
            refreshUserInfo();
        }
    }

    /**
     * Copies the user object into every view, then updates the account buttons. Setting the name
     * fields fires their text watchers, which write the same values back into the user.
     */
    final void refreshUserInfo() {
        // Uses the stored portrait file for this user id, or the default drawable when none loads.
        Bitmap portrait = FileUtil.loadBitmap(String.valueOf(user.get__id()));
        if (portrait != null) {
            setPortrait(portrait);
        } else {
            portrait = BitmapFactory.decodeResource(getResources(), R.drawable.ct_0_default_portrait_mid);
            setPortrait(portrait);
        }
        accountNameView.setText(user.getFname() + " " + user.getLname());

        firstNameEdit.setText(user.getFname());
        lastNameEdit.setText(user.getLname());
        emailEdit.setText(user.getEmail());
        // The age field holds a birth year, since showAgePicker writes item plus 1900. The shown
        // age is the current year minus that year, without regard to the birthday.
        Calendar calendar = Calendar.getInstance();
        int curyear = calendar.get(Calendar.YEAR);
        int age = curyear - user.getAge();
        ageValue.setText(Integer.toString(age));

        // Gender 0 shows the first label and any other value the second; handedness below follows
        // the same rule.
        if (user.getGender() == 0)
            sexValue.setText(getString(R.string.str12_4));
        else
            sexValue.setText(getString(R.string.str12_15));

        // A negative height leaves the height text unchanged.
        if (user.getHeight() >= 0) {
            // Unit 1 shows the stored centimetre value rounded to a whole number. Any other unit
            // converts it to feet and inches.
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                heightValue.setText(String.format("%.0f", user.getHeight()) + " " + getString(R.string.str1_48));
            } else {
                double height = user.getHeight();
                // centimetres to inches
                height = height * 1.0 / 2.54f;

                // Splits the height into whole feet and rounded inches. For example, 182.5 cm is
                // 71.85 inches, which gives 5 feet and 11.85 inches, and the inches round to 12.
                int feet = (int) (height / 12);
                double inch = height - (feet * 12);
                int inches = (int) (inch + 0.5);
                // Rounding can reach 12 inches, which carries into the feet, so the example above
                // shows 6'0".
                if (inches == 12) {
                    feet = feet + 1;
                    inches = 0;
                }

                heightValue.setText(feet + "'" + inches + "\"");
            }
        }

        if (user.getIs_left_handed() == 0)
            handValue.setText(getString(R.string.str12_16));
        else
            handValue.setText(getString(R.string.str12_17));
        // Runs last so the auth-dependent controls match the user just loaded.
        updateButtonsForAuthStatus();
    }

    /**
     * Routes every picker row and account button to onClick, which dispatches on the view id.
     */
    public void setClickListeners() {
        ageLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        handLayout.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        changePassButton.setOnClickListener(this);
        newAccountButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
        forgotPassButton.setOnClickListener(this);
    }

    /**
     * Shows a one-button message dialog built from the prompt_dialog layout; the button only
     * dismisses it. The context parameter is the body text, not an Android Context.
     */
    public void showInfoDialog(String title, String context, String cancel) {
        final Activity mActivity = homeActivity2;
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View convertView = inflater.inflate(R.layout.prompt_dialog, null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        tvTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tvTitle.setText(title);
        Button mDone = (Button) convertView.findViewById(R.id.done);
        mDone.setTypeface(FontManager.getInstance().getAvenirHeavy());
        mDone.setText(cancel);
        TextView view = (TextView) convertView.findViewById(R.id.textView2);
        view.setTypeface(FontManager.getInstance().getAvenirBook());
        view.setText(context);

        Window dialogWindow = dialog.getWindow();
        // setContentView runs after show, so the custom layout replaces the content the
        // AlertDialog builds when it is shown.
        dialog.show();
        dialog.setContentView(convertView);

        mDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams ps = dialogWindow.getAttributes();
        // The width is the screen width divided by 1.2, so a 1080-pixel screen gives a 900-pixel
        // dialog.
        ps.width = (int) (ScreenUtil.getInstance().getScreenWidth(mActivity) / 1.2f);
        dialogWindow.setAttributes(ps);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Decodes the image at the given uri, halving its size until both sides are below 100 pixels.
     */
    public Bitmap decodeSampledBitmap(Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds, without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(homeActivity2.getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An unreadable uri returns null, and the caller checks for null before using the
            // result.
            return bitmap;
        }

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        int samplesize = 1;
        // Example: 640 by 480 halves to 320 by 240, then 160 by 120, then 80 by 60, which gives a
        // sample size of 8.
        while (originalWidth >= pixelLen || originalHeight >= pixelLen) {
            originalWidth /= 2;
            originalHeight /= 2;
            samplesize *= 2;
        }

        // New options turn inJustDecodeBounds off, so the second pass returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = samplesize;

        try {
            // The stream is opened again because the first pass consumed the earlier one.
            bitmap = BitmapFactory.decodeStream(homeActivity2.getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    void setYearFromWheel(WheelView wheelView) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + wheelView.getCurrentItem());
    }

    /**
     * Wheel item n stands for birth year 1900 plus n, up to the current year. The stored year
     * selects its item, or item 0 when it falls outside that range. The positive button stores the
     * chosen year in the user and shows the current year minus that year as the age.
     */
    public void showAgePicker() {
        Calendar calendar = Calendar.getInstance();

        final WheelView wheelView = new WheelView(homeActivity2);
        final int currentYear = calendar.get(Calendar.YEAR);

        final int MIN_BIRTH_YEAR = 1900;

        wheelView.setViewAdapter(new SansSerifWheelAdapter(this, homeActivity2, MIN_BIRTH_YEAR, currentYear, 0));
        int defaultYear = user.getAge() - MIN_BIRTH_YEAR;
        // A stored year before 1900 gives a negative index, and a later-than-current year gives an
        // index past the end; both select item 0.
        wheelView.setCurrentItem(defaultYear >= 0 && defaultYear <= currentYear - MIN_BIRTH_YEAR ? defaultYear : 0);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wv, int oldValue, int newValue) {
                setYearFromWheel(wheelView);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(homeActivity2).create();
        dialog.setView(wheelView);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ageValue.setText(String.valueOf(currentYear - (wheelView.getCurrentItem() + MIN_BIRTH_YEAR)));
                        user.setAge(wheelView.getCurrentItem() + MIN_BIRTH_YEAR);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * A two-item wheel indexed by the is_left_handed value, so item 0 stores 0 and item 1 stores
     * 1. Any stored value other than 0 or 1 starts the wheel at 0. The positive button updates the
     * label and the user, then passes the value to the service helper from HomeActivity.
     */
    public void showHandPicker() {
        final WheelView handDialog = new WheelView(homeActivity2);
        final String[] labels = new String[]{getString(R.string.str12_16), getString(R.string.str12_17)};

        handDialog.setViewAdapter(new StringWheelAdapter(homeActivity2, labels));

        if (user.getIs_left_handed() != 0 && user.getIs_left_handed() != 1) {
            handDialog.setCurrentItem(0);
        } else {
            handDialog.setCurrentItem(user.getIs_left_handed());
        }

        final AlertDialog dialog = new AlertDialog.Builder(homeActivity2).create();
        dialog.setView(handDialog);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handValue.setText(labels[handDialog.getCurrentItem()]);
                        user.setIs_left_handed(handDialog.getCurrentItem());

                        HomeActivity.getGolfSenseServiceHelper().setLeftHanded(user.getIs_left_handed());
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Same two-item scheme as showHandPicker, applied to gender, with no service call.
     */
    public void showGenderPicker() {

        final WheelView genderDialog = new WheelView(homeActivity2);
        final String[] labels = new String[]{getString(R.string.str12_4), getString(R.string.str12_15)};

        genderDialog.setViewAdapter(new StringWheelAdapter(homeActivity2, labels));

        if (user.getGender() != 0 && user.getGender() != 1) {
            genderDialog.setCurrentItem(0);
        } else {
            genderDialog.setCurrentItem(user.getGender());
        }

        final AlertDialog dialog = new AlertDialog.Builder(homeActivity2).create();
        dialog.setView(genderDialog);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexValue.setText(labels[genderDialog.getCurrentItem()]);
                        user.setGender(genderDialog.getCurrentItem());
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Unit 1 uses one number wheel whose item index is centimetres minus 50. Other units use a
     * two-wheel feet and inches layout. Both paths write the chosen height back to the user in
     * centimetres.
     */
    public void showHeightPicker() {
        if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
            final WheelView heightDialog = new WheelView(homeActivity2);
            heightDialog.setVisibleItems(5);
            heightDialog.setViewAdapter(new WheelNumberAdapter(homeActivity2, 50, 242, "%d " + getString(R.string.str1_48)));

            int height;
            // A height that truncates to 0 selects item 0. Otherwise the height is rounded and
            // offset: 175.6 cm rounds to 176 and selects item 126, and anything under 50 cm clamps
            // to item 0.
            if ((int) user.getHeight() == 0) {
                heightDialog.setCurrentItem(0);
            } else {
                height = ((int) (user.getHeight() + 0.5));
                height = height - 50;
                if (height < 0) {
                    height = 0;
                }
                heightDialog.setCurrentItem(height);
            }

            final AlertDialog dialog = new AlertDialog.Builder(homeActivity2).create();
            dialog.setView(heightDialog);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int height;
                            // Reverses the offset, so item 126 stores 176.0.
                            height = heightDialog.getCurrentItem() + 50;
                            user.setHeight(1.0 * (height));
                            heightValue.setText(height + " " + getString(R.string.str1_48));
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            View view = LayoutInflater.from(homeActivity2).inflate(R.layout.account_info_select_height, null);
            final WheelView heightDialog = (WheelView) view.findViewById(R.id.height1);
            heightDialog.setViewAdapter(new StringWheelAdapter(homeActivity2, FEET_LABELS));
            final WheelView heightDialog2 = (WheelView) view.findViewById(R.id.height2);
            heightDialog2.setViewAdapter(new StringWheelAdapter(homeActivity2, INCHES_LABELS));

            // preselect the current height
            int[] heightVals = heightToFeetInches(user.getHeight());
            // heightToFeetInches clamps to the label ranges, so the preselected items always exist
            // on both wheels.
            int startFeet = heightVals[0];
            int startInches = heightVals[1];
            heightDialog.setCurrentItem(startFeet);
            heightDialog2.setCurrentItem(startInches);

            final AlertDialog heightShow = new AlertDialog.Builder(homeActivity2).create();
            heightShow.setView(view);
            heightShow.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.str1_3),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int feet = heightDialog.getCurrentItem();
                            int inches = heightDialog2.getCurrentItem();

                            heightValue.setText(feet + "'" + inches + "\"");
                            // Stores centimetres. For example, 5'11" gives 5 × 30.48 + 11 × 2.54 =
                            // 180.34.
                            user.setHeight(feet * 30.48 + inches * 2.54);
                            dialog.dismiss();
                        }
                    });
            heightShow.show();
        }
    }

    /**
     * Converts centimetres to wheel indexes for FEET_LABELS and INCHES_LABELS. It rounds to the
     * nearest inch and carries 12 inches into a foot. For example, 250 cm is 98.43 inches, or 8
     * feet 2.43 inches, so the feet index clamps to 7 and the inches index is 2. Negative input
     * ends with both indexes at 0.
     */
    public int[] heightToFeetInches(double heightCm) {
        int feetIndex;
        int inchesIndex;
        double inches = (heightCm / 2.54);
        int feet = (int) (inches / 12);
        inches -= (feet * 12);
        int inch = (int) (inches + 0.5);
        if (inch == 12) {
            feet += 1;
            inch = 0;
        }
        // assume 7 feet as maximum
        if (feet < 0) {
            feetIndex = 0;
        } else if (feet <= 7) {
            feetIndex = feet;
        } else {
            feetIndex = 7;
        }

        if (inch < 0) {
            inchesIndex = 0;
        } else if (inch <= 11) {
            inchesIndex = inch;
        } else {
            inchesIndex = 11;
        }

        return new int[]{feetIndex, inchesIndex};
    }

    /**
     * Reads the current user from GlobalState into user. userId changes only when a user is
     * present.
     */
    public void loadCurrentUser() {
        user = GlobalState.getInstance().getCurrentUser();
        if (user != null) userId = user.get__id();
    }

    /**
     * Takes the trimmed names from the edit fields, updates the users row whose _id is userId, and
     * inserts a feed row with action type 4. Each call adds a new feed row, even when nothing
     * changed.
     */
    public void saveUserInfo() {
        user.setFname(firstNameEdit.getText().toString().trim());
        user.setLname(lastNameEdit.getText().toString().trim());
        DatabaseManager.getInstance().updateUsers(user, "_id = ?", new String[]{String.valueOf(userId)});

        ZGAction_feedsBean feeds = new ZGAction_feedsBean();
        feeds.setAction_type(4);
        feeds.setExact_timestamp(System.currentTimeMillis());
        feeds.setRelated_object_type(2);
        feeds.setRelated_object_id(user.get__id());
        feeds.setUser_id(user.get__id());
        DatabaseManager.getInstance().insertFeeds(feeds);
    }

    /**
     * Leaving the screen always persists the user, so edits need no separate save step.
     */
    @Override
    public void onStop() {
        super.onStop();

        user.setFname(firstNameEdit.getText().toString().trim());
        user.setLname(lastNameEdit.getText().toString().trim());
        saveUserInfo();
    }

    /**
     * Hides the keyboard from both name fields first, so pickers and dialogs do not open under it.
     * It then dispatches on the id of the tapped view.
     */
    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) homeActivity2.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(firstNameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(lastNameEdit.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.setting_close: {
                user.setFname(firstNameEdit.getText().toString().trim());
                user.setLname(lastNameEdit.getText().toString().trim());
                saveUserInfo();

                homeActivity2.finish();
                homeActivity2.overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
            }
            break;

            case R.id.age_linearLayout: {
                showAgePicker();
            }
            break;

            case R.id.gender_linearLayout: {
                showGenderPicker();
            }
            break;

            case R.id.height_linearLayout: {
                showHeightPicker();
            }
            break;

            case R.id.hand_linearLayout: {
                showHandPicker();
            }
            break;

            case R.id.dashboard_set_sign_in_btn: {
                signIn();
                Logger.logTagged("page.tapped.account", "sign_in");
            }
            break;

            case R.id.dashboard_set_sign_out_btn: {
                // Sign-out opens the same confirm dialog as delete, with different texts. Its
                // confirm button therefore runs the deletion task in showConfirmDialog.
                showConfirmDialog(getString(R.string.str16_7).toUpperCase(), getString(R.string.str16_13),
                        getString(R.string.str1_2), getString(R.string.str16_7));
                Logger.logTagged("page.tapped.account", "sign_out");
            }
            break;

            case R.id.dashboard_set_new_account_btn: {
                createNewAccount();
                Logger.logTagged("page.tapped.account", "new_account");
            }
            break;

            case R.id.setting_account_delete: {
                confirmDeleteAccount();
                Logger.logTagged("page.tapped.account", "delete");
            }
            break;

            case R.id.setting_change_pass: {
                changePassword();
                Logger.logTagged("page.tapped.account", "change_password");
            }
            break;

            case R.id.setting_forgot_pass: {
                sendPasswordReset();
                Logger.logTagged("page.tapped.account", "forgot_password");
            }
            break;

            default:
                break;
        }
    }

    /**
     * Disables sign-in while a request runs, so the request cannot start twice. One
     * non-cancellable spinner is created on first use, and later calls only change its message.
     */
    protected void showProgress(String message) {
        signInButton.setEnabled(false);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(homeActivity2);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
        }

        progressDialog.show();
    }

    /**
     * Re-enables sign-in and dismisses the spinner if one was ever created.
     */
    protected void hideProgress() {
        signInButton.setEnabled(true);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the email field's text to forgotPassword on a background thread and reports the
     * outcome in an info dialog on the main thread.
     */
    private void sendPasswordReset() {
        showProgress(getResources().getString(R.string.str3_3) + "...");

        new AsyncTask<String, Void, JSONObject>() {
            protected JSONObject requestPasswordReset(String... emails) {
                JSONObject json = null;
                try {
                    // A LocalizedException leaves json null, and showResult reports that as the
                    // generic failure text.
                    json = UserNetworkLogic.getInstance().forgotPassword(emails[0]);
                } catch (LocalizedException e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            protected JSONObject doInBackground(String... emails) {
                return requestPasswordReset(emails);
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                showResult(json);
            }

            protected void showResult(JSONObject json) {
                hideProgress();

                Resources res = getResources();
                String message;

                // Null means the request failed. Status 200 shows the server message under the
                // success title, and any other status shows it under the alert title. A missing
                // message or status key falls into the catch and shows the generic text.
                if (json == null) {
                    showInfoDialog(res.getString(R.string.stra_alert_dialog_title),
                            res.getString(R.string.stra_forget_pwd_file_content), res.getString(R.string.str1_1));
                } else {
                    try {
                        message = json.getString("message");
                        int result = json.getInt("status");
                        if (result != 200) {
                            showInfoDialog(res.getString(R.string.stra_alert_dialog_title), message, res.getString(R.string.str1_1));
                        } else {
                            showInfoDialog(res.getString(R.string.str4_3), message, res.getString(R.string.str1_1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showInfoDialog(res.getString(R.string.stra_alert_dialog_title),
                                res.getString(R.string.stra_forget_pwd_file_content), res.getString(R.string.str1_1));
                    }
                }
            }
        }.execute(emailEdit.getText().toString());
    }

    /**
     * Checks the fields in order: empty email, malformed email, then a password that is empty or
     * shorter than 6 characters. A five-character password, for example, is rejected. Only when
     * all checks pass does it store the password in preferences under this user id, save the user
     * and start NewAccountActivity.
     */
    private void createNewAccount() {
        String emailStr = emailEdit.getText().toString();
        String passStr = passEdit.getText().toString();

        Resources res = getResources();
        if (TextUtils.isEmpty(emailStr)) {
            showInfoDialog(res.getString(R.string.str10_19),
                    res.getString(R.string.str3_1) + " " + res.getString(R.string.str10_18),
                    res.getString(R.string.str10_15));
        } else if (!DatabaseManager.getInstance().isValidEmail(emailStr)) {
            showInfoDialog(res.getString(R.string.str4_5), res.getString(R.string.str10_20),
                    res.getString(R.string.str10_15));
        } else if (TextUtils.isEmpty(passStr) || passStr.length() < 6) {
            showInfoDialog(res.getString(R.string.str10_19), res.getString(R.string.str10_16),
                    res.getString(R.string.str10_15));
        } else {
            SettingsPrefs.savePassword(homeActivity2, passStr, user.get__id());

            user.setFname(firstNameEdit.getText().toString().trim());
            user.setLname(lastNameEdit.getText().toString().trim());

            saveUserInfo();

            startActivity(new Intent(homeActivity2, NewAccountActivity.class));
        }
    }

    /**
     * Delete and sign-out share showConfirmDialog; only the title and button text differ.
     */
    private void confirmDeleteAccount() {
        showConfirmDialog(getString(R.string.str21_8), getString(R.string.str16_13),
                getString(R.string.str1_2), getString(R.string.str1_8));
    }

    /**
     * Runs the same checks as createNewAccount, then stores the password, saves the user and logs
     * in on a background thread. The login call gets the password read back from preferences,
     * which is the value just saved.
     */
    private void signIn() {
        String emailStr = emailEdit.getText().toString();
        String passStr = passEdit.getText().toString();

        Resources res = getResources();
        if (TextUtils.isEmpty(emailStr)) {
            showInfoDialog(res.getString(R.string.str10_19),
                    res.getString(R.string.str3_1) + " " + res.getString(R.string.str10_18),
                    res.getString(R.string.str10_15));
        } else if (!DatabaseManager.getInstance().isValidEmail(emailStr)) {
            showInfoDialog(res.getString(R.string.str4_5), res.getString(R.string.str10_20),
                    res.getString(R.string.str10_15));
        } else if (TextUtils.isEmpty(passStr) || passStr.length() < 6) {
            showInfoDialog(res.getString(R.string.str10_19), res.getString(R.string.str10_16),
                    res.getString(R.string.str10_15));
        } else {
            SettingsPrefs.savePassword(homeActivity2, passStr, user.get__id());

            saveUserInfo();

            showProgress(getResources().getString(R.string.str2_4) + "...");
            new AsyncTask<String, Void, LoginResultCode>() {
                protected LoginResultCode loginInBackground(String... emails) {
                    LoginResultCode code;
                    try {
                        code = UserNetworkLogic.getInstance().login(emails[0], emails[1]);
                    } catch (LocalizedException e) {
                        e.printStackTrace();
                        // Exceptions become code -5, and the result handler reports that code with
                        // its own message.
                        code = new LoginResultCode(-5, null);
                    }
                    return code;
                }

                @Override
                protected LoginResultCode doInBackground(String... emails) {
                    return loginInBackground(emails);
                }

                @Override
                protected void onPostExecute(LoginResultCode loginResultCode) {
                    handleLoginResult(loginResultCode);
                }

                protected void handleLoginResult(LoginResultCode loginResultCode) {
                    String msg;
                    // Code 0 sets the user's auth status to 0 and saves it. Code -3 sets status 3
                    // unless it is already 3. refreshUserInfo then redraws the views, so the
                    // buttons follow the new status.
                    int code = loginResultCode.code;
                    msg = loginResultCode.msg;
                    if (code == 0) {
                        user.setAuth_status(0);

                        DatabaseManager.getInstance().updateUsers(user, "_id = ? ",
                                new String[]{String.valueOf(user.get__id())});
                    } else if (code == -3 &&
                            user.getAuth_status() != 3) {

                        user.setAuth_status(3);

                        DatabaseManager.getInstance().updateUsers(user, "_id = ? ",
                                new String[]{String.valueOf(user.get__id())});
                    }

                    refreshUserInfo();
                    hideProgress();

                    // On success, a user whose need_settings is above 0 is sent to
                    // RegisterActivity with the no-goal action.
                    if (code == 0) {
                        showInfoDialog(getResources().getString(R.string.str4_3),
                                getResources().getString(R.string.str16_14),
                                getResources().getString(R.string.str1_1));

                        if (user.getNeed_settings() > 0) {
                            Intent intent = new Intent(homeActivity2, RegisterActivity.class);
                            intent.setAction("ACTION_FROM_LOGIN_NO_GOAL");
                            startActivity(intent);
                        }
                    } else if (code == -3) {
                        if (msg == null) {
                            showInfoDialog(getResources().getString(R.string.str4_5),
                                    getResources().getString(R.string.str4_8),
                                    getResources().getString(R.string.str1_1));
                        } else {
                            showInfoDialog(getResources().getString(R.string.str4_5), msg,
                                    getResources().getString(R.string.str1_1));
                        }
                    } else if (code == -5) {
                        showInfoDialog(getResources().getString(R.string.str4_5), getResources().getString
                                (R.string.str4_6), getResources().getString(R.string.str1_1));
                    } else {
                        showInfoDialog(getResources().getString(R.string.str4_5),
                                getResources().getString(R.string.str4_8), getResources().getString(R.string.str1_1));
                    }
                }
            }.execute(emailStr, SettingsPrefs.getPassword(homeActivity2, user.get__id()));
        }
    }

    /**
     * Opens ChangePasswordActivity. onResume reloads the user when this screen comes back.
     */
    private void changePassword() {
        Intent intent = new Intent(homeActivity2, ChangePasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Two-button, non-cancellable confirm dialog whose cancel button only dismisses it. Confirm
     * runs a background task that, unless the current user id is 1, removes video files and
     * folders from the app files directory and deletes the user's rows from each table. The same
     * task calls deleteMyRacquets with null selection and resets the GlobalState session and user
     * fields. It then sets a sign-out result, starts SyncService with action 2, opens
     * AccountAddActivity, finishes the host and kills the process.
     */
    public void showConfirmDialog(String title, String message, String cancel, String confirm) {
        final Activity mActivity = homeActivity2;
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View convertView = inflater.inflate(R.layout.prompt_dialog_01, null);

        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        tvTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        tvTitle.setText(title);
        Button mCancel = (Button) convertView.findViewById(R.id.cancle);
        Button mDone = (Button) convertView.findViewById(R.id.done);
        mDone.setTypeface(FontManager.getInstance().getAvenirHeavy());
        mDone.setText(confirm);
        TextView view = (TextView) convertView.findViewById(R.id.textView2);
        view.setTypeface(FontManager.getInstance().getAvenirBook());
        view.setText(message);

        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialog.show();
        dialog.setContentView(convertView);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<Void, Void, Void>() {
                    protected Void deleteAccount(Void... params) {
                        DatabaseManager dm = DatabaseManager.getInstance();

                        // The id is compared as text. User id 1 skips all the removal, yet the
                        // sign-out steps in onPostExecute still run.
                        String uid = Long.toString(GlobalState.getInstance().getCurrentUser().get__id());
                        if (!uid.equals("1")) {
                            // remove clips
                            File[] filesInDir = new File(mActivity.getFilesDir().toString()).listFiles();
                            for (File file : filesInDir) {
                                if (file.isDirectory()) {
                                    // Both directories and plain files whose names start with
                                    // video are removed.
                                    if (file.getName().startsWith("video")) {
                                        FileUtil.deleteRecursively(file);
                                    }
                                } else if (file.isFile()) {
                                    if (file.getName().startsWith("video")) {
                                        file.delete();
                                    }
                                }
                            }
                            dm.deleteUsers("_id=?", new String[]{uid});
                            dm.deleteClubs("user_id=?", new String[]{uid});
                            dm.deleteFeeds("user_id=?", new String[]{uid});
                            dm.deleteSession("user_id=?", new String[]{uid});
                            dm.deleteSessionReport("user_id=?", new String[]{uid});
                            dm.deleteSwings("user_id =? ", new String[]{uid});
                            DatabaseManager.getInstance().deleteMyRacquets(null, null);

                            GlobalState gs = GlobalState.getInstance();
                            // Values of -1 and null clear the session, swing and user selections
                            // held in GlobalState.
                            gs.setSessionId(-1L);
                            gs.setCurrentUser(null);
                            gs.setCachedUser(null);
                            gs.setSwingId(-1L);
                            gs.setHistorySwingId(-1L);
                            gs.setLocked(false);
                            gs.setComparisonSwingId(-1L);
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.putExtra("KEY_ACCOUNT_SIGNOUT", true);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        // it's a delete account operation for one specific user
                        Intent serviceIntent = new Intent(mActivity, SyncService.class);
                        serviceIntent.putExtra("KEY_SERVICE_ACTION", 2);
                        mActivity.startService(serviceIntent);
                        Intent it2 = new Intent(mActivity, AccountAddActivity.class);
                        it2.putExtra("KEY_FROM_DUMMYSTART", true);
                        mActivity.startActivity(it2);
                        mActivity.finish();

                        Process.killProcess(Process.myPid());
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        return deleteAccount(params);
                    }
                }.execute();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams ps = dialogWindow.getAttributes();
        ps.width = (int) (ScreenUtil.getInstance().getScreenWidth(mActivity) / 1.2f);
        dialogWindow.setAttributes(ps);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Shows the given bitmap in the portrait view.
     *
     * @param portrait
     */
    public void setPortrait(Bitmap portrait) {
        LogUtil.logInfo(TAG, "set portrait reg portrait= null?  " + (portraitView == null));
        portraitView.setImageBitmap(portrait);
    }
}
