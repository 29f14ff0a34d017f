/*
 * Callback interface with one no-argument method, onRetry, returning nothing.
 */
package com.ixbetia.golfsense.ui.callbacks;

public interface RetryListener {
	void onRetry();
}
