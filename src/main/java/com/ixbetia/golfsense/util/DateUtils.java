/*
 * Converts between date strings, Date objects and epoch milliseconds, and formats timestamps as
 * labels for the UI. Time labels follow the device's 24-hour setting where that setting is
 * checked. Month and weekday names come from string resources read through AppContext. The static
 * month-name table is filled when the class is first loaded, so AppContext must already hold a
 * context by then.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This Class provides a set of methods used to  change Date format
 *
 */
public class DateUtils {
    /**
     * Index 0 matches Calendar.JANUARY, so the 0-based month values used in formatSessionTime and
     * formatDayLabel index it directly. The table is read once at class load, while getMonthNames
     * rereads the resources on each call.
     */
    private static String monthNames[] = {
            AppContext.getAppContext().getResources().getString(R.string.str0_103),
            AppContext.getAppContext().getResources().getString(R.string.str0_104),
            AppContext.getAppContext().getResources().getString(R.string.str0_105),
            AppContext.getAppContext().getResources().getString(R.string.str0_106),
            AppContext.getAppContext().getResources().getString(R.string.str0_107),
            AppContext.getAppContext().getResources().getString(R.string.str0_108),
            AppContext.getAppContext().getResources().getString(R.string.str0_109),
            AppContext.getAppContext().getResources().getString(R.string.str0_110),
            AppContext.getAppContext().getResources().getString(R.string.str0_111),
            AppContext.getAppContext().getResources().getString(R.string.str0_112),
            AppContext.getAppContext().getResources().getString(R.string.str0_113),
            AppContext.getAppContext().getResources().getString(R.string.str0_114)};

    /**
     * Expects a date, a literal T, a time to the second and a literal Z, and throws ParseException
     * when the text does not match. Locale.US keeps number parsing independent of the device
     * locale.
     */
    public static Date parseUtcDate(String s) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        return format.parse(s);
    }

    public static String formatMonthDay(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Same as formatMonthDay.
     */
    public static String formatDate(long timestamp) {
        return formatMonthDay(timestamp);
    }

    /**
     * A local time of 14:05 gives "14:05" when the system uses 24-hour time and "02:05 PM"
     * otherwise.
     */
    public static String formatTime(long timestamp) {
        SimpleDateFormat format;
        if (DateFormat.is24HourFormat(AppContext.getAppContext())) {
            format = new SimpleDateFormat("HH:mm", Locale.US);
        } else {
            format = new SimpleDateFormat("hh:mm aaa", Locale.US);
        }
        return format.format(new Date(timestamp));
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static long parseUtcMillis(String s) throws ParseException {
        return toMillis(parseUtcDate(s));
    }

    /**
     * Same pattern choice as formatTime: in SimpleDateFormat, a and aaa both print the short AM/PM
     * marker.
     */
    public static String formatShortTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf;
        if (DateFormat.is24HourFormat(AppContext.getAppContext())){
            sdf = new SimpleDateFormat("HH:mm", Locale.US);
        }else{
            sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        }
        return sdf.format(date);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting 1 maps Sunday to
     * str1_41. Only the local year, month and day are copied into the calendar, with 1900 added
     * back because Date.getYear counts from 1900.
     */
    public static String getWeekdayName(Date date) {
        Resources resources = AppContext.getAppContext().getResources();
        String weekDays[] = {resources.getString(R.string.str1_41), resources.getString(R.string.str1_42), resources.getString(R.string.str1_43), resources.getString(R.string.str1_44), resources.getString(R.string.str1_45)
                , resources.getString(R.string.str1_46), resources.getString(R.string.str1_47)};
        Calendar c = Calendar.getInstance();
        c.set(date.getYear() + 1900, date.getMonth(), date.getDate());
        return weekDays[c.get(Calendar.DAY_OF_WEEK)-1];
    }

    /**
     * Always prints 24-hour time and an unpadded day. For 09:30 on the 5th, with month index 2,
     * the result is monthNames[2] + " 5 | 09:30".
     */
    public static String formatSessionTime(long timestamp) {
        LogUtil.logInfo("session_time", "session_time= " + timestamp);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return monthNames[month] + " " + day + " | " + format.format(new Date(timestamp));
    }

    /**
     * Compares the timestamp's local year, month and day with today's date. On a match it returns
     * str22_9; otherwise it returns the month name and the unpadded day, such as monthNames[10] +
     * " 3".
     */
    public static String formatDayLabel(long timestamp) {
        new SimpleDateFormat("MM.dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        int currentyear = cal.get(Calendar.YEAR);
        int currentmonth = cal.get(Calendar.MONTH);
        int currentday = cal.get(Calendar.DAY_OF_MONTH);

        Date dt = new Date(timestamp);
        int year = dt.getYear() + 1900;
        int month = dt.getMonth();
        int day = dt.getDate();

        if (currentyear == year &&
                currentmonth == month &&
                currentday == day) {
            return AppContext.getAppContext().getResources().getString(R.string.str22_9);
        } else {
            return monthNames[month] + " " + day;

        }
    }

    /**
     * For 3725 seconds: 3725/3600 = 1, (3725%3600)/60 = 125/60 = 2 and 3725%60 = 5, giving
     * "01:02:05". Hours are not capped, so 360000 prints "100:00:00".
     */
    public static String formatHms(long seconds) {
        return String.format(
                Locale.US,
                "%02d:%02d:%02d",
                seconds / 3600,
                (seconds % 3600) / 60,
                (seconds % 60));
    }

    public static String formatTimestamp(long timestamp) {
        return FormatUtils.formatDuration(timestamp);
    }

    /**
     * Returns a new array on each call, in the same order as monthNames.
     */
    public static String[] getMonthNames() {
        Context context = AppContext.getAppContext();
        return new String[] {
                context.getString(R.string.str0_103),
                context.getString(R.string.str0_104),
                context.getString(R.string.str0_105),
                context.getString(R.string.str0_106),
                context.getString(R.string.str0_107),
                context.getString(R.string.str0_108),
                context.getString(R.string.str0_109),
                context.getString(R.string.str0_110),
                context.getString(R.string.str0_111),
                context.getString(R.string.str0_112),
                context.getString(R.string.str0_113),
                context.getString(R.string.str0_114) };
    }

}
