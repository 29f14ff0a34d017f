/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

public class BluetoothPlaceholder {}
