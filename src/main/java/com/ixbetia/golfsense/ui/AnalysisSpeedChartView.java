/*
 * Draws a speed-over-time chart. The chart has a rotated y-axis title, three tick levels picked
 * from the peak speed and the user's unit setting, a filled speed curve, two dashed markers with
 * the elapsed time between them, section labels above the plot, and a tag on the highest sample.
 * Callers pass data through setChartData, which stores it and invalidates the view. onMeasure must
 * run before drawing because it fixes the axis rectangle and plotHeight that onDraw reads. onDraw
 * sets up the shared Paint and the plot* fields, and drawPeakLabel reuses them, so it may only be
 * called from the end of onDraw.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.util.List;

public class AnalysisSpeedChartView extends View {

    static private final String logTag = AnalysisSpeedChartView.class.getSimpleName();

    /**
     * Peak speed used for the tick tier and the height of the peak tag; the raw samples are
     * expected to hold Double values.
     */
    private double maxSpeed;
    private List speeds;

    private float scale;
    private int lineColor;
    private double elapsedTime;
    /**
     * Sample indices bounding the marked span; -1 until setChartData supplies them.
     */
    private int endIndex = -1;
    private int startIndex = -1;

    /**
     * Recreated on every onDraw and then shared with drawPeakLabel, which relies on it already
     * being set.
     */
    Paint paint;

    private Context context;

    public AnalysisSpeedChartView(final Context context) {
        super(context);
        this.context = context;
    }

    public AnalysisSpeedChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AnalysisSpeedChartView(final Context context,
        final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * A null speeds argument keeps the previously stored list, so callers can update markers or
     * colours without resending samples; invalidate() schedules a redraw with the new values.
     */
    public void setChartData(double maxSpeed, List speeds, int endIndex, int startIndex, int itemCount, float scale, int lineColor, double elapsedTime) {
        this.maxSpeed = maxSpeed;
        if(speeds != null) {
            this.speeds = speeds;
        }
        this.scale = scale;

        this.endIndex = endIndex;
        this.startIndex = startIndex;
        this.lineColor = lineColor;
        this.elapsedTime = elapsedTime;

        invalidate();
    }

    private int displayWidth;
    private int displayHeight;

    private float   leftMargin, topMargin;
    private float   contentRight, contentBottom;
    private float   contentWidth, contentHeight;

    private float   axisLeft, axisTop;
    private float   axisRight, axisBottom;
    private float   plotWidth, plotHeight;

    private float           densityFactor;

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint each frame means no style, alignment or path effect left from the previous
        // frame carries over.
        paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(153, 0, 0, 0));
        paint.setTypeface(FontManager.getInstance().getAvenirBook());
        paint.setTextSize(13 * scale);

        canvas.save();
        String str = context.getResources().getString(R.string.str15_19);
        // After rotating by -90 degrees, the drawText x argument runs along the negated screen y
        // and its y argument along screen x. So passing -speed_x_fix puts the text at screen y =
        // speed_x_fix, about halfway down the axis, reading bottom to top, 10*scale left of the
        // axis.
        canvas.rotate(-90);
        float speed_x_fix = axisTop + Math.abs(axisBottom - axisTop)/2 - (paint.descent() - paint.ascent())/3;
        canvas.drawText(str, -speed_x_fix,
                axisLeft - 10 * scale, paint);
        canvas.restore();

        double y_2;

        double y_1;
        double y_0;

        paint.setColor(Color.argb(102, 0, 0, 0));
        paint.setTextSize(16 * scale);
        paint.setTextAlign(Paint.Align.LEFT);

        // Unit 0 uses tiers 60/90/120 and the other unit uses 90/150/210; a peak above the top
        // tier uses the peak itself, split in thirds. For example, unit 0 with maxSpeed 100 gives
        // ticks 40, 80, 120, and maxSpeed 150 gives 50, 100, 150.
        if(GlobalState.getInstance().getCurrentUser().getUnit() == 0) {
            if(maxSpeed > 120) {
                y_2 = maxSpeed;
                y_1 = 2.0*maxSpeed/3.0;
                y_0 = maxSpeed/3.0;
            } else if (maxSpeed > 90) {
                y_2 = 120.0;
                y_1 = 80.0;
                y_0 = 40.0;
            } else if (maxSpeed > 60) {
                y_2 = 90.0;
                y_1 = 60.0;
                y_0 = 30.0;
            } else if (maxSpeed >= 0) {
                y_2 = 60.0;
                y_1 = 40.0;
                y_0 = 20.0;
            } else {
                y_2 = 60.0;
                y_1 = 40.0;
                y_0 = 20.0;
            }
        } else {
            if(maxSpeed > 210) {
                y_2 = maxSpeed;
                y_1 = 2.0*maxSpeed/3.0;
                y_0 = maxSpeed/3.0;
            } else if (maxSpeed > 150) {
                y_2 = 210.0;
                y_1 = 140.0;
                y_0 = 70.0;
            } else if (maxSpeed > 90) {
                y_2 = 150.0;
                y_1 = 100.0;
                y_0 = 50.0;
            } else if (maxSpeed >= 0) {
                y_2 = 90.0;
                y_1 = 60.0;
                y_0 = 30.0;
            } else {
                y_2 = 90.0;
                y_1 = 60.0;
                y_0 = 30.0;
            }
        }

        // Tick i sits i thirds of the way up the axis. Ticks 1 to 3 also get a faint grid line,
        // and their labels are shifted down by a third of the text height so they sit roughly
        // centred on the line; tick 0 is the bare "0" label on the x axis.
        for(int i=0; i<4; i++) {
            if(i == 0)
                canvas.drawText(String.valueOf(0),
                    axisRight + 5 * scale,
                    axisBottom - (axisBottom - axisTop) / 3.0f * i,
                    paint);
            else if(i == 1) {
                paint.setColor(Color.argb(102, 0, 0, 0));
                canvas.drawText(String.format("%.0f", y_0),
                        axisRight + 5 * scale,
                        axisBottom - (axisBottom - axisTop)/3.0f * i +  (paint.descent() - paint.ascent())/3,
                        paint);
                paint.setColor(Color.argb(20, 0, 0, 0));
                canvas.drawLine(axisLeft,
                        axisBottom - (axisBottom - axisTop) / 3.0f * i,
                        axisRight,
                        axisBottom - (axisBottom - axisTop) / 3.0f * i,
                        paint);
            }
            else if(i == 2) {
                paint.setColor(Color.argb(102, 0, 0, 0));
                canvas.drawText(String.format("%.0f", y_1),
                        axisRight + 5 * scale,
                        axisBottom - (axisBottom - axisTop)/3.0f * i +  (paint.descent() - paint.ascent())/3,
                        paint);
                paint.setColor(Color.argb(20, 0, 0, 0));
                canvas.drawLine(axisLeft,
                        axisBottom - (axisBottom - axisTop) / 3.0f * i,
                        axisRight,
                        axisBottom - (axisBottom - axisTop) / 3.0f * i,
                        paint);
            }
            else if(i == 3) {
                paint.setColor(Color.argb(102, 0, 0, 0));
                canvas.drawText(String.format("%.0f", y_2),
                        axisRight + 5 * scale,
                        axisBottom - (axisBottom - axisTop)/3.0f * i +  (paint.descent() - paint.ascent())/3,
                        paint);
                paint.setColor(Color.argb(20, 0, 0, 0));
                canvas.drawLine(axisLeft,
                        axisBottom - (axisBottom - axisTop) / 3.0f * i,
                        axisRight,
                        axisBottom - (axisBottom - axisTop) / 3.0f * i,
                        paint);
            }
        }

        paint.setAntiAlias(true);
        paint.setColor(Color.argb(102, 0, 0, 0));
        // The stroke width also applies to the grid lines drawn earlier only through the Paint
        // default, so it is set here, just before the two axis lines.
        paint.setStrokeWidth(2 * scale);
        // x axis
        canvas.drawLine(axisLeft, axisBottom, axisRight, axisBottom, paint);
        // y axis
        canvas.drawLine(axisLeft, axisTop, axisLeft, axisBottom, paint);

        if(speeds != null) {

            // Copied into fields so drawPeakLabel can map a sample index and a speed to the same
            // coordinates.
            plotLeft = axisLeft;
            plotTop = axisTop;
            plotRight = axisRight;
            plotBottom = axisBottom;

            // Samples are spread evenly across the plot width, and the top tick y_2 maps to the
            // full plotHeight. With a plot 900 px wide and 300 samples, points are 3 px apart;
            // with y_2 = 120 and plotHeight 930, one speed unit is 7.75 px.
            pointSpacing = speeds == null ? 0.0f : (plotRight - plotLeft) / speeds.size();
            valueScale = (float) (this.plotHeight / y_2);

            paint.setStyle(Style.FILL);
            paint.setColor(lineColor);

            // The curve is built from the first size-1 samples; an empty list makes length
            // negative and the array allocation throws.
            int length = speeds.size()-1;
            float[] speedX = new float[length]; // points' x coordinate
            float[] speedY = new float[length]; // value to points' y coordinate
            Path path = new Path();

            // Starting and ending the path on the x axis closes the curve into a filled area under
            // it.
            path.moveTo(plotLeft, plotBottom);
            for(int i = 0; i < length; ++i) {
                speedX[i] = plotLeft + i * pointSpacing;
                speedY[i] = plotBottom - (float) ((Double)speeds.get(i) * valueScale);

                path.lineTo(speedX[i], speedY[i]);
            }
            path.lineTo(plotLeft + (speeds.size() - 1) * pointSpacing, axisBottom);

            canvas.drawPath(path, paint);

            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.argb(90, 0, 0, 0));
            DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 10}, 1);

            // The end marker is placed at one tenth of the distance from startIndex to endIndex,
            // counted from startIndex. For example, startIndex 100 and endIndex 600 give
            // endIndexNew 150.
            int endIndexNew = startIndex + (int)((endIndex - startIndex)/10f);
            float endXRec = plotLeft + endIndexNew*pointSpacing;

            paint.setPathEffect(pathEffect);
            Path line = new Path();
            // The start marker steps back from the end marker by elapsedTime counted in 0.01 s
            // samples. For example, 0.5 s is 50 samples, so endIndexNew 150 puts the start at
            // index 100.
            int startIndexNew = endIndexNew - (int)(elapsedTime/0.01);
            line.moveTo(plotLeft + startIndexNew*pointSpacing, plotTop);
            line.lineTo(plotLeft + startIndexNew*pointSpacing, plotBottom + 10*scale);
            canvas.drawPath(line, paint);

            paint.setPathEffect(pathEffect);
            Path endline = new Path();
            endline.moveTo(endXRec, plotTop);
            endline.lineTo(endXRec, plotBottom + 10*scale);
            canvas.drawPath(endline, paint);

            paint.setPathEffect(null);
            paint.setStyle(Style.FILL);
            paint.setColor(Color.argb(153, 0, 0, 0));
            // The bracket under the span leaves a gap of 60*scale in the middle for the time text.
            // With a 200 px span and scale 1, each side line is (200-60)/2 = 70 px long. A span
            // shorter than the gap sets the length to 0, so no bracket lines show.
            double shortLen = 60.0f*scale;
            double mid2StartLen = (endXRec - (plotLeft + startIndexNew*pointSpacing) - shortLen)/2.0;

            if((float)(endXRec - (plotLeft + startIndexNew*pointSpacing)) < shortLen)
                mid2StartLen = 0;

            canvas.drawLine(plotLeft + startIndexNew*pointSpacing,  plotBottom + 10*scale,
                    (float)(plotLeft + startIndexNew*pointSpacing + mid2StartLen),
                    plotBottom + 10*scale, paint);

            String timeStr = String.format( "%.3f", elapsedTime ) + "s";
            // The time text is centred on the midpoint between the two markers and sits on the
            // bracket line.
            float half_interval = (endXRec-(plotLeft + startIndexNew*pointSpacing))/2.0f;
            float timeStr_x = plotLeft + startIndexNew*pointSpacing + half_interval -
                    paint.measureText(timeStr)/2.0f;

            canvas.drawText(timeStr,
                    timeStr_x,
                    plotBottom + 10*scale + (paint.descent() - paint.ascent())/3, paint);
            canvas.drawLine((float)(endXRec-mid2StartLen), plotBottom + 10*scale,
                    endXRec, plotBottom + 10*scale, paint);

            // This label is centred at half of the start marker's x, which is the middle of the
            // stretch from the canvas's left edge to the start line.
            str = context.getResources().getString(R.string.str150_14);
            canvas.drawText(str,
                    (plotLeft + startIndexNew*pointSpacing)/2.0f -
                            paint.measureText(str)/2.0f,
                    axisTop - 10*scale + (paint.descent() - paint.ascent())/3, paint);

            str = context.getResources().getString(R.string.str150_15);
            canvas.drawText(str,
                    plotLeft + startIndexNew*pointSpacing +
                            (endXRec-(plotLeft + startIndexNew*pointSpacing))/2.0f -
                            paint.measureText(str)/2.0f,
                    axisTop - 10*scale + (paint.descent() - paint.ascent())/3, paint);

            str = context.getResources().getString(R.string.str150_16);
            // The third label is drawn only if its width fits between the end marker and the right
            // axis end.
            if(paint.measureText(str) < axisRight-endXRec)
                canvas.drawText(str,
                        endXRec + (axisRight-endXRec)/2.0f -
                                paint.measureText(str)/2.0f,
                        axisTop - 10*scale + (paint.descent() - paint.ascent())/3, paint);

            // draw triangle
            paint.setStyle(Style.FILL);
            paint.setColor(Color.argb(90, 0, 0, 0));
            // A small downward-pointing triangle, 10 dp wide, tops the end marker: its tip is 5 dp
            // above axisTop and its base is 10 dp above it.
            Path p = new Path();
            p.moveTo(endXRec, axisTop - dpToPx(5));
            p.lineTo(endXRec - dpToPx(5), axisTop - dpToPx(5) - dpToPx(5));
            p.lineTo(endXRec + dpToPx(5), axisTop - dpToPx(5) - dpToPx(5));
            p.close();
            canvas.drawPath(p, paint);

            paint.setTextSize(12 * scale);
            paint.setColor(Color.argb(153, 0, 0, 0));
            paint.setTypeface(FontManager.getInstance().getAvenirBlack());
            str = context.getResources().getString(R.string.str150_12);
            canvas.drawText(str.toUpperCase(), endXRec - paint.measureText(str)/2.0f, axisTop - 20*scale, paint);

            // Called last because it reuses this frame's Paint and the plot* fields set above.
            drawPeakLabel(canvas, speeds);
        }

    }

    /**
     * Plot geometry written by onDraw and read by drawPeakLabel; the values are valid only after a
     * draw with non-null speeds.
     */
    float plotLeft;
    float plotTop;
    float plotRight;
    float plotBottom;
    float pointSpacing;
    float valueScale;

    private void drawPeakLabel(Canvas canvas,  List speeds) {

        // The tag goes at the first index holding the strictly largest value above 0. If every
        // sample is 0 or below, max_index stays -1 and nothing is drawn.
        int max_index = -1;
        double max_value = 0;
        for (int i = 0; i < speeds.size(); i++) {
            if ((Double)speeds.get(i) > max_value) {
                max_value = (Double)speeds.get(i);
                max_index = i;
            }
        }

        if (max_index >= 0)
        {
            float spot_x = plotLeft + max_index * pointSpacing;
            // Height comes from the maxSpeed field rather than the sample found, then moves 12 dp
            // up so the text clears the curve.
            float spot_y = plotBottom - (float) (maxSpeed * valueScale) - dpToPx(12);

            paint.setStyle(Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(dpToPx(12));
            paint.setTypeface(FontManager.getInstance().getAvenirBlack());

            // The text is centred on the peak's x and reads the resource string, a colon and
            // maxSpeed with no decimals.
            String strSpeed = context.getResources().getString(R.string.str23_2)
                    + ":" + String.format("%.0f", maxSpeed);
            canvas.drawText(strSpeed, spot_x - paint.measureText(strSpeed)/2, spot_y,
                    paint);

            paint.setColor(Color.WHITE);
            // A white downward-pointing triangle whose tip is 10 dp below the text baseline,
            // pointing at the peak.
            Path p = new Path();
            p.moveTo(spot_x, spot_y + dpToPx(10));
            p.lineTo(spot_x - dpToPx(5), spot_y + dpToPx(10) - dpToPx(5));
            p.lineTo(spot_x + dpToPx(5), spot_y + dpToPx(10) - dpToPx(5));
            p.close();
            canvas.drawPath(p, paint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Density must be read before drawing, because dpToPx and the triangle sizes depend on it.
        updateDensity(getContext());

        displayWidth = ScreenUtil.getInstance().getScreenWidth(getContext());
        // The view is as wide as the screen and 90*scale taller than wide. For example, width 1080
        // with scale 2 gives height 1260.
        displayHeight = displayWidth + (int)(90*scale);

        Log.i(logTag, "iDisplayWidth= " + displayWidth  + " =iDisplayHeight= " + displayHeight);

        // Continuing the 1080 x 1260 example at scale 2: the margins are 70 and 10, and the axes
        // run x 70 to 980 and y 290 to 1220. The 140*scale band above the plot holds the labels
        // and the end triangle.
        leftMargin = 35 * scale;
        topMargin = 5 * scale;
        contentRight = displayWidth - leftMargin;
        contentBottom = displayHeight - topMargin;

        axisLeft = leftMargin;
        axisTop = topMargin + 140*scale;
        axisRight = contentRight - 15*scale;
        axisBottom = contentBottom - 15*scale;

        contentWidth = contentRight - leftMargin;
        contentHeight = contentBottom - topMargin;
        plotWidth = axisRight - axisLeft;
        plotHeight = axisBottom - axisTop;

        Log.i(logTag, "view_windth= " + contentWidth  + " =view_height= " + contentHeight);
        Log.i(logTag, "chart_windth= " + plotWidth  + " =chart_height= " + plotHeight);

        // The size is set from the screen width alone, regardless of the parent's measure specs.
        setMeasuredDimension(displayWidth, displayHeight);
    }

    private void updateDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        densityFactor = density;
    }

    /**
     * With a density of 1 the value is returned unchanged, which equals multiplying by 1.
     */
    private float dpToPx(float dp) {
        if(densityFactor != 1.0f) {
            return dp*densityFactor;
        }
        return dp;
    }
}
