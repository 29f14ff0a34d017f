package app.rating;

/**
 * Drawable resource ids used by the rating dialog.
 */
public final class Drawables {

	public static final int ic_launcher = R.drawable.ic_launcher;
    /**
     * star_1 is set on selected stars and star_2 on the stars after them.
     */
    public static final int rating_popup_star_2 = R.drawable.rating_popup_star_2;
    public static final int rating_popup_star_1 = R.drawable.rating_popup_star_1;
}
