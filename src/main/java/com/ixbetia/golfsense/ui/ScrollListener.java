package com.ixbetia.golfsense.ui;

/**
 * Told by ReboundScrollView how far its content is pulled past an edge. The offset is in pixels,
 * positive when pulled down; 0 means the content sits in place.
 */
public interface ScrollListener {

    /**
     * Called while the finger drags the content, and with 0 on every layout.
     */
    void onReboundOffset(int offset);

    /**
     * Called on each frame of the snap-back with the offset the drag ended at and the animation
     * progress from 0 to 1.
     */
    void onPullProgress(int distance, float progress);
}
