/*
 * A line chart of up to four value series, drawn on an axis frame with a rotated caption on the
 * vertical axis, a "1" and a point-count label under the x axis, a labelled highlight marker and a
 * labelled average line. The setters store the arrays, the highlight and average values and a
 * display mode, then invalidate. onMeasure turns the view size into plot geometry in pixels.
 * onDraw rebuilds the shared paint, draws the frame, then for the chosen mode calls drawSeries,
 * drawHighlight and drawAverage in that order. drawHighlight fills highlightIndex and
 * averageLabelX, which drawAverage reads, so the two must keep that order within one draw.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class PowerChartView extends View 
{

	/**
	 * Created anew in every onDraw and shared by all draw helpers, so style, stroke width and
	 * typeface set by one helper carry into the next unless reset.
	 */
	private Paint paint;
	private Context context;

	private int displayWidth, displayHeight;

	/**
	 * Only feeds the right-hand x-axis label; setData takes it as given, while the single-series
	 * setters take it from the array length.
	 */
	private int pointCount = 0;

	/**
	 * Start as empty arrays so onDraw's length checks pass before any data arrives; the setters
	 * may store null, which onDraw also checks.
	 */
	private double[] seriesOne = new double[0];
	private double[] seriesTwo = new double[0];
	private double[] seriesThree = new double[0];
	private double[] seriesFour = new double[0];
	
	/**
	 * Both values use the series' units and are shown times 100; a negative value hides the
	 * average line or the highlight marker.
	 */
	private double averageValue = 0;
	private double highlightValue = 0;

	/**
	 * 0 draws all four series in fixed colours, 1 to 4 draw only that series in white, and any
	 * other value, including the initial -1, draws just the frame and labels.
	 */
	private int mode = -1;

	/**
	 * Read once at construction and used by toDp to scale every dp measure.
	 */
	private float density;
	private int	highlightTextColor;
	private int	averageTextColor;
	private int	axisTextColor;
	
	/**
	 * All geometry below is pixels set in onMeasure; pointSpacing is set per series by drawSeries
	 * and drawHighlight.
	 */
	private float bottomMargin;
	private float baselineY;
	private float padding;
	private float availableWidth;
	private float rightEdge; 
	private float yAxisLength;
	private double pixelsPerUnit;
	private float axisTopY;
	private float axisBottomY;
	private float axisLeftX;
	private float axisRightX;
	private float plotWidth;
	private float plotHeight;
	private double pointSpacing;
	
	public PowerChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initDensity(this.context);
	}

	public PowerChartView(Context context) 
	{
		super(context);
		this.context = context;
		initDensity(this.context);
	}

	/**
	 * Arrays are kept by reference, so changing them later changes the next draw.
	 */
	public void setData(double[] series1, double[] series2, double[] series3, double[] series4, double highlight, double average, int pointCount, int mode)
	{
		this.seriesOne = series1;
		this.seriesTwo = series2;
		this.seriesThree = series3;
		this.seriesFour = series4;
		this.highlightValue = highlight;
		this.averageValue = average;
		this.pointCount = pointCount;
		this.mode = mode;
		highlightIndex = -1;
		invalidate();
	}

	/**
	 * Each single-series setter replaces only its own array, yet overwrites the highlight, average
	 * and mode shared by all series; pointCount is left unchanged when the array is null.
	 */
	public void setSeriesOne(double[] series1, double highlight, double average, int mode)
	{
		this.seriesOne = series1;
		this.highlightValue = highlight;
		this.averageValue = average;
		if(series1 != null)
			this.pointCount = series1.length;
		this.mode = mode;
		highlightIndex = -1;
		invalidate();
	}
	public void setSeriesTwo(double[] series2, double highlight, double average, int mode)
	{
		this.seriesTwo = series2;
		this.highlightValue = highlight;
		this.averageValue = average;
		if(series2 != null)
			this.pointCount = series2.length;
		this.mode = mode;
		highlightIndex = -1;
		invalidate();
	}
	public void setSeriesThree(double[] series3, double highlight, double average, int mode)
	{
		this.seriesThree = series3;
		this.highlightValue = highlight;
		this.averageValue = average;
		if(series3 != null)
			this.pointCount = series3.length;
		this.mode = mode;
		highlightIndex = -1;
		invalidate();
	}
	
	public void setSeriesFour(double[] series4, double highlight, double average, int mode){
		this.seriesFour = series4;
		this.highlightValue = highlight;
		this.averageValue = average;
		if(series4 != null)
			this.pointCount = series4.length;
		this.mode = mode;
		highlightIndex = -1;
		invalidate();
	}
	
	/** 
	 * set highLightColor/averageValueColor/averageLabelColor
	 * @param highLightColor
	 * @param averageValueColor
	 * @param averageLabelColor
	 */
	public void setTextColors(int highLightColor, int averageValueColor, int averageLabelColor)
	{
		// No invalidate here, so the colours appear at the next draw.
		highlightTextColor = highLightColor;
		averageTextColor = averageValueColor;
		axisTextColor = averageLabelColor;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
		// The spec sizes are used whatever the spec mode, and all layout below depends on them.
		this.displayWidth=MeasureSpec.getSize(widthMeasureSpec);
		this.displayHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(displayWidth, displayHeight);
		LogUtil.logInfo("PowerChartView", "[onMeasure]display_windth= "+displayWidth+" =display_height= "+displayHeight);
		
		// Margins/paddings
		bottomMargin = toDp(60);
		// Example at density 2 on an 800x600 view: bottomMargin 120, baselineY 680, padding 20,
		// axisTopY 240, axisBottomY 640, axisLeftX 80, axisRightX 560, plot 480 wide by 400 high.
		baselineY = this.displayHeight - bottomMargin; // baseline position
		padding = toDp(10);        
		availableWidth = this.displayWidth - 2 * padding;
		rightEdge = availableWidth - padding;
		yAxisLength = baselineY - bottomMargin;

		 // Axis area
		 axisTopY = bottomMargin + toDp(60);
		 axisBottomY = baselineY - toDp(20);
		 axisLeftX = 4 * padding ;
		 axisRightX = availableWidth ;
		 plotWidth = axisRightX - axisLeftX;
		 plotHeight = axisBottomY - axisTopY;
		 // One unit equals the whole plot height, so 1.0 lands on axisTopY and, in the example,
		 // 0.5 lands at 640 - 200 = 440; values above 1 or below 0 fall outside the frame.
		 pixelsPerUnit = plotHeight ;	// Calculate how many pixels is one unit
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(52,52,52));
		paint.setTextSize(toDp(13));
		paint.setTypeface(FontManager.getInstance().getAvenirBook());
		
		// Rotated label along the vertical axis
		canvas.save();
		// The rotation is wrapped in save and restore so only this caption is turned -90 degrees
		// about a pivot near the left padding at half the axis length; the negative x places the
		// turned text along the left edge.
		canvas.rotate(-90, padding + paint.measureText(context.getResources().getString(R.string.str70_27))/2, yAxisLength/2 + (paint.descent()-paint.ascent())/2);
		canvas.drawText(context.getResources().getString(R.string.str70_27), 
				-(padding * 2 + paint.measureText(context.getResources().getString(R.string.str70_27))/3),
				yAxisLength/2, paint);
		canvas.restore();
		
		// Axis Lines
		paint.setColor(Color.GRAY);		
		canvas.drawLine(axisLeftX, axisTopY, axisLeftX, axisBottomY, paint);
		canvas.drawLine(axisLeftX, axisBottomY, axisRightX, axisBottomY, paint);
		
		// draw pointCount
		paint.setColor(Color.rgb(210,210,210));
		paint.setTypeface(FontManager.getInstance().getForzaBold());
		paint.setTextSize(toDp(13));
		if(pointCount > 0){            
            // Both end labels share one baseline, 5dp plus one text line below the x axis; the
            // count is right-aligned by subtracting its own width.
            canvas.drawText("1",axisLeftX , axisBottomY + toDp(5) +(paint.descent()-paint.ascent()), paint);
            
            canvas.drawText(Integer.toString(pointCount),
                    axisRightX - paint.measureText(Integer.toString(pointCount)) ,
                    axisBottomY + toDp(5) +(paint.descent()-paint.ascent()), paint);
        }

        // X axis label
        paint.setColor(axisTextColor);
        paint.setTextSize(toDp(13));
        paint.setTypeface(FontManager.getInstance().getAvenirBook());
        // Centred under the plot on the same baseline as the end labels.
        canvas.drawText(context.getResources().getString(R.string.str70_26), 
        		axisLeftX + plotWidth/2 - paint.measureText(context.getResources().getString(R.string.str70_26))/2,
        		axisBottomY + toDp(5) + (paint.descent() - paint.ascent()), paint);
		
		// curves
		switch (mode) {
			case 0://all
				// Reset on every draw so drawHighlight searches afresh; in this mode the first
				// series containing the exact highlight value claims the marker and later series
				// skip it.
				highlightIndex = -1;
				if(seriesOne != null && seriesOne.length > 0)
					drawSeries(canvas, seriesOne, Color.rgb(1,57,144));
				if(seriesTwo != null && seriesTwo.length > 0)
					drawSeries(canvas, seriesTwo, Color.rgb(23,159,245));
				if(seriesThree != null && seriesThree.length > 0)
					drawSeries(canvas, seriesThree, Color.rgb(126,198,0));
				if(seriesFour != null && seriesFour.length > 0)
					drawSeries(canvas, seriesFour, Color.rgb(255,110,1));
				
				// Highlight passes run after all curves so the markers are drawn over every line.
				if(seriesOne != null && seriesOne.length > 0)
					drawHighlight(canvas, seriesOne);
				if(seriesTwo != null && seriesTwo.length > 0)
					drawHighlight(canvas, seriesTwo);
				if(seriesThree != null && seriesThree.length > 0)
					drawHighlight(canvas, seriesThree);
				if(seriesFour != null && seriesFour.length > 0)
					drawHighlight(canvas, seriesFour);
				
				drawAverage(canvas);
				break;
			case 1:
				highlightIndex = -1;
				if(seriesOne != null && seriesOne.length > 0){
					drawSeries(canvas, seriesOne, Color.rgb(255,255,255));
					drawHighlight(canvas, seriesOne);
					drawAverage(canvas);
				}
				break;
				
			case 2:
				highlightIndex = -1;
				if(seriesTwo != null && seriesTwo.length > 0){
					drawSeries(canvas, seriesTwo, Color.rgb(255,255,255));
					drawHighlight(canvas, seriesTwo);
					drawAverage(canvas);
				}
				break;
			case 3:
				highlightIndex = -1;
				if(seriesThree != null && seriesThree.length > 0){
					drawSeries(canvas, seriesThree, Color.rgb(255,255,255));
					drawHighlight(canvas, seriesThree);
					drawAverage(canvas);
				}
				break;
			case 4:
				highlightIndex = -1;
				if(seriesFour != null && seriesFour.length > 0){
					drawSeries(canvas, seriesFour, Color.rgb(255,255,255));
					drawHighlight(canvas, seriesFour);
					drawAverage(canvas);
				}
				break;
			default:
				break;
			}
	}
	
	double maxOf(final double[] seriesData)
	{
		// Needs at least one element; every caller checks the length first.
		double max = seriesData[0];
		for (int index = 1; index < seriesData.length; ++index)
			if (seriesData[index] > max) max = seriesData[index];
		return max;
	}

	double minOf(final double[] seriesData)
	{
		double min = seriesData[0];
		for (int index = 1; index < seriesData.length; ++index)
			if (seriesData[index] < min) min = seriesData[index];
		return min;
	}
	
	private void drawSeries(Canvas canvas, double[] chartSeriesData, int curveColor)
	{
		// data shown
		int drawSize = Math.min(chartSeriesData.length, 20);
        // Calculate max/min value
		double maxValue = maxOf(chartSeriesData);
        double minValue = minOf(chartSeriesData);
        // every x width
        if(chartSeriesData.length > 0){
        	if(chartSeriesData.length == 1)
        		pointSpacing = plotWidth;
        	else
        		pointSpacing = plotWidth / (float)(drawSize - 1);
        }
        Path pathLines = new Path();
        
        float[] xBezier = new float[drawSize];
        float[] yBezier = new float[drawSize];
        double[] averageSourceData = new double[drawSize];
        // Up to 20 values are plotted one to one.
        if(drawSize == chartSeriesData.length){
        	for(int i=0; i<drawSize; i++){
        		averageSourceData[i] = chartSeriesData[i];
        		xBezier[i] = axisLeftX + (float)(pointSpacing * i);
        		yBezier[i] = axisBottomY - (float)(averageSourceData[i] * pixelsPerUnit);
        	}
        }else{
        	
        	// Bucket i covers indices i*len/drawSize to (i+1)*len/drawSize - 1, the last one
        	// running to the end; for 50 values buckets 0, 1 and 2 cover 0-1, 2-4 and 5-6. A
        	// bucket holding the series maximum or minimum takes that extreme (whichever the scan
        	// meets first) so peaks survive; other buckets take their mean.
        	for(int i=0; i<drawSize; i++){
        		//计算每一个average数值的开始点索引值
        		int index_start = (int) (i * chartSeriesData.length / drawSize);
        		//计算每一个average数值的结束点索引值
        		int index_end = i == drawSize - 1 ? (chartSeriesData.length - 1) : (((i + 1) * chartSeriesData.length / drawSize) - 1);
        		double tempData = 0;
        		boolean flag = false;
        		for(int k = index_start; k <= index_end; k++){
        			if(chartSeriesData[k] == maxValue){//最大值
        				tempData = maxValue;
        				flag = true;
        				averageSourceData[i] = tempData;
        				break;
        			}else if(chartSeriesData[k] == minValue){
        				tempData = minValue;
        				flag = true;
        				averageSourceData[i] = tempData;
        				break;
        			}else
        				tempData += chartSeriesData[k];
        		}
        		if(!flag)
        		averageSourceData[i] = tempData / (index_end - index_start + 1);
        		xBezier[i] = axisLeftX + (float)(pointSpacing * i);
        		yBezier[i] = axisBottomY - (float)(averageSourceData[i] * pixelsPerUnit);
        	}
        }
        
        // The path starts on the first point, so the loop's first pass only records it.
        if(chartSeriesData.length > 0)
        	pathLines.moveTo(axisLeftX, axisBottomY -(float)(averageSourceData[0]*pixelsPerUnit));
        
        float[] firstControlPointsX = new float[drawSize];
        float[] firstControlPointsY = new float[drawSize];
        float[] secondControlPointsX = new float[drawSize];
        float[] secondControlPointsY = new float[drawSize];

        // Control points are solved separately for x and y, and only with three or more points;
        // otherwise the arrays stay zero, and the cubic branch, which needs index 2 or more, never
        // reads them.
        if (firstControlPointsX.length > 2 && xBezier.length > 2)
            computeControlPoints(xBezier, firstControlPointsX, secondControlPointsX);
        if (firstControlPointsY.length > 2 && yBezier.length > 2)
            computeControlPoints(yBezier, firstControlPointsY, secondControlPointsY);
        
        float previousPointX = 0, previousPointY = 0, X = 0, Y = 0;
        for (int index = 0; index < drawSize; index++)
        {
            if (drawSize > 1)//draw curve
            { 
                if (index == 0)//first point
                {
                	X = axisLeftX + (float)(pointSpacing * index);
                    Y = axisBottomY - (float)(averageSourceData[index] * pixelsPerUnit);
                }
                else if (index == 1)//second point
                {
                	X = axisLeftX + (float)(pointSpacing * index);
                    Y = axisBottomY - (float)(averageSourceData[index] * pixelsPerUnit);

                    // quadTo: 此方法将绘制一个点，该电是根据中间点计算得到的，如上一点(previous)、本点(X, Y)、下一点(结束点)， 增加曲线的柔和过度
                    float midX = (previousPointX + X) / 2;
                    float midY = (previousPointY + Y) / 2;
                    float midX2 = (previousPointX + midX) / 2;
                    pathLines.quadTo(midX2, previousPointY, midX, midY);
                    float midX3 = (midX + X) / 2;
                    pathLines.quadTo(midX3, Y, X, Y);
                }
                else// 通过三次贝塞尔曲线计算控制点绘制移动点
                {
                	X = axisLeftX + (float)(pointSpacing * index);
                    Y = axisBottomY - (float)(averageSourceData[index] * pixelsPerUnit);
                    float midX = (previousPointX + X) / 2;
                    float midY = (previousPointY + Y) / 2;
                    // Segment from point index-1 to point index uses control pair index-1 from the
                    // spline.
                    pathLines.cubicTo(
                            firstControlPointsX[index - 1],
                            firstControlPointsY[index - 1],
                            secondControlPointsX[index - 1],
                            secondControlPointsY[index - 1], X, Y);
                }
            }
            else    // Only draw one point, draw line with default with if only one point
            {
            	LogUtil.logInfo("draw_one", "draw_one");
                // A single point becomes a flat line from axisLeftX to axisLeftX plus the full
                // plot width at that value's height.
                pathLines.lineTo(axisLeftX + (float)pointSpacing, axisBottomY -(float) (averageSourceData[index] * pixelsPerUnit));
            }
            previousPointX = X;
            previousPointY = Y;
        }
        // Leaves the paint stroked at 4dp for the helper that follows.
        paint.setColor(curveColor);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(toDp(4));
        canvas.drawPath(pathLines, paint);
        
	}
	
	// index of the highlighted value, looked up once per draw
	int	highlightIndex = -1;
	// x position of the average label, chosen opposite the highlight
	float	averageLabelX = 0;

	/**
	 * draw highLightValue
	 */
	private void drawHighlight(Canvas canvas, double[] averageSourceData){
		int drawSize = Math.min(averageSourceData.length, 20);
		// Recomputed the same way as drawSeries so the marker lines up with the curve.
		if(averageSourceData.length > 0){
			if(averageSourceData.length == 1)
				pointSpacing = plotWidth;
			else
				pointSpacing = plotWidth / (float)(drawSize - 1);
		}
		if(highlightIndex < 0){//only set once
			// Scanning from the end keeps the lowest index with an exact double match: for [0.3,
			// 0.5, 0.5] and 0.5 it ends at 1. A highlight not equal to any element draws nothing.
			for(int i = averageSourceData.length - 1; i >= 0; i--){
				if(highlightValue == averageSourceData[i])
					highlightIndex = i;
			}
			if(highlightValue >= 0 && highlightIndex >= 0){
				//text
				paint.setColor(Color.rgb(34, 34, 34));
				paint.setStyle(Style.STROKE);
				paint.setTextSize(toDp(11));
				paint.setTypeface(FontManager.getInstance().getAvenirBlack());
				float	centerTextX = 0;
				if(drawSize == averageSourceData.length){//use average draw method
					centerTextX = axisLeftX + (float)(pointSpacing * highlightIndex);
				}else{
					// The slot is the bucket that drawSeries put this index in: bucket i starts at
					// i*len/drawSize. For 40 values, highlightIndex 20 gives (21*20-1)/40 = 10.
					int index = ((highlightIndex + 1) * drawSize - 1) / averageSourceData.length;
					centerTextX = axisLeftX + (float)(index * pointSpacing);
				}
				// The caption sits 12dp above the highlighted value and the large number 10dp
				// above the caption.
				float	centerTextY = axisBottomY - (float)(highlightValue * pixelsPerUnit) - toDp(12);
				paint.setStyle(Style.FILL);
				canvas.drawText(context.getResources().getString(R.string.str23_2), 
						centerTextX - paint.measureText(context.getResources().getString(R.string.str23_2))/2,
						centerTextY,
						paint);
				paint.setTextSize(toDp(30));
				paint.setColor(highlightTextColor);
				paint.setTypeface(FontManager.getInstance().getForzaBlack());
				// Rounded with no decimals: 0.734 shows as 73.
				canvas.drawText(String.format("%.0f", highlightValue * 100),
						centerTextX - paint.measureText(String.format("%.0f", highlightValue * 100))/2,
						centerTextY - toDp(10),
						paint);
				
				//triangle around the center of above text
				paint.setColor(AppConstants.colorLime);
				Path path1 = new Path();
				// A small downward triangle 10dp wide, tip 10dp under the caption baseline,
				// pointing at the value 2dp below.
				path1.moveTo(centerTextX, centerTextY + toDp(10));
				path1.lineTo(centerTextX - toDp(5), centerTextY + toDp(10) - toDp(5));
				path1.lineTo(centerTextX + toDp(5), centerTextY +toDp(10) - toDp(5));
				path1.close();
				canvas.drawPath(path1, paint);
				
				
				paint.setStyle(Style.FILL);
				paint.setTextSize(toDp(11));
				paint.setTypeface(FontManager.getInstance().getAvenirBlack());
				// The average label goes to the opposite half from the marker: with 10 values,
				// index 6 sends it left and index 5 sends it right.
				if(highlightIndex > averageSourceData.length / 2)//average text around left side
					averageLabelX = axisLeftX;
				else
					averageLabelX = axisRightX - paint.measureText(context.getResources().getString(R.string.str70_29));
			}
		}
	}
	
	/**
	 * draw averageValueLine
	 */
	private void drawAverage(Canvas canvas){
		if(averageValue >= 0){
			paint.setColor(Color.rgb(255,209,6));
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(toDp(4));
			paint.setTextSize(toDp(11));
			paint.setTypeface(FontManager.getInstance().getAvenirBlack());
			// Without a matched highlight in this draw the label goes right; otherwise the side
			// chosen by drawHighlight is used.
			if(highlightIndex < 0)//no highlight shown, label goes to the right
				averageLabelX = axisRightX - paint.measureText(context.getResources().getString(R.string.str70_29));
			//line
			canvas.drawLine(axisLeftX, axisBottomY - (float)(averageValue * pixelsPerUnit),
					axisRightX, axisBottomY - (float)(averageValue * pixelsPerUnit),
					paint);
			//average value...
			paint.setStyle(Style.FILL);
			paint.setTextSize(toDp(11));
			paint.setTypeface(FontManager.getInstance().getAvenirBlack());
			// Same layout as the highlight: caption 12dp above the line, number 10dp higher, both
			// centred on the caption width, with a triangle pointing down at the line.
			float	averageTextY = axisBottomY - (float)(averageValue * pixelsPerUnit) - toDp(12);
			float averageTextCenterX = averageLabelX + paint.measureText(context.getResources().getString(R.string.str70_29))/2;
			paint.setColor(Color.rgb(34, 34, 34));
			canvas.drawText(context.getResources().getString(R.string.str70_29), averageLabelX, averageTextY, paint);
			paint.setTextSize(toDp(30));
			paint.setColor(averageTextColor);
			paint.setTypeface(FontManager.getInstance().getForzaBlack());
			canvas.drawText(String.format("%.0f", averageValue * 100),
					averageTextCenterX - paint.measureText(String.format("%.0f", averageValue * 100))/2,
					averageTextY - toDp(10),
					paint);
			//triangle around the center of above text
			paint.setColor(AppConstants.colorYellow);
			Path path1 = new Path();
			path1.moveTo(averageTextCenterX, averageTextY + toDp(10));
			path1.lineTo(averageTextCenterX - toDp(5), averageTextY + toDp(10) - toDp(5));
			path1.lineTo(averageTextCenterX + toDp(5), averageTextY + toDp(10) - toDp(5));
			path1.close();
			canvas.drawPath(path1, paint);
		}
	}
	
	
	private void initDensity(Context context)
	{
		density = context.getResources().getDisplayMetrics().density;
	}
	private float toDp(float pxValue) 
	{
	    // Multiplies a dp measure by the density to get pixels, e.g. 13 at density 2 gives 26; the
	    // density-1 branch gives the same result.
	    if(density != 1.0f)//mdpi
	    {
	        return pxValue * density;
	    } 
	    return pxValue;
	}
	
	// Computes the control points of a smooth cubic Bezier spline through the knots:
	// the first control points come from a tridiagonal system, the second ones from them.
	void computeControlPoints(float[] knotValue, float[] controlPolygon1, float[] controlPolygon2)
    {
        float[] xs = knotValue;
        // n is the number of segments; outputs fill indices 0 to n-1, and the callers always pass
        // at least three knots.
        int n = xs.length - 1;
        float[] a = new float[xs.length];
        float[] b = new float[xs.length];
        float[] c = new float[xs.length];
        float[] r = new float[xs.length];

        // Left most
        a[0] = 0;
        b[0] = 2;
        c[0] = 1;
        // Boundary row: 2*P1[0] + P1[1] = x0 + 2*x1.
        r[0] = xs[0] + 2 * xs[1];

        // Internal
        int i;
        for (i = 1; i < n - 1; i++)
        {
            a[i] = 1;
            b[i] = 4;
            c[i] = 1;
            // Each inner row reads P1[i-1] + 4*P1[i] + P1[i+1] = 4*x[i] + 2*x[i+1], keeping slope
            // and curvature continuous at the knots.
            r[i] = 4 * xs[i] + 2 * xs[i + 1];
        }

        // Right segment
        a[n - 1] = 2;
        b[n - 1] = 7;
        c[n - 1] = 0;
        // The end row 2*P1[n-2] + 7*P1[n-1] = 8*x[n-1] + x[n] closes the system.
        r[n - 1] = 8 * xs[n - 1] + xs[n];

        // Solves Ax = b with the Thomas algorithm
        for (i = 1; i < n; i++)
        {
            // Forward elimination zeroes the sub-diagonal; it relies on each b staying non-zero,
            // which holds for these diagonally dominant rows.
            float m = a[i] / b[i - 1];
            b[i] = b[i] - m * c[i - 1];
            r[i] = r[i] - m * r[i - 1];
        }

        // Back substitution. For knots 0, 1, 2 the rows become 2p0 + p1 = 2 and 6p1 = 8, so P1 =
        // 0.333, 1.333 and P2 = 0.667, 1.667: evenly spaced knots give controls at thirds, so
        // straight data stays straight.
        controlPolygon1[n - 1] = r[n - 1] / b[n - 1];
        for (i = n - 2; i >= 0; --i)
            controlPolygon1[i] = (r[i] - c[i] * controlPolygon1[i + 1]) / b[i];

        for (i = 0; i < n - 1; i++)
            controlPolygon2[i] = 2 * xs[i + 1] - controlPolygon1[i + 1];

        controlPolygon2[n - 1] = 0.5f * (xs[n] + controlPolygon1[n - 1]);
    }
}
