/*
 * Runs the first account screen, where a ViewFlipper switches between panels: Login steps forward,
 * and the cancel icon or confirming the failed-login dialog steps back. Clicks go through onClick
 * to the host AccountAddActivity for e-mail sign-in, to other activities for register and explore,
 * or to the Facebook flow. A successful Facebook result is copied into a ZGUsersBean and a set of
 * clubs, both saved through DatabaseManager and set on GlobalState, before a dashboard or e-mail
 * confirmation screen opens. The public static flipped flag, read in onResume and cleared in
 * showPreviousPanel, decides whether a resume lands on the later panel.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixbetia.golfsense.facebook.ErrorCallback;
import com.ixbetia.golfsense.facebook.FacebookLogin;
import com.ixbetia.golfsense.facebook.SportType;
import com.ixbetia.golfsense.facebook.SuccessCallback;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.DialogConfirmListener;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.FacebookLoginResult;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.ChoosePathIntoActivity;
import com.ixbetia.golfsense.ui.activities.ConfirmEmailActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.ztennis.R;

import java.text.ParseException;
import java.util.List;

/**
 * Acts as its own click listener for every button and tappable view. It is also the
 * DialogConfirmListener handed to the failed-login dialog, so confirming that dialog returns to
 * the first panel.
 */
public class AccountAddFragment extends Fragment implements View.OnClickListener, DialogConfirmListener {
	private View rootView;

	private Button registerButton, loginButton, exploreButton;

	private TextView titleView;

	private ImageView cancelIcon;

	// When set, the login panel is shown as soon as the fragment resumes
	public static boolean flipped = false;
	private RelativeLayout emailView, facebookView;

	private ViewFlipper viewFlipper;

	private LinearLayout accountPanelOne, accountPanelTwo;

	/**
	 * Set in onAttach and used for navigation, transitions and dismissProgress, so those calls
	 * need the fragment to be attached.
	 */
	AccountAddActivity activity;

	public final String tag = getClass().getSimpleName();

	/**
	 * Views are looked up and listeners bound here rather than in onViewCreated, so this work
	 * repeats on every resume. getView() is non-null only because onCreateView has already
	 * returned the inflated layout.
	 */
	@Override
	public void onResume() {
		super.onResume();
		rootView = getView();

		registerButton = (Button) rootView.findViewById(R.id.account_Register);
		registerButton.setOnClickListener(this);

		loginButton = (Button) rootView.findViewById(R.id.account_Login);
		loginButton.setOnClickListener(this);

		exploreButton = (Button) rootView.findViewById(R.id.account_explore);
		exploreButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

		registerButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		loginButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

		exploreButton.setOnClickListener(this);

		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.account_viewFlipper);

		titleView = (TextView) rootView.findViewById(R.id.logIn_title);
		titleView.setTypeface(FontManager.getInstance().getForzaBold());

		cancelIcon = (ImageView) rootView.findViewById(R.id.reg_login_cancle);

		emailView = (RelativeLayout) rootView.findViewById(R.id.email_view);

		TextView emailTxt = (TextView) rootView.findViewById(R.id.email_tv);
		emailTxt.setTypeface(FontManager.getInstance().getAvenirHeavy());

		TextView facebookTxt = (TextView) rootView.findViewById(R.id.facebook_tv);
		facebookTxt.setTypeface(FontManager.getInstance().getAvenirHeavy());

		facebookView = (RelativeLayout) rootView.findViewById(R.id.facebook_view);

		accountPanelOne = (LinearLayout) rootView.findViewById(R.id.account_view_01);
		accountPanelTwo = (LinearLayout) rootView.findViewById(R.id.account_view_02);

		cancelIcon.setOnClickListener(this);
		emailView.setOnClickListener(this);
		facebookView.setOnClickListener(this);

