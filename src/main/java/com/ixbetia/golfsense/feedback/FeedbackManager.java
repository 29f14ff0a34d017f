/*
 * Queues user feedback for upload and retries stored feedback. The eagerly created singleton keeps
 * the latest Context and one lazily created DbUtils. FeedbackUploadTask reads both, for the
 * package name and to delete or store beans, so both submit methods call initDb before starting
 * any task.
 */
package com.ixbetia.golfsense.feedback;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.ixbetia.golfsense.data.models.FeedBackBean;

import java.util.List;

public class FeedbackManager {

    static final String TAG = FeedbackManager.class.getSimpleName();

    private static FeedbackManager instance = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return instance;
    }

    Context context;
    DbUtils dbUtils;

    /**
     * The stored context is replaced on every call, but DbUtils is created only once, from the
     * first context passed.
     */
    private void initDb(Context context) {
        this.context = context;
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context);
        }
    }

    public void submitFeedback(Context context, int rating, String feedback) {

        initDb(context);

        FeedBackBean feedBackBean = new FeedBackBean();
        feedBackBean.rating = rating;
        feedBackBean.feedback = feedback;

        FeedbackUploadTask task = new FeedbackUploadTask(this, feedBackBean);
        task.execute();
    }

    /**
     * Starts one upload task per stored bean, each settling its own bean; a null list from findAll
     * sends nothing.
     */
    public void sendPendingFeedback(Context context) {

        initDb(context);

        try {
            List<FeedBackBean> feedBackBeans = dbUtils.findAll(FeedBackBean.class);
            if (feedBackBeans != null) {
                for (int i = 0; i < feedBackBeans.size(); i++) {
                    FeedbackUploadTask task = new FeedbackUploadTask(this, feedBackBeans.get(i));
                    task.execute();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
