/*
 * Stores and reads the app's users, clubs, racquets, swings, motion origins, action feeds,
 * sessions and session reports through the app ContentResolver, using the content URIs and
 * projections in DataStructs. Most reads pass a cursor through cursorRowToContentValues and
 * cursorToMap into a bean's fromContentValues, while swings are mapped column by column; writes go
 * out through bean.toContentValues. Swing and session deletions and updates have companion methods
 * that add or remove action-feed rows. The singleton also holds shared selections (current,
 * history and compare swings and origins), the role "0" user with its clubs, and a hashed device
 * identifier; the aggregate helpers need a current user in GlobalState.
 */
package com.ixbetia.golfsense.data.logic;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.models.DataStructs;
import com.ixbetia.golfsense.data.models.DatabaseHelper;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGOriginsBean;
import com.ixbetia.golfsense.data.models.ZGSessionBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, since the constructor is private, so the selection fields
 * below are shared by every caller in the process.
 */
public class DatabaseManager {

	/**
	 * Created on the first getInstance call and never reassigned afterwards in this class.
	 */
	private static DatabaseManager instance = null;

	private static final String TAG = DatabaseManager.class.getSimpleName();
	/**
	 * Both handles are opened from DatabaseHelper by getInstance when the singleton is first
	 * built.
	 */
	private SQLiteDatabase writableDatabase = null;
	private SQLiteDatabase readableDatabase = null;

	/**
	 * The user whose role column is "0", loaded by getInstance together with that user's clubs
	 * into pgaClubs; getInstance reloads both whenever this field is null.
	 */
	private ZGUsersBean pgaUser = null;
	private List<ZGClubsBean> pgaClubs = null;

	/**
	 * current pointer
	 */
	private ZGUsersBean currentUser = null;
	private ZGClubsBean currentClub = null;
	private ZGSwingsBean currentSwing = null;
	/**
	 * The history and compare slots hold further swings beside currentSwing; these and the origin
	 * slots below are set and read only through the plain accessors in this class.
	 */
	private ZGSwingsBean historySwing = null;
	private ZGSwingsBean compareSwing = null;

	private ZGOriginsBean currentOrigins = null;
	private ZGOriginsBean historyOrigins = null;
	private ZGOriginsBean compareOrigins = null;

	/**
	 * Raw list that getInstance starts empty; callers replace it through setSessionClubGroups.
	 */
	List sessionClubGroups = null;


	/**
	 * Filled lazily by initDevice_identifier and kept once non-null, so a value given through
	 * setDevice_identifier before getInstance runs again is not overwritten.
	 */
	private String deviceIdentifier = null;


	/**
	 * Private so that only getInstance can create the object, which is also where the database
	 * handles are wired in.
	 */
	private DatabaseManager() {
	}

	public String getDevice_identifier() {
		return deviceIdentifier;
	}


	/**
	 * Setting null makes the next getInstance call compute the identifier again from the device
	 * ids.
	 */
	public void setDevice_identifier(String device_identifier) {
		this.deviceIdentifier = device_identifier;
	}

