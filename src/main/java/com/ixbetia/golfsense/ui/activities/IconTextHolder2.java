/*
 * Holds the label and icon views of one icon-and-text row.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder2 {
    TextView title;
    ImageView icon;
}
