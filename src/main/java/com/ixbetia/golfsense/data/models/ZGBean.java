package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

/**
 * A bean stored as one table row. The ContentValues keys are the column names, and a bean reads
 * back the same keys it writes. Implementations narrow the return type of fromContentValues to
 * themselves, so callers can chain it after a constructor.
 */
public interface ZGBean {

    ContentValues toContentValues();

    /**
     * Fills this bean from the row values and returns it.
     */
    ZGBean fromContentValues(ContentValues values);
}
