/*
 * Plain holder for one packet, with a 16-byte header buffer and a 64-byte payload buffer.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

public class SensorPacket2 {
    public byte checksum;
    public int command;
    public byte[] header = new byte[16];
    public int length;
    public byte[] payload = new byte[64];
    public int sequence;
}
