/*
 * Turns a short tap on the delete or share action of an open swiped row into an action, and
 * forwards other touches to the swipe controller. It reacts only while SwingHistoryAdapter's
 * static swipedView is set and openedPosition is not negative. Down and up coordinates are stored
 * on the adapter, and a release within 20 px horizontally and 30 px vertically counts as a tap. A
 * tap on delete closes the swipe and queues the confirm dialog for the open row's session id. A
 * tap on share only closes the swipe.
 */
package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class ItemTouchListener implements View.OnTouchListener {
    final SwingHistoryAdapter adapter;

    ItemTouchListener(SwingHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no row open, the listener returns false for every touch, so the view handles it as
        // usual.
        if (SwingHistoryAdapter.swipedView != null && SwingHistoryAdapter.openedPosition >= 0) {
            LogUtil.logInfo("touch_click", "touch_click");
            switch (v.getId()) {
                case R.id.history_delete:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.logInfo("down", "down_x=\t" + event.getX()
                                    + "==down_y=\t\t" + event.getY());
                            adapter.downX = event.getX();
                            adapter.downY = event.getY();

                            break;

                        case MotionEvent.ACTION_UP:
                            LogUtil.logInfo("up",
                                    "up_x=\t" + event.getX() + "==up_y==\t" + event.getY());
                            adapter.upX = event.getX();
                            adapter.upY = event.getY();

                            // Example: down at (100, 50) and up at (115, 75) gives dx 15 and dy
                            // 25, which is under both limits, so it is a tap. A drag to (130, 50)
                            // gives dx 30, so it falls through to the swipe controller.
                            if (Math.abs(adapter.upX - adapter.downX) < 20
                                    && Math.abs(adapter.upY - adapter.downY) < 30) {
                                // The session id of the open row, not of the touched view, becomes
                                // the dialog's msg and later the groupId that DeleteClickListener
                                // deletes.
                                adapter.closeSwipeThenConfirm(Long.toString(((ZGSessionData) adapter.items.get(SwingHistoryAdapter.openedPosition)).getSession_id()), SwingHistoryAdapter.openedPosition);
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            LogUtil.logInfo("move", "move");
                            break;
                    }
                    break;

                case R.id.history_share:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.logInfo("down", "down_x=\t" + event.getX()
                                    + "==down_y=\t\t" + event.getY());
                            adapter.downX = event.getX();
                            adapter.downY = event.getY();
                            break;

                        case MotionEvent.ACTION_UP:
                            LogUtil.logInfo("up",
                                    "up_x=\t" + event.getX() + "==up_y==\t" + event.getY());
                            adapter.upX = event.getX();
                            adapter.upY = event.getY();

                            // 防抖
                            if (Math.abs(adapter.upX - adapter.downX) < 20
                                    && Math.abs(adapter.upY - adapter.downY) < 30) {
                                adapter.closeSwipe();
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            LogUtil.logInfo("move", "move");
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Touches not consumed as taps reach the swipe controller for the open row and still
            // return false; this includes all touches on the load view.
            adapter.swipeController.onTouch(SwingHistoryAdapter.swipedView, event);
            return false;
        }
        return false;
    }
}
