package com.ixbetia.videoplayer.util;

import java.util.Locale;

/**
 * Converts between play positions in milliseconds and the times shown by the player or written in
 * subtitle files.
 */
public class TimeFormatter {

    /**
     * Formats a position as "m:ss", or "h:mm:ss" from one hour on. 75000 gives "1:15".
     */
    public String formatTime(int ms) {
        int totalSeconds = Math.max(0, ms) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Reads a subtitle time in milliseconds. It takes clock times of up to three fields, the last
     * one with a fraction after "." or "," ("00:01:02.5" gives 62500), and plain offsets with an
     * "s" or "ms" unit ("2.5s" gives 2500). A null or unreadable time gives 0.
     */
    public static int parseTime(String time) {
        if (time == null) {
            return 0;
        }
        String value = time.trim().replace(',', '.');
        try {
            if (value.endsWith("ms")) {
                return (int) Math.round(Double.parseDouble(value.substring(0, value.length() - 2)));
            }
            if (value.endsWith("s")) {
                return (int) Math.round(Double.parseDouble(value.substring(0, value.length() - 1)) * 1000);
            }
            double seconds = 0;
            for (String part : value.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (int) Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
