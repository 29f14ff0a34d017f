package com.ixbetia.golfsense.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.Session;
import com.ixbetia.golfsense.ui.AccountAddFragment;
import com.ixbetia.golfsense.ui.EmailSignInFragment;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

/**
 * Account entry screen. It shows AccountAddFragment (register, log in, explore) in content_frame
 * and puts EmailSignInFragment over it, on the back stack, when the e-mail login is chosen. The
 * Facebook login reply reaches this activity and is handed to the Facebook session.
 */
public class AccountAddActivity extends BaseActivity {

    private static final String TAG = AccountAddActivity.class.getSimpleName();

    /**
     * The container of the account fragments. AccountAddBackStackListener refreshes it only while
     * it is shown.
     */
    View contentView;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        contentView = findViewById(R.id.content_frame);
        // Every caller starts the screen afresh as the way into the app (KEY_FROM_DUMMYSTART):
        // it then opens on the first panel, not on a login panel left open by an earlier visit.
        if (savedInstanceState == null && getIntent().getBooleanExtra("KEY_FROM_DUMMYSTART", false)) {
            AccountAddFragment.flipped = false;
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new AccountAddBackStackListener(this));
        // On recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new AccountAddFragment()).commit();
        }
    }

    /**
     * Shows the e-mail login over the account panels; Back or closeLogin returns to them.
     */
    public void openEmailLogin() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new EmailSignInFragment())
                .addToBackStack(null).commit();
    }

    /**
     * Leaves the e-mail login for the login panel (e-mail / Facebook) of AccountAddFragment, which
     * shows it again when it resumes with flipped set.
     */
    public void closeLogin() {
        AccountAddFragment.flipped = true;
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Called when the back stack changes while the content is shown: the keyboard opened for the
     * e-mail fields is closed, so it does not stay over the account panels.
     */
    public void refreshContent() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    /**
     * The message is set only when the dialog is first built.
     */
    protected void showProgress(String txt) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Stays up until dismissProgress, which every Facebook callback calls.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(txt);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Results of the fragments' own requests go to them through super. A result that belongs to
     * the Facebook login goes to the active session, whose callback then waits for the server
     * sign-in behind the progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "[onActivityResult] request, result=" + requestCode + "," + resultCode);
        Session session = Session.getActiveSession();
        if (session != null && session.onActivityResult(this, requestCode, resultCode, data)) {
            showProgress(getString(R.string.str2_4) + "...");
        }
    }
}
