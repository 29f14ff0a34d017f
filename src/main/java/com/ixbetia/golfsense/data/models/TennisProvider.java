/*
 * Exposes the app's SQLite tables through a content provider. URI_MATCHER turns each content URI
 * under AUTHORITY into an integer code, and query, insert, update, delete and bulkInsert switch on
 * that code to pick a table name before calling the database from the shared DatabaseHelper. For
 * the swings, origins, clubs and users tables, a trailing numeric segment addresses one row by _id
 * and is ANDed with any caller filter; the other tables can be reached only as whole collections.
 * Insert notifies observers only when a row was added, update and delete notify after every
 * matched call, and bulkInsert notifies after a committed non-empty batch.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class TennisProvider extends ContentProvider{

	/**
	 * Every URI must carry this authority; any other authority or unregistered path matches
	 * nothing, so query, update, delete and getType throw IllegalArgumentException, insert throws
	 * SQLException and bulkInsert returns 0.
	 */
	private static final String AUTHORITY = "com.ixbetia.ztennis.provider";

	/**
	 * Codes returned by URI_MATCHER and used as the case labels of every switch below; only their
	 * distinctness matters, and each collection code is paired with the code for a single row of
	 * the same table.
	 */
	private static final int DATA_INDEXS = 1;
	private static final int DATA_INDEX_ID = 2;
	private static final int GOLF_METAS = 3;
	private static final int GOLF_META_ID = 4;
	private static final int ORIGINAL_DATAS = 5;
	private static final int ORIGINAL_DATA_ID = 6;
	private static final int USER_BAGS = 7;
	private static final int USER_BAG_ID = 8;
	private static final int SELF_COMMENTS = 9;
	private static final int SELF_COMMENT_ID = 10;
	private static final int USER_INFOS = 11;
	private static final int USER_INFO_ID = 12;
	private static final int ACTION_FEED = 13;
	private static final int SESSION = 14;
	private static final int SESSION_REPORT = 15;
	private static final int RACQUET = 16;
	private static final int RACQUET_GAUGE = 17;
	private static final int RACQUET_STRING = 18;
	private static final int RACQUET_TENSION = 19;
	private static final int MYRACQUET = 20;

	private static final String TAG = TennisProvider.class.getSimpleName();

	/**
	 * Assigned once in onCreate and used by every query and write to open the database, so each
	 * operation depends on onCreate having found a helper.
	 */
	private DatabaseHelper mOpenHelper = null;
	
	/**
	 * Paths not added below make match() return NO_MATCH (-1), which every switch sends to its
	 * default branch.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {

		// The "#" wildcard accepts only a numeric segment, so "swings/12" gives DATA_INDEX_ID
		// while "swings/abc" gives no match; for "swings/12", getPathSegments() is ["swings",
		// "12"], which is why the id is read with get(1).
		URI_MATCHER.addURI(AUTHORITY,
				"swings", DATA_INDEXS);
		URI_MATCHER.addURI(AUTHORITY,
				"swings/#", DATA_INDEX_ID);
		
		URI_MATCHER.addURI(AUTHORITY,
				"origins", ORIGINAL_DATAS);
		URI_MATCHER.addURI(AUTHORITY,
				"origins/#", ORIGINAL_DATA_ID);

		URI_MATCHER.addURI(AUTHORITY,
				"clubs", USER_BAGS);
		URI_MATCHER.addURI(AUTHORITY,
				"clubs/#", USER_BAG_ID);
		
		URI_MATCHER.addURI(AUTHORITY,
				"users", USER_INFOS);
		URI_MATCHER.addURI(AUTHORITY,
				"users/#", USER_INFO_ID);
		
		URI_MATCHER.addURI(AUTHORITY,
				"action_feeds", ACTION_FEED);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"sessions", SESSION);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"session_report", SESSION_REPORT);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"racquet", RACQUET);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"RacquetGauge", RACQUET_GAUGE);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"RacquetString", RACQUET_STRING);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"RacquetTension", RACQUET_TENSION);
		
		URI_MATCHER.addURI(AUTHORITY, 
				"my_racquet", MYRACQUET);
	}

	@Override
	public boolean onCreate() {
		// The helper comes from a static accessor with no Context argument, so the provider shares
		// whatever instance that accessor holds, and the boolean tells the framework whether one
		// was found.
		mOpenHelper = DatabaseHelper.getInstance();
		return mOpenHelper != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// A fresh builder per call: setTables picks the single table, and appendWhere in the id
		// cases adds a fixed condition that the builder ANDs with the caller's selection.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String orderBy;
		switch (URI_MATCHER.match(uri)) {
		case DATA_INDEXS:
			qb.setTables("swings");
			// A null or empty sortOrder falls back to ascending _id; any caller order is passed
			// through unchanged.
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		case DATA_INDEX_ID:
			qb.setTables("swings");
			// The id comes straight from the URI path, e.g. ".../swings/42" with selection
			// "hand=?" yields a WHERE that requires both _id=42 and hand=?.
			qb.appendWhere("_id="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		
		case ORIGINAL_DATAS:
			qb.setTables("origins");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		case ORIGINAL_DATA_ID:
			qb.setTables("origins");
			qb.appendWhere("_id="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		
		
		case USER_BAGS:
			qb.setTables("clubs");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		case USER_BAG_ID:
			qb.setTables("clubs");
			qb.appendWhere("_id="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		
		case USER_INFOS:
			qb.setTables("users");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		case USER_INFO_ID:
			qb.setTables("users");
			qb.appendWhere("_id="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		
		
		case ACTION_FEED:
			qb.setTables("action_feeds");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
			
			
		case SESSION:
			qb.setTables("sessions");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		case SESSION_REPORT:
			qb.setTables("session_report");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
		
		case RACQUET:
			qb.setTables("racquet");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case RACQUET_GAUGE:
			qb.setTables("RacquetGauge");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case RACQUET_STRING:
			qb.setTables("RacquetString");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case RACQUET_TENSION:
			qb.setTables("RacquetTension");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case MYRACQUET:
			qb.setTables("my_racquet");
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id asc";
			} else {
				orderBy = sortOrder;
			}
			break;
			
			
		// Unknown URIs fail here, before any database is opened.
		default:

			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		// No grouping, having clause or limit is applied; the returned cursor stays open and
		// belongs to the caller.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy, null);

		return c;

	}

	@Override
	public String getType(Uri uri) {

		// MIME types exist only for the four tables with id routes ("dir" for the collection,
		// "item" for one row), so sessions, action_feeds, the racquet tables and my_racquet throw
		// here even though query accepts them.
		String mime;
		switch (URI_MATCHER.match(uri)) {

		case DATA_INDEXS:
			mime = "vnd.android.cursor.dir/vnd.zepp.ztennis.swings";
			break;
		case DATA_INDEX_ID:
			mime = "vnd.android.cursor.item/vnd.zepp.ztennis.swings";
			break;
		
		case ORIGINAL_DATAS:
			mime = "vnd.android.cursor.dir/vnd.zepp.ztennis.origins";
			break;
		case ORIGINAL_DATA_ID:
			mime = "vnd.android.cursor.item/vnd.zepp.ztennis.origins";
			break;
		
		case USER_BAGS:
			mime = "vnd.android.cursor.dir/vnd.zepp.ztennis.clubs";
			break;
		case USER_BAG_ID:
			mime = "vnd.android.cursor.item/vnd.zepp.ztennis.clubs";
			break;
		
		case USER_INFOS:
			mime = "vnd.android.cursor.dir/vnd.zepp.ztennis.users";
			break;
		case USER_INFO_ID:
			mime = "vnd.android.cursor.item/vnd.zepp.ztennis.users";
			break;
		default:
			
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return mime;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// The writable database is opened before the URI is checked, so even a rejected URI opens
		// it.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		
		// SQLiteDatabase.insert returns -1 on failure, so rowId > 0 below separates success, and
		// retUri stays null otherwise.
		long rowId = 0;
		Uri retUri = null;
		
		switch(URI_MATCHER.match(uri)){
		case DATA_INDEXS:
			rowId = db.insert("swings", null,
					values);
			if (rowId > 0) {
				// Appends the new row id to the collection URI, e.g. ".../clubs" and rowId 7 give
				// ".../clubs/7"; observers are told about the collection URI, not the new row URI.
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case ORIGINAL_DATAS:
			rowId = db.insert("origins", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case USER_BAGS:
			rowId = db.insert("clubs", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case USER_INFOS:
			rowId = db.insert("users", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case ACTION_FEED:
			rowId = db.insert("action_feeds", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case SESSION:
			rowId = db.insert("sessions", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case SESSION_REPORT:
			rowId = db.insert("session_report", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case RACQUET:
			rowId = db.insert("racquet", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case RACQUET_GAUGE:
			rowId = db.insert("RacquetGauge", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case RACQUET_STRING:
			rowId = db.insert("RacquetString", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
		
		case RACQUET_TENSION:
			rowId = db.insert("RacquetTension", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		case MYRACQUET:
			rowId = db.insert("my_racquet", null,
					values);
			if (rowId > 0) {
				retUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver()
						.notifyChange(uri, null);
			}
			break;
			
		// Only collection URIs are accepted for insert; a single-row URI such as ".../swings/5"
		// also lands here and raises SQLException.
		default:
			throw new SQLException("Failed to insert row into " + uri);
		
		}
		
		// Null tells the caller that the insert returned no positive row id.
		return retUri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
	
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		
		int count;
		
		switch(URI_MATCHER.match(uri)){
		
		case DATA_INDEXS:
			// A null where removes every row of the table, and the count returned is the number of
			// rows removed.
			count = db.delete("swings", where, whereArgs);
			break;
		case DATA_INDEX_ID:
			// Builds "_id=<id>" and appends the caller's where in parentheses, so an OR inside it
			// cannot widen the match, e.g. id 5 and "a=1 OR b=2" give "_id=5 AND (a=1 OR b=2)";
			// whereArgs still bind only to the caller's placeholders because the id is inlined.
			String deltableBlePfm = where;
			String id = uri.getPathSegments().get(1);
			deltableBlePfm = "_id"
					+ "=" + id
					+ (!TextUtils.isEmpty(deltableBlePfm) ? " AND (" + deltableBlePfm + ")" : "");
			count = db.delete("swings", deltableBlePfm,
					whereArgs);
			break;
		
		case ORIGINAL_DATAS:
			count = db.delete("origins", where, whereArgs);
			break;
		case ORIGINAL_DATA_ID:
			String deltableBlePfm4 = where;
			String id4 = uri.getPathSegments().get(1);
			deltableBlePfm4 = "_id"
					+ "=" + id4
					+ (!TextUtils.isEmpty(deltableBlePfm4) ? " AND (" + deltableBlePfm4 + ")" : "");
			count = db.delete("origins", deltableBlePfm4,
					whereArgs);
			break;
		
		case USER_BAGS:
			count = db.delete("clubs", where, whereArgs);
			break;
		case USER_BAG_ID:
			String deltableBlePfm5 = where;
			String id5 = uri.getPathSegments().get(1);
			deltableBlePfm5 = "_id"
					+ "=" + id5
					+ (!TextUtils.isEmpty(deltableBlePfm5) ? " AND (" + deltableBlePfm5 + ")" : "");
			count = db.delete("clubs", deltableBlePfm5,
					whereArgs);
			break;
		
		case USER_INFOS:
			count = db.delete("users", where, whereArgs);
			break;
		case USER_INFO_ID:
			String deltableBlePfm6 = where;
			String id6 = uri.getPathSegments().get(1);
			deltableBlePfm6 = "_id"
					+ "=" + id6
					+ (!TextUtils.isEmpty(deltableBlePfm6) ? " AND (" + deltableBlePfm6 + ")" : "");
			count = db.delete("users", deltableBlePfm6,
					whereArgs);
			break;
		
			
		case ACTION_FEED:
			count = db.delete("action_feeds", where, whereArgs);
			break;
			
			
		case SESSION:
			count = db.delete("sessions", where, whereArgs);
			break;
			
		case SESSION_REPORT:
			count = db.delete("session_report", where, whereArgs);
			break;
			
		case RACQUET:
			count = db.delete("racquet", where, whereArgs);
			break;
			
		case RACQUET_GAUGE:
			count = db.delete("RacquetGauge", where, whereArgs);
			break;
			
		case RACQUET_STRING:
			count = db.delete("RacquetString", where, whereArgs);
			break;
			
		case RACQUET_TENSION:
			count = db.delete("RacquetTension", where, whereArgs);
			break;
			
		case MYRACQUET:
			count = db.delete("my_racquet", where, whereArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
	
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		
		int ret;
		
		switch(URI_MATCHER.match(uri)){
		
		case DATA_INDEXS:
			ret = db.update("swings", values, where, whereArgs);
			break;
		case DATA_INDEX_ID:
			// The where parameter is rewritten in place with the same id-plus-parentheses pattern
			// that delete uses, so whereArgs keep lining up with the caller's placeholders.
			String old = where;
			where = "_id"
					+ "=" + uri.getPathSegments().get(1)
					+ (!TextUtils.isEmpty(old) ? " AND (" + old + ")" : "");
			ret = db.update("swings", values, where,
					whereArgs);
			break;
		
		case ORIGINAL_DATAS:
			ret = db.update("origins", values, where, whereArgs);
			break;
		case ORIGINAL_DATA_ID:
			String old4 = where;
			where = "_id"
					+ "=" + uri.getPathSegments().get(1)
					+ (!TextUtils.isEmpty(old4) ? " AND (" + old4 + ")" : "");
			ret = db.update("origins", values, where,
					whereArgs);
			break;
		
		case USER_BAGS:
			ret = db.update("clubs", values, where, whereArgs);
			break;
		case USER_BAG_ID:
			String old5 = where;
			where = "_id"
					+ "=" + uri.getPathSegments().get(1)
					+ (!TextUtils.isEmpty(old5) ? " AND (" + old5 + ")" : "");
			ret = db.update("clubs", values, where,
					whereArgs);
			break;
		
		case USER_INFOS:
			ret = db.update("users", values, where, whereArgs);
			break;
		case USER_INFO_ID:
			String old6 = where;
			where = "_id"
					+ "=" + uri.getPathSegments().get(1)
					+ (!TextUtils.isEmpty(old6) ? " AND (" + old6 + ")" : "");
			ret = db.update("users", values, where,
					whereArgs);
			break;
		
		case ACTION_FEED:
			ret = db.update("action_feeds", values, where, whereArgs);
			break;
			
		case SESSION:
			ret = db.update("sessions", values, where, whereArgs);
			break;
			
		case SESSION_REPORT:
			ret = db.update("session_report", values, where, whereArgs);
			break;
			
		case RACQUET:
			ret = db.update("racquet", values, where, whereArgs);
			break;
			
		case RACQUET_GAUGE:
			ret = db.update("RacquetGauge", values, where, whereArgs);
			break;
			
		case RACQUET_STRING:
			ret = db.update("RacquetString", values, where, whereArgs);
			break;
			
		case RACQUET_TENSION:
			ret = db.update("RacquetTension", values, where, whereArgs);
			break;
			
		case MYRACQUET:
			ret = db.update("my_racquet", values, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// As with delete, the notification is sent whatever the number of updated rows.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return ret;
	}
	
	 /**
     * Bulk insert
     */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] insertValues) {
		// Only action_feeds and origins support batching; every other URI, including valid
		// single-table ones, returns 0 without opening the database or inserting anything.
		String tableName = null;
		
		switch(URI_MATCHER.match(uri)){
		
		case ACTION_FEED:
			tableName = "action_feeds";
			break;
			
		case ORIGINAL_DATAS:
			tableName = "origins";
			break;
		
		default:
			tableName = null;
			break;
		
		}
		
		if(tableName != null){
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// InsertHelper prepares one insert statement for the table and maps column names to
			// bind positions, so each row only binds values and executes.
			DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, tableName);
			
			// All rows share one transaction: if any execute throws, setTransactionSuccessful is
			// never reached and endTransaction rolls the whole batch back.
			db.beginTransaction();
			int values = 0;
			try{
				// nothing to insert: no commit and no change notification
				if(insertValues.length < 1){
					// Returning inside try still runs the finally block, so the empty transaction
					// is ended and the helper closed.
					return 0;
				}
				for(ContentValues value : insertValues){
					// Clears the previous row's bindings, so a column missing from this
					// ContentValues is inserted as NULL instead of repeating an earlier row's
					// value.
					helper.prepareForInsert();
					Iterator<Map.Entry<String, Object>> iterator = value.valueSet().iterator();
					while(iterator.hasNext()){
						Map.Entry<String, Object> entry = iterator.next();
						int index = helper.getColumnIndex(entry.getKey());
						Object obj = entry.getValue();
						// Null entries are skipped and leave their column unbound, which inserts
						// NULL.
						if(obj != null){
							// The exact runtime class picks the typed bind overload; Double,
							// Short, Byte and any other type fall through to the last branch and
							// are bound as their toString text, e.g. 2.5 as "2.5".
							String cls = obj.getClass().getName();
							if("java.lang.String".equals(cls)){
								helper.bind(index, (String)entry.getValue());
							}
							else if("java.lang.Integer".equals(cls)){
								helper.bind(index, (Integer)entry.getValue());
							}else if("java.lang.Boolean".equals(cls)){
								helper.bind(index, (Boolean)entry.getValue());
							}
							else if("java.lang.Long".equals(cls)){
								helper.bind(index, (Long)entry.getValue());
							}
							else if("java.lang.Float".equals(cls)){
								helper.bind(index, (Float)entry.getValue());
							}else{
								helper.bind(index, entry.getValue().toString());
							}
						}
					}
					// The row id returned by execute is not checked, so the count reported below
					// is the length of the input array.
					helper.execute();
				}
				db.setTransactionSuccessful();
				values = insertValues.length;
			}finally{
				db.endTransaction();
				helper.close();
			}
			// Reached only after a commit of at least one row; the notification targets the batch
			// URI.
			getContext().getContentResolver()
			.notifyChange(uri, null);
			
			return values;
		}
		return 0;
	}
}
