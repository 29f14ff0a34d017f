/*
 * Queues each start request onto one background thread: onCreate starts a named HandlerThread and
 * builds a ServiceHandler on its looper, onStart posts each intent with its startId, and onDestroy
 * quits that looper. cancelAll drops requests still waiting in the queue.
 */
package com.ixbetia.golfsense.net.logic;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.ixbetia.golfsense.util.LogUtil;

public abstract class HandlerIntentService extends Service {
    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private String name;
    private boolean redeliver;
    private final static String TAG = HandlerIntentService.class.getSimpleName();

    public HandlerIntentService(String name) {
        super();
        this.name = name;
    }

    @Override public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + name + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(this, looper);
    }

    @Override public void onStart(Intent intent, int startId) {
        // obtainMessage leaves what at 0, which is the value cancelAll removes.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // When redeliver is true the system restarts a killed service and delivers the intent
        // again; otherwise the service is not recreated.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override public void onDestroy() {
        // quit discards messages still queued, so pending intents are dropped.
        looper.quit();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onHandleIntent(Intent intent);

    public void cancelAll() {
        LogUtil.logInfo(TAG, "All requests removed from queue");
        // A request that is already being handled keeps running.
        handler.removeMessages(0);
    }
}
