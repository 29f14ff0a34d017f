/*
 * Decodes one tennis swing packet from a sensor device into swing attributes, refines the shot
 * classification with kernel models, and estimates where the ball hit the racket. The constructor
 * drives every step in order. It fixes the swing timestamp, compares the firmware version with
 * three thresholds to pick a byte layout, copies the packet into packetHead and packetBody, and
 * calls parseFields to read, mirror and normalise the sensor values. Only when the combined gyro
 * sum reaches 10000 does it run the shot-type re-analysis, compute speedX and speedY, grade the
 * swing with classifySwingLevel and run the FFT-based impact analysis. Results stay in instance
 * fields that callers read through getters.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import com.ixbetia.golfsense.util.LogUtil;

/**
 * Each instance handles one packet and is fully built by its constructor. Fields set in
 * parseFields can later be rewritten by reAnalyzeShotType, scoreFhBh and analyzeImpactRegion, so
 * what a getter returns depends on which branches the constructor took.
 */
public class TennisPackageData {

    /**
     * Bit 2 of backswingRaw. When set, parseFields mirrors the axes; scoreFhBh toggles it when the
     * side model flips forehand and backhand.
     */
    private byte swingPolar;
    /**
     * Level 1 to 3 from classifySwingLevel; it stays 0 when the gyro sum is below the 10000
     * threshold.
     */
    public byte swingResult;
    /**
     * Set from the siteType argument; analyzeImpactRegion uses 1 or 2 to pick the horizontal scale
     * and the region rules.
     */
    private byte swingLevel;
    private byte backswingType;
    /**
     * Raw short from packet offset 124, which parseFields scales by 0.002.
     */
    private float backswingTime;
    /**
     * Unsigned byte from packet offset 123, which parseFields turns into a value clamped to the
     * range 0.2 to 1.0.
     */
    private float powerRaw;
    /**
     * Packed bit field: bits 0-1 give backswingType, bit 2 swingPolar, bits 3-5 swingType and bit
     * 6 swingSide.
     */
    private byte backswingRaw;
    private byte swingType;
    private byte swingSide;
    /**
     * Compared with 1 and 2; a value of 2 mirrors the axes a second time in parseFields and flips
     * the sign of impactPosX.
     */
    private byte hand;
    /**
     * Set from sportCategory; 0 and 1 select the two speed threshold tables in classifySwingLevel.
     */
    private byte courtType;
    private int stampTime;
    /**
     * Swing time in seconds. Only offline packets take it from the device; otherwise it is the
     * current clock.
     */
    private int deviceSwingTime;
    /**
     * Always the 64 bytes at packet offset 26, whatever the layout.
     */
    private byte[] packetHead = new byte[64];
    /**
     * Collects scattered packet ranges. In the older layout only bytes 0-41 are filled, and only
     * when useNewLayout is set; otherwise they stay zero.
     */
    private byte[] packetBody = new byte[52];
    private boolean isOffline;
    private int totalOfflineNum;
    private int offlineNum;
    /**
     * Little-endian int at packet offset 126, copied unchanged into stampTime.
     */
    private int rawStampTime;
    /**
     * First four bytes of deviceVersion. Only indices 1 to 3 are compared, as signed bytes.
     */
    private byte[] packetVersion = new byte[4];
    /**
     * The three thresholds rise in order, so any version reaching versionLimit also reaches
     * versionMax, and any reaching versionMax also reaches versionMin.
     */
    private byte[] versionMin = new byte[]{0, 1, 3, 1};
    private byte[] versionMax = new byte[]{0, 3, 4, 8};
    private byte[] versionLimit = new byte[]{0, 3, 5, 1};
    /**
     * The constructor overwrites these three flags from the version checks before they are read.
     */
    private byte useNewLayout = 1;
    private byte isExtendedPacket = 0;
    private byte isV3Packet = 0;
    /**
     * Chosen in reAnalyzeShotType from peak values by the sign of sumAx and sumAy; only
     * scoreOldServeModel reads them.
     */
    private float impactX;
    private float impactY;
    private short bodyGx;
    private short bodyGy;
    /**
     * Per-group maximum absolute values used as divisors for the model features; parseFields
     * replaces a zero with 1 so divisions never fail.
     */
    private float normAx;
    private float normGx;
    private float normAz;
    private float normRotA;
    private float normRotB;
    /**
     * Declared int so the left shift in the extended layout and the sign flips cannot overflow a
     * short.
     */
    private int sumGx;
    private int sumGy;
    private short sumAx;
    private short sumAy;
    private short peakAx;
    private short peakAy;
    private short peakAz;
    private short peakAzAlt;
    private short gyroSumX;
    private short gyroSumY;
    private short gyroSumZ;
    private short gyroSumYAlt;
    private short gyroSumZAlt;
    private short gyroSumXAlt;
    private short gyroPeakY;
    private short gyroPeakYAlt;
    private short gyroPeakZ;
    private short gyroPeakZAlt;
    private short wristSpeedA;
    private short wristSpeedB;
    private short svAx;
    private short svAy;
    private short svGz;
    private short swingGx;
    private short swingGy;
    private short swingGxAlt;
    private short swingGyAlt;
    private short maxAz;
    private short minAz;
    /**
     * Two shorts from packetHead bytes 0-3; analyzeImpactRegion uses their difference as the
     * horizontal movement.
     */
    private short[] swingAngles = new short[2];
    /**
     * Thirty shorts that feed findPeaks and the FFT in analyzeImpactRegion.
     */
    private short[] swingSamples = new short[30];
    /**
     * Impact coordinates, each clamped to at most 0.9 in size, or set to fixed values by the
     * fallback branches.
     */
    public float impactPosX;
    public float impactPosY;
    /**
     * Change between the first two swingAngles and between the first two swingSamples; their ratio
     * drives the left or right decision.
     */
    private float deltaAx;
    private float deltaAy;
    private float pathLength;
    private float ratioAxAy;
    private float accRatio;
    private float accSum;
    /**
     * Summed absolute distance between consecutive peaks, clamped to 32767 so the cast to short
     * keeps its value.
     */
    private short pathSum;
    private short firstPeak;
    private short headPeakAvg;
    private short maxPeakAvg;
    private short meanPeak;
    /**
     * Ranges from -1 (version too old) to 4, and stays 0 when the impact analysis is skipped.
     */
    private byte impactRegion;
    /**
     * Only read by describe.
     */
    short[] accRaw = new short[3];
    short[] gyroRaw = new short[3];
    short[] varRaw = new short[6];
    /**
     * Reference points in the three-dimensional space of accRatio, accSum and pathLength; the
     * nearer one picks the formula for impactPosY.
     */
    float[] tennisWeightsA = new float[]{0.0713F, 1.0745F, 2.8076F};
    float[] tennisWeightsB = new float[]{0.0963F, 1.2811F, 10.7264F};
    /**
     * speedX comes from acceleration magnitude; speedY rescales it by a gyro or acceleration ratio
     * and is capped at 120.
     */
    public float speedX;
    public float speedY;

