package com.ixbetia.golfsense.data.models;

/**
 * Plain holder for one swing's sensor data. Every length and index starts at 0 until the code that
 * fills it sets a value.
 */
public class MotionData {

    // clubhead sensor data
    public float[] clubHeadData;

    // hand sensor data
    public float[] handData;

    // matrix data of hand sensor
    public float[] matrix;

    /**
     * Stored apart from clubHeadData, so whoever fills the array must keep this count in step with
     * it.
     */
    public int clubHeadDataLength = 0;

    public int handDataLength = 0;

    public int matrixLength = 0;

    // start index of hand sensor data on backswing
    public int dataTopSwingIndex = 0;

    // impact index of hand sensor data
    public int dataImpactIndex = 0;

    public int dataEndSwingIndex = 0;

    public int frameTopIndex = 0;

    public int frameDownStartIndex = 0;

    // impact index of frame
    public int frameImpactIndex = 0;

    public int frameEndIndex = 0;

    // interval of two data
    public float timeInterval;

    public int hand = 0;

    public int club_type_1 = 0;

    // highIndex of hand sensor data
    public int highIndex = 0;

    public int impactIndex = 0;
    public int area = 0;

    public void printLog() {
    }

    /**
     * Writes one line per field, each ending in a newline. The arrays, highIndex, impactIndex and
     * area are not written.
     */
    public String genLog() {
        StringBuilder sb = new StringBuilder();

        sb.append("clubHeadDataLength=" + clubHeadDataLength + "\n");
        sb.append("handDataLength=" + handDataLength + "\n");

        sb.append("dataTopSwingIndex=" + dataTopSwingIndex + "\n");
        sb.append("dataImpactIndex=" + dataImpactIndex + "\n");
        sb.append("dataEndSwingIndex=" + dataEndSwingIndex + "\n");

        sb.append("frameTopIndex=" + frameTopIndex + "\n");
        sb.append("frameDownStartIndex=" + frameDownStartIndex + "\n");
        sb.append("frameImpactIndex=" + frameImpactIndex + "\n");
        sb.append("frameEndIndex=" + frameEndIndex + "\n");
        sb.append("timeInterval=" + timeInterval + "\n");
        sb.append("hand=" + hand + "\n");
        sb.append("club_type_1=" + club_type_1 + "\n");

        return sb.toString();
    }
}
