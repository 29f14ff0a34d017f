/*
 * View ids in the inflated dialog layout that RatingDialog looks up.
 */
package app.rating;

/**
 * Ids of the views in the rating dialog layout.
 */
public final class ViewIds {

    /**
     * Its click sends the star count to the callback through sendFeedback.
     */
    public static final int btn_feed_back = R.id.btn_feed_back;
    public static final int btn_not_now_single = R.id.btn_not_now_single;
    public static final int btn_not_now_double = R.id.btn_not_now_double;
    /**
     * Not-now button that RatingDialog keeps as notNowRateButton; like the other two, it calls
     * notNow.
     */
    public static final int btn_not_now_double_rate = R.id.btn_not_now_double_rate;
    public static final int btn_rate_now = R.id.btn_rate_now;

    /**
     * Star views; RatingDialog's array order gives iv_start1 the value 1 and so on up to iv_start5
     * with 5.
     */
    public static final int iv_start1 = R.id.iv_start1;
    public static final int iv_start2 = R.id.iv_start2;
    public static final int iv_start3 = R.id.iv_start3;
    public static final int iv_start4 = R.id.iv_start4;
    public static final int iv_start5 = R.id.iv_start5;

    public static final int tv_rating_title = R.id.tv_rating_title;
    /**
     * Shown in FEEDBACK mode and hidden in RATING mode.
     */
    public static final int ll_feed_back_container = R.id.ll_feed_back_container;
    /**
     * Shown in RATING mode; RatingDialog keeps it as ratingContainer.
     */
    public static final int ll_feed_back_container_rate = R.id.ll_feed_back_container_rate;

    public static final int ratingBar = R.id.ratingBar;
}
