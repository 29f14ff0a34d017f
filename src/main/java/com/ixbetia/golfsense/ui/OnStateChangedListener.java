/*
 * Callback told whether something became enabled or disabled.
 */
package com.ixbetia.golfsense.ui;

public interface OnStateChangedListener {
     void onChanged(boolean enabled);
}
