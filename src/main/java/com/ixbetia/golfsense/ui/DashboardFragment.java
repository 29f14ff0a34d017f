/*
 * Drives the dashboard menu panel of the home screen. It shows the current user's name, portrait
 * and a blurred copy of that portrait as the header background, along with swing totals and a sync
 * indicator. Menu taps are passed to the host HomeActivity: each handler writes the chosen MainTab
 * into GlobalState, then asks the activity to refresh and move its menus. The lifecycle methods do
 * the setup in order: onAttach stores the activity, onCreateView inflates and injects the views,
 * onViewCreated sets fonts and listeners, and onResume reloads statistics, user info and sync
 * state. The two ScrollListener callbacks stretch the header photo and its mask together.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meg7.widget.CircleImageView;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.Alignment;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.DashboradData;
import com.ixbetia.golfsense.data.models.SyncState;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.UserProfileActivity;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.FormatUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.IconUtil;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

public class DashboardFragment extends Fragment implements OnClickListener,
		ScrollListener {

	@ViewInject(R.id.dash_portrait)
	private CircleImageView portrait;

	@ViewInject(R.id.dash_username)
	private TextView usernameText;

	@ViewInject(R.id.top)
	private RelativeLayout topLayout;

	@ViewInject(R.id.dashboard_rebound_scrollView)
	private ReboundScrollView scrollView;

	@ViewInject(R.id.menu_total_swing_value)
	TextView totalSwingsText;

	@ViewInject(R.id.menu_month_swing_value)
	TextView monthSwingsText;

	@ViewInject(R.id.image_sync)
	private ImageView syncIcon;

	@ViewInject(R.id.menu_edit_view)
	private FrameLayout editView;

	@ViewInject(R.id.menu_setting_view)
	private RelativeLayout settingView;

	@ViewInject(R.id.menu_help_view)
	private LinearLayout helpView;

	@ViewInject(R.id.menu_photo_background_iv)
	private ImageView photoBackground;

	@ViewInject(R.id.menu_photo_background_mask)
	private ImageView photoMask;

	@ViewInject(R.id.dashboard_overLay_view)
	RelativeLayout overlayView;

	@ViewInject(R.id.menu_play_history_view)
	private RelativeLayout playHistoryView;

	@ViewInject(R.id.menu_serve_history_view)
	private RelativeLayout serveHistoryView;

	@ViewInject(R.id.menu_home_view)
	private RelativeLayout homeView;

	@ViewInject(R.id.menu_racket_view)
	private RelativeLayout racketView;

	@ViewInject(R.id.menu_training_center_view)
	private RelativeLayout trainingCenterView;

	@ViewInject(R.id.tv_menu_home)
	TextView homeMenuText;

	@ViewInject(R.id.tv_menu_train)
	TextView trainMenuText;

	@ViewInject(R.id.tv_menu_play)
	TextView playMenuText;

	@ViewInject(R.id.tv_menu_serve)
	TextView serveMenuText;

	@ViewInject(R.id.tv_menu_racket)
	TextView racketMenuText;

	@ViewInject(R.id.iv_menu_home)
	ImageView homeMenuIcon;

	@ViewInject(R.id.iv_menu_train)
	ImageView trainMenuIcon;

	@ViewInject(R.id.iv_menu_racquet)
	ImageView racketMenuIcon;

	long totalActiveTime;

	/**
	 * totalSwings and totalActiveTime are written by the background half of loadStatistics and
	 * read in its onPostExecute; they keep their last values when no user is signed in.
	 */
	long totalSwings;
	/**
	 * Stays -1 until loadUserInfo finds a current user; it is the key into the sync cache and the
	 * name passed to FileUtil.loadBitmap for the portrait.
	 */
	private int currentUserId = -1;

	private DashboradData dashboardData = null;

	private View rootView;

	HomeActivity homeActivity;

	private Fragment currentFragment;

	boolean pendingSwitch;
	Intent pendingIntent;

	public static boolean isRefreshing = false;

	public static boolean isGuideShown = false;

	public static boolean isSyncing = false;

	private static final String logTag = DashboardFragment.class
			.getSimpleName();

	@Override
	public void onResume() {

		super.onResume();
		// Looks the mask view up again from rootView, replacing the injected reference before the
		// loads below use it.
		photoMask = (ImageView) rootView
				.findViewById(R.id.menu_photo_background_mask);

		loadStatistics();

		// loadUserInfo runs before refreshSyncState so currentUserId already holds the signed-in
		// user's id when the sync cache is read.
		loadUserInfo();

		refreshSyncState();
	}

	public void reloadAll() {

		loadStatistics();
		loadUserInfo();
	}

	public void refreshData() {
		reloadAll();
	}

	/**
	 * Swings fetched from the cloud history change the totals.
	 */
	public void onHistoryEnd() {
		reloadAll();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation uses homeActivity, so onAttach must have run; the null parent means the
		// container's layout params are not applied here.
		rootView = LayoutInflater.from(homeActivity).inflate(
				R.layout.fragment_dash, null);
		ViewUtils.inject(this, rootView);

		// Must follow inject, since selectHomeTab works on injected views; the home entry starts
		// highlighted.
		selectHomeTab();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews();

		loadStatistics();
		bindClickListeners();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast requires the host to be a HomeActivity; any other activity throws
		// ClassCastException here.
		homeActivity = (HomeActivity) activity;
	}

	/**
	 * bind view types and init content of each view
	 */
	public void bindViews() {

		// getView returns the view built by onCreateView, so rootView is reassigned to the same
		// tree.
		rootView = getView();

		totalSwingsText.setTypeface(FontManager.getInstance().getForzaBold());
		monthSwingsText.setTypeface(FontManager.getInstance().getForzaBold());
		homeMenuText.setTypeface(FontManager.getInstance().getAvenirMedium());
		trainMenuText.setTypeface(FontManager.getInstance().getAvenirMedium());
		serveMenuText.setTypeface(FontManager.getInstance().getAvenirMedium());
		playMenuText.setTypeface(FontManager.getInstance().getAvenirMedium());
		racketMenuText.setTypeface(FontManager.getInstance().getAvenirMedium());

		// Registers this fragment, as the ScrollListener, with the rebound scroll view; its offset
		// and pull callbacks move the header photo.
		scrollView.setScrollInterFace(this);

		currentFragment = homeActivity.getMenuFragments();

		usernameText.setTypeface(FontManager.getInstance()
				.getForzaBlackItalic());

		ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
		if (currentUser != null)
			usernameText.setText(currentUser.getFname() + " "
					+ currentUser.getLname());

	}

	/**
	 * load statictic data for displaying
	 */
	public void loadStatistics() {
		// Database reads run on a background thread; the two fields carry the results to
		// onPostExecute on the UI thread.
		new AsyncTask<String, Void, Void>() {

			@Override
			protected Void doInBackground(String... params) {

				if (GlobalState.getInstance().getCurrentUser() != null) {
					totalSwings = DatabaseManager.getInstance()
							.getTotolSwings();
					totalActiveTime = DatabaseManager.getInstance()
							.getTotalActiveTime();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Skips view updates when the fragment is no longer attached, since the task can
				// finish after the user has left.
				if (getActivity() != null) {
					totalSwingsText.setText(FormatUtils
							.formatCount(totalSwings));
					// monthSwingsText shows the total active time as a duration, not a swing
					// count.
					monthSwingsText.setText(FormatUtils
							.formatDuration(totalActiveTime));
				}
			};

		}.execute();
	};

	public void bindClickListeners() {

		overlayView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayView.setVisibility(View.GONE);
			}
		});

		playHistoryView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		homeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A second tap on the already active tab only toggles the menu; otherwise the
				// highlight, the GlobalState tab, the menu fragment and the menu position all move
				// to home.
				if (GlobalState.getInstance().currentTab == MainTab.HOME) {
					homeActivity.toggleMenu();
				} else {
					selectHomeTab();
					GlobalState.getInstance().currentTab = MainTab.HOME;
					homeActivity.refreshMenuFragment();
					homeActivity.showCenterMenu();
					MixpanelTracker.trackEventIfAllowed("tapped.home.homescreen");
				}
			}
		});

		trainingCenterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GlobalState.getInstance().currentTab == MainTab.TRAINING_CENTER)
					homeActivity.toggleMenu();
				else {
					selectTrainingTab();
					GlobalState.getInstance().currentTab = MainTab.TRAINING_CENTER;
					homeActivity.setMenuState(1);
					homeActivity.showCenterMenu();
					MixpanelTracker.trackEventIfAllowed("tapped.home.training_center");
				}
			}
		});

		serveHistoryView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps run on the UI thread, so each new Handler posts to the main looper: the
				// left fragment is shown after 10 ms and the right menu slides in after 500 ms, so
				// the fragment switch comes before the slide.
				GlobalState.getInstance().setMode(1);
				AppConstants.isLoggedIn = true;
				GlobalState.getInstance().currentTab = MainTab.SERVE_HISTORY;
				GlobalState.getInstance().viewMode = Alignment.RIGHT;
				homeActivity.refreshMenuFragment();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						homeActivity.showLeftMenuFragment();
					}
				}, 10);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						homeActivity.showRightMenu();
					}
				}, 500);

				MixpanelTracker.trackEventIfAllowed("tapped.home.serve_history");
			}
		});

		playHistoryView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same sequence as serve history, but the history fragment is posted with no
				// delay, and the mode and login flag are left untouched.
				GlobalState.getInstance().currentTab = MainTab.PLAY_HISTORY;
				GlobalState.getInstance().viewMode = Alignment.RIGHT;
				homeActivity.refreshMenuFragment();
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						homeActivity.showPlayHistoryFragment();
					}
				});
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						homeActivity.showRightMenu();
					}
				}, 500);

				MixpanelTracker.trackEventIfAllowed("tapped.home.session_history");
			}
		});

		racketView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike home and training, a repeat tap does not toggle the menu; it reselects
				// the racket tab and calls updateMenuFragment.
				selectRacketTab();
				GlobalState.getInstance().currentTab = MainTab.MY_RACKET;
				homeActivity.updateMenuFragment();
				homeActivity.showCenterMenu();
				MixpanelTracker.trackEventIfAllowed("tapped.home.my_racquet");
			}
		});

		// One listener instance, holding this fragment, serves settings, help and edit.
		DashboardMenuClickListener dashboardMenuClickListener = new DashboardMenuClickListener(
				this);
		settingView.setOnClickListener(dashboardMenuClickListener);

		helpView.setOnClickListener(dashboardMenuClickListener);

		editView.setOnClickListener(dashboardMenuClickListener);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The portrait, the user list button and the header all open the profile screen.
		case R.id.dash_portrait:
		case R.id.dash_userlist_btn:
		case R.id.top:
			Intent intent = new Intent(getActivity(), UserProfileActivity.class);
			startActivity(intent);
			break;

		case R.id.dash_myHistory:
			// dash_myHistory moves to the center view first and then, after a delay, to the right
			// menu.
			refreshWithDelay();
			break;

		default:
			break;
		}

	}

	@Override
	public void onReboundOffset(int offset) {

		// The header photo is laid out at 1.25 times the top layout's height, and stretching
		// starts only past 20% of that. Example: a top height of 400 gives original_height 500 and
		// distance 100.
		int original_height = (int) (1.25 * topLayout.getHeight());
		float distance = 0.2f * original_height;

		LogUtil.logInfo("offset", "offset= " + offset + " =distance= "
				+ distance);

		// Past the threshold the photo widens on both sides and lengthens. With offset 160 and
		// distance 100, w_off is 30; on a 1080-pixel screen the frame spans -30 to 1002 (1080/5 is
		// 216 by integer division, times 4.5 is 972, plus 30) and reaches down to 560.
		if (offset >= distance) {

			int w_off = (offset - (int) distance) / 2;

			photoBackground
					.layout(
							0 - w_off,
							photoBackground.getTop(),
							+w_off
									+ (int) (ScreenUtil.getInstance()
											.getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
							+original_height + (offset - (int) distance));
			// The mask takes exactly the same frame so it stays over the photo.
			photoMask
					.layout(
							0 - w_off,
							photoBackground.getTop(),
							+w_off
									+ (int) (ScreenUtil.getInstance()
											.getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
							+original_height + (offset - (int) distance));

		} else {
			// Negative offsets shift both views up without resizing them; -60 gives top -60 and
			// bottom 440 for a 500-pixel photo.
			if (offset < 0) {
				photoBackground
						.layout(
								0,
								offset,
								(int) (ScreenUtil.getInstance().getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
								0 + original_height + offset);
				photoMask
						.layout(
								0,
								offset,
								(int) (ScreenUtil.getInstance().getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
								0 + original_height + offset);
			} else {
				// Between 0 and the threshold the photo stays at its rest frame.
				photoBackground
						.layout(
								0,
								0,
								(int) (ScreenUtil.getInstance().getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
								+original_height);
				photoMask
						.layout(
								0,
								0,
								(int) (ScreenUtil.getInstance().getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
								+original_height);
				LogUtil.logInfo("photo_view",
						"photo_view_width= " + photoBackground.getWidth()
								+ " =photo_view_height= "
								+ photoBackground.getHeight());
			}

		}

	}

	@Override
	public void onPullProgress(int distance, float progress) {

		// Uses the same geometry as onReboundOffset, but every stretch is scaled by (1 -
		// progress), so it shrinks as progress grows and is gone at progress 1.
		int offset = 0;
		int original_height = (int) (1.25 * topLayout.getHeight());
		float d = 0.2f * original_height;

		if (distance >= 0) {
			// Example: distance 160, d 100 and progress 0.5 give size_offset_height 30 and
			// left_offset 15. left_offset is clamped at zero; size_offset_height is not.
			int left_offset = (int) ((distance - (int) d) * (1 - progress)) / 2;

			int size_offset_height = (int) ((distance - (int) d) * (1 - progress));
			if (left_offset < 0) {
				left_offset = 0;
			}

			photoBackground
					.layout(
							0 - left_offset,
							photoBackground.getTop(),
							+left_offset
									+ (int) (ScreenUtil.getInstance()
											.getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
							+original_height + size_offset_height);
			photoMask
					.layout(
							0 - left_offset,
							photoBackground.getTop(),
							+left_offset
									+ (int) (ScreenUtil.getInstance()
											.getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5),
							+original_height + size_offset_height);
		} else {
			// For upward pulls the offset is the scaled distance; distance -80 at progress 0.25
			// gives -60, moving both views up 60 pixels. The clamp below keeps it at or below
			// zero.
			offset = (int) (distance * (1 - progress));

			LogUtil.logInfo("size_offset_height", "size_offset_height= "
					+ offset);

			if (offset > 0) {
				offset = 0;
			}

			int left = 0;
			int top = 0 + offset;
			int right = (int) (ScreenUtil.getInstance().getDisplayMetrics(homeActivity).widthPixels / 5 * 4.5);
			int height = 0 + original_height + offset;
			photoBackground.layout(left, top, right, height);
			photoMask.layout(left, top, right, height);
		}
	}

	public void refreshSyncState() {
		// The entry is keyed by currentUserId; a missing one is created and stored, so later
		// refreshes share the same object.
		SyncState syncState = GlobalState.getInstance().getSyncCache()
				.get(currentUserId);
		if (syncState == null) {
			syncState = new SyncState();
			GlobalState.getInstance().getSyncCache()
					.put(currentUserId, syncState);
		}
		Integer syncResult = syncState.getmSyncResult();

		synchronized (syncResult) {
			LogUtil.logInfo(logTag, "refresh cloud sync result=" + syncResult);
			// Result 0 shows the indicator spinning with a linear interpolator, 4 shows the
			// failure icon, and any other value hides the icon; a 1 is stored back as 3, and both
			// values take the hidden branch.
			if (syncResult == 0) {
				// show progress bar
				syncIcon.setImageResource(R.drawable.public_syncindicator);
				syncIcon.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(homeActivity,
						R.anim.refresh_btn);
				LinearInterpolator interpolator = new LinearInterpolator();
				anim.setInterpolator(interpolator);
				syncIcon.startAnimation(anim);
			} else if (syncResult == 4) {
				syncIcon.clearAnimation();
				syncIcon.setImageResource(R.drawable.menu_sync_icon_fail);
				// show failed, need retry
				syncIcon.setVisibility(View.VISIBLE);
			} else {
				syncIcon.clearAnimation();
				syncIcon.setImageResource(R.drawable.btn_0_sync_btn_icon2);
				syncIcon.setVisibility(View.GONE);
				if (syncResult == 1) {
					// update sync result
					syncState.setmSyncResult(3);
				}
			}
		}

		// Statistics are reloaded after every sync refresh.
		loadStatistics();
	}

	private void refreshWithDelay() {
		// Shows the center view at once, waits 500 ms on a background thread, then shows the right
		// menu on the UI thread; an interrupt only prints the trace, and the menu still opens.
		homeActivity.showCenterMenu();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				homeActivity.showRightMenu();
			}
		}.execute();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onHistoryProgress(int progress) {

	}

	public void onSyncEnd() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LogUtil.logInfo(logTag, "onActivityResult request=" + requestCode
				+ ", result=" + resultCode);

		switch (requestCode) {
		case 0: {
			// Request 0 makes the activity refresh swing data.
			homeActivity.onSwingRefresh();
			break;
		}

		case 1: {
			LogUtil.logInfo(logTag, "activity result REQUEST_ACCOUNT_CODE");
			// The home activity closes only on RESULT_OK with data whose KEY_ACCOUNT_SIGNOUT extra
			// is true; a missing extra counts as false.
			if (resultCode == Activity.RESULT_OK && data != null
					&& data.getBooleanExtra("KEY_ACCOUNT_SIGNOUT", false)) {
				// finish home activity
				homeActivity.finish();
			}
			break;
		}

		default:
			break;
		}
	}

	public void setPendingSwitch(boolean pendingSwitch) {
		this.pendingSwitch = pendingSwitch;
	}

	/**
	 * The settings page opens with its firmware row when an update is needed.
	 */
	public void setFirmwareUpdateNeeded(boolean needUpdate) {
		setPendingSwitch(needUpdate);
	}

	/**
	 * load user info from curernt user's cache
	 */
	public void loadUserInfo() {
		ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
		LogUtil.logInfo(logTag, "initUserListData");
		if (user != null) {
			// Nothing changes when no user is signed in, and currentUserId then keeps its previous
			// value.
			currentUserId = user.get__id();

			LogUtil.logInfo(logTag, "currentUserID= " + currentUserId);

			usernameText.setText(user.getFname() + " " + user.getLname());

			// load user portrait into imageview
			Bitmap portraitBitmap = FileUtil.loadBitmap(String
					.valueOf(currentUserId));
			if (portraitBitmap != null) {

				Bitmap bitmap = portraitBitmap;
				// The scale is only logged; the bitmap goes to the portrait unscaled.
				float scale = (float) ScreenUtil.getInstance().getScreenWidth(
						homeActivity)
						/ bitmap.getWidth();
				LogUtil.logInfo(logTag, "scale= " + scale + " =bitmap_windth= "
						+ bitmap.getWidth() + " =bitmap_height= "
						+ bitmap.getHeight());
				portrait.setImageBitmap(bitmap);

				// The background gets a second, separate load of the same file, so the bitmap
				// passed to IconUtil.blurAndRecycle is never the one shown in portrait.
				photoBackground.setBackgroundDrawable(new BitmapDrawable(
						IconUtil.blurAndRecycle(
								FileUtil.loadBitmap(String
										.valueOf(currentUserId)),
								getActivity())));

			} else {

				// Without a stored portrait, the default drawable is decoded twice: once for the
				// portrait and once for the blurred background.
				portrait.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.ct_0_default_portrait_mid));
				photoBackground
						.setBackgroundDrawable(new BitmapDrawable(
								IconUtil.blurAndRecycle(
										BitmapFactory
												.decodeResource(
														getResources(),
														R.drawable.ct_0_default_portrait_mid),
										getActivity())));
			}

		}
	}

	@Override
	public void onDestroyView() {
		// Drops the mask's image before the view tree is released.
		photoMask.setImageResource(0);
		super.onDestroyView();
	}

	public void showAccount() {
		// Account, settings and help have no entry among the three highlightable ones, so all
		// three are reset to white.
		GlobalState.getInstance().currentTab = MainTab.DASHBOARD_ACCOUNT;
		resetMenuColors();
	}

	public void showSettings() {
		GlobalState.getInstance().currentTab = MainTab.SETTING;
		resetMenuColors();
	}

	public void showHelp() {
		GlobalState.getInstance().currentTab = MainTab.HELP;
		resetMenuColors();
	}

	public void selectHomeTab() {
		// Resetting first keeps at most one of home, training and racket highlighted in yellow.
		resetMenuColors();
		homeMenuText.setTextColor(getResources().getColor(R.color.yellow));
		homeMenuIcon.setBackgroundResource(R.drawable.menu_home_active);
	}

	public void selectTrainingTab() {
		resetMenuColors();
		trainMenuText.setTextColor(getResources().getColor(R.color.yellow));
		trainMenuIcon
				.setBackgroundResource(R.drawable.menu_training_center_active);
	}

	public void selectRacketTab() {
		resetMenuColors();
		racketMenuText.setTextColor(getResources().getColor(R.color.yellow));
		racketMenuIcon.setBackgroundResource(R.drawable.menu_racquet_active);
	}

	/**
	 * Only home, training and racket are reset; this method does not touch the serve and play
	 * entries.
	 */
	private void resetMenuColors() {
		homeMenuText.setTextColor(getResources().getColor(R.color.white));
		homeMenuIcon.setBackgroundResource(R.drawable.menu_home_normal);
		trainMenuText.setTextColor(getResources().getColor(R.color.white));
		trainMenuIcon
				.setBackgroundResource(R.drawable.menu_training_center_normal);
		racketMenuText.setTextColor(getResources().getColor(R.color.white));
		racketMenuIcon.setBackgroundResource(R.drawable.menu_racquet_normal);
	}

}
