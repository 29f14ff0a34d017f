package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.ixbetia.golfsense.util.GlobalState;

/**
 * Gallery that moves exactly one item per fling and gives up child touches depending on global
 * state.
 */
public class HomeSwitchSwingsGallery extends Gallery {

    private Context context;

    /**
     * @param context The application's Context object
     */
    public HomeSwitchSwingsGallery(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * @param context The application's Context object.
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public HomeSwitchSwingsGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeSwitchSwingsGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Turns a fling into a single step to the left or right item.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A rightward swipe maps to DPAD_LEFT and shows the previous item. Returning true stands
        // in for Gallery's own momentum fling.
        int keycode;
        if (isRightward(e1, e2)) {
            keycode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // A null event is passed; onKeyDown reads the event only for DEL and ENTER, so the DPAD
        // codes never touch it.
        onKeyDown(keycode, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_DEL
                || keycode == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
            }
        }
        return super.onKeyDown(keycode, event);
    }

    /**
     * Make sure the motion to scroll was from left to right or right to left
     *
     * @return true if the scroll was left to right. false if the scroll was
     *         right to left
     */
    private boolean isRightward(MotionEvent e1, MotionEvent e2) {

        // Equal x positions count as leftward and step to the next item.
        return (e2.getX() > e1.getX() ? true : false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The mode picks which flag decides; while it is true, every touch is taken from the
        // children.
        if (GlobalState.getInstance().isModeOneStrict()) {
            return HomeServeFragment.isSwingSaved;
        } else {
            return HomeTrackFragment.overlayVisible;
        }
    }
}
