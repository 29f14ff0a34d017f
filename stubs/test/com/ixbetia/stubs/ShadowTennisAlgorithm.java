package com.ixbetia.stubs;

import com.ixbetia.golfsense.dataprocess.bluetooth.BluetoothConnController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native swing algorithm (libtennis), the natives of BluetoothConnController.
 * Registered for every test and the start in src/test/resources/robolectric.properties.
 *
 * It keeps the samples it is given and answers from them with plain physics: accelerometer counts
 * are m/s² (x 9.8 x 0.012, the sensor's range mode 3), gyroscope counts are degrees per second.
 * - A calibration (setStartCalibration, or samples of packet type 1) answers 3 until 20 samples are
 *   in, then 4 if the sensor moved (a gyro sample above 20 dps), 21 if gravity is not on the z axis
 *   (plain calibration only, the racquet lies flat), else 5.
 * - A swing starts (10) at a sample of direction 0 with an index below 30, samples in motion answer
 *   13, the sample flagged last (direction 1) ends it (12); other samples answer -1 (no start).
 * - motionSwingProcess gives the number of samples of the last motion; the getters fill their
 *   arrays from those samples: head speed = gyro magnitude (rad/s) x club length, velocities and
 *   positions integrated over 10.5 ms steps, rotation matrices the identity. getSwingHandData codes
 *   the fastest sample 22 (impact) and the highest hand position before it 0x40 (top), others 1.
 */
@Implements(BluetoothConnController.class)
public class ShadowTennisAlgorithm {
    /** Time between two sensor samples, in seconds. */
    static final double STEP = 0.0105;
    static final int CALIBRATION_SAMPLES = 20;

    @RealObject
    private BluetoothConnController realController;
    private final List<double[]> calibration = new ArrayList<>();
    private final List<double[]> motion = new ArrayList<>();
    private final List<double[]> finished = new ArrayList<>();
    private boolean calibrating;
    private boolean moving;
    private int calibrationResult;
    private double clubLength = 1.0;

    /** Accelerometer (m/s²) and gyroscope (dps) of one raw sample {ax, ay, az, aux x3, gx, gy, gz}. */
    static double[] convert(short[] raw) {
        return new double[]{raw[0] * 9.8 * 0.012, raw[1] * 9.8 * 0.012, raw[2] * 9.8 * 0.012, raw[6], raw[7], raw[8]};
    }

    @Implementation
    protected int setCalibrationParameter(int[] offsets, double[] driftAcc, double[] driftGyro, double[] plusAcc, double[] multiplyAcc) {
        return 1;
    }

    @Implementation
    protected int setStartCalibration() {
        calibrating = true;
        calibration.clear();
        calibrationResult = 0;
        return 1;
    }

    @Implementation
    protected int setCancelCalibration() {
        calibrating = false;
        calibration.clear();
        return 1;
    }

    @Implementation
    protected int importMotionDataSwing(int[] user, double[] body, short[] sample, float[] angles, double[] acc, double[] gyro,
                                        int dataType, int sampleIndex, int deviceSeconds, int packetType, int direction) {
        clubLength = body[0] > 0 ? body[0] : 1.0;
        double[] s = convert(sample);
        if (calibrating || packetType == 1) {
            calibrating = true;
            calibration.add(s);
            if (calibration.size() < CALIBRATION_SAMPLES) {
                return 3;
            }
            calibrating = false;
            calibrationResult = judgeCalibration(getResetMode());
            return calibrationResult;
        }
        if (direction == 0 && sampleIndex < 30 && !moving) {
            moving = true;
            motion.clear();
            motion.add(s);
            return 10;
        }
        if (!moving) {
            return -1;
        }
        motion.add(s);
        if (direction == 1) {
            moving = false;
            finished.clear();
            finished.addAll(motion);
            return 12;
        }
        return 13;
    }

    /** The reset-sensor axis of the running calibration (0 for a plain one), a package field of the controller. */
    private byte getResetMode() {
        try {
            java.lang.reflect.Field f = BluetoothConnController.class.getDeclaredField("resetSensorMode");
            f.setAccessible(true);
            return f.getByte(realController);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    private int judgeCalibration(byte resetMode) {
        double[] mean = mean(calibration);
        for (double[] s : calibration) {
            if (Math.abs(s[3]) > 20 || Math.abs(s[4]) > 20 || Math.abs(s[5]) > 20) {
                return 4;
            }
        }
        if (resetMode == 0 && Math.abs(mean[2]) < 8.0) {
            return 21;
        }
        return 5;
    }

    private static double[] mean(List<double[]> samples) {
        double[] m = new double[6];
        for (double[] s : samples) {
            for (int i = 0; i < 6; i++) m[i] += s[i] / samples.size();
        }
        return m;
    }

    @Implementation
    protected int motionSwingProcess() {
        return finished.size();
    }

    /** Head speed (m/s) of one sample: gyro magnitude in rad/s times the club length. */
    private double headSpeed(double[] s) {
        return Math.toRadians(Math.sqrt(s[3] * s[3] + s[4] * s[4] + s[5] * s[5])) * clubLength;
    }

    /** The fastest sample of the last motion. */
    private int peak() {
        int peak = 0;
        for (int i = 0; i < finished.size(); i++) {
            if (headSpeed(finished.get(i)) > headSpeed(finished.get(peak))) peak = i;
        }
        return peak;
    }

    /** The top of the swing: the sample before the fastest one where the hand is highest (-1 if none). */
    private int top() {
        int top = -1, peak = peak();
        double v = 0, p = 0, high = 0;
        for (int k = 0; k < peak; k++) {
            v += (finished.get(k)[2] - 9.8) * STEP;
            p += v * STEP;
            if (top < 0 || p > high) {
                top = k;
                high = p;
            }
        }
        return top;
    }

    /**
     * [0] impact and [1] ball velocity in mph (head speed at the fastest sample), [3] upswing time
     * (start to fastest sample) and [4] impact time (fastest sample to end) in s; spin[0] a level
     * 0-10: the gyro x at the fastest sample in tenths of 2000 dps, at most 10.
     */
    @Implementation
    protected int getMetaData(double[] meta, int[] times) {
        if (finished.isEmpty()) return 0;
        int peak = peak();
        meta[0] = headSpeed(finished.get(peak)) / 0.44704;
        meta[1] = meta[0];
        meta[3] = peak * STEP;
        meta[4] = (finished.size() - 1 - peak) * STEP;
        times[0] = (int) Math.min(10, Math.round(Math.abs(finished.get(peak)[3]) / 200.0));
        return 1;
    }

    /** acceleration (m/s², gravity removed on z), velocity and position integrated up to sample i; the sample's code. */
    @Implementation
    protected int getSwingHandData(int i, double[] accel, double[] velocity, double[] position) {
        double[] v = new double[3];
        double[] p = new double[3];
        for (int k = 0; k <= i && k < finished.size(); k++) {
            double[] s = finished.get(k);
            for (int a = 0; a < 3; a++) {
                double acc = s[a] - (a == 2 ? 9.8 : 0);
                v[a] += acc * STEP;
                p[a] += v[a] * STEP;
                accel[a] = acc;
            }
        }
        System.arraycopy(v, 0, velocity, 0, 3);
        System.arraycopy(p, 0, position, 0, 3);
        return i == peak() ? 22 : i == top() ? 0x40 : 1;
    }

    /** club head: position = hand position + club length along x, velocity = head speed along y, angular rate (rad/s). */
    @Implementation
    protected int getSwingClubData(int i, double[] position, double[] velocity, double[] rate) {
        double[] a = new double[3], v = new double[3], p = new double[3];
        getSwingHandData(i, a, v, p);
        double[] s = finished.get(Math.min(i, finished.size() - 1));
        position[0] = p[0] + clubLength;
        position[1] = p[1];
        position[2] = p[2];
        velocity[0] = v[0];
        velocity[1] = v[1] + headSpeed(s);
        velocity[2] = v[2];
        for (int k = 0; k < 3; k++) rate[k] = Math.toRadians(s[3 + k]);
        return 1;
    }

    /** gyro (dps), accel + gyro of the sample twice (raw and filtered), identity rotation matrix. */
    @Implementation
    protected int getSwingOtherOriginData(int i, double[] gyro, double[] raw, double[] filtered, double[] matrix) {
        double[] s = finished.get(Math.min(i, finished.size() - 1));
        for (int k = 0; k < 3; k++) gyro[k] = s[3 + k];
        System.arraycopy(s, 0, raw, 0, 6);
        System.arraycopy(s, 0, filtered, 0, 6);
        for (int k = 0; k < 9; k++) matrix[k] = (k % 4 == 0) ? 1 : 0;
        return 1;
    }

    /** mean accel (3), accel spread (3), mean gyro (3), gyro spread (3), sample count, gravity, result. */
    @Implementation
    protected int getCalibData(double[] data) {
        if (calibration.isEmpty()) return 0;
        double[] m = mean(calibration);
        for (double[] s : calibration) {
            for (int a = 0; a < 3; a++) {
                data[3 + a] = Math.max(data[3 + a], Math.abs(s[a] - m[a]));
                data[9 + a] = Math.max(data[9 + a], Math.abs(s[3 + a] - m[3 + a]));
            }
        }
        System.arraycopy(m, 0, data, 0, 3);
        System.arraycopy(m, 3, data, 6, 3);
        data[12] = calibration.size();
        data[13] = Math.sqrt(m[0] * m[0] + m[1] * m[1] + m[2] * m[2]);
        data[14] = calibrationResult;
        return 1;
    }

    /**
     * accDrift = mean accel minus 9.8 on its gravity axis, gyroDrift = mean gyro, attitude = roll
     * (atan2 y/z), 0, pitch (atan2 -x over y-z) in degrees, accSensor = mean accel.
     */
    @Implementation
    protected int getManuallyCalibrationZeroDrift(double[] accDrift, double[] gyroDrift, double[] attitude, double[] accSensor) {
        if (calibration.isEmpty()) return 0;
        double[] m = mean(calibration);
        int axis = 0;
        for (int a = 1; a < 3; a++) if (Math.abs(m[a]) > Math.abs(m[axis])) axis = a;
        for (int a = 0; a < 3; a++) {
            accDrift[a] = m[a] - (a == axis ? Math.signum(m[a]) * 9.8 : 0);
            gyroDrift[a] = m[3 + a];
            accSensor[a] = m[a];
        }
        attitude[0] = Math.toDegrees(Math.atan2(m[1], m[2]));
        attitude[1] = 0;
        attitude[2] = Math.toDegrees(Math.atan2(-m[0], Math.sqrt(m[1] * m[1] + m[2] * m[2])));
        return 1;
    }
}
