/*
 * Holds one TrackingSwitch, created when this class is first initialized.
 */
package com.ixbetia.golfsense.util;

class FeatureHolder {
    static final TrackingSwitch instance = new TrackingSwitch();
}
