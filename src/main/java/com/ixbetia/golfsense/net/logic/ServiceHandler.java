package com.ixbetia.golfsense.net.logic;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the service's worker looper: hands each queued intent to onHandleIntent, then stops the
 * service for that start id, so the service ends once its last intent is done.
 */
final class ServiceHandler extends Handler {
    private final HandlerIntentService service;

    ServiceHandler(HandlerIntentService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override public void handleMessage(Message msg) {
        service.onHandleIntent((Intent) msg.obj);
        service.stopSelf(msg.arg1);
    }
}
