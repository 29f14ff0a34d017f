/*
 * Checks that feedback submitted while the backend is down is kept and later delivered exactly
 * once. The test registers an account over HTTP, makes it the current user, and runs AsyncTask
 * work on the calling thread so idling the main looper delivers results. It stops the server
 * around submitFeedback, restarts it, calls sendPendingFeedback twice, then counts stored
 * feedbacks carrying this run's unique text.
 */
package com.ixbetia.golfsense.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.feedback.FeedbackManager;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.util.GlobalState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback that cannot reach the backend is kept in the local store (xUtils DbUtils), sent to
 * feedback/create with the pending ones, and removed from the store once the backend has it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUploadTest {

    @Test
    public void feedbackIsKeptUntilTheServerHasIt() throws Exception {
        BackendServer server = BackendServer.shared();
        // Feedback must go to this server, or stopping it would not make the first submission
        // fail.
        assertTrue(NetworkConfig.FEEDBACK_URL.startsWith(server.url()));
        Context context = RuntimeEnvironment.getApplication();
        // nanoTime in the address gives each run a new account.
        JSONObject account = new JSONObject(HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/register.json",
                "{\"user\":{\"email\":\"cy." + System.nanoTime() + "@mail.example\",\"password\":\"secret1\","
                        + "\"password_confirmation\":\"secret1\"}}"));
        ZGUsersBean user = new ZGUsersBean();
        user.setAuthtoken(account.getString("authentication_token"));
        // Kept so the earlier current user is put back at the end.
        ZGUsersBean before = GlobalState.getInstance().getCurrentUser();
        GlobalState.getInstance().setCurrentUser(user);
        // the upload tasks run at once; their results are delivered by idling the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String text = "Serve speed looks right " + System.nanoTime();

        server.stop();
        try {
            FeedbackManager.getInstance().submitFeedback(context, 4, text);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.start();
        }

        // the kept feedback goes out with the pending ones, and only once
        FeedbackManager.getInstance().sendPendingFeedback(context);
        shadowOf(Looper.getMainLooper()).idle();
        // A second send must not deliver the same feedback again.
        FeedbackManager.getInstance().sendPendingFeedback(context);
        shadowOf(Looper.getMainLooper()).idle();

        List<JSONObject> received = received(server, text);
        assertEquals(1, received.size());
        assertEquals(4, received.get(0).getInt("rating"));
        // The stored user_id is the registered account's, matching the token set on the current
        // user.
        assertEquals(account.getLong("user_id"), received.get(0).getLong("user_id"));
        GlobalState.getInstance().setCurrentUser(before);
    }

    /**
     * Filters by the unique text, since the shared server also holds feedbacks from other runs and
     * tests.
     */
    private static List<JSONObject> received(BackendServer server, String text) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : server.stored("feedbacks")) if (f.getString("feedback").equals(text)) found.add(f);
        return found;
    }
}
