/*
 * Bundles one consistency record: side, type, sweet-spot scale, shot count, score, a
 * two-dimensional array of sweet-spot points and handedness, all set by the constructor and read
 * through getters.
 */
package com.ixbetia.golfsense.data.models;

public class ConfistencyData {
    /**
     * The FLAT/TOPSPIN/SLICE values and the SERVES/FOREHANDS/BACKHANDS values both run from 1 to
     * 3, so a stored int alone does not show which set it belongs to.
     */
    public static final int FLAT = 1;
    public static final int TOPSPIN = 2;
    public static final int SLICE = 3;

    public static final int SERVES = 1;
    public static final int FOREHANDS = 2;
    public static final int BACKHANDS = 3;
    private int type;
    private int side;
    private double sweet_spot_scale;
    private int shots;
    private double score;
    private float[][] sweet_poi;
    private int handed;
    /**
     * Parameters arrive in side, type order, the reverse of the field declarations, the hand
     * argument is stored as handed, and the sweet_poi array is kept by reference.
     */
    public ConfistencyData(int side,int type,double sweet_spot_scale,int shots,double score,float[][] sweet_poi,int hand){
        this.side = side;
        this.type = type;
        this.sweet_spot_scale = sweet_spot_scale;
        this.shots = shots;
        this.score = score;
        this.sweet_poi = sweet_poi;
        this.handed = hand;
    }
    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getSweet_spot_scale() {
        return sweet_spot_scale;
    }

    /**
     * Takes a float although the field is a double, so the value is widened on assignment.
     */
    public void setSweet_spot_scale(float sweet_spot_scale) {
        this.sweet_spot_scale = sweet_spot_scale;
    }

    public int getShots() {
        return shots;
    }

    public void setShots(int shots) {
        this.shots = shots;
    }

    /**
     * score has a getter but no setter, so it can only be set through the constructor.
     */
    public double getScore() {
        return score;
    }

    public float[][] getSweet_poi() {
        return sweet_poi;
    }

    public void setSweet_poi(float[][] sweet_poi) {
        this.sweet_poi = sweet_poi;
    }

    public int getHanded() {
        return handed;
    }

    public void setHanded(int handed) {
        this.handed = handed;
    }


}
