package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * Pairs a gauge label with an int tag and maps them to the ContentValues keys Gauge and GaugeTag.
 * fromContentValues reads the same two keys back.
 */
public class ZGRacquetGaugeBean implements ZGBean ,Serializable
{
    private static final String TAG = ZGRacquetGaugeBean.class.getSimpleName();

    public String getGauge()
    {
        return gauge;
    }

    public void setGauge(String gauge)
    {
        this.gauge = gauge;
    }

    private String gauge ;

    public int getGaugeTag()
    {
        return gaugeTag;
    }

    public void setGaugeTag(int gaugeTag)
    {
        this.gaugeTag = gaugeTag;
    }

    private int gaugeTag ;

    public ZGRacquetGaugeBean()
    {
        gaugeTag = 0 ;
        gauge = "" ;
    }

    /**
     * Copies only gauge. gaugeTag is never assigned here, so the copy's tag is 0 whatever the
     * source held.
     */
    public ZGRacquetGaugeBean(ZGRacquetGaugeBean bean)
    {
        gauge = bean.gauge ;

    }
    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("Gauge" ,gauge);
        values.put("GaugeTag" ,gaugeTag);
        return values;
    }
    @Override
    public ZGRacquetGaugeBean fromContentValues(ContentValues values)
    {
        gauge = values.getAsString("Gauge") ;
        // A missing GaugeTag makes getAsInteger return null, which throws on unboxing after gauge
        // has already been replaced.
        gaugeTag = values.getAsInteger("GaugeTag") ;
        return this ;
    }
}
