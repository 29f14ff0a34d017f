/*
 * Finds a channel name in the app's own APK. It scans the zip entries of the installed package for
 * the first one whose name starts with META-INF/zepp_channel, then keeps the text after that
 * name's last underscore. getChannel delegates to getChannelOrDefault with an empty default, and
 * the result is held in a static field so later calls skip the scan.
 */
package com.ixbetia.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * cached channel, read once from the apk
     */
    private static String channel;

    public static String getChannel(Context context){
        return getChannelOrDefault(context, "");
    }

    public static String getChannelOrDefault(Context context, String defaultValue){
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }

        String fileName = "zepp_channel";
        // An empty result is stored too, so the APK is scanned again on the next call rather than
        // cached as missing.
        channel = readChannelFromApk(context, fileName);
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }

        return defaultValue;
    }

    /**
     * read channel from apk file, if exception return empty string
     */
    private static String readChannelFromApk(Context context, String fileName){
        String startTag = "META-INF/" + fileName;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        String rc = "";
        ZipFile zipFile = null;
        try{
            zipFile = new ZipFile(sourceDir);
            Enumeration entries= zipFile.entries();
            while (entries.hasMoreElements()){
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // This is a prefix match, and the first hit in the zip's entry order wins.
                if (entryName.startsWith(startTag)){
                    rc = entryName;
                    break;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
            return "";
        }finally {
            // This runs after both success and IOException, so the zip file is closed whichever
            // way the try block ends.
            if (zipFile != null){
                try{
                    zipFile.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        // the channel is the part after the last '_' of the entry name
        String[] splits = rc.split("_");
        // Example: META-INF/zepp_channel_abc splits into META-INF/zepp, channel and abc, giving
        // abc. When no entry matched, rc is empty, split yields one empty element and the result
        // is empty.
        if (splits != null && splits.length >= 1){
            return splits[splits.length - 1];
        }
        return "";
    }
}
