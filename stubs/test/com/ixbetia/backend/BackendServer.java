// Stand-in for the app's backend (NetworkConfig.BASE_URL, the "api/2/..." endpoints): a small HTTP
// server on 127.0.0.1 (JDK com.sun.net.httpserver) that keeps in memory what the app sends it and
// answers from that, in the JSON the app's callers parse. The app finds it through the system
// property "ztennis.baseUrl", which NetworkConfig reads when it is loaded.
// Tests: BackendServer.shared(). Alone: java -cp <android-all jar> BackendServer.java [port]
package com.ixbetia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** The system property NetworkConfig reads at class load for its BASE_URL (and FEEDBACK_URL). */
    public static final String BASE_URL_PROPERTY = "ztennis.baseUrl";

    /** User fields a client may set (register, update_settings); user_info answers carry them back. */
    private static final String[] PROFILE_KEYS = {"first_name", "last_name", "role", "gender", "birth_year",
            "height", "handicap_style", "handicap_style_1", "handicap_style_2", "impact_detect", "is_phone_timer",
            "power_save", "sound_effect", "text_hint", "unit", "video_record", "auto_save", "auto_comment",
            "grip_position", "grip_posture", "goals"};
    private static final String[] INFO_KEYS = {"id", "email", "uuid", "user_image_fingerprint", "right_handed",
            "created_at", "updated_at"};
    /** Feed object types, as the app writes them. */
    private static final int SWING = 1, USER = 2, SESSION = 8;

    private static BackendServer shared;

    /**
     * In this stub every account, token, swing, session, avatar and record lives only in these
     * in-process maps, so nothing outlasts the BackendServer object. stop() and start() keep it
     * all, while a new BackendServer starts empty.
     */
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, JSONObject> swings = new LinkedHashMap<>();
    private final Map<Long, JSONObject> sessions = new LinkedHashMap<>();
    private final Map<Long, byte[]> avatars = new HashMap<>();
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    /** Files handed over with serveFile (e.g. a video the player streams), answered at their path as given. */
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextUserId = 1, nextSwingId = 1, nextSessionId = 1, lastStamp;
    private int port;
    private HttpServer http;

    public BackendServer(int port) {
        this.port = port;
    }

    /** Starts one server per class loader for the tests, and points the property NetworkConfig reads at it. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(0);
            shared.start();
        }
        System.setProperty(BASE_URL_PROPERTY, shared.url());
        return shared;
    }

    /** Listens on 127.0.0.1; after a stop() it listens again on the same port, with what it kept. */
    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        port = http.getAddress().getPort();
    }

    public synchronized void stop() {
        http.stop(0);
    }

    /** Base URL, ending with "/", as BASE_URL is written. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Serves these bytes from now on at path (relative to url(), e.g. a catalogue video_url). */
    public synchronized void serveFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** Copies of what was stored: "users", "swings", "sessions", "feeds", "feedbacks", "device_logs", "password_resets". */
    public synchronized List<JSONObject> stored(String what) {
        List<JSONObject> list = what.equals("users") ? new ArrayList<>(users.values())
                : what.equals("swings") ? new ArrayList<>(swings.values())
                : what.equals("sessions") ? new ArrayList<>(sessions.values()) : records(what);
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject o : list) copies.add(copy(o));
        return copies;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("Backend stand-in listening on " + server.url());
        System.out.println("Point the app at it with -D" + BASE_URL_PROPERTY + "=" + server.url());
    }

    /** An answer with {error, error_code}, which HttpApiClient turns into a LocalizedException. */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Matcher avatar = Pattern.compile("avatars/(\\d+)/\\w+\\.png").matcher(path);
            if (avatar.matches()) {
                byte[] image;
                synchronized (this) {
                    image = avatars.get(Long.parseLong(avatar.group(1)));
                }
                if (image == null) throw new ApiError(404, "No avatar");
                send(ex, 200, "image/png", image);
                return;
            }
            byte[] file;
            synchronized (this) {
                file = this.files.get(path);
            }
            if (file != null) {
                send(ex, 200, "application/octet-stream", file);
                return;
            }
            Map<String, byte[]> files = new HashMap<>();
            JSONObject p = params(ex, files);
            String host = ex.getRequestHeaders().getFirst("Host");
            JSONObject answer;
            synchronized (this) {
                answer = route(path.replaceFirst("^api/2/", "").replaceFirst("\\.json$", ""), p, files,
                        host == null ? url() : "http://" + host + "/");
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            sendError(ex, e.code, e.getMessage());
        } catch (JSONException e) {
            sendError(ex, 400, "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            sendError(ex, 500, "Server error: " + e);
        }
    }

    private JSONObject route(String route, JSONObject p, Map<String, byte[]> files, String base) throws JSONException {
        String device = p.optString("device_identifier", "");
        switch (route) {
            case "users/register": return register(p);
            case "users/sign_in": return signIn(p, base);
            case "users/forgot_password": return forgotPassword(p);
            // In this stub Facebook sign-in always fails with status 500 and reason_code 1, and no
            // Facebook account is checked, as its own message says. Tests need an e-mail account
            // made through users/register.
            case "users/sign_in_with_facebook":
                return status(500).put("reason_code", 1)
                        .put("message", "Facebook sign-in is not available here; use e-mail and password.");
            case "feedback/create": return feedback(p);
            case "log/device_info": return deviceInfo(p);
            default: break;
        }
        JSONObject user = authorize(p);
        long uid = user.getLong("id");
        switch (route) {
            case "users/get_id": return status(200).put("user", new JSONObject().put("id", uid));
            case "users/change_password": return changePassword(user, p);
            case "users/update_facebook_email": return updateEmail(user, p, device);
            case "users/request_information": return information(user, p.optJSONObject("request"), base);
            case "users/update_avatar": return updateAvatar(user, files.get("avatar"), device, base);
            case "tennis/update_settings": return updateSettings(user, p, device);
            case "tennis/sync3": return sync(uid, p, device);
            case "tennis/swings/upload": return uploadSwing(uid, p, device);
            case "tennis/swings/update": return updateSwing(uid, p, device);
            case "tennis/swings/download": return status(200).put("swing", visible(owned(swings, uid, p.optLong("swing_id"), "Swing")));
            case "tennis/swings/destroy": return destroy(swings, uid, p.optLong("swing_id"), "Swing", 202, SWING, device);
            case "tennis/sessions/upload": return uploadSession(user, p, device);
            case "tennis/sessions/download":
                return status(200).put("session_report", owned(sessions, uid, p.optLong("session_id"), "Session").get("session_report"));
            case "tennis/sessions/destroy": return destroy(sessions, uid, p.optLong("session_id"), "Session", 218, SESSION, device);
            case "tennis/sessions/download_session_profile":
                JSONObject profile = user.optJSONObject("life_time_profile");
                return profile == null ? status(500).put("message", "No lifetime profile yet")
                        : status(200).put("life_time_profile", profile);
            default: throw new ApiError(404, "No such endpoint: " + route);
        }
    }

    // ---- users ----

    private JSONObject register(JSONObject p) throws JSONException {
        JSONObject in = p.optJSONObject("user");
        if (in == null) throw new ApiError(400, "user missing");
        String email = in.optString("email", "").trim();
        String password = in.optString("password", "");
        if (email.isEmpty() || password.length() < 6)
            return status(500).put("message", "E-mail and a password of at least 6 characters are needed");
        if (!password.equals(in.optString("password_confirmation")))
            return status(500).put("message", "Password confirmation doesn't match password");
        if (userByEmail(email) != null) return status(500).put("message", "Email has already been taken");
        long id = nextUserId++;
        String now = iso(System.currentTimeMillis());
        JSONObject user = new JSONObject().put("id", id).put("email", email).put("password", password)
                .put("uuid", UUID.randomUUID().toString()).put("user_image_fingerprint", "")
                .put("created_at", now).put("updated_at", now).put("settings_id", id)
                .put("authentication_token", UUID.randomUUID().toString().replace("-", ""));
        for (String key : PROFILE_KEYS) if (in.has(key)) user.put(key, in.get(key));
        JSONObject settings = p.optJSONObject("tennis_settings");
        setHandedness(user, settings == null ? -1 : settings.optInt("is_left_handed", -1));
        users.put(id, user);
        tokens.put(user.getString("authentication_token"), id);
        return status(200).put("message", "Account created").put("user_id", id)
                .put("authentication_token", user.getString("authentication_token"));
    }

    private JSONObject signIn(JSONObject p, String base) throws JSONException {
        JSONObject user = userByEmail(p.optString("email", "").trim());
        if (user == null || !user.getString("password").equals(p.optString("password")))
            return status(500).put("message", "Invalid e-mail or password");
        JSONObject info = userInfo(user).put("authentication_token", user.getString("authentication_token"));
        return status(200).put("message", "Signed in").put("user", info).put("tennis_settings", settings(user))
                .put("avatar_url", avatarUrl(user, base));
    }

    private JSONObject forgotPassword(JSONObject p) throws JSONException {
        String email = p.optString("email", "").trim();
        if (userByEmail(email) == null) return status(500).put("message", "No account uses this e-mail");
        // In this stub the request is only appended to the "password_resets" records, which tests
        // read through stored(). No e-mail is sent, although the answer says instructions were
        // sent.
        records("password_resets").add(new JSONObject().put("email", email).put("created_at", iso(System.currentTimeMillis())));
        return status(200).put("message", "Instructions to reset the password were sent to " + email);
    }

    private JSONObject changePassword(JSONObject user, JSONObject p) throws JSONException {
        String next = p.optString("new_password", "");
        if (!user.getString("password").equals(p.optString("old_password")))
            return status(500).put("message", "The old password is not correct");
        if (next.length() < 6 || !next.equals(p.optString("new_password_confirmation")))
            return status(500).put("message", "The new password needs 6 characters and the same confirmation");
        user.put("password", next).put("updated_at", iso(System.currentTimeMillis()));
        return status(200).put("message", "Password changed");
    }

    private JSONObject updateEmail(JSONObject user, JSONObject p, String device) throws JSONException {
        String email = p.optString("email", "").trim();
        JSONObject other = userByEmail(email);
        if (email.isEmpty() || (other != null && other != user)) return status(500).put("message", "Email has already been taken");
        user.put("email", email).put("updated_at", iso(System.currentTimeMillis()));
        feed(user.getLong("id"), 4, USER, user.getLong("id"), device);
        return status(200).put("message", "E-mail updated");
    }

    private JSONObject information(JSONObject user, JSONObject request, String base) throws JSONException {
        JSONObject answer = status(200);
        if (request == null) return answer;
        if (request.optBoolean("user_info")) answer.put("user_info", userInfo(user));
        if (request.optBoolean("tennis_settings")) answer.put("tennis_settings", settings(user));
        if (request.optBoolean("avatar_url")) answer.put("avatar_url", avatarUrl(user, base));
        return answer;
    }

    private JSONObject updateAvatar(JSONObject user, byte[] image, String device, String base) throws JSONException {
        if (image == null || image.length == 0) throw new ApiError(400, "avatar file missing");
        long uid = user.getLong("id");
        avatars.put(uid, image);
        user.put("user_image_fingerprint", Integer.toHexString(Arrays.hashCode(image)) + Long.toHexString(stamp()));
        feed(uid, 6, USER, uid, device);
        return status(200).put("avatar_url", avatarUrl(user, base));
    }

    private JSONObject updateSettings(JSONObject user, JSONObject p, String device) throws JSONException {
        long uid = user.getLong("id");
        JSONObject in = p.optJSONObject("user");
        JSONObject settings = p.optJSONObject("settings");
        if (in != null) {
            String email = in.optString("email", "").trim();
            JSONObject other = userByEmail(email);
            if (other != null && other != user) return status(500).put("message", "Email has already been taken");
            if (!email.isEmpty()) user.put("email", email);
            for (String key : PROFILE_KEYS) if (in.has(key)) user.put(key, in.get(key));
            feed(uid, 4, USER, uid, device);
        }
        if (settings != null) {
            if (settings.has("is_left_handed")) setHandedness(user, settings.getInt("is_left_handed"));
            // the app sends the racquet as an object and reads it back as JSON text
            if (settings.has("racquet")) user.put("racquet", settings.get("racquet").toString());
            feed(uid, 203, USER, uid, device);
        }
        user.put("updated_at", iso(System.currentTimeMillis()));
        return status(200);
    }

    // ---- sync, swings, sessions ----

    /** The action feeds recorded for this user since last_synced_timestamp, leaving out those the asking device caused. */
    private JSONObject sync(long uid, JSONObject p, String device) throws JSONException {
        long since = p.optLong("last_synced_timestamp", 0);
        JSONArray feeds = new JSONArray();
        for (JSONObject f : records("feeds")) {
            if (f.getLong("user_id") == uid && f.getLong("exact_timestamp") > since
                    && !device.equals(f.getString("device_identifier"))) {
                JSONObject item = copy(f);
                item.remove("device_identifier");
                feeds.put(item);
            }
        }
        boolean all = p.optInt("request_all_session_ids", 0) == 1;
        return status(200).put("current_time", stamp()).put("action_feeds", feeds)
                .put("session_ids", all ? liveIds(sessions, uid) : new JSONArray())
                .put("swing_ids", all ? liveIds(swings, uid) : new JSONArray());
    }

    private JSONObject uploadSwing(long uid, JSONObject p, String device) throws JSONException {
        JSONObject in = p.optJSONObject("swing");
        if (in == null) throw new ApiError(400, "swing missing");
        // a swing sent again (its answer was lost) keeps the id it got the first time
        for (JSONObject s : swings.values()) {
            if (s.getLong("user_id") == uid && !s.optBoolean("deleted") && in.has("client_id")
                    && s.optLong("client_id") == in.optLong("client_id")) return status(200).put("id", s.getLong("id"));
        }
        long id = nextSwingId++;
        String now = iso(System.currentTimeMillis());
        JSONObject swing = copy(in).put("id", id).put("user_id", uid).put("created_at", now).put("updated_at", now);
        swings.put(id, swing);
        feed(uid, 200, SWING, id, device);
        return status(200).put("id", id);
    }

    private JSONObject updateSwing(long uid, JSONObject p, String device) throws JSONException {
        JSONObject swing = owned(swings, uid, p.optLong("swing_id"), "Swing");
        JSONObject in = p.optJSONObject("swing");
        if (in == null) throw new ApiError(400, "swing missing");
        for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("id") && !key.equals("user_id")) swing.put(key, in.get(key));
        }
        swing.put("updated_at", iso(System.currentTimeMillis()));
        feed(uid, 201, SWING, swing.getLong("id"), device);
        return status(200);
    }

    private JSONObject uploadSession(JSONObject user, JSONObject p, String device) throws JSONException {
        long uid = user.getLong("id");
        JSONObject report = p.optJSONObject("session_report");
        if (report == null) throw new ApiError(400, "session_report missing");
        JSONObject profile = p.optJSONObject("life_time_profile");
        if (profile != null) {
            user.put("life_time_profile", profile);
            feed(uid, 219, USER, uid, device);
        }
        JSONObject inner = report.optJSONObject("session");
        long clientId = inner == null ? 0 : inner.optLong("client_id");
        for (JSONObject s : sessions.values()) {
            if (s.getLong("user_id") == uid && !s.optBoolean("deleted") && clientId != 0
                    && s.getLong("client_id") == clientId) return status(200).put("id", s.getLong("id"));
        }
        long id = nextSessionId++;
        sessions.put(id, new JSONObject().put("id", id).put("user_id", uid).put("client_id", clientId)
                .put("session_report", report).put("created_at", iso(System.currentTimeMillis())));
        feed(uid, 216, SESSION, id, device);
        return status(200).put("id", id);
    }

    /** Deleting twice is answered like the first time; an id never given out is not found. */
    private JSONObject destroy(Map<Long, JSONObject> table, long uid, long id, String what, int action, int type,
                               String device) throws JSONException {
        JSONObject item = table.get(id);
        if (item == null || item.getLong("user_id") != uid) throw new ApiError(404, what + " " + id + " not found");
        if (!item.optBoolean("deleted")) {
            item.put("deleted", true);
            feed(uid, action, type, id, device);
        }
        return status(200);
    }

    // ---- feedback, device logs ----

    private JSONObject feedback(JSONObject p) throws JSONException {
        JSONObject item = new JSONObject().put("rating", p.optInt("rating")).put("feedback", p.optString("feedback"))
                .put("bundle_id", p.optString("bundle_id")).put("sport_type", p.optString("sport_type"))
                .put("device_identifier", p.optString("device_identifier")).put("user_id", userIdOrZero(p))
                .put("created_at", iso(System.currentTimeMillis()));
        records("feedbacks").add(item);
        // FeedbackUploadTask compares the status as text
        return new JSONObject().put("status", "200").put("id", records("feedbacks").size());
    }

    private JSONObject deviceInfo(JSONObject p) throws JSONException {
        records("device_logs").add(new JSONObject().put("user_id", userIdOrZero(p)).put("version", p.optInt("version"))
                .put("content", p.opt("content")).put("created_at", iso(System.currentTimeMillis())));
        return status(200);
    }

    // ---- helpers ----

    private JSONObject authorize(JSONObject p) {
        Long id = tokens.get(p.optString("auth_token", ""));
        if (id == null) throw new ApiError(401, "Invalid authentication token");
        return users.get(id);
    }

    private long userIdOrZero(JSONObject p) {
        Long id = tokens.get(p.optString("auth_token", ""));
        return id == null ? 0 : id;
    }

    private JSONObject userByEmail(String email) {
        for (JSONObject u : users.values()) if (u.optString("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private JSONObject userInfo(JSONObject user) throws JSONException {
        JSONObject info = new JSONObject();
        for (String key : INFO_KEYS) info.put(key, user.opt(key));
        for (String key : PROFILE_KEYS) info.put(key, user.has(key) ? user.get(key) : key.endsWith("name") || key.equals("goals") ? "" : 0);
        return info;
    }

    private JSONObject settings(JSONObject user) throws JSONException {
        JSONObject settings = new JSONObject().put("id", user.getLong("settings_id")).put("user_id", user.getLong("id"))
                .put("is_left_handed", user.getInt("is_left_handed"));
        if (user.has("racquet")) settings.put("racquet", user.getString("racquet"));
        return settings;
    }

    /** -1 = not known yet (the app then asks for settings). */
    private static void setHandedness(JSONObject user, int isLeftHanded) throws JSONException {
        user.put("is_left_handed", isLeftHanded).put("right_handed", isLeftHanded < 0 ? -1 : 1 - isLeftHanded);
    }

    private String avatarUrl(JSONObject user, String base) throws JSONException {
        long uid = user.getLong("id");
        return avatars.containsKey(uid) ? base + "avatars/" + uid + "/" + user.getString("user_image_fingerprint") + ".png" : "";
    }

    private static JSONObject owned(Map<Long, JSONObject> table, long uid, long id, String what) throws JSONException {
        JSONObject item = table.get(id);
        if (item == null || item.getLong("user_id") != uid || item.optBoolean("deleted"))
            throw new ApiError(404, what + " " + id + " not found");
        return item;
    }

    private static JSONObject visible(JSONObject item) throws JSONException {
        JSONObject out = copy(item);
        out.remove("deleted");
        return out;
    }

    private static JSONArray liveIds(Map<Long, JSONObject> table, long uid) throws JSONException {
        JSONArray ids = new JSONArray();
        for (JSONObject o : table.values()) if (o.getLong("user_id") == uid && !o.optBoolean("deleted")) ids.put(o.getLong("id"));
        return ids;
    }

    private void feed(long uid, int action, int type, long objectId, String device) throws JSONException {
        records("feeds").add(new JSONObject().put("user_id", uid).put("action_type", action)
                .put("related_object_type", type).put("related_object_id", objectId)
                .put("exact_timestamp", stamp()).put("device_identifier", device));
    }

    /** Milliseconds, strictly rising, so a feed is never stamped with a current_time already handed out. */
    private long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    private List<JSONObject> records(String name) {
        return records.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Parameters from the query, a JSON object body, a urlencoded form or a multipart form (file parts go to files). */
    private static JSONObject params(HttpExchange ex, Map<String, byte[]> files) throws IOException, JSONException {
        JSONObject p = new JSONObject();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
        } else if (!new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        } else {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                p.put(key, json.get(key));
            }
        }
        return p;
    }

    private static void decodeForm(String form, JSONObject p) throws JSONException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, JSONObject p, Map<String, byte[]> files) throws JSONException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            Matcher m = name.matcher(headers);
            if (m.find()) {
                if (headers.contains("filename=")) files.put(m.group(1), content);
                else p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        String body;
        try {
            body = new JSONObject().put("error", message).put("error_code", code).toString();
        } catch (JSONException e) {
            body = "{}";
        }
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
