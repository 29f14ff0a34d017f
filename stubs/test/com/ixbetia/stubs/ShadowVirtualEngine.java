package com.ixbetia.stubs;

import com.ixbetia.golfsense.logic.GL2JNILogic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native 3-D renderer (libvirtualEngine), the natives of GL2JNILogic. It draws
 * nothing. Registered for every test and the start in src/test/resources/robolectric.properties.
 * Each call is kept with its arguments (the GL thread makes most of them), so a test can see what
 * the renderer was given. The scene state it keeps (model, actor slots loaded, animation position)
 * gives the plain results: finished() is true once the slide reached the end or nothing is
 * loaded.
 */
@Implements(GL2JNILogic.class)
public class ShadowVirtualEngine {

    /** One native call: its name and its arguments as given. */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object... args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            return name + Arrays.deepToString(args);
        }
    }

    private static final List<Call> calls = new ArrayList<Call>();
    /** Model set by setModel: 0 one swing, 1 two swings side by side. */
    private static int model;
    /** Actor slots holding swing data since the last clearMesh. */
    private static int loadedSlots;
    /** Animation position 0..1 set by slideActorAnim, 0 after resetActorAnim. */
    private static float animPosition;

    private static synchronized void record(String name, Object... args) {
        calls.add(new Call(name, args));
    }

    /** All calls so far, oldest first. */
    public static synchronized List<Call> calls() {
        return new ArrayList<Call>(calls);
    }

    /** The arguments of the last call of that name, or null if none was made. */
    public static synchronized Object[] last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).name.equals(name)) {
                return calls.get(i).args;
            }
        }
        return null;
    }

    /** How many calls of that name were made. */
    public static synchronized int count(String name) {
        int n = 0;
        for (Call call : calls) {
            if (call.name.equals(name)) {
                n++;
            }
        }
        return n;
    }

    public static synchronized int model() {
        return model;
    }

    public static synchronized int loadedSlots() {
        return loadedSlots;
    }

    public static synchronized float animPosition() {
        return animPosition;
    }

    @Resetter
    public static synchronized void reset() {
        calls.clear();
        model = 0;
        loadedSlots = 0;
        animPosition = 0f;
    }

    @Implementation
    protected static synchronized void clearMesh() {
        record("clearMesh");
        loadedSlots = 0;
        animPosition = 0f;
    }

    @Implementation
    protected static synchronized boolean finished() {
        return loadedSlots == 0 || animPosition >= 1.0f;
    }

    @Implementation
    protected static void init(int width, int height, String strModelPath) {
        record("init", width, height, strModelPath);
    }

    @Implementation
    protected static void loadModel(int iPlayerID, int triNum, String strModelPath, int renderFlags, boolean bShow, int players) {
        record("loadModel", iPlayerID, triNum, strModelPath, renderFlags, bShow, players);
    }

    @Implementation
    protected static void moveCamera(float x) {
        record("moveCamera", x);
    }

    @Implementation
    protected static synchronized void resetActorAnim() {
        record("resetActorAnim");
        animPosition = 0f;
    }

    @Implementation
    protected static void rotate(float r1, float r2, float r3) {
        record("rotate", r1, r2, r3);
    }

    @Implementation
    protected static void rotateToNext(int player, int time, float timeLen) {
        record("rotateToNext", player, time, timeLen);
    }

    @Implementation
    protected static void setActor(int swingType, int fps, double dpi, int width, int height) {
        record("setActor", swingType, fps, dpi, width, height);
    }

    @Implementation
    protected static void setDrawType(int state) {
        record("setDrawType", state);
    }

    @Implementation
    protected static synchronized void setModel(int swingType) {
        record("setModel", swingType);
        model = swingType;
    }

    @Implementation
    protected static synchronized void setSwingData(float[] acclDatas, int acclCount, int acclHead, float[] gyroDatas, int gyroCount, float time, int swingType, int fps, double dpi, int width, float clubPrefix, float[] clubDatas, int clubCount, int playerID, int iActorIndex) {
        record("setSwingData", acclDatas, acclCount, acclHead, gyroDatas, gyroCount, time, swingType, fps, dpi, width,
                clubPrefix, clubDatas, clubCount, playerID, iActorIndex);
        loadedSlots = Math.max(loadedSlots, width + 1);
        animPosition = 0f;
    }

    @Implementation
    protected static void setViewType(int flippedType) {
        record("setViewType", flippedType);
    }

    @Implementation
    protected static synchronized void slideActorAnim(float anim) {
        record("slideActorAnim", anim);
        animPosition = anim;
    }

    @Implementation
    protected static void step() {
    }

    @Implementation
    protected static void translateCameraSmooth(float z, boolean anim) {
        record("translateCameraSmooth", z, anim);
    }
}
