/*
 * Downloads one file on a background thread and, on success, renames it on the UI thread to its
 * final name in the app's files directory. The static downloading map, keyed by the final name,
 * stops a second task from starting while one for the same name runs. Arguments are the url, the
 * final name and the temporary file name, in that order.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.HashMap;

class FileDownloadTask extends AsyncTask<String, Void, String> {

    /**
     * Keyed by longName. It holds true while a download for that name is running and false once it
     * has failed or its file is renamed.
     */
    static HashMap downloading = new HashMap();

    String longName;

    String fileName;

    @Override
    protected String doInBackground(String... args) {
        return this.download(args);
    }

    protected void onPostExecute(String result) {
        this.finishDownload(result);
    }

    protected String download(String... args) {
        String fileUrl = args[0];
        String str = "#started#";

        longName = args[1];
        fileName = args[2];


        Boolean downLoaded = (Boolean) downloading.get(longName);
        // A null or false entry allows the download; true means another task owns that name, and
        // this one returns the "#started#" marker.
        if (downLoaded == null || downLoaded == false) {
            downloading.put(longName, true);
            LogUtil.logInfo(DashboardZeppAcademyVideoActivity.TAG, "start to download " + fileUrl + ", long name = " + longName);

            String result = HttpApiClient.getInstance().downloadFile(fileUrl, fileName);

            LogUtil.logInfo(DashboardZeppAcademyVideoActivity.TAG, "result= " + result);

            // An empty result counts as failure: the entry goes back to false so a later task may
            // retry, and "" is returned.
            if (TextUtils.isEmpty(result)) {
                str = "";
                downloading.put(longName, false);
            } else {
                str = longName;
            }
        } else {
            LogUtil.logInfo(DashboardZeppAcademyVideoActivity.TAG, "start to download " + fileUrl + ", long name = " + longName + ", STARTED");
        }


        return str;
    }

    protected void finishDownload(String longName) {
        LogUtil.logInfo(DashboardZeppAcademyVideoActivity.TAG, "end to download "
                + " long name = " + longName);

        // Only a real final name leads to the rename; "#started#" and "" skip it. The field
        // longName, not this parameter, names the target.
        if (!longName.equals("#started#") && !TextUtils.isEmpty(longName)) {

            //表明下载好了
            String programDic = AppContext.getAppContext().getFilesDir().getAbsolutePath();
            FileUtil.renameFile(programDic, fileName, this.longName);

            //更改下载状态
            downloading.put(this.longName, false);
        }
    }

}