    /**
     * packetBytes must hold at least 154 bytes when the new or extended layout applies, and 130
     * otherwise; shorter arrays throw IndexOutOfBoundsException from arraycopy or readInt.
     * deviceVersion needs at least four bytes. The loader supplies the model arrays, the twiddle
     * factors and the bin permutation, which are read only when the gyro threshold is met.
     */
    public TennisPackageData(byte[] packetBytes, byte existOfflinePackage, int totalOfflineNum,
                             int currentOfflineNum, int startTime, int uploadTime, byte[] deviceVersion, byte hand, SwingModelLoader loader,
                             byte sportCategory, byte siteType) {
        // For offline packets the device stamp at offset 18 is shifted by startTime minus
        // uploadTime. A swing stamped 300 s before the upload therefore lands 300 s before
        // startTime.
        if (existOfflinePackage > (byte) 0) {
            deviceSwingTime = readInt(packetBytes, 18);
            deviceSwingTime = deviceSwingTime - uploadTime + startTime;
            // fall back to the current time when the device timestamp is out of range
            if (deviceSwingTime < 1356969600 || deviceSwingTime > (int) (System.currentTimeMillis() / 1000L)) {
                deviceSwingTime = (int) (System.currentTimeMillis() / 1000L);
            }
        } else {
            deviceSwingTime = (int) (System.currentTimeMillis() / 1000L);
        }

        this.hand = hand;
        courtType = sportCategory;
        swingLevel = siteType;

        // Copying into a fixed four-byte array means later comparisons never depend on the
        // caller's array afterwards.
        System.arraycopy(deviceVersion, 0, packetVersion, 0, 4);
        // firmware version checks select the packet layout
        if (packetVersion[1] > versionMin[1]) {
            useNewLayout = (byte) 1;
        } else if (packetVersion[1] == versionMin[1] && packetVersion[2] > versionMin[2]) {
            useNewLayout = (byte) 1;
        } else if (packetVersion[1] == versionMin[1] && packetVersion[2] == versionMin[2]
                   && packetVersion[3] >= versionMin[3]) {
            useNewLayout = (byte) 1;
        } else {
            useNewLayout = (byte) 0;
        }

        // Same comparison against versionMax; when it is set, the extended layout below is used.
        if (packetVersion[1] > versionMax[1]) {
            isExtendedPacket = (byte) 1;
        } else if (packetVersion[1] == versionMax[1] && packetVersion[2] > versionMax[2]) {
            isExtendedPacket = (byte) 1;
        } else if (packetVersion[1] == versionMax[1] && packetVersion[2] == versionMax[2]
                   && packetVersion[3] >= versionMax[3]) {
            isExtendedPacket = (byte) 1;
        } else {
            isExtendedPacket = (byte) 0;
        }

        // Same comparison against versionLimit; only parseFields reads it, to choose a shift of 2
        // instead of 1.
        if (packetVersion[1] > versionLimit[1]) {
            isV3Packet = (byte) 1;
        } else if (packetVersion[1] == versionLimit[1] && packetVersion[2] > versionLimit[2]) {
            isV3Packet = (byte) 1;
        } else if (packetVersion[1] == versionLimit[1] && packetVersion[2] == versionLimit[2]
                   && packetVersion[3] >= versionLimit[3]) {
            isV3Packet = (byte) 1;
        } else {
            isV3Packet = (byte) 0;
        }

        // Older layout: packet bytes 88-89 go to body 0-1, 90-105 to body 2-17 and 130-153 to body
        // 18-41. parseFields then reads swingSamples 10 to 29 from body offsets 2 to 41.
        if (isExtendedPacket == 0) {
            System.arraycopy(packetBytes, 26, packetHead, 0, 64);
            if (useNewLayout == (byte) 1) {
                System.arraycopy(packetBytes, 88, packetBody, 0, 2);
                System.arraycopy(packetBytes, 90, packetBody, 2, 16);
                System.arraycopy(packetBytes, 130, packetBody, 18, 24);
            }
            // The packed swing byte, power, backswing time and stamp sit at the same offsets
            // 122-129 in both layouts.
            backswingRaw = packetBytes[122];
            powerRaw = packetBytes[123] & 255;
            backswingTime = (float) readShort(packetBytes, 124);
            rawStampTime = readInt(packetBytes, 126);
        } else {
            // Extended layout: body 0-7 from packet 10-17, 8-11 from 22-25, 12-27 from 90-105 and
            // 28-51 from 130-153, matching the offsets read in parseFields.
            System.arraycopy(packetBytes, 26, packetHead, 0, 64);
            System.arraycopy(packetBytes, 10, packetBody, 0, 8);
            System.arraycopy(packetBytes, 22, packetBody, 8, 4);
            System.arraycopy(packetBytes, 90, packetBody, 12, 16);
            System.arraycopy(packetBytes, 130, packetBody, 28, 24);
            backswingRaw = packetBytes[122];
            powerRaw = packetBytes[123] & 255;
            backswingTime = (float) readShort(packetBytes, 124);
            rawStampTime = readInt(packetBytes, 126);
        }

        // A negative existOfflinePackage leaves isOffline false and the offline counters at 0.
        if (existOfflinePackage == (byte) 0) {
            isOffline = false;
        } else if (existOfflinePackage > (byte) 0) {
            isOffline = true;
        }

        if (existOfflinePackage > (byte) 0) {
            this.totalOfflineNum = totalOfflineNum;
            offlineNum = currentOfflineNum;
        }

        // parseFields must run first because the threshold below reads sumGx and sumGy after
        // mirroring and shifting.
        parseFields();
        // For example, sumGx 6000 and sumGy -4500 give 10500, so the analysis runs. Below 10000,
        // swingResult, the speeds and the impact fields keep their defaults.
        if (Math.abs(sumGx) + Math.abs(sumGy) >= 10000) {
            // This may change swingType, swingSide and swingPolar, and the speed and level steps
            // below read those new values.
            reAnalyzeShotType(loader.getServeModel(), loader.getFhModel(), loader.getServeSvmModel());
            double accX = this.sumAx;
            double accY = this.sumAy;
            // Acceleration magnitude mapped linearly and then scaled. With sumAx 3000 and sumAy
            // 4000 the magnitude is 5000, 5000*0.0114+0.9602 = 57.96, and times 2.2369 that is
            // about 129.65.
            this.speedX = (float) ((Math.sqrt(accX * accX + accY * accY) * 0.0114D + 0.9602D)
                                   * 2.236936330795288D);
            // Picks the ratio whose denominator is large enough to be stable, else uses a fixed
            // 1.5. With sumGx 8000, sumGy 4000 and speedX 129.65, speedY is 259.3 before the cap.
            if (Math.abs(this.sumGy) > 1000) {
                this.speedY = Math.abs((float) this.sumGx / (float) this.sumGy) * this.speedX;
            } else if (Math.abs(this.sumAy) > 300) {
                this.speedY = Math.abs((float) this.sumAx / (float) this.sumAy) * this.speedX;
            } else {
                this.speedY = 1.5F * this.speedX;
            }

            if (this.speedY > 120.0F) {
                this.speedY = 120.0F;
            }

            // Any non-serve below 8 becomes type 1, the same floor below which classifySwingLevel
            // returns level 1.
            if (this.swingType != 3 && (double) this.speedY < 8.0D) {
                this.swingType = 1;
            }

            // The level uses swingSide and swingType as possibly corrected by reAnalyzeShotType.
            this.swingResult = this.classifySwingLevel(this.courtType, this.swingSide, this
                .swingType, this.speedY);
            // Runs last because its region rules read swingSide and the hand mirroring.
            this.analyzeImpactRegion(loader.getTwiddles(), loader.getBitReversed());
            LogUtil.i("TennisPackageData", "tennis package data analysis over======\n"
                                           + this.describe());
        }

    }

