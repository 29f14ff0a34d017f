/*
 * Declares an empty interface with no constants and no methods.
 */
package com.ixbetia.golfsense.ui.view;

public interface ScoreColors {
}
