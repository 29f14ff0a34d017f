/*
 * Shows a five-star rating prompt and routes the user's choice: four or five stars reveal the
 * rating container, one to three reveal the feedback one. A single shared instance holds the
 * dialog, its views, the last star count and mode, plus a listener for UI events and a callback
 * for the user's decision; both stay set across calls to show(). show() must run first, since it
 * inflates the layout and fills the view fields that the click handlers and showMode read. Star
 * taps go through StarClickListener, which updates the title, star images, selectedStars and the
 * visible container. The buttons then call notNow, rateNow or sendFeedback, which report to the
 * callback.
 */
package app.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.rating.listener.RatingCallback;
import app.rating.listener.RatingListener;

public class RatingDialog {


    /**
     * Eagerly created shared instance; a listener or callback set on it stays in place for every
     * later show().
     */
    private static RatingDialog INSTANCE = new RatingDialog();
    private String TAG = RatingDialog.class.getSimpleName();

    public static RatingDialog getInstance() {
        return INSTANCE;
    }

    private AlertDialog dialog;
    LinearLayout ratingContainer;
    private LinearLayout feedbackContainer;

    Button notNowRateButton;
    private Button notNowSingleButton;
    private Button notNowDoubleButton;

    private Button feedBackButton;
    Button rateNowButton;
    TextView titleView;

    Context context;
    /**
     * Set only by StarClickListener; show() leaves it unchanged.
     */
    DialogMode mode;

    /**
     * Last tapped star value, 1 to 5, or 0 before any tap; show() does not reset it, so a later
     * show keeps the old value.
     */
    int selectedStars = 0;

    RatingListener listener;
    private RatingCallback callback;

    public static String RATING_INTENT = "rating_intent";
    public static String FEEDBACK_INTENT = "feedback_intent";

