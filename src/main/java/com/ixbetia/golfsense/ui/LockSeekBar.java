package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Slide-to-unlock bar of the serve and track screens' lock views. A drag counts only when it
 * starts on the thumb, so a tap elsewhere on the track cannot jump the progress; on the serve
 * screen HomeServeFragment's ProgressUpTimer and ProgressDownTimer then ease the thumb to either
 * end when it is released.
 */
public class LockSeekBar extends SeekBar {

    public LockSeekBar(Context context) {
        super(context);
    }

    public LockSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable thumb = getThumb();
            if (thumb != null) {
                // The thumb bounds are relative to the padded track, so the touch point is moved
                // into the same space before the test.
                Rect bounds = thumb.getBounds();
                int x = (int) event.getX() - getPaddingLeft() + getThumbOffset();
                if (x < bounds.left || x > bounds.right) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
