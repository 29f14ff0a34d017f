/*
 * Draws the y-axis, horizontal gridlines and value labels for one lab-report metric. A setter
 * copies that metric's minimum and maximum from LabReportsData, initialize turns screen density
 * into pixel sizes, and onDraw uses the sign of the range to place the zero gridline and lay out
 * five labels around it. refreshZeroLine reruns initialize and recomputes the zero position
 * without drawing. Labels show one decimal when AppConstants.lastSelectedIndex is 2 and none
 * otherwise.
 */
package com.ixbetia.golfsense.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.ui.WeekCalendarView;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.data.models.LabReportsData;

public class LabReportsClickBackChartView extends View {

	private float chartWidth;

	private double minValue = 0;
	private double maxValue = 0;

	// 画布边缘 到 X轴的距离
	private float axisX;
	// 画布上边缘 到 y轴的距
	private float topMargin;
	// 显示Y轴的高度
	private float chartHeight;
	private Paint paint;
	private int gridStep, tripleStep, quintupleStep;
	// 显示宽度、高度的尺寸屏幕比例
	private float scale;
	private Context context;
	// 底部坐标
	private float bottomEdge;

	/**
	 * Static, so all instances share one value: the pixel y of the zero gridline from the latest
	 * onDraw or refreshZeroLine.
	 */
	public static float zeroY = 0;

	public static float spacing;

	// Y轴刻度文字与Y轴的间距
	private float labelGap;

	private LabReportsData reportData;

