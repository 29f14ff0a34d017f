/*
 * Callback given the RadioGroup and the id of its newly checked button.
 */
package com.ixbetia.golfsense.ui;

public interface OnRadioCheckedListener {

    void onChecked(RadioGroup group, int checkedId);

}
