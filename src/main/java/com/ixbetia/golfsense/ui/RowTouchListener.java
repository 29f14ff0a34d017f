package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

/**
 * Row touch handler of the club swing list. A horizontal drag opens the row to that side and
 * records it in the adapter's static swipe fields (swipedView, swipePosition, swipeSide), which
 * arms the row's action buttons. A tap goes to the adapter's onItemSelected, which closes an open
 * row or opens the tapped swing.
 */
class RowTouchListener implements View.OnTouchListener {
    final HistorySwingAdapter adapter;
    /**
     * Where the current gesture went down, in the touched view's coordinates.
     */
    private float downX = -1, downY = -1;

    RowTouchListener(HistorySwingAdapter adapter) {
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
                ChildViewHolder holder = (ChildViewHolder) v.getTag();
                // Same tap tolerance as HistoryItemTouchListener: under 20 px across and 30 px down.
                if (Math.abs(dx) < 20 && Math.abs(dy) < 30) {
                    adapter.onItemSelected(holder);
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    // A swipe on the open row closes it; a swipe on another row first closes the
                    // open one, so only one row is open at a time.
                    boolean wasOpen = v == HistorySwingAdapter.swipedView;
                    if (HistorySwingAdapter.swipeSide == SwipeSide.leftView) {
                        closeLeftSwipe(HistorySwingAdapter.swipedView, HistorySwingAdapter.swipePosition);
                    } else if (HistorySwingAdapter.swipeSide == SwipeSide.rightView) {
                        closeRightSwipe(HistorySwingAdapter.swipedView, HistorySwingAdapter.swipePosition);
                    }
                    if (!wasOpen) {
                        open(v, holder, dx < 0 ? SwipeSide.leftView : SwipeSide.rightView);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Left opens the next flipper face, right the previous one.
     */
    private void open(View v, ChildViewHolder holder, SwipeSide side) {
        if (side == SwipeSide.leftView) {
            holder.flipper.setInAnimation(v.getContext(), R.anim.int_to_left);
            holder.flipper.setOutAnimation(v.getContext(), R.anim.out_to_left);
            holder.flipper.showNext();
        } else {
            holder.flipper.setInAnimation(v.getContext(), R.anim.int_to_right);
            holder.flipper.setOutAnimation(v.getContext(), R.anim.out_to_right);
            holder.flipper.showPrevious();
        }
        holder.flag = true;
        HistorySwingAdapter.swipedView = v;
        HistorySwingAdapter.swipePosition = holder.position;
        HistorySwingAdapter.swipeSide = side;
        LogUtil.logInfo("swipe", "open row " + holder.position + " " + side);
    }

    /**
     * Closes a row that was swiped to the left. swipePosition is kept for the delayed actions.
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
            ChildViewHolder holder = (ChildViewHolder) view.getTag();
            holder.flipper.setInAnimation(view.getContext(), inAnim);
            holder.flipper.setOutAnimation(view.getContext(), outAnim);
            holder.flipper.setDisplayedChild(0);
            holder.flag = false;
        }
        HistorySwingAdapter.swipedView = null;
        HistorySwingAdapter.swipeSide = SwipeSide.nomarlView;
        LogUtil.logInfo("swipe", "close row " + position);
    }
}
