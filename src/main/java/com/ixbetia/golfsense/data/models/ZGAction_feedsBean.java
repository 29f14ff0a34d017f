/*
 * Holds one action-feed record: a user id, an action code, the type and id of the object acted on,
 * and a timestamp. It converts that record to and from ContentValues, using keys spelled exactly
 * like the fields. Action codes and object types are the int constants declared here, but no
 * method checks that a stored value matches one of them.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

public class ZGAction_feedsBean implements ZGBean, Serializable {
	
	private static final String TAG = ZGAction_feedsBean.class.getSimpleName();
	/**
	 * Codes for related_object_type, telling what kind of object related_object_id points at. The
	 * five values are distinct and none is 0, so the 0 set by the no-argument constructor matches
	 * none of them.
	 */
	public static final int OBJECT_TYPE_SWING = 1;
	public static final int OBJECT_TYPE_USER = 2;
	public static final int OBJECT_TYPE_CLUBS = 3;
	public static final int OBJECT_TYPE_PORTRAIT = 4;
    public static final int OBJECT_TYPE_SESSION = 8;
	/**
	 * Codes for action_type. Every ACTION_TYPE value here is distinct, so a stored code maps back
	 * to exactly one constant, and ACTION_TYPE_NONE equals the 0 the no-argument constructor sets.
	 */
	public static final int ACTION_TYPE_NONE = 0;
	public static final int ACTION_TYPE_UPDATE_USERINFO = 4;
	public static final int ACTION_TYPE_UPDATE_USERPORTRAIT = 6;
	public static final int ACTION_TYPE_CREATE = 200;
	public static final int ACTION_TYPE_UPDATE = 201;
	public static final int ACTION_TYPE_DELETE = 202;
	public static final int ACTION_TYPE_UPDATE_SETTING = 203;
	public static final int ACTION_TYPE_UPDATE_USERCLUBS = 204;
	

    public static final int ACTION_TYPE_UPDATE_PROFILE_S = 219;
	public static final int ACTION_TYPE_CREATE_S = 7;
	public static final int ACTION_TYPE_UPDATE_S = 8;
	public static final int ACTION_TYPE_DELETE_S = 9;
	public static final int ACTION_TYPE_UPDATE_USERINFO_S = 10;
	public static final int ACTION_TYPE_UPDATE_USERCLUBS_S = 11;
    public static final int ACTION_TYPE_UPDATE_USERPORTRAIT_S = 12;

	
	public static final int ACTION_TYPE_UPDATE_SETTINGS_S = 17;
    public static final int ACTION_TYPE_CREATE_SESSION = 13;
    public static final int ACTION_TYPE_DELETE_SESSION = 14;

    public static final int ACTION_TYPE_CREATE_SESSION_S = 216;
    public static final int ACTION_TYPE_DELETE_SESSION_S = 218;

    private long user_id;
	private int action_type;
	private int related_object_type;
	private long related_object_id;
	private long exact_timestamp;
	
	public ZGAction_feedsBean(){
		user_id = 0;
		action_type = 0;
		related_object_type = 0;
		related_object_id = 0;
		exact_timestamp = 0;
	}
	
	/**
	 * Copies all five fields one by one. Every field is a primitive, so the copy shares no state
	 * with the source.
	 */
	public ZGAction_feedsBean(ZGAction_feedsBean bean){
		user_id = bean.user_id;
		action_type = bean.action_type;
		related_object_type = bean.related_object_type;
		related_object_id = bean.related_object_id;
		exact_timestamp = bean.exact_timestamp;
	}
	
	/**
	 * Writes each of the five fields under its own name. fromContentValues reads the same five
	 * keys, so this output can be passed straight back in to restore an equal bean.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("user_id", user_id);
		values.put("action_type", action_type);
		values.put("related_object_type", related_object_type);
		values.put("related_object_id", related_object_id);
		values.put("exact_timestamp", exact_timestamp);
		return values;
	}

	@Override
	public ZGAction_feedsBean fromContentValues(ContentValues values) {
		// Each getter returns a boxed value that is unboxed on assignment. A key that is missing
		// or cannot be converted therefore throws NullPointerException, and any fields assigned
		// before it have already been overwritten.
		user_id = values.getAsLong("user_id");
		action_type = values.getAsInteger("action_type");
		related_object_type = values.getAsInteger("related_object_type");
		related_object_id = values.getAsLong("related_object_id");
		exact_timestamp = values.getAsLong("exact_timestamp");
		return this;
	}


    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getRelated_object_type() {
        return related_object_type;
    }

    public void setRelated_object_type(int related_object_type) {
        this.related_object_type = related_object_type;
    }

    public long getRelated_object_id() {
        return related_object_id;
    }

    public void setRelated_object_id(long related_object_id) {
        this.related_object_id = related_object_id;
    }

    public long getExact_timestamp() {
        return exact_timestamp;
    }

    public void setExact_timestamp(long exact_timestamp) {
        this.exact_timestamp = exact_timestamp;
    }
}
