/*
 * Hosts the history screen's header and three tab containers (date, club and favorites) and swaps
 * child fragments into them through the child fragment manager. onAttach stores the host activity,
 * onCreateView injects the views, and onViewCreated calls initViews, which binds the listeners, so
 * any method touching the injected fields needs the view to exist. The tab radio group replaces
 * the chosen container's fragment, clears the back stack and restores the header from per-tab
 * visibility flags that setReturnIcon records. The static fragment references are shared across
 * instances and read by the static isDateFragmentActive and isStarFragmentActive, while
 * refreshHistory and the edit button act on shared flags in AppConstants and GlobalState.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meg7.widget.CircleImageView;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

public class UserHistoryFragment extends Fragment {

    /**
     * These are static, so every instance shares them; onDestroy clears them. The tab listeners
     * replace them with new instances instead of reusing them.
     */
    public static YearHistoryFragment dateFragment = null;
    public static ClubHistoryFragment clubFragment = null;
    public static FavoritesFragment starFragment = null;
    private static final String TAG = UserHistoryFragment.class.getSimpleName();
    private View rootView;
    /**
     * Read by refreshHistory, which hides it on the latest transaction when it is non-null.
     */
    public static PlaceholderFragment starBackStackListener = null;

    //主要是处理fragment之间切换时UI的控制
    public int dateContentVisibility = View.VISIBLE;
    /**
     * With dateContentVisibility above, these flags record which header item each tab last showed
     * (content, date return or club return), so a tab switch can restore it. setReturnIcon
     * writes them.
     */
    public int dateReturnVisibility = View.GONE;

    public int dateClubReturnVisibility = View.GONE;

    /**
     * The club tab's copy of the three header flags, then the favorites tab's copy.
     */
    public int clubContentVisibility = View.VISIBLE;
    public int clubDateReturnVisibility = View.GONE;
    public int clubReturnVisibility = View.GONE;

    public int starContentVisibility = View.VISIBLE;
    public int starDateReturnVisibility = View.GONE;
    public int starClubReturnVisibility = View.GONE;
    /**
     * freezeUi returns at once while this holds false, its starting value.
     */
    public static boolean freezeEnabled = false;
    /**
     * Set in onAttach; the edit button, refreshHistory and freezeUi use it for strings and as the
     * dialog's context.
     */
    HomeActivity homeActivity;

    /**
     * Track-mode selector; its listener maps the checked button to trackMode. updateTrackToggle
     * shows either this group or radioGroup, never both.
     */
    @InjectView(R.id.track_radioGroup)
    RadioGroup track_radioGroup;

    @InjectView(R.id.track_all_bar)
    RadioButton track_all_bar;

    @InjectView(R.id.track_singles_bar)
    RadioButton track_singles_bar;

    @InjectView(R.id.track_double_bar)
    RadioButton track_double_bar;


    /**
     * Tab selector for date, club and favorites; its listener switches which container is visible.
     */
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;

    @InjectView(R.id.userHisory_date_bar)
    RadioButton dateFragment_radioButton;

    @InjectView(R.id.userHisory_star_bar)
    RadioButton userHisory_star_bar;

    @InjectView(R.id.userHistoryDateFragment_container)
    FrameLayout userHistoryDateFragment_container;

    @InjectView(R.id.userHistoryClubFragment_container)
    FrameLayout userHistoryClubFragment_container;

    @InjectView(R.id.userHistoryStarFragment_container)
    FrameLayout userHistoryStarFragment_container;

    /**
     * Header portrait; setReturnIcon hides it whenever a return icon takes its place.
     */
    @InjectView(R.id.hisroy_user_img)
    public CircleImageView hisroy_user_img;

    @InjectView(R.id.hisroy_date_return)
    public ImageView hisroy_date_return;

    @InjectView(R.id.hisroy_club_return)
    public ImageView hisroy_club_return;

    @InjectView(R.id.history_swing_edit_view)
    RelativeLayout history_swing_edit_view;

    @InjectView(R.id.history_swing_edit)
    TextView history_swing_edit;

    @InjectView(R.id.fl_container)
    public FrameLayout fl_container;

    /**
     * Both are replaced by every showFragment, addDateFragment and addClubFragment call, so they
     * hold the most recent transaction, which those methods have already committed.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeActivity.
        homeActivity = (HomeActivity) activity;
        fragmentManager = getChildFragmentManager();
        // The transaction begun here is replaced by the next showFragment or add call.
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.logInfo(TAG, "userHistory_onCreateView");
        View view = inflater.inflate(R.layout.user_history_fragment, null);
        // Must run before onViewCreated, since initViews and bindListeners dereference the
        // injected fields straight away.
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logInfo(TAG, "userHistory_onViewCreated");
        initViews();
    }

    public Resettable getCurrentDisplay() {
        return currentDisplay;
    }

    /**
     * currentDisplay must be non-null, because its class name is logged before it is stored.
     */
    public void setCurrentDisplay(Resettable currentDisplay) {
        LogUtil.logDebug(TAG, "set current display to " + currentDisplay.getClass().getName());
        this.currentDisplay = currentDisplay;
    }

    /**
     * 显示当前页面的返回按钮，并记录头部控件的显示状态
     */
    public void setReturnIcon(int imageResId) {
        // isShown() is true only when the container and all its ancestors are visible and
        // attached, so this picks the tab on screen; with the favorites container showing, neither
        // branch runs and no flag changes. Example: on the date tab, setReturnIcon(icon) shows
        // hisroy_date_return with that icon and sets dateReturnVisibility to VISIBLE, so
        // refreshHistory's logged-in branch later takes its second case and shows the date return
        // icon again.
        if (userHistoryDateFragment_container.isShown()) {
            hisroy_date_return.setVisibility(View.VISIBLE);
            hisroy_date_return.setImageResource(imageResId);
            hisroy_club_return.setVisibility(View.GONE);
            hisroy_user_img.setVisibility(View.GONE);
            fl_container.setVisibility(View.GONE);
            dateContentVisibility = View.GONE;
            dateReturnVisibility = View.VISIBLE;
            dateClubReturnVisibility = View.GONE;
        } else if (userHistoryClubFragment_container.isShown()) {
            hisroy_club_return.setVisibility(View.VISIBLE);
            hisroy_club_return.setImageResource(imageResId);
            hisroy_user_img.setVisibility(View.GONE);
            fl_container.setVisibility(View.GONE);
            hisroy_date_return.setVisibility(View.GONE);
            clubContentVisibility = View.GONE;
            clubDateReturnVisibility = View.GONE;
            clubReturnVisibility = View.VISIBLE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo(TAG, "userHistory_onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared references makes isDateFragmentActive and isStarFragmentActive
        // return false and lets the next instance build fresh fragments.
        dateFragment = null;
        clubFragment = null;
        starFragment = null;
    }


    public void initViews() {
        rootView = getView();
        // A placeholder portrait; bindListeners may replace it with the user's bitmap right after.
        hisroy_user_img.setImageResource(R.drawable.ct_2_user);
        history_swing_edit.setTypeface(FontManager.getInstance().getAvenirHeavy());
        bindListeners();
    }

    /**
     * 1 means all, 2 free play, 3 match, as set by the track_radioGroup listener. Starts at all.
     */
    int trackMode = 1;

    /**
     * For example, after track_singles_bar is checked trackMode is 2, so this returns true and
     * isDoublesTrack returns false.
     */
    public boolean isSinglesTrack() {
        return trackMode == 2;
    }

    public boolean isDoublesTrack() {
        return trackMode == 3;
    }

    public void showDateView() {
        // Checking a button fires its group's listener when the checked id changes, so that
        // listener's work runs before the steps below.
        if (GlobalState.getInstance().isTrackMode()) {
            track_all_bar.setChecked(true);
        } else {
            dateFragment_radioButton.setChecked(true);
        }
        // getBackStackEntryCount() is read again before every pass while i climbs, so the number of
        // popBackStack() calls depends on what it returns during the loop. For example, if it went
        // 3, 2, 1 across passes, the loop stops after two calls (i=2 is not below 1).
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        // Whatever fragment the listener fired above put in the date container, a new instance
        // replaces it here and the static dateFragment points to it.
        dateFragment = new YearHistoryFragment();
        showFragment(dateFragment);
        // The header is forced to its content layout; unlike refreshHistory, the date visibility
        // flags are neither read nor changed.
        userHistoryDateFragment_container.setVisibility(View.VISIBLE);
        userHistoryClubFragment_container.setVisibility(View.GONE);
        userHistoryStarFragment_container.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        hisroy_user_img.setVisibility(View.VISIBLE);
        hisroy_date_return.setVisibility(View.GONE);
        hisroy_club_return.setVisibility(View.GONE);
    }

    public void bindListeners() {
        track_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // A track change ends edit mode, putting the label back to the text the edit
                // button shows when not syncing.
                AppConstants.isSyncing = false;
                history_swing_edit.setText(R.string.edit);
                // An id outside the three track buttons leaves trackMode unchanged.
                if (id == R.id.track_all_bar) {
                    trackMode = 1;
                } else if (id == R.id.track_singles_bar) {
                    trackMode = 2;
                } else if (id == R.id.track_double_bar) {
                    trackMode = 3;
                }

                // Builds a date fragment only when none exists, and makes it the current display
                // so the reset below acts on it.
                if (dateFragment == null) {
                    dateFragment = new YearHistoryFragment();
                    showFragment(dateFragment);
                    setCurrentDisplay(dateFragment);
                }

                // Resets whatever display setCurrentDisplay last recorded; with none recorded,
                // nothing is reset.
                Resettable display = getCurrentDisplay();
                if (display != null) {
                    display.reset();
                }
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                //切换fragment时先清空回退栈
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                    fragmentManager.popBackStack();
                }

                // Switching tabs forgets any recorded return state: all nine flags go back to
                // content shown, so each branch below ends in its first header case, with the
                // portrait and fl_container visible.
                dateContentVisibility = View.VISIBLE;
                dateReturnVisibility = View.GONE;

                dateClubReturnVisibility = View.GONE;

                clubContentVisibility = View.VISIBLE;
                clubDateReturnVisibility = View.GONE;
                clubReturnVisibility = View.GONE;

                starContentVisibility = View.VISIBLE;
                starDateReturnVisibility = View.GONE;
                starClubReturnVisibility = View.GONE;
                // Each branch builds a new fragment for its tab, replaces that container through
                // showFragment, shows it and hides the other two containers.
                if (checkedId == R.id.userHisory_date_bar) {
                    dateFragment = new YearHistoryFragment();
                    showFragment(dateFragment);

                    userHistoryDateFragment_container.setVisibility(View.VISIBLE);
                    // fragmentTransaction here is the one showFragment just created and committed.
                    // The null checks cover tabs that were never built.
                    if (clubFragment != null && fragmentTransaction != null) {
                        fragmentTransaction.hide(clubFragment);
                    }
                    if (starFragment != null && fragmentTransaction != null) {
                        fragmentTransaction.hide(starFragment);
                    }
                    userHistoryClubFragment_container.setVisibility(View.GONE);
                    userHistoryStarFragment_container.setVisibility(View.GONE);

                    if (dateContentVisibility == View.VISIBLE) {
                        fl_container.setVisibility(View.VISIBLE);
                        hisroy_user_img.setVisibility(View.VISIBLE);
                        hisroy_date_return.setVisibility(View.GONE);
                        hisroy_club_return.setVisibility(View.GONE);
                    } else if (dateReturnVisibility == View.VISIBLE) {
                        hisroy_date_return.setVisibility(View.VISIBLE);
                        fl_container.setVisibility(View.GONE);
                        hisroy_user_img.setVisibility(View.GONE);
                        hisroy_club_return.setVisibility(View.GONE);
                    } else if (dateClubReturnVisibility == View.VISIBLE) {
                        hisroy_club_return.setVisibility(View.VISIBLE);
                        fl_container.setVisibility(View.GONE);
                        hisroy_user_img.setVisibility(View.GONE);
                        hisroy_date_return.setVisibility(View.GONE);
                    }
                    MixpanelTracker.trackEventIfAllowed("tapped.history_topnav.calendar");

                } else if (checkedId == R.id.userHisory_club_bar) {

                    // Same steps as the date branch, for the club container and the club flags.
                    clubFragment = new ClubHistoryFragment();
                    showFragment(clubFragment);
                    userHistoryClubFragment_container.setVisibility(View.VISIBLE);
                    if (dateFragment != null && fragmentTransaction != null) {
                        fragmentTransaction.hide(dateFragment);
                    }
                    if (starFragment != null && fragmentTransaction != null) {
                        fragmentTransaction.hide(starFragment);
                    }
                    userHistoryDateFragment_container.setVisibility(View.GONE);
                    userHistoryStarFragment_container.setVisibility(View.GONE);
                    if (clubContentVisibility == View.VISIBLE) {
                        fl_container.setVisibility(View.VISIBLE);
                        hisroy_user_img.setVisibility(View.VISIBLE);
                        hisroy_date_return.setVisibility(View.GONE);
                        hisroy_club_return.setVisibility(View.GONE);
                    } else if (clubDateReturnVisibility == View.VISIBLE) {
                        hisroy_date_return.setVisibility(View.VISIBLE);
                        fl_container.setVisibility(View.GONE);
                        hisroy_user_img.setVisibility(View.GONE);
                        hisroy_club_return.setVisibility(View.GONE);
                    } else if (clubReturnVisibility == View.VISIBLE) {
                        hisroy_club_return.setVisibility(View.VISIBLE);
                        fl_container.setVisibility(View.GONE);
                        hisroy_user_img.setVisibility(View.GONE);
                        hisroy_date_return.setVisibility(View.GONE);
                    }
                    MixpanelTracker.trackEventIfAllowed("tapped.history_topnav.clubs");

                } else if (checkedId == R.id.userHisory_star_bar) {

                    // Same steps again for the favorites container and the star flags.
                    starFragment = new FavoritesFragment();
                    showFragment(starFragment);
                    userHistoryStarFragment_container.setVisibility(View.VISIBLE);
                    if (dateFragment != null && fragmentTransaction != null) {
                        fragmentTransaction.hide(dateFragment);
                    }
                    if (clubFragment != null && fragmentTransaction != null) {
                        fragmentTransaction.hide(clubFragment);
                    }

                    userHistoryDateFragment_container.setVisibility(View.GONE);
                    userHistoryClubFragment_container.setVisibility(View.GONE);

                    if (starContentVisibility == View.VISIBLE) {
                        fl_container.setVisibility(View.VISIBLE);
                        hisroy_user_img.setVisibility(View.VISIBLE);
                        hisroy_date_return.setVisibility(View.GONE);
                        hisroy_club_return.setVisibility(View.GONE);
                    } else if (starDateReturnVisibility == View.VISIBLE) {
                        hisroy_date_return.setVisibility(View.VISIBLE);
                        fl_container.setVisibility(View.GONE);
                        hisroy_user_img.setVisibility(View.GONE);
                        hisroy_club_return.setVisibility(View.GONE);
                    } else if (starClubReturnVisibility == View.VISIBLE) {
                        hisroy_club_return.setVisibility(View.VISIBLE);
                        fl_container.setVisibility(View.GONE);
                        hisroy_user_img.setVisibility(View.GONE);
                        hisroy_date_return.setVisibility(View.GONE);
                    }
                    MixpanelTracker.trackEventIfAllowed("tapped.history_topnav.favorites");
                }
            }
        });
        // When no active user is set, the current user is cached; getActiveUser() is dereferenced
        // directly on the next line.
        if (GlobalState.getInstance().getActiveUser() == null) {
            GlobalState.getInstance().setCachedUser(GlobalState.getInstance().getCurrentUser());
        }

        // The id is compared as a string. For id 1 the header keeps the placeholder from initViews
        // and no date fragment is added here; for id 42, say, the bitmap is looked up by the name
        // "42", and the default portrait is used when none loads.
        if (!Long.toString(GlobalState.getInstance().getActiveUser().get__id()).equals("1")) {
            Bitmap apply = FileUtil.loadBitmap(String.valueOf(GlobalState.getInstance().getActiveUser().get__id()));
            if (apply != null) {
                hisroy_user_img.setImageBitmap(apply);
            } else {
                hisroy_user_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ct_0_default_portrait_mid));
            }
            dateFragment = new YearHistoryFragment();
            showFragment(dateFragment);
        }

        // Back stack entries come from addDateFragment and addClubFragment, which push them with
        // addToBackStack.
        hisroy_date_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the date container is on screen. popBackStack() is called at most once, and
                // fl_container is shown again even when the back stack is empty.
                if (userHistoryDateFragment_container.isShown() && fragmentManager != null) {
                    int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                    if (backStackEntryCount > 0) {
                        fragmentManager.popBackStack();
                    }
                    fl_container.setVisibility(View.VISIBLE);
                }
            }
        });

        hisroy_club_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops at most one entry while the club container is shown; unlike the date
                // return, it leaves fl_container as it is.
                if (userHistoryClubFragment_container.isShown() && fragmentManager != null) {
                    int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                    if (backStackEntryCount > 0) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        });
        history_swing_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips edit mode; the label set at the end follows the new value.
                AppConstants.isSyncing = !AppConstants.isSyncing;
                // In mode-one-strict the swing day fragment and favorites are reset, otherwise the
                // time day fragment; selections are cleared with GONE either way.
                if (GlobalState.getInstance().isModeOneStrict()) {
                    // The nested fragments may not exist yet, so each step of the chain is checked
                    // before reset is called.
                    if (dateFragment != null && dateFragment.swingHistoryFragment != null
                            && dateFragment.swingHistoryFragment.dayFragment != null) {
                        dateFragment.swingHistoryFragment.dayFragment.reset();
                        dateFragment.swingHistoryFragment.dayFragment.setSelectedSwings(View.GONE, null);
                    }

                    if (starFragment != null) {
                        starFragment.reset();
                        starFragment.setDeleteVisibility(View.GONE, null);
                    }
                } else {
                    if (dateFragment != null && dateFragment.historyTimeFragment != null
                            && dateFragment.historyTimeFragment.dayFragment != null) {
                        dateFragment.historyTimeFragment.dayFragment.reset();
                        dateFragment.historyTimeFragment.dayFragment.setSelectedSessions(View.GONE, null);
                    }
                }
                // The bar stays visible; only its label changes, to str1_3 while syncing and to
                // edit otherwise.
                if (AppConstants.isSyncing) {
                    setSwingEditBar(View.VISIBLE, homeActivity.getString(R.string.str1_3), View.GONE);
                } else {
                    setSwingEditBar(View.VISIBLE, homeActivity.getString(R.string.edit), View.GONE);
                }
            }
        });
    }


    public void setSwingEditBar(int visibility, String editText, int progressVisibility) {
        // progressVisibility is passed by callers but only the bar's visibility and label are set
        // here.
        history_swing_edit_view.setVisibility(visibility);
        history_swing_edit.setText(editText);
    }


    /**
     * Reassigns fragmentManager and fragmentTransaction on every call, so code that reads the
     * field afterwards gets this transaction. A fragment of any other type gets no container, but
     * the transaction is still committed.
     */
    public void showFragment(Fragment fragment) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment instanceof YearHistoryFragment) {
            fragmentTransaction.replace(R.id.userHistoryDateFragment_container, fragment);
        } else if (fragment instanceof ClubHistoryFragment) {
            fragmentTransaction.replace(R.id.userHistoryClubFragment_container, fragment);
        } else if (fragment instanceof FavoritesFragment) {
            fragmentTransaction.replace(R.id.userHistoryStarFragment_container, fragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of the change not being restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void refreshHistory() {
        LogUtil.logInfo("refresh_history", "refresh_history");

        // The full date-view reset runs only when the sub mode differs from the mode; the mode is
        // then recorded, so a second call with no mode change skips it.
        if (GlobalState.getInstance().getSubMode() != GlobalState.getInstance().getMode()) {
            showDateView();
            GlobalState.getInstance().setSubMode(GlobalState.getInstance().getMode());
        }

        if (GlobalState.getInstance().getActiveUser() == null) {
            GlobalState.getInstance().setCachedUser(GlobalState.getInstance().getCurrentUser());
        }

        // Unlike bindListeners, the portrait is loaded here for every user, id 1 included.
        Bitmap apply = FileUtil.loadBitmap(String.valueOf(GlobalState.getInstance().getActiveUser().get__id()));
        if (apply != null) {
            hisroy_user_img.setImageBitmap(apply);
        } else {
            hisroy_user_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.ct_0_default_portrait_mid));
        }

        GlobalState.getInstance().getActiveUser();
        // Only users whose id is not 1 get the date container shown here.
        if (!Long.toString(GlobalState.getInstance().getActiveUser().get__id()).equals("1")) {
            userHistoryDateFragment_container.setVisibility(View.VISIBLE);
        }

        // Not-logged-in path: edit mode ends, and since isSyncing was just set false the label
        // always becomes edit.
        if (!AppConstants.isLoggedIn) {
            AppConstants.isSyncing = false;
            if (AppConstants.isSyncing) {
                history_swing_edit.setText(homeActivity.getString(R.string.str1_3));
            } else {
                history_swing_edit.setText(homeActivity.getString(R.string.edit));
            }

            if (dateFragment == null) {
                dateFragment = new YearHistoryFragment();
                showFragment(dateFragment);
            } else {
                // getCurrentDisplay() must be non-null here, as it is dereferenced without a
                // check.
                Resettable display = getCurrentDisplay();
                display.reset();
            }

        } else {
            // Logged-in path rebuilds the date tab like showDateView, but restores the header from
            // the date flags instead of forcing content. Example: the first call after login
            // rebuilds; isLoggedIn is then cleared, so a second call takes the lighter path above
            // and only resets the display.
            dateFragment_radioButton.setChecked(true);
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
            dateFragment = new YearHistoryFragment();

            showFragment(dateFragment);
            userHistoryDateFragment_container.setVisibility(View.VISIBLE);
            userHistoryClubFragment_container.setVisibility(View.GONE);
            userHistoryStarFragment_container.setVisibility(View.GONE);
            if (dateContentVisibility == View.VISIBLE) {
                fl_container.setVisibility(View.VISIBLE);
                hisroy_user_img.setVisibility(View.VISIBLE);
                hisroy_date_return.setVisibility(View.GONE);
                hisroy_club_return.setVisibility(View.GONE);
            } else if (dateReturnVisibility == View.VISIBLE) {
                hisroy_date_return.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                hisroy_user_img.setVisibility(View.GONE);
                hisroy_club_return.setVisibility(View.GONE);
            } else if (dateClubReturnVisibility == View.VISIBLE) {
                hisroy_club_return.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                hisroy_user_img.setVisibility(View.GONE);
                hisroy_date_return.setVisibility(View.GONE);
            }
            AppConstants.isLoggedIn = false;
            if (starBackStackListener != null && fragmentTransaction != null) {
                fragmentTransaction.hide(starBackStackListener);
            }
        }

    }


    public static boolean isDateFragmentActive() {
        // False when no date fragment has been built, otherwise whatever isVisible() returns.
        return dateFragment != null ? dateFragment.isVisible() : false;
    }

    public static boolean isStarFragmentActive() {
        // Mirrors isDateFragmentActive for the favorites fragment; both turn false once onDestroy
        // clears the references.
        return starFragment != null ? starFragment.isVisible() : false;
    }

    public void updateTrackToggle() {
        // Exactly one selector ends up visible. Example: mode-one-strict with user id 42 shows the
        // tab group; user id 1, or any user outside that mode, shows the track group.
        if (GlobalState.getInstance().isModeOneStrict() && GlobalState.getInstance().getActiveUser().get__id() != 1) {
            radioGroup.setVisibility(View.VISIBLE);
            track_radioGroup.setVisibility(View.GONE);
        } else {
            radioGroup.setVisibility(View.GONE);
            track_radioGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new transaction and passes the same dateBackStackListener to
     * addOnBackStackChangedListener again, then targets the date container.
     */
    public void addDateFragment(Fragment fragment) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Removing before adding keeps the listener registered once, however many times this
        // method runs.
        fragmentManager.removeOnBackStackChangedListener(this.dateBackStackListener);
        fragmentManager.addOnBackStackChangedListener(this.dateBackStackListener);
        fragmentTransaction.replace(R.id.userHistoryDateFragment_container, fragment);
        // Pushing the replacement lets hisroy_date_return pop back to the previous content of the
        // date container.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Club counterpart of addDateFragment, using clubBackStackListener and the club container;
     * hisroy_club_return pops the entries it pushes.
     */
    public void addClubFragment(Fragment fragment) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.removeOnBackStackChangedListener(this.clubBackStackListener);
        fragmentManager.addOnBackStackChangedListener(this.clubBackStackListener);
        fragmentTransaction.replace(R.id.userHistoryClubFragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Recorded by setCurrentDisplay and reset by the track listener and refreshHistory.
     */
    private Resettable currentDisplay = null;
    /**
     * Both listeners are built with this at construction, before onAttach, and keep their
     * identity, which the remove-then-add in addDateFragment and addClubFragment depends on.
     */
    private HistoryBackStackResetListener dateBackStackListener = new HistoryBackStackResetListener(this);
    private HistoryBackStackListener clubBackStackListener = new HistoryBackStackListener(this);
    /**
     * Built lazily by freezeUi and reused for every later freeze.
     */
    private AlertDialog progressDialog = null;



    public void freezeUi(String message) {
        LogUtil.logInfo(YearHistoryFragment.class.getSimpleName(), "freeze ui time =" + System.currentTimeMillis());
        // Freezing needs both the flag set and the date fragment visible; otherwise nothing is
        // shown.
        if (!freezeEnabled || !isDateFragmentActive())
            return;

        // Made non-cancelable so the user cannot dismiss it; only unfreezeUi closes it.
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(homeActivity).create();
            progressDialog.setCancelable(false);
        }


        // setContentView comes after show(), since AlertDialog installs its own content when first
        // shown and would otherwise replace this layout; a new layout is inflated on each call.
        progressDialog.show();
        View layout = LayoutInflater.from(homeActivity).inflate(R.layout.progress_dialog_view, null);
        progressDialog.setContentView(layout);


    }

    public void unfreezeUi() {
        LogUtil.logInfo(YearHistoryFragment.class.getSimpleName(), "unfreeze ui time =" + System.currentTimeMillis());
        // Does nothing until freezeUi has built the dialog.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

}
