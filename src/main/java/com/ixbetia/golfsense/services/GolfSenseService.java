/*
 * Android service that keeps one LocalBluetoothService for its lifetime. onCreate creates,
 * initializes and starts it, each bind starts it again, and onDestroy releases it. Bind requests
 * receive the binder made by ServiceBinder.
 */
package com.ixbetia.golfsense.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixbetia.golfsense.util.LogUtil;

public class GolfSenseService extends Service {
    private final static String logTag = GolfSenseService.class.getSimpleName();

    LocalBluetoothService bluetoothService = null;

	private IBinder binder = null;
	
	@Override
    public void onCreate() {	    
	    super.onCreate();	    
	    LogUtil.logInfo(logTag, "onCreate");
	    
	    binder = new ServiceBinder(this).asBinder();

        bluetoothService = new LocalBluetoothService(this.getApplicationContext());
        // initialize must run before start, because start uses the controller that initialize
        // creates.
        bluetoothService.initialize();
        bluetoothService.start();
	}

    @Override
	public void onDestroy() {
	    super.onDestroy();
	    LogUtil.logInfo(logTag, "onDestroy");
        bluetoothService.release();
	}

    @Override
    public boolean onUnbind(Intent intent)
    {
        LogUtil.logInfo(logTag, "onUnbind");
        return super.onUnbind(intent);
    }
    
    @Override
	public IBinder onBind(Intent intent) {
	    LogUtil.logInfo(logTag, "onBind");

        // Runs on every bind, so the controller's onResume is called again each time a client
        // binds.
        bluetoothService.start();
        LogUtil.logInfo(logTag, "onStart");
		return binder;
	}
}
