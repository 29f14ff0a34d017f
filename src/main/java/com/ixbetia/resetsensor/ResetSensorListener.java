/*
 * Callbacks the fragment uses to check the device connection and to request an axis reset.
 */
package com.ixbetia.resetsensor;

public interface ResetSensorListener 
{
    void startReset(ResetState state);
    boolean isConnected();
}
