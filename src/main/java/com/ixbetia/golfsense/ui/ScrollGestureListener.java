package com.ixbetia.golfsense.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The scroll gesture listener class
 * Reports scroll gestures as handled only while scrollEnabled is true
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScrollContainer scrollView;

    ScrollGestureListener(ScrollContainer myScrollView) {
        scrollView = myScrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distances are ignored. Returning false leaves the scroll unhandled, and the flag is
        // static, so it applies to every ScrollContainer.
        return ScrollContainer.scrollEnabled;
    }

}
