/*
 * String resource ids; the rating dialog reads two of them as titles, chosen by which star was
 * tapped.
 */
package app.rating;

public final class Strings {
	/**
	 * These are generated resource ids passed through from R.string, not the text itself.
	 */
	public static final int app_name = R.string.app_name;
    public static final int hello_world = R.string.hello_world;
    public static final int action_settings = R.string.action_settings;

    public static final int str2_2_Rating_1 = R.string.str2_2_Rating_1;
    public static final int str2_2_Rating_2 = R.string.str2_2_Rating_2;
    public static final int str2_2_Rating_3 = R.string.str2_2_Rating_3;
    public static final int str2_2_Rating_4 = R.string.str2_2_Rating_4;
    public static final int str2_2_Rating_5 = R.string.str2_2_Rating_5;
    public static final int str2_2_Rating_6 = R.string.str2_2_Rating_6;
    public static final int str2_2_Rating_7 = R.string.str2_2_Rating_7;
    /**
     * Title set when the tapped star is 4 or 5.
     */
    public static final int str2_2_Rating_8 = R.string.str2_2_Rating_8;
    /**
     * Title set when the tapped star is 1 to 3.
     */
    public static final int str2_2_Rating_9 = R.string.str2_2_Rating_9;
    public static final int str2_2_Rating_10 = R.string.str2_2_Rating_10;
    public static final int str2_2_Rating_11 = R.string.str2_2_Rating_11;
    public static final int str2_2_Rating_12 = R.string.str2_2_Rating_12;
}
