/*
 * Creates an account for the current user from an email and a password entered twice. The save
 * button hides the keyboard, checks the fields in order and shows the first failing rule in a
 * prompt dialog. Only input that passes every check reaches register, which calls UserNetworkLogic
 * on a background AsyncTask behind a non-cancelable progress dialog. On success the result handler
 * stores the email, password and auth status for the user taken from GlobalState in onResume,
 * writes a feed row, and shows a dialog whose OK button closes the screen. Failures open the
 * prompt dialog with a message chosen by result code.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.RegisterResultCode;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.logic.UserNetworkLogic;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

public class NewAccountActivity extends BaseActivity {

    static String TAG = NewAccountActivity.class.getSimpleName();

    EditText accountIdEdit;

    EditText passwordEdit;

    EditText confirmPasswordEdit;

    /**
     * Set in onResume from GlobalState; register hands it to RegisterActivity.currentUser and the
     * success path edits and saves it, so it must be non-null by the time save is tapped.
     */
    ZGUsersBean user;

    /**
     * Application-level resources, read by the background task's result handler; the click handler
     * uses the activity's own getResources instead.
     */
    private Resources resources = AppContext.getAppContext().getResources();
    private DatabaseManager databaseManager = DatabaseManager.getInstance();

    private Button   saveButton;
    private ImageView closeImage;
    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaccount);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = GlobalState.getInstance().getCurrentUser();
    }

    public void initViews() {
        accountIdEdit = (EditText) findViewById(R.id.register_account_id);
        accountIdEdit.setTypeface(FontManager.getInstance().getInputTypeface());

        passwordEdit = (EditText) findViewById(R.id.register_pass);
        passwordEdit.setTypeface(FontManager.getInstance().getInputTypeface());

        confirmPasswordEdit = (EditText) findViewById(R.id.register_confirm);
        confirmPasswordEdit.setTypeface(FontManager.getInstance().getInputTypeface());

        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        closeImage = (ImageView) findViewById(R.id.changepass_close);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard using each of the three fields' window tokens before any
                // dialog appears; the same manager instance makes all three calls.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(NewAccountActivity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(accountIdEdit.getWindowToken(), 0);
                InputMethodManager inputMethodManager4password = (InputMethodManager) getSystemService(NewAccountActivity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                InputMethodManager inputMethodManager4confirmIt = (InputMethodManager) getSystemService(NewAccountActivity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);

                // The fields are read as entered, without trimming, so surrounding spaces count
                // toward the length checks and the email test.
                String account = accountIdEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                Resources resources = getResources();
                // Checks run in this order and stop at the first failure: empty account, account
                // rejected by isValidEmail, password empty or under six characters, confirmation
                // empty or under six, then a mismatch. For example, the password "abc12" has 5
                // characters and fails the length test even when the confirmation matches.
                if (TextUtils.isEmpty(account)) {

                    showPromptDialog(resources.getString(R.string.str10_19),
                            resources.getString(R.string.str3_1) + " " +
                                    resources.getString(R.string.str10_18),
                            resources.getString(R.string.str10_15));
                } else if (!databaseManager.isValidEmail(account)) {
                    showPromptDialog(resources.getString(R.string.str4_5),
                            resources.getString(R.string.str10_20),
                            resources.getString(R.string.str10_15));
                } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                    showPromptDialog(resources.getString(R.string.str10_19),
                            resources.getString(R.string.str10_16),
                            resources.getString(R.string.str10_15));

                } else if (TextUtils.isEmpty(confirmPassword) ||
                        confirmPassword.length() < 6) {
                    showPromptDialog(resources.getString(R.string.str10_19),
                            resources.getString(R.string.str10_16),
                            resources.getString(R.string.str10_15));
                } else if (!password.equals(confirmPassword)) {
                    showPromptDialog(resources.getString(R.string.str10_19),
                            resources.getString(R.string.str10_17),
                            resources.getString(R.string.str10_15));

                } else {
                    // Names are read from GlobalState's current user; the confirmation is passed
                    // along as well and becomes the third argument of the network call.
                    register(account, password, confirmPassword,
                            GlobalState.getInstance().getCurrentUser().getFname(),
                            GlobalState.getInstance().getCurrentUser().getLname()
                    );
                }
            }
        });

        // Closing discards the entered fields without registering.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs the network registration off the main thread and handles the outcome on it.
     * doInBackground calls registerAccount, and onPostExecute passes its code to onRegisterResult.
     * The five strings go into the execute array in the order account, password, confirmation,
     * first name, last name, which matches users[0] to users[4].
     */
    protected void register(final String account, final String password,
                            String confirmPassword,
                            String fname,
                            String lname) {
        // UserNetworkLogic.register writes the server id and token onto RegisterActivity.currentUser.
        RegisterActivity.currentUser = user;

        // Disables the save button while the request runs; hideProgress in the result handler
        // re-enables it for every outcome.
        showProgress(getResources().getString(R.string.str2_3) + "...");
        new AsyncTask<String, Void, RegisterResultCode>() {
            @Override
            protected RegisterResultCode doInBackground(String... users) {
                return registerAccount(users);
            }

            @Override
            protected void onPostExecute(RegisterResultCode resultCode) {
                onRegisterResult(resultCode);
            }

            // A LocalizedException becomes code -4 with no message, which the result handler
            // groups with -1 and -2 under one generic error text.
            protected RegisterResultCode registerAccount(String... users) {
                RegisterResultCode resultCode = null;
                try {
                    resultCode = UserNetworkLogic.getInstance().register(users[0], users[1],
                            users[2], users[3], users[4]);
                } catch (LocalizedException e) {
                    e.printStackTrace();
                    resultCode = new RegisterResultCode(-4, null);
                }
                LogUtil.logInfo(TAG, "register resultCode =" + resultCode);
                return resultCode;
            }

            protected void onRegisterResult(RegisterResultCode resultCode) {
                hideProgress();
                // Code 0 means success: the email and password are kept for the user, auth status
                // is set to 0, and the row with this user's _ID is updated in the database.
                if (resultCode.code == 0) {
                    user.setEmail(account);
                    // The password is stored in settings keyed by the local user id, not by the
                    // account email.
                    SettingsPrefs.savePassword(NewAccountActivity.this, password, user.get__id());
                    user.setAuth_status(0);
                    int rows = databaseManager.updateUsers(user, BaseColumns._ID + " =  ? ",
                            new String[]{String.valueOf(user.get__id())});
                    LogUtil.logInfo(TAG, "insertUsers rows = " + rows);

                    int user_id = user.get__id();
                    // Records an action feed row of type 6 whose owner and related object are both
                    // this user, stamped with the current time in milliseconds.
                    ZGAction_feedsBean actionFeeds = new ZGAction_feedsBean();
                    actionFeeds.setAction_type(6);
                    actionFeeds.setExact_timestamp(System.currentTimeMillis());
                    actionFeeds.setRelated_object_type(2);
                    actionFeeds.setRelated_object_id(user_id);
                    actionFeeds.setUser_id(user_id);
                    Uri uri = databaseManager.insertFeeds(actionFeeds);
                    LogUtil.logInfo(TAG, "create account insert upload portrait feed uri=  " + uri.toString());

                    String PromptText = resources.getString(R.string.str4_3);
                    String message = resources.getString(R.string.str2_3) + " " +
                            resources.getString(R.string.str4_3);
                    String ok = resources.getString(R.string.str1_1);


                    // Builds the same layout as showPromptDialog, but the dialog is non-cancelable
                    // and its OK button also finishes the activity. The dialog closes only through
                    // that button.
                    final AlertDialog AlertDialog = new AlertDialog.Builder(NewAccountActivity.this).create();
                    View view = LayoutInflater.from(NewAccountActivity.this).inflate(R.layout.prompt_dialog, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    TextView titleView = (TextView) view.findViewById(R.id.title);
                    titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
                    titleView.setText(PromptText);

                    Button okButton = (Button) view.findViewById(R.id.done);
                    okButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
                    okButton.setText(ok);

                    TextView messageView = (TextView) view.findViewById(R.id.textView2);
                    messageView.setTypeface(FontManager.getInstance().getAvenirBook());
                    messageView.setText(message);
                    Window window = AlertDialog.getWindow();
                    AlertDialog.setCancelable(false);
                    AlertDialog.show();
                    // setContentView follows show() because the alert builds its own content when
                    // first shown and would replace a view set earlier.
                    AlertDialog.setContentView(view);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.dismiss();
                            NewAccountActivity.this.finish();
                        }
                    });
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Width is the screen width divided by 1.2. For example, a 1080-pixel screen
                    // gives a 900-pixel dialog, centered.
                    lp.width = (int) (ScreenUtil.getInstance().getScreenWidth(NewAccountActivity.this) / 1.2f);
                    window.setAttributes(lp);
                    window.setGravity(Gravity.CENTER);

                } else if (resultCode.code == -3) {
                    showPromptDialog(resources.getString(R.string.str10_19),
                            resultCode.msg,
                            resources.getString(R.string.str10_15));
                } else if (resultCode.code == -2 || resultCode.code == -1 || resultCode.code == -4) {
                    showPromptDialog(resources.getString(R.string.str10_19),
                            resources.getString(R.string.str4_6),
                            resources.getString(R.string.str10_15));
                } else {
                    showPromptDialog(resources.getString(R.string.str10_19),
                            resultCode.msg,
                            resources.getString(R.string.str10_15));
                }
            }
        }.execute(new String[]{account, password, confirmPassword, fname, lname});
    }

    /**
     * The message is applied only when the dialog is first created; later calls show the same
     * dialog with its first text.
     */
    protected void showProgress(String message) {
        saveButton.setEnabled(false);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * Works even if showProgress never ran, since the dialog is dismissed only when it exists.
     */
    protected void hideProgress() {
        saveButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }




    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Shows a centered, cancelable dialog built from prompt_dialog with the given title, message
     * and button label; its button only dismisses it. Validation failures and registration errors
     * all go through here.
     */
    public void showPromptDialog(String PromptText, String message, String ok) {
        final AlertDialog AlertDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        titleView.setText(PromptText);

        Button okButton = (Button) view.findViewById(R.id.done);
        okButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        okButton.setText(ok);

        TextView messageView = (TextView) view.findViewById(R.id.textView2);
        messageView.setTypeface(FontManager.getInstance().getAvenirBook());
        messageView.setText(message);
        Window window = AlertDialog.getWindow();
        AlertDialog.show();
        AlertDialog.setContentView(view);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getInstance().getScreenWidth(NewAccountActivity.this) / 1.2f);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }
}
