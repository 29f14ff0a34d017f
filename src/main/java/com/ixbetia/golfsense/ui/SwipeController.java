package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

/**
 * Row touch handler of the session history list. A horizontal drag opens the row to that side and
 * records it in the adapter's static swipe fields (swipedView, openedPosition, swipeSide), which
 * arms the row's action buttons. A tap goes to the adapter's click handling, which closes an open
 * row or makes the tapped session current.
 */
class SwipeController implements View.OnTouchListener {
    final SwingHistoryAdapter adapter;
    /**
     * Where the current gesture went down, in the touched view's coordinates.
     */
    private float downX = -1, downY = -1;

    SwipeController(SwingHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                ViewHolder holder = (ViewHolder) v.getTag();
                // Same tap tolerance as ItemTouchListener: under 20 px across and 30 px down.
                if (Math.abs(dx) < 20 && Math.abs(dy) < 30) {
                    SwingHistoryAdapter.performItemClick(adapter, holder);
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    // A swipe on the open row closes it; a swipe on another row first closes the
                    // open one, so only one row is open at a time.
                    boolean wasOpen = v == SwingHistoryAdapter.swipedView;
                    adapter.closeSwipe();
                    if (!wasOpen) {
                        open(v, holder, dx < 0 ? SwipeSide2.leftView : SwipeSide2.rightView);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Left opens the next flipper face, right the previous one.
     */
    private void open(View v, ViewHolder holder, SwipeSide2 side) {
        if (side == SwipeSide2.leftView) {
            holder.moveFlipper.setInAnimation(v.getContext(), R.anim.int_to_left);
            holder.moveFlipper.setOutAnimation(v.getContext(), R.anim.out_to_left);
            holder.moveFlipper.showNext();
        } else {
            holder.moveFlipper.setInAnimation(v.getContext(), R.anim.int_to_right);
            holder.moveFlipper.setOutAnimation(v.getContext(), R.anim.out_to_right);
            holder.moveFlipper.showPrevious();
        }
        holder.swiped = true;
        SwingHistoryAdapter.swipedView = v;
        SwingHistoryAdapter.openedPosition = holder.position;
        SwingHistoryAdapter.swipeSide = side;
        LogUtil.logInfo(SwingHistoryAdapter.TAG, "open row " + holder.position + " " + side);
    }

    /**
     * Closes a row that was swiped to the left. openedPosition is kept for the delayed dialog.
     */
    void closeLeftSwipe(View view, int position) {
        close(view, position, R.anim.int_to_right, R.anim.out_to_right);
    }

    /**
     * Closes a row that was swiped to the right.
     */
    void closeRightSwipe(View view, int position) {
        close(view, position, R.anim.int_to_left, R.anim.out_to_left);
    }

    private void close(View view, int position, int inAnim, int outAnim) {
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.moveFlipper.setInAnimation(view.getContext(), inAnim);
            holder.moveFlipper.setOutAnimation(view.getContext(), outAnim);
            holder.moveFlipper.setDisplayedChild(0);
            holder.swiped = false;
        }
        SwingHistoryAdapter.swipedView = null;
        SwingHistoryAdapter.swipeSide = SwipeSide2.nomarlView;
        LogUtil.logInfo(SwingHistoryAdapter.TAG, "close row " + position);
    }
}
