package app.rating.listener;

/**
 * Told what the user chose in the rating dialog.
 */
public interface RatingCallback {

    /**
     * The user declined to rate now.
     */
    void onNotNow();

    /**
     * The user chose to rate the app in the store.
     */
    void onRateNow();

    /**
     * The user chose to send feedback after picking this many stars (1 to 5).
     */
    void onFeedback(int rating);
}
