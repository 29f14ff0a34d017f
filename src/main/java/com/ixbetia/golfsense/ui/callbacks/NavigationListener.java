/*
 * Callback interface with two no-argument methods, onNext and onPrevious.
 */
package com.ixbetia.golfsense.ui.callbacks;

public interface NavigationListener {
	void onNext();
	void onPrevious();
}