    /**
     * Turns the copied bytes into signed fields, scales backswingTime and power, and reads the
     * layout chosen by isExtendedPacket. It then mirrors axes for polarity and hand and computes
     * the five normalisers that the feature builders divide by.
     */
    private void parseFields() {
        stampTime = rawStampTime;
        // Raw 250 becomes 0.5.
        backswingTime = 0.002F * backswingTime;
        // A raw 255 gives 1.275 and is clamped to 1.0; a raw 20 gives 0.1 and becomes 0.2.
        powerRaw /= 200.0F;
        if ((double) powerRaw > 1.0D) {
            powerRaw = 1.0F;
        } else if ((double) powerRaw < 0.2D) {
            powerRaw = 0.2F;
        }

        // For backswingRaw 0x5D (binary 1011101), polar = 1, side = 1, type = (93>>3)&7 = 3 and
        // backswingType = 1. The masks drop any sign bits that the shift of a negative byte brings
        // in.
        swingPolar = (byte) (backswingRaw >> 2 & 1);
        swingSide = (byte) (backswingRaw >> 6 & 1);
        swingType = (byte) (backswingRaw >> 3 & 7);
        backswingType = (byte) (backswingRaw & 3);
        // Older layout: angles at head bytes 0-3 and samples 0-9 at head bytes 4-23. Shorts follow
        // at 24-55 and unsigned gyro bytes at 56-61. gyroPeak* and svGz are not in this layout and
        // keep 0; the body and wrist values are set to 0.
        if (isExtendedPacket == 0) {
            swingAngles[0] = readShort(packetHead, 0);
            swingAngles[1] = readShort(packetHead, 2);

            for (int i1 = 0; i1 < 10; ++i1) {
                swingSamples[i1] = readShort(packetHead, i1 * 2 + 4);
            }

            // Sample i is read from body offset 2*(i-10)+2, so sample 29 reads body bytes 40-41.
            for (int i1 = 10; i1 < 30; ++i1) {
                swingSamples[i1] = readShort(packetBody, (i1 - 10) * 2 + 2);
            }

            short gxVal = readShort(packetHead, 24);
            short gyVal = readShort(packetHead, 26);
            sumGx = gxVal;
            sumGy = gyVal;
            svAx = readShort(packetHead, 28);
            svAy = readShort(packetHead, 30);
            swingGx = readShort(packetHead, 32);
            swingGy = readShort(packetHead, 34);
            swingGxAlt = readShort(packetHead, 36);
            swingGyAlt = readShort(packetHead, 38);
            minAz = readShort(packetHead, 40);
            maxAz = readShort(packetHead, 42);
            sumAx = readShort(packetHead, 44);
            sumAy = readShort(packetHead, 46);
            peakAx = readShort(packetHead, 48);
            peakAy = readShort(packetHead, 50);
            peakAz = readShort(packetHead, 52);
            peakAzAlt = readShort(packetHead, 54);
            gyroSumX = (short) (packetHead[56] & 255);
            gyroSumY = (short) (packetHead[57] & 255);
            gyroSumZ = (short) (packetHead[58] & 255);
            gyroSumYAlt = (short) (packetHead[59] & 255);
            gyroSumZAlt = (short) (packetHead[60] & 255);
            gyroSumXAlt = (short) (packetHead[61] & 255);
            bodyGx = 0;
            bodyGy = 0;
            wristSpeedA = 0;
            wristSpeedB = 0;
        } else {
            swingAngles[0] = readShort(packetHead, 0);
            swingAngles[1] = readShort(packetHead, 2);

            // Here all 30 samples come from head bytes 4-63.
            for (int i1 = 0; i1 < 30; ++i1) {
                swingSamples[i1] = readShort(packetHead, i1 * 2 + 4);
            }

            // Extended layout: unsigned gyro bytes at body 0-9, signed shorts at 10-47 and wrist
            // bytes at 48-49, in an order different from the older layout.
            gyroSumY = (short) (packetBody[0] & 255);
            gyroSumYAlt = (short) (packetBody[1] & 255);
            gyroSumXAlt = (short) (packetBody[2] & 255);
            gyroSumX = (short) (packetBody[3] & 255);
            gyroSumZ = (short) (packetBody[4] & 255);
            gyroSumZAlt = (short) (packetBody[5] & 255);
            gyroPeakYAlt = (short) (packetBody[6] & 255);
            gyroPeakZAlt = (short) (packetBody[7] & 255);
            gyroPeakY = (short) (packetBody[8] & 255);
            gyroPeakZ = (short) (packetBody[9] & 255);
            swingGy = readShort(packetBody, 10);
            swingGx = readShort(packetBody, 12);
            svAx = readShort(packetBody, 14);
            swingGyAlt = readShort(packetBody, 16);
            swingGxAlt = readShort(packetBody, 18);
            svAy = readShort(packetBody, 20);
            maxAz = readShort(packetBody, 22);
            minAz = readShort(packetBody, 24);
            svGz = readShort(packetBody, 26);
            peakAy = readShort(packetBody, 28);
            peakAx = readShort(packetBody, 30);
            sumAx = readShort(packetBody, 32);
            peakAzAlt = readShort(packetBody, 34);
            peakAz = readShort(packetBody, 36);
            sumAy = readShort(packetBody, 38);
            short gxVal = readShort(packetBody, 40);
            short gyVal = readShort(packetBody, 42);
            sumGx = gxVal;
            sumGy = gyVal;
            // newer firmware sends the gyro sums with a coarser scale
            byte shift;
            if (this.isV3Packet == 1) {
                shift = 2;
            } else {
                shift = 1;
            }

            // A raw sumGx of 3000 becomes 6000 with shift 1, or 12000 with shift 2.
            sumGx <<= shift;
            sumGy <<= shift;
            bodyGx = readShort(packetBody, 44);
            bodyGy = readShort(packetBody, 46);
            wristSpeedA = (short) (packetBody[48] & 255);
            wristSpeedB = (short) (packetBody[49] & 255);
        }

        // mirror the axes for the opposite start polarity
        if (swingPolar == (byte) 1) {
            svAx = (short) (svAx * -1);
            swingGx = (short) (swingGx * -1);
            swingGy = (short) (swingGy * -1);
            bodyGx = (short) (bodyGx * -1);
            short gxTmp = gyroSumX;
            gyroSumX = gyroSumY;
            gyroSumY = gxTmp;
            gxTmp = swingGx;
            swingGx = swingGy;
            swingGy = gxTmp;
            svAy = (short) (svAy * -1);
            swingGxAlt = (short) (swingGxAlt * -1);
            swingGyAlt = (short) (swingGyAlt * -1);
            bodyGy = (short) (bodyGy * -1);
            gxTmp = gyroSumZ;
            gyroSumZ = gyroSumYAlt;
            gyroSumYAlt = gxTmp;
            gxTmp = swingGxAlt;
            swingGxAlt = swingGyAlt;
            swingGyAlt = gxTmp;
            sumAx = (short) (sumAx * -1);
            peakAx = (short) (peakAx * -1);
            peakAy = (short) (peakAy * -1);
            gxTmp = gyroPeakY;
            gyroPeakY = gyroPeakYAlt;
            gyroPeakYAlt = gxTmp;
            gxTmp = peakAx;
            peakAx = peakAy;
            peakAy = gxTmp;
            sumAy = (short) (sumAy * -1);
            peakAz = (short) (peakAz * -1);
            peakAzAlt = (short) (peakAzAlt * -1);
            gxTmp = gyroPeakZ;
            gyroPeakZ = gyroPeakZAlt;
            gyroPeakZAlt = gxTmp;
            gxTmp = peakAz;
            peakAz = peakAzAlt;
            peakAzAlt = gxTmp;
            sumGx *= -1;
            sumGy *= -1;
        }

        // mirror the axes for left-handed players
        if (hand == (byte) 2) {
            svAx = (short) (svAx * -1);
            swingGx = (short) (swingGx * -1);
            swingGy = (short) (swingGy * -1);
            bodyGx = (short) (bodyGx * -1);
            short gxTmp = gyroSumX;
            gyroSumX = gyroSumY;
            gyroSumY = gxTmp;
            gxTmp = swingGx;
            swingGx = swingGy;
            swingGy = gxTmp;
            sumAy = (short) (sumAy * -1);
            peakAz = (short) (peakAz * -1);
            peakAzAlt = (short) (peakAzAlt * -1);
            gxTmp = gyroPeakZ;
            gyroPeakZ = gyroPeakZAlt;
            gyroPeakZAlt = gxTmp;
            gxTmp = peakAz;
            peakAz = peakAzAlt;
            peakAzAlt = gxTmp;
            sumGy *= -1;
        }

        // Larger magnitude of the pair, for example swingGx -300 and swingGy 200 give 300; a zero
        // result becomes 1 so the feature divisions never divide by zero.
        normAx = (float) Math.abs(swingGx);
        if ((double) normAx < Math.abs(swingGy)) {
            normAx = (float) Math.abs(swingGy);
        }

        if (normAx == 0.0F) {
            normAx = 1.0F;
        }

        normGx = (float) Math.abs(swingGxAlt);
        if ((double) normGx < Math.abs(swingGyAlt)) {
            normGx = (float) Math.abs(swingGyAlt);
        }

        if (normGx == 0.0F) {
            normGx = 1.0F;
        }

        normAz = (float) Math.abs(minAz);
        if ((double) normAz < Math.abs(maxAz)) {
            normAz = (float) Math.abs(maxAz);
        }

        if (normAz == 0.0F) {
            normAz = 1.0F;
        }

        normRotA = (float) Math.abs(peakAx);
        if ((double) normRotA < Math.abs(peakAy)) {
            normRotA = (float) Math.abs(peakAy);
        }

        if (normRotA == 0.0F) {
            normRotA = 1.0F;
        }

        normRotB = (float) Math.abs(peakAz);
        if ((double) normRotB < Math.abs(peakAzAlt)) {
            normRotB = (float) Math.abs(peakAzAlt);
        }

        if (normRotB == 0.0F) {
            normRotB = 1.0F;
        }

    }

