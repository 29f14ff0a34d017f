package com.ixbetia.golfsense.ui.wheel;

import android.content.Context;

/**
 * Wheel adapter for the whole numbers minValue..maxValue: item i shows minValue + i, written with
 * the format when one is given (e.g. "%d cm").
 */
public class WheelNumberAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public WheelNumberAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public WheelNumberAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
