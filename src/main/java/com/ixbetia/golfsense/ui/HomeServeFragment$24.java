/*
 * Runnable that calls the owning fragment's takeAnalyzeScreenshot whenever it is run.
 */
package com.ixbetia.golfsense.ui;

class HomeServeFragment$24 implements Runnable {
    final HomeServeFragment fragment;

    HomeServeFragment$24(final HomeServeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.takeAnalyzeScreenshot();
    }
}
