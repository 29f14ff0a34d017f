package com.ixbetia.golfsense.utils;

import com.ixbetia.golfsense.util.DateUtils;

import java.text.ParseException;

/**
 * Dates in the backend's answers.
 */
public class DateUtil {

    /**
     * Milliseconds of a UTC time written as "yyyy-MM-dd'T'HH:mm:ss'Z'" (DateUtils.parseUtcMillis).
     */
    public static long parseToMillis(String s) throws ParseException {
        return DateUtils.parseUtcMillis(s);
    }
}
