package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * One string make, read from the RacquetString table's "Make_Name" and "Make_ID" columns.
 */
public class ZGRacquetStringBean implements ZGBean, Serializable
{
    private static final String TAG = ZGRacquetStringBean.class.getSimpleName();

    private String make_name;

    private int make_id;

    public ZGRacquetStringBean()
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
    public ZGRacquetStringBean fromContentValues(ContentValues values)
    {
        make_name = values.getAsString("Make_Name");
        make_id = values.getAsInteger("Make_ID");
        return this;
    }
}
