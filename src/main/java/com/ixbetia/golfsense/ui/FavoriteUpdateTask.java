/*
 * Persists a favorite toggle off the UI thread. doInBackground loads the swing for the id passed
 * in and flips its favorite flag; onPostExecute then writes it back, updates the feeds and starts
 * the sync service through the adapter's HomeActivity context on the main thread.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;

class FavoriteUpdateTask extends AsyncTask<String, Object, ZGSwingsBean> {
    final FavoriteToggleRunnable runnable;

    FavoriteUpdateTask(FavoriteToggleRunnable o) {
        runnable = o;
    }

    protected ZGSwingsBean doInBackground(String... params) {
        return loadAndToggleFavorite(params);
    }

    protected void onPostExecute(ZGSwingsBean result) {
        saveFavorite(result);
    }

    /**
     * Runs from onPostExecute on the main thread, which is why it can call the activity directly.
     */
    protected void saveFavorite(ZGSwingsBean swingsBean) {
        DatabaseManager.getInstance().updateSwings(swingsBean, "l_id = ? ", new String[]{
                Long.toString(swingsBean.getL_id())});
        DatabaseManager.getInstance().modifyFeedsForUpdateSwing(swingsBean);
        ((HomeActivity) runnable.adapter.context).startSyncService();
    }

    protected ZGSwingsBean loadAndToggleFavorite(String... params) {
        // Only params[0] is read; the first swing matched by that id is toggled, with 0 becoming 1
        // and any other value becoming 0.
        String swingID = params[0];
        ZGSwingsBean swingsBean =
                (ZGSwingsBean) DatabaseManager.getInstance().querySwings("l_id = ? ", new String[]{swingID}, null).get(0);
        if (swingsBean.getIs_favorite() == 0) {
            swingsBean.setIs_favorite(1);
        } else {
            swingsBean.setIs_favorite(0);
        }
        return swingsBean;
    }
}
