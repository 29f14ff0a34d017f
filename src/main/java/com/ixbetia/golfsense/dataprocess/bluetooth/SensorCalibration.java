package com.ixbetia.golfsense.dataprocess.bluetooth;

/**
 * Calibration parameters read from the sensor's RAM at address 0 (parseSensorData) and reported
 * by SensorStateUploadTask. Offsets are payload indexes of the RAM dump reply.
 */
public class SensorCalibration {
    /** Magnetometer (AMI) offsets, int16 at 50, 54 and 58. */
    public short amiOffsetX;
    public short amiOffsetY;
    public short amiOffsetZ;
    /** Magnetometer (AMI) gains, int16 at 62, 66 and 70; the controller replaces them by 2048. */
    public short amiGainX;
    public short amiGainY;
    public short amiGainZ;
    /** Accelerometer bias added to each axis, floats at 74, 78 and 82. */
    public float accBiasX;
    public float accBiasY;
    public float accBiasZ;
    /** Accelerometer scale of each axis, floats at 86, 90 and 94; valid when within 1 ± 0.2. */
    public float accScaleX;
    public float accScaleY;
    public float accScaleZ;
    /** Accelerometer zero drift, floats at 98, 102 and 106. */
    public float accDriftX;
    public float accDriftY;
    public float accDriftZ;
    /** Gyroscope zero drift, int32 at 110, 114 and 118. */
    public int gyroDriftX;
    public int gyroDriftY;
    public int gyroDriftZ;
}
