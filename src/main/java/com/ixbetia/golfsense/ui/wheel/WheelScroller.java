/*
 * Turns touch drags and flings into integer scroll deltas for a WheelScrollListener. Drags report
 * the finger's vertical movement directly. Flings and startScroll drive an android Scroller, whose
 * position a Handler polls by re-posting its own message until the animation stops. A finished
 * scroll pass is followed by a justify pass, and only when that pass ends does the listener get
 * onScrollingFinished. The scroller, scrollOffset and handler are shared by the touch, fling and
 * message paths.
 */
package com.ixbetia.golfsense.ui.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {
    WheelScrollListener listener;
    private GestureDetector gestureDetector;
    /**
     * Scroller Y last seen by the handler; it is reset to 0 before each fling or startScroll so
     * deltas are measured from the start of the animation.
     */
    int scrollOffset;
    Scroller scroller;
    private float lastTouchY;
    /**
     * Makes onScrollingStarted and onScrollingFinished fire once per scroll session, however many
     * moves or animation steps come between them.
     */
    private boolean scrolling;


    /**
     * Scrolling handler
     */
    Handler handler;

    private Context context;

    /**
     * Constructor
     *
     * @param context  the current context
     * @param listener the scrolling listener
     */
    public WheelScroller(Context context, WheelScrollListener listener) {
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Set the the specified scrolling interpolator
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // The old animation is stopped before the scroller is replaced, because the interpolator
        // can only be given through the Scroller constructor.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * Scrolling gesture listener
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollOffset = 0;
            // Velocity is negated so deltas match the finger's direction: a downward fling moves
            // the scroller's Y negative, so delta (previous minus current Y) comes out positive,
            // like an ACTION_MOVE offset.
            scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            scheduleMessage(WheelScroller.this.scrollMessageId);
            return true;
        }
    };


    // Messages
    private final int scrollMessageId = 0;
    private final int justifyMessageId = 1;

    /**
     * Scrolls by the given distance
     *
     * @param distance the distance to scroll
     * @param duration the duration in milliseconds, 0 uses 400
     */
    public void startScroll(int distance, int duration) {
        scroller.forceFinished(true);
        scrollOffset = 0;
        // Deltas reported for this animation sum to minus distance, e.g. distance 50 gives -50 in
        // total; a duration of 0 becomes 400 ms.
        scroller.startScroll(0, scrollOffset, 0, distance, duration == 0 ? 400 : duration);
        scheduleMessage(WheelScroller.this.scrollMessageId);
        beginScrolling();
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    /**
     * Handles Touch event
     *
     * @param event the motion event
     * @return always true
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any running animation and drops queued scroll or justify
                // messages.
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels. lastTouchY only moves when a pixel is reported, so
                // small moves add up: moves of 0.4 and then 0.8 report nothing, and 1.2 reports 1.
                int offset = (int) (event.getY() - lastTouchY);
                if (offset != 0) {
                    beginScrolling();
                    listener.onScroll(offset);
                    lastTouchY = event.getY();
                }
                break;
        }

        // An ACTION_UP that the detector does not consume goes straight to the justify pass. A
        // fling returns true from onFling and reaches finishScrolling only when its animation
        // ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    /**
     * Clears pending messages and sends the given one
     */
    private void scheduleMessage(int messageID) {
        clearMessages();
        handler.sendEmptyMessage(messageID);
    }

    // Clears messages from queue
    private void clearMessages() {
        handler.removeMessages(scrollMessageId);
        handler.removeMessages(justifyMessageId);
    }


    /**
     * Notifies the listener and starts justifying
     */
    final void finishScrolling() {
        listener.onFlingFinished();
        scheduleMessage(justifyMessageId);
    }

    /**
     * Handles messages
     */
    {
        // Created in an instance initializer, which runs before the constructor body, so the
        // handler exists before any message is sent.
        handler = new Handler() {
            public void handleMessage(Message msg) {

                scroller.computeScrollOffset();
                int currY = scroller.getCurrY();
                // Previous minus current Y, so moving from 0 to 30 reports -30.
                int delta = scrollOffset - currY;
                scrollOffset = currY;
                if (delta != 0) {
                    listener.onScroll(delta);
                }

                // scrolling is not finished when it comes to final Y
                // so, finish it manually
                if (Math.abs(currY - scroller.getFinalY()) < 1) {
                    currY = scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                // A finished scroll message calls finishScrolling, which starts a justify message;
                // a finished justify message ends the session through endScrolling.
                if (!scroller.isFinished()) {
                    handler.sendEmptyMessage(msg.what);
                } else if (msg.what == scrollMessageId) {
                    finishScrolling();
                } else {
                    endScrolling();
                }
            }
        };
    }

    private void beginScrolling() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollingStarted();
        }
    }

    void endScrolling() {
        if (scrolling) {
            listener.onScrollingFinished();
            scrolling = false;
        }
    }
}
