/*
 * Holds one user's account data, device and app settings, and a JSON statistics profile as flat
 * fields that map one to one onto named ContentValues entries. A new bean starts from fixed
 * defaults, including a zeroed profile taken from profile_string. toContentValues writes every
 * field except _id under the field's own name, and fromContentValues reads them back, plus _id,
 * into the same instance. The copy constructor duplicates every field but _id, and the remaining
 * methods are plain accessors apart from isPro, which derives pro status from role.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

public class ZGUsersBean implements ZGBean,Serializable
{
    private static final String TAG = ZGUsersBean.class.getSimpleName();

    /**
     * Five status codes numbered 0 through 4. The default constructor puts auth_status at 0, the
     * same value as AUTH_OK.
     */
    public static final int AUTH_OK = 0;
    public static final int AUTH_LOGIN_OFFLINE = 1 ;
    public static final int AUTH_REGISTER_OFFLINE = 2;
    public static final int AUTH_AUTOLOGIN_ERROR = 3;
    public static final int AUTH_AUTOREG_ERROR = 4;
    /**
     * Default statistics profile as one JSON object, built by concatenation with the quote
     * character spliced around each key. It has three blocks of identical shape, practice_swings,
     * singles_match_swings and doubles_match_swings. Each block has session and time totals,
     * forehand and backhand counts and speeds for flat, topspin and slice swings, serve figures
     * and four scores. These are followed by matches (singles and doubles won and lost) and
     * personal_bests, and every number is 0. The default constructor assigns this string to
     * profile, so any key change here alters what every new bean stores.
     */
    public static final String profile_string = "{" + '\"' + "practice_swings" + '\"' + ":{" + '\"' + "total_sessions" + '\"' + ":0," + '\"' + "total_time" + '\"' + ":0," + '\"' + "total_active_time" + '\"' + ":0," + '\"' + "forehand" + '\"' + ":{" + '\"' + "flat_swings" + '\"' + ":0," + '\"' + "flat_sweet_swings" + '\"' + ":0," + '\"' + "flat_max_speed" + '\"' + ":0," + '\"' + "flat_average_speed" + '\"' + ":0," + '\"' + "topspin_swings" + '\"' + ":0," + '\"' + "topspin_sweet_swings" + '\"' + ":0," + '\"' + "topspin_max_speed" + '\"' + ":0," + '\"' + "topspin_average_speed" + '\"' + ":0," + '\"' + "slice_swings" + '\"' + ":0," + '\"' + "slice_sweet_swings" + '\"' + ":0," + '\"' + "slice_max_speed" + '\"' + ":0," + '\"' + "slice_average_speed" + '\"' + ":0}," + '\"' + "backhand" + '\"' + ":{" + '\"' + "flat_swings" + '\"' + ":0," + '\"' + "flat_sweet_swings" + '\"' + ":0," + '\"' + "flat_max_speed" + '\"' + ":0," + '\"' + "flat_average_speed" + '\"' + ":0," + '\"' + "topspin_swings" + '\"' + ":0," + '\"' + "topspin_sweet_swings" + '\"' + ":0," + '\"' + "topspin_max_speed" + '\"' + ":0," + '\"' + "topspin_average_speed" + '\"' + ":0," + '\"' + "slice_swings" + '\"' + ":0," + '\"' + "slice_sweet_swings" + '\"' + ":0," + '\"' + "slice_max_speed" + '\"' + ":0," + '\"' + "slice_average_speed" + '\"' + ":0}," + '\"' + "serve" + '\"' + ":{" + '\"' + "serve_swings" + '\"' + ":0," + '\"' + "serve_sweet_swings" + '\"' + ":0," + '\"' + "serve_max_speed" + '\"' + ":0," + '\"' + "serve_average_speed" + '\"' + ":0}," + '\"' + "scores" + '\"' + ":{" + '\"' + "total_session_score" + '\"' + ":0," + '\"' + "total_intensity_score" + '\"' + ":0," + '\"' + "total_consistency_score" + '\"' + ":0," + '\"' + "total_power_score" + '\"' + ":0}}," + '\"' + "singles_match_swings" + '\"' + ":{" + '\"' + "total_sessions" + '\"' + ":0," + '\"' + "total_time" + '\"' + ":0," + '\"' + "total_active_time" + '\"' + ":0," + '\"' + "forehand" + '\"' + ":{" + '\"' + "flat_swings" + '\"' + ":0," + '\"' + "flat_sweet_swings" + '\"' + ":0," + '\"' + "flat_max_speed" + '\"' + ":0," + '\"' + "flat_average_speed" + '\"' + ":0," + '\"' + "topspin_swings" + '\"' + ":0," + '\"' + "topspin_sweet_swings" + '\"' + ":0," + '\"' + "topspin_max_speed" + '\"' + ":0," + '\"' + "topspin_average_speed" + '\"' + ":0," + '\"' + "slice_swings" + '\"' + ":0," + '\"' + "slice_sweet_swings" + '\"' + ":0," + '\"' + "slice_max_speed" + '\"' + ":0," + '\"' + "slice_average_speed" + '\"' + ":0}," + '\"' + "backhand" + '\"' + ":{" + '\"' + "flat_swings" + '\"' + ":0," + '\"' + "flat_sweet_swings" + '\"' + ":0," + '\"' + "flat_max_speed" + '\"' + ":0," + '\"' + "flat_average_speed" + '\"' + ":0," + '\"' + "topspin_swings" + '\"' + ":0," + '\"' + "topspin_sweet_swings" + '\"' + ":0," + '\"' + "topspin_max_speed" + '\"' + ":0," + '\"' + "topspin_average_speed" + '\"' + ":0," + '\"' + "slice_swings" + '\"' + ":0," + '\"' + "slice_sweet_swings" + '\"' + ":0," + '\"' + "slice_max_speed" + '\"' + ":0," + '\"' + "slice_average_speed" + '\"' + ":0}," + '\"' + "serve" + '\"' + ":{" + '\"' + "serve_swings" + '\"' + ":0," + '\"' + "serve_sweet_swings" + '\"' + ":0," + '\"' + "serve_max_speed" + '\"' + ":0," + '\"' + "serve_average_speed" + '\"' + ":0}," + '\"' + "scores" + '\"' + ":{" + '\"' + "total_session_score" + '\"' + ":0," + '\"' + "total_intensity_score" + '\"' + ":0," + '\"' + "total_consistency_score" + '\"' + ":0," + '\"' + "total_power_score" + '\"' + ":0}}," + '\"' + "doubles_match_swings" + '\"' + ":{" + '\"' + "total_sessions" + '\"' + ":0," + '\"' + "total_time" + '\"' + ":0," + '\"' + "total_active_time" + '\"' + ":0," + '\"' + "forehand" + '\"' + ":{" + '\"' + "flat_swings" + '\"' + ":0," + '\"' + "flat_sweet_swings" + '\"' + ":0," + '\"' + "flat_max_speed" + '\"' + ":0," + '\"' + "flat_average_speed" + '\"' + ":0," + '\"' + "topspin_swings" + '\"' + ":0," + '\"' + "topspin_sweet_swings" + '\"' + ":0," + '\"' + "topspin_max_speed" + '\"' + ":0," + '\"' + "topspin_average_speed" + '\"' + ":0," + '\"' + "slice_swings" + '\"' + ":0," + '\"' + "slice_sweet_swings" + '\"' + ":0," + '\"' + "slice_max_speed" + '\"' + ":0," + '\"' + "slice_average_speed" + '\"' + ":0}," + '\"' + "backhand" + '\"' + ":{" + '\"' + "flat_swings" + '\"' + ":0," + '\"' + "flat_sweet_swings" + '\"' + ":0," + '\"' + "flat_max_speed" + '\"' + ":0," + '\"' + "flat_average_speed" + '\"' + ":0," + '\"' + "topspin_swings" + '\"' + ":0," + '\"' + "topspin_sweet_swings" + '\"' + ":0," + '\"' + "topspin_max_speed" + '\"' + ":0," + '\"' + "topspin_average_speed" + '\"' + ":0," + '\"' + "slice_swings" + '\"' + ":0," + '\"' + "slice_sweet_swings" + '\"' + ":0," + '\"' + "slice_max_speed" + '\"' + ":0," + '\"' + "slice_average_speed" + '\"' + ":0}," + '\"' + "serve" + '\"' + ":{" + '\"' + "serve_swings" + '\"' + ":0," + '\"' + "serve_sweet_swings" + '\"' + ":0," + '\"' + "serve_max_speed" + '\"' + ":0," + '\"' + "serve_average_speed" + '\"' + ":0}," + '\"' + "scores" + '\"' + ":{" + '\"' + "total_session_score" + '\"' + ":0," + '\"' + "total_intensity_score" + '\"' + ":0," + '\"' + "total_consistency_score" + '\"' + ":0," + '\"' + "total_power_score" + '\"' + ":0}}," + '\"' + "matches" + '\"' + ":{" + '\"' + "won_singles" + '\"' + ":0," + '\"' + "lost_singles" + '\"' + ":0," + '\"' + "won_doubles" + '\"' + ":0," + '\"' + "lost_doubles" + '\"' + ":0}," + '\"' + "personal_bests" + '\"' + ":{" + '\"' + "fastest_forehand" + '\"' + ":0," + '\"' + "fastest_backhand" + '\"' + ":0," + '\"' + "hightest_intensity" + '\"' + ":0," + '\"' + "fastest_serve" + '\"' + ":0," + '\"' + "longest_rally" + '\"' + ":0," + '\"' + "most_swings_in_a_seesion" + '\"' + ":0}" + '}';
    private long   s_id;//用户ID
    /**
     * Local row id, set only by fromContentValues or set__id. toContentValues never writes it, and
     * neither constructor assigns it, so a fresh bean or a copy has _id 0.
     */
    private int    _id;
    private String email;
    private String authtoken;
    private int    role;//0 为专业用户
    private String fname;
    private String lname;
    private int    handstyle;
    private int    handindex1;
    private int 	 handindex2;
    private int    age;//年龄
    private int    gender;//男女
    private int    is_left_handed;
    private double create_time;//账号创建时间
    private double update_time;//资料最后更新时间
    private double height;
    private double grip_posture;
    private double grip_position;
    /**
     * Kept as a long, unlike create_time and update_time, which are doubles; the ContentValues
     * methods keep those types, so this entry travels as a Long and those as Doubles.
     */
    private long   last_sync_time;
    private int    impact_detect;
    private int    video_record;//is record video [0,1]
    private int    is_autosave;
    private int    is_autocomment;
    private int    sound_direct_promot;
    private int    tips_promot;
    private int    is_phone_timer;
    private int    power_save;
    private int    unit;
    private int    auth_status;
    private String goals;//用户设定的目标
    private int    need_settings;

    private String profile; //JSON 格式的统计资料

    private int ready_to_swing;

    private String facebook_id;
    /**
     * Builds a bean with fixed defaults: every text field but profile starts as an empty string
     * rather than null, and ids and times start at 0. Height is 183 and both grip values are 1.
     * impact_detect, video_record, is_autosave, is_autocomment, sound_direct_promot, tips_promot
     * and is_phone_timer start at 1, while power_save, unit, need_settings and ready_to_swing
     * start at 0.
     */
    public ZGUsersBean(){
        s_id = 0;
        email = "";
        authtoken = "";
        // Role starts at 2, not 0, so isPro returns false until role becomes 0 through setRole or
        // fromContentValues.
        role =  2;
        fname = "";
        lname = "";
        handstyle = 0;
        handindex1 =  0;
        handindex2 = 0;
        age = 1987;
        gender = 0;
        is_left_handed = 0;
        create_time = (0);
        update_time =  (0);
        height = 183;
        grip_posture =  (1);
        grip_position =  (1);
        last_sync_time = (0);
        impact_detect =  (1);
        video_record =  (1);
        is_autosave =  (1);
        is_autocomment =  (1);
        sound_direct_promot = 1;
        tips_promot =  (1);
        is_phone_timer = 1;
        power_save = 0;
        unit = 0;
        auth_status =  (0);
        goals = "";
        need_settings = 0;
        // Every new bean shares the one profile_string object; Strings cannot change, so
        // setProfile replaces the reference and the default itself stays intact.
        profile = profile_string;
        ready_to_swing = 0;
        facebook_id = "";
    }

    /**
     * Copies every field from model one by one except _id, which stays 0. String fields share
     * model's String objects, which is harmless because Strings are immutable. model must not be
     * null, since its fields are read directly.
     */
    public ZGUsersBean(ZGUsersBean model){
        this.s_id = model.s_id;
        this.email = model.email;
        this.authtoken = model.authtoken;
        this.role = model.role;
        this.fname = model.fname;
        this.lname = model.lname;
        this.handstyle = model.handstyle;
        this.handindex1 = model.handindex1;
        this.handindex2 = model.handindex2;
        this.age = model.age;
        this.gender = model.gender;
        this.is_left_handed = model.is_left_handed;
        this.create_time = model.create_time;
        this.update_time = model.update_time;
        this.height = model.height;
        this.grip_posture = model.grip_posture;
        this.grip_position = model.grip_position;
        this.last_sync_time = model.last_sync_time;
        this.impact_detect = model.impact_detect;
        this.video_record = model.video_record;
        this.is_autosave = model.is_autosave;
        this.is_autocomment = model.is_autocomment;
        this.sound_direct_promot = model.sound_direct_promot;
        this.tips_promot = model.tips_promot;
        this.is_phone_timer = model.is_phone_timer;
        this.power_save = model.power_save;
        this.unit = model.unit;
        this.auth_status = model.auth_status;
        this.goals = model.goals;
        this.need_settings = model.need_settings;
        this.profile = model.profile;
        this.ready_to_swing = model.ready_to_swing;
        this.facebook_id = model.facebook_id;
    }

    public int getReady_to_swing() {
        return ready_to_swing;
    }

    public void setReady_to_swing(int ready_to_swing) {
        this.ready_to_swing = ready_to_swing;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    /**
     * Packs every persisted field into a new ContentValues keyed by the field's own name, 33
     * entries with _id left out. The put overload follows the Java type. s_id and last_sync_time
     * go in as Long, the time, height and grip fields as Double, flags and codes as Integer, and
     * text fields as String, which may be null if a setter stored null.
     */
    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put("s_id", s_id);
        values.put("email", email);
        values.put("authtoken", authtoken);
        values.put("role", role);
        values.put("fname", fname);
        values.put("lname", lname);
        values.put("handstyle", handstyle);
        values.put("handindex1", handindex1);
        values.put("handindex2", handindex2);
        values.put("age", age);
        values.put("gender", gender);
        values.put("is_left_handed", is_left_handed);
        values.put("create_time", create_time);
        values.put("update_time", update_time);
        values.put("height", height);
        values.put("grip_posture", grip_posture);
        values.put("grip_position", grip_position);
        values.put("last_sync_time", last_sync_time);
        values.put("impact_detect", impact_detect);
        values.put("video_record", video_record);
        values.put("is_autosave", is_autosave);
        values.put("is_autocomment", is_autocomment);
        values.put("sound_direct_promot", sound_direct_promot);
        values.put("tips_promot", tips_promot);
        values.put("is_phone_timer", is_phone_timer);
        values.put("power_save", power_save);
        values.put("unit", unit);
        values.put("auth_status", auth_status);
        values.put("goals", goals);
        values.put("need_settings", need_settings);
        values.put("profile", profile);
        values.put("ready_to_swing", ready_to_swing);
        values.put("facebook_id", facebook_id);
        return values;
    }

    /**
     * Overwrites this instance from values and returns it, so a caller can write new
     * ZGUsersBean().fromContentValues(values). Each numeric read yields a boxed Integer, Long or
     * Double that is unboxed into a primitive field. A missing key or an unconvertible value gives
     * null and throws NullPointerException, so every numeric key must be present. Fields assigned
     * before the throw keep their new values.
     */
    @Override
    public ZGUsersBean fromContentValues(ContentValues values){
        // values must hold an _id entry, which toContentValues does not supply; a map without it
        // stops here with a NullPointerException before any other field changes.
        _id = values.getAsInteger("_id");
        s_id = values.getAsLong("s_id");
        // String reads never throw: a missing key leaves email, and likewise the other text
        // fields, null rather than the empty string the constructor gives.
        email = values.getAsString("email");
        authtoken = values.getAsString("authtoken");
        role = values.getAsInteger("role");
        fname = values.getAsString("fname");
        lname = values.getAsString("lname");
        handstyle = values.getAsInteger("handstyle");
        handindex1 = values.getAsInteger("handindex1");
        handindex2 = values.getAsInteger("handindex2");
        age = values.getAsInteger("age");
        gender = values.getAsInteger("gender");
        is_left_handed = values.getAsInteger("is_left_handed");
        // getAsDouble also converts integer-typed entries, so a height stored as the Integer 183
        // reads back as 183.0.
        create_time = values.getAsDouble("create_time");
        update_time = values.getAsDouble("update_time");
        height = values.getAsDouble("height");
        grip_posture = values.getAsDouble("grip_posture");
        grip_position = values.getAsDouble("grip_position");
        last_sync_time = values.getAsLong("last_sync_time");
        impact_detect = values.getAsInteger("impact_detect");
        video_record = values.getAsInteger("video_record");
        is_autosave = values.getAsInteger("is_autosave");
        is_autocomment = values.getAsInteger("is_autocomment");
        sound_direct_promot = values.getAsInteger("sound_direct_promot");
        tips_promot = values.getAsInteger("tips_promot");
        is_phone_timer = values.getAsInteger("is_phone_timer");
        power_save = values.getAsInteger("power_save");
        unit = values.getAsInteger("unit");
        auth_status = values.getAsInteger("auth_status");
        goals = values.getAsString("goals");
        need_settings = values.getAsInteger("need_settings");
        profile = values.getAsString("profile");
        ready_to_swing = values.getAsInteger("ready_to_swing");
        facebook_id = values.getAsString("facebook_id");
        return this;
    }

    /**
     * The double underscore follows from the field name _id. Apart from fromContentValues, this
     * setter pair is the only way to change the row id.
     */
    public int get__id() {
        return _id;
    }

    public void set__id(int _id) {
        this._id = _id;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public int getHandstyle() {
        return handstyle;
    }

    public void setHandstyle(int handstyle) {
        this.handstyle = handstyle;
    }

    public int getHandindex1() {
        return handindex1;
    }

    public void setHandindex1(int handindex1) {
        this.handindex1 = handindex1;
    }

    public int getHandindex2() {
        return handindex2;
    }

    public void setHandindex2(int handindex2) {
        this.handindex2 = handindex2;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getCreate_time() {
        return create_time;
    }

    public void setCreate_time(double create_time) {
        this.create_time = create_time;
    }

    public double getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(double update_time) {
        this.update_time = update_time;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getGrip_posture() {
        return grip_posture;
    }

    public void setGrip_posture(double grip_posture) {
        this.grip_posture = grip_posture;
    }

    public double getGrip_position() {
        return grip_position;
    }

    public void setGrip_position(double grip_position) {
        this.grip_position = grip_position;
    }

    public long getLast_sync_time() {
        return last_sync_time;
    }

    public void setLast_sync_time(long last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    public int getImpact_detect() {
        return impact_detect;
    }

    public void setImpact_detect(int impact_detect) {
        this.impact_detect = impact_detect;
    }

    public int getVideo_record() {
        return video_record;
    }

    public void setVideo_record(int video_record) {
        this.video_record = video_record;
    }

    public int getIs_autosave() {
        return is_autosave;
    }

    public void setIs_autosave(int is_autosave) {
        this.is_autosave = is_autosave;
    }

    public int getIs_autocomment() {
        return is_autocomment;
    }

    public void setIs_autocomment(int is_autocomment) {
        this.is_autocomment = is_autocomment;
    }

    public int getSound_direct_promot() {
        return sound_direct_promot;
    }

    public void setSound_direct_promot(int sound_direct_promot) {
        this.sound_direct_promot = sound_direct_promot;
    }

    public int getTips_promot() {
        return tips_promot;
    }

    public void setTips_promot(int tips_promot) {
        this.tips_promot = tips_promot;
    }

    public int getIs_phone_timer() {
        return is_phone_timer;
    }

    public void setIs_phone_timer(int is_phone_timer) {
        this.is_phone_timer = is_phone_timer;
    }

    public int getPower_save() {
        return power_save;
    }

    public void setPower_save(int power_save) {
        this.power_save = power_save;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public int getIs_left_handed() {
        return is_left_handed;
    }

    public void setIs_left_handed(int is_left_handed) {
        this.is_left_handed = is_left_handed;
    }

    public int getNeed_settings() {
        return need_settings;
    }

    public void setNeed_settings(int need_settings) {
        this.need_settings = need_settings;
    }

    /**
     * Returns the raw JSON text unchanged. Nothing in this class parses or checks it, so
     * setProfile accepts any string, including null, and toContentValues then writes a null
     * profile.
     */
    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Pro status is derived, not stored: it is true only for role 0, so the default role of 2 and
     * any other value count as not pro.
     */
    public boolean isPro(){
        return role == 0;
    }
}
