/*
 * Shows a modal dialog that starts a data dump, optionally in delete mode, then tracks it and
 * reports how many swings were saved. One shared instance comes from getInstance, and startSync
 * shows it and builds its layout. The done button counts the matching swings already stored and
 * starts the dump through the service helper, and updateProgress moves the bar. onSyncComplete
 * counts again to get the number saved, logs an analytics event and passes that number to the
 * IndexListener two seconds later. dismissSync closes the dialog and drops the shared instance.
 */
package com.ixbetia.golfsense.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.IndexListener;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class DataSyncProgressDialog extends AlertDialog {

    String tag = DataSyncProgressDialog.class.getSimpleName();

    @InjectView(R.id.title)
    public TextView title;

    @InjectView(R.id.notification_message)
    public TextView notification_message;

    @InjectView(R.id.pb_data_progress)
    ProgressBar pb_data_progress;

    @InjectView(R.id.tv_progress)
    public TextView tv_progress;


    @InjectView(R.id.cancle_btn)
    public Button cancle_btn;

    @InjectView(R.id.done_btn)
    public Button done_btn;

    @InjectView(R.id.ll_bottom_btn_caontainer)
    public LinearLayout ll_bottom_btn_caontainer;

    @InjectView(R.id.rl_progress_container)
    public RelativeLayout rl_progress_container;

    @InjectView(R.id.tv_save_msg)
    public TextView tv_save_msg;


    @InjectView(R.id.tv_save_warning_msg)
    public TextView tv_save_warning_msg;

    public static String dumpProgressTag = "dump_progress";

    private Context context;

    /**
     * Number of matching swings already stored when the dump starts; onSyncComplete subtracts it
     * from the new total. startSync resets it to 0, and it stays 0 when a new session is created.
     */
    public int beforeSyncCount = 0;

    /**
     * Shared instance, kept until dismissSync. startSync only shows and builds the dialog while it
     * is set.
     */
    private static DataSyncProgressDialog instance;


    public boolean syncing = false;

    /**
     * Number of records expected from the dump. It is the progress bar's max and the divisor in
     * updateProgress.
     */
    public int count = 0;

    IndexListener syncListener;

    /**
     * Set by the first cancel tap. The done button then starts the dump in delete mode, and the
     * result texts change to match.
     */
    boolean deleting = false;

    public int swingsSavedCount = 0;

    public DataSyncProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isDeleting() {
        return deleting;
    }

    /**
     * The instance is created lazily with the first caller's context; contexts passed later are
     * ignored until dismissSync clears it.
     */
    public static DataSyncProgressDialog getInstance(Context context) {
        if (instance == null) {
            instance = new DataSyncProgressDialog(context);
        }
        return instance;
    }

    public void startSync(int count, IndexListener syncListener) {
        // State is set before the dialog is built, so initView can size the progress bar with
        // count.
        syncing = true;
        this.syncListener = syncListener;
        beforeSyncCount = 0;
        this.count = count;
        if (instance != null) {
            instance.show();
            // initView runs after show(), so its setContentView replaces the layout AlertDialog
            // installs when it is first shown.
            instance.initView();
            String event = "event.offline_serve_data_found";
            String focusPage = "3dserve";

            // The event is the serve event by default and the session event when the helper is not
            // in serve mode; the focus page becomes session_start when the global mode is 2.
            if (!HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
                event = "event.offline_session_data_found";
            }
            if (GlobalState.getInstance().getMode() == 2) {
                focusPage = "session_start";
            }

            try {
                JSONObject properties = new JSONObject();
                properties.put("focus_page", focusPage);
                MixpanelTracker.trackEventWithProperties(event, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    public void dismissSync() {
        swingsSavedCount = 0;
        syncing = false;
        instance.dismiss();
        // After this, getInstance builds a new dialog on its next call.
        instance = null;
        count = 0;
        deleting = false;
    }

    public void initView() {
        swingsSavedCount = 0;
        // The dialog can only be closed through its buttons or dismissSync.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Binds the annotated fields to views in the freshly inflated layout; the views used below
        // exist only after this call.
        ButterKnife.inject(this, view);

        title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        notification_message.setTypeface(FontManager.getInstance().getAvenirBook());
        tv_progress.setTypeface(FontManager.getInstance().getForzaMedium());

        cancle_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap switches to the delete confirmation through setDeleting(true). A
                // second tap clears the flag directly, without relabelling through setDeleting,
                // and shows the retry texts.
                if (deleting) {
                    deleting = false;
                    showRetryState();

                } else {
                    setDeleting(true);

                }

            }
        });

        done_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logDebug(tag, "dump data count " + count);
                // With a count of 0 no database work or dump is done, and only the result view is
                // shown.
                if (count > 0) {
                    if (!HomeActivity.getGolfSenseServiceHelper().isServeMode()) {

                        // Session mode with an existing group: counting its swings now lets
                        // onSyncComplete report only the ones added, e.g. 12 before and 20 after
                        // gives 8 saved.
                        if (HomeActivity.getGolfSenseServiceHelper().getGroupId() > 0) {
                            List<?> swings = DatabaseManager.getInstance().querySwings("group_id=" + HomeActivity.getGolfSenseServiceHelper().getGroupId(), null, null);
                            beforeSyncCount = swings.size();

                        } else {
                            if (!deleting) {
                                // With no group, and only when saving, a new session is created
                                // whose id is the current time in milliseconds. The same value is
                                // used as its start time and as the source of its date.
                                long session_id = System.currentTimeMillis();
                                HomeActivity.getGolfSenseServiceHelper().setGroupId(session_id);
                                ZGSessionData sessionData = new ZGSessionData();

                                sessionData.setSession_id(session_id);
                                sessionData.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());

                                try {
                                    LogUtil.logInfo("session_time", " =session_id= " + session_id);

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(session_id);
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH);
                                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                                    sessionData.setYear(year);
                                    // Calendar.MONTH is zero-based, so January is stored as 1; the
                                    // log line below prints the zero-based value.
                                    sessionData.setMonth(month + 1);
                                    sessionData.setDay(day);

                                    sessionData.setStart_time(session_id);

                                    LogUtil.logInfo("session_select_time", "year= " + year + " =month= " + month + " =day= " + day);


                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                                Uri session_insert_uri = DatabaseManager.getInstance().insertSessionReport(sessionData);
                                LogUtil.logInfo(tag, "insert_session_uri= " + session_insert_uri);
                            }

                        }
                    } else {
                        // Serve mode counts the current user's swings with service_court above 0,
                        // the same query that onSyncComplete repeats.
                        List<?> swings = DatabaseManager.getInstance().querySwings("user_id=" + GlobalState.getInstance().getCurrentUser().get__id() + " AND service_court>0", null, null);
                        beforeSyncCount = swings.size();
                    }

                    // The dump starts after beforeSyncCount is taken, so that baseline leaves out
                    // what this dump writes.
                    HomeActivity.getGolfSenseServiceHelper().startDump(deleting);

                }
                if (!HomeActivity.getGolfSenseServiceHelper().isServeMode() && GlobalState.getInstance().isModeOne()) {
                    AppConstants.hasVideo = true;
                }
                // Switches to the progress view whether or not a dump was started.
                updateResultView(deleting);
            }
        });


        tv_progress.setTypeface(FontManager.getInstance().getForzaMedium());
        tv_save_msg.setTypeface(FontManager.getInstance().getAvenirMedium());
        tv_save_warning_msg.setTypeface(FontManager.getInstance().getAvenirMedium());
        rl_progress_container.setVisibility(View.INVISIBLE);
        tv_save_msg.setVisibility(View.INVISIBLE);
        notification_message.setVisibility(View.VISIBLE);
        ll_bottom_btn_caontainer.setVisibility(View.VISIBLE);
        if (HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
            notification_message.setText(context.getString(R.string.strwireframe_67));
        } else {
            notification_message.setText(context.getString(R.string.strwireframe_72));
        }
        // The label starts at 0% with up to two fraction digits, and the bar's max is the count
        // given to startSync.
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        tv_progress.setText(format.format(0));
        pb_data_progress.setMax(count);
        pb_data_progress.setProgress(0);

        setContentView(view);
    }

    /**
     * Both branches hide the save message and only the title depends on deleting. The prompt and
     * buttons are then hidden, and the progress area is shown with the bar at 0.
     */
    final void updateResultView(boolean deleting) {

        if (deleting) {
            tv_save_msg.setVisibility(View.INVISIBLE);
            title.setText(context.getString(R.string.strwireframe_85));
        } else {
            title.setText(context.getString(R.string.strwireframe_69));
            tv_save_msg.setVisibility(View.INVISIBLE);
        }
        notification_message.setVisibility(View.INVISIBLE);
        ll_bottom_btn_caontainer.setVisibility(View.INVISIBLE);
        pb_data_progress.setProgress(0);
        rl_progress_container.setVisibility(View.VISIBLE);

    }

    public void updateProgress(int progress) {
        LogUtil.logDebug(tag, "current progress " + progress + ", current count " + count);
        pb_data_progress.setProgress(progress);
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        // Shown as a whole-number percentage of count, e.g. progress 37 of count 50 gives 74%. The
        // bar takes the raw progress because its max is count.
        tv_progress.setText(format.format(progress * 1.0 / count));
    }

    public void onSyncComplete() {
        LogUtil.logDebug(tag, "count = " + count + ", beforeSyncCount = " + beforeSyncCount);

        if (!HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
            List<?> afterswings = DatabaseManager.getInstance().querySwings("group_id=" + HomeActivity.getGolfSenseServiceHelper().getGroupId(), null, null);
            // Saved count is how much the group's swings grew since the done tap.
            swingsSavedCount = afterswings.size() - beforeSyncCount;

        } else {

            List<?> afterswings = DatabaseManager.getInstance().querySwings("user_id=" + GlobalState.getInstance().getCurrentUser().get__id() + " AND service_court>0", null, null);
            int total_count = afterswings.size();
            LogUtil.logDebug(tag, "total_count= " + total_count);
            swingsSavedCount = total_count - beforeSyncCount;

        }

        JSONObject properties = new JSONObject();

        // In delete mode the event reports count as the number deleted. Otherwise it reports both
        // the saved and downloaded counts, and the event name follows serve or session mode.
        String event = null;
        if (deleting) {
            tv_save_msg.setVisibility(View.INVISIBLE);
            title.setText(context.getString(R.string.strwireframe_86));
            event = "event.delete_sync";
            try {
                properties.put("swings_deleted", count);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            tv_save_msg.setVisibility(View.VISIBLE);
            title.setText(context.getString(R.string.strwireframe_70));

            event = "event.sync_complete_serve";
            if (!HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
                event = "event.sync_complete_session";
            }

            try {
                properties.put("swings_saved", swingsSavedCount);
                properties.put("swings_downloaded", count);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        MixpanelTracker.trackEventWithProperties(event, properties);
        // The bar and the label are set to full regardless of the last progress received.
        pb_data_progress.setProgress(count);
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        tv_progress.setText(format.format(1));

        // A warning appears when the saved count differs from the downloaded count, e.g. 8 saved
        // of 10, but never in delete mode.
        if (swingsSavedCount != count) {

            if (!deleting) {
                tv_save_warning_msg.setVisibility(View.VISIBLE);
            }


        }

        if (HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
            tv_save_msg.setText(swingsSavedCount + " " + context.getString(R.string.strData_sync_1));
        } else {
            tv_save_msg.setText(swingsSavedCount + " " + context.getString(R.string.strData_sync_2));
        }
        // Sleeps two seconds on the thread pool, leaving the result on screen, then hands the
        // saved count to the listener in onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                SystemClock.sleep(2000);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (syncListener != null) {
                    syncListener.onPageSelected(swingsSavedCount);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Relabels the title, message and both buttons for the delete confirmation; the labels change
     * even when false is passed.
     */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
        title.setText(context.getString(R.string.strwireframe_83));
        notification_message.setText(context.getString(R.string.strwireframe_84));
        cancle_btn.setText(context.getString(R.string.str1_2));
        done_btn.setText(context.getString(R.string.str2_0_0_TENNIS_3));
    }

    /**
     * Restores the prompt texts shown before delete mode, choosing the message by serve mode as
     * initView does.
     */
    public void showRetryState() {
        title.setText(context.getString(R.string.strwireframe_66));
        if (HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
            notification_message.setText(context.getString(R.string.strwireframe_67));
        } else {
            notification_message.setText(context.getString(R.string.strwireframe_72));
        }
        cancle_btn.setText(context.getString(R.string.str2_0_0_TENNIS_3));
        done_btn.setText(context.getString(R.string.strwireframe_68));
    }
}
