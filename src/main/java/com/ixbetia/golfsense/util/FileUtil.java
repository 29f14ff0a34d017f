package com.ixbetia.golfsense.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixbetia.golfsense.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers. Bitmaps are kept as "name.png" in the app's files folder, e.g. a user's portrait
 * as "7.png".
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private static File bitmapFile(String name) {
        return new File(AppContext.getAppContext().getFilesDir(), name + ".png");
    }

    /**
     * Writes the bitmap as PNG to files/name.png, replacing any earlier file.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = bitmapFile(name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.logError(TAG, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Reads files/name.png; null when there is no such file.
     */
    public static Bitmap loadBitmap(String name) {
        File file = bitmapFile(name);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * loadBitmap, logging the file and the result
     */
    public static Bitmap loadBitmapWithLog(String name) {
        Bitmap bitmap = loadBitmap(name);
        LogUtil.logInfo(TAG, "load " + bitmapFile(name).getAbsolutePath() + " -> " + bitmap);
        return bitmap;
    }

    /**
     * Renames dir/from to dir/to.
     */
    public static void renameFile(String dir, String from, String to) {
        File source = new File(dir, from);
        boolean renamed = source.renameTo(new File(dir, to));
        LogUtil.logInfo(TAG, "rename " + source.getAbsolutePath() + " to " + to + ": " + renamed);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Copies src to dst; returns the number of bytes copied, or -1 when the copy failed.
     */
    public static int copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        int total = 0;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                total += len;
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, e.getMessage());
            total = -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, e.getMessage());
            }
        }
        return total;
    }
}
