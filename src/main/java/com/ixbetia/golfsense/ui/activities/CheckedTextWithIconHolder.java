/*
 * Holds the label and icon views of one checkable row for reuse when the row is recycled.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

class CheckedTextWithIconHolder {
    TextView title;
    ImageView icon;
}
