package com.ixbetia.golfsense.logic;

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
}
