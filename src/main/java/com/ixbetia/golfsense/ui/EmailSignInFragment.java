/*
 * Email sign-in screen hosted by AccountAddActivity. It validates the typed email and password,
 * then signIn runs a background AsyncTask. That task first matches the email against local users
 * and checks the password saved in SettingsPrefs; with no local match it inserts a local user and
 * tries the remote login. onPostExecute maps the result code to one of three outcomes: open the
 * home screen, show an error, or prompt registration. A forgot-password dialog feeds
 * requestPasswordReset. showProgress and hideProgress bracket both tasks, and they need the views
 * that onResume looks up.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.LoginResultCode;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.logic.UserNetworkLogic;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ToastUtils;
import com.ixbetia.ztennis.R;

import org.json.JSONObject;

import java.util.List;

public class EmailSignInFragment extends Fragment implements View.OnFocusChangeListener {

    /**
     * Tag passed to LogUtil for the sign-in log lines.
     */
    static final String TAG = EmailSignInFragment.class.getSimpleName();

    /**
     * Assigned in onResume rather than onViewCreated, so showProgress and hideProgress only work
     * once the fragment has resumed.
     */
    public TextView titleView;
    public Button signInButton;
    public TextView forgotView;
    /**
     * Assigned in onViewCreated; the click handlers set up in onResume read these fields.
     */
    EditText emailField;
    EditText passField;

    /**
     * Created lazily by the first showProgress call and reused after that, with only its message
     * changed.
     */
    private ProgressDialog progressDialog;

    /**
     * Set in onAttach, which runs before the view callbacks, so onViewCreated can read resources
     * from it.
     */
    AccountAddActivity accountActivity;
    /**
     * Snapshot of GlobalState's current user taken before a sign-in starts, so a failed login
     * (code -3) can put it back.
     */
    ZGUsersBean currentUser;

    Resources resources;
    private TextView emailLabel;
    private TextView passLabel;

    private View rootView;
    private ImageView cancelButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reg_login, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on onAttach having already stored the host activity.
        resources = accountActivity.getResources();

        emailLabel = (TextView) view.findViewById(R.id.email_tv);
        passLabel = (TextView) view.findViewById(R.id.pass_tv);
        emailLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        passLabel.setTypeface(FontManager.getInstance().getAvenirBook());

        emailField = (EditText) view.findViewById(R.id.sign_email);
        passField = (EditText) view.findViewById(R.id.sign_pass);

        emailField.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        passField.setTypeface(FontManager.getInstance().getAvenirBookOblique());

        // Both fields share this fragment as their focus listener; onFocusChange tells them apart
        // by view id.
        emailField.setOnFocusChangeListener(this);
        passField.setOnFocusChangeListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AccountAddActivity; any other activity makes this cast throw
        // ClassCastException.
        accountActivity = (AccountAddActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView() is non-null here because onViewCreated has already run; the listeners are
        // reattached on every resume.
        rootView = getView();
        titleView = (TextView) rootView.findViewById(R.id.logIn_title);
        titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());

        signInButton = (Button) rootView.findViewById(R.id.account_add_signin);
        signInButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        cancelButton = (ImageView) rootView.findViewById(R.id.reg_login_cancle);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is trimmed but the password is not, so leading or trailing spaces
                // count toward the password length.
                String strEmail = emailField.getText().toString().trim();
                String strPassword = passField.getText().toString();
                // An empty field shows the same dialog text as an invalid email.
                if (TextUtils.isEmpty(strEmail) || TextUtils.isEmpty(strPassword)) {
                    showMessageDialog(resources.getString(R.string.str4_5), resources.getString(R.string.str3_5), resources.getString(R.string.str4_8));
                    return;
                } else {
                    // Minimum password length is six characters; for example "abc12" (length 5) is
                    // rejected before any lookup.
                    if (strPassword.length() < 6) {
                        showMessageDialog(resources.getString(R.string.str4_5), resources.getString(R.string.str10_16), resources.getString(R.string.str1_1));
                        return;
                    }
                    if (!DatabaseManager.getInstance().isValidEmail(strEmail)) {
                        showMessageDialog(resources.getString(R.string.str4_5), resources.getString(R.string.str3_5), resources.getString(R.string.str4_8));
                        return;
                    }
                }

                // Re-reads the fields with the same trimming as above, so the values match
                // strEmail and strPassword.
                signIn(emailField.getText().toString().trim(), passField.getText().toString());
                // Tracked as soon as the task is started, before any result is known.
                MixpanelTracker.trackEventIfAllowed("tapped.login");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard for both fields before asking the host activity to close the
                // login view.
                InputMethodManager imm = (InputMethodManager) accountActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passField.getWindowToken(), 1);
                accountActivity.closeLogin();
            }
        });

        forgotView = (TextView) rootView.findViewById(R.id.account_add_forgot);
        forgotView.getPaint().setFlags(8);
        forgotView.setTypeface(FontManager.getInstance().getAvenirBook());

        forgotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailSignInFragment.this.showForgotPasswordDialog();
            }
        });
    }

    /**
     * Shows the progress dialog and disables the buttons. It then calls forgotPassword on a worker
     * thread and handles the JSON reply on the main thread.
     */
    protected void requestPasswordReset(String email) {
        showProgress(this.getResources().getString(R.string.str16_8) + "...");

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The raw AsyncTask passes execute's argument through, so params is the
                // one-element String[] built below.
                return fetchResetResult((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                handleResetResult((JSONObject) o);
            }

            // Returns null when forgotPassword throws LocalizedException; handleResetResult treats
            // null as a failed request.
            protected JSONObject fetchResetResult(String... emails) {
                JSONObject json = null;
                try {
                    json = UserNetworkLogic.getInstance().forgotPassword(emails[0]);
                } catch (LocalizedException e) {
                    e.printStackTrace();
                }
                return json;
            }

            protected void handleResetResult(JSONObject json) {
                // A null reply means the request failed, so the generic reset-failure text is
                // shown.
                if (json == null) {
                    showMessageDialog(resources.getString(R.string.stra_alert_dialog_title), resources.getString(R.string.stra_forget_pwd_file_content), resources.getString(R.string.str1_1));
                } else { // json has value
                    try {
                        // The reply must carry "message" and "status"; if either is missing a
                        // JSONException is thrown, and the catch below shows the generic failure
                        // text.
                        String message = json.getString("message");
                        int code = json.getInt("status");
                        // Only status 200 counts as success and shows the server message as a
                        // confirmation toast; any other status shows that message in an alert.
                        if(code != 200) {
                            showMessageDialog(resources.getString(R.string.stra_alert_dialog_title), message, resources.getString(R.string.str1_1));
                        }else{
                            ToastUtils.showToast(getActivity(), R.drawable.toast_confirm, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(resources.getString(R.string.stra_alert_dialog_title), resources.getString(R.string.stra_forget_pwd_file_content), resources.getString(R.string.str1_1));
                    }
                }
                // Runs on every path, so the buttons are always re-enabled after a reset attempt.
                hideProgress();
            }

        }.execute(new String[]{email});
    }


    /**
     * Result codes: -3 is a bad local password or a remote failure, -4 is a local user match, -5
     * is a remote call that threw, and any other code comes from UserNetworkLogic.login.
     * onPostExecute treats 0 as success.
     */
    public void signIn(final String email, final String password) {

        // Taken before the task can replace the current user, so the -3 branch can restore it.
        currentUser = GlobalState.getInstance().getCurrentUser();
        showProgress(getResources().getString(R.string.str2_4) + "...");


        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                // objects is the {email, password} array passed to execute at the end of this
                // method.
                String[] strings = (String[]) objects;

                // Only the first local row with this email is used.
                List<ZGUsersBean> listUsers = DatabaseManager.getInstance().queryUsers("email = ? ", new String[]{strings[0]}, null);
                if (listUsers != null && listUsers.size() > 0) { // exist
                    ZGUsersBean user = listUsers.get(0);
                    // Compares against the password saved under this user's local id. On a
                    // mismatch it returns -3 before GlobalState is touched.
                    if (!strings[1].equals(SettingsPrefs.getPassword(accountActivity, user.get__id()))) {
                        return new LoginResultCode(-3, null);
                    }
                    // Both the current and the cached user are set to the matched local row.
                    GlobalState.getInstance().setCurrentUser(user);
                    GlobalState.getInstance().setCachedUser(user);

                    //set current club
                    List<ZGClubsBean> listClubs = DatabaseManager.getInstance().queryClubs("user_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
                    // The current club is the user's first club; with none, it is the first PGA
                    // club, so that list must be non-empty or get(0) throws.
                    if(listClubs != null && listClubs.size() > 0){
                        GlobalState.getInstance().setCurrentClub(listClubs.get(0));
                    }else{
                        List<ZGClubsBean> pgaClubs = DatabaseManager.getInstance().getPgaClubs();
                        GlobalState.getInstance().setCurrentClub(pgaClubs.get(0));
                    }

                    // Code -4 tells onPostExecute that a local user matched and that no remote
                    // call was made.
                    return new LoginResultCode(-4, null);
                } else { // not exist: insert a local user, then log in remotely
                    // New local row carries only the email; its other fields are filled in after
                    // the remote login result arrives.
                    ZGUsersBean temp = new ZGUsersBean();
                    temp.setEmail(strings[0]);
                    Uri newUser = DatabaseManager.getInstance().insertUsers(temp);
                    LogUtil.logInfo(TAG, "insertUsers uri = " + newUser.toString());
                    // The local id is the last path segment of the insert Uri. For example, a Uri
                    // ending in "/17" gives id 17, and a non-numeric segment makes parseInt throw.
                    int id = Integer.parseInt(newUser.getLastPathSegment());
                    temp.set__id(id);
                    // GlobalState points at the new row before the remote call, so onPostExecute
                    // can update it by id.
                    GlobalState.getInstance().setCurrentUser(temp);
                    GlobalState.getInstance().setCachedUser(temp);
                    LogUtil.logInfo(TAG, "insertUsers current user local id=" + GlobalState.getInstance().getCurrentUser().get__id());

                    MixpanelTracker.trackUserProfile(temp);

                    try {
                        // The remote result is passed through unchanged, and its code decides the
                        // branch in onPostExecute.
                        return UserNetworkLogic.getInstance().login(strings[0], strings[1]);
                    } catch (LocalizedException e) {
                        e.printStackTrace();
                    }
                    // Reached only when login throws. Code -5 falls into the last branch of
                    // onPostExecute, which asks the user to finish registration.
                    return new LoginResultCode(-5, null);
                }

            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the main thread, so the dialogs and activity starts below are allowed
                // here.
                LoginResultCode resultCode = (LoginResultCode) o;
                int code = resultCode.code;
                String msg = resultCode.msg;
                LogUtil.logInfo(TAG, "login result code=" + code + ", " + msg);

                // Code 0 is a successful remote login for the newly inserted local user.
                if (code == 0) { //login success, enter dash board

                    ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
                    DatabaseManager.getInstance().queryClubs("user_id = ? ", new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser().get__id())}, null);

                    // auth_status 0 marks a verified account; the registration branch below sets 1
                    // instead.
                    user.setAuth_status(0);
                    // Storing the password under the local id lets a later sign-in with this email
                    // take the local -4 path.
                    SettingsPrefs.savePassword(accountActivity, password, user.get__id());
                    DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});

                    // Static field read by RegisterActivity.
                    RegisterActivity.loginUser = user;

                    // Both branches open the home screen with ACTION_DASH; they differ only in
                    // clearing the first-record flag.
                    if (GlobalState.getInstance().isFirstRecord()) {
                        Intent intent = new Intent(accountActivity, HomeActivity.class);
                        intent.setAction("ACTION_DASH");
                        startActivity(intent);
                        GlobalState.getInstance().markFirstRecordDone();
                    } else {
                        Intent intent = new Intent(accountActivity, HomeActivity.class);
                        intent.setAction("ACTION_DASH");
                        startActivity(intent);
                    }

                    hideProgress();
                    // Finishing the host keeps the back button from returning to the sign-in
                    // screen.
                    accountActivity.finish();
                    MixpanelTracker.trackEventIfAllowed("event.register.email_login");

                } else if (code == -3) { //login failed
                    //delete un-completed user
                    DatabaseManager.getInstance().deleteUnfinishedUser();

                    // msg is null for a local password mismatch, so the fallback text is shown; a
                    // remote failure may supply its own message.
                    if (msg != null) {
                        showMessageDialog(resources.getString(R.string.str4_5), msg, resources.getString(R.string.str4_8));
                    } else {
                        showMessageDialog(resources.getString(R.string.str4_5), resources.getString(R.string.str3_6), resources.getString(R.string.str4_8));
                    }
                    // Puts back the user saved at the start of signIn. In the local mismatch case
                    // this is the same user GlobalState already holds.
                    GlobalState.getInstance().setCurrentUser(currentUser);
                    hideProgress();
                } else if (code == -4) { //local user exists, enter dash board

                    // Same navigation as code 0, but no password save, no user update and no
                    // tracking event, since the local row already exists.
                    if (GlobalState.getInstance().isFirstRecord()) {
                        Intent intent = new Intent(accountActivity, HomeActivity.class);
                        intent.setAction("ACTION_DASH");
                        startActivity(intent);

                        GlobalState.getInstance().markFirstRecordDone();
                    } else {
                        Intent intent = new Intent(accountActivity, HomeActivity.class);
                        intent.setAction("ACTION_DASH");
                        startActivity(intent);
                    }

                    hideProgress();
                    accountActivity.finish();
                } else { //any other result: save the password and ask the user to finish registration

                    // Handles -5 and every code not matched above. It marks the user with
                    // auth_status 1 and stores the password before showing the prompt.
                    ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
                    user.setAuth_status(1);
                    SettingsPrefs.savePassword(accountActivity, password, user.get__id());

                    DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});

                    RegisterActivity.loginUser = user;

                    // Custom modal prompt; leaving it requires the Done button, which sends the
                    // user to registration.
                    final AlertDialog dialog = new AlertDialog.Builder(accountActivity).create();
                    View rootView = LayoutInflater.from(accountActivity).inflate(R.layout.prompt_dialog, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rootView.setLayoutParams(params);
                    TextView title = (TextView) rootView.findViewById(R.id.title);
                    title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
                    title.setText(R.string.str4_6);
                    Button button = (Button) rootView.findViewById(R.id.done);
                    button.setTypeface(FontManager.getInstance().getAvenirHeavy());
                    button.setText(R.string.str1_1);
                    TextView content = (TextView) rootView.findViewById(R.id.textView2);
                    content.setTypeface(FontManager.getInstance().getAvenirBook());
                    content.setText(R.string.str11_6);

                    Window window = dialog.getWindow();

                    // Not cancelable by back or an outside touch, so the only exit is the Done
                    // button.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // show() comes before setContentView so the custom layout replaces the content
                    // the dialog installs when shown.
                    dialog.show();
                    dialog.setContentView(rootView);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            // Both branches start RegisterActivity with ACTION_FROM_LOGIN; only
                            // the first-record flag handling differs.
                            if (GlobalState.getInstance().isFirstRecord()) {
                                Intent intent = new Intent(accountActivity, RegisterActivity.class);
                                intent.setAction("ACTION_FROM_LOGIN");
                                startActivity(intent);

                                GlobalState.getInstance().markFirstRecordDone();
                            } else {
                                Intent intent = new Intent(accountActivity, RegisterActivity.class);
                                intent.setAction("ACTION_FROM_LOGIN");
                                startActivity(intent);
                            }

                            accountActivity.finish();
                        }
                    });
                    WindowManager.LayoutParams params2 = window.getAttributes();  //获取dialog当前的参数值

                    // Dialog width is the screen width divided by 1.2; for example a 1080 px wide
                    // screen gives 900.
                    int width = (int) (ScreenUtil.getInstance().getScreenWidth(accountActivity) / 1.2f);

                    params2.width = width;
                    window.setAttributes(params2);

                    window.setGravity(Gravity.CENTER);
                    // The progress dialog stays up behind the prompt until this point.
                    hideProgress();
                }
            }
        }.execute(new String[]{email, password});


    }

    /**
     * Show input email dialog
     */
    public void showForgotPasswordDialog() {
        // Builds the email-entry dialog. A valid address starts requestPasswordReset and closes
        // the dialog; an invalid one leaves it open with a warning toast.
        final InputMethodManager imm = (InputMethodManager) accountActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Uses R.style.dialog instead of an AlertDialog, so the layout below supplies the whole
        // look.
        final Dialog dialog = new Dialog(accountActivity, R.style.dialog);
        View rootView = LayoutInflater.from(accountActivity).inflate(R.layout.enter_email_dialog, null);
        // The root fills the window, which is later sized to the full screen height so
        // keepFieldVisibleOnKeyboard has room to scroll.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        LinearLayout contentView = (LinearLayout) rootView.findViewById(R.id.dialog_content_view);
        Button button = (Button) rootView.findViewById(R.id.cancle);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        Button button2 = (Button) rootView.findViewById(R.id.done);
        button2.setTypeface(FontManager.getInstance().getAvenirHeavy());

        final EditText editText = (EditText) rootView.findViewById(R.id.enter_email_editText);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);  //设置dialog弹出时的动画效果

        // Same order as the other dialogs: show first, then replace the content view.
        dialog.show();
        dialog.setContentView(rootView);

        // Keeps the Done button above the keyboard while the email is typed.
        keepFieldVisibleOnKeyboard(rootView, button2);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //hide keyboard
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The address is trimmed, then it must be non-empty and pass isValidEmail. The
                // reset task starts before the dialog is dismissed.
                if (!TextUtils.isEmpty(editText.getText().toString().trim()) && DatabaseManager.getInstance().isValidEmail(editText.getText().toString().trim())) {
                    requestPasswordReset(editText.getText().toString().trim());
                    //hide keyboard
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
                } else {
                    // On invalid input the dialog stays open so the user can correct the address.
                    ToastUtils.showToast(getActivity(), R.drawable.toast_warning,
                            resources.getString(R.string.stra_forget_invalid_email_content));
                }
            }
        });


        WindowManager.LayoutParams params2 = window.getAttributes();  //获取dialog当前的参数值

        // For example, a 1080x1920 screen gives a 900x1920 dialog window.
        int width = (int) (ScreenUtil.getInstance().getScreenWidth(accountActivity) / 1.2);
        int height = ScreenUtil.getInstance().getScreenHeight(accountActivity);

        params2.width = width;
        params2.height = height;
        window.setAttributes(params2);

        window.setGravity(Gravity.CENTER);

    }

    /**
     * Prevent a field from being hidden by the keyboard.
     */
    private void keepFieldVisibleOnKeyboard(final View mainContainer, final View field) {
        // Add a global layout listener
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Runs on every layout pass of the dialog's view tree, because the listener is
                    // never removed.
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r is the part of the window still visible, so its bottom edge is the top
                        // of the keyboard when one is shown.
                        mainContainer.getWindowVisibleDisplayFrame(r);

                        // Height hidden below the visible frame. For example, root height 1920 and
                        // r.bottom 1100 give 820.
                        int heightDiff = mainContainer.getRootView().getHeight()
                                - r.bottom;

                        // Any difference above 100 px counts as a keyboard, while smaller gaps
                        // such as system bars do not trigger a scroll.
                        if (heightDiff > 100) { // if more than 100 pixels,
                            // its probably a keyboard...

                            // Get the bottom y value of the field
                            int[] xyLocation = new int[2];
                            field.getLocationInWindow(xyLocation);
                            // Bottom edge of the field in window coordinates.
                            int fieldBot = xyLocation[1] + field.getHeight();
                            // For example, a field bottom of 1300 with r.bottom 1100 scrolls the
                            // container by 200 px, so the field's bottom meets the keyboard's top.
                            int y = fieldBot - r.bottom;

                            // Scroll to that y value
                            mainContainer.scrollTo(0, y);
                        } else {
                            // Scroll back to top when the keyboard isn't
                            // needed
                            mainContainer.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * Requires onResume to have run, since signInButton and forgotView are assigned there.
     * Disabling them blocks a second request while one is running.
     */
    protected void showProgress(String message) {
        signInButton.setEnabled(false);
        forgotView.setEnabled(false);

        // Built once and kept non-cancelable, so the spinner can only be closed through
        // hideProgress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.setMessage(message);
        progressDialog.show();

    }

    /**
     * Also re-enables both controls, and is safe to call before any progress dialog exists.
     */
    protected void hideProgress() {
        signInButton.setEnabled(true);
        forgotView.setEnabled(true);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shared alert used for validation, sign-in and reset errors. Its single button only dismisses
     * the dialog.
     */
    public void showMessageDialog(String title, String message, String buttonText) {

        final AlertDialog dialog = new AlertDialog.Builder(accountActivity).create();
        View rootView = LayoutInflater.from(accountActivity).inflate(R.layout.prompt_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        titleView.setText(title);
        Button button = (Button) rootView.findViewById(R.id.done);
        button.setTypeface(FontManager.getInstance().getAvenirHeavy());
        button.setText(buttonText);
        TextView content = (TextView) rootView.findViewById(R.id.textView2);
        content.setTypeface(FontManager.getInstance().getAvenirBook());
        content.setText(message);

        Window window = dialog.getWindow();

        // show() precedes setContentView so the custom prompt layout replaces the default content.
        dialog.show();
        dialog.setContentView(rootView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams params2 = window.getAttributes();  //获取dialog当前的参数值

        // Same width rule as the other dialogs: the screen width divided by 1.2.
        int width = (int) (ScreenUtil.getInstance().getScreenWidth(accountActivity) / 1.2);

        params2.width = width;
        window.setAttributes(params2);

        window.setGravity(Gravity.CENTER);

    }

    /**
     * Clears a field's hint while it has focus. When focus leaves with the field still empty, a
     * fixed hint is set rather than the one saved in the tag.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.sign_email:
                if (hasFocus) {
                    EditText editEmail = (EditText) view;
                    // The hint is copied into the view's tag before clearing; the restore branch
                    // below does not read that tag.
                    editEmail.setTag(editEmail.getHint().toString());
                    editEmail.setHint("");
                } else {
                    EditText editEmail = (EditText) view;
                    if (TextUtils.isEmpty(editEmail.getText().toString())) {
                        // Restored only when the field is still empty; otherwise the hint stays
                        // cleared.
                        editEmail.setHint("user@mail.example");
                    }

                }
                break;
            case R.id.sign_pass:
                if (hasFocus) {
                    EditText editEmail = (EditText) view;
                    editEmail.setTag(editEmail.getHint().toString());
                    editEmail.setHint("");
                } else {
                    EditText editEmail = (EditText) view;
                    if (TextUtils.isEmpty(editEmail.getText().toString())) {
                        // Fixed password hint, set only when the password field loses focus while
                        // empty.
                        editEmail.setHint("*********");
                    }
                }
                break;
            default:
                break;
        }
    }
}
