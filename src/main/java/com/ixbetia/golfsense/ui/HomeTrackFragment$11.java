/*
 * Quadratic ease-in interpolator: the output is the input squared, so 0.5 maps to 0.25.
 */
package com.ixbetia.golfsense.ui;

import android.view.animation.Interpolator;

final class HomeTrackFragment$11
  implements Interpolator
{
  @Override
  public float getInterpolation(float input)
  {
    return input * input;
  }
}
