/*
 * Holds one shot category's score, count, label and id; enabled is the only field that can change
 * after construction.
 */
package com.ixbetia.golfsense.ui;

public class ShotData {
    private float score;
    private int count;
    private boolean enabled;
    private String label;
    private int id;

    public ShotData() {
        super();
    }

    /**
     * The float datapointF is stored as the score that getScore returns.
     */
    public ShotData(float datapointF, int count, boolean enable,
                    String label, int id) {
        super();
        this.score = datapointF;
        this.count = count;
        this.enabled = enable;
        this.label = label;
        this.id = id;

    }

    public float getScore() {
        return score;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Toggling enabled is the only mutation, so the other values stay fixed once the object is
     * constructed.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

}