		// Advances the flipper one child so the login choices show without a tap.
		if (flipped) {
			viewFlipper.showNext();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's layout params are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_reg_addaccount, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any other host; the fragment relies on its
		// openEmailLogin and dismissProgress methods.
		this.activity = (AccountAddActivity) activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.email_view:
			openEmailSignup();
			break;

		case R.id.facebook_view:
			signInWithFacebook();
			break;

		case R.id.account_Register:
			// Opens the path-choice screen with a slide-up transition and does not finish the
			// host, so Back returns here.
			Intent intent = new Intent(activity, ChoosePathIntoActivity.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
			break;

		case R.id.account_Login:
			showNextPanel();
			break;

		case R.id.reg_login_cancle:
			showPreviousPanel();
			break;

		case R.id.account_explore:
			openPgaHistory();
			MixpanelTracker.trackEventUnchecked("tapped.welcome_page.tour_the_app");
			break;

		default:
			break;
		}
	}

	/**
	 * Switches the session to the stored PGA user and the first of its clubs, then opens
	 * HomeActivity with the PGA history action. getPgaClubs must return at least one club, or
	 * get(0) throws. Both branches start the same intent; the first-record branch also calls
	 * markFirstRecordDone.
	 */
	private void openPgaHistory() {
		ZGUsersBean user = DatabaseManager.getInstance().getPgaUser();
		List<ZGClubsBean> clubs = DatabaseManager.getInstance().getPgaClubs();
		GlobalState.getInstance().setCurrentUser(user);
		GlobalState.getInstance().setCurrentClub(clubs.get(0));
		if (GlobalState.getInstance().isFirstRecord()) {
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.setAction("ACTION_PGA_HISTORY");
			startActivity(intent);
			GlobalState.getInstance().markFirstRecordDone();
		} else {
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.setAction("ACTION_PGA_HISTORY");
			startActivity(intent);
		}
	}

	@Override
	public void onConfirm() {
		showPreviousPanel();
	}

	/**
	 * Once the e-mail of a Facebook sign-in is confirmed (request 3), the dashboard opens as it
	 * does when no confirmation is needed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.setAction("ACTION_DASH");
			startActivity(intent);
			activity.finish();
		}
	}

	public void showNextPanel() {
		viewFlipper.showNext();
	}

	public void openEmailSignup() {
		activity.openEmailLogin();
	}

	/**
	 * Counterpart of showNextPanel; steps the flipper back one child.
	 */
	private void showPreviousPanel() {
		// Cleared so a later onResume() does not reopen the login panel.
		flipped = false;
		viewFlipper.showPrevious();
	}

