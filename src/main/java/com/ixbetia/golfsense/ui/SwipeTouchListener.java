package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

/**
 * Row touch handler of the serve history list. A horizontal drag opens the row to that side and
 * records it in the adapter's static selection (selectedView, selectedPosition, swipeState), which
 * arms the row's action buttons. A tap goes to the adapter's click handling, which closes an open
 * row or opens the tapped swing.
 */
class SwipeTouchListener implements View.OnTouchListener {
    final HistoryServeSwingAdapter adapter;
    /**
     * Where the current gesture went down, in the touched view's coordinates.
     */
    private float downX = -1, downY = -1;

    SwipeTouchListener(HistoryServeSwingAdapter adapter) {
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
                HistoryServeSwingAdapter$ViewHolder holder = (HistoryServeSwingAdapter$ViewHolder) v.getTag();
                // Same tap tolerance as the button listener: under 20 px across and 30 px down.
                if (Math.abs(dx) < 20 && Math.abs(dy) < 30) {
                    adapter.handleItemClick(holder);
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    // A swipe on the open row closes it; a swipe on another row first closes the
                    // open one, so only one row is open at a time.
                    boolean wasOpen = v == HistoryServeSwingAdapter.selectedView;
                    if (HistoryServeSwingAdapter.swipeState == SwipeState.leftView) {
                        swipeLeft(HistoryServeSwingAdapter.selectedView, HistoryServeSwingAdapter.selectedPosition);
                    } else if (HistoryServeSwingAdapter.swipeState == SwipeState.rightView) {
                        swipeRight(HistoryServeSwingAdapter.selectedView, HistoryServeSwingAdapter.selectedPosition);
                    }
                    if (!wasOpen) {
                        open(v, holder, dx < 0 ? SwipeState.leftView : SwipeState.rightView);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Left opens the next flipper face, right the previous one.
     */
    private void open(View v, HistoryServeSwingAdapter$ViewHolder holder, SwipeState side) {
        ViewFlipper flipper = holder.flipper;
        if (side == SwipeState.leftView) {
            flipper.setInAnimation(v.getContext(), R.anim.int_to_left);
            flipper.setOutAnimation(v.getContext(), R.anim.out_to_left);
            flipper.showNext();
        } else {
            flipper.setInAnimation(v.getContext(), R.anim.int_to_right);
            flipper.setOutAnimation(v.getContext(), R.anim.out_to_right);
            flipper.showPrevious();
        }
        holder.isSwiped = true;
        HistoryServeSwingAdapter.selectedView = v;
        HistoryServeSwingAdapter.selectedPosition = holder.position;
        HistoryServeSwingAdapter.swipeState = side;
        LogUtil.logInfo(HistoryServeSwingAdapter.TAG, "open row " + holder.position + " " + side);
    }

    /**
     * Closes a row that was swiped to the left, sliding its face back in from the left.
     * selectedPosition is kept for the delayed actions that read it.
     */
    void swipeLeft(View view, int position) {
        close(view, position, R.anim.int_to_right, R.anim.out_to_right);
    }

    /**
     * Closes a row that was swiped to the right.
     */
    void swipeRight(View view, int position) {
        close(view, position, R.anim.int_to_left, R.anim.out_to_left);
    }

    private void close(View view, int position, int inAnim, int outAnim) {
        if (view != null) {
            HistoryServeSwingAdapter$ViewHolder holder = (HistoryServeSwingAdapter$ViewHolder) view.getTag();
            holder.flipper.setInAnimation(view.getContext(), inAnim);
            holder.flipper.setOutAnimation(view.getContext(), outAnim);
            holder.flipper.setDisplayedChild(0);
            holder.isSwiped = false;
        }
        HistoryServeSwingAdapter.selectedView = null;
        HistoryServeSwingAdapter.swipeState = SwipeState.nomarlView;
        LogUtil.logInfo(HistoryServeSwingAdapter.TAG, "close row " + position);
    }
}
