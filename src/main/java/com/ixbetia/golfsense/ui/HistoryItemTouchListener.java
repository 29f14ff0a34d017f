/*
 * Turns a short touch on one of the four action buttons of the currently swiped history row into
 * that button's action: delete dialog, share, favorite toggle or load. DOWN and UP coordinates are
 * stored in fields of the owning HistorySwingAdapter. An UP close enough to its DOWN counts as a
 * tap. Every other event, and any touch on another view, is passed to the adapter's row listener
 * with the swiped row as the view. Nothing happens unless the adapter has a swiped row and a
 * non-negative swipe position.
 */
package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.data.models.HistoryGroupChildData;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

/**
 * The history item touch listener
 */
class HistoryItemTouchListener implements View.OnTouchListener {

	final private HistorySwingAdapter panel;

	HistoryItemTouchListener(HistorySwingAdapter panel) {
		this.panel = panel;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {


		// Never set to true, so the method returns false unless a tap returns true directly.
		boolean handled = false;
		if(panel.swipedView != null && panel.swipePosition >= 0) {
			LogUtil.logInfo("touch_click", "touch_click");
			switch (v.getId()) {
				case R.id.history_delete:
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							LogUtil.logInfo("down", "down_x=\t" + event.getX() + "==down_y=\t\t" + event.getY());

							// DOWN only records where the finger went down; the UP case compares
							// against these values.
							panel.downX = event.getX();
							panel.downY = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:

							LogUtil.logInfo("move", "move");
							break;
						case MotionEvent.ACTION_UP:
							LogUtil.logInfo("up", "up_x=\t" + event.getX() + "==up_y==\t" + event.getY());

							// Example: DOWN at (100, 50) and UP at (112, 70) differ by 12 and 20,
							// under 20 and 30, so it is a tap; an UP at (125, 50) is 25 off in x
							// and falls through as a swipe.
							panel.currentX = event.getX();
							panel.currentY = event.getY();

							// check if there is no big differences between DOWN and UP position,
							// otherwise it consider swipe
							if(Math.abs(panel.currentX - panel.downX) < 20
									&& Math.abs(panel.currentY - panel.downY) < 30) {

								// The id given to the delete dialog is the swing bean's l_id of
								// the item at swipePosition, which must be a
								// HistoryGroupChildData.
								panel.showDeleteDialog(Long.toString(((HistoryGroupChildData)
												panel.items.get(panel.swipePosition))
												.getZgSwingsBean().getL_id()),
										panel.swipePosition,
										panel.items);
								return true;
							}
							break;
					}
					break;
				case R.id.history_share:
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:

							LogUtil.logInfo("down", "down_x=\t" + event.getX() + "==down_y=\t\t" + event.getY());

							panel.downX = event.getX();
							panel.downY = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:

							LogUtil.logInfo("move", "move");
							break;
						case MotionEvent.ACTION_UP:

							LogUtil.logInfo("up", "up_x=\t" + event.getX() + "==up_y==\t" + event.getY());
							panel.currentX = event.getX();
							panel.currentY = event.getY();

							// check if there is no big differences between DOWN and UP position,
							// otherwise it consider swipe
							if (Math.abs(panel.currentX - panel.downX) < 20
									&& Math.abs(panel.currentY - panel.downY) < 30) {

								panel.swipeRightAndOpen();
								return true;
							}
							break;
					}
					break;
				case R.id.history_favorites:
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:

							LogUtil.logInfo("down", "down_x=\t" + event.getX() + "==down_y=\t\t" + event.getY());

							panel.downX = event.getX();
							panel.downY = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:

							LogUtil.logInfo("move", "move");
							break;
						case MotionEvent.ACTION_UP:

							LogUtil.logInfo("up", "up_x=\t" + event.getX() + "==up_y==\t" + event.getY());

							panel.currentX = event.getX();
							panel.currentY = event.getY();

							// check if there is no big differences between DOWN and UP position,
							// otherwise it consider swipe
							if (Math.abs(panel.currentX - panel.downX) < 20
									&& Math.abs(panel.currentY - panel.downY) < 30) {

								panel.toggleFavorite();

								return true;
							}
							break;
					}
					break;
				case R.id.history_load:
					switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN:

							LogUtil.logInfo("down", "down_x=\t" + event.getX() + "==down_y=\t\t" + event.getY());
							panel.downX = event.getX();
							panel.downY = event.getY();

							break;
						case MotionEvent.ACTION_MOVE:

							LogUtil.logInfo("move", "move");
							break;
						case MotionEvent.ACTION_UP:

							LogUtil.logInfo("up", "up_x=\t" + event.getX() + "==up_y==\t" + event.getY());

							// check if there is no big differences between DOWN and UP position,
							// otherwise it consider swipe
							panel.currentX = event.getX();
							panel.currentY = event.getY();
							if (Math.abs(panel.currentX - panel.downX) < 20
									&& Math.abs(panel.currentY - panel.downY) < 30) {

								panel.swipeLeftAndOpen();
								return true;
							}
							break;
					}
					break;
			}

			// Reached for moves, DOWNs and far UPs, so the row listener still sees the whole
			// gesture and can run its swipe handling.
			panel.rowListener.onTouch(panel.swipedView, event);
		}
		return handled;
	}
}
