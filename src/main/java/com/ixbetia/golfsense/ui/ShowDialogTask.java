/*
 * Runs after the swipe-close delay and opens the delete confirmation for one row, passing the
 * session id on as msg. It does this only when the active user is also the current user and that
 * user's id is not 1.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

class ShowDialogTask implements Runnable {
    final String message;
    final int position;

    ShowDialogTask(SwingHistoryAdapter adapter, int position, String message) {
        outer = adapter;
        this.position = position;
        this.message = message;
    }

    final SwingHistoryAdapter outer;

    @Override
    public void run() {
        if (!Integer.toString(GlobalState.getInstance().getActiveUser().get__id()).equals("1")
                && (Integer.toString(GlobalState.getInstance().getActiveUser().get__id()))
                .equals(Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()))) {
            // A negative position, such as the -1 used when no row is open, shows nothing.
            if (position >= 0) {
                //显示警告弹窗
                outer.showConfirmDialog(message, position, outer.context.getString(R.string.strwireframe_58), outer.context.getString(R.string.str2_0_0_TENNIS_2), outer.context.getString(R.string.str1_2),
                        outer.context.getString(R.string.str1_8));
            }
        }
    }
}
