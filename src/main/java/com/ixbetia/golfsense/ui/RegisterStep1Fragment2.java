/*
 * Runs the first registration screen: it collects name, email, password and an optional portrait,
 * checks the input, and registers the account over the network in the background. onAttach stores
 * the hosting RegisterActivity, and onViewCreated binds the views and wires two handlers. The
 * portrait handler starts the camera (request 1) or a gallery pick (request 2), then a crop
 * (request 3), and saves the result as reg_portrait. The register handler validates the fields and
 * calls registerAccount, whose AsyncTask fills the static RegisterActivity.currentUser. When the
 * task finishes, onRegistrationResult writes the local user row and renames the portrait to the
 * new id, then updates GlobalState and sends tracking data.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetia.channel.ChannelUtils;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.RegisterResultCode;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.logic.UserNetworkLogic;
import com.ixbetia.golfsense.ui.activities.AccountResult;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.ui.camera.CropImage;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Md5Util;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.PackageUtils;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * EmailRegistration
 */
public class RegisterStep1Fragment2 extends Fragment {
	/**
	 * Tag passed to LogUtil for every log line written from this fragment.
	 */
	static final String TAG = RegisterStep1Fragment2.class.getSimpleName();
	private ProgressDialog progressDialog;
	private ImageView portraitView;
	private TextView portraitLabel;
	private TextView playerInfoTitle;
	private TextView firstNameLabel;
	private TextView lastNameLabel;
	private TextView emailLabel;
	private TextView passwordLabel;
	private TextView confirmPasswordLabel;
	private TextView syncAccountTitle;

	/**
	 * Assigned only when the camera returns; it points at the same temp_user_img.png path that the
	 * camera was told to write.
	 */
	private File tempImageFile;
	EditText firstNameInput;
	EditText lastNameInput;
	EditText emailInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	private Button registerButton;

	/**
	 * Assigned in onAttach; nearly every method dereferences it, so they only work while the
	 * fragment is attached.
	 */
	RegisterActivity activity;
	/**
	 * The content URI from the gallery pick, kept so that the no-crop fallback can decode it.
	 */
	private Uri imageUri;

