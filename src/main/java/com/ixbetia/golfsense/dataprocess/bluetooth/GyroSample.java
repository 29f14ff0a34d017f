package com.ixbetia.golfsense.dataprocess.bluetooth;

/**
 * One phone gyroscope reading kept by SensorDataCollector: the three axis rates in degrees per
 * second and the millisecond clock at which it arrived.
 */
public class GyroSample {
    public float[] values;
    public long timestamp;

    public GyroSample(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }
}
