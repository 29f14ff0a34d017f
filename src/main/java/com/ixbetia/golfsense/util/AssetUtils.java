/*
 * Copies and reads files bundled in the app's assets. The static initializer creates
 * AppConstants.dataDirectory when the class is first loaded, so copyAsset has a folder to write
 * into. copyAsset replaces any earlier copy of the named asset in that folder. readAssetLines and
 * readAssetText read the asset directly and never touch disk. Both readers stop at the first blank
 * line or at the end of the stream, and they report I/O failure only by printing the stack trace.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixbetia.golfsense.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AssetUtils {
    private static final String TAG = AssetUtils.class.getSimpleName();

    static {
        // Make sure the data dir exists
        File path = new File(AppConstants.dataDirectory);
        // The result of mkdirs is not checked: when the folder already exists it returns false and
        // nothing changes.
        path.mkdirs();
    }

    public static boolean copyAsset(Context c, String assetName) {
        /*
		 * Delete exists file
		 */
        File existsFile = new File(AppConstants.dataDirectory + File.separator + assetName);
        // Any earlier copy at the target path is deleted first, so if the asset then fails to
        // open, no stale copy is left at that path.
        if (existsFile.exists()) {
            File file = new File(AppConstants.dataDirectory + File.separator + assetName);
            file.delete();
        }

        try {
            InputStream open = c.getAssets().open(assetName);
            BufferedInputStream in = new BufferedInputStream(open);

            FileOutputStream saveToFile = new FileOutputStream(AppConstants.dataDirectory + File.separator + assetName);
            BufferedOutputStream bos = new BufferedOutputStream(saveToFile);
            // Each read fills up to this many bytes, and only count bytes are written, so the last
            // short chunk is not padded with leftover buffer contents.
            int BUFF_SIZE = 5125;
            byte buffer[] = new byte[BUFF_SIZE];

            int count = 0;
            while ((count = in.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }

            // Flushing before close pushes any bytes still held in the buffered stream to the
            // file.
            bos.flush();

            in.close();
            bos.close();
            saveToFile.close();
            open.close();

            // Returns true only after every byte has been written and all streams are closed; any
            // IOException along the way returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ArrayList readAssetLines(Context c, String assetName) {
        ArrayList<String> list = new ArrayList<String>();
        InputStream open = null;
        try {
            open = c.getAssets().open(assetName);
            InputStreamReader isr = new InputStreamReader(open);
            BufferedReader reader = new BufferedReader(isr);
                String line = reader.readLine();
                // TextUtils.isEmpty is true both for null (end of stream) and for "" (a blank
                // line), so reading stops at the first blank line. For example, lines "a", "", "b"
                // yield only ["a"].
                while(!TextUtils.isEmpty(line)){
                    list.add(line);
                    line = reader.readLine();
                }
            // Closing the reader wrapper also closes the asset stream beneath it.
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.logInfo(TAG, "sql size = " + Integer.toString(list.size()));
        // On an IOException the lines gathered so far are still returned, which may be an empty
        // list.
        return list;
    }
    public static String readAssetText(Context c, String assetName){
        StringBuilder text = new StringBuilder();
        InputStream open = null;
        try {
            open = c.getAssets().open(assetName);
            InputStreamReader isr = new InputStreamReader(open);
            BufferedReader reader = new BufferedReader(isr);
            String line = reader.readLine();
            while(!TextUtils.isEmpty(line)){
                // Lines are joined with no separator, so "a" and "b" become "ab".
                text.append(line);
                line = reader.readLine();
            }
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.logInfo(TAG, "text size = " + text.length());
        // On failure this returns the text gathered so far, possibly "".
        return text.toString();
    }
}
