/*
 * Shows one day of a user's history: swings when isModeOneStrict() holds, sessions otherwise.
 * Arrows jump to the nearest earlier or later day, and selected entries can be deleted. onAttach
 * keeps the HomeActivity, onViewCreated builds the month names and binds the views and start date,
 * and onResume calls reset(), which starts a day load task. The load and navigate tasks write
 * lists, date and time bounds straight into this fragment's package-private fields and then update
 * its views. The delete methods remove rows through DatabaseManager, reload the day with reset()
 * and start a sync.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.RetryListener;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.util.LinkedHashMap;
import java.util.List;

public class HistoryClubFragment extends Fragment implements RetryListener,
        Resettable, Dismissable, RefreshCallback
{
    /**
     * Login user id taken from the activity on each reset(); first argument of every load and
     * arrow query.
     */
    String userId;

    TextView dateText;

    TextView summaryText;

    ListView sessionListView;

    ListView swingListView;

    /**
     * Created by a load or navigate task on the first non-empty list, then reused with new data.
     */
    SwingHistoryAdapter sessionAdapter;

    HistoryServeSwingAdapter swingAdapter;

    /**
     * Twelve month labels indexed by month - 1 for the date text.
     */
    String[] monthNames;

    /**
     * Replaced by each session load or navigation; newest first.
     */
    List sessionList;

    List swingList;

    /**
     * Newest start_time (sessions) or client_created (swings) of the shown day; the right arrow
     * and right navigation look strictly above it.
     */
    long newestTime;

    /**
     * Oldest time of the shown day; the left arrow and left navigation look strictly below it.
     */
    long oldestTime;

    /**
     * Shown date with a 1-based month; initViews() and the navigate tasks replace these defaults.
     */
    int year = 2012;

    int month = 5;

    int day = 18;

    HomeActivity activity;

    /**
     * Session count of the shown day, held as a double; the tasks print it with %.0f.
     */
    double sessionCount = 0;

    /**
     * Most recent delete dialog, dismissed by its listeners and in onResume().
     */
    AlertDialog dialog;

    ImageView timeLeftButton;

    ImageView timeRightButton;

    private Button deleteButton;

    /**
     * Set through setSelectedSessions and setSelectedSwings and read by the delete methods.
     */
    private List selectedSessions;

    private List selectedSwings;

    static final String TAG = HistoryClubFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Throws ClassCastException if the host is not a HomeActivity.
        this.activity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.history_club_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Built before initViews() and before any load, since showing a day indexes into it.
        monthNames = new String[] { AppContext.getInstance().getString(R.string.str0_103),
                AppContext.getInstance().getString(R.string.str0_104),
                AppContext.getInstance().getString(R.string.str0_105),
                AppContext.getInstance().getString(R.string.str0_106),
                AppContext.getInstance().getString(R.string.str0_107),
                AppContext.getInstance().getString(R.string.str0_108),
                AppContext.getInstance().getString(R.string.str0_109),
                AppContext.getInstance().getString(R.string.str0_110),
                AppContext.getInstance().getString(R.string.str0_111),
                AppContext.getInstance().getString(R.string.str0_112),
                AppContext.getInstance().getString(R.string.str0_113),
                AppContext.getInstance().getString(R.string.str0_114)
        };

        // Needs getView(), which is available only once onCreateView has returned.
        initViews();
    }

    @Override
    public void onResume()
    {
        LogUtil.logInfo(TAG, "onResume start =" + System.currentTimeMillis());
        super.onResume();
        // Reloads the day each time the fragment resumes.
        reset();
        setClickListeners();
        AppConstants.isSyncing = false;
        // The edit bar is shown only when the current user's id equals the active user's id;
        // otherwise it is hidden.
        if(GlobalState.getInstance().getCurrentUser().get__id()==GlobalState.getInstance().getActiveUser().get__id())
            ((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.VISIBLE, AppContext.getInstance().getString(R.string.edit),View.GONE);
        else
            ((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.GONE, AppContext.getInstance().getString(R.string.edit),View.GONE);

        // Closes a delete dialog left open from before the pause.
        if(dialog != null)
            dialog.dismiss();
        ((UserHistoryFragment) getParentFragment()).setCurrentDisplay((Resettable) this);
        LogUtil.logInfo(TAG, "onResume end =" + System.currentTimeMillis());
    }

    public void initViews()
    {
        View content = getView();

        sessionListView = (ListView) content.findViewById(R.id.history_club_list_View);
        swingListView = (ListView) content.findViewById(R.id.history_serve_club_list_View);

        dateText = (TextView) content.findViewById(R.id.history_club_tv);
        summaryText = (TextView) content.findViewById(R.id.history_club_speed);
        dateText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        summaryText.setTypeface(FontManager.getInstance().getForzaBlackItalic());

        timeLeftButton = (ImageView) content.findViewById(R.id.userHistory_time_left_btn);
        timeRightButton = (ImageView) content.findViewById(R.id.userHistory_time_right_btn);


        deleteButton = (Button) content.findViewById(R.id.delete_multi_btn);
        deleteButton.setTypeface(FontManager.getInstance().getAvenirHeavy());


        // Start date comes from static fields of HistoryTimeFragment2 when isModeOneStrict()
        // holds, otherwise from HistoryTimeFragment.
        if(GlobalState.getInstance().isModeOneStrict()){
            year = HistoryTimeFragment2.year;
            month = HistoryTimeFragment2.month;
            day = HistoryTimeFragment2.selectedDay;

        } else {
            year = HistoryTimeFragment.currentYear;
            month = HistoryTimeFragment.currentMonth;
            day = HistoryTimeFragment.selectedDay;
        }
    }

    /**
     * get session or swing data on day as default, depends on sport mode.
     */
    @Override
    public void reset()
    {
        LogUtil.logInfo(TAG, "initData");

        userId = activity.getLoginUserId();
        // Arrows stay hidden until the load task's post-execute recomputes them, so the previous
        // day's arrows can't be clicked during the load.
        timeLeftButton.setVisibility(View.GONE);
        timeRightButton.setVisibility(View.GONE);

        resultMap = new LinkedHashMap();

        // The mode picks both the visible list and the task; the other list is hidden.
        if (GlobalState.getInstance().isModeOneStrict()) {
            LogUtil.logInfo(TAG, "mode = 3D_serve_mode");
            swingListView.setVisibility(View.VISIBLE);
            sessionListView.setVisibility(View.GONE);
            loadSwingsForDay();
        } else {
            LogUtil.logInfo(TAG, "mode = practice_mode");
            swingListView.setVisibility(View.GONE);
            sessionListView.setVisibility(View.VISIBLE);
            loadSessionsForDay();
        }
    }

    /**
     * visible is a View visibility constant for the delete button; the list is kept by reference.
     */
    public void setSelectedSessions(int visible,List selecteds)
    {
        deleteButton.setVisibility(visible);
        selectedSessions = selecteds;
    }

    public void setSelectedSwings(int visible,List selecteds)
    {
        deleteButton.setVisibility(visible);
        selectedSwings = selecteds;
    }

    public void setClickListeners()
    {
        // Fresh listener objects on each call; setOnClickListener replaces the previous ones.
        timeLeftButton.setOnClickListener(new LeftArrowListener(this));
        timeRightButton.setOnClickListener(new RightArrowListener(this));
        deleteButton.setOnClickListener(new DeleteMultiListener(this));
    }

    void loadSessionsInDirection(SlideDirection direction)
    {
        // THREAD_POOL_EXECUTOR lets the task run alongside others instead of queuing on
        // AsyncTask's serial default.
        new SessionNavigateTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new SlideDirection[] { direction });
    }

    void loadSwingsInDirection(SlideDirection direction)
    {
        new SwingNavigateTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new SlideDirection[] { direction });
    }

    public void loadSessionsForDay()
    {
        // The empty array only fills the varargs; the task reads its inputs from this fragment's
        // fields.
        new DaySessionLoadTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void loadSwingsForDay()
    {
        new DaySwingLoadTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    private LinkedHashMap resultMap;

    /**
     * Decides arrow visibility with two queries that use the day load's user and game type filter:
     * one for sessions strictly before oldestTime and one for sessions strictly after newestTime.
     * Any result shows that arrow; none hides it. Example: with the day at 09:00–15:00, one
     * session last week and none later, left shows and right is gone. It runs on the caller's
     * thread; the tasks call it from onPostExecute, after the bounds are set.
     */
    final void updateSessionArrows()
    {
        StringBuilder filter = new StringBuilder();
        filter.append("user_id").append(" = ? ");
        if (((UserHistoryFragment)getParentFragment()).isSinglesTrack())
            filter.append(" AND ").append("game_type").append(" = 1 ");
        else if (((UserHistoryFragment)getParentFragment()).isDoublesTrack())
            filter.append(" AND ").append("game_type").append(" = 2 ");

        filter.append(" AND ").append("start_time").append(" < ? ");
        String[] args = new String[] { userId, String.valueOf(oldestTime) };
        List prev = DatabaseManager.getInstance().querySessionReport(
                filter.toString(), args, "start_time DESC ");

        filter = new StringBuilder();
        filter.append("user_id").append(" = ? ");
        if (((UserHistoryFragment)getParentFragment()).isSinglesTrack())
            filter.append(" AND ").append("game_type").append(" = 1 ");
        else if (((UserHistoryFragment)getParentFragment()).isDoublesTrack())
            filter.append(" AND ").append("game_type").append(" = 2 ");

        filter.append(" AND ").append("start_time").append(" > ? ");
        args = new String[] { userId, String.valueOf(newestTime) };
        List next = DatabaseManager.getInstance().querySessionReport(
                filter.toString(), args, "start_time DESC ");

        if (prev != null && prev.size() > 0) {
            timeLeftButton.setVisibility(View.VISIBLE);
        } else {
            timeLeftButton.setVisibility(View.GONE);
        }

        if (next != null && next.size() > 0) {
            timeRightButton.setVisibility(View.VISIBLE);
        } else {
            timeRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same check for swings on client_created: service_court above 0 when isModeOneStrict() holds,
     * equal to 0 otherwise.
     */
    final void updateSwingArrows()
    {
        StringBuilder filter = new StringBuilder();
        filter.append("user_id").append(" = ? ").append(" AND ")
                .append("service_court");
        if (GlobalState.getInstance().isModeOneStrict())
            filter.append(" > 0 ");
        else
            filter.append(" = 0 ");

        filter.append(" AND ").append("client_created").append(" < ? ");
        String[] args = new String[] { userId, String.valueOf(oldestTime) };
        List prev = DatabaseManager.getInstance().querySwings(filter.toString(),
                args, "client_created DESC ");

        filter = new StringBuilder();
        filter.append("user_id").append(" = ? ").append(" AND ")
                .append("service_court");
        if (GlobalState.getInstance().isModeOneStrict())
            filter.append(" > 0 ");
        else
            filter.append(" = 0 ");

        filter.append(" AND ").append("client_created").append(" > ? ");
        args = new String[] { userId, String.valueOf(newestTime) };

        List next = DatabaseManager.getInstance().querySwings(filter.toString(),
                args, "client_created DESC ");

        if (prev != null && prev.size() > 0) {
            timeLeftButton.setVisibility(View.VISIBLE);
        } else {
            timeLeftButton.setVisibility(View.GONE);
        }

        if (next != null && next.size() > 0) {
            timeRightButton.setVisibility(View.VISIBLE);
        } else {
            timeRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no selection was set. For each selected session it updates the feeds,
     * deletes the swings whose group_id is the session id, and then deletes the session report for
     * the current user.
     */
    final void deleteSelectedSessions()
    {
        String value = null;
        if (selectedSessions != null) {
            for (int i = 0; i < selectedSessions.size(); i++) {
                value = Long.toString(((ZGSessionData)selectedSessions.get(i)).getSession_id());

                // Compares as strings; a match resets the global session id to -1.
                if (value.equals(String.valueOf(GlobalState.getInstance().getSessionId()))) {
                    GlobalState.getInstance().setSessionId(-1L);
                }

                DatabaseManager.getInstance().modifyFeedsForDeleteSwingGroup(
                        Long.parseLong(value));
                DatabaseManager.getInstance().deleteSwings(
                        "group_id = ? ", new String[] { value });
                DatabaseManager.getInstance().deleteSessionReport(
                        "user_id=?  AND session_id=? ",
                        new String[] {
                                String.valueOf(GlobalState.getInstance()
                                        .getCurrentUser().get__id()), value });
            }
            AppConstants.isSyncing = false;
            ((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.VISIBLE, AppContext.getInstance().getString(R.string.edit),View.GONE);
            // Passes the remaining count, e.g. 5 shown and 2 selected gives 3; in mode two
            // updateSummary prints sessionCount instead.
            updateSummary(sessionList.size() - selectedSessions.size());
            // Reloads asynchronously; if no sessions remain, the load's post-execute pops the back
            // stack.
            reset();
            activity.startSyncService();
        }
    }

    final void deleteSelectedSwings()
    {
        if (selectedSwings != null) {
            for (int i = 0; i < selectedSwings.size(); i++) {
                ZGSwingsBean swing = (ZGSwingsBean)selectedSwings.get(i);

                // Each global swing id is set to -1 only when it is positive and equals this
                // swing's l_id.
                if (GlobalState.getInstance().getSwingId() > 0
                        && swing.getL_id() == GlobalState.getInstance()
                                .getSwingId())
                    GlobalState.getInstance().setSwingId(-1L);

                if (GlobalState.getInstance().getHistorySwingId() > 0
                        && swing.getL_id() == GlobalState.getInstance()
                                .getHistorySwingId())
                    GlobalState.getInstance().setHistorySwingId(-1L);

                if (GlobalState.getInstance().getComparisonSwingId() > 0
                        && swing.getL_id() == GlobalState.getInstance()
                                .getComparisonSwingId())
                    GlobalState.getInstance().setComparisonSwingId(-1L);

                // Feeds are changed only when the active and current user ids match; the swing row
                // is deleted either way.
                if (GlobalState.getInstance().getActiveUser().get__id() == GlobalState.getInstance()
                        .getCurrentUser().get__id()) {
                    DatabaseManager.getInstance().modifyFeedsForDeleteSwing(
                            swing);
                }

                DatabaseManager.getInstance().deleteSwings(
                        "l_id = ? ",
                        new String[] { String.valueOf(swing.getL_id()) });
            }
            AppConstants.isSyncing = false;

            ((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.VISIBLE, AppContext.getInstance().getString(R.string.edit),View.GONE);
            updateSummary(swingList.size() - selectedSwings.size());
            reset();
            activity.startSyncService();
            activity.handleCenterPage();
        }
    }

    @Override
    public void dismiss()
    {
        reset();
    }

    @Override
    public void onRetry()
    {
        // Deletes sessions regardless of mode, then tracks the event if tracking is allowed.
        deleteSelectedSessions();
        MixpanelTracker.trackEventIfAllowed("event.delete_session");
    }

    @Override
    public void onDataChanged()
    {
        reset();
    }

    public void showDeleteDialog(int flag)
    {
        // flag picks the message: 0 to 3 each set a different text, and other values keep the
        // layout's text. Only flag 3 deletes on confirm. The new dialog replaces the field, so the
        // listeners and onResume() can dismiss it.
        dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View mConvertView = inflater.inflate(R.layout.history_delete_dialog,
                null);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mConvertView.setLayoutParams(mParams);

        TextView txt = (TextView) mConvertView.findViewById(R.id.textView1);
        txt.setText(R.string.str100_6);

        ImageView cancel = (ImageView) mConvertView.findViewById(R.id.cancle);
        Button delete = (Button) mConvertView.findViewById(R.id.delete);
        TextView mTextView2 = (TextView) mConvertView
                .findViewById(R.id.textView2);

        switch (flag) {
        case 0:
            mTextView2.setText(activity.getResources().getString(
                    R.string.str22_12));
            break;

        case 1:
            mTextView2.setText(activity.getResources().getString(
                    R.string.str22_11));
            break;

        case 2:
            mTextView2.setText(activity.getResources().getString(
                    R.string.str22_8));
            break;

        case 3:
            mTextView2.setText(activity.getResources().getString(
                    R.string.str100_5));
            break;
        }

        Window window = dialog.getWindow();
        // AlertDialog installs its own layout when first shown, so the custom view is set after
        // show() to replace it.
        dialog.show();
        dialog.setContentView(mConvertView);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width divided by 1.2, e.g. 1080 px gives 900.
        params.width = (int) (ScreenUtil.getInstance().getScreenWidth(activity) / 1.2f);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new DialogDismissListener(this));
        // The flag reaches the confirm listener, which deletes only for 3.
        delete.setOnClickListener(new DeleteConfirmListener(this, flag));
    }

    /**
     * When isModeOneStrict() holds, shows the given count; in mode two it shows sessionCount and
     * ignores the argument; in any other mode the text is unchanged.
     */
    public void updateSummary(int swingCount)
    {
        if (GlobalState.getInstance().isModeOneStrict()) {
            summaryText.setText(String.valueOf(swingCount) + " "
                    + AppContext.getInstance().getString(R.string.str80_12));
        } else if (GlobalState.getInstance().isModeTwo()) {
            summaryText.setText(String.valueOf(sessionCount) + " "
                    + AppContext.getInstance().getString(R.string.str70_34));
        }
    }
}
