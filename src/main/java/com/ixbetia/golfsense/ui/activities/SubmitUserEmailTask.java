/*
 * Sends a confirmed email to the server off the main thread and applies the outcome on the main
 * thread. doInBackground posts a JSON body with the current user's auth token and the email, and
 * yields the parsed reply or null; onPostExecute hands that reply to handleUpdateResponse. On
 * status 200 the new email and names are stored on the user and in the database, two feed rows are
 * logged and the activity finishes. Any other outcome shows a dialog and leaves the activity open
 * for another try, and every branch calls hideProgress to undo the showProgress from submitEmail.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * an AsyncTask to submit email
 */
class SubmitUserEmailTask extends AsyncTask {
    final ConfirmEmailActivity activity;
    /**
     * Values from the register form. The names are applied only locally on success and are not
     * part of the request.
     */
    final String email, firstName, lastName;

    SubmitUserEmailTask(ConfirmEmailActivity activity, String email, String firstName, String lastName) {
        this.activity = activity;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The cast holds because submitEmail passes a String[] to execute, and a raw execute
        // receives that array itself as its params.
        return requestEmailUpdate((String[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {

        handleUpdateResponse((JSONObject) result);
    }

    /**
     * do a network request
     **/
    protected JSONObject requestEmailUpdate(String... args) {
        String updateResult = "";

        //make up a json object
        ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
        // The body carries the auth token, a fixed tennis sport type, the device identifier and
        // the email field. A JSONException here keeps only the fields put before it.
        JSONObject updateUserObj = new JSONObject();
        try {
            updateUserObj.put("auth_token", user.getAuthtoken());
            updateUserObj.put("sport_type", "tennis");
            updateUserObj.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
            updateUserObj.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = null;
        try {
            // A LocalizedException is logged and leaves updateResult empty. The task then returns
            // null, and the caller shows the network error dialog.
            updateResult = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/update_facebook_email", updateUserObj.toString());
        } catch (LocalizedException e) {
            e.printStackTrace();
        }
        LogUtil.logInfo(ConfirmEmailActivity.TAG, "login result=\n" + updateResult);
        // An empty reply and an unparseable reply both give null.
        if (!TextUtils.isEmpty(updateResult)) {
            try {
                jsonObject = new JSONObject(updateResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * handle server response
     **/
    protected void handleUpdateResponse(JSONObject response) {
        super.onPostExecute(response);
        ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
        if (response != null) {
            // The value stays -1 when status is missing or not an int, which falls through to the
            // default branch.
            int network_status = -1;
            String errorMessage = "";
            try {
                network_status = response.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (network_status) {
                case 200://success
                    // The old email is read before setEmail so that MixpanelTracker.aliasUser
                    // below can link it to the new one.
                    String oldEmail = user.getEmail();
                    user.setEmail(email);
                    user.setFname(firstName);
                    user.setLname(lastName);

                    //update the user in the database
                    DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});

                    //tracking feeds register
                    ZGAction_feedsBean feedsBean = new ZGAction_feedsBean();
                    // Both feed rows share one timestamp and use the user id as both the related
                    // object and the owner. They differ only in action type, 4 and then 6.
                    feedsBean.setAction_type(4);
                    long exact_time = System.currentTimeMillis();
                    feedsBean.setExact_timestamp(exact_time);
                    feedsBean.setRelated_object_type(2);
                    feedsBean.setRelated_object_id(user.get__id());
                    feedsBean.setUser_id(user.get__id());
                    DatabaseManager.getInstance().insertFeeds(feedsBean);

                    //tracking feeds upload_portrait
                    ZGAction_feedsBean uploadFeedsBean = new ZGAction_feedsBean();
                    uploadFeedsBean.setAction_type(6);
                    uploadFeedsBean.setExact_timestamp(exact_time);
                    uploadFeedsBean.setRelated_object_type(2);
                    uploadFeedsBean.setRelated_object_id(user.get__id());
                    uploadFeedsBean.setUser_id(user.get__id());
                    Uri _uri = DatabaseManager.getInstance().insertFeeds(uploadFeedsBean);
                    LogUtil.logInfo(ConfirmEmailActivity.TAG, "create account insert upload portrait feed uri=  "+_uri.toString());

                    SettingsPrefs.saveUnfinishedRegisterId(user.get__id());

                    activity.hideProgress();
                    // With ACTION_FROM_HOME the activity finishes without setting a result. From
                    // any other launch it first returns RESULT_OK to its caller.
                    if (activity.action != null && activity.action.equals("ACTION_FROM_HOME")) {
                        activity.finish();
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    //alias email
                    MixpanelTracker.aliasUser(oldEmail,email);
                    break;
                case 500://error
                    try {
                        // The server's message is shown as it is. If the message is missing,
                        // errorMessage stays empty and the dialog shows no text.
                        errorMessage = response.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.hideProgress();
                    DialogUtils.showPromptDialog(activity, activity.getString(R.string.str10_19), errorMessage, activity.getString(R.string.str1_1));
                    break;
                default:
                    activity.hideProgress();
                    // Any status other than 200 and 500 gets the generic network error text, the
                    // same as a null reply.
                    DialogUtils.showPromptDialog(activity, activity.getString(R.string.str10_19), activity.getString(R.string.stra_confirm_email_network_error), activity.getString(R.string.str1_1));
                    break;
            }

        } else {
            activity.hideProgress();
            DialogUtils.showPromptDialog(activity, activity.getString(R.string.str10_19), activity.getString(R.string.stra_confirm_email_network_error), activity.getString(R.string.str1_1));
        }
    }
}
