/*
 * Caches the single text view of a TextAdapter row.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.TextView;

class TextHolder {
	TextView textView;
}
