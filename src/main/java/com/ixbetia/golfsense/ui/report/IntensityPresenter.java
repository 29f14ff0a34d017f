/*
 * Intensity report contract: training videos only, plus inherited ScoreCalculator methods.
 */
package com.ixbetia.golfsense.ui.report;

import java.util.List;

public interface IntensityPresenter extends ScoreCalculator{
    List getVideos();
}
