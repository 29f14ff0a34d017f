/*
 * A ScrollView that lets its first child be dragged past the top or bottom scroll edge and then
 * animates it back into place. On touch down it records the start Y and whether a downward or
 * upward pull is possible. On each move past 15 px it re-lays out the child at 0.8 of the drag
 * distance from the bounds saved in onLayout, and reports the offset to the listener. A release, a
 * cancel, or a touch leaving the view's height calls resetPosition, which animates the child home.
 * A listener should be set through setScrollInterFace before the first layout outside edit mode,
 * because onLayout and the move handling call it directly.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;

/**
 * 弹性滑动的ScrollView
 */
public class ReboundScrollView extends ScrollView {
    View content;
    /**
     * The child's bounds from the last layout; every shift and the return animation are measured
     * from this rectangle.
     */
    Rect originalRect = new Rect();
    ScrollListener scrollListener;
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    /**
     * True only after the child has actually been shifted; ACTION_UP and resetPosition use it to
     * tell a rebound drag from an ordinary scroll.
     */
    private boolean isMoved = false;
    private float touchStartY;
    private double reboundThreshold;
    private int deltaY;
    /**
     * The applied shift, equal to 0.8 of deltaY; it is kept after the drag so the return animation
     * can shrink it to zero.
     */
    int offset;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 51 dp to pixels through the screen density.
        if (!isInEditMode())
            reboundThreshold = ScreenUtil.getInstance().getDensity(getContext()) * 51;
    }

    public void setScrollInterFace(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is tracked and moved.
            content = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (content != null) {
            // Recording the bounds after each layout keeps offsets relative to the unshifted
            // position, and the listener is told the offset is back to 0.
            originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
            if (!isInEditMode())
                scrollListener.onReboundOffset(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean shouldMove = false;
        if (null == content) {
            return super.dispatchTouchEvent(ev);
        }

        // Touches at or beyond the top or bottom edge snap the child back and are consumed, so the
        // ScrollView never receives them.
        if (ev.getY() >= getHeight() || ev.getY() <= 0) {
            if (isMoved) {
                resetPosition();
            }
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                LogUtil.logInfo("ReboundScrollView", "dispatchTouchEvent_ACTION_UP =isMoved= " + isMoved);
                if (!isMoved) {
                    return super.dispatchTouchEvent(ev);
                }
                // 如果偏离距离小于15
                if (Math.abs(deltaY) < 15) {
                    // A release after less than 15 px of travel snaps the child back and is still
                    // handled as a normal ScrollView release, so taps still work.
                    resetPosition();
                    return super.dispatchTouchEvent(ev);
                }
                resetPosition();
                // Returning false without calling super keeps the release that ends a rebound drag
                // from reaching the ScrollView.
                return false;
            case MotionEvent.ACTION_MOVE:
                LogUtil.logInfo("ReboundScrollView", "dispatchTouchEvent_ACTION_MOVE");
                // When neither pull was possible at touch down, each move takes the current Y as a
                // new start and re-checks the edges. A drag that first scrolls the content to an
                // edge can then begin a rebound from that point.
                if (!(canPullDown || canPullUp)) {
                    touchStartY = ev.getY();
                    canPullDown = canPullDown();
                    canPullUp = canPullUp();
                    break;
                }
                deltaY = (int) (ev.getY() - touchStartY);
                LogUtil.logInfo("ReboundScrollView", "canPullUp= " + canPullUp + " =canPullDown= " + canPullDown);
                // A pull down needs more than 15 px of downward travel, and a pull up needs more
                // than 15 px of upward travel.
                if ((canPullDown && deltaY > 15) || (canPullUp && deltaY < -15)) {
                    shouldMove = true;
                }
                LogUtil.logDebug("ReboundScrollView", "should move = " + shouldMove + ", deltay=" + deltaY);
                if (shouldMove) {
                    // Damps the drag; for example, deltaY 100 gives offset 80, so the child moves
                    // 80 px down.
                    offset = (int) (deltaY * 0.8F);

                    LogUtil.logInfo("ReboundScrollView", "rebound_scroll_view_top= " + (originalRect.top + offset));
                    LogUtil.logInfo("ReboundScrollView", "rebound_scroll_view_bottom= " + (originalRect.bottom + offset));

                    // Stops a pull that would push the child entirely above the view. For example,
                    // with bottom 600 and deltaY -800, the offset is -640 and the bottom would be
                    // -40, so the child snaps back instead.
                    if (originalRect.bottom + offset > 0) {
                        content.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
                    } else {
                        resetPosition();
                        break;
                    }
                    scrollListener.onReboundOffset(offset);
                    isMoved = true;
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetPosition();
                break;
            case MotionEvent.ACTION_DOWN:
                LogUtil.logInfo("ReboundScrollView", "dispatchTouchEvent_ACTION_DOWN");
                canPullDown = canPullDown();
                canPullUp = canPullUp();
                touchStartY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 回归原位
     */
    private void resetPosition() {
        // Does nothing unless the child was shifted, so repeated calls from UP, CANCEL and
        // out-of-bounds touches are harmless.
        if (isMoved) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // interpolatedTime 0 leaves the full offset and 1 returns to the original
                    // bounds; for example, offset 80 at time 0.5 places the top 40 px down. The
                    // listener receives the progress on every frame.
                    content.layout(originalRect.left, originalRect.top + (int) (offset * (1.f - interpolatedTime)), originalRect.right, originalRect.bottom + (int) (offset * (1.f - interpolatedTime)));
                    scrollListener.onPullProgress(offset, interpolatedTime);
                }
            };
            animation.setDuration(300);
            content.startAnimation(animation);
            // The flags are cleared at once rather than when the animation ends, so the next
            // gesture starts fresh while the child is still sliding back; offset is left alone
            // because the animation reads it.
            canPullDown = false;
            canPullUp = false;
            isMoved = false;
            deltaY = 0;
        }
    }

    /**
     * 是否可以向上拉
     */
    private boolean canPullUp() {
        // True at the bottom of the scroll range; for example, a 1000 px child in a 600 px view
        // scrolled to 400 gives 1000 <= 1000.
        return content.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * 是否可以向下拉
     */
    private boolean canPullDown() {
        // True at the top of the scroll range, or when the child is shorter than the visible
        // height plus scroll.
        return getScrollY() == 0 || content.getHeight() < getHeight() + getScrollY();
    }
}
