/*
 * Holds one racquet make as a name and a numeric id, and converts it to and from a ContentValues
 * row keyed by the Make_Name and Make_ID columns.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * One racquet make, read from the racquet table's "Make_Name" and "Make_ID" columns.
 */
public class ZGRacquetBean implements ZGBean, Serializable
{
    private static final String TAG = ZGRacquetBean.class.getSimpleName();

    private String make_name;

    private int make_id;

    /**
     * Defaults are an empty name and id 0 until they are set or read from a row.
     */
    public ZGRacquetBean()
    {
        make_name = "";
        make_id = 0;
    }

    public String getMake_name()
    {
        return make_name;
    }

    public void setMake_name(String make_name)
    {
        this.make_name = make_name;
    }

    public void setMake_id(int make_id)
    {
        this.make_id = make_id;
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("Make_Name", make_name);
        values.put("Make_ID", make_id);
        return values;
    }

    @Override
    public ZGRacquetBean fromContentValues(ContentValues values)
    {
        make_name = values.getAsString("Make_Name");
        // getAsInteger gives null for a missing or non-numeric Make_ID, and unboxing that into the
        // int field throws NullPointerException.
        make_id = values.getAsInteger("Make_ID");
        // Fills this same instance in place and returns it.
        return this;
    }
}
