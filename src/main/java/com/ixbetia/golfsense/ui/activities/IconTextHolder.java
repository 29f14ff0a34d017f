/*
 * Caches a row's text and icon views for IconTextAdapter.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
	TextView textView;
	ImageView iconView;
}
