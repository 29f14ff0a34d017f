/*
 * Draws a row of vertical bars sized from the values array, rising from a baseline for
 * non-negative values and falling below it for negative ones. One of the setValues methods must
 * run first; setOrigin then fixes the baseline, builds the ScaleBar objects in layoutBars and asks
 * for a redraw. onMeasure and onDraw both fail until values and bars exist, so that order matters.
 * rotationAnimation rewrites values from savedValues on each frame and lays the bars out again.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;

public class HipRotationView extends View {

	static final String TAG = HipRotationView.class.getSimpleName();

	float left;
	float right;
	float bottom;

	ScaleBar[] bars;
	double[] values;

	private int barWidth;
	private int barGap;
	private float baseY;
	private DisplayMetrics metrics;

	private float leftX;
	private float leftY;

	private double maxValue = 100;
	private double minValue = 0;

	private double step;
	private int stepCount = 6;


	// save original values;
	double[] savedValues = new double[] { };

	private Context context;
	private Paint paint = new Paint();

	private int barColor = -1;
	private int textColor = -1;

	private float maxHeight;

	private float labelOffset;
	
	private boolean reversed = true;
    
    public boolean useCustomLabels = false;

	public HipRotationView(Context context) {
		super(context);
		this.context = context;
		// 百分比缩放及宽屏换算

		this.scale = this.context.getResources().getDisplayMetrics().scaledDensity
				* ScreenUtil.getScaleFactor(context);

		step = maxValue / (double) stepCount;
	}

	/**
	 * Pixels per design unit: scaled density times the screen factor, set in the constructor.
	 */
	private float scale;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width covers every bar, the gaps and 50 units of margin, for example scale 2 and four
		// values give 4·50 + 3·12 + 100 = 336 px. barWidth and barGap are 0 until layoutBars runs,
		// and the height is always the full display height.
		int desiredWidth = (barWidth * values.length) + (barGap * (values.length - 1))
				+ (int) (50 * scale);
		int desiredHeight = context.getResources().getDisplayMetrics().heightPixels;

		setMeasuredDimension(desiredWidth, desiredHeight);

	}

	public void setValues(double[] values, double max, double min) {
        // The array is stored rather than copied, so the caller's later changes appear at the next
        // layoutBars.
        this.values = values;
        maxValue = max;
        minValue = min;
	}

	public void setValuesWithLimits(double[] rawValues, double max, double min) {

		this.values = rawValues;
		maxValue = max;
		minValue = min;
	}

	Animation rotationAnimation = new Animation() {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {

			// savedValues starts empty, so frames change nothing until it is filled, and values
			// must be at least as long. A saved 40 at interpolated time 0.5 becomes 20.
			for (int i = 0; i < savedValues.length; i++) {

				values[i] = savedValues[i] * interpolatedTime;
				LogUtil.logDebug(TAG, "clickbar_hipRotation_data[" + i + "] =" + values[i]
						+ ", tempData[" + i + "]" + savedValues[i]);
			}

			layoutBars();
			invalidate();
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}

	};

	public void setValuesWithBounds(double[] rawValues, double max, double min) {
		this.values = rawValues;
		maxValue = max;
		minValue = min;
	}

	public void setValuesWithScale(double[] rawValues, double max, double min) {
		this.values = rawValues;
		maxValue = max;
		minValue = min;
	}

	public void setValuesWithOffset(double[] rawValues, double max, double min) {
		this.values = rawValues;
		maxValue = max;
		minValue = min;
	}

	public void layoutBars() {

		metrics = context.getResources().getDisplayMetrics();

		barGap = (int) (6 * scale);
		barWidth = (int) (25 * scale);
		
		baseY =leftY;
        labelOffset = 10 *scale;

		// Four times per equals maxValue, so height is value × maxHeight / maxValue: with scale 2,
		// baseY 400 and maxValue 100, a value of 50 gives top 400 − 100 = 300.
		double per = (maxValue) / (double) 4;

		maxHeight = 100 * scale;
		left = leftX;
		right = left + barWidth;
		bottom = baseY;

		bars = new ScaleBar[values.length];
		for (int i = 0; i < values.length; i++) {
			Rect rect = null;
			// When maxValue is 0, per is 0 and either branch yields a zero-height bar on the
			// baseline.
			if (((values[i] * (maxHeight / maxValue))) >= 0) {
				if (per != 0) {

					LogUtil.logInfo("clickbar_hipRotation_data_i", "=== " + values[i]);

					int top = (int) (baseY - values[i] * maxHeight / (4 * per));

					LogUtil.logInfo("clickbar_hipRotation_data_top", "=== " + top);
					if (top < 0) {
						top = 0;
					}
					rect = new Rect((int) left, top, (int) right, (int) bottom);
				} else {
					rect = new Rect((int) left, (int) bottom, (int) right, (int) bottom);
				}
			} else {
				if (per != 0) {
					// For negative values top is really the lower edge; when the baseline lies
					// deeper than maxHeight, that edge is pinned at labelOffset + maxHeight.
					int top = (int) (bottom + Math.abs(values[i] * maxHeight) / (4 * per));

					if (bottom > maxHeight) {
						top = (int) (labelOffset + maxHeight);
					}
					rect = new Rect((int) left, (int) bottom, (int) right, top);
				} else {
					rect = new Rect((int) left, (int) bottom, (int) right, (int) bottom);
				}
			}
			if (rect != null) {
				ScaleBar rotationBar = null;
                int n = i + 1;
                // Labels count down by default, so four values read 4, 3, 2, 1 from left to right.
                // Custom labels use that number minus one as a month-name index, so there may be
                // no more values than names.
                if (reversed) {
                    n = values.length - i;
                }
                if(!useCustomLabels){
				    rotationBar = new ScaleBar(rect, 15 * scale, true, values[i] * 1.0, 115 * scale, n, barGap, baseY);
                }else{

                    rotationBar = new ScaleBar(rect, 15 * scale, true, values[i] * 1.0, 115 * scale, DateUtils.getMonthNames()[--n], barGap, baseY);
                }
				rotationBar.setColors(barColor, textColor);
				bars[i] = rotationBar;
				left = right + barGap;
				right = left + barWidth;
				bottom = bottom + 0;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// bars stays null until layoutBars runs, so setOrigin has to be called before the first
		// draw.
		for (int i = 0; i < bars.length; i++) {
			if (bars[i] != null) {
				bars[i].draw(canvas);
			}

		}

	}

	public void setOrigin(float x, float y) {
		leftX = x;
		leftY = y;
		LogUtil.logInfo("view_left_y", "====  " + leftY);
		layoutBars();
		// postInvalidate lets the baseline be set from a thread other than the UI thread.
		postInvalidate();
	}

}
