/*
 * Exchanges a Facebook access token for a backend login. login resets the active Facebook session
 * and opens a new one. Once the session is open, it hands the token to
 * UserNetworkLogic.facebookLogin on a background thread. A non-null result goes to
 * successCallback, while a null result or a session exception goes to errorCallback. Both
 * callbacks are optional.
 */
package com.ixbetia.golfsense.facebook;

import android.app.Activity;
import android.os.AsyncTask;

import com.facebook.Session;
import com.facebook.SessionState;
import com.ixbetia.golfsense.net.logic.UserNetworkLogic;
import com.ixbetia.golfsense.util.LocalizedException;

import java.util.ArrayList;
import java.util.List;

public class FacebookLogin {

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass, filled once when the
     * class loads and passed to openActiveSession as the requested permissions.
     */
    private static final List PERMISSIONS = new ArrayList<String>() {{
        add("email");
        add("public_profile");
    }};

    public static void login(final Activity parent,
                             final String authCodeType,
                             final SportType sportType,
                             final SuccessCallback successCallback,
                             final ErrorCallback errorCallback) {

        // Closing and clearing the cached token first means each call starts a fresh login rather
        // than reusing a stored session.
        if (Session.getActiveSession() != null){
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        // The true argument lets the login UI be shown; the status callback can fire several times
        // as the session changes state.
        Session.openActiveSession(parent, true, PERMISSIONS, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                switch (state) {
                    case OPENED:
                    case OPENED_TOKEN_UPDATED:
                        // Each OPENED or OPENED_TOKEN_UPDATED call starts its own request, so a
                        // token update triggers another backend login.
                        String accessToken = session.getAccessToken();
                        new AsyncTask<String, Void, Object>() {
                            @Override
                            protected Object doInBackground(String... params) {
                                return requestFacebookLogin(params);
                            }

                            protected Object requestFacebookLogin(String... params) {
                                Object ret = null;
                                try {
                                    // A LocalizedException is only logged; ret stays null, which
                                    // onPostExecute reports as onError(null).
                                    ret = UserNetworkLogic.getInstance().facebookLogin(params[0], sportType, authCodeType);
                                } catch (LocalizedException e) {
                                    e.printStackTrace();
                                }

                                return ret;

                            }

                            @Override
                            protected void onPostExecute(Object result) {
                                if (result != null) {
                                    if (successCallback != null) {
                                        successCallback.onSuccess(result);
                                    }
                                } else {
                                    if (errorCallback != null) {
                                        errorCallback.onError(null);
                                    }
                                }
                            }
                        }.execute(accessToken);
                        break;
                    default:
                        break;
                }

                // This is checked after the switch, whatever the state, so an exception reported
                // together with an opened state reaches errorCallback while the request still
                // runs.
                if (exception != null) {
                    if (errorCallback != null) {
                        errorCallback.onError(exception);
                    }
                }
            }
        });
    }
}
