/*
 * Loads three comma-separated float models from the app's assets and precomputes 64-point FFT
 * tables: cos/sin twiddle factors and a base-4 digit-reversed index order. All of this work
 * happens in the constructor, so every new instance repeats the asset reads. The getters return
 * the internal arrays themselves.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.AssetUtils;
import com.ixbetia.golfsense.util.LogUtil;

public class SwingModelLoader {

    /**
     * These initial sizes are replaced in the constructor by arrays sized to each file's entry
     * count.
     */
    float[] serveModel = new float[4640];
    float[] fhModel = new float[10640];
    float[] serveSvmModel = new float[20862];
    private int[] bitReversed = new int[64];
    private float[] twiddles = new float[128];

    public SwingModelLoader() {
        serveModel = readModel("serve_model_old.txt");
        fhModel = readModel("fh_svm_model.txt");
        serveSvmModel = readModel("serve_svm_model.txt");
        computeTwiddles(twiddles, 64);
        computeBitReversal(bitReversed, 64);
    }

    private float[] readModel(String fileName) {

        String test = AssetUtils.readAssetText(AppContext.getAppContext(), "modelFiles/" + fileName);
        LogUtil.logDebug("TennisModel", "read " + fileName + ", length =" + test.length());
        // An entry that fails to parse becomes 0.0f, so the array length always equals the number
        // of comma-separated pieces.
        String[] reader = test.split(",");
        float[] model = new float[reader.length];
        for (int i = 0; i < reader.length; i++)
        {
            try {
                model[i] = Float.parseFloat(reader[i]);
            }
            catch (Exception e)
            {
                model[i] = 0.0f;
            }
        }
        LogUtil.logDebug("TennisModel", "read float array length =" + model.length);
        return model;
    }


    /**
     * Fills interleaved pairs, with cos at 2i and sin at 2i+1, so twiddleRe needs 2 × sampleNum
     * entries (128 for 64).
     */
    private int computeTwiddles(float[] twiddleRe, int sampleNum) {
        for (int i = 0; i < sampleNum; i++) {
            twiddleRe[i*2] = (float) Math.cos(2.0 * Math.PI * i / sampleNum);
            twiddleRe[i*2+1] = (float) Math.sin(2.0 * Math.PI * i / sampleNum);
        }
        return 0;
    }

    private int computeBitReversal(int[] reversedIndex, int sampleNum)
    {
        // For a power of two, logLen ends one above log2: 64 shifts down to 0 in 7 steps, which
        // gives base4Len = 3 base-4 digits.
        int i = sampleNum;
        int logLen = 0;
        while (i >= 1) {
            i >>= 1;
            logLen++;
        }

        int base4Len = logLen >> 1;
        // Reverses the base-4 digits of each index: 6 is 012 in base 4 and becomes 210, which is
        // 36, while 1 becomes 16. Each digit lands on its own bits, so the XOR acts as an OR.
        for (i = 0; i < sampleNum; ++i) {
            int bitRv = 0;
            for (int j = 0; j < base4Len; ++j) {
                int mask = (i >> j * 2) & 0x3;
                bitRv ^= mask << (((base4Len - 1 - j) * 2));
            }
            reversedIndex[i] = bitRv;
        }
        return 0;
    }

    public float[]getServeModel()
    {
        return serveModel;
    }
    public float[]getFhModel()
    {
        return fhModel;
    }

    public float[]getServeSvmModel()
    {
        return serveSvmModel;
    }


    public int[]getBitReversed()
    {
        return bitReversed;
    }

    public float[]getTwiddles()
    {
        return twiddles;
    }

}
