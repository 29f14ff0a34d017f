/*
 * Lists the ten fields of a racquet setup: racquet brand and model, then main and cross strings.
 */
package com.ixbetia.golfsense.ui.fragment;

public enum RacquetStringField
{
    RACQUET_BRAND,
    RACQUET_MODEL,
    MAIN_STRING_BRAND,
    MAIN_STRING_MODEL,
    MAIN_STRING_GAGUE,
    MAIN_STRING_TENSION,
    CROSS_STRING_BRAND,
    CROSS_STRING_MODEL,
    CROSS_STRING_GAGUE,
    CROSS_STRING_TENSION
}
