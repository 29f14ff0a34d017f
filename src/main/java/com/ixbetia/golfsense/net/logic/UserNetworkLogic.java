/*
 * Wraps the server's user account endpoints: email registration, email sign-in, forgotten and
 * changed passwords, server id lookup and Facebook sign-in. Each method builds a JSON body with
 * org.json, posts it through the shared HttpApiClient to a path under NetworkConfig.BASE_URL, and
 * turns the reply text into a result object. Most methods log the request or reply, and several
 * log a copy with passwords or tokens replaced by "***". Registration and login read and write the
 * local user row in DatabaseManager, keyed by email. Login also updates GlobalState's current user
 * and racquet and the service helper's mount type. Register and login report outcomes as codes: 0
 * for success, -1 for another server status, -2 for an unreadable reply and -3 for status 500.
 */
package com.ixbetia.golfsense.net.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ChangePassResult;
import com.ixbetia.golfsense.data.models.FacebookLoginResult;
import com.ixbetia.golfsense.data.models.FacebookRegisterResult;
import com.ixbetia.golfsense.data.models.LoginResult;
import com.ixbetia.golfsense.data.models.LoginResultCode;
import com.ixbetia.golfsense.data.models.RegisterResultCode;
import com.ixbetia.golfsense.data.models.RegisterResultGson;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.facebook.SportType;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method makes a synchronous HTTP post, because postJson returns the reply text, and
 * returns only after that reply is handled.
 */
public class UserNetworkLogic {
    final static String TAG = UserNetworkLogic.class.getSimpleName();
    static UserNetworkLogic instance = null;

    private UserNetworkLogic() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards. The
     * null check is not synchronized.
     */
    public static UserNetworkLogic getInstance() {
        if (instance == null) {
            instance = new UserNetworkLogic();
        }
        return instance;
    }

