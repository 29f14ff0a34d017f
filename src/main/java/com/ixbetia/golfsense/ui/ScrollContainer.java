package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Hosts one grid view (the year calendar or the club grid) that may be larger than the screen and
 * lets it be dragged in both directions. Taps still reach the grid; a drag is taken over once the
 * gesture detector reports it as a scroll, which ScrollGestureListener does only while
 * scrollEnabled is true.
 */
public class ScrollContainer extends FrameLayout {

    /**
     * Shared by every container. While false, drags are left to the child and nothing scrolls.
     */
    static boolean scrollEnabled = true;

    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public ScrollContainer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    /**
     * The child keeps its own size in both directions instead of being fitted into this frame.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Watches the gesture on its way to the child and takes it over once it becomes a scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * Moves the content by the finger's travel since the last event, so a drag to the left shows
     * more of the right side.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scrolling = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE && scrolling) {
            scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Keeps the child's edges inside the frame: the scroll runs from 0 to how much larger the
     * child is, and stays 0 along a side where the child fits.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int maxX = Math.max(0, child.getWidth() - getWidth());
        int maxY = Math.max(0, child.getHeight() - getHeight());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }
}
