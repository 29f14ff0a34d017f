/*
 * Carries one clubs-table row between the content provider and the club screens. toContentValues
 * turns the fields into a row keyed by column name, and fromContentValues fills an existing bean
 * from such a row and returns it. The copy constructor gives an independent duplicate. Being
 * Serializable lets these beans travel inside ClubInfoItem's ArrayList as an intent extra, and
 * compareTo supplies the order that ClubInfoItem.compareTo delegates to.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * One club (racquet setup) of a user, stored as a row of the clubs table. The ContentValues keys
 * are the column names, so toContentValues, fromContentValues and the copy constructor must list
 * the same fields. Clubs order by type1, then type2.
 */
public class ZGClubsBean implements ZGBean, Serializable, Comparable<ZGClubsBean> {

    private static final String TAG = ZGClubsBean.class.getSimpleName();

    private long s_id;
    private int user_id;
    private int type1;
    private int type2;
    private double length;
    private int shaft1;
    private int shaft2;
    private int face_angle;
    private int maker_id;
    private int model_id;
    /**
     * Above 0 when the club belongs to a set; 0 for a single club.
     */
    private int set_id;
    private double grip_posture;
    private double grip_position;
    /**
     * Seconds since the epoch, with a fractional part.
     */
    private double create_time;
    private double update_time;

    /**
     * Numbers start at 0, except the grip values, which start at 1 as in the clubs table.
     */
    public ZGClubsBean() {
        // These assignments to 0 match Java's field defaults; only the two grip lines below change
        // what a fresh bean writes, giving 1 in both grip columns of a new row.
        s_id = 0;
        user_id = 0;
        type1 = 0;
        type2 = 0;
        length = 0;
        shaft1 = 0;
        shaft2 = 0;
        face_angle = 0;
        maker_id = 0;
        model_id = 0;
        set_id = 0;
        grip_posture = 1;
        grip_position = 1;
        create_time = 0;
        update_time = 0;
    }

    /**
     * Field-by-field copy. A null argument throws NullPointerException.
     */
    public ZGClubsBean(ZGClubsBean bean) {
        // Every field is a primitive, so the copy shares nothing with its source, and a later
        // setter call on either bean leaves the other unchanged.
        s_id = bean.s_id;
        user_id = bean.user_id;
        type1 = bean.type1;
        type2 = bean.type2;
        length = bean.length;
        shaft1 = bean.shaft1;
        shaft2 = bean.shaft2;
        face_angle = bean.face_angle;
        maker_id = bean.maker_id;
        model_id = bean.model_id;
        set_id = bean.set_id;
        grip_posture = bean.grip_posture;
        grip_position = bean.grip_position;
        create_time = bean.create_time;
        update_time = bean.update_time;
    }

    @Override
    public ContentValues toContentValues() {
        // The 15 keys are the columns of DataStructs.ClubsColumns.PROJECTION except _id, so a bean
        // never carries or writes the row id.
        ContentValues values = new ContentValues();
        values.put("s_id", s_id);
        values.put("user_id", user_id);
        values.put("type1", type1);
        values.put("type2", type2);
        values.put("length", length);
        values.put("shaft1", shaft1);
        values.put("shaft2", shaft2);
        values.put("face_angle", face_angle);
        values.put("maker_id", maker_id);
        values.put("model_id", model_id);
        values.put("set_id", set_id);
        values.put("grip_posture", grip_posture);
        values.put("grip_position", grip_position);
        values.put("create_time", create_time);
        values.put("update_time", update_time);
        return values;
    }

    @Override
    public ZGClubsBean fromContentValues(ContentValues values) {
        // Every key must be present: a missing key makes getAsLong, getAsInteger or getAsDouble
        // return null, and unboxing that null into the primitive field throws NullPointerException
        // partway through, with earlier fields already overwritten.
        s_id = values.getAsLong("s_id");
        user_id = values.getAsInteger("user_id");
        type1 = values.getAsInteger("type1");
        type2 = values.getAsInteger("type2");
        length = values.getAsDouble("length");
        shaft1 = values.getAsInteger("shaft1");
        shaft2 = values.getAsInteger("shaft2");
        face_angle = values.getAsInteger("face_angle");
        maker_id = values.getAsInteger("maker_id");
        model_id = values.getAsInteger("model_id");
        set_id = values.getAsInteger("set_id");
        grip_posture = values.getAsDouble("grip_posture");
        grip_position = values.getAsDouble("grip_position");
        create_time = values.getAsDouble("create_time");
        update_time = values.getAsDouble("update_time");
        return this;
    }

    /**
     * Orders by type1, then type2.
     */
    @Override
    public int compareTo(ZGClubsBean other) {
        // Explicit comparisons are used instead of subtraction, so values far apart cannot
        // overflow int. For example, type1 2 against 3 gives -1; with equal type1, type2 5 against
        // 4 gives 1.
        if (type1 != other.type1) {
            return type1 < other.type1 ? -1 : 1;
        }
        if (type2 != other.type2) {
            return type2 < other.type2 ? -1 : 1;
        }
        // Two clubs with equal type1 and type2 compare as 0 even when their other fields differ.
        // Because equals is not overridden, a sorted set or map keyed by this order keeps only one
        // of them.
        return 0;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public int getShaft1() {
        return shaft1;
    }

    public void setShaft1(int shaft1) {
        this.shaft1 = shaft1;
    }

    public int getShaft2() {
        return shaft2;
    }

    public void setShaft2(int shaft2) {
        this.shaft2 = shaft2;
    }

    public int getFace_angle() {
        return face_angle;
    }

    public void setFace_angle(int face_angle) {
        this.face_angle = face_angle;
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

    public int getSet_id() {
        return set_id;
    }

    public void setSet_id(int set_id) {
        this.set_id = set_id;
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

    public double getCreate_time() {
        return create_time;
    }

    /**
     * The fractional part is kept, because the value is stored and written as a Double.
     */
    public void setCreate_time(double create_time) {
        this.create_time = create_time;
    }

    public double getUpdate_time() {
        return update_time;
    }

    /**
     * Setters change only their own field and nothing updates update_time automatically, so the
     * row gets whatever value was last set here.
     */
    public void setUpdate_time(double update_time) {
        this.update_time = update_time;
    }
}
