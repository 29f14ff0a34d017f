package com.ixbetia.golfsense.ui;

/**
 * One callback per step; only two steps are defined.
 */
public interface StepCallback {

    void onFirst();

    void onSecond();
}
