package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import app.rating.RatingDialog;

import com.ixbetia.golfsense.feedback.FeedbackManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

/**
 * Lets the user type feedback and pick a star rating, hands both to FeedbackManager and returns
 * RESULT_OK. Opened for result from the help screen and from the rating dialog; the latter passes
 * the stars already chosen in FEEDBACK_INTENT.
 */
public class FeedBackActivity extends BaseActivity {
    private static final String TAG = FeedBackActivity.class.getSimpleName();

    /**
     * Request code the openers start this screen with and check in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;

    EditText feedbackText;
    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feed_back);

        feedbackText = (EditText) findViewById(R.id.feed_back_text);
        ratingBar = (RatingBar) findViewById(R.id.feed_back_rating);

        Intent intent = getIntent();
        // RATING_INTENT names the screen that opened this one; FEEDBACK_INTENT is absent when the
        // user has not rated yet, and then no star is preselected.
        LogUtil.logInfo(TAG, "opened from " + intent.getStringExtra(RatingDialog.RATING_INTENT));
        ratingBar.setRating(intent.getIntExtra(RatingDialog.FEEDBACK_INTENT, 0));

        Button sendButton = (Button) findViewById(R.id.feed_back_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackManager.getInstance().submitFeedback(getApplicationContext(),
                        (int) ratingBar.getRating(), feedbackText.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
