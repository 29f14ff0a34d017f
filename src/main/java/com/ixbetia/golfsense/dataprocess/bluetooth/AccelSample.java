package com.ixbetia.golfsense.dataprocess.bluetooth;

/**
 * One phone accelerometer reading kept by SensorDataCollector: the three axis values and the
 * millisecond clock at which it arrived.
 */
public class AccelSample {
    public float[] values;
    public long timestamp;

    public AccelSample(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }
}
