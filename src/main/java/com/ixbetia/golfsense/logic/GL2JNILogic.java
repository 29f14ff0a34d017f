package com.ixbetia.golfsense.logic;

import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

/**
 * Static bridge to native code. The class initializer loads libvirtualEngine, so the first use of
 * any method throws UnsatisfiedLinkError if that library is absent.
 */
public class GL2JNILogic {
    static {
        System.loadLibrary("virtualEngine");
    }

    public static native void clearMesh();
    public static native boolean finished();
    public static native void init(int width, int height, String strModelPath);
    public static native void loadModel(int iPlayerID, int triNum, String strModelPath, int renderFlags, boolean bShow, int players);
    public static native void moveCamera(float x);
    public static native void resetActorAnim();
    public static native void rotate(float r1, float r2, float r3);
    public static native void rotateToNext(int player, int time, float timeLen);
    public static native void setActor(int swingType, int fps, double dpi, int width, int height);
    public static native void setDrawType(int state);
    public static native void setModel(int swingType);
    public static native void setSwingData(float[] acclDatas, int acclCount, int acclHead, float[] gyroDatas, int gyroCount, float time, int swingType, int fps, double dpi, int width, float clubPrefix, float[] clubDatas, int clubCount, int playerID, int iActorIndex);
    public static native void setViewType(int flippedType);
    public static native void slideActorAnim(float anim);
    public static native void step();


    public static native void translateCameraSmooth(float z, boolean anim);

    /**
     * Loads one swing into the single-swing scene (model 0, actor slot 0). Must run on the GL
     * thread; the caller then starts playback and refreshes the view. The club length is the
     * current club's in metres (0 without a club), the height the current user's in metres; the
     * hand comes from the motion data.
     */
    public static void loadSwing(long swingId, MotionData motion) {
        translateCameraSmooth(10.0f, false);
        setModel(0);
        LogUtil.i("GL2JNILogic", "[loadSwing] swing=" + swingId + " hand=" + motion.hand);
        loadSwingData(motion, 0, currentClubLength());
    }

    /**
     * Loads two swings into the compare scene (model 1): motion in slot 0 and motion2 in slot 1,
     * each with its own hand, sharing club length and user height. Must run on the GL thread.
     */
    public static void loadCompareSwings(long swingId, MotionData motion, MotionData motion2) {
        translateCameraSmooth(10.0f, false);
        setModel(1);
        LogUtil.i("GL2JNILogic", "[loadCompareSwings] swing=" + swingId);
        float clubLength = currentClubLength();
        loadSwingData(motion, 0, clubLength);
        loadSwingData(motion2, 1, clubLength);
    }

    /**
     * Club length in metres: 110 (cm) becomes 1.1. 0 when no club is selected.
     */
    private static float currentClubLength() {
        ZGClubsBean club = GlobalState.getInstance().getCurrentClub();
        return (club != null) ? (float) (club.getLength() / 100.0) : 0.0f;
    }

    private static void loadSwingData(MotionData motion, int slot, float clubLength) {
        double height = GlobalState.getInstance().getCurrentUser().getHeight() / 100.0;
        setSwingData(motion.clubHeadData, motion.clubHeadDataLength, motion.impactIndex, motion.handData,
                motion.handDataLength, motion.timeInterval, motion.hand, 0, height, slot, clubLength,
                motion.matrix, motion.matrixLength, motion.highIndex, motion.area);
    }
}
