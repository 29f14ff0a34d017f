/*
 * Gives the text-wheel base a fixed string array: the row count is the array's length, and each
 * row's text is the array entry at that index.
 */
package com.ixbetia.golfsense.ui.wheel;

import android.content.Context;

/**
 * Wheel adapter showing the given strings, item i being items[i].
 */
public class StringWheelAdapter extends AbstractWheelTextAdapter {

    private final String[] items;

    public StringWheelAdapter(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items[index];
    }
}
