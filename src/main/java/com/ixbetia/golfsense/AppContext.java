package com.ixbetia.golfsense;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixbetia.golfsense.net.logic.NetworkReceiver;
import com.ixbetia.golfsense.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * The application. It holds the process-wide context that classes without a Context of their own
 * read through getAppContext() or getInstance().
 */
public class AppContext extends Application {

    private static AppContext instance;

    /**
     * The application context; set before any content provider or activity is created.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Content providers are created before onCreate, and some read the context while loading, so
     * the instance and the data folders are set here, as soon as the base context is attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;

        // The external files folder is used when mounted; otherwise the internal files folder.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        AppConstants.dataDirectory = dir.getAbsolutePath();
        AppConstants.imageDir = AppConstants.dataDirectory;
        AppConstants.tennisLabels = DateUtils.getMonthNames();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Screens load pictures through the shared image loader, which needs one configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Connectivity changes reach NetworkReceiver only through a receiver registered at run time
        // (a manifest entry for this action is not delivered on Android 7 and later).
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