	/**
	 * Synchronized lazy singleton. The first call opens both database handles through
	 * DatabaseHelper and starts an empty sessionClubGroups. Every call re-checks pgaUser and makes
	 * sure the device identifier is set.
	 */
	public synchronized static DatabaseManager getInstance() {
		// The method is synchronized on the class, so two threads cannot both see null here and
		// build two instances.
		if (instance == null) {
			SQLiteDatabase writableDb = null;
			SQLiteDatabase readableDb = null;
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			writableDb = dbHelper.getWritableDatabase();
			readableDb = dbHelper.getReadableDatabase();

			instance = new DatabaseManager();
			instance.writableDatabase = writableDb;
			instance.readableDatabase = readableDb;
			instance.sessionClubGroups = new ArrayList();
		}
		// Checked outside the creation block, so a later setPgaUser(null) makes the next call
		// reload. A user row with role "0" must exist: an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		if (instance.pgaUser == null) {
			instance.pgaUser = (ZGUsersBean) instance.queryUsers("role =? ",
					new String[] { "0" }, null).get(0);

			// Clubs are matched by the loaded user's integer _id, turned into text for the
			// selection argument.
			instance.pgaClubs = instance.queryClubs("user_id =? ",
					new String[] { Integer.toString(instance.pgaUser.get__id()) },
					null);

		}
		// Runs on every call, but returns at once after the identifier has been set.
		instance.initDevice_identifier();
		return instance;
	}

    /**
     * Copies the cursor's current row into values, keeping each column's storage type.
     * Cursor.getType exists only from API level 11, so on level 10 and below the framework
     * DatabaseUtils copy is used; SuppressLint silences lint for the call guarded by the version
     * test.
     */
    @SuppressLint("NewApi")
    public void cursorRowToContentValues(Cursor cursor, ContentValues values) {
        if (Build.VERSION.SDK_INT <= 10) {
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return;
        }
        String[] columnNames = cursor.getColumnNames();
        int length = columnNames.length;
        for (int i = 0; i < length; i++) {
            // Any type code not handled below falls through to default and is stored as a string.
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    values.put(columnNames[i], (String) null);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    // id and time columns hold values beyond int range
                    if (columnNames[i].equals("l_id") || columnNames[i].equals("s_user_id")
                            || columnNames[i].equals("s_id")||columnNames[i].equals("user_id")
							|| columnNames[i].equals("exact_timestamp") || columnNames[i].equals("last_sync_time")
                            || columnNames[i].equals("related_object_id")|| columnNames[i].equals("client_created")
							||columnNames[i].equals("swing_id") ||columnNames[i].equals("group_id")
							||columnNames[i].equals("device_swing_time") || columnNames[i].equals("session_id")
							|| columnNames[i].equals("start_time") ||columnNames[i].equals("end_time")
							) {
                        // Names must match exactly and case-sensitively; a long-valued column left
                        // out of this list is read with getInt, and a millisecond timestamp of
                        // about 1.7e12 would not fit in an int.
                        values.put(columnNames[i], cursor.getLong(i));
                    } else {
                        values.put(columnNames[i], cursor.getInt(i));
                    }
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(columnNames[i], cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    values.put(columnNames[i], cursor.getString(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(columnNames[i], cursor.getBlob(i));
                    break;
                default:
                    values.put(columnNames[i], cursor.getString(i));
                    break;
            }
        }
    }

	/**
	 * Turns every row of the cursor into its own ContentValues, in cursor order. Returns null for
	 * a null cursor and an empty list when there are no rows; the cursor is moved but never
	 * closed, so each caller closes it afterwards.
	 */
	public List cursorToMap(Cursor cursor) {
		if (cursor == null)
			return null;
		
		List array = new ArrayList();

		if (cursor.moveToFirst()) {
			ContentValues values;
			do {

				// A new object per row is needed because the list keeps references; reusing one
				// ContentValues would leave every entry holding the last row's data.
				values = new ContentValues();
				cursorRowToContentValues(cursor, values);
				
				array.add(values);
				
			} while (cursor.moveToNext());
		}
		return array;
	}

	public List getSessionClubGroups() {
		return sessionClubGroups;
	}

	public void setSessionClubGroups(List sessionClubGroups) {
		this.sessionClubGroups = sessionClubGroups;
	}

	public void refreshSessionClubGroups() {
	}

	// <查询/>
	public List queryClubs(String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.ClubsColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.ClubsColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List array = cursorToMap(c);
		List values = new ArrayList();
		for(int index = 0; index < array.size(); index++)
			values.add(new ZGClubsBean().fromContentValues((ContentValues)array.get(index)));
		c.close();
		return values;
	}

	/**
	 * Same pattern as queryClubs for the My_racquet table; no match gives an empty list.
	 */
	public List queryMyRacquets(String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.My_racquetColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.My_racquetColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List array = cursorToMap(c);
		List values = new ArrayList();
		for(int index = 0; index < array.size(); index++)
			values.add(new ZGMy_racquetBean().fromContentValues((ContentValues)array.get(index)));
		c.close();
		return values;
	}

	/**
	 * Reads the origin text of the first origins row whose swing_id equals sid and returns null
	 * when none matches; the cursor is closed on both branches.
	 */
	public String queryOriginStr(long sid) {
		String orgin = null;
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.OriginsColumns.PROJECTION;
		String selection = "swing_id = ? "; // record swing id
		String[] selectionArgs = {String.valueOf(sid)};
		Cursor c = resolver.query(DataStructs.OriginsColumns.CONTENT_URI,
				projection, selection, selectionArgs, null);
		if (c.moveToFirst()) {
			orgin = c.getString(c
					.getColumnIndex("origin"));
			c.close();
		}else{
			if (c != null) {
				c.close();
			}
		}

		return orgin;
	}
	
	/**
	 * Uses only the first matching row and returns what ZGOriginsBean.fromContentValues builds
	 * from it, or null when no row matches. Closing the cursor before converting is fine because
	 * cursorToMap has already copied the row.
	 */
	public List queryOriginsBySwingId(long swingId, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext()
				.getContentResolver();
		String[] projection = DataStructs.OriginsColumns.PROJECTION;
		String selection = "swing_id = ? "; // record swing id
		String[] selectionArgs = { String.valueOf(swingId) };
		Cursor c = resolver.query(DataStructs.OriginsColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List list = cursorToMap(c);
		c.close();
		if (list != null && list.size() > 0) {
			return ZGOriginsBean.fromContentValues((ContentValues) list
					.get(0));
		}
		return null;
	}

	/**
	 * Creates a row holding only swing_id and origin; to change the text of an existing row use
	 * updateOriginStr instead.
	 */
	public Uri insertOrigins(long swingId, String origin) {
		ContentValues cv = new ContentValues();
		cv.put("swing_id", swingId);
		cv.put("origin", origin);

		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.OriginsColumns.CONTENT_URI, cv);
		return result;
	}

	/**
	 * Builds ZGSwingsBean objects column by column instead of through cursorToMap, reading id and
	 * time columns with getLong, flags and counts with getInt and measurements with getDouble.
	 * Every column read here must be in SwingsColumns.PROJECTION, since getColumnIndex gives -1
	 * for an absent column. querySwingOne repeats this mapping, so a new swing field has to be
	 * added to both.
	 */
	public List querySwings(String selection, String[] selectionArgs,
			String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.SwingsColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.SwingsColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List list = new ArrayList();

		// A null cursor or a cursor without rows yields an empty list.
		if (c != null && c.moveToFirst()) {
			do {
				ZGSwingsBean bean = new ZGSwingsBean();
				bean.setS_id(c.getLong(c
						.getColumnIndex("s_id")));
				bean.setL_id(c.getLong(c
						.getColumnIndex("l_id")));
				bean.setS_user_id(c.getLong(c
						.getColumnIndex("s_user_id")));
				bean.setUser_id(c.getLong(c
						.getColumnIndex("user_id")));
				bean.setClient_created(c.getLong(c
						.getColumnIndex("client_created")));
                bean.setClub_type_1(c.getInt(c
						.getColumnIndex("club_type_1")));
				bean.setClub_type_2(c.getInt(c
						.getColumnIndex("club_type_2")));
				bean.setClub_shaft_1(c.getInt(c
						.getColumnIndex("club_shaft_1")));
				bean.setClub_shaft_2(c.getInt(c
						.getColumnIndex("club_shaft_2")));
				bean.setClub_length(c.getDouble(c
						.getColumnIndex("club_length")));
				bean.setClub_posture(c.getDouble(c
						.getColumnIndex("club_posture")));
				bean.setClub_position(c.getDouble(c
						.getColumnIndex("club_position")));
				bean.setMaker_id(c.getInt(c
						.getColumnIndex("maker_id")));
				bean.setModel_id(c.getInt(c
						.getColumnIndex("model_id")));
				bean.setHand(c.getInt(c
						.getColumnIndex("hand")));
				bean.setUser_height(c.getDouble(c
						.getColumnIndex("user_height")));
				bean.setGeo_lon(c.getDouble(c
						.getColumnIndex("geo_lon")));
				bean.setGeo_lat(c.getDouble(c
						.getColumnIndex("geo_lat")));
				bean.setYear(c.getInt(c
						.getColumnIndex("year")));
				bean.setMonth(c.getInt(c
						.getColumnIndex("month")));
				bean.setDay(c.getInt(c
						.getColumnIndex("day")));
				bean.setFace_angle(c.getInt(c
						.getColumnIndex("face_angle")));
				bean.setIs_hip_open(c.getInt(c
						.getColumnIndex("is_hip_open")));
				bean.setIs_favorite(c.getInt(c
						.getColumnIndex("is_favorite")));
				bean.setIs_save(c.getInt(c
						.getColumnIndex("is_save")));
				bean.setScore(c.getDouble(c
						.getColumnIndex("score")));
				bean.setImpact_detect(c.getInt(c
						.getColumnIndex("impact_detect")));
				bean.setStart_polar(c.getInt(c
						.getColumnIndex("start_polar")));
				bean.setSwing_type(c.getInt(c
						.getColumnIndex("swing_type")));
				bean.setSwing_side(c.getInt(c
						.getColumnIndex("swing_side")));
				bean.setBackswing_type(c.getInt(c
						.getColumnIndex("backswing_type")));
				bean.setBackswing_time(c.getDouble(c
						.getColumnIndex("backswing_time")));
				bean.setPower(c.getDouble(c
						.getColumnIndex("power")));
				bean.setStamp_time(c.getInt(c
						.getColumnIndex("stamp_time")));
                bean.setGroup_id(c.getLong(c
                        .getColumnIndex("group_id")));
				bean.setDevice_swing_time(c.getLong(c
						.getColumnIndex("device_swing_time")));
				bean.setDbg_acc_1(c.getInt(c
						.getColumnIndex("dbg_acc_1")));
				bean.setDbg_acc_2(c.getInt(c
						.getColumnIndex("dbg_acc_2")));
				bean.setDbg_acc_3(c.getInt(c
						.getColumnIndex("dbg_acc_3")));
				bean.setDbg_gyro_1(c.getInt(c
						.getColumnIndex("dbg_gyro_1")));
				bean.setDbg_gyro_2(c.getInt(c
						.getColumnIndex("dbg_gyro_2")));
				bean.setDbg_gyro_3(c.getInt(c
						.getColumnIndex("dbg_gyro_3")));
				bean.setDbg_var_1(c.getInt(c
						.getColumnIndex("dbg_var_1")));
				bean.setDbg_var_2(c.getInt(c
						.getColumnIndex("dbg_var_2")));
				bean.setDbg_var_3(c.getInt(c
						.getColumnIndex("dbg_var_3")));
				bean.setDbg_var_4(c.getInt(c
						.getColumnIndex("dbg_var_4")));
				bean.setDbg_var_5(c.getInt(c
						.getColumnIndex("dbg_var_5")));
				bean.setDbg_var_6(c.getInt(c
						.getColumnIndex("dbg_var_6")));
				bean.setDbg_sum_gx(c.getInt(c
						.getColumnIndex("dbg_sum_gx")));
				bean.setDbg_sum_gy(c.getInt(c
						.getColumnIndex("dbg_sum_gy")));
				bean.setDbg_sv_ax(c.getInt(c
						.getColumnIndex("dbg_sv_ax")));
				bean.setDbg_sv_ay(c.getInt(c
						.getColumnIndex("dbg_sv_ay")));
				bean.setDbg_max_ax(c.getInt(c
						.getColumnIndex("dbg_max_ax")));
				bean.setDbg_max_ay(c.getInt(c
						.getColumnIndex("dbg_max_ay")));
				bean.setDbg_min_az(c.getInt(c
						.getColumnIndex("dbg_min_az")));
				bean.setDbg_max_az(c.getInt(c
						.getColumnIndex("dbg_max_az")));
				bean.setImpact_region(c.getInt(c
						.getColumnIndex("impact_region")));
				bean.setImpact_vel(c.getDouble(c
						.getColumnIndex("impact_vel")));
				bean.setBall_vel(c.getDouble(c
						.getColumnIndex("ball_vel")));
				bean.setSpin(c.getDouble(c
						.getColumnIndex("spin")));
				bean.setBall_spin(c.getDouble(c
						.getColumnIndex("ball_spin")));
				bean.setRacket_speed(c.getDouble(c
						.getColumnIndex("racket_speed")));
				bean.setImpact_position_x(c.getDouble(c
						.getColumnIndex("impact_position_x")));
				bean.setImpact_position_y(c.getDouble(c
						.getColumnIndex("impact_position_y")));
				bean.setUpswing_time(c.getDouble(c
						.getColumnIndex("upswing_time")));
				bean.setImpact_time(c.getDouble(c
						.getColumnIndex("impact_time")));
				bean.setRsv1(c.getDouble(
						c.getColumnIndex("rsv1")));
				bean.setRsv2(c.getDouble(
						c.getColumnIndex("rsv2")));
				bean.setRsv3(c.getDouble(
						c.getColumnIndex("rsv3")));
				bean.setRsv4(c.getDouble(
						c.getColumnIndex("rsv4")));
                bean.setService_court(c.getInt(c
						.getColumnIndex("service_court")));
                bean.setBall_spin_level(c.getInt(c
						.getColumnIndex("ball_spin_level")));
				list.add(bean);
			} while (c.moveToNext());
		}
		
		if (c != null) {
			c.close();
		}
		return list;
	}

	/**
	 * Returns every matching user as a ZGUsersBean; getInstance relies on this to find the role
	 * "0" user.
	 */
	public List queryUsers(String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.UsersColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.UsersColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List array = cursorToMap(c);
		List list = new ArrayList();
		for(int index = 0; index < array.size(); index++)
			list.add(new ZGUsersBean().fromContentValues((ContentValues)array.get(index)));
		c.close();
		return list;
	}

	/**
	 * Returns the first row from queryUsers, or null when nothing matches; pass a sortOrder to
	 * choose which row comes first.
	 */
	public ZGUsersBean queryUserOne(String selection, String[] selectionArgs, String sortOrder) {
		List list = queryUsers(selection, selectionArgs, sortOrder);
		if (list == null || list.size()<= 0)
			return null;

		return (ZGUsersBean)list.get(0);
	}


	/**
	 * Club counterpart of queryUserOne: first row of queryClubs or null.
	 */
	public ZGClubsBean queryClubOne(String selection, String[] selectionArgs, String sortOrder) {
		List list = queryClubs(selection, selectionArgs, sortOrder);
		if (list == null || list.size()<= 0)
			return null;

		return (ZGClubsBean)list.get(0);
	}

	/**
	 * Maps only the first matching row, with the same columns as querySwings, and returns null
	 * when the cursor is null or empty; any further rows are ignored.
	 */
	public ZGSwingsBean querySwingOne(String selection,
			String[] selectionArgs, String sortOrder) {
		ZGSwingsBean bean = null;
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.SwingsColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.SwingsColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);

		if (c != null && c.moveToFirst()) {

			bean = new ZGSwingsBean();

			bean.setS_id(c.getLong(c
					.getColumnIndex("s_id")));
			bean.setL_id(c.getLong(c
					.getColumnIndex("l_id")));
			bean.setS_user_id(c.getLong(c
					.getColumnIndex("s_user_id")));
			bean.setUser_id(c.getLong(c
					.getColumnIndex("user_id")));
			bean.setClient_created(c.getLong(c
					.getColumnIndex("client_created")));
			bean.setClub_type_1(c.getInt(c
					.getColumnIndex("club_type_1")));
			bean.setClub_type_2(c.getInt(c
					.getColumnIndex("club_type_2")));
			bean.setClub_shaft_1(c.getInt(c
					.getColumnIndex("club_shaft_1")));
			bean.setClub_shaft_2(c.getInt(c
					.getColumnIndex("club_shaft_2")));
			bean.setClub_length(c.getDouble(c
					.getColumnIndex("club_length")));
			bean.setClub_posture(c.getDouble(c
					.getColumnIndex("club_posture")));
			bean.setClub_position(c.getDouble(c
					.getColumnIndex("club_position")));
			bean.setMaker_id(c.getInt(c
					.getColumnIndex("maker_id")));
			bean.setModel_id(c.getInt(c
					.getColumnIndex("model_id")));
			bean.setHand(c
					.getInt(c.getColumnIndex("hand")));
			bean.setUser_height(c.getDouble(c
					.getColumnIndex("user_height")));
			bean.setGeo_lon(c.getDouble(c
					.getColumnIndex("geo_lon")));
			bean.setGeo_lat(c.getDouble(c
					.getColumnIndex("geo_lat")));
			bean.setYear(c
					.getInt(c.getColumnIndex("year")));
			bean.setMonth(c.getInt(c
					.getColumnIndex("month")));
			bean.setDay(c
					.getInt(c.getColumnIndex("day")));
			bean.setFace_angle(c.getInt(c
					.getColumnIndex("face_angle")));
			bean.setIs_hip_open(c.getInt(c
					.getColumnIndex("is_hip_open")));
			bean.setIs_favorite(c.getInt(c
					.getColumnIndex("is_favorite")));
			bean.setIs_save(c.getInt(c
					.getColumnIndex("is_save")));
			bean.setScore(c.getDouble(c
					.getColumnIndex("score")));
			bean.setImpact_detect(c.getInt(c
					.getColumnIndex("impact_detect")));
			bean.setStart_polar(c.getInt(c
					.getColumnIndex("start_polar")));
			bean.setSwing_type(c.getInt(c
					.getColumnIndex("swing_type")));
			bean.setSwing_side(c.getInt(c
					.getColumnIndex("swing_side")));
			bean.setBackswing_type(c.getInt(c
					.getColumnIndex("backswing_type")));
			bean.setBackswing_time(c.getDouble(c
					.getColumnIndex("backswing_time")));
			bean.setPower(c.getDouble(c
					.getColumnIndex("power")));
			bean.setStamp_time(c.getInt(c
					.getColumnIndex("stamp_time")));
            bean.setGroup_id(c.getLong(c
					.getColumnIndex("group_id")));
            bean.setDevice_swing_time(c.getLong(c
					.getColumnIndex("device_swing_time")));
			bean.setDbg_acc_1(c.getInt(c
					.getColumnIndex("dbg_acc_1")));
			bean.setDbg_acc_2(c.getInt(c
					.getColumnIndex("dbg_acc_2")));
			bean.setDbg_acc_3(c.getInt(c
					.getColumnIndex("dbg_acc_3")));
			bean.setDbg_gyro_1(c.getInt(c
					.getColumnIndex("dbg_gyro_1")));
			bean.setDbg_gyro_2(c.getInt(c
					.getColumnIndex("dbg_gyro_2")));
			bean.setDbg_gyro_3(c.getInt(c
					.getColumnIndex("dbg_gyro_3")));
			bean.setDbg_var_1(c.getInt(c
					.getColumnIndex("dbg_var_1")));
			bean.setDbg_var_2(c.getInt(c
					.getColumnIndex("dbg_var_2")));
			bean.setDbg_var_3(c.getInt(c
					.getColumnIndex("dbg_var_3")));
			bean.setDbg_var_4(c.getInt(c
					.getColumnIndex("dbg_var_4")));
			bean.setDbg_var_5(c.getInt(c
					.getColumnIndex("dbg_var_5")));
			bean.setDbg_var_6(c.getInt(c
					.getColumnIndex("dbg_var_6")));
			bean.setDbg_sum_gx(c.getInt(c
					.getColumnIndex("dbg_sum_gx")));
			bean.setDbg_sum_gy(c.getInt(c
					.getColumnIndex("dbg_sum_gy")));
			bean.setDbg_sv_ax(c.getInt(c
					.getColumnIndex("dbg_sv_ax")));
			bean.setDbg_sv_ay(c.getInt(c
					.getColumnIndex("dbg_sv_ay")));
			bean.setDbg_max_ax(c.getInt(c
					.getColumnIndex("dbg_max_ax")));
			bean.setDbg_max_ay(c.getInt(c
					.getColumnIndex("dbg_max_ay")));
			bean.setDbg_min_az(c.getInt(c
					.getColumnIndex("dbg_min_az")));
			bean.setDbg_max_az(c.getInt(c
					.getColumnIndex("dbg_max_az")));
			bean.setImpact_region(c.getInt(c
					.getColumnIndex("impact_region")));
			bean.setImpact_vel(c.getDouble(c
					.getColumnIndex("impact_vel")));

			bean.setBall_vel(c.getDouble(c
					.getColumnIndex("ball_vel")));
			bean.setSpin(c.getDouble(c
					.getColumnIndex("spin")));
			bean.setUpswing_time(c.getDouble(c
					.getColumnIndex("upswing_time")));
			bean.setImpact_time(c.getDouble(c
					.getColumnIndex("impact_time")));
			bean.setRsv1(c.getDouble(
					c.getColumnIndex("rsv1")));
			bean.setRsv2(c.getDouble(
					c.getColumnIndex("rsv2")));
			bean.setRsv3(c.getDouble(
					c.getColumnIndex("rsv3")));
			bean.setRsv4(c.getDouble(
					c.getColumnIndex("rsv4")));
            bean.setService_court(c.getInt(c
					.getColumnIndex("service_court")));

			bean.setBall_spin(c.getDouble(c
					.getColumnIndex("ball_spin")));
			bean.setRacket_speed(c.getDouble(c
					.getColumnIndex("racket_speed")));
			bean.setImpact_position_x(c.getDouble(c
					.getColumnIndex("impact_position_x")));
			bean.setImpact_position_y(c.getDouble(c
					.getColumnIndex("impact_position_y")));
            bean.setBall_spin_level(c.getInt(c
					.getColumnIndex("ball_spin_level")));
		
			
			c.close();
		}else{
			if (c != null) {
				c.close();
			}
		}

		return bean;
	}

	/**
	 * Action-feed rows as ZGAction_feedsBean objects, in sortOrder.
	 */
	public List queryFeeds(String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.Action_feedsColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.Action_feedsColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List array = cursorToMap(c);
		List list = new ArrayList();
		for(int index = 0; index < array.size(); index++)
			list.add(new ZGAction_feedsBean().fromContentValues((ContentValues)array.get(index)));
		c.close();
		return list;
	}

	public List querySessions(String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext()
				.getContentResolver();
		String[] projection = DataStructs.SessionColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.SessionColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List array = cursorToMap(c);
		List list = new ArrayList();
		for(int index = 0; index < array.size(); index++)
			list.add(new ZGSessionBean().fromContentValues((ContentValues)array.get(index)));
		c.close();
		return list;
	}

	/**
	 * Session reports as ZGSessionData; the totals, win and monthly helpers near the end all count
	 * or sum over this query.
	 */
	public List querySessionReport(String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		String[] projection = DataStructs.Session_reportColumns.PROJECTION;
		Cursor c = resolver.query(DataStructs.Session_reportColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		List array = cursorToMap(c);
		List list = new ArrayList();
		for(int index = 0; index < array.size(); index++)
			list.add(new ZGSessionData().fromContentValues((ContentValues)array.get(index)));
		c.close();
		return list;
	}

	/**
	 * The user id is passed as a bound argument, so only the sort order varies between calls.
	 */
	public List querySessionsByUser(int user_id, String sortOrder){
		return querySessions("user_id = ? ",
				new String[]{String.valueOf(user_id)}, sortOrder);
	}

	public ZGSessionBean querySessionOne(String selection,
			String[] selectionArgs, String sortOrder) {


		List list = querySessions(selection,
				selectionArgs, sortOrder);
		if (list == null || list.size() <= 0)
			return null;

		return (ZGSessionBean) list.get(0);
	}

	public ZGSessionData querySessionReportOne(String selection,
			String[] selectionArgs, String sortOrder) {

		List list = querySessionReport(selection,
				selectionArgs, sortOrder);
		if (list == null || list.size() <= 0)
			return null;

		return (ZGSessionData) list.get(0);
	}

	// <插入/>
	public Uri insertClubs(ZGClubsBean bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.ClubsColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}

	public Uri insertMyRacquets(ZGMy_racquetBean bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.My_racquetColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}

	public Uri insertSwings(ZGSwingsBean bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.SwingsColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}

	public Uri insertUsers(ZGUsersBean bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.UsersColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}

	/**
	 * Writes every column that the bean's toContentValues emits to all rows matching whereClause
	 * and returns how many changed.
	 */
	public int updateClubs(ZGClubsBean bean, String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(DataStructs.ClubsColumns.CONTENT_URI,
				bean.toContentValues(), whereClause, whereArgs);
		return result;
	}

	public int updateMyracquets(ZGMy_racquetBean bean, String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(DataStructs.My_racquetColumns.CONTENT_URI,
				bean.toContentValues(), whereClause, whereArgs);
		return result;
	}

	public int updateSwings(ZGSwingsBean bean, String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(DataStructs.SwingsColumns.CONTENT_URI,
				bean.toContentValues(), whereClause, whereArgs);
		return result;
	}

	/**
	 * Changes only the s_id column of the matching swing rows, leaving every other column as it
	 * is.
	 */
	public int updateSwingSid(long sid, String whereClause, String[] whereArgs) {
		ContentValues cv = new ContentValues();
		cv.put("s_id", sid);
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(
				DataStructs.SwingsColumns.CONTENT_URI, cv,
				whereClause, whereArgs);
		return result;
	}

	/**
	 * Writes s_id into the session report table (Session_reportColumns), not the sessions table.
	 */
	public int updateSessionSid(long sid, String whereClause, String[] whereArgs) {
		ContentValues cv = new ContentValues();
		cv.put("s_id", sid);
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(
				DataStructs.Session_reportColumns.CONTENT_URI, cv,
				whereClause, whereArgs);
		return result;
	}
	public int updateSessionReport(ZGSessionData bean,
			String whereClause, String[] whereArgs) {

		ContentResolver resolver = AppContext.getAppContext()
				.getContentResolver();
		int result = resolver.update(DataStructs.Session_reportColumns.CONTENT_URI,
				bean.toContentValues(), whereClause, whereArgs);
		return result;
	}

	public int updateUsers(ZGUsersBean bean, String whereClause, String[] whereArgs) {

		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(DataStructs.UsersColumns.CONTENT_URI,
				bean.toContentValues(), whereClause, whereArgs);
		return result;
	}

	/**
	 * Only last_sync_time is written, so other user columns stay untouched.
	 */
	public int updateUsersSyncTime(long time, String selection, String[] selectionArgs) {

		ContentValues cv = new ContentValues();
		cv.put("last_sync_time", time);
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.update(DataStructs.UsersColumns.CONTENT_URI,
				cv, selection, selectionArgs);
		return result;
	}

	/**
	 * Returns 0 when no origins row has this swing_id; nothing is inserted in that case.
	 */
	public int updateOriginStr(long swingId, String str) {
		ContentValues cv = new ContentValues();
		cv.put("origin", str);
		ContentResolver resolver = AppContext.getAppContext()
				.getContentResolver();
		int result = resolver.update(DataStructs.OriginsColumns.CONTENT_URI, cv,
				"swing_id = ? ",
				new String[] { String.valueOf(swingId) });
		return result;
	}

	// <删除/>
	public int deleteClubs(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.ClubsColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	public int deleteMyRacquets(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.My_racquetColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	public int deleteOrigins(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.OriginsColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}
	
	public int deleteSwings(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.SwingsColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	public int deleteUsers(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.UsersColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	public int deleteFeeds(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.Action_feedsColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	/**
	 * Records a swing deletion in the action feeds. A swing with s_id above 0 gets a new feed
	 * (action 202, object type 1) pointing at that s_id and the method returns 0. Otherwise feeds
	 * with action 200 whose related_object_id equals the swing's l_id are deleted and -1 is
	 * returned. Example: s_id 0 and l_id 57 delete feeds matching action 200 and id 57.
	 */
	public int modifyFeedsForDeleteSwing(ZGSwingsBean swing) {
		if (swing.getS_id() > 0) {
			LogUtil.logInfo(TAG,
					"modifyFeedsForDeleteSwing add feed delete swing sid=" + swing.getS_id());
			ZGAction_feedsBean deleteFeed = new ZGAction_feedsBean();
			deleteFeed.setAction_type(202);
			deleteFeed.setExact_timestamp(System.currentTimeMillis());
			deleteFeed
					.setRelated_object_type(1);
			deleteFeed.setRelated_object_id(swing.getS_id());// sid
			deleteFeed.setUser_id(swing.getUser_id());
			// getInstance returns this same singleton; going through it also re-checks pgaUser and
			// the device identifier.
			getInstance().insertFeeds(deleteFeed);
		} else {
			LogUtil.logInfo(TAG,
					"modifyFeedsForDeleteSwing delete feed create swing l_id="
							+ swing.getL_id());

			// The match uses action_type and related_object_id only, with no user_id condition.
			String whereClause = "action_type" + " = ? " + " and "
					+ "related_object_id" + " = ? ";
			getInstance().deleteFeeds(whereClause,
					new String[] { String.valueOf(200),
							String.valueOf(swing.getL_id()) });

			return -1;
		}

		return 0;
	}

	/**
	 * Looks up the session report whose session_id equals group_id and passes it to
	 * modifyFeedsForDeleteSession, then runs modifyFeedsForDeleteSwing for each swing in that
	 * group. A report must exist for group_id, because the result is used without a null check.
	 * Returns 0 when the group has swings and -1 otherwise; the session feed is handled first in
	 * both cases.
	 */
	public int modifyFeedsForDeleteSwingGroup(long group_id){
		
		ZGSessionData sessionReport = getInstance()
				.querySessionReportOne("session_id = ? ", 
						new String[]{String.valueOf(group_id)}, null);
		
		modifyFeedsForDeleteSession(sessionReport);
		List list = getInstance().querySwings(
						"group_id = ? ", new String[]{String.valueOf(group_id)}, null);
		
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ZGSwingsBean swing = (ZGSwingsBean) list.get(i);
				int r = modifyFeedsForDeleteSwing(swing);
				LogUtil.logInfo(TAG, "modify r=" + r);
			}
			return 0;
		}else{
			return -1;
		}
	}
	/**
	 * Adds a feed (action 14, object type 8) for a report whose s_id is above 0; a report with
	 * s_id 0 or below gets no feed, and no existing feed is removed.
	 */
	public void modifyFeedsForDeleteSession(ZGSessionData data){
		if (data.getS_id() > 0) {
			LogUtil.logInfo(TAG,
					"modifyFeedsForDeleteSession add feed delete session sid=" + data.getS_id());
			ZGAction_feedsBean deleteFeed = new ZGAction_feedsBean();
			deleteFeed.setAction_type(14);
			deleteFeed.setExact_timestamp(System.currentTimeMillis());
			deleteFeed
					.setRelated_object_type(8);
			deleteFeed.setRelated_object_id(data.getS_id());// sid
			deleteFeed.setUser_id(data.getUser_id());
			getInstance().insertFeeds(deleteFeed);
		}
	}

	/**
	 * Adds an update feed (action 201, object type 1) whose related_object_id is the swing's l_id,
	 * while the delete feed above uses s_id. Always returns 0.
	 */
	public int modifyFeedsForUpdateSwing(ZGSwingsBean swing) {
		LogUtil.logInfo(TAG,
				"modifyFeedsForUpdateSwing add feed update swing sid=" + swing.getS_id());
		ZGAction_feedsBean deleteFeed = new ZGAction_feedsBean();
		deleteFeed.setAction_type(201);
		deleteFeed.setExact_timestamp(System.currentTimeMillis());
		deleteFeed
				.setRelated_object_type(1);
		deleteFeed.setRelated_object_id(swing.getL_id());// l_id
		deleteFeed.setUser_id(swing.getUser_id());
		getInstance().insertFeeds(deleteFeed);

		return 0;
	}

	/**
	 * Removes rows from the sessions table only; session reports are removed separately through
	 * deleteSessionReport.
	 */
	public int deleteSession(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.SessionColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	public int deleteSessionReport(String whereClause, String[] whereArgs) {
		ContentResolver resolver = AppContext.getAppContext().getContentResolver();
		int result = resolver.delete(DataStructs.Session_reportColumns.CONTENT_URI,
				whereClause, whereArgs);
		return result;
	}

	// <Others/>
	public Uri insertFeeds(ZGAction_feedsBean bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.Action_feedsColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}
	
	/**
	 * Converts every bean and sends all rows in one bulkInsert call, returning the count the
	 * provider reports. A null or empty list returns 0 without reaching the provider, and an
	 * element that is not a ZGAction_feedsBean makes the cast throw ClassCastException.
	 */
	public int bulkInsertFeeds(List list) {
		if (list == null || list.size() <= 0)
			return 0;
		
		ContentValues[] values = new ContentValues[list.size()];
		for (int index = 0; index < list.size(); index++)
			values[index] = ((ZGAction_feedsBean)list.get(index)).toContentValues();
		
		int result = AppContext.getAppContext().getContentResolver()
				.bulkInsert(DataStructs.Action_feedsColumns.CONTENT_URI, values);
		return result;
	}

	public Uri insertSession(ZGSessionBean bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.SessionColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}

	public Uri insertSessionReport(ZGSessionData bean) {
		Uri result = AppContext.getAppContext().getContentResolver()
				.insert(DataStructs.Session_reportColumns.CONTENT_URI, bean.toContentValues());
		return result;
	}

	/**
	 * Hashes the JSON object's values with Md5Util, appending them in ascending key order so that
	 * the digest does not depend on the order keys() yields them. A JSONException while reading a
	 * value is printed, and the hash then covers only the values appended before it.
	 */
	public String calculateUserInfoMd5(ZGUsersBean bean) {
		JSONObject json = new JSONObject();

		// sort keys

		Iterator<?> keys = json.keys();
		ArrayList sortKeys = new ArrayList();

		while (keys.hasNext()) {
			sortKeys.add(keys.next());
		}
		Collections.sort(sortKeys);

		StringBuilder sBuilder = new StringBuilder();
		try {
			for (Object key : sortKeys) {
				sBuilder.append(json.get((String) key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String input = sBuilder.toString();

		return Md5Util.hashMd5(input);
	}

	/**
	 * Compares the email column with the text exactly as given; true when at least one user row
	 * has it.
	 */
	public boolean userExist(String email) {
		List list = queryUsers("email =? ",
				new String[] { email }, null);
		if (list != null && list.size() > 0)
			return true;
		return false;
	}

	/**
	 * Builds one key per club by joining type1, type2, length, a literal "0", shaft1, shaft2 and
	 * face_angle as text, sorts the keys in descending string order, joins them and hashes the
	 * result with Md5Util. Sorting makes the digest independent of the order of the clubs list.
	 */
	public static String calcuteClubInfoMd5(List clubs) {
		ArrayList sortKeys = new ArrayList();

		for (int i = 0; i < clubs.size(); i++) {
			ZGClubsBean c = (ZGClubsBean) clubs.get(i);
			sortKeys.add("" + c.getType1()
				+ c.getType2()
				+ c.getLength() + "0"
				+ c.getShaft1()
				+ c.getShaft2()
				+ c.getFace_angle());
		}
		// sort descending
		Collections.sort(sortKeys, new Comparator() {

			@Override
			public int compare(Object first, Object second) {
				return reverseCompare((String) first, (String) second);
			}

			// Negating compareTo gives descending order by characters, not by numbers: a key
			// starting with "9" sorts before one starting with "10", because '9' is greater than
			// '1'.
			public int reverseCompare(String a, String b) {
				return -a.compareTo(b);
			}

		});

		StringBuilder sBuilder = new StringBuilder();

		for (int i = 0; i < sortKeys.size(); i++) {
			sBuilder.append((String) sortKeys.get(i));
		}

		String input = sBuilder.toString();

		return Md5Util.hashMd5(input);
	}

	public void updateVersionMd5(List list) {
		if (list.size() <= 0)
			return;
	}

	public ZGUsersBean getPgaUser() {
		return pgaUser;
	}

	public void setPgaUser(ZGUsersBean pgaUser) {
		this.pgaUser = pgaUser;
	}

	public List<ZGClubsBean> getPgaClubs() {
		return pgaClubs;
	}

	public void setPgaClubs(List pgaClubs) {
		this.pgaClubs = pgaClubs;
	}

	public ZGUsersBean getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(ZGUsersBean currentUserId) {
		this.currentUser = currentUserId;
	}

	public ZGClubsBean getCurrentClub() {
		return currentClub;
	}

	public void setCurrentClub(ZGClubsBean currentClubId) {
		this.currentClub = currentClubId;
	}

	public ZGSwingsBean getCurrentSwing() {
		return currentSwing;
	}

	public void setCurrentSwing(ZGSwingsBean currentSwingId) {
		this.currentSwing = currentSwingId;
	}

	public ZGSwingsBean getHistorySwing() {
		return historySwing;
	}

	public void setHistorySwing(ZGSwingsBean historySwingId) {
		this.historySwing = historySwingId;
	}

	public ZGSwingsBean getCompareSwing() {
		return compareSwing;
	}

	public void setCompareSwing(ZGSwingsBean compareSwingId) {
		this.compareSwing = compareSwingId;
	}

	public ZGOriginsBean getCurrentOrigins() {
		return currentOrigins;
	}

	public void setCurrentOrigins(ZGOriginsBean currentOriginId) {
		this.currentOrigins = currentOriginId;
	}

	public ZGOriginsBean getHistoryOrigins() {
		return historyOrigins;
	}

	public void setHistoryOrigins(ZGOriginsBean historyOriginId) {
		this.historyOrigins = historyOriginId;
	}

	public ZGOriginsBean getCompareOrigins() {
		return compareOrigins;
	}

	public void setCompareOrigins(ZGOriginsBean compareOriginId) {
		this.compareOrigins = compareOriginId;
	}

	/**
	 * Writes 0 into arr[0] and arr[1], so arr needs at least two slots. The final log line reads
	 * the current user from GlobalState, which therefore must be set.
	 */
	public void queryUserHeight2OnUse(int[] arr) {

		

		LogUtil.logInfo("AlgorithmDebug_jni", "query array 1");
		
		LogUtil.logInfo("AlgorithmDebug_jni", "query array 2");
		arr[0] = 0;
		LogUtil.logInfo("AlgorithmDebug_jni", "query array 3");
		arr[1] = 0;

        LogUtil.logInfo("AlgorithmDebug_jni", "query array= " + arr[0] + "," + arr[1] 
               + ", user id =" + GlobalState.getInstance().getCurrentUser().get__id());
	}

	/**
	 * Rewrites the GlobalState current user's whole row, matched by its _id, from the bean's
	 * present contents and returns the number of rows updated. arr is read only for the log line
	 * and needs at least two entries.
	 */
	public int setUserHeight2OnUse(int[] arr) {
		ZGUsersBean currUser = GlobalState.getInstance().getCurrentUser();
		int result = updateUsers(currUser, "_id=?",
				new String[] { Integer.toString(currUser.get__id()) });

		LogUtil.logInfo("AlgorithmDebug_jni", "set array= " + arr[0] + "," + arr[1]
				+ ", result=" + result);
				
		return result;
	}

	/**
	 * Loads a swing's recorded motion: the swing row is found by l_id equal to swingId and the
	 * origins by swing_id equal to the same value. Returns null when a cursor is null or the
	 * origin list is null or empty, or when scanOriginData meets an empty cursor. scanOriginData
	 * closes both cursors itself; the else branch below closes them on the other path.
	 */
	public MotionData loadClubMotion(long swingId) {

		MotionData motion = null;

		String selection = "swing_id" + "=?";
		String[] selectionArgs = { "" + swingId };

		Cursor c = AppContext
				.getAppContext()
				.getContentResolver()
				.query(DataStructs.SwingsColumns.CONTENT_URI,
						DataStructs.SwingsColumns.PROJECTION,
						"l_id=?",
						selectionArgs, null);
		Cursor c2 = AppContext
				.getAppContext()
				.getContentResolver()
				.query(DataStructs.OriginsColumns.CONTENT_URI,
						DataStructs.OriginsColumns.PROJECTION,
						selection, selectionArgs, null);
		
		// The samples themselves come from this list; the c2 cursor over the same origins is only
		// tested for being empty.
		List list = queryOriginsBySwingId(swingId, null);

        if (c != null && c2 != null && list != null && list.size() > 0) {

            MotionData data = new MotionData();
			if (scanOriginData(list, c2, c, data)) {
				motion = data;
			}
		}else{
        	if (c != null) {
				c.close();
			}
        	if (c2 != null) {
				c2.close();
			}
        }

		return motion;
	}

	/**
	 * Fills the motion from the origin list and closes both cursors.
	 * Returns false if either cursor is empty.
	 */
	private boolean scanOriginData(List list, Cursor c2, Cursor c, MotionData motion) {
		int validCount = list.size();
        
        if (c.moveToFirst() == false) {
        	if (c != null)
                c.close();
        	if (c2 != null)
        		c2.close();
            return false;
        }
        // hand and service_court come from the first swing row, with service_court stored as
        // motion.area.
        motion.hand = c.getInt(
        		c.getColumnIndex("hand"));
        motion.area = c.getInt(
        		c.getColumnIndex("service_court"));
		
        
        if (c2.moveToFirst() == false) {
        	if (c != null)
                c.close();
        	if (c2 != null)
        		c2.close();
            return false;
        }

        
        
        // Each sample takes 3 floats of club-head position, 3 of hand position and 9 of a 3x3
        // matrix; 100 samples give arrays of 300, 300 and 900 floats.
        int len = validCount;
        LogUtil.logInfo(TAG, "valid count="+validCount+",len="+len);
        motion.clubHeadData = new float[len * 3];
        motion.clubHeadDataLength = len * 3;
        motion.handData = new float[len * 3];
        motion.handDataLength = len * 3;
        motion.matrix = new float[len * 9];
        motion.matrixLength = len * 9;
        
        if (c2.moveToFirst() == false) {
        	if (c != null)
                c.close();
        	if (c2 != null)
        		c2.close();
            return false;
        }
        
        ZGOriginsBean origin = null;
        for (int index=0; index<validCount; index++) {
        	origin = (ZGOriginsBean) list.get(index);
            motion.clubHeadData[index * 3] = (float) origin.getClub_pos_x();
            motion.clubHeadData[index * 3 + 1] = (float) origin.getClub_pos_y();
            motion.clubHeadData[index * 3 + 2] = (float) origin.getClub_pos_z();
            motion.handData[index * 3] = (float) origin.getPos_x();
            motion.handData[index * 3 + 1] = (float) origin.getPos_y();
            motion.handData[index * 3 + 2] = (float) origin.getPos_z();
            // The matrix is stored row by row: aa, ab, ac, then ba, bb, bc, then ca, cb, cc at
            // offsets 0 to 8 of each sample's block.
            motion.matrix[index * 9] = (float) origin.getMatrix_aa();
            motion.matrix[index * 9 + 1] = (float) origin.getMatrix_ab();
            motion.matrix[index * 9 + 2] = (float) origin.getMatrix_ac();
            motion.matrix[index * 9 + 3] = (float) origin.getMatrix_ba();
            motion.matrix[index * 9 + 4] = (float) origin.getMatrix_bb();
            motion.matrix[index * 9 + 5] = (float) origin.getMatrix_bc();
            motion.matrix[index * 9 + 6] = (float) origin.getMatrix_ca();
            motion.matrix[index * 9 + 7] = (float) origin.getMatrix_cb();
            motion.matrix[index * 9 + 8] = (float) origin.getMatrix_cc();

            LogUtil.logInfo(TAG, "[loadclubmotiondebug] pos="+origin.getPos_x()+","+origin.getPos_y()+","+origin.getPos_z()+",type="+origin.getFeature_type());
            LogUtil.logInfo(TAG, "[loadclubmotiondebug] club pos="+origin.getClub_pos_x()+","+origin.getClub_pos_y()+"," +origin.getClub_pos_z());
            // The low six bits of feature_type equal to 22 mark impactIndex, and bit 0x40 marks
            // highIndex; later matches overwrite earlier ones, so the last matching index wins.
            // Example: 0x56 (86) gives 0x56 & 0x3f = 22 with bit 0x40 set, so that index sets
            // both. With no match the fields keep the values MotionData starts with.
            if ((origin.getFeature_type() & 0x3f) == 22) {
                motion.impactIndex = index;
            }
            if ((origin.getFeature_type() & 0x40) != 0) {
                motion.highIndex = index;
            }
            
        }
        // Float division: 166 samples give 166 / 83 = 2.0 and 100 samples give about 1.2048.
        motion.timeInterval = validCount / 83f;

        if (c != null)
            c.close();
        if (c2 != null)
    		c2.close();
        return true;
	}
	
	/**
	 * Averages the score column over every swing row of user_id in integer arithmetic: each score
	 * is read with getInt, dropping any fraction, and the sum is divided by the row count,
	 * truncating. Scores 7, 8 and 8 give 23 / 3 = 7. A null cursor or no rows gives 0.
	 */
	public int queryAllSwingAvgScore(String user_id){
		ContentResolver resolver = AppContext.getAppContext()
				.getContentResolver();
		String[] projection = DataStructs.SwingsColumns.PROJECTION;
		String selection = "user_id = ? ";
		String[] selectionArgs = { user_id };

		String sortOrder = null;
		Cursor c = resolver.query(DataStructs.SwingsColumns.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
        int sum = 0;
        int count = 0;
        if(c != null){
        	count = c.getCount();
        	// A fresh cursor sits before its first row, so moveToNext alone visits every row.
        	while (c.moveToNext()) {
        		sum += c.getInt(c.getColumnIndex("score"));
			}
        	c.close();
        	sum = count > 0 ? sum/count : 0;
        }

		return sum;
	}
	
	/**
	 * Needs a whole-string match: one or more letters, digits or ._%+- before the @, then a host
	 * of letters, digits, dots or hyphens, a dot, and a final part of 2 to 4 letters, so a final
	 * part of five or more letters fails. The pattern is compiled on each call, and the input and
	 * the result are logged.
	 */
	public boolean isValidEmail(String emailStr) {
		Pattern emailPattern = Pattern
				.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
		Matcher match = emailPattern.matcher(emailStr);

		boolean matched = match.matches();
		LogUtil.logInfo(TAG,
				"emailStr=" + emailStr + " pattern="
						+ "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}" + " match?"
						+ matched);

		return matched;
	}

	/**
	 * Removes users whose role is not 0 and whose need_settings is above 0, together with their
	 * clubs, feeds, sessions and swings matched by user_id. The row with _id 1 is always kept.
	 * After each removal the current and cached users in GlobalState are cleared, whichever user
	 * was current. Always returns 0.
	 */
	public int deleteUnfinishedUser() {
		// The selection is literal text, so no arguments are passed.
		List list = queryUsers("role != 0", null, null);
		if (list != null && list.size() > 0) {
			LogUtil.logInfo(TAG, "delete uncomplete users size=" + list.size());
			for (int i = 0; i < list.size(); i++) {
				ZGUsersBean u = (ZGUsersBean) list.get(i);
				String user_id = String.valueOf(u.get__id());
				LogUtil.logInfo(TAG, "delete uncomplete users id=" + user_id);
				if (user_id.equals("1")) {
				} else {
					if(u.getNeed_settings() > 0){
						getInstance().deleteUsers(
								"_id = ? ",
								new String[] { user_id });

						DatabaseManager db = getInstance();
						db.deleteClubs("user_id=?", new String[]{user_id});
						db.deleteFeeds("user_id=?", new String[]{user_id});
						db.deleteSession("user_id=?", new String[]{user_id});
						db.deleteSwings("user_id =? ", new String[]{user_id});

						GlobalState.getInstance().setCurrentUser((ZGUsersBean)null);
						GlobalState.getInstance().setCachedUser(null);
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Builds the identifier only while it is null: ANDROID_ID, the telephony device id and
	 * Build.SERIAL are joined as strings, a null part becoming the text "null", encoded as UTF-8
	 * and turned by UUID.nameUUIDFromBytes into a name-based MD5 UUID, with a fixed suffix
	 * appended. The same three inputs always give the same identifier. If the encoding is rejected
	 * the exception is printed and the field stays null, so the next call tries again.
	 */
	public void initDevice_identifier(){
		if (deviceIdentifier == null) {
			String androidId = Settings.Secure.getString(AppContext.getAppContext()
					.getContentResolver(), Settings.Secure.ANDROID_ID);

			final TelephonyManager tm = (TelephonyManager) AppContext.getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			String phoneId = null;
			try {
				phoneId = tm.getDeviceId();
			} catch (SecurityException e) {
				// From API 29 the device id is refused to ordinary apps; it then counts as null.
			}
			final String deviceId = phoneId;

			final String serialId = android.os.Build.SERIAL;
			
			LogUtil.logInfo("androidId=", androidId+"");
			LogUtil.logInfo("deviceId=", deviceId+"");
			LogUtil.logInfo("serialId=", serialId+"");

			try {
				deviceIdentifier = UUID.nameUUIDFromBytes(
						(androidId + deviceId + serialId).getBytes("utf8"))
						.toString() + "/tennis";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Needs a whole-string match of "__fb", one or more digits and the facebook.com host part; any
	 * text before or after makes it false. Input and result are logged as in isValidEmail.
	 */
	public boolean isFacebookFakeEmail(String emailStr) {
		Pattern emailPattern = Pattern
				.compile("__fb\\d+@facebook.com");
		Matcher match = emailPattern.matcher(emailStr);

		boolean matched = match.matches();
		LogUtil.logInfo(TAG,
				"emailStr=" + emailStr + " pattern="
						+ "__fb\\d+@facebook.com" + " match?"
						+ matched);

		return matched;
	}
	
	
	/**
	 * Counts the current user's shots as the sum of total_shots over their session reports plus
	 * the number of their swing rows with service_court above 0. Reports with 30 and 20 shots and
	 * 5 such swings give 55. The user id is written into the selection text, so no selection
	 * arguments are passed.
	 */
	public long getTotolSwings(){
        long count = 0;
        DatabaseManager db = getInstance();
        String selection = "user_id"
                + "="
                + GlobalState.getInstance().getCurrentUser().get__id();
        List list = db.querySessionReport(selection, null, null);
        for (Object object : list){
            ZGSessionData data = (ZGSessionData)object;
            count += data.getTotal_shots();
        }
        selection = "user_id"
                + "="
                + GlobalState.getInstance().getCurrentUser().get__id()
                + " AND "
                + "service_court" + ">" + 0;

        list = db.querySwings(selection, null, null);
        long total = list.size();
		return count + total;
	}
	
	
	/**
	 * Sums active_time over the current user's session reports; 0 when there are none.
	 */
	public long getTotalActiveTime(){
		long activeTime = 0;
        DatabaseManager db = getInstance();
        String selection = "user_id"
                + "="
                + GlobalState.getInstance().getCurrentUser().get__id();
        List list = db.querySessionReport(selection, null, null);
        for (Object object : list){
            ZGSessionData data = (ZGSessionData)object;
            activeTime += data.getActive_time();
        }
        return activeTime;
	}
	
	/**
	 * Counts the current user's session reports of the given match_type: index 0 holds those with
	 * match_result 1 and index 1 those with match_result 2, and reports with any other result are
	 * in neither count.
	 */
	public long[] getWAndL(int matchType){
		long[] array = new long[2];
		DatabaseManager db = getInstance();
		String selection = "user_id"
				+ "="
				+ GlobalState.getInstance().getCurrentUser().get__id()
				+ " AND "
				+ "match_type"
				+ "="
				+ matchType
				+ " AND "
				+ "match_result"
				+ "="
				+ 1;

		array[0] = db.querySessionReport(selection, null, null).size();
		
		selection = "user_id"
				+ "="
				+ GlobalState.getInstance().getCurrentUser().get__id()
				+ " AND "
				+ "match_type"
				+ "="
				+ matchType
				+ " AND "
				+ "match_result"
				+ "="
				+ 2;

		array[1] = db.querySessionReport(selection, null, null).size();
		
		
		return array;
	}
	
	/**
	 * Returns twelve Integer totals for the given year, index 0 for month 1 through index 11 for
	 * month 12. Each is the month's summed total_shots from session reports plus the count of that
	 * month's swing rows with service_court above 0, the same rule as getTotolSwings, so every
	 * month costs two queries.
	 */
	public List getProfileLeftTime(int year){
		
		List list = new ArrayList();
        for (int i = 0; i < 12; i++) {
        	int totalShots = 0;
        	 String selection = "user_id"
                     + "="
                     + GlobalState.getInstance().getCurrentUser().get__id()
                     + " AND "
                     + "year" + "="
                     + year+
                     " AND " + "month"
                     + "=" + (i+1);

			List dataList = getInstance()
                     .querySessionReport(selection, null, null);

			Iterator iter = dataList.iterator();
			while (iter.hasNext()) {
				ZGSessionData data = (ZGSessionData) iter.next();
				totalShots += data.getTotal_shots();
			}

			selection = "user_id" + "="
					+ GlobalState.getInstance().getCurrentUser().get__id() + " AND "
					+ "year" + "="
					+ year + " AND " + "month"
					+ "=" + (i + 1) + " AND "
					+ "service_court" + ">" + 0;

			List d = getInstance().querySwings(selection, null, null);
			// The int sum is autoboxed to Integer when added to the raw list.
			list.add((totalShots + d.size()));
		}

		return list;
	}
	
	
}