    /**
     * The first array scores serves in the older layout. The second scores forehand against
     * backhand and the third scores serves in the extended layout. This method only upgrades
     * non-serves to type 2, and it sets impactX and impactY before any model reads them.
     */
    private void reAnalyzeShotType(float[] firstTennisFile, float[] secondTennisFile, float[] thirdTennisFile) {
        LogUtil.i("TennisPackageData", "----------------------shot type reAnalysis start----------------------");
        float gx_1000 = (float) sumGx;
        float gy_1000 = (float) sumGy;
        if (swingType != 3) {
            // Same-hand side: with sumGx 3000 and sumGy 10000, 3000 > 2000 and the product is
            // positive, so the type becomes 2. The opposite side needs the product to be zero or
            // negative.
            if (hand == 1 && swingSide == 0 || hand == 2 && swingSide == 1) {
                if ((double) Math.abs(gx_1000) > (double) Math.abs(gy_1000) * 0.2D && gx_1000 * gy_1000 >= 0.0F) {
                    swingType = 2;
                }
            } else if ((hand == 1 && swingSide == 1 || hand == 2 && swingSide == 0)
                       && (double) Math.abs(gx_1000) > (double) Math.abs(gy_1000) * 0.2D
                       && gx_1000 * gy_1000 <= 0.0F) {
                swingType = 2;
            }
        }

        // Picks the peak value that matches the sign of the summed acceleration on each axis.
        if (this.sumAx > 0) {
            this.impactX = this.peakAx;
        } else {
            this.impactX = this.peakAy;
        }

        if (this.sumAy > 0) {
            this.impactY = this.peakAz;
        } else {
            this.impactY = this.peakAzAlt;
        }

        // Older-layout packets are scored only when the gyro sum reaches 15000. Extended packets
        // always go through scoreFhBh.
        if (isExtendedPacket == 0) {
            if (Math.abs(gx_1000) + Math.abs(gy_1000) >= 15000.0F) {
                this.scoreOldServeModel(firstTennisFile);
            }
        } else {
            this.scoreFhBh(secondTennisFile, thirdTennisFile);
        }

        LogUtil.i("TennisPackageData", "----------------------shot type reAnalysis OVER----------------------");
    }

    /**
     * Fallback used when a model rejects a serve that the packed bits claimed. It splits types by
     * the ratio and sign of sumGx to sumGy. Hand and side values other than 1 or 2 and 0 or 1
     * leave swingType unchanged.
     */
    private void decideSwingType() {
        float swing_score = (float) this.sumGx;
        float nx_mod = (float) this.sumGy;
        if (this.hand == 1 && this.swingSide == 0 || this.hand == 2 && this.swingSide == 1) {
            // With gx -4000 and gy 10000, 4000 > 3750 and the signs differ, so the type is 0. With
            // gx 3500 the first test fails, 3500 > 3000 with matching signs, so the type is 2. If
            // gy is 0 and gx is not, the product 0 passes the first test.
            if (Math.abs(swing_score) > Math.abs(nx_mod) * 0.375F && swing_score * nx_mod <= 0.0F) {
                this.swingType = 0;
            } else if (Math.abs(swing_score) > Math.abs(nx_mod) * 0.3F && swing_score * nx_mod >= 0.0F) {
                this.swingType = 2;
            } else {
                this.swingType = 1;
            }
        } else if (this.hand == 1 && this.swingSide == 1 || this.hand == 2 && this.swingSide == 0) {
            if (Math.abs(swing_score) > Math.abs(nx_mod) * 0.375F && swing_score * nx_mod >= 0.0F) {
                this.swingType = 0;
            } else if (Math.abs(swing_score) > Math.abs(nx_mod) * 0.3F && swing_score * nx_mod <= 0.0F) {
                this.swingType = 2;
            } else {
                this.swingType = 1;
            }
        }

    }

    /**
     * Builds 37 features: gyro bytes divided by 50, shorts divided by their group normaliser, and
     * scale terms. The side model decides whether swingSide must flip. Both feature vectors then
     * feed the serve model when the swing ends up on side 0 with a large gyro sum.
     */
    private void scoreFhBh(float[] fhModel, float[] bhModel) {
        float[] feats = new float[37];
        float[] mirrored = new float[37];
        feats[0] = (float) this.gyroSumY / 50.0F;
        feats[1] = (float) this.gyroSumX / 50.0F;
        feats[2] = (float) this.gyroSumYAlt / 50.0F;
        feats[3] = (float) this.gyroSumZ / 50.0F;
        feats[4] = (float) this.gyroSumXAlt / 50.0F;
        feats[5] = (float) this.gyroSumZAlt / 50.0F;
        feats[6] = (float) this.gyroPeakYAlt / 50.0F;
        feats[7] = (float) this.gyroPeakY / 50.0F;
        feats[8] = (float) this.gyroPeakZAlt / 50.0F;
        feats[9] = (float) this.gyroPeakZ / 50.0F;
        feats[10] = (float) this.swingGy / this.normAx;
        feats[11] = (float) this.swingGx / this.normAx;
        feats[12] = (float) this.svAx / this.normAx;
        feats[13] = (float) this.swingGyAlt / this.normGx;
        feats[14] = (float) this.swingGxAlt / this.normGx;
        feats[15] = (float) this.svAy / this.normGx;
        feats[16] = (float) this.maxAz / this.normAz;
        feats[17] = (float) this.minAz / this.normAz;
        feats[18] = (float) this.svGz / this.normAz;
        feats[19] = (float) this.peakAy / this.normRotA;
        feats[20] = (float) this.peakAx / this.normRotA;
        feats[21] = (float) this.sumAx / this.normRotA;
        feats[22] = (float) this.peakAzAlt / this.normRotB;
        feats[23] = (float) this.peakAz / this.normRotB;
        feats[24] = (float) this.sumAy / this.normRotB;
        feats[25] = (float) this.sumGx / this.normRotA;
        feats[26] = (float) this.sumGy / this.normRotB;
        // Normaliser mapped to a scale term; normAx 2500 gives 2500/250*9.8*0.012 = 1.176.
        feats[27] = (float) ((double) this.normAx * 9.8D * 0.012D / 250.0D);
        feats[28] = (float) ((double) this.normGx * 9.8D * 0.012D / 250.0D);
        feats[29] = (float) ((double) this.normAz * 9.8D * 0.012D / 250.0D);
        feats[30] = this.normRotA / 2048.0F;
        feats[31] = this.normRotB / 2048.0F;
        feats[32] = (float) this.wristSpeedA / 50.0F;
        feats[33] = (float) this.wristSpeedB / 50.0F;
        feats[34] = (float) this.bodyGx / this.normAx;
        feats[35] = (float) this.bodyGy / this.normGx;
        // Always finite, because normAz is at least 1 and so feats[29] is positive.
        feats[36] = feats[28] / feats[29];
        // true when the side model flipped forehand/backhand
        boolean index;
        // Side 1 features are mirrored into the forehand frame and scored with the forehand model
        // (type 0); a positive score moves the swing to side 0. Side 0 is scored directly, and a
        // negative score moves it to side 1.
        if (this.swingSide == 1) {
            this.mirrorFeatures(feats, mirrored, 37);
            double shot_type = this.scoreModel(mirrored, fhModel, 280, 37, 0);
            LogUtil.i("TennisPackageData", "BH score: " + shot_type);
            if (shot_type > 0.0D) {
                index = true;
                this.swingSide = 0;
            } else {
                index = false;
            }
        } else if (this.swingSide == 0) {
            double shot_type = this.scoreModel(feats, fhModel, 280, 37, 0);
            // mirrored is filled in both branches because the serve scoring below reads it
            // whenever the side flipped.
            this.mirrorFeatures(feats, mirrored, 37);
            LogUtil.i("TennisPackageData", "FH score: " + shot_type);
            if (shot_type < 0.0D) {
                index = true;
                this.swingSide = 1;
            } else {
                index = false;
            }
        } else {
            index = false;
        }

        // A flip toggles polarity and swaps types 0 and 2; types 1 and 3 keep their value.
        if (index) {
            if (this.swingPolar == 0) {
                this.swingPolar = 1;
            } else if (this.swingPolar == 1) {
                this.swingPolar = 0;
            }

            if (this.swingType == 0) {
                this.swingType = 2;
            } else if (this.swingType == 2) {
                this.swingType = 0;
            }
        }

        // After a flip, the features are used in the frame that matches the new side. The serve
        // threshold is 0.1 rather than 0, and a rejected type 3 is reassigned by decideSwingType.
        if (this.swingSide == 0 && Math.abs(this.sumGx) + Math.abs(this.sumGy) > 15000) {
            double shot_type;
            if (!index) {
                shot_type = this.scoreModel(feats, bhModel, 549, 37, 3);
            } else {
                shot_type = this.scoreModel(mirrored, bhModel, 549, 37, 3);
            }

            LogUtil.i("TennisPackageData", "serve score: " + shot_type);
            if (shot_type > 0.1D) {
                this.swingType = 3;
            } else if (this.swingType == 3) {
                this.decideSwingType();
            }
        }

    }

