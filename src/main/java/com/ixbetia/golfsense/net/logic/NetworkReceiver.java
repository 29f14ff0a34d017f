/*
 * Reacts to system broadcasts about network changes by logging the current connection type. On a
 * connectivity change it also records the connection kind ("none", "wifi" or "cellular") as a
 * Mixpanel super property. When the new connection is Wi-Fi and a user is signed in, it starts
 * SyncService with action 0 for that user's local id.
 */
package com.ixbetia.golfsense.net.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs for every intent this receiver gets, before the action is checked.
		refreshNetworkState(context);
		
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			JSONObject property = new JSONObject();
			try {
				if (!NetworkUtil.isNetworkAvailable(context)) {
					property.put("network_connection", "none");
				} else {
					// Only a Wi-Fi connection triggers a sync; cellular is merely tagged and
					// logged.
					if (NetworkUtil.isWifiConnected(context)) {
						property.put("network_connection", "wifi");
						if(GlobalState.getInstance().getCurrentUser() != null) {
				    		Intent sync = new Intent(AppContext.getAppContext(), SyncService.class);
				    		sync.putExtra("KEY_USER_LOCALID", GlobalState.getInstance().getCurrentUser().get__id());
				    		sync.putExtra("KEY_SERVICE_ACTION", 0);
				    		AppContext.getAppContext().startService(sync);
				    		LogUtil.logInfo("NetworkReceiver", "[dataman]onReceive action = ConnectivityManager.CONNECTIVITY_ACTION isWifi");
				    	}
					} else {
						property.put("network_connection", "cellular");
						LogUtil.logInfo("NetworkReceiver", "[dataman]onReceive action = ConnectivityManager.CONNECTIVITY_ACTION cellular");
					} 
				}
				
				MixpanelTracker.registerSuperProperties(property);
				
			} catch (JSONException e) {
	
			}

		} 
	}


    /**
     * Static so it can be called without a receiver instance. It logs "offline" when there is no
     * ConnectivityManager, no active network, or the network is neither connected nor connecting.
     * Any connected network that is not Wi-Fi is logged as "3G".
     */
    public static void refreshNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			Logger.logWarning("api.network", "offline");
			return;
		}
	
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			Logger.logWarning("api.network", "offline");
			return;
		}
	
		boolean connected = networkInfo.isConnectedOrConnecting();
		boolean wifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		LogUtil.logInfo("NetworkReceiver", "connected="+connected+", iswifi="+wifi);



		if (connected) {
			if (wifi) {
				Logger.logWarning("api.network", "WIFI");
			} else {
				Logger.logWarning("api.network", "3G");
			}
		} else {
			Logger.logWarning("api.network", "offline");
		}
    }
}
