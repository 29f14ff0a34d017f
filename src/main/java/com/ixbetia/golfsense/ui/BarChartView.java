/*
 * Draws a row of vertical bars, one per sample, scaled against a max/min range. The setters only
 * store the samples and the range. setLeftPosition records the origin, runs layoutBars to build
 * one ScaleBar per sample, and requests a redraw. onDraw then asks each ScaleBar to draw itself.
 * Chart height depends on screen orientation, and onMeasure derives the width from the bar sizes
 * that layoutBars sets.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixbetia.golfsense.util.LogUtil;

public class BarChartView extends View {

    private double maxValue = 100;
    private double minValue = 0;

    private double[] values = {};
    private Context context;
    private int barWidth;
    private int barGap;
    private Paint paint = new Paint();
    ScaleBar[] bars;
    float barLeft;
    float barRight;
    float barTop;
    private float baseTop;
    private float chartHeight;
    private float minTop;
    private DisplayMetrics displayMetrics;
    private float density;
    private float leftY;
    private float leftX;
    private int divisions = 6;
    private double stepSize = maxValue / 6;

    public BarChartView(Context context) {
        super(context);
        this.context = context;
        // scaledDensity includes the user's font scale, so every size in this view grows with the
        // system text-size setting.
        density = context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The width is the bars plus the gaps between them plus a 50-unit margin; at density 2
    	// with 5 values that is 5*96 + 4*16 + 100 = 644. Before layoutBars runs, barWidth and
    	// barGap are 0, so only the margin counts.
    	int width = values.length * barWidth + barGap * (values.length - 1) + (int) (50 * density);
    	int height = context.getResources().getDisplayMetrics().heightPixels;
        setMeasuredDimension(width, height);
    }

    /**
     * None of these setters re-layouts or redraws; new samples appear only after layoutBars runs
     * again through setLeftPosition and the view is invalidated.
     */
    public void setSamples(double[] values, double maxValue, double minValue) {
        this.values = values;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    public void setValues(double[] values, double max, double min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void setIntegerSamples(double[] values, int max, int min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void setRangeMax(double[] values, double max, double min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void setRangeMin(double[] values, double max, double min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void setBounds(double[] values, double max, double min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void setLimits(double[] values, double max, double min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void setThresholds(double[] values, double max, double min) {
        this.values = values;
        maxValue = max;
        minValue = min;
    }

    public void refresh() {
        // postInvalidate may be called from any thread; it repaints the existing bars without
        // recomputing them.
        postInvalidate();
    }

    public void layoutBars() {
        displayMetrics = this.context.getResources().getDisplayMetrics();
        barGap = (int) (8 * density);
        barWidth = barGap * 6;
        baseTop = leftY;
        double unit = 0;
        minTop = 10 * density;
        // unit is one sixth of the value span: from zero to max when min is positive, from min to
        // max when the range crosses zero (min -30, max 90 gives 120/6 = 20), or from min to zero
        // when both are negative.
        if (minValue > 0) {
            unit = maxValue / divisions;
        } else if (minValue <= 0 && maxValue >= 0) {
            unit = (maxValue + Math.abs(minValue)) / divisions;
        } else if (minValue <= 0 && maxValue < 0) {
            unit = Math.abs(minValue) / divisions;
        }

        // Any other orientation value leaves chartHeight at its previous value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            chartHeight = this.context.getResources().getDisplayMetrics().heightPixels - 130 * density;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            chartHeight = 150 * density;
        }

        barLeft = leftX;
        barRight = barLeft + barWidth;
        barTop = baseTop;
        Rect rect = null;
        bars = new ScaleBar[values.length];
        for (int i = 0; i < values.length; i++) {
            rect = null;
            // The scale factor is non-negative, so only the sign of the sample decides whether the
            // bar rises from or hangs below baseTop; a zero sample gives a zero-height upward bar.
            double length = values[i] * Math.abs(chartHeight / maxValue);
            if (length >= 0) {
                if (unit != 0) {
                    LogUtil.logInfo("clickbar_hipRotation_data_i", "=== " + values[i]);
                    // The sample is rounded before scaling: with unit 20, chartHeight 300 and
                    // baseTop 400, a value of 60 gives top = 400 - 60*300/120 = 250.
                    int top = (int) (baseTop - (Math.round(values[i]) * chartHeight / (divisions *  unit)));
                    LogUtil.logInfo("clickbar_hipRotation_data_top", "=== " + top);
                    // A top above the view's edge is pinned to minTop.
                    if(top < 0) {
                    	top = Math.round(minTop);
                    }
                    rect = new Rect((int) (barLeft), (int) top, (int) (barRight), (int) barTop);
                }
            } else {
                if (unit != 0) {
                    // With the same numbers, -30 gives bottom = 400 + 30*300/120 = 475.
                    int bottom = (int) (barTop + Math.abs(values[i] * chartHeight) / (divisions * unit));
                    // When the baseline lies below chartHeight, the bottom is fixed at minTop +
                    // chartHeight whatever the sample.
                    if (barTop > chartHeight) {
                        bottom = (int) (minTop + chartHeight);
                    }
                    rect = new Rect((int) barLeft, (int) barTop, (int) barRight, (int) bottom);
                }
            }

            // When unit is 0 no Rect is made: bars[i] stays null, the next bar takes this slot's x
            // position, and onDraw skips the null entry.
            if (rect != null) {

                // The sixth argument counts down, from values.length for the first bar to 1 for
                // the last.
                ScaleBar scaleBar = new ScaleBar(rect, 15 * density, true, values[i], leftY, values.length-i, barGap, baseTop);
                bars[i] = scaleBar;

                barLeft = barRight + barGap;
                barRight = barLeft + barWidth;
                barTop = barTop + 0;
            }

        }
    }

	/**
     * Draws each laid-out bar.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		// bars is created in layoutBars, so setLeftPosition must run before the first draw.
		for (int i = 0; i < bars.length; i++) {
			if (bars[i] != null) {
				bars[i].draw(canvas);
			}
		}
    }

    /**
     * left becomes the x of the first bar and top the baseline that bars extend from.
     */
    public void setLeftPosition(float left, float top) {
        this.leftX = left;
        this.leftY = top;
        LogUtil.logInfo("view_left_y", "====  " + leftY);
        layoutBars();
        postInvalidate();
    }

}