    /**
     * Needs at least 232 rows of 20 floats (4640 values): a weight followed by a 19-value vector.
     * It sets type 3 when the score is positive, and otherwise reassigns a claimed serve.
     */
    private void scoreOldServeModel(float[] oldTennisFile) {
        float[] features = new float[19];
        features[0] = (float) this.gyroSumY / 50.0F;
        features[1] = (float) this.gyroSumXAlt / 50.0F;
        features[2] = (float) this.gyroSumX / 50.0F;
        features[3] = (float) this.gyroSumZAlt / 50.0F;
        features[4] = (float) this.maxAz / this.normAz;
        features[5] = (float) this.minAz / this.normAz;
        features[6] = (float) this.svAx / this.normAx;
        features[7] = (float) this.svAy / this.normGx;
        features[8] = (float) this.sumAx / this.normRotA;
        features[9] = this.impactX / this.normRotA;
        features[10] = (float) this.sumAy / this.normRotB;
        features[11] = this.impactY / this.normRotB;
        features[12] = (float) this.sumGx / this.normRotA;
        features[13] = (float) this.sumGy / this.normRotB;
        features[14] = (float) ((double) this.normAx * 9.8D * 0.012D / 250.0D);
        features[15] = (float) ((double) this.normGx * 9.8D * 0.012D / 250.0D);
        features[16] = (float) ((double) this.normAz * 9.8D * 0.012D / 250.0D);
        features[17] = this.normRotA / 2048.0F;
        features[18] = this.normRotB / 2048.0F;
        short mpool_count = 232;
        short mpool_dim = 19;
        double[] temp_pool = new double[mpool_dim];
        double svm_sum = 0.0D;

        // RBF kernel sum over the support vectors; each row is weight followed by the vector
        for (int n = 0; n < mpool_count; ++n) {
            double euclidean = 0.0D;

            for (int j = 0; j < mpool_dim; ++j) {
                temp_pool[j] = features[j] - oldTennisFile[n * (mpool_dim + 1)
                                                           + 1 + j];
                euclidean += temp_pool[j] * temp_pool[j];
            }

            double weight = oldTennisFile[n * (mpool_dim + 1)];
            // Each row adds weight*exp(-0.01*distance squared); a squared distance of 100
            // contributes 0.368 times the weight.
            svm_sum = Math.exp(euclidean * -0.01D) * weight + svm_sum;
        }

        // Subtracting -1.782609 adds that bias to the kernel sum.
        double serveScore = svm_sum - -1.782609D;
        LogUtil.i("TennisPackageData", "old model serve score =" + serveScore);
        if (serveScore > 0.0D) {
            this.swingType = 3;
        } else if (this.swingType == 3) {
            this.decideSwingType();
        }

    }

    /**
     * Returns the sum of w*exp(-gamma*distance squared) over count rows minus the bias c. The
     * model needs count*(dim+1) floats, for example 280*38 = 10640 for the side model and 549*38 =
     * 20862 for the serve model. An unrecognised type uses gamma 0.01 and bias 0.
     */
    private double scoreModel(float[] features, float[] model, int count, int dim, int type) {
        double gamma = 0.01D;
        double c = 0.0D;
        if (type == 1) {
            gamma = 0.01D;
            c = 2.8239D;
        } else if (type == 0) {
            gamma = 0.01D;
            c = -2.8244D;
        } else if (type == 3) {
            gamma = 0.025D;
            c = 0.6798D;
        }

        double[] temp_pool = new double[dim];
        double svm_sum = 0.0D;

        // RBF kernel sum over the support vectors; each row is weight followed by the vector
        for (int n = 0; n < count; ++n) {
            double euclidean = 0.0D;

            for (int j = 0; j < dim; ++j) {
                // Rows are laid out as weight then vector, so element j of row n is at (dim+1)*n +
                // j + 1.
                temp_pool[j] = features[j] - model[(dim + 1) * n + j + 1];
                euclidean += temp_pool[j] * temp_pool[j];
            }

            double weight = model[(dim + 1) * n];
            svm_sum = Math.exp(euclidean * -gamma) * weight + svm_sum;
        }

        return svm_sum - c;
    }

    /**
     * Copies len features and applies the same mirror as parseFields: pairs (10,11), (13,14),
     * (19,20) and (22,23) become (-b,-a), and gyro pairs (0,1), (2,3), (6,7) and (8,9) swap.
     * Indices 12, 15, 21, 24, 25, 26, 34 and 35 are negated. Applying it twice gives back the
     * input, and arr_flip needs at least 37 slots.
     */
    private void mirrorFeatures(float[] arr, float[] arr_flip, int len) {
        System.arraycopy(arr, 0, arr_flip, 0, len);
        arr_flip[10] *= -1.0F;
        arr_flip[11] *= -1.0F;
        arr_flip[12] *= -1.0F;
        float tmp = arr_flip[10];
        arr_flip[10] = arr_flip[11];
        arr_flip[11] = tmp;
        tmp = arr_flip[0];
        arr_flip[0] = arr_flip[1];
        arr_flip[1] = tmp;
        arr_flip[13] *= -1.0F;
        arr_flip[14] *= -1.0F;
        arr_flip[15] *= -1.0F;
        tmp = arr_flip[13];
        arr_flip[13] = arr_flip[14];
        arr_flip[14] = tmp;
        tmp = arr_flip[2];
        arr_flip[2] = arr_flip[3];
        arr_flip[3] = tmp;
        arr_flip[19] *= -1.0F;
        arr_flip[20] *= -1.0F;
        arr_flip[21] *= -1.0F;
        tmp = arr_flip[19];
        arr_flip[19] = arr_flip[20];
        arr_flip[20] = tmp;
        tmp = arr_flip[6];
        arr_flip[6] = arr_flip[7];
        arr_flip[7] = tmp;
        arr_flip[22] *= -1.0F;
        arr_flip[23] *= -1.0F;
        arr_flip[24] *= -1.0F;
        tmp = arr_flip[22];
        arr_flip[22] = arr_flip[23];
        arr_flip[23] = tmp;
        tmp = arr_flip[8];
        arr_flip[8] = arr_flip[9];
        arr_flip[9] = tmp;
        arr_flip[25] *= -1.0F;
        arr_flip[26] *= -1.0F;
        arr_flip[34] *= -1.0F;
        arr_flip[35] *= -1.0F;
    }