	/**
	 * Starts the Facebook sign-in for tennis and handles the outcome in two callbacks, each of
	 * which dismisses the host's progress indicator on every path. In onSuccess the result's
	 * status picks the branch. A 500 with a positive reason code shows the server's message. A 200
	 * stores the user and clubs and navigates. Any other status, or an object that is not a
	 * FacebookLoginResult, shows the network error dialog.
	 */
	public void signInWithFacebook() {
		FacebookLogin.login(getActivity(), "sign_in", SportType.TENNIS,
				new SuccessCallback() {
					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof FacebookLoginResult) {
							FacebookLoginResult facebookLoginResult = (FacebookLoginResult) obj;
							// Status 500 is a refused login. A reason code of zero or below only
							// dismisses progress with no dialog, and code 3 is also sent to
							// analytics.
							if (facebookLoginResult.getStatus() == 500) {
								activity.dismissProgress();

								if (facebookLoginResult.getReason_code() > 0)
									DialogUtils.showPromptDialogWithAction(getActivity(),
											"Login not success", facebookLoginResult.getMessage(),
											"OK", AccountAddFragment.this);

								if (facebookLoginResult.getReason_code() == 3) {
									MixpanelTracker.trackEventIfAllowed("event.register.facebook_no_account_zepp");
								}
							} else if (facebookLoginResult.getStatus() == 200) {
								// Copies the server profile onto a new ZGUsersBean field by field,
								// renaming where the models differ, such as birth_year into age
								// and handicap_style into handstyle.
								ZGUsersBean userBean = new ZGUsersBean();
								userBean.setReady_to_swing(facebookLoginResult.getUser()
										.getExtra().getGolf_ready_to_swing());

								userBean.setIs_autocomment(facebookLoginResult.getUser()
										.getAuto_comment());
								userBean.setIs_autosave(facebookLoginResult.getUser()
										.getAuto_save());
								userBean.setAge(facebookLoginResult.getUser().getBirth_year());

								// Server timestamps are converted from milliseconds to seconds
								if (facebookLoginResult.getUser().getCreated_at() != null)
									try {
										// A null or unparsable created_at leaves the create time
										// unset, because the ParseException is ignored and the
										// login continues.
										userBean.setCreate_time(DateUtils
												.parseUtcMillis(facebookLoginResult.getUser()
														.getCreated_at()) / 1000.0);
									} catch (ParseException e1) {
									}

								if (facebookLoginResult.getUser().getUpdated_at() != null)
									try {
										userBean.setUpdate_time(DateUtils
												.parseUtcMillis(facebookLoginResult.getUser()
														.getUpdated_at()) / 1000.0);
									} catch (ParseException e1) {
									}

								userBean.setEmail(facebookLoginResult.getUser().getEmail());
								userBean.setFname(facebookLoginResult.getUser().getFirst_name());
								userBean.setLname(facebookLoginResult.getUser().getLast_name());
								userBean.setGender(facebookLoginResult.getUser().getGender());
								userBean.setGoals(facebookLoginResult.getUser().getGoals());
								userBean.setGrip_position(facebookLoginResult.getUser()
										.getGrip_position());
								userBean.setGrip_posture(facebookLoginResult.getUser()
										.getGrip_posture());
								userBean.setHandstyle(facebookLoginResult.getUser()
										.getHandicap_style());
								userBean.setHandindex1(facebookLoginResult.getUser()
										.getHandicap_style_1());
								userBean.setHandindex2(facebookLoginResult.getUser()
										.getHandicap_style_2());

								userBean.setHeight(facebookLoginResult.getUser().getHeight());
								userBean.setS_id(facebookLoginResult.getUser().getId());
								userBean.setImpact_detect(facebookLoginResult.getUser()
										.getImpact_detect());
								userBean.setIs_phone_timer(facebookLoginResult.getUser()
										.getIs_phone_timer());
								userBean.setPower_save(facebookLoginResult.getUser()
										.getPower_save());
								// Inverts the server's right-handed flag: 1 becomes 0, 0 becomes
								// 1, and any negative value becomes -1.
								userBean.setIs_left_handed(facebookLoginResult.getUser()
										.getRight_handed() < 0 ? -1 : 1 - facebookLoginResult.getUser().getRight_handed());
								userBean.setRole(facebookLoginResult.getUser().getRole());
								userBean.setSound_direct_promot(facebookLoginResult.getUser()
										.getSound_effect());
								userBean.setTips_promot(facebookLoginResult.getUser()
										.getText_hint());
								userBean.setUnit(facebookLoginResult.getUser().getUnit());
								userBean.setVideo_record(facebookLoginResult.getUser()
										.getVideo_record());
								userBean.setAuthtoken(facebookLoginResult.getUser()
										.getAuthentication_token());
								userBean.setAuth_status(0);
								userBean.setFacebook_id(facebookLoginResult.getFacebook_id());
								// The last path segment of the returned URI is parsed as the new
								// row id, so a URI ending in /42 gives userId 42. A non-numeric
								// segment would make parseInt throw.
								Uri uri = DatabaseManager.getInstance().insertUsers(userBean);
								int userId = Integer.parseInt(uri.getLastPathSegment());
								userBean.set__id(userId);
								GlobalState.getInstance().setCurrentUser(userBean);
								SettingsPrefs.setFacebookLoginPrefix(activity, userId, true);
								FacebookLoginResult.Club[] clubs = facebookLoginResult.getClubs();
								// Replace the locally stored clubs with the ones sent by the server
								if (clubs != null && clubs.length > 0) {
									// Deletion happens only when the server sends at least one
									// club. An empty or missing array keeps the clubs already
									// stored for this user.
									DatabaseManager.getInstance().deleteClubs("user_id = ? ",
											new String[] { String.valueOf(userId) });
									for (FacebookLoginResult.Club c : clubs) {
										ZGClubsBean club = new ZGClubsBean();
										// An unparsable club timestamp leaves that time unset, and
										// the club is still inserted.
										try {
											club.setCreate_time(DateUtils.parseUtcMillis(c
													.getCreated_at()) / 1000.0);
										} catch (ParseException e) {
										}

										try {
											club.setUpdate_time(DateUtils.parseUtcMillis(c
													.getUpdated_at()) / 1000.0);
										} catch (ParseException e) {
										}
										club.setS_id(c.getId());
										club.setUser_id(userId);
										club.setType1(c.getType1());
										club.setType2(c.getType2());
										club.setShaft1(c.getShaft1());
										club.setShaft2(c.getShaft2());
										club.setLength(c.getLength());
										club.setGrip_posture(c.getPosture());
										club.setGrip_position(c.getPosition());
										club.setFace_angle(c.getFace_angle());
										club.setMaker_id(c.getMaker_id());
										club.setModel_id(c.getModel_id());
										club.setSet_id(c.getSet_id());
										LogUtil.logInfo(tag, "fb login insert club set id=" + club.getSet_id());
										DatabaseManager.getInstance().insertClubs(club);
									}
								}
								// Reads back every club for the user, sorted by type1 then type2,
								// and makes the first one current. With no rows, GlobalState keeps
								// whatever club it already had.
								List<ZGClubsBean> clubBeans = DatabaseManager.getInstance()
										.queryClubs("user_id = ? ",
												new String[] { String.valueOf(userId) },
												"type1 asc, type2 asc ");
								if (clubBeans != null && clubBeans.size() > 0) {
									GlobalState.getInstance().setCurrentClub(clubBeans.get(0));
								}
								String portraitUrl = facebookLoginResult.getAvatar_url();
								if (!TextUtils.isEmpty(portraitUrl)) {
									// The download is network I/O, so it runs off the main thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											LogUtil.logInfo(tag, "download portrait url = " +
													portraitUrl + ", local user id=" + userId);
											// The local user id is passed along with the URL, and
											// the returned string is only logged.
											String portrait = HttpApiClient
													.getInstance()
													.getJson(portraitUrl, String.valueOf(userId));
											LogUtil.logInfo(tag, "download portrait result = " + portrait);
										}
									}).start();
								}
								// When the device is online and isFacebookFakeEmail accepts the
								// e-mail, ConfirmEmailActivity opens with request code 3.
								// onActivityResult uses that code to open the dashboard once the
								// confirmation returns RESULT_OK. Otherwise the dashboard opens at
								// once and the host finishes.
								activity.dismissProgress();