    /**
     * Shows the rating dialog.
     * @param context the activity showing the dialog
     * @param titleTypeface typeface of the title
     * @param buttonTypeface typeface of the buttons
     */
    public void show(Context context, Typeface titleTypeface, Typeface buttonTypeface) {
        // Kept for rateNow and the star titles; it must be an Activity, because getDisplayMetrics
        // casts it.
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(Layouts.dialog_rating, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Back and outside taps cannot close the dialog, so closing is left to the buttons and
        // dismiss().
        dialog.setCancelable(false);
        dialog.show();
        // The content view is set after show(), once the alert has built its own layout, so this
        // view replaces it.
        dialog.setContentView(contentView);

        ratingContainer = (LinearLayout) contentView.findViewById(ViewIds.ll_feed_back_container_rate);
		feedbackContainer = (LinearLayout) contentView.findViewById(ViewIds.ll_feed_back_container);

		titleView = (TextView) contentView.findViewById(ViewIds.tv_rating_title);
        titleView.setTypeface(titleTypeface);

		// All three not-now buttons share one action: notNow(), which reports to the callback and
		// then dismisses.
		notNowSingleButton = (Button) contentView.findViewById(ViewIds.btn_not_now_single);
        notNowSingleButton.setTypeface(buttonTypeface);
        notNowSingleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notNow();
            }
        });

        notNowDoubleButton = (Button) contentView.findViewById(ViewIds.btn_not_now_double);
        notNowDoubleButton.setTypeface(buttonTypeface);
        notNowDoubleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notNow();
            }
        });

		feedBackButton = (Button) contentView.findViewById(ViewIds.btn_feed_back);
        feedBackButton.setTypeface(buttonTypeface);
        feedBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });

        notNowRateButton = (Button) contentView.findViewById(ViewIds.btn_not_now_double_rate);
        notNowRateButton.setTypeface(buttonTypeface);
        notNowRateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notNow();
            }
        });

        rateNowButton = (Button) contentView.findViewById(ViewIds.btn_rate_now);
        rateNowButton.setTypeface(buttonTypeface);
		rateNowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order: dismiss, then rateNow (which notifies the callback and starts the store),
				// then the listener.
				dismiss();
                rateNow();
                if (listener != null) {
                    listener.onRateNowClicked();
                }

			}
		});

        // Array order fixes each star's value: index i gets i+1, so the third view is worth 3.
        ImageButton[] buttons = new ImageButton[]{
                (ImageButton) contentView.findViewById(ViewIds.iv_start1),
                (ImageButton) contentView.findViewById(ViewIds.iv_start2),
                (ImageButton) contentView.findViewById(ViewIds.iv_start3),
                (ImageButton) contentView.findViewById(ViewIds.iv_start4),
                (ImageButton) contentView.findViewById(ViewIds.iv_start5)};
		
		for (int i=0; i < buttons.length; i++){
			// All five listeners share this array, so any tap can repaint every star.
			buttons[i].setOnClickListener(new StarClickListener(this, i+1,buttons));
		}

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is the screen width divided by 1.2, truncated; for example 1080 px
        // gives 900 px.
        lp.width = (int) (getScreenWidth(context) / 1.2f);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        // onDialogShown fires after the window is shown and sized, and only if a listener was set
        // before show().
        if (listener != null) {
            listener.onDialogShown();
        }
    }

    /**
     * The user declines: notifies the callback and closes the dialog
     */
    final void notNow() {
    	// The callback runs before dismissal; with no callback set, the dialog still closes.
    	if (callback != null) {
            callback.onNotNow();
        }
        dismiss();
    }

    /**
     * The user rates now: opens the app's store page,
     * falling back to the web page if no market app handles it
     */
    final void rateNow() {
    	if (callback != null) {
            callback.onRateNow();
        }
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The market: scheme needs a store app. If no activity handles it, startActivity
            // throws ActivityNotFoundException and the same page is opened by web URL instead. A
            // failure of that second start is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * To send the feed back
     */
    final void sendFeedback() {
        // Passes the last star count, which is 0 if none was tapped; this does not dismiss the
        // dialog.
        if (callback != null) {
            callback.onFeedback(selectedStars);
        }
    }

    public void dismiss() {
        // Does nothing before show() has created a dialog, or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showMode(DialogMode mode) {
        // RATING shows the rating container and hides the feedback one; FEEDBACK does the reverse.
        // The single not-now button is hidden in both modes.
        if (mode == DialogMode.RATING) {
        	feedbackContainer.setVisibility(View.GONE);
        	notNowSingleButton.setVisibility(View.GONE);
        	ratingContainer.setVisibility(View.VISIBLE);
        } else {
        	notNowSingleButton.setVisibility(View.GONE);
        	feedbackContainer.setVisibility(View.VISIBLE);
        	ratingContainer.setVisibility(View.GONE);
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void setCallback(RatingCallback feedbackCallback) {
        this.callback = feedbackCallback;
    }

    /**
     * To get the width of the screen
     *
     * @param activity the activity whose display is measured
     * @return the width in pixels
     */
    public int getScreenWidth(Context activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * To get the DisplayMetrics of the activity
     *
     * @param activity the activity whose display is measured
     * @return DisplayMetrics instance
     */
    public DisplayMetrics getDisplayMetrics(Context activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Throws ClassCastException if the context is not an Activity.
        Activity act = (Activity) activity;
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
    

	/**
	 * Handles a click on one of the five stars
	 */
	static class StarClickListener implements View.OnClickListener {

		/**
		 * Fixed per star, 1 to 5, from its position in the shared array.
		 */
		public int starValue = 0;
		final RatingDialog dialog;
		final ImageButton[] stars;


		protected StarClickListener(RatingDialog dialog, int starValue, ImageButton[] buttons) {
			this.dialog = dialog;
			this.stars = buttons;
			this.starValue = starValue;
		}

		@Override
		public void onClick(View v) {
			// Values 4 and 5 lead to RATING, and 1 to 3 lead to FEEDBACK. For example, tapping
			// star 4 sets the title from str2_2_Rating_8 and later shows the rating container.
			if(starValue>3) {
				dialog.titleView.setText(dialog.context.getString(Strings.str2_2_Rating_8));
				dialog.mode = DialogMode.RATING;
			} else {
				dialog.titleView.setText(dialog.context.getString(Strings.str2_2_Rating_9));
				dialog.mode = DialogMode.FEEDBACK;
			}
			
			// For example, starValue 3 gives indices 0 to 2 star_1 and indices 3 and 4 star_2, so
			// images left over from a higher earlier pick are cleared.
			for (int b = 0; b < stars.length; b++) {
                // stars up to the selected one are filled
				if (b < starValue) {
					stars[b].setBackgroundResource(Drawables.rating_popup_star_1);
				} else {
					stars[b].setBackgroundResource(Drawables.rating_popup_star_2);
				}
			}
			dialog.selectedStars = starValue;
			
			// The listener hears of the tap before showMode switches containers.
			if (dialog.listener != null) {
				dialog.listener.onStarClicked();
			}
			dialog.showMode(dialog.mode);
		}
	}
}
