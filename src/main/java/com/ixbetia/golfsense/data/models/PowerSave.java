/*
 * Runs an inactivity countdown and, when it runs out, shows a power-save dialog whose wake button
 * restarts the countdown. PowerSave is a process-wide singleton. The Context last passed to
 * getInstance is kept in a static field and later used to build the dialog. startTimer replaces
 * any running countdown and stopTimer cancels it; the inner CountDownTimer ticks once a second
 * until onFinish.
 */
package com.ixbetia.golfsense.data.models;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;

import com.ixbetia.golfsense.util.LogUtil;

public class PowerSave {
	private static PowerSave powerSave;
	private static Context mcontext;

	private static SlideToEndTimer timer;

	private long millis = 10 * 60 * 1000;

	public boolean isTimer = false;

	private PowerSave() {

	}

	public static PowerSave getInstance(Context context) {
		mcontext = context;
		if (powerSave == null) {
			powerSave = new PowerSave();
		}
		return powerSave;
	}

	/**
	 * @param second
	 *            timer length in milliseconds
	 */
	public void startTimer(long second) {
		// Cancelling first keeps at most one countdown from this class running, so a restart
		// resets the remaining time instead of adding to it.
		if (timer != null) {
			timer.cancel();
		}

		millis = second;
		timer = new SlideToEndTimer(millis);
		timer.startTimer();
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
		isTimer = false;
	}

	public void stopAllAction() {
	}

	private void showDialog() {
		LogUtil.logInfo("end up", " 结束,弹出对话框");

		// Built from whichever Context was stored last, at the moment the countdown ends.
		AlertDialog dialog = new AlertDialog.Builder(mcontext).create();
		dialog.setMessage("Power save mode");

		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Wake up",
				new PowerSaveWakeListener(PowerSave.this));
		dialog.show();

	}

	private class SlideToEndTimer extends CountDownTimer {

		public SlideToEndTimer(long second) {
			// The second argument sets a one-second tick, so onTick logs the remaining
			// milliseconds once per second.
			super(second, 1000);
		}

		@Override
		public void onFinish() {
			showDialog();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			LogUtil.logInfo("tag", " millisUntilFinished" + millisUntilFinished
					+ "");
		}

		public void startTimer() {
			start();
		}
	}
}
