package com.ixbetia.golfsense;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches what a user sees: a finger down and up at the centre of a view (a label, a value, an
 * icon), dispatched to the root of its window, so the touch goes to whatever the window shows at
 * that point, as on a device. A view that is hidden, or lies outside the window, fails the test.
 */
public final class Touch {

    private Touch() {
    }

    public static void tap(View seen) {
        assertTrue(name(seen) + " is not shown", seen.isShown());
        View root = seen.getRootView();
        int[] at = new int[2];
        seen.getLocationInWindow(at);
        float x = at[0] + seen.getWidth() / 2f;
        float y = at[1] + seen.getHeight() / 2f;
        assertTrue(name(seen) + " at (" + x + "," + y + ") lies outside the " + root.getWidth() + "x"
                + root.getHeight() + " window", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
    }
}
