/*
 * Formats counts with a K suffix and durations in seconds as mm:ss or hh:mm:ss.
 */
package com.ixbetia.golfsense.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FormatUtils {

    private final static String[] SUFFIXES = new String[] {
            "", "k", "m", "b", "t"};
	private final static int SUFFIX_LIMIT = 4;

	public static String formatCount(double n) {
		if (n < 1000) {
			return String.valueOf(new DecimalFormat("0").format(n));
		} else {
			// Exact thousands print the double quotient, so 2000 gives 2.0K; 2500 goes through
			// DecimalFormat and gives 2.5K.
			if (n % 1000 == 0) {
				return n / 1000 + "K";
			} else {
				return new DecimalFormat("0.0").format(n / 1000) + "K";
			}
		}
	}

	public static String formatDuration(double n) {
		// The value is a duration, so it is formatted in UTC to avoid a time zone offset
		if (n < 3600) {
			SimpleDateFormat format = new SimpleDateFormat("mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.format(new Date((long) n * 1000));
		} else {
			SimpleDateFormat format = new SimpleDateFormat("mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The UTC mm:ss part wraps every hour, so hours are prefixed separately: 3725 s gives
			// 01: plus 02:05. The long cast drops fractional seconds.
			return String.format("%02d:", (long) n / 3600) + format.format(new Date((long) n * 1000));
		}
	}
}
