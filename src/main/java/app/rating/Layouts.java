/*
 * Layout resource ids; dialog_rating is inflated as the rating dialog's content.
 */
package app.rating;

public final class Layouts {
	public static final int dialog_rating = R.layout.dialog_rating;
    public static final int toast_feed_back_hint = R.layout.toast_feed_back_hint;
}
