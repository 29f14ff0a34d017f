/*
 * Quadratic ease-in interpolator: the output is the input squared, so 0.5 maps to 0.25 and the
 * motion speeds up towards the end.
 */
package com.ixbetia.golfsense.ui;

import android.view.animation.Interpolator;

final class HomeServeFragment$31 implements Interpolator {
    HomeServeFragment$31() {
    }

    public float getInterpolation(final float input) {
        return input * input;
    }
}
