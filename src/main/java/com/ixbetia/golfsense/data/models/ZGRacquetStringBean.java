package com.ixbetia.golfsense.data.models;

/**
 * One string make, read from the RacquetString table's "Make_Name" and "Make_ID" columns: the
 * same shape as a racquet make.
 */
public class ZGRacquetStringBean extends ZGRacquetBean
{
}
