/*
 * Number wheel adapter that draws every item at text size 16 in the sans-serif typeface. It holds
 * a DashboardAccountFragment and a default value, and records the position of the last item view
 * it built.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbetia.golfsense.ui.wheel.WheelNumberAdapter;

class SansSerifWheelAdapter extends WheelNumberAdapter
{
    int currentPosition;
    int defaultValue;
    final DashboardAccountFragment owner;

    public SansSerifWheelAdapter(DashboardAccountFragment fragment, Context context, int minValue, int maxValue, int defaultValue)
    {
        super(context, minValue, maxValue);
        this.owner = fragment;
        this.defaultValue = defaultValue;
        this.setTextSize(16);
    }

    @Override
    protected void configureTextView(TextView view)
    {
        super.configureTextView(view);
        view.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        // Records whichever item view was requested last, which need not be the wheel's selected
        // item.
        this.currentPosition = position;
        return super.getItemView(position, convertView, parent);
    }
}
