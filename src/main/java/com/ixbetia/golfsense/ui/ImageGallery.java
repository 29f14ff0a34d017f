package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.ixbetia.golfsense.ui.activities.WelcomeActivity;

/**
 * Gallery that steps one item per fling. On the last welcome page, a leftward swipe opens home.
 */
public class ImageGallery extends Gallery {
    private Context context;
    private String TAG = ImageGallery.class.getSimpleName();

    /**
     * @param context  The application's Context object
     * @param attrs    The attributes of the XML tag that is inflating the view
     * @param defStyle The default style to apply to this view. If 0, no style will
     *                 be applied (beyond what is included in the theme). This may either be an
     *                 attribute resource, whose value will be retrieved from the current theme, or an
     *                 explicit style resource
     */
    public ImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * @param context The application's Context object
     */
    public ImageGallery(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * @param context The application's Context object
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public ImageGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * @see android.widget.Gallery#onFling(android.view.MotionEvent,
     * android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A leftward swipe (end x less than start x) on the last page of WelcomeActivity starts
        // home instead of stepping.
        if (context instanceof WelcomeActivity
                && e2.getX() < e1.getX() && WelcomeActivity.isLastPage) {

            ((WelcomeActivity) context).startHome();
        } else {
            int keycode;
            if (e2.getX() > e1.getX()) {
                keycode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            // A null event is passed along with the key code.
            onKeyDown(keycode, null);
        }

        // Returns false in both branches.
        return false;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        return super.onKeyDown(keycode, event);
    }

    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        // ACTION_MASK strips the pointer-index bits, so multi-touch down and move codes match too.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = false;
                // Save the start coordinates.
                downX = ev.getX();
                downY = ev.getY();
                // Let the gallery track the gesture from its start.
                super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                float moveDistanceX = Math.abs(ev.getX() - downX);
                float moveDistanceY = Math.abs(ev.getY() - downY);

                // Intercepts only when the horizontal distance is more than twice the vertical
                // one. dx 30, dy 10 is taken; dx 30, dy 15 stays with the children.
                if (moveDistanceY * 2 >= moveDistanceX) {
                    // mostly vertical move: leave it to the children
                    isIntercept = false;
                } else {
                    isIntercept = true;
                }
                break;

            // Up, cancel and other actions are never intercepted.
            default:
                break;
        }
        return isIntercept;
    }
}
