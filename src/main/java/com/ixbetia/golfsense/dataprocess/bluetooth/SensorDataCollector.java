/*
 * Collects accelerometer and gyroscope readings from Android sensor callbacks into two bounded,
 * time-stamped lists that other code reads through the public fields. One eagerly created instance
 * is shared via getInstance and has to be registered as the SensorEventListener. Each
 * onSensorChanged call appends one sample to the matching list while holding that list's lock, so
 * code reading a list is consistent with the writer only if it locks the same list object. Once a
 * list holds 415 samples, the oldest entry is removed before each add, which keeps a sliding
 * window.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

public class SensorDataCollector implements SensorEventListener {

    private static SensorDataCollector instance = new SensorDataCollector();
    private static short sampleRateHz = 9;
    /**
     * Each buffer holds five of these units, so the capacity is 83 × 5 = 415 samples per sensor.
     */
    private static short windowUnit = 83;
    public static short defaultWindow = windowUnit;
    private static byte cycleLength = 12;
    private static double pi = 3.1415926;
    static long accelTimestamp = 0;
    static long gyroTimestamp = 0;
    static short accelCount = 0;
    static short gyroCount = 0;
    static short accelPrevCount = -1;
    static short accelPeak = -1;
    static short accelDropped = 0;
    static short gyroPrevCount = -1;
    static short gyroPeak = -1;
    static short gyroDropped = 0;
    public ArrayList accelBuffer = new ArrayList();
    public ArrayList gyroBuffer = new ArrayList();
    SensorPacket listener = null;
    BluetoothPlaceholder fileSaver = null;

    private SensorDataCollector()
    {}

    public static synchronized SensorDataCollector getInstance()
    {
        return instance;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Type 1 is Sensor.TYPE_ACCELEROMETER and type 4 is Sensor.TYPE_GYROSCOPE, and every other
     * sensor type is ignored. Timestamps come from System.nanoTime when the event arrives, not
     * from event.timestamp, and are divided down to milliseconds.
     */
    public void onSensorChanged(SensorEvent event)
    {

        if (event.sensor.getType() == 1)
        {
            float[] acceleration = new float[3];
            acceleration[0] = event.values[0];
            acceleration[1] = event.values[1];
            acceleration[2] = event.values[2];

            accelTimestamp = System.nanoTime() / 1000000;

            synchronized (accelBuffer) {

                // The size is read before the add, so the check sees 415 only when the list is
                // full. Removing one entry first keeps the list at 415 after the add, and
                // accelDropped counts the discarded samples.
                accelCount = (short) accelBuffer.size();

                if (accelCount == windowUnit * 5)
                {
                    AccelSample oldState = (AccelSample)accelBuffer.get(0);
                    accelBuffer.remove(oldState);

                    accelDropped++;
                }
                AccelSample newState = new AccelSample(acceleration, accelTimestamp);
                accelBuffer.add(newState);
            }
        }

        if (event.sensor.getType() == 4)
        {
            float[] avelocityDegree = new float[3];
            // Converts rad/s to degrees per second and flips the sign, so 1.0 rad/s becomes about
            // -57.3.
            avelocityDegree[0] = (float)(-(event.values[0] * 180.0F / pi));
            avelocityDegree[1] = (float)(-(event.values[1] * 180.0F / pi));
            avelocityDegree[2] = (float)(-(event.values[2] * 180.0F / pi));

            gyroTimestamp = System.nanoTime() / 1000000;
            synchronized (gyroBuffer) {
                gyroCount = (short) gyroBuffer.size();

                if (gyroCount == windowUnit * 5)
                {
                    GyroSample oldState = (GyroSample)gyroBuffer.get(0);

                    gyroBuffer.remove(oldState);

                    gyroDropped++;
                }
                GyroSample newState = new GyroSample(avelocityDegree, gyroTimestamp);

                gyroBuffer.add(newState);
            }
        }
    }

}
