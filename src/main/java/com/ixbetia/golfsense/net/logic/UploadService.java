/*
 * Uploads swings and session reports to the backend on the IntentService worker thread, one intent
 * at a time. onHandleIntent reads an action code and extras, and the chosen method builds a JSON
 * request carrying the device identifier and auth token, posts it through HttpApiClient and parses
 * the reply. On status 200 the server id is written back to the local database and matching feed
 * rows are deleted. After a swing upload or update, whether it worked or not, the swing id is
 * removed from the user's SyncState in a shared cache, and threads waiting on that object are
 * woken.
 */
package com.ixbetia.golfsense.net.logic;

import android.app.IntentService;
import android.content.Intent;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.SyncState;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadService extends IntentService {
	private final static String TAG = UploadService.class.getSimpleName();
	/**
	 * Shared with GlobalState and keyed by user id; each SyncState holds the pending swing ids and
	 * is the monitor the callbacks notify. Lookups box the int user id to Integer, so entries
	 * stored under another key type are not found.
	 */
	private ConcurrentHashMap syncStates;

	/**
	 * The system instantiates services through this no-argument constructor; TAG names the worker
	 * thread.
	 */
	public UploadService() {
		super(TAG);
	}

	public UploadService(String name) {
		super(name);
	}

	@Override public void onCreate() {
		super.onCreate();
		// Loaded before any intent is handled, since the four swing callbacks look up SyncState
		// here.
		syncStates = GlobalState.getInstance().getSyncCache();
	}

	@Override protected void onHandleIntent(Intent intent) {
		// An action that is missing or not 0, 1 or 2 matches no branch, so the intent is dropped
		// without any log.
		int action = intent.getIntExtra("KEY_SERVICE_ACTION", -1);
		// Only the swing branches read the bean, so session intents need not carry it.
		ZGSwingsBean swingsBean = (ZGSwingsBean)intent.getSerializableExtra("KEY_SWING_BEAN");
		long sessionId = intent.getLongExtra("KEY_SESSION_LOCAL_ID", -1);
		String session_life = intent.getStringExtra("KEY_SESSION_LIFE_TIME_PROFILE");
		String user_auth = intent.getStringExtra("KEY_SWING_USERAUTH");

		// 0: upload a new swing, 1: update a swing, 2: upload a session report
		if (action == 0) {
			try {
				uploadSwing(swingsBean, user_auth);
				Logger.logError("api.access.upload.swing");
			} catch (LocalizedException e) {
				e.printStackTrace();
				// A failed post surfaces here as LocalizedException; the skip callback still
				// releases the swing id, so threads waiting on the user's SyncState wake up.
				onSwingUploadSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			}
		} else if (action == 1) {
			try {
				updateSwing(swingsBean, user_auth);
				Logger.logError("api.access.upload.swing");
			} catch (LocalizedException e) {
				e.printStackTrace();
				onSwingUpdateSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			}
		} else if (action == 2) {
			try {
				// The returned result code is ignored here; only a thrown UploadException is
				// logged.
				uploadSession(sessionId, session_life, user_auth);
			} catch (UploadException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the stored session report by local session id, wraps it with the lifetime profile,
	 * device identifier and token, and posts it. On status 200 it stores the returned id on the
	 * local session row and deletes that session's feed rows of action_type 13. Returns 0 on
	 * success; -1 for a reply that is not JSON, lacks a status or has a status other than 200; and
	 * -3 when a 200 reply has no numeric id. Throws UploadException with code 1 when no row exists
	 * and code 0 when the post fails.
	 */
	private int uploadSession(long sessionId, String life_session, String token) throws UploadException {
		int result = -1;
		ZGSessionData sessionData = DatabaseManager.getInstance().querySessionReportOne(
				"session_id = ? ", new String[] {String.valueOf(sessionId)}, null);
		if (sessionData == null) {
			throw new UploadException(this, 1, null);
		}

		String sessionData_req = sessionData.getSession_report();
		JSONObject jo = new JSONObject();
		// A JSONException, such as a stored report that is not valid JSON, skips the remaining
		// puts, and the request is posted with only the fields added so far.
		try {
			jo.put("session_report", new JSONObject(sessionData_req));
			jo.put("life_time_profile", new JSONObject(life_session));
			jo.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
			jo.put("auth_token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String api_url = NetworkConfig.BASE_URL + "api/2/tennis/sessions/upload";
		String jsonStr;
		try {
			jsonStr = HttpApiClient.getInstance().postJson(api_url, jo.toString());
		} catch (LocalizedException e) {
			throw new UploadException(this, 0, e.getMessage());
		}

		//parse response body;
		JSONObject session = null;
		try {
			// the auth token is kept out of the log
			JSONObject loggedRequest = new JSONObject(jo.toString());
			loggedRequest.remove("auth_token");
			LogUtil.logInfo(TAG, "session upload request=" + loggedRequest.toString(2));
			session = new JSONObject(jsonStr);
			LogUtil.logInfo(TAG, "session upload result=" + session.toString(2));
		} catch (JSONException e) {
			// The reply body is not JSON, so the raw text is logged and -1 is returned.
			LogUtil.logInfo(TAG, "session upload result=" + jsonStr);
			return result;
		}

		if (session != null) {
			try {
				if (session.getInt("status") == 200) {
					try {
						long sessionSered = session.getLong("id");
						// The where clause matches the local session_id, so rows counts the local
						// rows that took the server id; 0 means none matched.
						int rows = DatabaseManager.getInstance().updateSessionSid(sessionSered, "session_id = ? ", new String[] {String.valueOf(sessionId)});
						LogUtil.logInfo(TAG, "upload swing update session s_id =" + sessionSered + " rows=" + rows);
						//删除上传成功的feed
						DatabaseManager.getInstance().deleteFeeds("action_type = ? AND related_object_id = ?  ",
								new String[] {String.valueOf(13), String.valueOf(sessionId)});
						result = 0;
					} catch (JSONException e) {
						e.printStackTrace();
						result = -3;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = -2;
		}
		return result;
	}

    /**
     * Posts one new swing, with its origin data, debug sensor values and current racquet mount
     * type, to the upload endpoint. On status 200 it writes the returned id to the local swing
     * whose l_id matches. Returns 0 on success; -1 for a reply that is not JSON, lacks a status or
     * has another status; and -3 when a 200 reply has no numeric id. Each of these paths calls
     * exactly one of onSwingUploadFinished or onSwingUploadSkipped. A failed post leaves the
     * method as LocalizedException before any callback runs.
     */
    private int uploadSwing(ZGSwingsBean swingsBean, String token) throws LocalizedException {
        int result = -1;
        JSONObject req = new JSONObject();
        try {
            JSONObject swing = new JSONObject();
	        // A JSONException from any put, for example a NaN double, stops the remaining fields
	        // here, but the partial swing is still added and posted.
	        try {
		        swing.put("origin_data", DatabaseManager.getInstance().queryOriginStr(swingsBean.getL_id()));
                swing.put("impact_detected", swingsBean.getImpact_detect());
                swing.put("impact_region", swingsBean.getImpact_region());
                swing.put("service_court", swingsBean.getService_court());
                swing.put("impact_vel", swingsBean.getImpact_vel());
                swing.put("ball_vel", swingsBean.getBall_vel());
                swing.put("spin", swingsBean.getSpin());
                swing.put("upswing_time", swingsBean.getUpswing_time());
                swing.put("impact_time", swingsBean.getImpact_time());
                swing.put("is_favorite", swingsBean.getIs_favorite());
                swing.put("group_id", swingsBean.getGroup_id());
                swing.put("score", swingsBean.getScore());
                swing.put("user_height", swingsBean.getUser_height());
                swing.put("back_swing_time", swingsBean.getBackswing_time());
                swing.put("is_hip_open", swingsBean.getIs_hip_open());
                swing.put("face_angle", swingsBean.getFace_angle());
                swing.put("swing_side", swingsBean.getSwing_side());
                swing.put("geo_lon", swingsBean.getGeo_lon());
                swing.put("power", swingsBean.getPower());
                swing.put("device_created", swingsBean.getDevice_swing_time());
                swing.put("hand", swingsBean.getHand());
                swing.put("geo_lat", swingsBean.getGeo_lat());
                swing.put("client_created", swingsBean.getClient_created());
                // The local l_id is sent as client_id; it is the same key the id write-back
                // matches on.
                swing.put("client_id", swingsBean.getL_id());
                swing.put("back_swing_type", swingsBean.getBackswing_type());
                swing.put("start_polar", swingsBean.getStart_polar());
                swing.put("stamp_time", swingsBean.getStamp_time());
                swing.put("swing_type", swingsBean.getSwing_type());
		        swing.put("dbg_acc_1", swingsBean.getDbg_acc_1());
		        swing.put("dbg_acc_2", swingsBean.getDbg_acc_2());
		        swing.put("dbg_acc_3", swingsBean.getDbg_acc_3());
		        swing.put("dbg_gyro_1", swingsBean.getDbg_gyro_1());
		        swing.put("dbg_gyro_2", swingsBean.getDbg_gyro_2());
		        swing.put("dbg_gyro_3", swingsBean.getDbg_gyro_3());
		        swing.put("dbg_var_1", swingsBean.getDbg_var_1());
		        swing.put("dbg_var_2", swingsBean.getDbg_var_2());
		        swing.put("dbg_var_3", swingsBean.getDbg_var_3());
		        swing.put("dbg_var_4", swingsBean.getDbg_var_4());
		        swing.put("dbg_var_5", swingsBean.getDbg_var_5());
		        swing.put("dbg_var_6", swingsBean.getDbg_var_6());
		        swing.put("dbg_sum_gx", swingsBean.getDbg_sum_gx());
		        swing.put("dbg_sum_gy", swingsBean.getDbg_sum_gy());
		        swing.put("dbg_sv_ax", swingsBean.getDbg_sv_ax());
		        swing.put("dbg_sv_ay", swingsBean.getDbg_sv_ay());
		        swing.put("dbg_max_ax", swingsBean.getDbg_max_ax());
		        swing.put("dbg_max_ay", swingsBean.getDbg_max_ay());
		        swing.put("dbg_min_az", swingsBean.getDbg_min_az());
		        swing.put("dbg_max_az", swingsBean.getDbg_max_az());
		        // Taken from the racquet selected at upload time, not from the swing record.
		        swing.put("mount_type", GlobalState.getInstance().getCurrentRacquet().getMount_type());
		        swing.put("racket_speed", swingsBean.getRacket_speed());
		        swing.put("ball_spin", swingsBean.getBall_spin());
		        swing.put("impact_position_x", swingsBean.getImpact_position_x());
		        swing.put("impact_position_y", swingsBean.getImpact_position_y());
	        } catch (JSONException e) {
                e.printStackTrace();
            }
            req.put("swing", swing);
            req.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
            req.put("auth_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

		String url = NetworkConfig.BASE_URL + "api/2/tennis/swings/upload.json";
		String resStr = HttpApiClient.getInstance().postJson(url, req.toString());
		JSONObject swing = null;
		try {
			// the auth token is kept out of the log
			JSONObject loggedRequest = new JSONObject(req.toString());
			loggedRequest.remove("auth_token");
			LogUtil.logInfo(TAG, "swing upload request=\n" + loggedRequest.toString(2));
			swing = new JSONObject(resStr);
			LogUtil.logInfo(TAG, "swing upload result=\n" + swing.toString(2));
		} catch (JSONException e) {
			LogUtil.logInfo(TAG, "swing upload result=\n" + resStr);
			onSwingUploadSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			return result;
		}

		if (swing != null) {
			try {
				if (swing.getInt("status") == 200) {
					try {
						long swing_Sered = swing.getLong("id");
						// rows reports how many local swings with this l_id received the server
						// id.
						int rows = DatabaseManager.getInstance().updateSwingSid(swing_Sered, "l_id = ? ", new String[] {String.valueOf(swingsBean.getL_id())});
						LogUtil.logInfo(TAG, "upload swing update swing s_id =" + swing_Sered + " rows=" + rows);
						result = 0;
						// Runs after the database write, so threads woken by the callback can
						// already read the stored server id.
						onSwingUploadFinished((int)swingsBean.getUser_id(), swingsBean.getL_id());
					} catch (JSONException e) {
                        e.printStackTrace();
                        result = -3;
						onSwingUploadSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
                    }
				} else {
					// The reply parsed, but its status is not 200.
					onSwingUploadSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				onSwingUploadSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			}
		} else {
			onSwingUploadSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			result = -2;
		}
		return result;
    }

	/**
	 * Posts the editable swing fields, plus the bean's s_id as swing_id, to the update endpoint.
	 * Unlike uploadSwing it omits origin and debug data and writes nothing to the swing row.
	 * Returns 0 on status 200 and -1 otherwise, calling onSwingUpdateFinished or
	 * onSwingUpdateSkipped to match. A failed post leaves the method as LocalizedException, which
	 * onHandleIntent turns into a skip.
	 */
	private int updateSwing(ZGSwingsBean swingsBean, String token) throws LocalizedException {
		int result = -1;
		JSONObject req = new JSONObject();

		try {
			JSONObject swing = new JSONObject();
			try {
				swing.put("impact_detected", swingsBean.getImpact_detect());
				swing.put("impact_region", swingsBean.getImpact_region());
				swing.put("service_court", swingsBean.getService_court());
				swing.put("impact_vel", swingsBean.getImpact_vel());
				swing.put("ball_vel", swingsBean.getBall_vel());
				swing.put("spin", swingsBean.getSpin());
				swing.put("upswing_time", swingsBean.getUpswing_time());
				swing.put("impact_time", swingsBean.getImpact_time());
				swing.put("is_favorite", swingsBean.getIs_favorite());
				swing.put("group_id", swingsBean.getGroup_id());
				swing.put("score", swingsBean.getScore());
				swing.put("user_height", swingsBean.getUser_height());
				swing.put("back_swing_time", swingsBean.getBackswing_time());
				swing.put("is_hip_open", swingsBean.getIs_hip_open());
				swing.put("face_angle", swingsBean.getFace_angle());
				swing.put("swing_side", swingsBean.getSwing_side());
				swing.put("geo_lon", swingsBean.getGeo_lon());
				swing.put("power", swingsBean.getPower());
				swing.put("device_created", swingsBean.getDevice_swing_time());
				swing.put("hand", swingsBean.getHand());
				swing.put("geo_lat", swingsBean.getGeo_lat());
				swing.put("client_created", swingsBean.getClient_created());
				swing.put("client_id", swingsBean.getL_id());
				swing.put("back_swing_type", swingsBean.getBackswing_type());
				swing.put("start_polar", swingsBean.getStart_polar());
				swing.put("stamp_time", swingsBean.getStamp_time());
				swing.put("swing_type", swingsBean.getSwing_type());
				swing.put("mount_type", GlobalState.getInstance().getCurrentRacquet().getMount_type());
				swing.put("racket_speed", swingsBean.getRacket_speed());
				swing.put("ball_spin", swingsBean.getBall_spin());
				swing.put("impact_position_x", swingsBean.getImpact_position_x());
				swing.put("impact_position_y", swingsBean.getImpact_position_y());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			req.put("swing", swing);
			req.put("swing_id", swingsBean.getS_id());
			req.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
			req.put("auth_token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = NetworkConfig.BASE_URL + "api/2/tennis/swings/update.json";
		String resStr = HttpApiClient.getInstance().postJson(url, req.toString());

		JSONObject swing = null;
		try {
			swing = new JSONObject(resStr);
			LogUtil.logInfo(TAG, "swing update result=\n" + swing.toString(2));
		} catch (JSONException e) {
			LogUtil.logInfo(TAG, "swing update result=\n" + resStr);
			onSwingUpdateSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			return result;
		}
		if (swing != null) {
			try {
				if (swing.getInt("status") == 200) {
					LogUtil.logInfo(TAG, "update swing s_id =" + swingsBean.getS_id() + " l id = " + swingsBean.getL_id());
					result = 0;
					onSwingUpdateFinished((int)swingsBean.getUser_id(), swingsBean.getL_id());
				} else {
					onSwingUpdateSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				onSwingUpdateSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			}
		} else {
			onSwingUpdateSkipped((int)swingsBean.getUser_id(), swingsBean.getL_id());
			result = -3;
		}
		return result;
	}

	/**
	 * Removes the swing from the user's pending ids, deletes its feed rows of action_type 200,
	 * then calls notifyAll. All of this happens while holding the SyncState monitor, so a waiter
	 * sees the removal and deletion together. The user must already have a SyncState in the cache,
	 * because synchronizing on a missing entry throws NullPointerException. Callers pass the local
	 * l_id as sid.
	 */
	private void onSwingUploadFinished(int user_id, long sid) {
		SyncState syncState = (SyncState) syncStates.get(user_id);
		synchronized (syncState) {
			LogUtil.logInfo(TAG, "upload finish notify all swing sid=" + sid + ", mSyncState hash ="
					+ syncState.hashCode() + ", mSyncState=" + syncState);
			// The long sid is boxed to Long for removal, so the collection must hold Long values
			// for it to match.
			syncState.uploadSwingIds.remove(sid);
			//删除上传成功的feed
			DatabaseManager.getInstance().deleteFeeds(
					"action_type = ? AND related_object_id = ?  ",
					new String[]{String.valueOf(200), String.valueOf(sid)});
			syncState.notifyAll();
		}
	}

	/**
	 * Does the same release and wake-up as onSwingUploadFinished but keeps the feed rows, so the
	 * entry for a swing whose upload failed stays in the database.
	 */
	private void onSwingUploadSkipped(int user_id, long sid) {
		SyncState syncState = (SyncState) syncStates.get(user_id);
		synchronized (syncState) {
			LogUtil.logInfo(TAG, "upload finish notify all swing sid=" + sid + ", mSyncState hash ="
					+ syncState.hashCode() + ", mSyncState=" + syncState);
			syncState.uploadSwingIds.remove(sid);
			syncState.notifyAll();
		}
	}

	/**
	 * Update counterpart of onSwingUploadFinished; it deletes feed rows of action_type 201 instead
	 * of 200.
	 */
	private void onSwingUpdateFinished(int user_id, long sid) {
		SyncState syncState = (SyncState) syncStates.get(user_id);
		synchronized (syncState) {
			LogUtil.logInfo(TAG, "upload finish notify all swing sid=" + sid + ", mSyncState hash ="
					+ syncState.hashCode() + ", mSyncState=" + syncState);
			syncState.uploadSwingIds.remove(sid);
			//删除上传成功的feed
			DatabaseManager.getInstance().deleteFeeds(
					"action_type = ? AND related_object_id = ?  ",
					new String[]{String.valueOf(201), String.valueOf(sid)});
			syncState.notifyAll();
		}
	}

	/**
	 * Update counterpart of onSwingUploadSkipped: it releases the id and wakes waiters without
	 * touching feeds.
	 */
	private void onSwingUpdateSkipped(int user_id, long sid) {
		SyncState syncState = (SyncState) syncStates.get(user_id);
		synchronized (syncState) {
			LogUtil.logInfo(TAG, "upload finish notify all swing sid=" + sid + ", mSyncState hash ="
					+ syncState.hashCode() + ", mSyncState=" + syncState);
			syncState.uploadSwingIds.remove(sid);
			syncState.notifyAll();
		}
	}
}
