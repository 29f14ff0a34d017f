/*
 * Runs the multi-step sign-up and profile setup flow. A single container view swaps step
 * fragments, with a title, a close button, an add-club button and nine progress bars above it.
 * onCreate picks the first screen from the Intent action: the two login actions start at
 * RegisterStep1Fragment, the Facebook action goes straight to a success dialog, and any other
 * action starts at RegisterStep1Fragment2. The public show*, showProgressN, setTitleText and
 * add-club methods move the flow along, and most steps go onto the back stack so Back walks
 * backward. finishRegistration ends the flow: it saves currentUser, writes feed rows, picks a
 * current club and opens HomeActivity.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.AnalyzeTextViewShape;
import com.ixbetia.golfsense.ui.GoalsFragment;
import com.ixbetia.golfsense.ui.RegisterClubsFragment;
import com.ixbetia.golfsense.ui.RegisterStep1Fragment;
import com.ixbetia.golfsense.ui.RegisterStep1Fragment2;
import com.ixbetia.golfsense.ui.RegisterStep1SuccessFragment;
import com.ixbetia.golfsense.ui.RegisterStep2Fragment;
import com.ixbetia.golfsense.ui.RegisterStepOneFragment;
import com.ixbetia.golfsense.ui.RegisterStepThreeFragment;
import com.ixbetia.golfsense.ui.RegisterStepThreeOneFragment;
import com.ixbetia.golfsense.ui.RegisterStepThreeThreeFragment;
import com.ixbetia.golfsense.ui.RegisterStepThreeTwoFragment;
import com.ixbetia.golfsense.ui.RegisterStepTwoFragment;
import com.ixbetia.golfsense.ui.RegisterSuccessFragment;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Shared statically. The login path replaces it with an empty bean, and addGearListener and
     * finishRegistration read its id.
     */
    public static ZGUsersBean currentUser;
    /**
     * The user who signed in by e-mail but has no finished profile (EmailSignInFragment). The
     * login steps take the same user from GlobalState's current user, which it also is.
     */
    public static ZGUsersBean loginUser;
    private TextView titleView;
    private View closeButton;
    private ImageView addClubButton;
    private TextView addGearButton;
    private ImageView progressLine1;
    private ImageView progressLine2;
    private ImageView progressLine3;
    private ImageView progressLine4;
    private ImageView progressLine5;
    private ImageView progressLine6;
    private ImageView progressLine7;
    private ImageView progressLine8;
    private ImageView progressLine9;
    /**
     * Step counter that starts at 1. On recreation it is the only value onCreate restores, read
     * from the saved state under "level".
     */
    int level = 1;
    private RegisterStep1Fragment step1Fragment;
    private RegisterStep1Fragment2 loginFragment;
    private RegisterStep1SuccessFragment step2Fragment;
    private RegisterStepOneFragment profileFragment;
    private RegisterStepTwoFragment playerFragment;
    private RegisterStepThreeFragment stepThreeFragment;
    private RegisterStepThreeOneFragment swingFragment;
    private RegisterStepThreeTwoFragment preferenceFragment;
    private RegisterStepThreeThreeFragment feedbackFragment;
    private RegisterSuccessFragment finalFragment;
    private GoalsFragment goalsFragment;
    RegisterClubsFragment setupFragment ;
    private RegisterStep2Fragment skillFragment;
    /**
     * Raw list created fresh in each onCreate and handed to GlobalState as the session list.
     * finishRegistration writes an extra feed row when it is non-empty.
     */
    public static List clubs;
    /**
     * Set to false on the two login actions and true on the default path. The Facebook path leaves
     * the initial true.
     */
    public boolean isFromRegistration = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Each creation starts a new list, so clubs gathered by an earlier run of this screen are
        // not carried over.
        clubs = new ArrayList();
        GlobalState.getInstance().setSessionList(clubs);

        addClubButton = (ImageView) findViewById(R.id.reg_add_club);
        addGearButton = (TextView) findViewById(R.id.reg_save_grip);
        addGearButton.setOnClickListener(addGearListener);

        closeButton = (View) findViewById(R.id.reg_close);
        closeButton.setOnClickListener(finishListener);

        titleView = (TextView)findViewById(R.id.reg_title);
        titleView.setTypeface(FontManager.getInstance().getAvenirBook());

        progressLine1 = (ImageView) findViewById(R.id.reg_title_bottomLine_01);
        progressLine2 = (ImageView) findViewById(R.id.reg_title_bottomLine_02);
        progressLine3 = (ImageView) findViewById(R.id.reg_title_bottomLine_03);
        progressLine4 = (ImageView) findViewById(R.id.reg_title_bottomLine_04);
        progressLine5 = (ImageView) findViewById(R.id.reg_title_bottomLine_05);
        progressLine6 = (ImageView) findViewById(R.id.reg_title_bottomLine_06);
        progressLine7 = (ImageView) findViewById(R.id.reg_title_bottomLine_07);
        progressLine8 = (ImageView) findViewById(R.id.reg_title_bottomLine_08);
        progressLine9 = (ImageView) findViewById(R.id.reg_title_bottomLine_09);

        String action = getIntent().getAction();
        // Only on first creation. After recreation the FragmentManager restores the fragments that
        // were shown, so adding one again would put a second copy in the container.
        if(savedInstanceState == null){

            // Login path: a fresh ZGUsersBean becomes both currentUser and GlobalState's selected
            // user, and the close button is hidden.
            if(action!=null && (action.equals("ACTION_FROM_LOGIN")|| action.equals("ACTION_FROM_LOGIN_NO_GOAL"))){
                currentUser = new ZGUsersBean();
                GlobalState.getInstance().setSelectedUser(currentUser);
                isFromRegistration = false;
                closeButton.setVisibility(View.GONE);
                if (step1Fragment == null) {
                    step1Fragment = new RegisterStep1Fragment();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The container is empty on first creation, so add is used. The transaction is not
                // put on the back stack.
                transaction.add(R.id.fragment_container, step1Fragment).commit();
            }else if(action!=null&&action.equals("ACTION_FROM_PATH1_FACEBOOK"))
            {
                // The Facebook path skips the login steps: it hides both buttons and shows the OK
                // dialog, whose button leads to the profile step.
                handleFacebookPath();
            }else{
                isFromRegistration = true;
                closeButton.setVisibility(View.VISIBLE);
                if (loginFragment == null) {
                    loginFragment = new RegisterStep1Fragment2();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container, loginFragment).commit();
            }
            // Set on all three first-creation paths, for example "1 of 9: " followed by the text
            // of str200_4.
            titleView.setText("1 of 9: " + getResources().getString(R.string.str200_4));
        }else
        {
            level = savedInstanceState.getInt("level");
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses. With no focused view there is no window
        // token, and nothing is done.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IBinder iBinder = null;
        if(getCurrentFocus()!=null)
        {
            iBinder = getCurrentFocus().getWindowToken();
        }
        if(iBinder != null)
            imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Only OK and NETWORK_ERROR are acted on; any other AccountResult falls through the switch and
     * does nothing. Both branches end at the profile step: OK by way of the success dialog,
     * NETWORK_ERROR directly.
     */
    public void handleResult(AccountResult result) {
        switch (result) {
            case OK:
                this.handleSuccess();
                break;
            case NETWORK_ERROR:
                onNetworkError();
                break;
        }
    }
    private void handleFacebookPath() {
        addClubButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        this.showResultDialog(AccountResult.OK);
    }
    private void onNetworkError()
    {
        showProfileFragment();
    }
    /**
     * Branches on the Intent action. The two login actions go straight to the profile step. Every
     * other action hides close and shows the FAILURE dialog, whose button still opens the profile
     * step.
     */
    public void isAppInBackground()
    {
        if(getIntent().getAction()!=null && (getIntent().getAction().equals("ACTION_FROM_LOGIN_NO_GOAL") || getIntent().getAction().equals("ACTION_FROM_LOGIN") )){
            showProfileFragment();
        }else
        {
            closeButton.setVisibility(View.GONE);
            this.showResultDialog(AccountResult.FAILURE);
        }
    }
    /**
     * Next of the first login step (NextClickListener).
     */
    public void goToNextStep() {
        isAppInBackground();
    }
    /**
     * Hides close, then shows the OK dialog; its button moves on to the profile step.
     */
    public void handleSuccess() {

        closeButton.setVisibility(View.GONE);
        this.showResultDialog(AccountResult.OK);

    }

    /**
     * Builds a non-cancelable dialog from the step1 success layout, so Back and outside taps
     * cannot dismiss it. Its button dismisses it and opens the profile step, and that is the only
     * way on. The message depends on result: OK and FAILURE each set their own string, and other
     * values keep the layout's text.
     */
    public void showResultDialog(AccountResult result)
    {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(
                R.layout.fragment_reg_step1_success, null);
        LinearLayout.LayoutParams paramsForView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(paramsForView);
        // The content view is set after show(), so the inflated layout replaces the window content
        // the AlertDialog built.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Button btnOk = (Button)view.findViewById(R.id.reg_step1_success_next);
        btnOk.setTypeface(FontManager.getInstance().getHeavyTypeface());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProfileFragment();
            }
        });
        AnalyzeTextViewShape textViewShape = (AnalyzeTextViewShape)view.findViewById(R.id.title);

        textViewShape.setColors(new int[]{AppConstants.colorLime,AppConstants.colorGreen});
        TextView textView = (TextView)view.findViewById(R.id.text_note);

        textViewShape.setTypeface(FontManager.getInstance().getForzaHeadlineTypeface());
        textView.setTypeface(FontManager.getInstance().getTextTypeface());
        // The label only names this switch; break top behaves like a plain break.
        top:
        switch (result) {
            case OK:
                textView.setText(R.string.str200_14);

                break top;
            case FAILURE:
                textView.setText(getResources().getString(R.string.str11_5));
                break top;
        }
    }

    /**
     * Puts GearFragment in place of the current step without a back stack entry. The image name is
     * the user id plus a suffix, for example id 42 gives "42_set_gear.jpg", so currentUser must be
     * set before the tap. The shared AppConstants photo flag is raised after the transaction is
     * committed.
     */
    View.OnClickListener addGearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GearFragment gear = new GearFragment(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, gear).commit();
            GlobalState.getInstance().setImageUrl(RegisterActivity.currentUser.get__id()+"_set_gear.jpg");
            AppConstants.TAKE_NEW_PHOTO_EQUIPMENT=true;
        }
    };
    /**
     * Hides close, then pushes RegisterStep2Fragment, held in skillFragment, onto the back stack.
     */
    public void showSetupFragment()
    {
        closeButton.setVisibility(View.GONE);
        if (skillFragment == null) {
            skillFragment = new RegisterStep2Fragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, skillFragment).commit();

    }
    /**
     * fromRegistration is a static on GoalsFragment and is set only when the fragment is first
     * created here, before its constructor runs. The add-club button is hidden while goals show,
     * and onBackPressed brings it back.
     */
    public void showGoalsFragment()
    {
        if(goalsFragment == null)
        {
            GoalsFragment.fromRegistration = true;
            goalsFragment = new GoalsFragment();

        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, goalsFragment).commit();
        addClubButton.setVisibility(View.GONE);
        MixpanelTracker.trackEventIfAllowed("tapped.step.next_set_goals");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {

        // Back is passed on only when none of step1Fragment, step2Fragment and profileFragment
        // returns true from isVisible(). A null fragment counts as false.
        if((step1Fragment==null||!step1Fragment.isVisible()) &&(step2Fragment==null||!step2Fragment.isVisible()) && ( profileFragment==null|| !profileFragment.isVisible()))
        {
            // Leaving the goals step saves the goals and restores the add-club button before the
            // back stack pops to the previous step.
            if(goalsFragment!=null&&goalsFragment.isVisible()){
                showAddClubButton();
                goalsFragment.saveGoals();
            }
            super.onBackPressed();

        }
    }

    /**
     * Each show*Fragment method creates its fragment once and reuses that instance on later calls.
     * It then replaces the container and pushes the transaction onto the back stack, so Back
     * returns to the step that was showing.
     */
    public void showProfileFragment()
    {

        // A second call reuses the same instance, so the step keeps whatever state the fragment
        // object holds.
        if (profileFragment == null) {
            profileFragment = new RegisterStepOneFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, profileFragment).commit();
    }

    public void showPlayerFragment()
    {
        if (playerFragment == null) {
            playerFragment = new RegisterStepTwoFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, playerFragment).commit();
    }

    public void showHandicapFragment()
    {
        if (stepThreeFragment == null) {
            stepThreeFragment = new RegisterStepThreeFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, stepThreeFragment).commit();
    }

    public void showSwingFragment()
    {
        if (swingFragment == null) {
            swingFragment = new RegisterStepThreeOneFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, swingFragment).commit();
    }

    public void showPreferenceFragment()
    {
        if (preferenceFragment == null) {
            preferenceFragment = new RegisterStepThreeTwoFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, preferenceFragment).commit();
    }

    public void showFeedbackFragment()
    {
        if (feedbackFragment == null) {
            feedbackFragment = new RegisterStepThreeThreeFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, feedbackFragment).commit();
    }

    /**
     * Pushes RegisterSuccessFragment. Saving the user and leaving the activity happen in
     * finishRegistration, not here.
     */
    public void showFinalFragment()
    {
        if (finalFragment == null) {
            finalFragment = new RegisterSuccessFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(R.id.fragment_container, finalFragment).commit();
    }
    /**
     * Closes out the flow in a set order: mark the profile done in prefs and the database, write
     * feed rows, publish the user and a current club to GlobalState, then open HomeActivity and
     * finish. currentUser must be non-null and already stored, because the update matches its _id.
     */
    public void finishRegistration() {

        MixpanelTracker.trackEventIfAllowed("event.profile_completed");

        // Removes the pending-registration marker for this id and records the id in GlobalState's
        // shared set.
        SettingsPrefs.deleteUnfinishedRegisterId(this, currentUser.get__id());
        GlobalState.set.add(currentUser.get__id());
        currentUser.setNeed_settings(0);
        // Saves need_settings 0 to the row whose _id matches, for example id 7 gives the argument
        // {"7"}.
        DatabaseManager.getInstance().updateUsers(currentUser, "_id = ? ",new String[]{String.valueOf(currentUser.get__id())});
        // Feed row with action type 4 and related type 2, pointing at the user itself and stamped
        // with the current time.
        ZGAction_feedsBean feed = new ZGAction_feedsBean();
        feed.setAction_type(4);
        feed.setExact_timestamp(System.currentTimeMillis());
        feed.setRelated_object_type(2);
        feed.setRelated_object_id(currentUser.get__id());
        feed.setUser_id(currentUser.get__id());
        DatabaseManager.getInstance().insertFeeds(feed);

        // When the session list is non-empty, writes one action-204 row for the user. The database
        // check below can add another.
        if(clubs.size()>0)
        {
            ZGAction_feedsBean feedBean = new ZGAction_feedsBean();
            feedBean.setAction_type(204);
            feedBean.setExact_timestamp(System.currentTimeMillis());
            feedBean.setRelated_object_type(3);
            feedBean.setRelated_object_id(currentUser.get__id());
            feedBean.setUser_id(currentUser.get__id());
            DatabaseManager.getInstance().insertFeeds(feedBean);
        }
        GlobalState.getInstance().setCurrentUser(currentUser);
        GlobalState.getInstance().setCachedUser(currentUser);

        // The first club returned for this user becomes the current club. With none, the first PGA
        // club is used instead, which needs getPgaClubs to return at least one entry.
        List list = DatabaseManager.getInstance().queryClubs("user_id = ? ",new String[]{String.valueOf(currentUser.get__id())},null);
        if(list!=null&&list.size()>0){
            GlobalState.getInstance().setCurrentClub((ZGClubsBean)list.get(0));
            ZGAction_feedsBean feedBean = new ZGAction_feedsBean();
            feedBean.setAction_type(204);
            feedBean.setExact_timestamp(System.currentTimeMillis());
            feedBean.setRelated_object_type(3);
            feedBean.setRelated_object_id(currentUser.get__id());
            feedBean.setUser_id(currentUser.get__id());
            DatabaseManager.getInstance().insertFeeds(feedBean);
        }else
        {
            List listClub = DatabaseManager.getInstance().getPgaClubs();
            GlobalState.getInstance().setCurrentClub((ZGClubsBean)listClub.get(0));
        }
        // SINGLE_TOP reuses a HomeActivity already at the top of the stack instead of creating
        // another. finish() then removes this flow from the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setAction("ACTION_DASH");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Close button: ends the activity, with no call to finishRegistration.
     */
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public void setTitleText(String text)
    {
        titleView.setText(text);
    }

    /**
     * Shows the add-club button and sets a fresh listener on each call. A tap goes to
     * setupFragment's club type selector, so setupFragment has to be set by then.
     */
    public void showAddClubButton()
    {
        addClubButton.setVisibility(View.VISIBLE);
        addClubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupFragment.openClubTypeSelector();
            }
        });
    }
    public void hideAddClubButton()
    {
        addClubButton.setVisibility(View.GONE);
    }
    /**
     * INVISIBLE, not GONE, keeps each bar's space in the layout, so the visible bars don't shift.
     */
    public void hideAllProgressLines(){
        progressLine1.setVisibility(View.INVISIBLE);
        progressLine2.setVisibility(View.INVISIBLE);
        progressLine3.setVisibility(View.INVISIBLE);
        progressLine4.setVisibility(View.INVISIBLE);
        progressLine5.setVisibility(View.INVISIBLE);
        progressLine6.setVisibility(View.INVISIBLE);
        progressLine7.setVisibility(View.INVISIBLE);
        progressLine8.setVisibility(View.INVISIBLE);
        progressLine9.setVisibility(View.INVISIBLE);
    }
    /**
     * showProgressN leaves bars 1 to N visible and the rest invisible; for example, showProgress3
     * shows bars 1-3 and hides 4-9. Steps 1-4 clear every bar first, while steps 5-9 set all nine
     * bars directly, with the same result.
     */
    public void showProgress1(){
        hideAllProgressLines();
        progressLine1.setVisibility(View.VISIBLE);
    }
    public void showProgress2(){
        hideAllProgressLines();
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
    }
    public void showProgress3(){
        hideAllProgressLines();
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
    }
    public void showProgress4(){
        hideAllProgressLines();
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
        progressLine4.setVisibility(View.VISIBLE);
    }
    public void showProgress5(){
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
        progressLine4.setVisibility(View.VISIBLE);
        progressLine5.setVisibility(View.VISIBLE);
        progressLine6.setVisibility(View.INVISIBLE);
        progressLine7.setVisibility(View.INVISIBLE);
        progressLine8.setVisibility(View.INVISIBLE);
        progressLine9.setVisibility(View.INVISIBLE);
    }
    public void showProgress6(){
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
        progressLine4.setVisibility(View.VISIBLE);
        progressLine5.setVisibility(View.VISIBLE);
        progressLine6.setVisibility(View.VISIBLE);
        progressLine7.setVisibility(View.INVISIBLE);
        progressLine8.setVisibility(View.INVISIBLE);
        progressLine9.setVisibility(View.INVISIBLE);
    }
    public void showProgress7(){
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
        progressLine4.setVisibility(View.VISIBLE);
        progressLine5.setVisibility(View.VISIBLE);
        progressLine6.setVisibility(View.VISIBLE);
        progressLine7.setVisibility(View.VISIBLE);
        progressLine8.setVisibility(View.INVISIBLE);
        progressLine9.setVisibility(View.INVISIBLE);
    }
    public void showProgress8(){
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
        progressLine4.setVisibility(View.VISIBLE);
        progressLine5.setVisibility(View.VISIBLE);
        progressLine6.setVisibility(View.VISIBLE);
        progressLine7.setVisibility(View.VISIBLE);
        progressLine8.setVisibility(View.VISIBLE);
        progressLine9.setVisibility(View.INVISIBLE);
    }
    public void showProgress9(){
        progressLine1.setVisibility(View.VISIBLE);
        progressLine2.setVisibility(View.VISIBLE);
        progressLine3.setVisibility(View.VISIBLE);
        progressLine4.setVisibility(View.VISIBLE);
        progressLine5.setVisibility(View.VISIBLE);
        progressLine6.setVisibility(View.VISIBLE);
        progressLine7.setVisibility(View.VISIBLE);
        progressLine8.setVisibility(View.VISIBLE);
        progressLine9.setVisibility(View.VISIBLE);
    }
}
