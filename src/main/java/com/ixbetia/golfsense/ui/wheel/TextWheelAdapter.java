package com.ixbetia.golfsense.ui.wheel;

import android.content.Context;

/**
 * Number wheel whose row 0 is a blank row meaning "not set": row i (i >= 1) shows
 * minValue + (i - 1), so the pickers that use it read row 0 as no value.
 */
public class TextWheelAdapter extends WheelNumberAdapter {

    public TextWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    public TextWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return index == 0 ? "" : super.getItemText(index - 1);
    }
}
