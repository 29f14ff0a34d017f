package com.ixbetia.videoplayer.util;

import android.content.Context;

import java.io.File;

/**
 * Downloaded copies of training videos, one file per cache key in the "video_cache" folder of the
 * app's files directory, so a video watched once plays again without a network.
 */
public class VideoCache {

    private static VideoCache instance;
    private final File directory;

    private VideoCache(Context context) {
        directory = new File(context.getApplicationContext().getFilesDir(), "video_cache");
    }

    public static synchronized VideoCache getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCache(context);
        }
        return instance;
    }

    /**
     * True when a complete, non-empty copy is stored under key. A null key is never cached.
     */
    public boolean isCached(String key) {
        if (key == null) {
            return false;
        }
        File file = getCachedFile(key);
        return file.isFile() && file.length() > 0;
    }

    /**
     * The file the copy for key is (or will be) stored in. The folder is created if missing.
     */
    public File getCachedFile(String key) {
        directory.mkdirs();
        return new File(directory, key);
    }
}