								/* Login success */
								if ((NetworkConfig.isNetworkConnected(activity))
										&& (DatabaseManager.getInstance().isFacebookFakeEmail(userBean.getEmail()))) {
									Intent i = new Intent(getActivity(), ConfirmEmailActivity.class);
									i.setAction("ACTION_FROM_LOGIN");
									startActivityForResult(i, 3);
								} else {
									Intent intent = new Intent(getActivity(), HomeActivity.class);
									intent.setAction("ACTION_DASH");

									startActivity(intent);
									activity.finish();
								}
								// Analytics run after navigation has started, on both routes.
								MixpanelTracker.trackUserProfile(userBean);
								MixpanelTracker.trackEventIfAllowed("event.register.facebook_login");
							} else {
								activity.dismissProgress();
								DialogUtils.showPromptDialog(getActivity(),
										getString(R.string.str10_19),
										getString(R.string.stra_facebook_login_network_error),
										getString(R.string.str1_1));

							}
						} else {
							// Reached when the callback delivers anything other than a
							// FacebookLoginResult, and handled the same way as an unexpected
							// status.
							activity.dismissProgress();
							DialogUtils.showPromptDialog(getActivity(),
									getString(R.string.str10_19),
									getString(R.string.stra_facebook_login_network_error),
									getString(R.string.str1_1));
						}

						// Logged on every onSuccess call, including refused and unexpected
						// results.
						LogUtil.logInfo(tag, "reg with fb: success");
					}
				}, new ErrorCallback() {
					@Override
					public void onError(Exception error) {
						// Progress is always dismissed on error. The dialog is skipped only for
						// com.facebook.FacebookOperationCanceledException instances.
						activity.dismissProgress();
						if (!(error instanceof com.facebook.FacebookOperationCanceledException)) {
							DialogUtils.showPromptDialog(getActivity(),
									getString(R.string.str10_19),
									getString(R.string.stra_facebook_login_network_error),
									getString(R.string.str1_1));
						}

						LogUtil.logInfo(tag, "reg with fb: fail");
					}
				});
	}

}