    /**
     * Returns level 1 below 8 and for court types other than 0 or 1. Serves use the highest
     * thresholds and side 1 needs more speed than side 0. For example, court 0, side 0 and speed
     * 30 fall in 20 to 35, giving level 2.
     */
    public byte classifySwingLevel(byte courtType, byte swingSide, byte swingType, float speed) {
        byte level = 1;
        if (!((double) speed < 8.0D)) {
            if (courtType == 0) {
                if (swingType == 3) {
                    if (speed >= 80.0F) {
                        level = 3;
                    } else if (speed >= 50.0F && speed < 80.0F) {
                        level = 2;
                    } else {
                        level = 1;
                    }
                } else if (swingSide == 0) {
                    if (speed >= 35.0F) {
                        level = 3;
                    } else if (speed >= 20.0F && speed < 35.0F) {
                        level = 2;
                    } else {
                        level = 1;
                    }
                } else if (speed >= 40.0F) {
                    level = 3;
                } else if (speed >= 25.0F && speed < 40.0F) {
                    level = 2;
                } else {
                    level = 1;
                }
            } else if (this.courtType == 1) {
                if (swingType == 3) {
                    if (speed >= 60.0F) {
                        level = 3;
                    } else if (speed >= 30.0F && speed < 60.0F) {
                        level = 2;
                    } else {
                        level = 1;
                    }
                } else if (swingSide == 0) {
                    if (speed >= 25.0F) {
                        level = 3;
                    } else if (speed >= 16.0F && speed < 25.0F) {
                        level = 2;
                    } else {
                        level = 1;
                    }
                } else if (speed >= 35.0F) {
                    level = 3;
                } else if (speed >= 20.0F && speed < 35.0F) {
                    level = 2;
                } else {
                    level = 1;
                }
            }

        }
        return level;
    }

    /**
     * Old firmware gets region -1 or 0 with no position. Otherwise it finds alternating peaks in
     * swingSamples, takes FFT magnitudes of samples 1 to 29, and turns the angle ratio, band
     * energies and path length into impactPosX, impactPosY and a region code.
     */
    private void analyzeImpactRegion(float[] fftcof, int[] fftpm) {
        LogUtil.i("TennisPackageData", "----------analyzeTennisImpactRegion start---------");
        // Signed byte comparison on version indices 1 to 3; a version at or below 1, 2, 3 in every
        // index cannot be analysed.
        if (this.packetVersion[1] <= 1 && this.packetVersion[2] <= 2 && this.packetVersion[3] <= 3) {
            this.impactRegion = -1;
            this.impactPosX = 0.0F;
            this.impactPosY = 0.0F;
        } else if (this.packetVersion[1] == 1 && this.packetVersion[2] == 2 && this.packetVersion[3] == 4) {
            this.impactRegion = 0;
            this.impactPosX = 0.0F;
            this.impactPosY = 0.0F;
        } else {
            short[] peak_vals = new short[30];
            // Samples outside plus or minus 4000 send the swing to the reset branch at the end,
            // which gives the centre region.
            if (this.swingSamples[1] <= 4000 && this.swingSamples[1] >= -4000 && this.swingAngles[1] <= 4000 && this.swingAngles[1] >= -4000) {
                this.deltaAx = (float) (this.swingAngles[1] - this.swingAngles[0]);
                this.deltaAy = (float) (this.swingSamples[1] - this.swingSamples[0]);
                // Less than one unit of vertical change would make ratioAxAy and pathLength divide
                // by almost zero, so the centre is used.
                if (Math.abs(this.deltaAy) < 1.0F) {
                    this.impactRegion = 0;
                    this.impactPosX = 0.0F;
                    this.impactPosY = 0.0F;
                    this.pathLength = 0.0F;
                    this.ratioAxAy = 0.0F;
                    this.accRatio = 0.0F;
                    this.accSum = 0.0F;
                    this.meanPeak = 0;
                    this.maxPeakAvg = 0;
                    this.firstPeak = 0;
                    this.headPeakAvg = 0;
                } else {
                    this.ratioAxAy = Math.abs(this.deltaAx / this.deltaAy);
                    byte buffer_length = 30;
                    int direction;
                    // A rising start means the first extremum after sample 1 is expected to be a
                    // minimum, so findPeaks starts with direction -1.
                    if (this.swingSamples[1] - this.swingSamples[0] > 0) {
                        direction = -1;
                    } else {
                        direction = 1;
                    }

                    int peak_nums = this.findPeaks(this.swingSamples, buffer_length, peak_vals, direction);
                    // With at most one peak only left or right can be told. deltaAx 300 and
                    // deltaAy 100 give a ratio of 3 > 1.5 and region 3.
                    if (peak_nums <= 1) {
                        if (this.deltaAx > 0.0F && this.ratioAxAy > 1.5D) {
                            this.impactRegion = 3;
                            this.impactPosX = -0.3F;
                            this.impactPosY = 0.0F;
                        } else if (this.deltaAx < 0.0F && this.ratioAxAy > 1.5D) {
                            this.impactRegion = 1;
                            this.impactPosX = 0.3F;
                            this.impactPosY = 0.0F;
                        } else {
                            this.impactRegion = 0;
                            this.impactPosX = 0.0F;
                            this.impactPosY = 0.0F;
                        }

                        this.pathLength = 0.0F;
                        this.ratioAxAy = 0.0F;
                        this.accRatio = 0.0F;
                        this.accSum = 0.0F;
                        this.meanPeak = 0;
                        this.maxPeakAvg = 0;
                        this.firstPeak = 0;
                        this.headPeakAvg = 0;
                    } else {
                        float peak_sum = 0.0F;

                        // Peaks 100, -200 and 150 give 300 + 350 = 650; with deltaAy 130,
                        // pathLength is 5.
                        for (int k = 0; k < peak_nums - 1; ++k) {
                            peak_sum += (float) Math.abs(peak_vals[k] - peak_vals[k + 1]);
                        }

                        if (peak_sum > 32767.0F) {
                            peak_sum = 32767.0F;
                        }

                        this.pathSum = (short) ((int) peak_sum);
                        this.pathLength = Math.abs(peak_sum / this.deltaAy);
                        short fft_nums = 64;
                        short fft_subsub = 8;
                        // interleaved complex input: real at even, imaginary at odd indices
                        float[] real = new float[fft_nums * 2];
                        // Holds the magnitudes of the first 32 output bins, not imaginary parts.
                        float[] imag = new float[fft_nums / 2];

                        int i;
                        // Samples 1 to 29 are loaded and the rest is zero-padded to 64 complex
                        // points, as the radix-4 transform needs a power of 4.
                        for (i = 0; i < 29; ++i) {
                            real[i * 2] = (float) this.swingSamples[i + 1];
                            real[i * 2 + 1] = 0.0F;
                        }

                        for (i = 29; i < fft_nums; ++i) {
                            real[i * 2 + 1] = 0.0F;
                            real[i * 2] = 0.0F;
                        }

                        this.fftRadix4(real, fftcof, fft_nums);
                        float smoothNormAvg = 0.0F;

                        for (i = 0; i < fft_nums / 2; ++i) {
                            // The transform leaves bins in a scrambled order, so fftpm maps each
                            // bin number to its slot in the output before the magnitude is taken.
                            imag[i] = (float) Math.sqrt(real[fftpm[i] * 2 + 1]
                                                        * real[fftpm[i] * 2 + 1] + real[fftpm[i] * 2]
                                                                                   * real[fftpm[i] * 2]);
                            // Bins 0-2 form the low-band reference, bins 3-31 add into accSum, and
                            // the maximum of bins 15-24 becomes accRatio.
                            if (i <= 2) {
                                smoothNormAvg += imag[i];
                            }

                            if (i >= 3) {
                                this.accSum += imag[i];
                            }

                            if (i >= 15 && i <= 24 && this.accRatio < imag[i]) {
                                this.accRatio = imag[i];
                            }
                        }

                        // Each statistic is divided by 8 and truncated to a short.
                        this.meanPeak = (short) ((int) ((double) this.accSum / (double) fft_subsub));
                        this.maxPeakAvg = (short) ((int) ((double) this.accRatio / (double) fft_subsub));
                        this.firstPeak = (short) ((int) ((double) imag[0] / (double) fft_subsub));
                        this.headPeakAvg = (short) ((int) ((double) smoothNormAvg / (double) fft_subsub));
                        // A near-zero bin 0 leaves no reliable reference, so only the left or
                        // right rule applies; the peak statistics computed above are kept.
                        if (imag[0] < 1.0F) {
                            if (this.deltaAx > 0.0F && this.ratioAxAy > 1.5D) {
                                this.impactRegion = 3;
                                this.impactPosX = -0.3F;
                                this.impactPosY = 0.0F;
                            } else if (this.deltaAx < 0.0F && this.ratioAxAy > 1.5D) {
                                this.impactRegion = 1;
                                this.impactPosX = 0.3F;
                                this.impactPosY = 0.0F;
                            } else {
                                this.impactRegion = 0;
                                this.impactPosX = 0.0F;
                                this.impactPosY = 0.0F;
                            }

                            this.pathLength = 0.0F;
                            this.ratioAxAy = 0.0F;
                            this.accRatio = 0.0F;
                            this.accSum = 0.0F;
                        } else {
                            // smoothNormAvg is at least imag[0], which is at least 1 here, so
                            // these divisions are bounded.
                            this.accRatio /= smoothNormAvg;
                            this.accSum /= smoothNormAvg;
                            float evE2;
                            // Horizontal offset is the scale times the ratio, with its sign set by
                            // hand and by the direction of deltaAx. swingLevel 2, hand 1, deltaAx
                            // -200 and deltaAy 100 give 0.1586*2 = 0.3172. Other swingLevel values
                            // keep the earlier impactPosX.
                            if (this.swingLevel == 1) {
                                if (this.hand == 1) {
                                    if (this.deltaAx <= 0.0F) {
                                        this.impactPosX = (float) (0.0786D
                                                                   * (double) this.ratioAxAy);
                                    } else if (this.deltaAx > 0.0F) {
                                        this.impactPosX = -((float) (0.0786D
                                                                     * (double) this.ratioAxAy));
                                    }
                                } else if (this.hand == 2) {
                                    if (this.deltaAx <= 0.0F) {
                                        this.impactPosX = -((float) (0.0786D
                                                                     * (double) this.ratioAxAy));
                                    } else if (this.deltaAx > 0.0F) {
                                        this.impactPosX = (float) (0.0786D
                                                                   * (double) this.ratioAxAy);
                                    }
                                }
                            } else if (this.swingLevel == 2) {
                                if (this.hand == 1) {
                                    if (this.deltaAx <= 0.0F) {
                                        this.impactPosX = (float) (0.1586D
                                                                   * (double) this.ratioAxAy);
                                    } else if (this.deltaAx > 0.0F) {
                                        this.impactPosX = -((float) (0.1586D
                                                                     * (double) this.ratioAxAy));
                                    }
                                } else if (this.hand == 2) {
                                    if (this.deltaAx <= 0.0F) {
                                        this.impactPosX = -((float) (0.1586D
                                                                     * (double) this.ratioAxAy));
                                    } else if (this.deltaAx > 0.0F) {
                                        this.impactPosX = (float) (0.1586D
                                                                   * (double) this.ratioAxAy);
                                    }
                                }
                            }

                            if ((double) this.impactPosX > 0.9D) {
                                this.impactPosX = 0.9F;
                            } else if ((double) this.impactPosX < -0.9D) {
                                this.impactPosX = -0.9F;
                            }

                            if ((double) this.accRatio >= 0.15D) {
                                this.impactPosY = (float) (Math.exp(this.accRatio - 0.7F) * 1.5D);
                                if ((double) this.impactPosY > 0.8D) {
                                    this.impactPosY = 0.8F;
                                }
                            }

                            // The nearer reference point decides impactPosY. For impactPosX
                            // 0.3172, rule A gives 0.0586 and rule B gives -0.4414.
                            float[] score = new float[]{this.accRatio, this.accSum,
                                                        this.pathLength};
                            evE2 = this.euclideanDistance(score, this.tennisWeightsA, (byte) 3);
                            float evE1 = this.euclideanDistance(score, this.tennisWeightsB, (byte) 3);
                            if (evE2 < evE1) {
                                this.impactPosY = (this.impactPosX - 0.2F) / 2.0F;
                            } else {
                                this.impactPosY = this.impactPosX / 2.0F - 0.6F;
                            }

                            this.impactRegion = 0;
                            // swingLevel 1 uses position boxes: both coordinates within 0.4 give
                            // centre 0, x at least 0.4 gives 1, x at most -0.4 gives 3, y above
                            // 0.6 gives 2, and anything else gives 4.
                            if (this.swingLevel == 1) {
                                if (Math.abs(this.impactPosX) < 0.4D && Math.abs(this.impactPosY) < 0.4D) {
                                    this.impactRegion = 0;
                                } else if ((double) this.impactPosX >= 0.4D && Math.abs(this.impactPosY) <= 0.6D) {
                                    this.impactRegion = 1;
                                } else if ((double) this.impactPosX <= -0.4D && Math.abs(this.impactPosY) <= 0.6D) {
                                    this.impactRegion = 3;
                                } else if ((double) this.impactPosY > 0.6D) {
                                    this.impactRegion = 2;
                                } else {
                                    this.impactRegion = 4;
                                }
                            } else if (this.swingLevel == 2) {
                                // swingLevel 2 checks strong horizontal motion first, then
                                // side-specific thresholds. With side 0 and accRatio 0.12 neither
                                // bound applies, so an accSum of 2 gives region 2.
                                if (this.deltaAx > 0.0F && this.ratioAxAy > 1.5D) {
                                    this.impactRegion = 3;
                                } else if (this.deltaAx < 0.0F && this.ratioAxAy > 1.5D) {
                                    this.impactRegion = 1;
                                } else if (this.swingSide == 0) {
                                    if ((double) this.accRatio <= 0.02D) {
                                        this.impactRegion = 0;
                                    } else if ((double) this.accRatio <= 0.11D) {
                                        if (this.pathLength > 6.0F) {
                                            this.impactRegion = 4;
                                        } else {
                                            this.impactRegion = 0;
                                        }
                                    } else if ((double) this.accRatio >= 0.14D) {
                                        this.impactRegion = 2;
                                    } else if (!((double) this.accSum > 1.5D) && !(this.pathLength > 10.0F)) {
                                        this.impactRegion = 0;
                                    } else {
                                        this.impactRegion = 2;
                                    }
                                } else if ((double) this.accRatio <= 0.03D && (double) this.accSum <= 0.6D && this.pathLength <= 1.0F) {
                                    this.impactRegion = 0;
                                } else if (this.pathLength >= 2.0F) {
                                    this.impactRegion = 2;
                                } else if ((double) this.pathLength <= 1.5D) {
                                    this.impactRegion = 0;
                                } else {
                                    this.impactRegion = 4;
                                }

                                // A non-centre region is pulled back to 0 when the computed
                                // position lies inside the central 0.4 box.
                                if (this.impactRegion != 0 && Math.abs(this.impactPosX) < 0.4D && Math.abs(this.impactPosY) < 0.4D) {
                                    this.impactRegion = 0;
                                }
                            }

                            LogUtil.i("TennisPackageData", "impact position " + this.impactPosX + " " + this.impactPosY + " " + this.impactRegion);
                            LogUtil.i("TennisPackageData", "----------analyzeTennisImpactRegion over---------");
                        }
                    }
                }
            } else {
                this.impactRegion = 0;
                this.impactPosX = 0.0F;
                this.impactPosY = 0.0F;
                this.pathLength = 0.0F;
                this.ratioAxAy = 0.0F;
                this.accRatio = 0.0F;
                this.accSum = 0.0F;
                this.meanPeak = 0;
                this.maxPeakAvg = 0;
                this.firstPeak = 0;
                this.headPeakAvg = 0;
            }

        }
    }

