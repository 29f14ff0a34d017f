package com.ixbetia.stubs;

import com.ixbetia.golfsense.logic.GL2JNILogic;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native 3-D renderer (libvirtualEngine), the natives of GL2JNILogic. It draws
 * nothing. Registered for every test and the start in src/test/resources/robolectric.properties.
 */
@Implements(GL2JNILogic.class)
public class ShadowVirtualEngine {
}