	public LabReportsClickBackChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		this.context = context;
		initialize();
	}

	public LabReportsClickBackChartView(Context context) {
		super(context);
		paint = new Paint();
		this.context = context;
		initialize();
	}

	/**
	 * Each setter replaces the data and the range but does not invalidate, so the new range
	 * appears only on the next draw.
	 */
	public void setTempoData(LabReportsData data) {
		this.reportData = data;
		minValue = reportData.getDay_min_tempo();
		maxValue = reportData.getDay_max_tempo();
	}

	public void setBackSwingData(LabReportsData data) {
		this.reportData = data;
		minValue = reportData.getDay_min_backSwingPosition();
		maxValue = reportData.getDay_max_backSwingPosition();
	}

	public void setClubPlaneData(LabReportsData data) {
		this.reportData = data;
		minValue = reportData.getDay_min_clubPlaneComparison();
		maxValue = reportData.getDay_max_clubPlaneComparison();
	}

	public void setHandPlaneData(LabReportsData data) {
		this.reportData = data;
		minValue = reportData.getDay_min_handPlaneComparison();
		maxValue = reportData.getDay_max_handPlaneComparison();
	}

	/**
	 * Reads the impact-speed range of the club at clubIndex from the club head speed list.
	 */
	public void setClubHeadSpeed(LabReportsData data, int clubIndex) {
		this.reportData = data;
		LabReportsData.ClubHeadSpeed speed = (LabReportsData.ClubHeadSpeed) reportData.getmClubHeadSpeeds().get(clubIndex);
		minValue = speed.minImpactSpeed;
		maxValue = speed.maxImapctSpeed;
	}

	public void initialize() {
		// scaledDensity includes the system font scale, so larger user text enlarges every size
		// derived below.
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		scale = ScreenUtil.getScaleFactor(context) * density;

		LogUtil.logError("LabReportsClickBackChartView", "Scale = " + scale + "||" + ScreenUtil.getScaleFactor(context));
		// Integer truncation keeps the step a multiple of five; at density 3, 600*3/3 = 600,
		// halved to 300, times 5 gives 1500, so gridStep is 300 and tripleStep 900.
		quintupleStep = (((int) (600 * density / 3)) / 2) * 5;

		gridStep = quintupleStep / 5;
		tripleStep = quintupleStep / 5 * 3;

		axisX = 30 * scale;
		topMargin = 10 * density;
		chartHeight = 100 * scale;
		bottomEdge = topMargin + chartHeight;
		// Gridlines run to the full screen width, not the view's width.
		chartWidth = context.getResources().getDisplayMetrics().widthPixels;

		// Side effect on WeekCalendarView's static density, repeated on every initialize.
		WeekCalendarView.density = ScreenUtil.getInstance().getDensity(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.labelGap = 5 * scale;

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(Color.GRAY);

		// 求出坐标Y轴一个单位占的像素
		float heightOfPartition = chartHeight / 4;
		// The tick step comes from maxValue, except when both values are negative, where the labels
		// step by minValue / 4. With a max of 80, the labels read 0, 20, 40, 60 and 80.
		double zBaseLineValue = maxValue / 4;
		float startY = 0;
		// 画Y轴刻度
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(2 * 12);
		paint.setTypeface(FontManager.getInstance().getAvenirHeavy());
		// Non-negative range: zero sits at the bottom and labels climb in quarters of the maximum;
		// startY becomes the top gridline so the axis stops there.
		if (minValue >= 0) {
			zeroY = bottomEdge;
			startY = 0;
			for (int i = 0; i < 5; i++) {
				if (AppConstants.lastSelectedIndex != 2) {
					// Adding a third of the text height to the gridline y roughly centres the
					// label on its line.
					canvas.drawText(String.format("%.0f", i * zBaseLineValue), axisX - labelGap, zeroY - (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
				} else {
					canvas.drawText(String.format("%.1f", (float) i * zBaseLineValue), axisX - labelGap, zeroY - (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
				}
				canvas.drawLine(axisX, zeroY - (heightOfPartition * i), chartWidth, zeroY - (heightOfPartition * i), paint);
			}

			startY = zeroY - (4 * heightOfPartition);
		} else if (minValue <= 0 && maxValue >= 0) {
			// Guards the division below when both values are zero.
			if (Math.abs(minValue) + maxValue == 0) {
				zeroY = bottomEdge;
			} else {
				zeroY = (float) (bottomEdge - chartHeight * Math.abs(minValue) / (Math.abs(minValue) + maxValue));
			}

			LogUtil.logInfo("zero_y", "zero_y=  " + zeroY);
			for (int i = 0; i < 5; i++) {
				// A gridline that would rise above topMargin is instead drawn 7 - i partitions
				// below zero with a negative label, and only if that stays above bottomEdge. With
				// min -20 and max 60, zero sits a quarter up, so i = 0..3 give 0, 15, 30 and 45; i
				// = 4 flips to three partitions below zero, past bottomEdge, and is skipped.
				if (zeroY - heightOfPartition * i < topMargin) {
					if (zeroY + heightOfPartition * (7 - i) <= bottomEdge) {
						if (AppConstants.lastSelectedIndex != 2) {
							canvas.drawText(String.format("%.0f", -(7 - i) * zBaseLineValue), axisX - labelGap, (zeroY + (heightOfPartition * (7 - i)) + (paint.descent() - paint.ascent()) / 3), paint);
						} else {
							canvas.drawText(String.format("%.1f", -(float) (7 - i) * zBaseLineValue), axisX - labelGap, (zeroY + (heightOfPartition * (7 - i)) + (paint.descent() - paint.ascent()) / 3), paint);
						}
						canvas.drawLine(axisX, ((7 - i) * heightOfPartition) + zeroY, chartWidth, (7 - i) * heightOfPartition + zeroY, paint);
					}
				} else {
					if (AppConstants.lastSelectedIndex != 2) {
						canvas.drawText(String.format("%.0f", i * zBaseLineValue), axisX - labelGap, zeroY - (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
					} else {
						canvas.drawText(String.format("%.1f", (float) i * zBaseLineValue), axisX - labelGap, zeroY - (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
					}
					canvas.drawLine(axisX, zeroY - (heightOfPartition * i), chartWidth, zeroY - (heightOfPartition * i), paint);
				}
			}
			startY = 0;

		} else if (minValue < 0 && maxValue < 0) {
			zeroY = topMargin;
			for (int i = 0; i < 5; i++) {
				if (AppConstants.lastSelectedIndex != 2) {
					canvas.drawText(String.format("%.0f", i * (minValue / 4)), axisX - labelGap, zeroY + (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
				} else {
					canvas.drawText(String.format("%.1f", (float) i * (minValue / 4)), axisX - labelGap, zeroY + (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
				}
				canvas.drawLine(axisX, (i * heightOfPartition) + zeroY, chartWidth, i * heightOfPartition + zeroY, paint);
			}
			startY = 0;
		} else {
			zeroY = bottomEdge;
			for (int i = 0; i < 5; i++) {
				if (AppConstants.lastSelectedIndex != 2) {
					canvas.drawText(String.format("%.0f", i * zBaseLineValue), axisX - labelGap, zeroY - (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
				} else {
					canvas.drawText(String.format("%.1f", (float) i * zBaseLineValue), axisX - labelGap, zeroY - (heightOfPartition * i) + (paint.descent() - paint.ascent()) / 3, paint);
				}
				canvas.drawLine(axisX, zeroY - (heightOfPartition * i), chartWidth, zeroY - (heightOfPartition * i), paint);
			}
			startY = 0;
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);

		// Unless the first branch set startY, the axis runs from the chart bottom to the canvas
		// top.
		canvas.drawLine(axisX, bottomEdge, axisX, startY, paint);
	}

	/**
	 * Same zero placement as onDraw; a minimum of exactly zero falls to the last case, which also
	 * anchors zero at the bottom.
	 */
	public void refreshZeroLine() {
		initialize();
		spacing = 6 * scale;
		if (minValue > 0) {
			zeroY = bottomEdge;
		} else if (minValue < 0 && maxValue >= 0) {
			zeroY = (float) (bottomEdge - chartHeight * Math.abs(minValue) / (maxValue + Math.abs(minValue)));
		} else if (minValue < 0 && maxValue < 0) {
			zeroY = topMargin;

		} else {
			zeroY = bottomEdge;
		}
	}

}
