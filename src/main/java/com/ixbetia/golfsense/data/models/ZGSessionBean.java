package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * One row of the sessions table, which records only the owning user. The reports themselves are
 * ZGSessionData rows in session_report.
 */
public class ZGSessionBean implements ZGBean, Serializable {

    private static final String TAG = ZGSessionBean.class.getSimpleName();

    private int user_id;

    public ZGSessionBean() {
        user_id = 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        return values;
    }

    @Override
    public ZGSessionBean fromContentValues(ContentValues values) {
        user_id = values.getAsInteger("user_id");
        return this;
    }
}
