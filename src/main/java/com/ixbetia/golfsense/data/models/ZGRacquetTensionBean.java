/*
 * Holds one tension entry, a text tension and an int tag, and maps it to and from a ContentValues
 * row under the Tension and TensionTag columns.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * One tension entry, persisted under the capitalised column names "Tension" and "TensionTag". The
 * tension is kept as text holding whole pounds.
 */
public class ZGRacquetTensionBean implements ZGBean, Serializable
{
    private static final String TAG = ZGRacquetTensionBean.class.getSimpleName();

    private String tension;

    private int tension_tag;

    /**
     * Starts with an empty tension and tag 0.
     */
    public ZGRacquetTensionBean()
    {
        tension = "";
        tension_tag = 0;
    }

    public String getTension()
    {
        return tension;
    }

    public void setTension(String tension)
    {
        this.tension = tension;
    }

    public void setTension_tag(int tension_tag)
    {
        this.tension_tag = tension_tag;
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        // put with a String stores the tension as text, exactly as given, not as a number.
        values.put("Tension", tension);
        values.put("TensionTag", tension_tag);
        return values;
    }

    @Override
    public ZGRacquetTensionBean fromContentValues(ContentValues values)
    {
        tension = values.getAsString("Tension");
        // A missing or non-numeric TensionTag gives null from getAsInteger, and unboxing it into
        // the int field throws NullPointerException.
        tension_tag = values.getAsInteger("TensionTag");
        return this;
    }
}
