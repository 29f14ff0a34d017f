package com.ixbetia.stubs;

import com.ixbetia.golfsense.dataprocess.bluetooth.BluetoothConnController;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native swing algorithm (libtennis), the natives of BluetoothConnController.
 * Registered for every test and the start in src/test/resources/robolectric.properties.
 */
@Implements(BluetoothConnController.class)
public class ShadowTennisAlgorithm {
}
