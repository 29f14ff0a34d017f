/*
 * Uploads one feedback bean as JSON. sendFeedback runs on the background thread and returns the
 * raw response or null. handleResult runs on the main thread, parses that response and uses
 * manager.dbUtils, so the manager must have run initDb before the task starts.
 */
package com.ixbetia.golfsense.feedback;

import android.os.AsyncTask;

import com.lidroid.xutils.exception.DbException;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.FeedBackBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one feedback bean; success leads to dbUtils.delete(feedback), any failure to
 * dbUtils.saveOrUpdate(feedback).
 */
class FeedbackUploadTask extends AsyncTask<Void, Void, String> {

    private FeedBackBean feedback;

    final FeedbackManager manager;

    public FeedbackUploadTask(FeedbackManager manager, FeedBackBean feedback) {
        this.manager = manager;
        this.feedback = feedback;
    }

    /**
     * Any exception is only logged and yields null, which handleResult treats as failure. This
     * covers a JSONException, a failed post, or a null current user.
     */
    protected String sendFeedback(Void... voids) {

        JSONObject feedbackJson = new JSONObject();
        String result = null;

        try {
            feedbackJson.put("auth_token", GlobalState.getInstance().getCurrentUser().getAuthtoken());
            feedbackJson.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
            // sport_type is always sent as tennis here, independent of any SportType value.
            feedbackJson.put("sport_type", "tennis");
            // bundle_id comes from the context the manager stored in initDb.
            feedbackJson.put("bundle_id", manager.context.getPackageName());
            feedbackJson.put("rating", feedback.rating);
            feedbackJson.put("feedback", feedback.feedback);

            String response = HttpApiClient.getInstance().postJson(
                    NetworkConfig.FEEDBACK_URL,
                    feedbackJson.toString());

            result = response;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return (String) sendFeedback(voids);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    /**
     * Success needs a parsable JSON body whose status field reads as the string 200. A body
     * without status throws JSONException and counts as failure.
     */
    protected void handleResult(String result) {

        LogUtil.logDebug(FeedbackManager.TAG, "feedback " + result);
        boolean doesFail = true;
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("200".equals(jsonObject.getString("status"))) {
                    try {
                        // doesFail is cleared only if delete(...) returns without a DbException.
                        manager.dbUtils.delete(feedback);
                        doesFail = false;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null response, unparsable JSON, another status or a failed delete(...) all end here.
        if (doesFail) {   // fail
            try {
                // Storing the bean lets a later sendPendingFeedback call pick it up through
                // findAll; a DbException here leaves the feedback unsaved.
                manager.dbUtils.saveOrUpdate(feedback);
            } catch (DbException e) {
                LogUtil.logDebug(FeedbackManager.TAG, e.toString());
                e.printStackTrace();
            }
        }
    }
}
