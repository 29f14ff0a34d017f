package com.ixbetia.golfsense.ui.wheel;

/**
 * Told by WheelView whenever its current item changes, by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the index of the item that was current before
     * @param newValue the index of the current item now
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
