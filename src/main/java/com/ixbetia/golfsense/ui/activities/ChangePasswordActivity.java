/*
 * Runs the screen where the signed-in user changes their password. Once the layout is set, the
 * view setup finds the three password fields and the buttons and attaches click handlers. Save
 * checks the input locally, then sends the old and new passwords with the user's auth token on an
 * AsyncTask. The task turns the server's result code into a message shown in a prompt dialog.
 * While a request runs, a shared progress dialog stays up and the save and cancel buttons stay
 * disabled. A success dialog closes the activity when the user dismisses it.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ChangePassResult;
import com.ixbetia.golfsense.net.logic.UserNetworkLogic;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

public class ChangePasswordActivity extends BaseActivity {
	
	private static String TAG = ChangePasswordActivity.class.getSimpleName();
	private Button saveButton;
	private Button cancelButton;
	private TextView titleText;
	private TextView syncAccountText;
	private TextView oldPassTitle;
	private TextView newPassTitle;
	private TextView repeatPassTitle;
	private ImageView closeButton;
	/**
	 * The three password fields have package access and are read by the save listener, which also
	 * uses them to hide the soft keyboard.
	 */
	EditText oldPassword;
	EditText newPassword;
	EditText repeatPassword;
	
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	
	public ChangePasswordActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepass);
		// Must run after setContentView, because every findViewById in the setup needs the
		// inflated layout; called earlier, the lookups return null and the first setTypeface call
		// throws.
		isAppInBackground();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Looks up each view, sets its font and attaches the save, cancel and close listeners in one
	 * pass, so it is meant to run once per creation.
	 */
	public void isAppInBackground(){
		oldPassword = ((EditText) findViewById(R.id.old_pass_tv));
		oldPassword.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		newPassword = ((EditText) findViewById(R.id.new_pass_tv));
		newPassword.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		repeatPassword = ((EditText) findViewById(R.id.repeat_pass_tv));
		repeatPassword.setTypeface(FontManager.getInstance().getAvenirBookOblique());

		saveButton = (Button) findViewById(R.id.save_btn);
		saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		closeButton = (ImageView) findViewById(R.id.changepass_close);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPass, newPass, repeatPass;
				Resources rs = getResources();

				//hide soft input method
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(oldPassword.getWindowToken(),0);

				InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(newPassword.getWindowToken(),0);

				InputMethodManager imm2 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(repeatPassword.getWindowToken(),0);

				oldPass = oldPassword.getText().toString();
				newPass = newPassword.getText().toString();
				repeatPass = repeatPassword.getText().toString();

				// Checks run in a fixed order: old, new, then repeat, each tested for empty and
				// then for length under 6, and finally whether new equals repeat. The first
				// failure shows a dialog with what set to -1, so the screen stays open, and
				// returns. For example, an old password of "abc" passes the empty check but fails
				// at length 3.
				if (TextUtils.isEmpty(oldPass)) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str16_9) + " "
							+ rs.getString(R.string.str10_18), rs.getString(R.string.str10_15), -1);
					return;
				}
				if (oldPass.length() < 6) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str10_16),
							rs.getString(R.string.str10_15), -1);
					return;
				}
				if (TextUtils.isEmpty(newPass)) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str16_10) + " "
							+ rs.getString(R.string.str10_18), rs.getString(R.string.str10_15), -1);
					return;
				}
				if (newPass.length() < 6) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str10_16),
							rs.getString(R.string.str10_15), -1);
					return;
				}
				if (TextUtils.isEmpty(repeatPass)) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str16_11) + " "
							+ rs.getString(R.string.str10_18), rs.getString(R.string.str10_15), -1);
					return;
				}
				if (repeatPass.length() < 6) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str10_16),
							rs.getString(R.string.str10_15), -1);
					return;
				}
				// Comparison happens only after both entries are at least 6 characters; "secret1"
				// against "secret2" fails here with the mismatch message.
				if (!newPass.equals(repeatPass)) {
					showPromptDialog(rs.getString(R.string.str4_5), rs.getString(R.string.str10_17),
							rs.getString(R.string.str10_15), -1);
					return;
				}
				changePassword(oldPass, newPass, repeatPass);
			}
		});
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//hide soft input method
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(oldPassword.getWindowToken(),0);
				imm.hideSoftInputFromWindow(newPassword.getWindowToken(),0);
				imm.hideSoftInputFromWindow(repeatPassword.getWindowToken(),0);
				// Closes without sending anything; the close icon below does the same.
				finish();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//hide soft input method
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(oldPassword.getWindowToken(),0);
				imm.hideSoftInputFromWindow(newPassword.getWindowToken(),0);
				imm.hideSoftInputFromWindow(repeatPassword.getWindowToken(),0);

				finish();
			}
		});

		titleText = (TextView)findViewById(R.id.changepass_title);
		String str = getString(R.string.str16_8);
		titleText.setText(str.toUpperCase());
		titleText.setTypeface(FontManager.getInstance().getAvenirBook());

		syncAccountText = (TextView) findViewById(R.id.sync_account_tv);
		syncAccountText.setTypeface(FontManager.getInstance().getForzaBoldItalic());

		oldPassTitle = (TextView)findViewById(R.id.old_pass_tv_01);
		oldPassTitle.setTypeface(FontManager.getInstance().getAvenirBook());
		newPassTitle = (TextView)findViewById(R.id.new_pass_tv_01);
		newPassTitle.setTypeface(FontManager.getInstance().getAvenirBook());
		repeatPassTitle = (TextView)findViewById(R.id.repeat_pass_tv_01);
		repeatPassTitle.setTypeface(FontManager.getInstance().getAvenirBook());
	}

	/**
	 * Reads the auth token on the UI thread before the task starts. The order of the execute
	 * arguments (token, old, new, repeat) is the order of params[0] to params[3] in requestChange.
	 */
	private void changePassword(final String oldPass, final String newPass, final String repeatPass){
		final String token = GlobalState.getInstance().getCurrentUser().getAuthtoken();
		// showProgress disables save and cancel, so a second tap cannot start another request
		// before handleResult runs.
		showProgress(getResources().getString(R.string.str16_8) + "...");
		AsyncTask<String, String, ChangePassResult> get = new AsyncTask<String, String, ChangePassResult>() {
			@Override
			protected ChangePassResult doInBackground(String... params) {
				return requestChange(params);
			}

			@Override
			protected void onPostExecute(ChangePassResult changePassResult) {
				handleResult(changePassResult);
			}

			protected ChangePassResult requestChange(String... params){
				ChangePassResult res = null;
				try {
					res = UserNetworkLogic.getInstance().changePassword(params[0], params[1], params[2], params[3]);
				} catch (LocalizedException e) {
					e.printStackTrace();
				}
				// Maps the outcome to a message. A null result, whether from a caught
				// LocalizedException or no response, becomes code -1 with the generic error text.
				// Code 200 gets the success text, and 500 keeps the server's own message. Any
				// other code, for example 404, gets the generic error text.
				if (res == null) {
					res = new ChangePassResult(-1, getResources().getString(R.string.str4_6));
				} else if (res.code == 200) {
					res.msg = getResources().getString(R.string.str4_3);
				} else if (res.code == 500) {
					// keep the message returned by the server
				} else if (res.code == -1) {
					res.msg = getResources().getString(R.string.str4_6);
				} else {
					res.msg = getResources().getString(R.string.str4_6);
				}
				return res;
			}

			// Runs on the UI thread through onPostExecute and hides the progress dialog first so
			// the buttons are enabled again. Code 200 opens the dialog with what set to 200, so
			// its button closes the activity; every other code uses -1 and the user stays on the
			// form.
			protected void handleResult(ChangePassResult res){
				hideProgress();

				// requestChange always returns a non-null result, so this check only matters if
				// handleResult is called from somewhere else.
				if (res != null) {
					switch (res.code) {
						case 200:
							showPromptDialog(getResources().getString(R.string.str4_3), res.msg,
									getResources().getString(R.string.str1_1), 200);
							break;
						default:
							showPromptDialog(getResources().getString(R.string.str4_5), res.msg,
									getResources().getString(R.string.str10_15), -1);
							break;
					}

				}
			}
		};
		get.execute(token, oldPass, newPass, repeatPass);

	}

	/**
	 * Shows a custom prompt dialog with the given title, message and button label. The what
	 * argument set to 200 makes the button also finish the activity; any other value only
	 * dismisses the dialog.
	 */
	public void showPromptDialog(String title, String msg,String doneStr,final int what){
		final AlertDialog dialog = new AlertDialog.Builder(ChangePasswordActivity.this).create();
		View contentView = LayoutInflater.from(ChangePasswordActivity.this).inflate(
				R.layout.prompt_dialog, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		TextView textview_title = (TextView)contentView.findViewById(R.id.title);
		textview_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		textview_title.setText(title);
		Button btn = (Button) contentView.findViewById(R.id.done);
		btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
		btn.setText(doneStr);
		TextView textView = (TextView)contentView.findViewById(R.id.textView2);
		textView.setTypeface(FontManager.getInstance().getAvenirBook());
		textView.setText(msg);
		Window m = dialog.getWindow();
		// The dialog is shown before its content is set because AlertDialog installs its default
		// layout when it is first shown; setting the custom view afterwards replaces that layout.
		dialog.show();
		dialog.setContentView(contentView);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (what == 200){
					ChangePasswordActivity.this.finish();
				}
			}
		});
		WindowManager.LayoutParams lp = m.getAttributes();
		// Makes the dialog width the screen width divided by 1.2; a 1080-pixel-wide screen gives
		// 900.
		lp.width = (int) ((float) (ScreenUtil.getInstance().getScreenWidth(ChangePasswordActivity.this))/1.2f);
		m.setAttributes(lp);
		m.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Created lazily and reused for every request in this activity.
	 */
	private ProgressDialog progressDialog;

	protected void showProgress(final String msg) {
		saveButton.setEnabled(false);
		cancelButton.setEnabled(false);
		// The message is applied only when the dialog is first built; later calls show the dialog
		// with that first message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back presses and outside touches cannot dismiss it, so it stays up until
			// hideProgress runs after the request.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(msg);
		}
			progressDialog.show();
	}

	protected void hideProgress() {
		saveButton.setEnabled(true);
		cancelButton.setEnabled(true);
		// The null check lets hideProgress run safely even if showProgress has never been called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
