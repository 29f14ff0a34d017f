package com.ixbetia.videoplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixbetia.videoplayer.util.VideoCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a streamed video into VideoCache while it plays, so the next play is from the file.
 * Takes {url, cache key}. The copy is written to a ".part" file first and renamed only when it is
 * complete, so an interrupted download never counts as cached.
 */
public class VideoCacheTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = VideoCacheTask.class.getSimpleName();
    private final Context context;

    public VideoCacheTask(VideoPlayerActivity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = params[0];
        String key = params[1];
        if (url == null || key == null) {
            return false;
        }
        VideoCache cache = VideoCache.getInstance(context);
        if (cache.isCached(key)) {
            return true;
        }
        File target = cache.getCachedFile(key);
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(target);
        } catch (Exception e) {
            Log.e(TAG, "caching " + url + " failed", e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
