/*
 * Turns taps on the four action buttons of the selected serve-swing row into adapter actions and
 * passes every other touch on those buttons to the adapter's row listener. A DOWN stores its point
 * in the adapter's startX/startY and an UP stores lastX/lastY, so only one gesture is tracked at a
 * time. Nothing happens unless the adapter's static selectedView and selectedPosition mark a row.
 */
package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class HistoryServeSwingTouchListener implements View.OnTouchListener {
	final HistoryServeSwingAdapter adapter;

	HistoryServeSwingTouchListener(HistoryServeSwingAdapter adapter) {
		this.adapter = adapter; 
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		// With no selected row the event is ignored and false is returned; selectedPosition is
		// also the index into adapter.swings for delete.
		if (HistoryServeSwingAdapter.selectedView != null && HistoryServeSwingAdapter.selectedPosition >= 0) {
			LogUtil.logInfo("touch_click", "touch_click");
			switch (v.getId()) {
			case R.id.history_share:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.logInfo("down", "down_x=\t" + event.getX()
							+ "==down_y=\t\t" + event.getY());

					adapter.startX = event.getX();
					adapter.startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.logInfo("move", "move");
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.logInfo("up", "up_x=\t" + event.getX()
							+ "==up_y==\t" + event.getY());

					adapter.lastX = event.getX();
					adapter.lastY = event.getY();

					// Tap test: the finger must move less than 20 px sideways and less than 30 px
					// vertically. DOWN at (100, 50) and UP at (115, 70) give 15 and 20, a tap; UP
					// at (125, 50) gives 25, so the event goes on to the row listener instead.
					if (Math.abs(adapter.lastX - adapter.startX) < 20
							&& Math.abs(adapter.lastY - adapter.startY) < 30) {
						adapter.openSwing();
						// Returning here skips the forwarding below, so a button tap is not also
						// handled as a touch on the row.
						return true;
					}
					break;
				}
				break;
			case R.id.history_delete:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.logInfo("down", "down_x=\t" + event.getX()
							+ "==down_y=\t\t" + event.getY());

					adapter.startX = event.getX();
					adapter.startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.logInfo("move", "move");
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.logInfo("up", "up_x=\t" + event.getX()
							+ "==up_y==\t" + event.getY());

					adapter.lastX = event.getX();
					adapter.lastY = event.getY();

					if (Math.abs(adapter.lastX - adapter.startX) < 20
							&& Math.abs(adapter.lastY - adapter.startY) < 30) {
						// The swing's l_id is passed as a string together with its row position.
						adapter.deleteSwingDelayed(Long.toString(((ZGSwingsBean) adapter.swings
								.get(HistoryServeSwingAdapter.selectedPosition)).getL_id()),
								HistoryServeSwingAdapter.selectedPosition);

						return true;
					}
					break;
				}
				break;
			case R.id.history_favorites:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.logInfo("down", "down_x=\t" + event.getX()
							+ "==down_y=\t\t" + event.getY());

					adapter.startX = event.getX();
					adapter.startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.logInfo("move", "move");
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.logInfo("up", "up_x=\t" + event.getX()
							+ "==up_y==\t" + event.getY());

					adapter.lastX = event.getX();
					adapter.lastY = event.getY();

					if (Math.abs(adapter.lastX - adapter.startX) < 20
							&& Math.abs(adapter.lastY - adapter.startY) < 30) {
						adapter.updateSwingDelayed();
						return true;
					}
					break;
				}
				break;
			case R.id.history_load:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.logInfo("down", "down_x=\t" + event.getX()
							+ "==down_y=\t\t" + event.getY());

					adapter.startX = event.getX();
					adapter.startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.logInfo("move", "move");
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.logInfo("up", "up_x=\t" + event.getX()
							+ "==up_y==\t" + event.getY());

					adapter.lastX = event.getX();
					adapter.lastY = event.getY();

					if (Math.abs(adapter.lastX - adapter.startX) < 20
							&& Math.abs(adapter.lastY - adapter.startY) < 30) {
						adapter.openSwingDelayed();
						return true;
					}
					break;
				}
				break;
			}

			// Non-tap events, including each DOWN and MOVE, reach the row listener with the
			// selected row view as target, not the button.
			adapter.touchListener.onTouch(HistoryServeSwingAdapter.selectedView, event);
		}

		// Stays false here, so only a handled tap reports the event as consumed.
		return result;
	}
}