	/**
	 * Cached in onViewCreated so the click handlers and the task callback can look up dialog
	 * strings.
	 */
	Resources resources;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reg_step1, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onAttach runs before onViewCreated, so activity is already set at this point.
		resources = activity.getResources();
		portraitView = (ImageView) view.findViewById(R.id.reg_portrait);
		portraitLabel = (TextView) view.findViewById(R.id.portrait_tv_01);
		portraitLabel.setText(activity.getResources().getString(R.string.str10_2).toUpperCase());
		playerInfoTitle = (TextView) view.findViewById(R.id.player_info_title);
		firstNameLabel = (TextView) view.findViewById(R.id.reister_first_name_tv);
		lastNameLabel = (TextView) view.findViewById(R.id.reister_last_name_tv);
		syncAccountTitle = (TextView) view.findViewById(R.id.sync_account_title);
		emailLabel = (TextView) view.findViewById(R.id.email_tv);
		passwordLabel = (TextView) view.findViewById(R.id.pass_tv);
		confirmPasswordLabel = (TextView) view.findViewById(R.id.confirm_pass_tv);
		firstNameInput = (EditText) view.findViewById(R.id.register_first_name);
		lastNameInput = (EditText) view.findViewById(R.id.register_last_name);
		emailInput = (EditText) view.findViewById(R.id.register_account_id);
		passwordInput = (EditText) view.findViewById(R.id.register_pass);
		confirmPasswordInput = (EditText) view.findViewById(R.id.register_confirm);
		registerButton = (Button) view.findViewById(R.id.register_btn);
		portraitLabel.setTypeface(FontManager.getInstance().getBoldItalicTypeface());
		playerInfoTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		firstNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		lastNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		syncAccountTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		emailLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		passwordLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		confirmPasswordLabel.setTypeface(FontManager.getInstance().getAvenirBook());
		registerButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		firstNameInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		lastNameInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		emailInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		passwordInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		confirmPasswordInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
		// Resets the image and deletes any reg_portrait.png left by an earlier attempt, so a stale
		// portrait is not renamed onto the new user when registration succeeds.
		clearPortrait();
		portraitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Item 0 opens the camera; any other index opens the gallery picker.
				String[] items = new String[]{activity.getResources().getString(R.string.str10_21), activity.getResources().getString(R.string.str10_22)};
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							try {
								Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// The capture goes to AppConstants.dataDirectory, so it needs
								// mounted external storage; otherwise a toast is shown and no
								// camera is started.
								if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
									File tmpFile = new File(AppConstants.dataDirectory, "temp_user_img.png");
									// Removes a leftover capture before the camera writes a new
									// one to the same path.
									if (tmpFile.isFile() && tmpFile.exists()) {
										tmpFile.delete();
									}
									// With EXTRA_OUTPUT the camera writes the image to this file,
									// and the result intent may carry no data, so case 1 of
									// onActivityResult rebuilds the path instead of reading the
									// intent.
									captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
									startActivityForResult(captureIntent, 1);
								} else {
									Toast.makeText(activity, "Storage failure!", Toast.LENGTH_SHORT).show();
								}
							} catch (ActivityNotFoundException e) {
								Toast.makeText(activity, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
							}
							dialog.dismiss();
						} else {
							try {
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								// Request code 2 routes the picked URI to case 2 of
								// onActivityResult, which sends it on to CropImage.
								startActivityForResult(intent, 2);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(activity, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
							}
							dialog.dismiss();
						}
					}
				});
				builder.create();
				builder.show();

				// Tracked on every tap of the portrait, whichever option is chosen afterwards.
				MixpanelTracker.trackEvent("tapped.register_page.avatar");
			}
		});

		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The email and the names are trimmed, but the passwords are not, so spaces count
				// toward the length and the match checks.
				String accountID = emailInput.getText().toString().trim();
				String password = passwordInput.getText().toString();
				String cPassword = confirmPasswordInput.getText().toString();
				String firstName = firstNameInput.getText().toString().trim();
				String lastName = lastNameInput.getText().toString().trim();

				// The checks run in a fixed order, and the first failure shows its dialog and
				// returns; an empty first name with a bad email reports only the first name. The
				// last name is never checked and may be empty.
				if (TextUtils.isEmpty(firstName)) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str10_3) + " " + resources.getString(R.string.str10_18),
							resources.getString(R.string.str10_15));
					return;
				} else if (TextUtils.isEmpty(accountID)) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str3_1) + " " + resources.getString(R.string.str10_18),
							resources.getString(R.string.str10_15));
					return;
				} else if (!DatabaseManager.getInstance().isValidEmail(accountID)) {
					showMessageDialog(resources.getString(R.string.str4_5),
							resources.getString(R.string.str10_20),
							resources.getString(R.string.str10_15));
					return;
				} else if (TextUtils.isEmpty(password)) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str3_2) + " " + resources.getString(R.string.str10_18),
							resources.getString(R.string.str10_15));
					return;
				} else if (TextUtils.isEmpty(cPassword)) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str10_8) + " " + resources.getString(R.string.str10_18),
							resources.getString(R.string.str10_15));
					return;
				} else if (password.length() < 6) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str10_16),
							resources.getString(R.string.str10_15));

					return;
				} else if (cPassword.length() < 6) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str10_16),
							resources.getString(R.string.str10_15));

					return;
				} else if (!password.equals(cPassword)) {
					showMessageDialog(resources.getString(R.string.str10_19),
							resources.getString(R.string.str10_17),
							resources.getString(R.string.str10_15));

					return;
				} else {
					// Reached only when every check passes; the confirmation is sent to the server
					// as well.
					registerAccount(accountID, password, cPassword, firstName, lastName);
				}
			}
		});
	}

	/**
	 * Builds a custom-layout alert with the given title, message and button label; the button only
	 * dismisses it.
	 */
	public void showMessageDialog(String title, String message, String btn) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		View viewAlert = LayoutInflater.from(activity).inflate(R.layout.prompt_dialog, null);
		viewAlert.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView titleName = (TextView) viewAlert.findViewById(R.id.title);
		titleName.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		titleName.setText(title);
		Button btnOk = (Button) viewAlert.findViewById(R.id.done);
		btnOk.setTypeface(FontManager.getInstance().getAvenirHeavy());
		btnOk.setText(btn);
		TextView messageView = (TextView) viewAlert.findViewById(R.id.textView2);
		messageView.setTypeface(FontManager.getInstance().getAvenirBook());
		messageView.setText(message);
		Window window = dialog.getWindow();
		// show() must come first: AlertDialog installs its own content when it is first shown, and
		// setContentView afterwards replaces that content with the custom layout.
		dialog.show();
		dialog.setContentView(viewAlert);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The width is set after show so it applies to the live window: a 1080 px wide screen
		// gives 1080 / 1.2 = 900 px.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (ScreenUtil.getInstance().getScreenWidth(activity) / 1.2f);
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.showProgress1();
		activity.setTitleText("1 of 9: " + getString(R.string.str200_4));
		activity.hideAddClubButton();
	}

	private void clearPortrait() {
		portraitView.setImageResource(R.drawable.bg_0_acct_creation);
		// Same file name that onRegistrationResult later renames to "<userId>.png".
		File f = new File(activity.getFilesDir(), "reg_portrait.png");
		if (f.exists()) {
			LogUtil.logInfo(TAG, "delete reg_portrait");
			f.delete();
		}
	}

	@Override
	public void onAttach(Activity mainActivity) {
		super.onAttach(mainActivity);
		// The cast ties the fragment to RegisterActivity; any other host throws ClassCastException
		// here.
		activity = (RegisterActivity) mainActivity;
	}

	protected void registerAccount(final String accountID, final String password, final String cPassword, final String firstName, final String lastName) {
		// A local check only: if a user row with this email already exists, a dialog is shown and
		// the network is never contacted.
		String selection = "email = ? ";
		String[] selectionArgs = {accountID};
		ZGUsersBean regularTable = DatabaseManager.getInstance().queryUserOne(selection, selectionArgs, null);
		if (regularTable != null) {
			showMessageDialog(resources.getString(R.string.str10_13),
					resources.getString(R.string.str10_14),
					resources.getString(R.string.str10_15));
			return;
		}

		// showProgress also disables the register button, so a second tap cannot start another
		// task until hideProgress runs.
		showProgress(getResources().getString(R.string.str2_3) + "...");
		// doInBackground runs on a worker thread, while onPostExecute runs on the main thread, so
		// the database inserts and dialogs in onRegistrationResult happen on the main thread.
		AsyncTask<String, Void, RegisterResultCode> task = new AsyncTask<String, Void, RegisterResultCode>() {

			@Override
			protected void onPostExecute(RegisterResultCode resultCode) {
				onRegistrationResult(resultCode);
			}

			@Override
			protected RegisterResultCode doInBackground(String... params) {
				return doRegister(params);
			}

			// The params follow the order given to execute: 0 email, 1 password, 2 confirmation, 3
			// first name, 4 last name. Each run replaces the static currentUser with a fresh bean.
			protected RegisterResultCode doRegister(String... params) {
				// Init currentUser
				RegisterActivity.currentUser = new ZGUsersBean();
				RegisterActivity.currentUser.setEmail(params[0]);
				RegisterActivity.currentUser.setFname(params[3]);
				RegisterActivity.currentUser.setLname(params[4]);
				RegisterActivity.currentUser.setNeed_settings(1);
				RegisterResultCode resultCode = null;
				try {
					resultCode = UserNetworkLogic.getInstance().register(params[0], params[1], params[2], params[3], params[4]);
				} catch (LocalizedException e) {
					e.printStackTrace();
					// A LocalizedException from register becomes code -4 with a null message,
					// which the local-save branch below handles.
					resultCode = new RegisterResultCode(-4, null);
				}
				LogUtil.logInfo(TAG, "register resultCode =" + resultCode);
				return resultCode;
			}

			// Branches on the code: 0 saves the user and continues; -3 and any unlisted code show
			// result.msg; -1, -2 and -4 save the user locally with auth status 2.
			protected void onRegistrationResult(RegisterResultCode result) {
				hideProgress();
				if (result.code == 0) {//success
					RegisterActivity.currentUser.setAuth_status(0);
					Uri userUri = DatabaseManager.getInstance().insertUsers(RegisterActivity.currentUser);
					LogUtil.logInfo(TAG, "insertUsers uri = " + userUri.toString());
					// The new row id is the last segment of the insert URI; a URI ending in /42
					// gives 42.
					int insertUserId = Integer.parseInt(userUri.getLastPathSegment());
					// Stored as the unfinished-registration id in SettingsPrefs.
					SettingsPrefs.saveUnfinishedRegisterId(insertUserId);
					RegisterActivity.currentUser.set__id(insertUserId);
					GlobalState.getInstance().setCurrentUser(RegisterActivity.currentUser);
					GlobalState.getInstance().setSelectedUser(RegisterActivity.currentUser);
					DatabaseManager.getInstance().insertMyRacquets(GlobalState.getInstance().getCurrentRacquet());
					// Renames the portrait to the user id, so reg_portrait.png becomes 42.png for
					// id 42.
					FileUtil.renameFile(activity.getFilesDir().getAbsolutePath(), "reg_portrait.png", String.valueOf(insertUserId) + ".png");
					// Adds one feed row for the new user, with both the user id and the related
					// object id set to the new row id.
					ZGAction_feedsBean feedsBean = new ZGAction_feedsBean();
					feedsBean.setAction_type(6);
					feedsBean.setExact_timestamp(System.currentTimeMillis());
					feedsBean.setRelated_object_type(2);
					feedsBean.setRelated_object_id(insertUserId);
					feedsBean.setUser_id(insertUserId);
					Uri actionFeedsUri = DatabaseManager.getInstance().insertFeeds(feedsBean);
					LogUtil.logInfo(TAG, "create account insert upload portrait feed uri=  " + actionFeedsUri.toString());
					// The activity is told the step succeeded before the tracking calls below run.
					activity.handleResult(AccountResult.OK);
					// Lowercasing with Locale.US keeps the identity the same on every device
					// locale, so a Turkish locale cannot turn "I" into a dotless i.
					MixpanelTracker.identify(GlobalState.getInstance().getCurrentUser().getEmail().toLowerCase(Locale.US));
					MixpanelTracker.setPeopleProperty("email", (Object) GlobalState.getInstance().getCurrentUser().getEmail().toLowerCase(Locale.US));
					MixpanelTracker.setPeopleProperty("sport_type", (Object) "tennis");
					MixpanelTracker.setPeopleProperty("Name", (Object) (GlobalState.getInstance().getCurrentUser().getFname() + " " + GlobalState.getInstance().getCurrentUser().getLname()));
					MixpanelTracker.setPeopleProperty("$first_name", (Object) GlobalState.getInstance().getCurrentUser().getFname());
					MixpanelTracker.setPeopleProperty("$last_name", (Object) GlobalState.getInstance().getCurrentUser().getLname());
					MixpanelTracker.setPeopleProperty("birth", Integer.valueOf(GlobalState.getInstance().getCurrentUser().getAge()));
					MixpanelTracker.setPeopleProperty("height", Double.valueOf(GlobalState.getInstance().getCurrentUser().getHeight()));
					// Gender 0 maps to "male"; any other value maps to "female".
					MixpanelTracker.setPeopleProperty("gender", (Object) (GlobalState.getInstance().getCurrentUser().getGender() == 0 ? "male" : "female"));
					MixpanelTracker.setPeopleProperty("SID", Long.valueOf(GlobalState.getInstance().getCurrentUser().getS_id()));
					// The id property is the MD5 of the lowercased email, so the same address
					// always gives the same id.
					MixpanelTracker.setPeopleProperty("id", (Object) Md5Util.hashMd5(GlobalState.getInstance().getCurrentUser().getEmail().toLowerCase(Locale.US)));
					MixpanelTracker.setPeopleProperty("app_version", (Object) PackageUtils.getVersionName(getActivity()));
					// Milliseconds are divided into whole seconds: 1700000000123 becomes
					// 1700000000.
					MixpanelTracker.setPeoplePropertyOnce("first_use_date", Long.valueOf(System.currentTimeMillis() / 1000));
					MixpanelTracker.setPeopleProperty("last_use_date", Long.valueOf(System.currentTimeMillis() / 1000));
					String channel = ChannelUtils.getChannel(AppContext.getAppContext());
					// The channel is sent only when it is non-empty, both here and in the super
					// properties below.
					if (!TextUtils.isEmpty(channel)){
						MixpanelTracker.setPeopleProperty("channel", (Object) channel);
					}
					//super properties
					try {
						JSONObject obj = new JSONObject();
						obj.put("email", GlobalState.getInstance().getCurrentUser().getEmail());
						obj.put("ever_connected_a_sensor", GlobalState.getInstance().getCurrentUser().getReady_to_swing());
						obj.put("first_name", GlobalState.getInstance().getCurrentUser().getFname());
						obj.put("last_name", GlobalState.getInstance().getCurrentUser().getLname());
						obj.put("make_id", GlobalState.getInstance().getCurrentRacquet().getRacquet_make_id());
						obj.put("model_id", GlobalState.getInstance().getCurrentRacquet().getRacquet_model_id());
						if (!TextUtils.isEmpty(channel)){
							obj.put("channel", channel);
						}
						MixpanelTracker.registerSuperProperties(obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
					MixpanelTracker.trackEvent("event.register.email_account_creation");
				} else if (result.code == -3) {
					showMessageDialog(resources.getString(R.string.str10_19),
							result.msg,
							resources.getString(R.string.str10_15));
				} else if (result.code == -2 || result.code == -1 || result.code == -4) {
					// This local points to the same activity as the field and is used throughout
					// this branch.
					RegisterActivity activity = RegisterStep1Fragment2.this.activity;
					RegisterActivity.currentUser.setAuth_status(2);
					Uri userUri = DatabaseManager.getInstance().insertUsers(RegisterActivity.currentUser);
					LogUtil.logInfo(TAG, "insertUsers uri = " + userUri.toString());
					// Unlike the success branch, the id is read back by querying the email instead
					// of parsing the insert URI.
					int insertUserId = DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{RegisterActivity.currentUser.getEmail()}, null).get__id();
					SettingsPrefs.saveUnfinishedRegisterId(insertUserId);
					RegisterActivity.currentUser.set__id(insertUserId);
					GlobalState.getInstance().setCurrentUser(RegisterActivity.currentUser);
					GlobalState.getInstance().setSelectedUser(RegisterActivity.currentUser);
					DatabaseManager.getInstance().insertMyRacquets(GlobalState.getInstance().getCurrentRacquet());
					FileUtil.renameFile(activity.getFilesDir().getAbsolutePath(), "reg_portrait.png", String.valueOf(insertUserId) + ".png");
					ZGAction_feedsBean feedsBean = new ZGAction_feedsBean();
					feedsBean.setAction_type(6);
					feedsBean.setExact_timestamp(System.currentTimeMillis());
					feedsBean.setRelated_object_type(2);
					feedsBean.setRelated_object_id(insertUserId);
					feedsBean.setUser_id(insertUserId);
					Uri actionFeedsUri = DatabaseManager.getInstance().insertFeeds(feedsBean);
					LogUtil.logInfo(TAG, "create account insert upload portrait feed uri=  " + actionFeedsUri.toString());
					// Only this branch saves the password in SettingsPrefs, keyed by the new local
					// user id.
					SettingsPrefs.savePassword(activity, password, RegisterActivity.currentUser.get__id());
					activity.isAppInBackground();
					MixpanelTracker.identify(RegisterActivity.currentUser.getEmail().toLowerCase(Locale.US));
				} else {
					showMessageDialog(resources.getString(R.string.str10_19),
							result.msg,
							resources.getString(R.string.str10_15));
				}


			}
		};
		task.execute(accountID, password, cPassword, firstName, lastName);
	}

	/**
	 * The dialog is built once; its message is set only on that first build, so the message passed
	 * on later calls is not used.
	 */
	protected void showProgress(String message) {
		registerButton.setEnabled(false);
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	protected void hideProgress() {
		// Re-enables the register button that showProgress disabled.
		registerButton.setEnabled(true);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the camera capture, 2 the gallery pick and 3 the crop result.
		switch (requestCode) {
			case 1:
				tempImageFile = new File(AppConstants.dataDirectory + "/temp_user_img.png");
				// Only RESULT_OK leads to cropping; a cancelled capture leaves the portrait
				// unchanged.
				if (resultCode == Activity.RESULT_OK && tempImageFile != null) {
					startCrop(Uri.fromFile(tempImageFile));
				}
				break;
			case 2:
				// A cancelled pick returns null data, and nothing happens.
				if (data != null) {
					imageUri = data.getData();
					LogUtil.logInfo(TAG, "capture pic uri=" + imageUri);
					try {
						Intent intent = new Intent(activity, CropImage.class);
						intent.setDataAndType(imageUri, "image/*");
						// Asks for a 1:1 crop scaled to 100x100, with return-data set so the
						// bitmap comes back in the "data" extra read by case 3.
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 100);
						intent.putExtra("outputY", 100);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 3);
					} catch (ActivityNotFoundException anfe) {
						// If no crop activity can be started, the picked image is decoded,
						// downscaled and shown directly, then saved under the current user's id as
						// its name.
						Toast toast = Toast.makeText(activity, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT);
						toast.show();
						Bitmap b = loadScaledBitmap(imageUri);
						if (b != null) {
							portraitView.setImageBitmap(b);
							FileUtil.saveBitmap(b, String.valueOf(RegisterActivity.currentUser.get__id()));
						}
					}
				}
				break;
			case 3:
				if (data != null) {
					Bundle extras = data.getExtras();
					// The cropped bitmap from the "data" extra is shown and saved as reg_portrait,
					// the name that registration later renames.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					portraitView.setImageBitmap(photo);
					FileUtil.saveBitmap(photo, "reg_portrait");
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Uses the same crop extras as the gallery path and reports back with request code 3.
	 */
	public void startCrop(Uri imageUri) {
		Intent intent = new Intent(activity, CropImage.class);
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}

	/**
	 * Decodes the image in two passes, reading only the size first and then decoding with a
	 * power-of-two sample size. It returns null if the stream cannot be opened.
	 */
	private Bitmap loadScaledBitmap(Uri imageUri) {
		Bitmap bitmap = null;
		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, no pixels are allocated; the call only fills outWidth and
		// outHeight.
		o.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, o);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return bitmap;
		}

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves both sides until both are below 100. For 1600x1200 it goes 800x600, 400x300,
		// 200x150, 100x75, 50x37, giving scale 32. A failed bounds decode leaves -1 sizes, which
		// exit at once with scale 1.
		while (true) {
			if (width_tmp < 100 && height_tmp < 100) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The decoder keeps every scale-th pixel, so 1600x1200 at 32 decodes to about 50x37.
		o2.inSampleSize = scale;
		try {
			// A new stream is opened because the bounds pass has already read the first one.
			bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, o2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
