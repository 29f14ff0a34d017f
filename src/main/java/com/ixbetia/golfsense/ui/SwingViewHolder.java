/*
 * Caches the child views of one gallery page so a recycled page can be refilled without looking
 * them up again. Each of the five metrics has a container, a value and a label, and all but spin
 * also have a units view.
 */
package com.ixbetia.golfsense.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwingViewHolder {

    final SwingsGalleryAdapter adapter;

    RelativeLayout impactSpeedView;
    TextView impactSpeedValue;
    TextView impactSpeedUnits;
    TextView impactSpeedLabel;

    RelativeLayout estSpeedView;
    TextView estSpeedValue;
    TextView estSpeedUnits;
    TextView estSpeedLabel;

    RelativeLayout spinView;
    TextView spinValue;
    TextView spinLabel;

    RelativeLayout upSwingTimeView;
    TextView upSwingTimeValue;
    TextView upSwingTimeUnits;
    TextView upSwingTimeLabel;

    RelativeLayout impactTimeView;
    TextView impactTimeValue;
    TextView impactTimeUnits;
    TextView impactTimeLabel;

    public SwingViewHolder(SwingsGalleryAdapter parent) {
        this.adapter = parent;
    }
}
