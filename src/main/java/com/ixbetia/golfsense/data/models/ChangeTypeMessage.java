/*
 * Carries one public integer code, meant to hold one of the four constant values 1 to 4 declared
 * below.
 */
package com.ixbetia.golfsense.data.models;

public class ChangeTypeMessage {
    public static final int CHANGE_TYPE_FROM_3D_YES = 1;
    public static final int CHANGE_TYPE_FROM_3D_NO = 2;
    public static final int CHANGE_TYPE_FROM_PIECHART_YES = 3;
    public static final int CHANGE_TYPE_FROM_PIECHART_NO = 4;

    public int code;
}
