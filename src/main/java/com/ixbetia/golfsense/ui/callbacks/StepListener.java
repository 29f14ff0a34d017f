/*
 * Callback interface with five no-argument notifications, all returning nothing.
 */
package com.ixbetia.golfsense.ui.callbacks;

public interface StepListener {
	void onPrepareStep();
	void onCountdownStep();
	void onResultSuccess();
	void onResultFailure();
	
	void onCancelled();
}