    /**
     * Euclidean distance over the first z elements; both arrays must hold at least z values.
     */
    private float euclideanDistance(float[] x1, float[] x2, byte z) {
        float sum = 0.0F;

        for (byte i = 0; i < z; ++i) {
            sum += (x1[i] - x2[i]) * (x1[i] - x2[i]);
        }

        return (float) Math.sqrt((double) sum);
    }

    /**
     * Collects alternating local maxima and minima of the samples into peak_vals,
     * starting with the direction given by the sign of direction, and returns their count.
     */
    private int findPeaks(short[] lecg, int N, short[] peak_vals, int direction) {
        // The first entry is always lecg[1], and scanning covers k from 2 to N-2. Each accepted
        // extremum must differ by more than 80 from the previous one and lie fewer than 8 samples
        // after it, so once that gap passes without a match no later peak is accepted. The count
        // is at most N-2, which fits peak_vals.
        int ph = 1;
        peak_vals[0] = lecg[1];
        short peak_head_val = lecg[1];
        int count = 1;

        for (int k = 2; k < N - 1; k++) {
            if (direction > 0) {
                if (lecg[k - 1] <= lecg[k] && lecg[k + 1] <= lecg[k] && k - ph < 8
                        && Math.abs(peak_head_val - lecg[k]) > 80) {
                    peak_head_val = lecg[k];
                    peak_vals[count] = peak_head_val;
                    direction = -direction;
                    count++;
                    ph = k;
                }
            } else if (lecg[k - 1] >= lecg[k] && lecg[k + 1] >= lecg[k] && k - ph < 8
                    && Math.abs(peak_head_val - lecg[k]) > 80) {
                peak_head_val = lecg[k];
                peak_vals[count] = peak_head_val;
                direction = -direction;
                count++;
                ph = k;
            }
        }

        return count;
    }

