package com.ixbetia.golfsense.dataprocess.bluetooth;

/**
 * Device information words read with the calibration parameters (RAM address 0). Each is a
 * little-endian int32 at the payload index noted.
 */
public class SensorInfo {
    /** OEM id, the first word after the MAC address (payload 18). */
    public int oemId;
    /** Words at payload 22, 26 and 30. */
    public int infoB;
    public int infoC;
    public int infoD;
    /** Words at payload 138, 142, 146, 150 and 154. */
    public int infoE;
    public int infoF;
    public int infoG;
    public int infoH;
    public int infoI;
}
