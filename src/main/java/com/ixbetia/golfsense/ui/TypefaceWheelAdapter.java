/*
 * Wheel adapter over the value range handed to TextWheelAdapter. It renders labels in the
 * sans-serif typeface and records the index of the last item view it built.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbetia.golfsense.ui.wheel.TextWheelAdapter;

class TypefaceWheelAdapter extends TextWheelAdapter
{
	int currentIndex;
	int textSize;
    final RegisterStep2Fragment owner;
	
	public TypefaceWheelAdapter(RegisterStep2Fragment oh, Context context, int minValue,
			int maxValue, int textsize) {
		super(context, minValue, maxValue);
		owner = oh;
		textSize = textsize;
		// The size applied is always the literal 16. The textsize argument is only stored in
		// textSize, which the second constructor leaves at 0.
		setTextSize(16);
	}

	public TypefaceWheelAdapter(RegisterStep2Fragment oh, Context context, int minValue, int maxValue, String nextString)
	{
		super(context, minValue, maxValue, nextString);
		owner = oh;
	}

	@Override
	protected void configureTextView(TextView view)
	{
		super.configureTextView(view);
		// Set after the superclass configures the view, so it overrides any typeface applied
		// there.
		view.setTypeface(Typeface.SANS_SERIF);
	}
	
	
	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent)
	{
        currentIndex = index;
		return super.getItemView(index, cachedView, parent);	
	}
}