    /**
     * In-place radix-4 FFT over interleaved complex data x using the twiddle factors w.
     */
    private int fftRadix4(float[] x, float[] w, int N) {
        // Decimation in frequency over N complex points, where N must be a power of 4. Stages use
        // spans 64, 16 and 4 for N=64, with the twiddle step k growing 1, 4, 16. The first stage
        // reads twiddle pairs up to index 45, so w needs at least 92 floats. The output is left in
        // digit-reversed order, and the return value is always 0.
        int remaining = N;
        int k = 1;
        int span = N;
        while (remaining > 1) {
            int quarter = span >> 2;
            int l0 = 0;
            int w_ptr = 0;
            while (l0 < quarter) {
                int w_ptr2 = w_ptr + w_ptr;
                int w_ptr3 = w_ptr2 + w_ptr;

                for (int p0 = l0; p0 < N; p0 += span) {
                    int p1 = p0 + quarter;
                    int p2 = p1 + quarter;
                    int p3 = p2 + quarter;
                    // Butterfly sums (x0+x2) and (x1+x3) give the first output. Their difference,
                    // times the doubled twiddle, goes to p2, and the two odd combinations are
                    // rotated into p1 and p3.
                    float tmp1 = x[p1 * 2] + x[p3 * 2];
                    float tmp2 = x[p1 * 2 + 1] + x[p3 * 2 + 1];
                    float tmp3 = x[p0 * 2] + x[p2 * 2];
                    float tmp4 = x[p0 * 2 + 1] + x[p2 * 2 + 1];
                    float tmpr = x[p0 * 2] - x[p2 * 2];
                    float tmpi = x[p0 * 2 + 1] - x[p2 * 2 + 1];
                    x[p0 * 2] = tmp1 + tmp3;
                    x[p0 * 2 + 1] = tmp2 + tmp4;
                    float diffR = tmp3 - tmp1;
                    float diffI = tmp4 - tmp2;
                    x[p2 * 2] = w[w_ptr2 * 2] * diffR - w[w_ptr2 * 2 + 1] * diffI;
                    x[p2 * 2 + 1] = diffR * w[w_ptr2 * 2 + 1] + diffI * w[w_ptr2 * 2];
                    float oddR = x[p1 * 2] - x[p3 * 2];
                    float oddI = x[p1 * 2 + 1] - x[p3 * 2 + 1];
                    float aR = tmpr - oddI;
                    float aI = tmpi + oddR;
                    float bR = oddI + tmpr;
                    float bI = tmpi - oddR;
                    x[p1 * 2] = w[w_ptr * 2] * aR - w[w_ptr * 2 + 1] * aI;
                    x[p1 * 2 + 1] = aR * w[w_ptr * 2 + 1] + aI * w[w_ptr * 2];
                    x[p3 * 2] = w[w_ptr3 * 2] * bR - w[w_ptr3 * 2 + 1] * bI;
                    float bRTwiddled = w[w_ptr3 * 2 + 1] * bR;
                    x[p3 * 2 + 1] = bI * w[w_ptr3 * 2] + bRTwiddled;
                }

                ++l0;
                w_ptr += k;
            }
            remaining >>= 2;
            k <<= 2;
            span = quarter;
        }

        return 0;
    }

    /**
     * Little-endian: bytes 0x34 then 0x12 give 0x1234 (4660), and 0xFF, 0xFF give -1.
     */
    private short toShort(byte low, byte high) {
        return (short) (high << 8 & '\uffff' | low & 255);
    }

    private short readShort(byte[] bytes, int index) {
        // Both bytes must lie inside the array, so index must be at most length-2.
        if (index >= bytes.length - 1) {
            throw new IndexOutOfBoundsException("bytesToShort index=" + index + ", bytes length=" + bytes.length);
        } else {
            return toShort(bytes[index], bytes[index + 1]);
        }
    }

    private int toInt(byte b0, byte b1, byte b2, byte b3) {
        // Little-endian with b0 least significant. The masks clear the sign extension of the lower
        // bytes, so bytes 0xFF,0,0,0 give 255 rather than -1.
        return b3 << 24 & -1 | b2 << 16 & 16777215 | b1 << 8 & '\uffff' | b0 & 255;
    }

    private int readInt(byte[] bytes, int index) {
        // All four bytes must lie inside the array, so index must be at most length-4.
        if (index >= bytes.length - 3) {
            throw new IndexOutOfBoundsException("bytesToInt index=" + index + ", bytes length=" + bytes.length);
        } else {
            return toInt(bytes[index], bytes[index + 1], bytes[index + 2], bytes[index + 3]);
        }
    }

    public int getRawStampTime() {
        return rawStampTime;
    }

    public byte getSwingPolar() {
        return swingPolar;
    }

    public byte getSwingType() {
        return swingType;
    }

    public byte getSwingSide() {
        return swingSide;
    }

    public byte getBackswingType() {
        return backswingType;
    }

    public float getBackswingTime() {
        return backswingTime;
    }

    /**
     * Clamped to 0.2 to 1.0 by parseFields.
     */
    public float getPower() {
        return powerRaw;
    }

    public int getStampTime() {
        return stampTime;
    }

    public int getDeviceSwingTime() {
        return deviceSwingTime;
    }

    /**
     * The value after the layout shift and any mirroring, not the raw packet value.
     */
    public int getSumGx() {
        return sumGx;
    }

    public int getSumGy() {
        return sumGy;
    }

    public short getSvAx() {
        return svAx;
    }

    public short getSvAy() {
        return svAy;
    }

    public float getNormAx() {
        return normAx;
    }

    public float getNormGx() {
        return normGx;
    }

    public short getMinAz() {
        return minAz;
    }

    public short getMaxAz() {
        return maxAz;
    }

    /**
     * Returns the internal array itself, so changes by the caller alter this object's data.
     */
    public short[] getSwingAngles() {
        return swingAngles;
    }

    public short[] getSwingSamples() {
        return swingSamples;
    }

    public float getFirstPeak() {
        return firstPeak;
    }

    public float getHeadPeakAvg() {
        return headPeakAvg;
    }

    /**
     * Returns the same value as getHeadPeakAvg.
     */
    public float getHeadPeakAvgCopy() {
        return headPeakAvg;
    }

    public float getMeanPeak() {
        return meanPeak;
    }

    public float getPathSum() {
        return pathSum;
    }

    /**
     * -1 for old firmware, 0 to 4 otherwise, and 0 when the analysis never ran.
     */
    public byte getImpactRegion() {
        return impactRegion;
    }

    /**
     * Multi-line text used in the constructor's log entry; the debug arrays are printed one value
     * per line.
     */
    String describe() {
        return "start_polar=" + swingPolar + "\nswing_type=" + swingType + "\nswing_side=" + swingSide + "\nbackswing_type=" + backswingType + "\nbackswing_time=" + backswingTime + "\npower=" + powerRaw + "\nstamp_time=" + stampTime + "\ndevice_swing_time=" + deviceSwingTime + "\nis_offline=" + isOffline + "\ntotal_offline_num=" + totalOfflineNum + "\noffline_num=" + offlineNum + "\ndbg_acc=" + accRaw[0] + "\n" + accRaw[1] + "\n" + accRaw[2] + "\ndbg_gyro=" + gyroRaw[0] + "\n" + gyroRaw[1] + "\n" + gyroRaw[2] + "\ndbg_var=" + varRaw[0] + "\n" + varRaw[1] + "\n" + varRaw[2] + "\nsum_gx=" + sumGx + "\nsum_gy=" + sumGy + "\nsv_ay=" + svAy + "\nmin_az=" + minAz + "\nmax_az=" + maxAz + "===============END\n";
    }
}
