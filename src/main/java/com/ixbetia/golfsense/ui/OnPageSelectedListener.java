/*
 * Callback that receives the index of the newly selected page.
 */
package com.ixbetia.golfsense.ui;

public interface OnPageSelectedListener {
	public void onPageSelected(int index);
}
