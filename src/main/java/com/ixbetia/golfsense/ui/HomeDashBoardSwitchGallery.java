/*
 * A Gallery that steps one item per fling and decides, based on the app mode, whether to take
 * touch gestures away from its children. onFling turns the swipe direction into a DPAD key passed
 * to onKeyDown, which hands it to Gallery's key handling, so a fling moves exactly one position.
 * onInterceptTouchEvent passes down and move events to the gallery's own touch handling. For other
 * actions, it intercepts based on GlobalState's mode and HomeTrackFragment.overlayVisible. In
 * debug builds it never intercepts.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.GlobalState;

public class HomeDashBoardSwitchGallery extends Gallery {
    private Context context;

    public HomeDashBoardSwitchGallery(Context context) {
        this(context, null);
        // Each constructor stores the context, so the field is set whichever one is used.
        this.context = context;
    }

    public HomeDashBoardSwitchGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeDashBoardSwitchGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        /**** Note: make sure that correct mapping is done here : Right to press KeyEvent.KEYCODE_DPAD_LEFT and vice versa *****/
        int keyCode = isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        // The event passed is null; onKeyDown only reads it for DEL and ENTER, never for the DPAD
        // codes sent here. A fingertip moving right becomes DPAD_LEFT, the previous item.
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_ENTER: {
                if (event.getRepeatCount() == 0) {
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
        // e1 is the gesture's down event and e2 the current one, so a rise in x means the finger
        // moved right.
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean result = false;
        if (AppConstants.isDebugBuild) {
            return false;
        }
        else {
            int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    // The down event is fed to the gallery without intercepting, so the gallery
                    // knows where a gesture began even while a child handles it.
                    super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // For a move, the gallery's own touch result decides whether the gesture is
                    // taken from the children.
                    return super.onTouchEvent(ev);
                }
            }
            // For other actions, mode one intercepts unless it is strict; other modes intercept
            // only while the track overlay is hidden.
            if (GlobalState.getInstance().isModeOne()) {
                result = !GlobalState.getInstance().isModeOneStrict();
            } else {
                result = !HomeTrackFragment.overlayVisible;
            }
        }

        return result;
    }
}
