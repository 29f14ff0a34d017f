/*
 * Decodes one short array of sensor bytes into a frame id, raw accelerometer and gyro triples, and
 * scaled copies of those triples. The constructor does all the work: it joins little-endian byte
 * pairs, stores the raw results, then scales them by factors chosen from rangeMode. A rangeMode
 * other than 1, 2 or 3 leaves every scaled value at 0. The two getters build fresh arrays from the
 * stored fields.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

public class SensorPacket {

    /**
     * Copied from the checksum field of the SensorPacket2 passed to the constructor.
     */
    public byte deviceId;
    private float accelMpsX = 0.0F;
    private float accelMpsY = 0.0F;
    private float accelMpsZ = 0.0F;
    private short accelRawX = 0;
    private short accelRawY = 0;
    private short accelRawZ = 0;
    public byte packetType;
    /**
     * Holds the caller's array itself rather than a copy; it must have at least 14 entries,
     * indices 0 to 13.
     */
    public short[] rawData;
    /**
     * Selects the scale factors; only 1, 2 and 3 are handled.
     */
    public byte rangeMode;
    private float gyroDpsX = 0.0F;
    private float gyroDpsY = 0.0F;
    private float gyroDpsZ = 0.0F;
    private short gyroRawX = 0;
    private short gyroRawY = 0;
    private short gyroRawZ = 0;
    /**
     * Built from rawData[1] as the high byte and rawData[0] as the low byte.
     */
    public short frameId;
    private short auxX = 0;
    private short auxY = 0;
    private short auxZ = 0;
    public long timestamp;

    // combines a little-endian byte pair into a signed 16-bit value
    private short combineAccelBytes(short low, short high){
        return (short)((short)(0 | high << 8) + low);
    }

    /**
     * Same arithmetic as combineAccelBytes; with low 255 and high 255 the sum is 65535, which the
     * short cast turns into -1.
     */
    private short combineGyroBytes(short low, short high){
        return (short)((short)(0 | high << 8) + low);
    }

    public SensorPacket(short[] rawData, byte rangeMode, long timestamp, byte packetType, SensorPacket2 p) {
        this.rawData = rawData;
        this.timestamp = timestamp;
        this.frameId = (short)(0 | rawData[1] << 8);
        this.frameId = (short)(this.frameId | rawData[0]);
        this.rangeMode = rangeMode;
        this.packetType = packetType;
        this.deviceId = p.checksum;
        // The aux triple is always set to 100, 500, 600 and is never read from rawData.
        this.setAux((short)100, (short)500, (short)600);
        short accelX = combineAccelBytes(this.rawData[2], this.rawData[3]);
        short accelY = combineAccelBytes(this.rawData[4], this.rawData[5]);
        short accelZ = combineAccelBytes(this.rawData[6], this.rawData[7]);
        this.setAccelRaw(accelX, accelY, accelZ);
        // Mode 1 gives raw times 9.8 divided by 512, so 512 becomes 9.8; mode 2 divides by 2048
        // instead, so 2048 becomes 9.8; mode 3 multiplies by 9.8 times 0.012, so 100 becomes
        // 11.76.
        if(rangeMode == 1) {
            this.accelMpsX = (float)((double)accelX * 9.8D / 512.0D);
            this.accelMpsY = (float)((double)accelY * 9.8D / 512.0D);
            this.accelMpsZ = (float)((double)accelZ * 9.8D / 512.0D);
        } else if(rangeMode == 2) {
            this.accelMpsX = (float)((double)accelX * 9.8D / 2048.0D);
            this.accelMpsY = (float)((double)accelY * 9.8D / 2048.0D);
            this.accelMpsZ = (float)((double)accelZ * 9.8D / 2048.0D);
        } else if(rangeMode == 3) {
            this.accelMpsX = (float)((double)accelX * 9.8D * 0.012D);
            this.accelMpsY = (float)((double)accelY * 9.8D * 0.012D);
            this.accelMpsZ = (float)((double)accelZ * 9.8D * 0.012D);
        }

        short gyroX = combineGyroBytes(this.rawData[8], this.rawData[9]);
        short gyroY = combineGyroBytes(this.rawData[10], this.rawData[11]);
        short gyroZ = combineGyroBytes(this.rawData[12], this.rawData[13]);
        this.setGyroRaw(gyroX, gyroY, gyroZ);
        // Mode 1 multiplies by 0.06957, so 1000 becomes 69.57; mode 2 multiplies by 0.06098,
        // giving 60.98; mode 3 keeps the raw value as a float.
        if(rangeMode == 1) {
            this.gyroDpsX = (float)((double)gyroX * 0.06957D);
            this.gyroDpsY = (float)((double)gyroY * 0.06957D);
            this.gyroDpsZ = (float)((double)gyroZ * 0.06957D);
        } else if(rangeMode == 2) {
            this.gyroDpsX = (float)((double)gyroX * 0.06098D);
            this.gyroDpsY = (float)((double)gyroY * 0.06098D);
            this.gyroDpsZ = (float)((double)gyroZ * 0.06098D);
        } else if(rangeMode == 3) {
            this.gyroDpsX = (float)gyroX;
            this.gyroDpsY = (float)gyroY;
            this.gyroDpsZ = (float)gyroZ;
        }

    }

    private void setAux(short x, short y, short z) {
        this.auxX = x;
        this.auxY = y;
        this.auxZ = z;
    }

    private void setAccelRaw(short x, short y, short z) {
        this.accelRawX = x;
        this.accelRawY = y;
        this.accelRawZ = z;
    }

    private void setGyroRaw(short x, short y, short z) {
        this.gyroRawX = x;
        this.gyroRawY = y;
        this.gyroRawZ = z;
    }

    /**
     * Returns nine values, accel x, y, z, then aux, then gyro, in a new array on each call.
     */
    public short[] getRawValues() {
        return new short[]{this.accelRawX, this.accelRawY, this.accelRawZ, this.auxX, this.auxY, this.auxZ, this.gyroRawX, this.gyroRawY, this.gyroRawZ};
    }

    /**
     * Returns six values, accel then gyro, each as x, y, z; aux has no converted form.
     */
    public float[] getConvertedValues() {
        return new float[]{this.accelMpsX, this.accelMpsY, this.accelMpsZ, this.gyroDpsX, this.gyroDpsY, this.gyroDpsZ};
    }

}
