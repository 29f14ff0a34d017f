/*
 * Chooses the backend base URL that request code appends API paths to. The static block picks it
 * once at class load: the production host by default, the cint host when the manifest meta-data
 * enableLog is true or absent, and a non-empty ztennis.baseUrl system property over both. The use
 * methods replace BASE_URL afterwards, while FEEDBACK_URL keeps the value from class load. A
 * JSON-to-map helper and a connectivity check sit alongside.
 */
package com.ixbetia.golfsense.net.logic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfig {
	public static String BASE_URL = "https://api.swingdata.example/";
	public static final String FEEDBACK_URL;

	static {
		try {
			boolean enableLog = AppContext.getAppContext().getPackageManager()
			                              .getApplicationInfo(AppContext.getAppContext()
			                                                            .getPackageName(), PackageManager.GET_META_DATA).metaData
					.getBoolean("enableLog", true);
			if (enableLog) {
				BASE_URL = "https://cint.swingdata.example/";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The system property "ztennis.baseUrl" (a backend on this machine, e.g.
		// "http://127.0.0.1:8080/") takes the place of the hosts above.
		String localBaseUrl = System.getProperty("ztennis.baseUrl");
		if (localBaseUrl != null && localBaseUrl.length() > 0) {
			BASE_URL = localBaseUrl.endsWith("/") ? localBaseUrl : localBaseUrl + "/";
		}
		FEEDBACK_URL = BASE_URL + "api/2/feedback/create";
	}

	public static boolean isProduction() {
		// This is an exact string match, so a local override or any other host reports false.
		return BASE_URL.equals("https://api.swingdata.example/");
	}

	public static void useProduction() {
		BASE_URL = "https://api.swingdata.example/";
	}

	public static void useStaging() {
		BASE_URL = "https://api-stg.swingdata.example/";
	}

	public static void useCint() {
		BASE_URL = "https://cint.swingdata.example/";
	}

	public static HashMap jsonToMap(JSONObject jsonObject) {
		HashMap map = new HashMap();
		try {
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// getString gives each value in string form; a JSONException ends the loop, and
				// the entries read so far are returned.
				String value = jsonObject.getString(key);
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Returns false when the service is missing, when no network is active, or when the active
		// network is not connected.
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			LogUtil.logDebug("NetworkConfig", "[dataman] isNetworkConnected no active network");
			return false;
		}
		if (info.isConnected()) {
			LogUtil.logDebug("NetworkConfig", "[dataman] isNetworkConnected yes");
			return true;
		} else {
            LogUtil.logDebug("NetworkConfig", "[dataman] isNetworkConnected NO");
            return false;
        }
    }
}
