package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The home screen's main panel (R.id.home_view in the serve and track layouts). It lays out its
 * children like a vertical LinearLayout; the fragments only look it up.
 */
public class Panel extends LinearLayout {

    public Panel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
