package com.ixbetia.golfsense.dataprocess.bluetooth;

/**
 * Sensor state read from RAM address 40 (parseSensorState). The dump holds one int32 register
 * per four bytes from payload 10, so payload 10 + 4 * k is register 40 + k.
 */
public class SensorStateInfo {
    /** Register 40, the battery charge cycles. */
    public int stateA;
    /** Registers 41 to 45. */
    public int stateB;
    public int stateD;
    public int stateE;
    public int stateF;
    /** Register 46. */
    public int batteryVoltage;
    /** Register 47, the total of swings detected. */
    public int swingDetectTotal;
    /** Register 48, swings stored in flash. */
    public int swingCount;
    /** Register 49, the sensor clock in seconds. */
    public int systemTime;
    /** Registers 50 and 51. */
    public int flashWritePointer;
    public int flashReadPointer;
    /** Register 52. */
    public int stateM;
    /** Register 53, the hand setting written by the app. */
    public int userConfig;
    /** Register 54, 64 for session tracking and 65 for 3D serve. */
    public int sportType;
    /** Register 55, the online flag. */
    public int stateP;
    /** Register 56, the firmware version as bytes [x, major, minor, patch]. */
    public int stateQ;
    /** Registers 58, 59 and 63. */
    public int engineStatus;
    public int errorRecord;
    public int debugRegister;
}
