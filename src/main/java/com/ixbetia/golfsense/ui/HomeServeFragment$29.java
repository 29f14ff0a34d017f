/*
 * Runnable that calls the owning fragment's takeAnalyzeScreenshot whenever it is run.
 */
package com.ixbetia.golfsense.ui;

class HomeServeFragment$29 implements Runnable {
    final HomeServeFragment fragment;

    HomeServeFragment$29(final HomeServeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.takeAnalyzeScreenshot();
    }
}