    /**
     * Registers a new email account. Returns 0 with the server message on status 200, -3 on 500
     * and -1 on any other status. Returns -2 when the reply is not a JSON object, with the raw
     * reply as the message, or when Gson yields null. A network failure surfaces as the
     * LocalizedException thrown by postJson.
     */
    public RegisterResultCode register(String email, String password, String passwordConfirm, String firstName, String lastName) throws LocalizedException {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        JSONObject tennisSettings = new JSONObject();
        // If a local row already has this email, its stored profile and settings are sent along.
        // Without one, only the five form arguments and role 2 are sent.
        ZGUsersBean currentUser = DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{email}, null);
        try {
            obj.put("email", email);
            obj.put("password", password);
            obj.put("password_confirmation", passwordConfirm);
            obj.put("first_name", firstName);
            obj.put("last_name", lastName);
            // Default role, replaced by the stored user's role when a local row exists.
            obj.put("role", 2);
            if (currentUser != null) {
                // is_left_handed goes into the separate tennis_settings object, not into user.
                // tennis_settings is sent empty when there is no local row.
                tennisSettings.put("is_left_handed", currentUser.getIs_left_handed());
                obj.put("role", currentUser.getRole());
                obj.put("handicap_style", currentUser.getHandstyle());
                obj.put("handicap_style_1", currentUser.getHandindex1());
                obj.put("handicap_style_2", currentUser.getHandindex2());
                obj.put("height", currentUser.getHeight());
                obj.put("birth_year", currentUser.getAge());
                obj.put("gender", currentUser.getGender());
                obj.put("is_phone_timer", currentUser.getIs_phone_timer());
                obj.put("impact_detect", currentUser.getImpact_detect());
                obj.put("video_record", currentUser.getVideo_record());
                obj.put("auto_save", currentUser.getIs_autosave());
                obj.put("auto_comment", currentUser.getIs_autocomment());
                obj.put("sound_effect", currentUser.getSound_direct_promot());
                obj.put("text_hint", currentUser.getTips_promot());
                obj.put("power_save", currentUser.getPower_save());
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with whatever fields
            // were already added.
            e.printStackTrace();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("user", obj);
            params.put("tennis_settings", tennisSettings);
            // log a copy with the passwords masked
            JSONObject logParams = new JSONObject(params.toString());
            logParams.getJSONObject("user").put("password", "***").put("password_confirmation", "***");
            LogUtil.debug(TAG, "register request=\n" + logParams.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/register.json", params.toString());
        try {
            JSONObject retObj = new JSONObject(ret);
            // The token is masked only in retObj, the logged copy. The original ret string is
            // parsed below.
            if (retObj.has("authentication_token")) {
                retObj.put("authentication_token", "***");
            }
            LogUtil.debug(TAG, "register result=\n" + retObj.toString(2));
        } catch (JSONException e) {
            LogUtil.debug(TAG, "register result=\n" + ret);
            // A reply that is not a JSON object, such as an HTML error page, returns -2 carrying
            // the raw text.
            return new RegisterResultCode(-2, ret);
        }

        RegisterResultGson result_s = new Gson().fromJson(ret, RegisterResultGson.class);
        RegisterResultCode result = null;
        if (result_s != null) {
            int code = result_s.getStatus();
            if (code == 200) {
                // On success, the new server id and token go into RegisterActivity's static
                // currentUser, not into the database. That field must be non-null at this point.
                RegisterActivity.currentUser.setS_id(result_s.getUser_id());
                RegisterActivity.currentUser.setAuthtoken(result_s.getAuthentication_token());
                result = new RegisterResultCode(0, result_s.getMessage());
            } else if (code == 500) {
                result = new RegisterResultCode(-3, result_s.getMessage());
            } else {
                result = new RegisterResultCode(-1, result_s.getMessage());
            }
        } else {
            result = new RegisterResultCode(-2, null);
        }
        return result;
    }

    /**
     * Signs in by email and password with sport type tennis. On status 200 it copies the returned
     * profile, settings and racquet into GlobalState's current user and the database, then fetches
     * the avatar. Returns 0 on success and -3 with the server message on 500. Returns -1 with no
     * message on any other status. Returns -2 when Gson returns null or throws
     * JsonSyntaxException.
     */
    public LoginResultCode login(String email, String password) throws LocalizedException {
        ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
        // need_settings is set to 1 and stored before the request. It stays 1 unless a 200 reply
        // with is_left_handed >= 0 clears it.
        currentUser.setNeed_settings(1);
        DatabaseManager.getInstance().updateUsers(currentUser, "email = ? ", new String[]{email});
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("password", password);
            obj.put("sport_type", "tennis");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ret = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/sign_in.json", obj.toString());
        // logRet falls back to the raw reply when the reply is not a JSON object, so an odd reply
        // is still logged and parsed.
        String logRet = ret;
        try {
            // log a copy with the token masked
            JSONObject logObj = new JSONObject(ret);
            JSONObject logUser = logObj.optJSONObject("user");
            if (logUser != null && logUser.has("authentication_token")) {
                logUser.put("authentication_token", "***");
            }
            logRet = logObj.toString();
        } catch (JSONException e) {
        }
        LogUtil.debug(TAG, "login result=\n" + logRet);

        LoginResult result_s = null;
        Gson parser = new Gson();
        try {
            // A parse failure that throws JsonSyntaxException is logged and leaves result_s null, which gives -2.
            result_s = parser.fromJson(ret, LoginResult.class);
        } catch (JsonSyntaxException e) {
            LogUtil.debug(TAG, "login result is wrong =" + e.getMessage());
        }

        // The current user is stored again before the status is checked, so the row is written
        // even when the login fails.
        DatabaseManager.getInstance().updateUsers(currentUser, "email = ? ", new String[]{email});
        LoginResultCode result = null;
        if (result_s != null) {
            int code = result_s.getStatus();
            if (code == 200) {
                // Each getUser() call below assumes a 200 reply includes a user object. The
                // getTennis_settings() calls likewise assume tennis_settings is present.
                currentUser.setIs_autocomment(result_s.getUser().getAuto_comment());
                currentUser.setIs_autosave(result_s.getUser().getAuto_save());
                currentUser.setAge(result_s.getUser().getBirth_year());
                if (result_s.getUser().getCreated_at() != null) {
                    try {
                        // created_at is parsed to epoch milliseconds and divided by 1000.0,
                        // storing seconds with a fraction; for example, 1500 ms becomes 1.5. An
                        // unparsable string leaves the previous create_time in place.
                        currentUser.setCreate_time(DateUtils.parseUtcMillis(result_s.getUser().getCreated_at()) / 1000.0);
                    } catch (ParseException e) {

                    }
                }
                if (result_s.getUser().getUpdated_at() != null) {
                    try {
                        currentUser.setUpdate_time(DateUtils.parseUtcMillis(result_s.getUser().getUpdated_at()) / 1000.0);
                    } catch (ParseException e) {
                    }
                }
                currentUser.setEmail(result_s.getUser().getEmail());
                currentUser.setFname(result_s.getUser().getFirst_name());
                currentUser.setLname(result_s.getUser().getLast_name());
                currentUser.setGender(result_s.getUser().getGender());
                currentUser.setHandstyle(result_s.getUser().getHandicap_style());
                currentUser.setHandindex1(result_s.getUser().getHandicap_style_1());
                currentUser.setHandindex2(result_s.getUser().getHandicap_style_2());
                currentUser.setHeight(result_s.getUser().getHeight());
                currentUser.setS_id(result_s.getUser().getId());
                currentUser.setImpact_detect(result_s.getUser().getImpact_detect());
                currentUser.setIs_phone_timer(result_s.getUser().getIs_phone_timer());
                currentUser.setPower_save(result_s.getUser().getPower_save());
                // A negative is_left_handed marks the tennis settings as not yet chosen, so
                // need_settings stays 1. Zero or more is stored and clears the flag.
                if (result_s.getTennis_settings().getIs_left_handed() >= 0) {
                    currentUser.setIs_left_handed(result_s.getTennis_settings().getIs_left_handed());
                    currentUser.setNeed_settings(0);
                } else {
                    currentUser.setNeed_settings(1);
                }
                if (result_s.getTennis_settings().getRacquet() != null) {
                    // When the racquet converts, deleteMyRacquets is called with null selection
                    // and arguments before the new racquet is inserted. The racquet then becomes
                    // GlobalState's current racquet and sets the service helper's mount type. A
                    // null conversion leaves all three untouched.
                    ZGMy_racquetBean racquetnow = ZGMy_racquetBean.fromJson(result_s.getTennis_settings().getRacquet());
                    if (racquetnow != null) {
                        DatabaseManager.getInstance().deleteMyRacquets(null, null);
                        DatabaseManager.getInstance().insertMyRacquets(racquetnow);
                        GlobalState.getInstance().setCurrentRacquet(racquetnow);
                        HomeActivity.getGolfSenseServiceHelper().setMountType(racquetnow.getMount_type());
                    }
                }
                currentUser.setRole(result_s.getUser().getRole());
                currentUser.setSound_direct_promot(result_s.getUser().getSound_effect());
                currentUser.setTips_promot(result_s.getUser().getText_hint());
                currentUser.setUnit(result_s.getUser().getUnit());
                currentUser.setVideo_record(result_s.getUser().getVideo_record());
                // The server token stored here is persisted by the next update. fetchServerUserId
                // later reads a token from the user bean through getAuthtoken.
                currentUser.setAuthtoken(result_s.getUser().getAuthentication_token());
                DatabaseManager.getInstance().updateUsers(currentUser, "email = ? ", new String[]{email});
                // uid comes from GlobalState's current user and is passed, with the avatar URL, as
                // the second argument to getJson.
                int uid = GlobalState.getInstance().getCurrentUser().get__id();
                // download portrait
                String portraitUrl = result_s.getAvatar_url();
                if (!TextUtils.isEmpty(portraitUrl)) {
                    LogUtil.debug(TAG, "download portrait url = " + portraitUrl + ", local user id=" + uid);
                    // The returned string is only logged, and the login result does not depend on
                    // it.
                    String filePath = HttpApiClient.getInstance().getJson(portraitUrl, String.valueOf(uid));
                    LogUtil.debug(TAG, "download portrait result = " + filePath);
                }
                result = new LoginResultCode(0, null);
            } else if (code == 500) {
                result = new LoginResultCode(-3, result_s.getMessage());
            } else {
                // Unlike register, a status other than 200 or 500 drops the server message here.
                result = new LoginResultCode(-1, null);
            }
        } else {
            result = new LoginResultCode(-2, null);
        }
        return result;
    }

    /**
     * Posts the email to the forgot-password endpoint and returns the reply parsed as a
     * JSONObject, leaving status and message handling to the caller. Returns null when the reply
     * is not a JSON object.
     */
    public JSONObject forgotPassword(String email) throws LocalizedException {
        JSONObject obj = new JSONObject();

        try {
            obj.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.debug(TAG, "forgot pass request=\n" + obj.toString());
        String ret = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/forgot_password.json", obj.toString());

        if (ret != null) {
            LogUtil.debug(TAG, "forget password  result=\n" + ret);
        }

        JSONObject mytstObj = null;
        try {
            mytstObj = new JSONObject(ret);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return mytstObj;
    }

    /**
     * Changes the password for the account whose auth token is passed as user, and also sends this
     * device's identifier. Returns the reply's status and message as a ChangePassResult.
     */
    public ChangePassResult changePassword(String user, String oldPwd, String newPwd, String newPwdConfirm) throws LocalizedException {
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth_token", user);
            obj.put("old_password", oldPwd);
            obj.put("new_password", newPwd);
            obj.put("new_password_confirmation", newPwdConfirm);
            obj.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
            // log a copy with the token and passwords masked
            JSONObject logObj = new JSONObject(obj.toString());
            logObj.put("auth_token", "***").put("old_password", "***").put("new_password", "***").put("new_password_confirmation", "***");
            LogUtil.debug(TAG, "change password  request=\n" + logObj.toString(2));
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        String ret = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/change_password.json", obj.toString());

        if (ret != null) {
            LogUtil.debug(TAG, "change password  result=\n" + ret);
        }

        JSONObject mytstObj;
        // These defaults survive a failed parse: a non-JSON reply, or one without status, gives
        // (-1, ""). Because status is read first, a reply of {"status":200} with no message gives
        // (200, "").
        int errorCode = -1;
        String error = "";
        try {

            mytstObj = new JSONObject(ret);
            errorCode = mytstObj.getInt("status");
            error = mytstObj.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChangePassResult result = new ChangePassResult(errorCode, error);

        return result;
    }

    /**
     * Looks up the server-side id for the user's stored auth token. On status 200 with user.id
     * present, it puts the id into the bean with setS_id and returns it. This method itself makes
     * no database call. It catches a network LocalizedException itself and returns -1 in that
     * case.
     */
    public long fetchServerUserId(ZGUsersBean user) {

        String authToken = user.getAuthtoken();
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth_token", authToken);
            LogUtil.debug(TAG, "get id request = " + new JSONObject(obj.toString()).put("auth_token", "***").toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ret = null;
        try {
            ret = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/get_id.json", obj.toString());
        } catch (LocalizedException e) {
            e.printStackTrace();
        }
        // An empty or null reply skips parsing and yields -1.
        if (!TextUtils.isEmpty(ret)) {
            LogUtil.debug(TAG, "get id result=\n" + ret);
            try {
                JSONObject jsonObject = new JSONObject(ret);
                if (jsonObject != null) {
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // getJSONObject and getLong throw JSONException when the field is absent,
                        // which lands in the catch and yields -1.
                        JSONObject userObj = jsonObject.getJSONObject("user");
                        if (userObj != null) {
                            long id = userObj.getLong("id");
                            LogUtil.debug(TAG, "get id success server id = " + id);
                            user.setS_id(id);
                            return id;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Signs in through Facebook with the given access token and sport. contxt must be non-null,
     * since equals is called on it. The return value's runtime type depends on that context, so
     * the caller has to check the type.
     */
    public Object facebookLogin(String oauthAccessToken, SportType sport, String contxt) throws LocalizedException {
        JSONObject obj = new JSONObject();
        try {
            obj.put("oauth_access_token", oauthAccessToken);
            obj.put("sport_type", sport.getSportName());
            obj.put("context", contxt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/sign_in_with_facebook.json", obj.toString());
        Gson parser = new Gson();
        // "sign_in" parses the reply as FacebookLoginResult, and "get_started" as
        // FacebookRegisterResult. Any other context, a JsonSyntaxException or a null parse falls
        // through to return null.
        if (contxt.equals("sign_in")) {
            FacebookLoginResult result = null;
            try {
                result = parser.fromJson(ret, FacebookLoginResult.class);
            } catch (JsonSyntaxException e) {

            }
            if (result != null) return result;
        } else if (contxt.equals("get_started")) {
            FacebookRegisterResult result = null;
            try {
                result = parser.fromJson(ret, FacebookRegisterResult.class);
            } catch (JsonSyntaxException e) {

            }
            if (result != null) return result;
        }
        return null;
    }

}
