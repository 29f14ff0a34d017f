package app.rating.listener;

/**
 * Told about the rating dialog's own events.
 */
public interface RatingListener {

    /**
     * The dialog has been shown.
     */
    void onDialogShown();

    /**
     * The rate-now button was tapped.
     */
    void onRateNowClicked();

    /**
     * A star was tapped; the dialog's selected star count is already updated.
     */
    void onStarClicked();
}
