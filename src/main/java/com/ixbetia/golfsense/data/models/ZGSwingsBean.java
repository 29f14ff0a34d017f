/*
 * Holds one recorded swing as a flat set of primitive fields and moves it to and from Android
 * ContentValues, whose keys are exactly the field names. toContentValues writes the fields under
 * their own names, and fromContentValues reads the same keys back into this instance, so a bean
 * goes through a ContentValues map and back unchanged. The no-argument constructor sets a complete
 * set of starting values. The copy constructor duplicates another bean field by field. The getters
 * and setters read or replace one field each, without checks.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

public class ZGSwingsBean implements ZGBean, Serializable {

    /**
     * The region codes run from 0 through 4 with no gaps, so any int outside 0..4 matches none of
     * them.
     */
    public static final int REGION_C = 0;
    public static final int REGION_R = 1;
    public static final int REGION_U = 2;
    public static final int REGION_L = 3;
    public static final int REGION_D = 4;

    public static final int FLAT = 1;
    public static final int DOWN = 1;
    public static final int UP = 0;

    /**
     * The hand field's comment lists these same two values, and the no-argument constructor starts
     * hand at 0, which equals LEFT_HAND.
     */
    public static final int LEFT_HAND = 0;
    public static final int RIGHT_HAND = 1;

    public static final int SLICE = 0;
    public static final int TOPSPIN = 2;
    public static final int SERVE = 3;

    public static final int SMASH = 4;

    /**
     * These three codes, 0, 1 and 2, are the values listed in the mount_type comment, in the same
     * order; mount_type starts at 0, which equals STAND_POINT.
     */
    public static final int STAND_POINT = 0;
    public static final int GYROX_CROSS0 = 1;
    public static final int GYROY_CROSS0 = 2;

    public static final int FOREHAND = 0;
    public static final int BACKHAND = 1;

    private static final String TAG = ZGSwingsBean.class.getSimpleName();

    /**
     * The identifier fields are longs: toContentValues stores them with put(String, Long) and
     * fromContentValues reads them with getAsLong, so their full 64-bit range survives the round
     * trip.
     */
    private long s_id;
    private long l_id;
    private long s_user_id;
    private long user_id;
    private long client_created;
    /**
     * The club fields mix ints and doubles, and each is read back with the getter that matches its
     * type, getAsInteger or getAsDouble; changing a field's type here also means changing its read
     * in fromContentValues.
     */
    private int club_type_1;
    private int club_type_2;
    private int club_shaft_1;
    private int club_shaft_2;
    private double club_length;
    private double club_posture;
    private double club_position;
    private int maker_id;
    private int model_id;
    /**
     * Hand: 1-Right Hand 0-Left Hand
     */
    private int hand;
    /**
     * geo_lon and geo_lat get their starting value of 400 in the no-argument constructor, not
     * here; a bean made any other way takes them from its source bean or from ContentValues.
     */
    private double user_height;
    private double geo_lon;
    private double geo_lat;
    /**
     * year, month and day are three separate ints, and all three start at 0 in the no-argument
     * constructor, which is below the lowest month and day listed in the comments that follow.
     */
    private int year;
    /**
     * Month: 1-12
     */
    private int month;
    /**
     * Day: 1-31
     */
    private int day;
    private int face_angle;
    /**
     * Is hip opened: NO-0, YES-1
     */
    private int is_hip_open;
    /**
     * Is favorite: Non-0, YES-1 default is Non
     */
    private int is_favorite;
    /**
     * Is save stream data default is YES (save)
     */
    private int is_save;
    /**
     * score is a double and starts at 60, not 0, in the no-argument constructor.
     */
    private double score;
    private int impact_detect;
    private int start_polar;
    private int swing_type;
    private int swing_side;
    private int backswing_type;
    private double backswing_time;
    private double power;
    /**
     * stamp_time is an int, but group_id and device_swing_time are longs; fromContentValues reads
     * stamp_time with getAsInteger, so a Long stored under that key is narrowed to int.
     */
    private int stamp_time;
    private long group_id;
    private long device_swing_time;
    /**
     * The dbg_ fields are twenty ints. Like every other field they are set in both constructors,
     * written by toContentValues and read back by fromContentValues; each one must be present in a
     * map passed to fromContentValues.
     */
    private int dbg_acc_1;
    private int dbg_acc_2;
    private int dbg_acc_3;
    private int dbg_gyro_1;
    private int dbg_gyro_2;
    private int dbg_gyro_3;
    private int dbg_var_1;
    private int dbg_var_2;
    private int dbg_var_3;
    private int dbg_var_4;
    private int dbg_var_5;
    private int dbg_var_6;
    private int dbg_sum_gx;
    private int dbg_sum_gy;
    private int dbg_sv_ax;
    private int dbg_sv_ay;
    private int dbg_max_ax;
    private int dbg_max_ay;
    private int dbg_min_az;
    private int dbg_max_az;
    private int impact_region;
    private double impact_vel;
    private double ball_vel;
    private double spin;
    private double upswing_time;
    private double impact_time;
    /**
     * rsv1 to rsv4 are doubles that start at 0 and are copied, written and read back like the
     * other fields.
     */
    private double rsv1;
    private double rsv2;
    private double rsv3;
    private double rsv4;
    private int service_court;
    /**
     * ball spin
     */
    private double ball_spin;
    private double impact_position_x;
    private double impact_position_y;
    /**
     * racket_speed
     */
    private double racket_speed;
    /**
     * ball spin level
     */
    private int ball_spin_level;
    /**
     * 0:standpoint 1:gyro x axis > 0 2:gyro y axis > 0
     */
    private int mount_type;

    /**
     * select is the only instance field left out of the copy constructor, toContentValues and
     * fromContentValues. It never reaches a ContentValues map, and a bean built by copying starts
     * with it false.
     */
    private boolean select;

    /**
     * Sets every field explicitly, so a new bean already holds a full row. Most values are 0, but
     * club_length is 114.3, club_posture, club_position, impact_detect and is_save are 1, score is
     * 60, and geo_lon and geo_lat are 400. Calling toContentValues on a fresh bean therefore
     * writes these non-zero values, not zeros.
     */
    public ZGSwingsBean() {
        s_id = 0;
        l_id = 0l;
        s_user_id = 0;
        user_id = 0;
        client_created = 0;

        club_type_1 = 0;
        club_type_2 = 0;
        club_shaft_1 = 0;
        club_shaft_2 = 0;
        club_length = 114.3;
        club_posture = 1;
        club_position = 1;
        maker_id = 0;
        model_id = 0;
        hand = 0; // Left Hand

        user_height = 0;
        geo_lon = 400;
        geo_lat = 400;
        year = 0;
        month = 0;
        day = 0;
        face_angle = 0;
        is_hip_open = 0; // 0-No 1-Yes
        is_favorite = 0; // Non favorite
        is_save = 1; // default: yes save stream

        score = 60;
        impact_detect = 1;
        start_polar = 0;
        swing_type = 0;
        swing_side = 0;
        backswing_type = 0;
        backswing_time = 0;
        power = 0;

        stamp_time = 0;
        group_id = 0l;
        device_swing_time = 0;

        dbg_acc_1 = 0;
        dbg_acc_2 = 0;
        dbg_acc_3 = 0;
        dbg_gyro_1 = 0;
        dbg_gyro_2 = 0;
        dbg_gyro_3 = 0;
        dbg_var_1 = 0;
        dbg_var_2 = 0;
        dbg_var_3 = 0;
        dbg_var_4 = 0;
        dbg_var_5 = 0;
        dbg_var_6 = 0;
        dbg_sum_gx = 0;
        dbg_sum_gy = 0;
        dbg_sv_ax = 0;
        dbg_sv_ay = 0;
        dbg_max_ax = 0;
        dbg_max_ay = 0;
        dbg_min_az = 0;
        dbg_max_az = 0;

        impact_region = 0;
        impact_vel = 0;
        ball_vel = 0;
        spin = 0;
        upswing_time = 0;
        impact_time = 0;
        rsv1 = 0;
        rsv2 = 0;
        rsv3 = 0;
        rsv4 = 0;

        service_court = 0;
        ball_spin = 0;
        impact_position_x = 0;
        impact_position_y = 0;

        racket_speed = 0;
        ball_spin_level = 0;
        mount_type = 0;
    }

    /**
     * Copies each field of bean except select, with one assignment per field. All the fields are
     * primitives, so the copy shares no state with bean, and later changes to either one leave the
     * other alone. A null bean throws NullPointerException on the first read. A field added to the
     * class must be added here too, or copies will hold its default value.
     */
    public ZGSwingsBean(ZGSwingsBean bean) {
        s_id = bean.s_id;
        l_id = bean.l_id;
        s_user_id = bean.s_user_id;
        user_id = bean.user_id;
        client_created = bean.client_created;

        club_type_1 = bean.club_type_1;
        club_type_2 = bean.club_type_2;
        club_shaft_1 = bean.club_shaft_1;
        club_shaft_2 = bean.club_shaft_2;
        club_length = bean.club_length;
        club_posture = bean.club_posture;
        club_position = bean.club_position;
        maker_id = bean.maker_id;
        model_id = bean.model_id;
        hand = bean.hand;

        user_height = bean.user_height;
        geo_lon = bean.geo_lon;
        geo_lat = bean.geo_lat;
        year = bean.year;
        month = bean.month;
        day = bean.day;
        face_angle = bean.face_angle;
        is_hip_open = bean.is_hip_open;
        is_favorite = bean.is_favorite;
        is_save = bean.is_save;

        score = bean.score;
        impact_detect = bean.impact_detect;
        start_polar = bean.start_polar;
        swing_type = bean.swing_type;
        swing_side = bean.swing_side;
        backswing_type = bean.backswing_type;
        backswing_time = bean.backswing_time;
        power = bean.power;

        stamp_time = bean.stamp_time;
        group_id = bean.group_id;
        device_swing_time = bean.device_swing_time;

        dbg_acc_1 = bean.dbg_acc_1;
        dbg_acc_2 = bean.dbg_acc_2;
        dbg_acc_3 = bean.dbg_acc_3;
        dbg_gyro_1 = bean.dbg_gyro_1;
        dbg_gyro_2 = bean.dbg_gyro_2;
        dbg_gyro_3 = bean.dbg_gyro_3;
        dbg_var_1 = bean.dbg_var_1;
        dbg_var_2 = bean.dbg_var_2;
        dbg_var_3 = bean.dbg_var_3;
        dbg_var_4 = bean.dbg_var_4;
        dbg_var_5 = bean.dbg_var_5;
        dbg_var_6 = bean.dbg_var_6;
        dbg_sum_gx = bean.dbg_sum_gx;
        dbg_sum_gy = bean.dbg_sum_gy;
        dbg_sv_ax = bean.dbg_sv_ax;
        dbg_sv_ay = bean.dbg_sv_ay;
        dbg_max_ax = bean.dbg_max_ax;
        dbg_max_ay = bean.dbg_max_ay;
        dbg_min_az = bean.dbg_min_az;
        dbg_max_az = bean.dbg_max_az;

        impact_region = bean.impact_region;
        impact_vel = bean.impact_vel;
        ball_vel = bean.ball_vel;
        spin = bean.spin;
        upswing_time = bean.upswing_time;
        impact_time = bean.impact_time;
        rsv1 = bean.rsv1;
        rsv2 = bean.rsv2;
        rsv3 = bean.rsv3;
        rsv4 = bean.rsv4;

        service_court = bean.service_court;
        ball_spin = bean.ball_spin;
        impact_position_x = bean.impact_position_x;
        impact_position_y = bean.impact_position_y;

        racket_speed = bean.racket_speed;
        ball_spin_level = bean.ball_spin_level;
        mount_type = bean.mount_type;
    }

    /**
     * Builds a new ContentValues with one entry per field, keyed by the field's own name; Java
     * picks the Long, Integer or Double put overload from each field's type. Each call returns a
     * new map, so callers may change it without touching the bean. The keys must match what
     * fromContentValues reads: renaming "score" in only one of the two methods makes a round trip
     * fail on that key.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("s_id", s_id);
        values.put("l_id", l_id);
        values.put("s_user_id", s_user_id);
        values.put("user_id", user_id);
        values.put("client_created", client_created);

        values.put("club_type_1", club_type_1);
        values.put("club_type_2", club_type_2);
        values.put("club_shaft_1", club_shaft_1);
        values.put("club_shaft_2", club_shaft_2);
        values.put("club_length", club_length);
        values.put("club_posture", club_posture);
        values.put("club_position", club_position);
        values.put("maker_id", maker_id);
        values.put("model_id", model_id);
        values.put("hand", hand);

        values.put("user_height", user_height);
        values.put("geo_lon", geo_lon);
        values.put("geo_lat", geo_lat);
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("face_angle", face_angle);
        values.put("is_hip_open", is_hip_open);
        values.put("is_favorite", is_favorite);
        values.put("is_save", is_save);

        values.put("score", score);
        values.put("impact_detect", impact_detect);
        values.put("start_polar", start_polar);
        values.put("swing_type", swing_type);
        values.put("swing_side", swing_side);
        values.put("backswing_type", backswing_type);
        values.put("backswing_time", backswing_time);
        values.put("power", power);

        values.put("stamp_time", stamp_time);
        values.put("group_id", group_id);
        values.put("device_swing_time", device_swing_time);

        values.put("dbg_acc_1", dbg_acc_1);
        values.put("dbg_acc_2", dbg_acc_2);
        values.put("dbg_acc_3", dbg_acc_3);
        values.put("dbg_gyro_1", dbg_gyro_1);
        values.put("dbg_gyro_2", dbg_gyro_2);
        values.put("dbg_gyro_3", dbg_gyro_3);
        values.put("dbg_var_1", dbg_var_1);
        values.put("dbg_var_2", dbg_var_2);
        values.put("dbg_var_3", dbg_var_3);
        values.put("dbg_var_4", dbg_var_4);
        values.put("dbg_var_5", dbg_var_5);
        values.put("dbg_var_6", dbg_var_6);
        values.put("dbg_sum_gx", dbg_sum_gx);
        values.put("dbg_sum_gy", dbg_sum_gy);
        values.put("dbg_sv_ax", dbg_sv_ax);
        values.put("dbg_sv_ay", dbg_sv_ay);
        values.put("dbg_max_ax", dbg_max_ax);
        values.put("dbg_max_ay", dbg_max_ay);
        values.put("dbg_min_az", dbg_min_az);
        values.put("dbg_max_az", dbg_max_az);

        values.put("impact_region", impact_region);
        values.put("impact_vel", impact_vel);
        values.put("ball_vel", ball_vel);
        values.put("spin", spin);
        values.put("upswing_time", upswing_time);
        values.put("impact_time", impact_time);
        values.put("rsv1", rsv1);
        values.put("rsv2", rsv2);
        values.put("rsv3", rsv3);
        values.put("rsv4", rsv4);

        values.put("service_court", service_court);
        values.put("ball_spin", ball_spin);
        values.put("impact_position_x", impact_position_x);
        values.put("impact_position_y", impact_position_y);

        values.put("racket_speed", racket_speed);
        values.put("ball_spin_level", ball_spin_level);
        values.put("mount_type", mount_type);

        return values;
    }

    /**
     * Fills this instance from values and returns this, so new
     * ZGSwingsBean().fromContentValues(values) gives a loaded bean in one expression. Every key
     * must be present and convertible. A ContentValues getter returns null for a missing entry or
     * one it cannot convert, and unboxing that null into a primitive field throws
     * NullPointerException. When that happens, the fields assigned before it are already
     * overwritten.
     */
    @Override
    public ZGSwingsBean fromContentValues(ContentValues values) {
        s_id = values.getAsLong("s_id");
        l_id = values.getAsLong("l_id");
        s_user_id = values.getAsLong("s_user_id");
        user_id = values.getAsLong("user_id");
        client_created = values.getAsLong("client_created");

        // getAsInteger converts other Number types, so a Long of 5000000000 stored under
        // club_type_1 comes back narrowed to an int, not as an error.
        club_type_1 = values.getAsInteger("club_type_1");
        club_type_2 = values.getAsInteger("club_type_2");
        club_shaft_1 = values.getAsInteger("club_shaft_1");
        club_shaft_2 = values.getAsInteger("club_shaft_2");
        // getAsDouble accepts Integer and Long entries as well and widens them, so an Integer of
        // 114 under club_length is read as 114.0.
        club_length = values.getAsDouble("club_length");
        club_posture = values.getAsDouble("club_posture");
        club_position = values.getAsDouble("club_position");
        maker_id = values.getAsInteger("maker_id");
        model_id = values.getAsInteger("model_id");
        hand = values.getAsInteger("hand");

        user_height = values.getAsDouble("user_height");
        geo_lon = values.getAsDouble("geo_lon");
        geo_lat = values.getAsDouble("geo_lat");
        year = values.getAsInteger("year");
        month = values.getAsInteger("month");
        day = values.getAsInteger("day");
        face_angle = values.getAsInteger("face_angle");
        is_hip_open = values.getAsInteger("is_hip_open");
        is_favorite = values.getAsInteger("is_favorite");
        is_save = values.getAsInteger("is_save");

        score = values.getAsDouble("score");
        impact_detect = values.getAsInteger("impact_detect");
        start_polar = values.getAsInteger("start_polar");
        swing_type = values.getAsInteger("swing_type");
        swing_side = values.getAsInteger("swing_side");
        backswing_type = values.getAsInteger("backswing_type");
        backswing_time = values.getAsDouble("backswing_time");
        power = values.getAsDouble("power");

        stamp_time = values.getAsInteger("stamp_time");
        group_id = values.getAsLong("group_id");
        device_swing_time = values.getAsLong("device_swing_time");

        dbg_acc_1 = values.getAsInteger("dbg_acc_1");
        dbg_acc_2 = values.getAsInteger("dbg_acc_2");
        dbg_acc_3 = values.getAsInteger("dbg_acc_3");
        dbg_gyro_1 = values.getAsInteger("dbg_gyro_1");
        dbg_gyro_2 = values.getAsInteger("dbg_gyro_2");
        dbg_gyro_3 = values.getAsInteger("dbg_gyro_3");
        dbg_var_1 = values.getAsInteger("dbg_var_1");
        dbg_var_2 = values.getAsInteger("dbg_var_2");
        dbg_var_3 = values.getAsInteger("dbg_var_3");
        dbg_var_4 = values.getAsInteger("dbg_var_4");
        dbg_var_5 = values.getAsInteger("dbg_var_5");
        dbg_var_6 = values.getAsInteger("dbg_var_6");
        dbg_sum_gx = values.getAsInteger("dbg_sum_gx");
        dbg_sum_gy = values.getAsInteger("dbg_sum_gy");
        dbg_sv_ax = values.getAsInteger("dbg_sv_ax");
        dbg_sv_ay = values.getAsInteger("dbg_sv_ay");
        dbg_max_ax = values.getAsInteger("dbg_max_ax");
        dbg_max_ay = values.getAsInteger("dbg_max_ay");
        dbg_min_az = values.getAsInteger("dbg_min_az");
        dbg_max_az = values.getAsInteger("dbg_max_az");

        impact_region = values.getAsInteger("impact_region");
        impact_vel = values.getAsDouble("impact_vel");
        ball_vel = values.getAsDouble("ball_vel");
        spin = values.getAsDouble("spin");
        upswing_time = values.getAsDouble("upswing_time");
        impact_time = values.getAsDouble("impact_time");
        rsv1 = values.getAsDouble("rsv1");
        rsv2 = values.getAsDouble("rsv2");
        rsv3 = values.getAsDouble("rsv3");
        rsv4 = values.getAsDouble("rsv4");

        service_court = values.getAsInteger("service_court");
        ball_spin = values.getAsDouble("ball_spin");
        impact_position_x = values.getAsDouble("impact_position_x");
        impact_position_y = values.getAsDouble("impact_position_y");

        racket_speed = values.getAsDouble("racket_speed");
        ball_spin_level = values.getAsInteger("ball_spin_level");
        mount_type = values.getAsInteger("mount_type");

        return this;
    }

    /**
     * select lives only in memory and in Java serialization, so changing it has no effect on what
     * toContentValues writes.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Setters below store their argument as given, with no range or consistency checks, and the
     * next toContentValues call writes the new value.
     */
    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public long getL_id() {
        return l_id;
    }

    public void setL_id(long l_id) {
        this.l_id = l_id;
    }

    public long getS_user_id() {
        return s_user_id;
    }

    public void setS_user_id(long s_user_id) {
        this.s_user_id = s_user_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getClient_created() {
        return client_created;
    }

    public void setClient_created(long client_created) {
        this.client_created = client_created;
    }

    public int getClub_type_1() {
        return club_type_1;
    }

    public void setClub_type_1(int club_type_1) {
        this.club_type_1 = club_type_1;
    }

    public int getClub_type_2() {
        return club_type_2;
    }

    public void setClub_type_2(int club_type_2) {
        this.club_type_2 = club_type_2;
    }

    public int getClub_shaft_1() {
        return club_shaft_1;
    }

    public void setClub_shaft_1(int club_shaft_1) {
        this.club_shaft_1 = club_shaft_1;
    }

    public int getClub_shaft_2() {
        return club_shaft_2;
    }

    public void setClub_shaft_2(int club_shaft_2) {
        this.club_shaft_2 = club_shaft_2;
    }

    public double getClub_length() {
        return club_length;
    }

    public void setClub_length(double club_length) {
        this.club_length = club_length;
    }

    public double getClub_posture() {
        return club_posture;
    }

    public void setClub_posture(double club_posture) {
        this.club_posture = club_posture;
    }

    public double getClub_position() {
        return club_position;
    }

    public void setClub_position(double club_position) {
        this.club_position = club_position;
    }

    public int getMaker_id() {
        return maker_id;
    }

    public void setMaker_id(int maker_id) {
        this.maker_id = maker_id;
    }

    public int getModel_id() {
        return model_id;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public int getHand() {
        return hand;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }

    public double getUser_height() {
        return user_height;
    }

    public void setUser_height(double user_height) {
        this.user_height = user_height;
    }

    public double getGeo_lon() {
        return geo_lon;
    }

    /**
     * Apart from fromContentValues, this setter is the only way to change the starting longitude
     * of 400 on a bean made with the no-argument constructor.
     */
    public void setGeo_lon(double geo_lon) {
        this.geo_lon = geo_lon;
    }

    public double getGeo_lat() {
        return geo_lat;
    }

    public void setGeo_lat(double geo_lat) {
        this.geo_lat = geo_lat;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Any int is stored, including 0 and values above 12, so keeping month within 1 to 12 is up to
     * the caller.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Any int is stored here too; day starts at 0, so a bean whose day is never set writes 0.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public int getFace_angle() {
        return face_angle;
    }

    public void setFace_angle(int face_angle) {
        this.face_angle = face_angle;
    }

    public int getIs_hip_open() {
        return is_hip_open;
    }

    public void setIs_hip_open(int is_hip_open) {
        this.is_hip_open = is_hip_open;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_save() {
        return is_save;
    }

    /**
     * is_save starts at 1, so a caller that wants 0 has to set it explicitly; a bean that is never
     * touched writes 1.
     */
    public void setIs_save(int is_save) {
        this.is_save = is_save;
    }

    public double getScore() {
        return score;
    }

    /**
     * score starts at 60, so a bean whose score is never set writes 60 to ContentValues, not 0.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public int getImpact_detect() {
        return impact_detect;
    }

    public void setImpact_detect(int impact_detect) {
        this.impact_detect = impact_detect;
    }

    public int getStart_polar() {
        return start_polar;
    }

    public void setStart_polar(int start_polar) {
        this.start_polar = start_polar;
    }

    public int getSwing_type() {
        return swing_type;
    }

    public void setSwing_type(int swing_type) {
        this.swing_type = swing_type;
    }

    public int getSwing_side() {
        return swing_side;
    }

    public void setSwing_side(int swing_side) {
        this.swing_side = swing_side;
    }

    public int getBackswing_type() {
        return backswing_type;
    }

    public void setBackswing_type(int backswing_type) {
        this.backswing_type = backswing_type;
    }

    public double getBackswing_time() {
        return backswing_time;
    }

    public void setBackswing_time(double backswing_time) {
        this.backswing_time = backswing_time;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public int getStamp_time() {
        return stamp_time;
    }

    /**
     * Takes an int, unlike the long setters for group_id and device_swing_time, so a caller
     * holding a long must narrow it before calling.
     */
    public void setStamp_time(int stamp_time) {
        this.stamp_time = stamp_time;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getDevice_swing_time() {
        return device_swing_time;
    }

    public void setDevice_swing_time(long device_swing_time) {
        this.device_swing_time = device_swing_time;
    }

    /**
     * Each dbg_ field has exactly one getter and one setter below, but they appear in a different
     * order from the field list, so find them by name rather than by position.
     */
    public int getDbg_acc_1() {
        return dbg_acc_1;
    }

    public void setDbg_acc_1(int dbg_acc_1) {
        this.dbg_acc_1 = dbg_acc_1;
    }

    public int getDbg_acc_2() {
        return dbg_acc_2;
    }

    public void setDbg_acc_2(int dbg_acc_2) {
        this.dbg_acc_2 = dbg_acc_2;
    }

    public int getDbg_acc_3() {
        return dbg_acc_3;
    }

    public void setDbg_acc_3(int dbg_acc_3) {
        this.dbg_acc_3 = dbg_acc_3;
    }

    public int getDbg_gyro_1() {
        return dbg_gyro_1;
    }

    public void setDbg_gyro_1(int dbg_gyro_1) {
        this.dbg_gyro_1 = dbg_gyro_1;
    }

    public int getDbg_gyro_2() {
        return dbg_gyro_2;
    }

    public void setDbg_gyro_2(int dbg_gyro_2) {
        this.dbg_gyro_2 = dbg_gyro_2;
    }

    public int getDbg_gyro_3() {
        return dbg_gyro_3;
    }

    public void setDbg_gyro_3(int dbg_gyro_3) {
        this.dbg_gyro_3 = dbg_gyro_3;
    }

    public int getDbg_var_1() {
        return dbg_var_1;
    }

    public void setDbg_var_1(int dbg_var_1) {
        this.dbg_var_1 = dbg_var_1;
    }

    public int getDbg_var_2() {
        return dbg_var_2;
    }

    public void setDbg_var_2(int dbg_var_2) {
        this.dbg_var_2 = dbg_var_2;
    }

    public int getDbg_var_3() {
        return dbg_var_3;
    }

    public void setDbg_var_3(int dbg_var_3) {
        this.dbg_var_3 = dbg_var_3;
    }

    public int getDbg_var_4() {
        return dbg_var_4;
    }

    public void setDbg_var_4(int dbg_var_4) {
        this.dbg_var_4 = dbg_var_4;
    }

    public int getDbg_var_5() {
        return dbg_var_5;
    }

    public void setDbg_var_5(int dbg_var_5) {
        this.dbg_var_5 = dbg_var_5;
    }

    public int getDbg_var_6() {
        return dbg_var_6;
    }

    public void setDbg_var_6(int dbg_var_6) {
        this.dbg_var_6 = dbg_var_6;
    }

    public int getDbg_sum_gx() {
        return dbg_sum_gx;
    }

    public void setDbg_sum_gx(int dbg_sum_gx) {
        this.dbg_sum_gx = dbg_sum_gx;
    }

    public int getDbg_sum_gy() {
        return dbg_sum_gy;
    }

    public void setDbg_sum_gy(int dbg_sum_gy) {
        this.dbg_sum_gy = dbg_sum_gy;
    }

    public int getDbg_sv_ay() {
        return dbg_sv_ay;
    }

    public void setDbg_sv_ay(int dbg_sv_ay) {
        this.dbg_sv_ay = dbg_sv_ay;
    }

    public int getDbg_min_az() {
        return dbg_min_az;
    }

    public void setDbg_min_az(int dbg_min_az) {
        this.dbg_min_az = dbg_min_az;
    }

    public int getDbg_max_az() {
        return dbg_max_az;
    }

    public void setDbg_max_az(int dbg_max_az) {
        this.dbg_max_az = dbg_max_az;
    }

    public int getDbg_sv_ax() {
        return dbg_sv_ax;
    }

    public void setDbg_sv_ax(int dbg_sv_ax) {
        this.dbg_sv_ax = dbg_sv_ax;
    }

    public int getDbg_max_ax() {
        return dbg_max_ax;
    }

    public void setDbg_max_ax(int dbg_max_ax) {
        this.dbg_max_ax = dbg_max_ax;
    }

    public int getDbg_max_ay() {
        return dbg_max_ay;
    }

    public void setDbg_max_ay(int dbg_max_ay) {
        this.dbg_max_ay = dbg_max_ay;
    }

    public int getImpact_region() {
        return impact_region;
    }

    /**
     * Any int is stored, including values outside the 0 to 4 range covered by the REGION_ codes.
     */
    public void setImpact_region(int impact_region) {
        this.impact_region = impact_region;
    }

    public double getImpact_vel() {
        return impact_vel;
    }

    public void setImpact_vel(double impact_vel) {
        this.impact_vel = impact_vel;
    }

    public double getBall_vel() {
        return ball_vel;
    }

    public void setBall_vel(double ball_vel) {
        this.ball_vel = ball_vel;
    }

    public double getSpin() {
        return spin;
    }

    public void setSpin(double spin) {
        this.spin = spin;
    }

    public double getUpswing_time() {
        return upswing_time;
    }

    public void setUpswing_time(double upswing_time) {
        this.upswing_time = upswing_time;
    }

    public double getImpact_time() {
        return impact_time;
    }

    public void setImpact_time(double impact_time) {
        this.impact_time = impact_time;
    }

    public int getService_court() {
        return service_court;
    }

    public void setService_court(int service_court) {
        this.service_court = service_court;
    }

    public double getBall_spin() {
        return ball_spin;
    }

    public void setBall_spin(double ball_spin) {
        this.ball_spin = ball_spin;
    }

    /**
     * Each rsv getter and setter reads or writes one double field directly, and the value takes
     * part in the copy and the ContentValues round trip like any other field.
     */
    public double getRsv1() {
        return rsv1;
    }

    public void setRsv1(double rsv1) {
        this.rsv1 = rsv1;
    }

    public double getRsv2() {
        return rsv2;
    }

    public void setRsv2(double rsv2) {
        this.rsv2 = rsv2;
    }

    public double getRsv3() {
        return rsv3;
    }

    public void setRsv3(double rsv3) {
        this.rsv3 = rsv3;
    }

    public double getRsv4() {
        return rsv4;
    }

    public void setRsv4(double rsv4) {
        this.rsv4 = rsv4;
    }

    public double getImpact_position_x() {
        return impact_position_x;
    }

    public void setImpact_position_x(double impact_position_x) {
        this.impact_position_x = impact_position_x;
    }

    public double getImpact_position_y() {
        return impact_position_y;
    }

    public void setImpact_position_y(double impact_position_y) {
        this.impact_position_y = impact_position_y;
    }

    public double getRacket_speed() {
        return racket_speed;
    }

    /**
     * racket_speed is a double that starts at 0 and is written and read back under the key
     * "racket_speed".
     */
    public void setRacket_speed(double racket_speed) {
        this.racket_speed = racket_speed;
    }

    public int getBall_spin_level() {
        return ball_spin_level;
    }

    /**
     * ball_spin_level is an int while ball_spin is a double; each is stored under its own key, so
     * setting one leaves the other unchanged.
     */
    public void setBall_spin_level(int ball_spin_level) {
        this.ball_spin_level = ball_spin_level;
    }
}
