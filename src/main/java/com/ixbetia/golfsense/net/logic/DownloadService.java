/*
 * Downloads swing and session data from the server and writes it into the local database, one
 * queued intent at a time on the HandlerIntentService worker. Each request posts a JSON body
 * carrying the id, the auth token and the device identifier, and the response is parsed only when
 * its status is 200. The swing paths report every outcome on a per-user SyncState taken from the
 * GlobalState sync cache: they drop the swing id from the pending set, broadcast the remaining
 * count and call notifyAll to wake threads waiting on that state. Before any swing request,
 * shouldStop checks that the sync user is still the signed-in user; if not, abortUserSync clears
 * the pending set and stops the service. onCreate must run before any intent is handled, because
 * it fills the shared map.
 */
package com.ixbetia.golfsense.net.logic;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.FetchSwingResult;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.SyncState;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends HandlerIntentService {

	/**
	 * Used both as the worker name handed to the superclass and as the log tag.
	 */
	private static final String TAG = DownloadService.class.getSimpleName();

	/**
	 * Shared with other code through GlobalState and keyed by local user id, so locking and
	 * notifyAll on these SyncState objects wake threads outside this service.
	 */
	private ConcurrentHashMap <Integer, SyncState> mSyncStates;
	
	/**
	 * Looked up again on every intent, so it always reflects the latest request; null when no
	 * local user row matches, which shouldStop treats as a reason to stop.
	 */
	private ZGUsersBean mSyncUser;
	
	public DownloadService() {
		super(TAG);
		
	}
	
	public DownloadService(String name) {
		super(name);
	
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set here rather than per intent so every handler and callback sees the same cache
		// instance.
		mSyncStates = GlobalState.getInstance().getSyncCache();
	}

	
	/**
	 * Missing extras default to -1, and an unknown action does nothing beyond the user lookup and
	 * log. For the two swing actions, a LocalizedException from the network still goes through
	 * onSwingDownloadFailed, so waiters on the SyncState are not left blocked.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		int action = intent.getIntExtra("KEY_SERVICE_ACTION", -1);
		long swingSid = intent.getLongExtra("KEY_SWING_SID", -1);
		long sessionSid = intent.getLongExtra("KEY_SESSION_SID", -1);

		String userToken = intent.getStringExtra("KEY_SWING_USERTOKEN");
		int userId = intent.getIntExtra("KEY_SWING_USERID", -1);
		
		// The result lands in mSyncUser, which shouldStop and fetchSession read later.
		mSyncUser = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[] {String.valueOf(userId)}, null);

		LogUtil.logInfo(TAG, "onHandleIntent action="+action+",swingSid="+swingSid+",userid="+userId);
		
		// 0: download one swing, 1: update one swing, 2: download a session
		if (action == 0) {

			try {
				fetchSwing(userId, swingSid, userToken);
				Logger.logError("api.access.download.swing");
			} catch (LocalizedException e) {
				e.printStackTrace();
				onSwingDownloadFailed(userId,swingSid);
			}
		} else if (action == 1) {

			try {
				updateSwing(userId, swingSid, userToken);
				Logger.logError("api.access.download.swing");
			} catch (LocalizedException e) {
				e.printStackTrace();
				onSwingDownloadFailed(userId,swingSid);
			}
		} else if (action == 2) {
			try {
				fetchSession(userId, sessionSid, userToken);
			} catch (LocalizedException e) {
				// A failed session download touches no SyncState and sends no broadcast; it is
				// only printed.
				e.printStackTrace();
			}
		}
	}

	

	
	

	/**
	 * Sessions skip the shouldStop check. On status 200 the session_report object is matched to a
	 * local row by the server's client_id. An existing row is left untouched and only its type-216
	 * feed entries for this sid are deleted. Otherwise a new ZGSessionData is built, inserted, and
	 * the same feeds are deleted once the insert returns a Uri.
	 */
	private void fetchSession(int userId, long sessionId, String userToken) throws LocalizedException {
		LogUtil.logInfo(TAG, "begin fetchSession userid="+userId+",sessionSid="+sessionId);
		JSONObject jsonObject = new JSONObject();     
	    
	    try {        
	    	jsonObject.put("session_id",sessionId); 
			jsonObject.put("auth_token",userToken);
	    	jsonObject.put("device_identifier",DatabaseManager.getInstance().getDevice_identifier());
	    	// The log line masks the token on a re-parsed copy, so the body actually sent keeps
	    	// the real token.
	    	LogUtil.logInfo(TAG, "fetch session request=\n"+new JSONObject(jsonObject.toString()).put("auth_token", "***").toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A LocalizedException from postJson propagates to onHandleIntent, where it is only
		// printed.
		String result = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/tennis/sessions/download", jsonObject.toString());
		
		JSONObject json = null;
		JSONObject sessionJson = null;
		try {
			json = new JSONObject(result);
			int status = json.getInt("status");
			// Any other status leaves sessionJson null, so nothing is stored; the full response is
			// still logged below.
			if(status == 200) {
				sessionJson = json.getJSONObject("session_report");
			}
			LogUtil.logInfo(TAG, "fetch session json=\n"+json.toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logInfo(TAG, "fetch session result=\n"+result);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogUtil.logInfo(TAG, "fetch session result=\n"+result);
		}
		
		if (sessionJson != null) {
			Gson gson = new Gson();
			SessionReportData sessionReportBean = gson.fromJson(sessionJson.toString(), SessionReportData.class);
			
			// The lookup key is the client-side session id from the report, not the server sid
			// that was requested.
			ZGSessionData localSession = DatabaseManager.getInstance().querySessionReportOne("session_id = ? ", new String[] {String.valueOf(sessionReportBean.getSession().getClient_id())}, null);
			
			if(localSession != null) {
				String deleteSelections = "action_type = ? AND related_object_id = ?  ";
		        String[] deleteSelectionArgs = new String[]{String.valueOf(216), String.valueOf(sessionId)};
		        int rows = DatabaseManager.getInstance().deleteFeeds(deleteSelections, deleteSelectionArgs);
		        LogUtil.logDebug(TAG, "fetch session rows = "+rows);
			} else {
			    
			    ZGSessionData sessionData = new ZGSessionData();
			    
			    sessionData.setSession_id(sessionReportBean.getSession().getClient_id());
			    sessionData.setS_id(sessionId);
			    sessionData.setUser_id(mSyncUser.get__id());
			    sessionData.setSession_report(sessionJson.toString());
			    sessionData.setStart_time(sessionReportBean.getSession().getStart_time());
			    sessionData.setEnd_time(sessionReportBean.getSession().getEnd_time());
			    sessionData.setGame_type(sessionReportBean.getSession().getGame_type());
			    sessionData.setMatch_type(sessionReportBean.getSession().getMatch_type());
			    sessionData.setMatch_result(sessionReportBean.getSession().getMatch_result());
			    sessionData.setActive_time(sessionReportBean.getSession().getActive_time());
			    
			    SessionReportData.Session.Swings.Backhand backhand = sessionReportBean.getSession().getSwings().getBackhand();
			    SessionReportData.Session.Swings.Forehand forehand = sessionReportBean.getSession().getSwings().getForehand();
			    SessionReportData.Session.Swings.Serve serve = sessionReportBean.getSession().getSwings().getServe();
			    
			    // Total shots are the sum of forehand and backhand flat, slice and topspin swings
			    // plus serves. For example, backhand 3/2/1 and forehand 4/0/5 with 6 serves give 5
			    // + 4 + 5 + 1 = 15, then 15 + 6 = 21.
			    int backhand_total = backhand.getFlat_swings() + backhand.getSlice_swings();
			    int forehand_total = forehand.getFlat_swings() + forehand.getSlice_swings();
			    int backhand_forehand_total = backhand_total + forehand_total + forehand.getTopspin_swings() + backhand.getTopspin_swings();
			    int total_shots = backhand_forehand_total + serve.getServe_swings();
			    
			    sessionData.setTotal_shots(total_shots);
			    
			    try {
					Calendar cal = Calendar.getInstance();
					// start_time is read as epoch milliseconds and split into a date in the
					// device's default time zone.
					cal.setTimeInMillis(sessionReportBean.getSession().getStart_time());
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);
					sessionData.setYear(year);
					// Calendar.MONTH counts from zero, so a March start (2) is stored as 3.
					sessionData.setMonth(month + 1);
					sessionData.setDay(day);

				} catch (Exception e) {
					// On failure the date fields are left unset, and the row is still inserted.
					e.printStackTrace();
				}
			    
			    
			    sessionData.setSession_score(sessionReportBean.getSession().getSwings().getScore().getSession_score());
			    
			    Uri sessionUri = DatabaseManager.getInstance().insertSessionReport(sessionData);
				LogUtil.logDebug(TAG, "fetch session insert uri = "+sessionUri);
				// Feeds are cleared only after a successful insert, so a failed insert keeps its
				// feed entries.
				if (sessionUri != null) {
			        String deleteSelections = "action_type = ? AND related_object_id = ?  ";
			        String[] deleteSelectionArgs = new String[]{String.valueOf(216), String.valueOf(sessionId)};
			        int rows = DatabaseManager.getInstance().deleteFeeds(deleteSelections, deleteSelectionArgs);
			        LogUtil.logDebug(TAG, "fetch session rows = "+rows);
				}
			}
		}
	}
	
	/**
	 * After the stop check, the server swing is mapped field by field into a ZGSwingsBean, the
	 * swing row and its origin data are inserted, and onSwingDownloaded runs. A non-200 or
	 * unparsable response goes to onSwingDownloadFailed instead. Either way the one-swing end
	 * broadcast follows, except on the early abort path, which sends only abortUserSync's
	 * broadcast.
	 */
	private void fetchSwing(int userId, long swingSid, String userToken) throws LocalizedException{

		LogUtil.logInfo(TAG, "begin fetchSwing userid="+userId+",swingSid="+swingSid);

		// Checked before any network work, so a user switch or a stop flag ends the whole sync
		// instead of just this swing.
		if(shouldStop()) {
			abortUserSync(userId);
			return;
		}
		
		JSONObject jsonObject = new JSONObject();     
	    
	    try {        
			jsonObject.put("swing_id",swingSid); 
			jsonObject.put("auth_token",userToken);
	    	jsonObject.put("device_identifier",DatabaseManager.getInstance().getDevice_identifier());
	    	LogUtil.logInfo(TAG, "fetch swing request=\n"+new JSONObject(jsonObject.toString()).put("auth_token", "***").toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// HTTP操作
		String result = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/tennis/swings/download.json", jsonObject.toString());

		// 数据解析
		JSONObject json = null;
		// Stays null on a non-200 status or a parse error, which steers control into the failure
		// branch below.
		FetchSwingResult swingResult = null;
		try {
			json = new JSONObject(result);
			int status = json.getInt("status");
			if(status == 200) {
				Gson gson = new Gson();
				// The whole response is deserialized, and the swing is read from a nested object
				// of the result.
				swingResult = gson.fromJson(json.toString(), FetchSwingResult.class);
				LogUtil.logInfo(TAG, "fetch swing swingResult=\n"+json.toString(2));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logInfo(TAG, "fetch swing swingResult=\n"+result);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogUtil.logInfo(TAG, "fetch swing swingResult=\n"+result);
		}

		// 数据持久化
		if (swingResult != null) {
			FetchSwingResult.Swing swing = swingResult.getSwing();
			
			ZGSwingsBean zgSwingData = new ZGSwingsBean();
			zgSwingData.setImpact_region(swing.getImpact_region());
			zgSwingData.setService_court(swing.getService_court());
			zgSwingData.setImpact_vel(swing.getImpact_vel());
			zgSwingData.setBall_vel(swing.getBall_vel());
			zgSwingData.setSpin(swing.getSpin());
			zgSwingData.setUpswing_time(swing.getUpswing_time());
			zgSwingData.setImpact_time(swing.getImpact_time());
			
			// The server id goes to s_id and the server's user id to s_user_id, while the client
			// id becomes the local id that is read back below to key the origin data.
			zgSwingData.setS_id(swing.getId());
			zgSwingData.setL_id(swing.getClient_id()); // 重要
			zgSwingData.setS_user_id(swing.getUser_id());
			zgSwingData.setScore(swing.getScore());
			zgSwingData.setHand(swing.getHand());
			zgSwingData.setUser_height(swing.getUser_height());
			zgSwingData.setGeo_lon(swing.getGeo_lon());
			zgSwingData.setGeo_lat(swing.getGeo_lat());
			zgSwingData.setFace_angle(swing.getFace_angle());
			zgSwingData.setStamp_time(swing.getStamp_time());
			zgSwingData.setIs_hip_open(swing.getIs_hip_open());
			zgSwingData.setIs_favorite(swing.getIs_favorite());
			zgSwingData.setStart_polar(swing.getStart_polar());
			zgSwingData.setSwing_side(swing.getSwing_side());
			zgSwingData.setSwing_type(swing.getSwing_type());
			zgSwingData.setBackswing_type(swing.getBack_swing_type());
			zgSwingData.setImpact_detect(swing.getImpact_detected());
			zgSwingData.setBackswing_time(swing.getBack_swing_time());
			zgSwingData.setPower(swing.getPower());
			zgSwingData.setGroup_id(swing.getGroup_id());
			zgSwingData.setDevice_swing_time(swing.getDevice_created());
			zgSwingData.setClient_created(swing.getClient_created());
			
			Calendar cal = Calendar.getInstance();
			// client_created is read as epoch milliseconds in the default time zone, and the
			// zero-based month is shifted by one.
			cal.setTimeInMillis(swing.getClient_created());
			int year = cal.get(Calendar.YEAR);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH)+1;
			zgSwingData.setYear(year);
			zgSwingData.setMonth(month);
			zgSwingData.setDay(day);
			
			// The local user id from the intent, as distinct from the server user id stored above.
			zgSwingData.setUser_id(userId);

			String origin_data = swing.getOrigin_data();
			// The Uris are only logged, so onSwingDownloaded runs even if either insert returns
			// null.
			Uri swingUri = DatabaseManager.getInstance().insertSwings(zgSwingData);
			long lId = zgSwingData.getL_id();
			
			Uri originUri = DatabaseManager.getInstance().insertOrigins(lId, origin_data);
		
			onSwingDownloaded(userId,swingSid);

			LogUtil.logInfo(TAG, "fetch swing end swing uri="+swingUri+",origin uri="+originUri);
		} else {
           onSwingDownloadFailed(userId,swingSid);
		}
		// Sent after both success and failure, so listeners learn that this swing has finished
		// either way.
		Intent doneIntent = new Intent("tennis.ACTION_CLOUD_END_DOWNLOAD_ONE_SWING");
		sendBroadcast(doneIntent);
	}
	
	
	/**
	 * Same request, parsing and field mapping as fetchSwing, but it overwrites existing rows
	 * instead of inserting. The swing row is matched by the requested sid and the origin string by
	 * the response's client id. Row counts are only logged, so zero updated rows still counts as a
	 * success.
	 */
	private void updateSwing(int userId, long swingSid, String userToken) throws LocalizedException{

		LogUtil.logInfo(TAG, "begin fetchSwing update userid="+userId+",swingSid="+swingSid);

		if(shouldStop()) {
			abortUserSync(userId);
			return;
		}
		
		JSONObject jsonObject = new JSONObject();     
	    
	    try {        
			jsonObject.put("swing_id",swingSid); 
			jsonObject.put("auth_token",userToken);
	    	jsonObject.put("device_identifier",DatabaseManager.getInstance().getDevice_identifier());
	    	LogUtil.logInfo(TAG, "fetch swing update request=\n"+new JSONObject(jsonObject.toString()).put("auth_token", "***").toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// HTTP操作
		String result = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/tennis/swings/download.json", jsonObject.toString());

		// 数据解析
		JSONObject json = null;
		FetchSwingResult swingResult = null;
		try {
			json = new JSONObject(result);
			int status = json.getInt("status");
			if(status == 200) {
				Gson gson = new Gson();
				swingResult = gson.fromJson(json.toString(), FetchSwingResult.class);
				LogUtil.logInfo(TAG, "fetch swing update swingResult=\n"+json.toString(2));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logInfo(TAG, "fetch swing update swingResult=\n"+result);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogUtil.logInfo(TAG, "fetch swing update swingResult=\n"+result);
		}

		// 数据持久化
		if (swingResult != null) {
			FetchSwingResult.Swing swing = swingResult.getSwing();
			
			ZGSwingsBean zgSwingData = new ZGSwingsBean();
			zgSwingData.setImpact_region(swing.getImpact_region());
			zgSwingData.setService_court(swing.getService_court());
			zgSwingData.setImpact_vel(swing.getImpact_vel());
			zgSwingData.setBall_vel(swing.getBall_vel());
			zgSwingData.setSpin(swing.getSpin());
			zgSwingData.setUpswing_time(swing.getUpswing_time());
			zgSwingData.setImpact_time(swing.getImpact_time());
			
			zgSwingData.setS_id(swing.getId());
			zgSwingData.setL_id(swing.getClient_id()); // 重要
			zgSwingData.setS_user_id(swing.getUser_id());
			
			zgSwingData.setScore(swing.getScore());
			zgSwingData.setHand(swing.getHand());
			zgSwingData.setUser_height(swing.getUser_height());
			zgSwingData.setGeo_lon(swing.getGeo_lon());
			zgSwingData.setGeo_lat(swing.getGeo_lat());
			zgSwingData.setFace_angle(swing.getFace_angle());
			zgSwingData.setStamp_time(swing.getStamp_time());
			zgSwingData.setIs_hip_open(swing.getIs_hip_open());
			zgSwingData.setIs_favorite(swing.getIs_favorite());
			zgSwingData.setStart_polar(swing.getStart_polar());
			zgSwingData.setSwing_side(swing.getSwing_side());
			zgSwingData.setSwing_type(swing.getSwing_type());
			zgSwingData.setBackswing_type(swing.getBack_swing_type());
			zgSwingData.setImpact_detect(swing.getImpact_detected());
			zgSwingData.setBackswing_time(swing.getBack_swing_time());
			zgSwingData.setPower(swing.getPower());
			zgSwingData.setGroup_id(swing.getGroup_id());
			zgSwingData.setDevice_swing_time(swing.getDevice_created());
			zgSwingData.setClient_created(swing.getClient_created());
			
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(swing.getClient_created());
			int year = cal.get(Calendar.YEAR);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH)+1;
			zgSwingData.setYear(year);
			zgSwingData.setMonth(month);
			zgSwingData.setDay(day);
			
			zgSwingData.setUser_id(userId);

			String origin_data = swing.getOrigin_data();
			// The match uses the sid from the intent, not the id returned in the response.
			int rows_update = DatabaseManager.getInstance().updateSwings(zgSwingData, "s_id = ? ", new String[]{ String.valueOf(swingSid) });
			LogUtil.logInfo(TAG, "fetch swing end swing update rows="+rows_update);
			
			long lId = zgSwingData.getL_id();

			// Keyed by the local id taken from the response's client_id, the same key fetchSwing
			// used when it inserted the origin data.
			int rows_origin = DatabaseManager.getInstance().updateOriginStr(lId, origin_data);
			LogUtil.logInfo(TAG, "fetch swing end swing origin update rows="+rows_origin);
			
			onSwingDownloaded(userId, swingSid);
		} else {
           onSwingDownloadFailed(userId,swingSid);
		}
		Intent doneIntent = new Intent("tennis.ACTION_CLOUD_END_DOWNLOAD_ONE_SWING");
		sendBroadcast(doneIntent);
	}
	

	/**
	 * All of the work runs under the SyncState lock, so a waiter woken by notifyAll sees the id
	 * already removed and the feeds already deleted. The broadcast count is read after removal:
	 * with pending ids {10, 11}, finishing 10 sends 1.
	 */
	private void onSwingDownloaded(int userId, long swingId) {
		SyncState syncState = mSyncStates.get(userId);
		synchronized(syncState) {
			LogUtil.logInfo(TAG, "download FINISH notify all swing sid="+swingId+", mSyncState hash ="+syncState.hashCode() + ", mSyncState="+syncState);
			// The long id is boxed to a Long for removal from the pending collection.
			syncState.downloadSwingIds.remove(swingId);
            String deleteSelections = "action_type = ? AND related_object_id = ?  ";
            // Feed entries of action types 7 and 8 that point at this swing are removed only on
            // success.
            String[] deleteSelectionArgs = new String[]{String.valueOf(7), String.valueOf(swingId)};
            DatabaseManager.getInstance().deleteFeeds(deleteSelections, deleteSelectionArgs);
			
            String deleteSelections2 = "action_type = ? AND related_object_id = ?  ";
            String[] deleteSelectionArgs2 = new String[]{String.valueOf(8), String.valueOf(swingId)};
            DatabaseManager.getInstance().deleteFeeds(deleteSelections2, deleteSelectionArgs2);
            
            Intent intent = new Intent("tennis.ACTION_CLOUD_REFRESH_HISTORY");
            intent.putExtra("tennis.ACTION_EXTRA_CODE", syncState.downloadSwingIds.size());
			sendBroadcast(intent);
			// Wakes every thread blocked in wait() on this state object.
			syncState.notifyAll();
		}
		Logger.logEvent("api.access.download.swing");
	}

	/**
	 * Same bookkeeping as success but without deleting feeds, so the pending count still falls and
	 * waiters still wake.
	 */
	private void onSwingDownloadFailed(int userId, long swingId) {
		SyncState syncState = mSyncStates.get(userId);
		synchronized(syncState) {
			LogUtil.logInfo(TAG, "download Error notify all swing sid="+swingId+", mSyncState hash ="+syncState.hashCode() + ", mSyncState="+syncState);
			syncState.downloadSwingIds.remove(swingId);
			Intent intent = new Intent("tennis.ACTION_CLOUD_REFRESH_HISTORY");
			intent.putExtra("tennis.ACTION_EXTRA_CODE", syncState.downloadSwingIds.size());
			sendBroadcast(intent);
			syncState.notifyAll();
		}
		Logger.logEvent("api.access.download.swing");
	}
	
	/**
	 * Clears every pending swing for the user and sends the end-of-history broadcast instead of a
	 * refresh. It then calls the superclass cancelAll and stops the service, so the sync ends
	 * instead of moving on to the next swing.
	 */
	private void abortUserSync(int userId) {
		SyncState syncState = mSyncStates.get(userId);
		synchronized(syncState) {
			LogUtil.logInfo(TAG, "download ABORT notify all user id="+userId+", mSyncState hash ="+syncState.hashCode() + ", mSyncState="+syncState);
			syncState.downloadSwingIds.clear();
			Intent intent = new Intent("tennis.ACTION_CLOUD_END_HISTORY");
			// Always 0 here, because the set was just cleared.
			intent.putExtra("tennis.ACTION_EXTRA_CODE", syncState.downloadSwingIds.size());
			sendBroadcast(intent);
			syncState.notifyAll();
		}
		this.cancelAll();
		this.stopSelf();
		Logger.logEvent("api.access.download.swing"); 
	}
	
	/**
	 * Returns true, and calls stopSelf, in four cases: no sync user, no signed-in user, a
	 * different signed-in user, or isStop already set. The second and third cases also set isStop,
	 * so later checks and other holders of the same state see the stop. Only the final read of
	 * isStop is taken under the state's lock.
	 */
	public boolean shouldStop() {
		
		if(mSyncUser == null) {
			LogUtil.logInfo(TAG, "should stop? sync user == null , return true");
			this.stopSelf();
			return true;
		} else {
			SyncState syncState = mSyncStates.get(mSyncUser.get__id());
			
			ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
			
			if(currentUser == null) {
				LogUtil.logInfo(TAG, "check stop sync user id="+mSyncUser.get__id()+",current user id =null");
				syncState.isStop = true;
				this.stopSelf();
				LogUtil.logInfo(TAG, "should stop current user is null");
				return true;
			} else {
				LogUtil.logInfo(TAG, "check stop sync user id="+mSyncUser.get__id()+",current user id ="+ currentUser.get__id());

				if(mSyncUser.get__id() != currentUser.get__id()) {
					syncState.isStop = true;
					this.stopSelf();
					LogUtil.logInfo(TAG, "should stop not current user");
					return true;
				} else {
					synchronized(syncState) {
						if(syncState.isStop) {
							this.stopSelf();
							LogUtil.logInfo(TAG, "should stop syncstate isstop=true");
							return true;
						}
					}
					LogUtil.logInfo(TAG, "should stop return false");
					return false;
				}
			}
		
		}
		
	}
	

}
