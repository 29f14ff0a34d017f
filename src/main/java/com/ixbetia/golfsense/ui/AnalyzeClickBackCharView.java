/*
 * Draws the y-axis scale for one swing metric: seven horizontal grid lines with labels and a thick
 * vertical axis. Each set...Range method copies a min/max pair from AnalysisData, and refreshChart
 * must follow to post a redraw, since the setters do not invalidate. onDraw splits the range into
 * six steps and places the zero line at the bottom, at the top, or in between depending on the
 * signs of min and max. The zero line's y is published in the static zeroY, and updateZeroLine
 * computes it without drawing, so other views can align to it. When AppConstants.lastSelectedIndex
 * is 2, labels show two decimals instead of none.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.AnalysisData;

public class AnalyzeClickBackCharView extends View {

    /**
     * Range of the current metric; both 0 until a setter runs, which draws a grid of zeros.
     */
    private double      minValue = 0;
    private double      maxValue = 0;
    private Paint       paint;
    private Context     context;
    /**
     * Derived from scaledDensity in initMetrics.
     */
    private int         gridStep;
    private int         tripleStep;
    private int         quintupleStep;
    private float       axisX;
    private float       topMargin;
    private float       chartHeight;
    private float       chartBottom;
    private float       screenWidth;
    private float scaledDensity;

    private AnalysisData analysisData;

    /**
     * Static, so the value is shared by every instance and holds whatever the last draw or
     * updateZeroLine call wrote.
     */
    public static float zeroY;
    public static float labelGap;

    public AnalyzeClickBackCharView(Context context) {
        super(context);
        this.context = context;
        this.paint = new Paint();
        initMetrics();
    }

    public AnalyzeClickBackCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
        initMetrics();
    }

    /**
     * Each range setter stores the data and overwrites both bounds; the chart keeps the old
     * picture until refreshChart or another invalidation.
     */
    public void setBackSwingHipRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinBackSwingHipData();
        this.maxValue = data.getMaxBackSwingHipData();
    }

    public void setDownSwingHipRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinDownSwingHipData();
        this.maxValue = data.getMaxDownSwingHipData();
    }

    public void setScoreRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinScore();
        this.maxValue = data.getMaxScore();
    }

    public void setTempoRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinTempoData();
        this.maxValue = data.getMaxTempoData();
    }

    public void setApexRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinApexData();
        this.maxValue = data.getMaxApexData();
    }

    public void setPlaneRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinPlaneData();
        this.maxValue = data.getMaxPlaneData();
    }

    public void setImpactSpeedRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinImpactSpeedData();
        this.maxValue = data.getMaxImpactSpeedData();
    }

    public void setHandSpeedRange(AnalysisData data) {
        this.analysisData = data;
        this.minValue = data.getMinHandSpeedData();
        this.maxValue = data.getMaxHandSpeedData();
    }

    /**
     * Called from the constructors and again by updateZeroLine, so orientation and density changes
     * are picked up when the zero line is recomputed.
     */
    public  void initMetrics() {
        scaledDensity = context.getResources().getDisplayMetrics
                ().scaledDensity;

        int _numAxisDivs = 3;
        // (600*sd/3)/2 works out to 100*sd. At a scaled density of 3 this gives 300, 900 and 1500
        // for the single, triple and quintuple steps.
        gridStep = (int)((600*scaledDensity) /_numAxisDivs) / 2;
        tripleStep = gridStep*3;
        quintupleStep = gridStep*5;

        axisX = 60 * scaledDensity;
        topMargin = 10 * scaledDensity;

        // Landscape sizes the chart from the screen height minus 130 sp, and portrait uses a fixed
        // 150 sp. Any other orientation keeps the previous chartHeight, which is 0 on the first
        // call.
        if(this.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
            chartHeight =  context.getResources().getDisplayMetrics().heightPixels - 130 * scaledDensity;
        } else if(this.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT) {
            chartHeight = 150*scaledDensity;
        }
        chartBottom = topMargin + chartHeight;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * postInvalidate can be called from a non-UI thread, unlike invalidate.
     */
    public void refreshChart() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.GRAY);

        // Six steps span the chart height, so seven lines including both ends are drawn.
        double step;
        float stepHeight = chartHeight/6.0f;
        // With only positive values the scale runs from 0 to max. A range that crosses zero spans
        // max+|min|, and an all-negative range runs from 0 down to min. A NaN bound matches none
        // of these tests and falls to step 0.
        if(minValue > 0) {
            step = maxValue / 6.0;

        } else if(minValue <=0 && maxValue >= 0) {
            step = (maxValue + Math.abs(minValue)) / 6.0;

        } else if(minValue <= 0 && maxValue < 0) {
            step = Math.abs(minValue) / 6.0;

        } else {
            step = 0;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        // Labels are right-aligned so they end 10 sp left of the axis.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(25 * scaledDensity);

        // The zero line sits at the bottom when the range is all positive. A minValue of exactly 0
        // falls through to the final else, which places it there too.
        if (minValue > 0) {
            zeroY = chartBottom;

            for (int i = 0; i < 7; i++) {
                if (AppConstants.lastSelectedIndex != 2) {

                    canvas.drawText(String.format("%.0f", (double)i * step), axisX - 10 * scaledDensity,
                            zeroY - i * stepHeight
                                    + (paint.descent() - paint.ascent()) / 3, paint);
                } else {

                    canvas.drawText(String.format("%.2f", (float)i * step), axisX - 10 * scaledDensity,
                            zeroY - i * stepHeight
                                    + (paint.descent() - paint.ascent()) / 3, paint);
                }
                // Grid lines run from the axis to the full screen width.
                canvas.drawLine(axisX, zeroY - i * stepHeight, screenWidth,
                        zeroY - i * stepHeight, paint);
            }
        } else if (minValue < 0 && maxValue >= 0) {
            // Zero sits above the bottom by the fraction of the range below zero. For example, min
            // -20 and max 40 give step 10, and with chartHeight 600 the zero line sits 200 px
            // above chartBottom.
            zeroY = (float) (chartBottom - (chartHeight * Math.abs(minValue) / (maxValue + Math
                    .abs(minValue))));

            for (int i = 0; i < 7; i++) {
                // Lines that fit above zero are drawn as 0, step, 2·step…; a slot that would go
                // past the top is reused below zero as -(7-i)·step. In the -20..40 example, i 0 to
                // 4 give 0 to 40 upward, and i 5 and 6 give -20 and -10 below zero, which uses all
                // seven lines.
                if(zeroY - i * stepHeight >= topMargin) {
                    if(AppConstants.lastSelectedIndex != 2) {

                        canvas.drawText(String.format("%.0f", (double)i * step), axisX - 10 * scaledDensity,
                                zeroY - i * stepHeight
                                        + (paint.descent() - paint.ascent()) / 3, paint);
                    } else {

                        canvas.drawText(String.format("%.2f", (float)i * step), axisX - 10 * scaledDensity,
                                zeroY - i * stepHeight
                                        + (paint.descent() - paint.ascent()) / 3, paint);
                    }
                    canvas.drawLine(axisX, zeroY - i * stepHeight, screenWidth,
                            zeroY - i * stepHeight, paint);
                } else if(zeroY + (7 - i) * stepHeight <= chartBottom) {
                    if(AppConstants.lastSelectedIndex != 2) {

                        canvas.drawText(String.format("%.0f", (double)-(7-i) * step), axisX - 10 * scaledDensity,
                                zeroY + (7 - i) * stepHeight
                                        + (paint.descent() - paint.ascent()) / 3, paint);
                    } else {

                        canvas.drawText(String.format("%.2f", (float)-(7-i) * step), axisX - 10 * scaledDensity,
                                zeroY + (7 - i) * stepHeight
                                        + (paint.descent() - paint.ascent()) / 3, paint);
                    }
                    canvas.drawLine(axisX, zeroY + (7 - i) * stepHeight, screenWidth,
                            zeroY + (7 - i) * stepHeight, paint);
                }
            }
        } else if (minValue < 0 && maxValue < 0) {
            // In an all-negative range, zero is pinned to the top and the labels count down: 0,
            // -step, -2·step and so on.
            zeroY = topMargin;

            for (int i = 0; i < 7; i++) {
                if(AppConstants.lastSelectedIndex != 2) {
                    canvas.drawText(String.format("%.0f", (double)-i * step), axisX - 10 * scaledDensity,
                            zeroY + i * stepHeight
                                    + (paint.descent() - paint.ascent()) / 3, paint);
                } else {

                    canvas.drawText(String.format("%.2f", (float)-i * step), axisX - 10 * scaledDensity,
                            zeroY + i * stepHeight
                                    + (paint.descent() - paint.ascent()) / 3, paint);
                }
                canvas.drawLine(axisX, zeroY + i * stepHeight, screenWidth,
                        zeroY + i * stepHeight, paint);
            }
        } else {

            // Reached when minValue is 0 or a bound is NaN; it lays out like the positive case.
            zeroY = chartBottom;
            for (int i = 0; i < 7; i++) {
                if(AppConstants.lastSelectedIndex != 2) {

                    canvas.drawText(String.format("%.0f", (double)i * step), axisX - 10 * scaledDensity,
                            zeroY - i * stepHeight
                                    + (paint.descent() - paint.ascent()) / 3, paint);
                } else {

                    canvas.drawText(String.format("%.2f", (float)i * step), axisX - 10 * scaledDensity,
                            zeroY - i * stepHeight
                                    + (paint.descent() - paint.ascent()) / 3, paint);
                }
                canvas.drawLine(axisX, zeroY - i * stepHeight, screenWidth,
                        zeroY - i * stepHeight, paint);
            }
        }

        // The thick axis stroke extends 20 sp above the top grid line.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        canvas.drawLine(axisX, chartBottom, axisX, topMargin - 20 * scaledDensity, paint);
    }

    /**
     * Computes zeroY and labelGap without drawing, so callers can read the statics before onDraw
     * runs. A minValue of 0 lands on chartBottom here, as it does in onDraw.
     */
    public void updateZeroLine() {
        // Re-reading metrics keeps chartHeight in step with the current orientation before zeroY
        // is derived from it.
        initMetrics();

        // Matches the 10 sp gap between the axis and the right edge of the labels in onDraw.
        labelGap = 10 * scaledDensity;

        if (minValue > 0) {
            zeroY = chartBottom;
        } else if (minValue < 0 && maxValue >= 0) {
            // Same formula as onDraw; for example, min -20 and max 40 put zero a third of
            // chartHeight above chartBottom.
            zeroY = (float) (chartBottom - (chartHeight * Math.abs(minValue)/(maxValue + Math
                    .abs(minValue))));
        } else if(minValue < 0 && maxValue < 0) {
            zeroY = topMargin;
        } else {
            zeroY = chartBottom;
        }
    }
}
