package com.ixbetia.golfsense.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ixbetia.golfsense.net.logic.DownloadService;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.net.logic.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs SyncService the way the system would: Robolectric only records started services, so the
 * sync runs on a worker thread while this loop hands every Upload/DownloadService intent it
 * starts to a new instance of that service (on another thread, as their own workers would), until
 * the sync ends. Broadcasts are collected from the main looper.
 */
final class SyncRun {

    final List<String> broadcasts = Collections.synchronizedList(new ArrayList<String>());
    final List<Intent> handled = new ArrayList<Intent>();

    /** Starts a sync (KEY_SERVICE_ACTION 0) for the local user and runs it to its end. */
    static SyncRun sync(int localUserId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncService.class);
        intent.putExtra("KEY_SERVICE_ACTION", 0);
        intent.putExtra("KEY_USER_LOCALID", localUserId);
        return run(intent);
    }

    /** The SyncService intent a screen or receiver started (other started services are passed over). */
    static Intent startedSync() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(SyncService.class.getName())) return i;
        }
        throw new AssertionError("no sync started");
    }

    static SyncRun run(Intent intent) throws Exception {
        return run(intent, false);
    }

    /**
     * Runs a SyncService intent and every service intent it starts, then delivers the broadcasts.
     * With stop, a stop request (KEY_SERVICE_ACTION 2, as an account delete sends it) reaches the
     * running service before the first transfer it started is handed over.
     */
    static SyncRun run(Intent intent, boolean stop) throws Exception {
        final SyncRun run = new SyncRun();
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"tennis.ACTION_START_SYNC", "tennis.ACTION_END_SYNC", "tennis.ACTION_ERROR_SYNC",
                "tennis.ACTION_CLOUD_START_HISTORY", "tennis.ACTION_CLOUD_END_HISTORY", "tennis.ACTION_REFRESH_USERLIST"})
            filter.addAction(a);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                run.broadcasts.add(i.getAction().replace("tennis.ACTION_", ""));
            }
        };
        app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        SyncService service = Robolectric.buildService(SyncService.class, intent).create().get();
        Thread sync = handleOnThread(service, intent);
        long end = System.currentTimeMillis() + 20000;
        List<Thread> workers = new ArrayList<Thread>();
        while (System.currentTimeMillis() < end && (sync.isAlive() || hasStarted(app))) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(10);
                continue;
            }
            if (stop && run.handled.isEmpty()) {
                Intent stopIntent = new Intent(app, SyncService.class).putExtra("KEY_SERVICE_ACTION", 2);
                service.onStartCommand(stopIntent, 0, 2);
            }
            run.handled.add(next);
            String name = next.getComponent().getClassName();
            if (name.equals(UploadService.class.getName())) {
                workers.add(handleOnThread(Robolectric.buildService(UploadService.class, next).create().get(), next));
            } else if (name.equals(DownloadService.class.getName())) {
                workers.add(handleOnThread(Robolectric.buildService(DownloadService.class, next).create().get(), next));
            }
        }
        if (sync.isAlive()) throw new AssertionError("sync did not end; broadcasts " + run.broadcasts);
        for (Thread w : workers) w.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        app.unregisterReceiver(receiver);
        return run;
    }

    private static boolean hasStarted(Application app) {
        return shadowOf(app).peekNextStartedService() != null;
    }

    private static Thread handleOnThread(final Object service, final Intent intent) throws Exception {
        final Method own = service.getClass().getDeclaredMethod("onHandleIntent", Intent.class);
        own.setAccessible(true);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    own.invoke(service, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        });
        t.start();
        return t;
    }
}
