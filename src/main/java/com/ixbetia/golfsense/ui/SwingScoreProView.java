/*
 * A circular score gauge: a full track circle, an arc covering score × 3.6 degrees from 12
 * o'clock, and the rounded score centered inside. Geometry is given in dp and multiplied by the
 * density; the attribute constructor defaults to a 25 dp center, 20 dp radius, 20 dp text, a 5 dp
 * stroke and white colors. The one-argument constructor sets only the center and radius, so text
 * size, stroke width and colors stay zero until setScore or setScoreAndStyle supplies them. Both
 * setters use postInvalidate, which may be called from a non-UI thread.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.ScreenUtil;

public class SwingScoreProView extends View {
    float centerX;
    float centerY;
    float radius;
    float strokeWidth;
    float textSize;
    int trackColor;
    int progressColor;
    int textColor;
    private float density;
    private Context context;
    /**
     * Starts at -1. onDraw clamps any negative score to 0 and writes it back, so an unset gauge
     * shows 0.
     */
    private double score = -1.0;

    public SwingScoreProView(Context context) {
        super(context);
        this.context = context;
        // This constructor uses the scaled density, which includes the user's font scale, while
        // the other uses ScreenUtil's density.
        density = context.getResources().getDisplayMetrics().scaledDensity;
        centerX = 25 * density;
        centerY = 25 * density;
        radius = 20 * density;
    }

    public SwingScoreProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = ScreenUtil.getInstance().getDensity(context);
        centerX = 25 * density;
        centerY = 25 * density;
        radius = 20 * density;
        textSize = 20 * density;
        strokeWidth = 5 * density;
        trackColor = Color.WHITE;
        progressColor = Color.WHITE;
        textColor = Color.WHITE;
    }

    public void setScore(double value, int tColor, int trackColor, int pColor) {
        score = value;
        textColor = tColor;
        this.trackColor = trackColor;
        progressColor = pColor;
        postInvalidate();
    }

    /**
     * cX, cY, radius, textSize and strokeWidth are in dp and are converted with the density
     * captured in the constructor.
     */
    public void setScoreAndStyle(double value, int tColor, int trackColor, int pColor, float cX, float cY, float radius, float textSize, float strokeWidth) {
        score = value;
        this.textSize = textSize * density;
        textColor = tColor;
        this.trackColor = trackColor;
        progressColor = pColor;

        this.centerX = cX * density;
        this.centerY = cY * density;
        this.radius = radius * density;
        this.strokeWidth = strokeWidth * density;

        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (score < 0) {
            score = 0;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //画背景圆圈
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(progressColor);
        // The arc's bounding box is the square around the track circle, so the arc lies on the
        // circle.
        RectF oval = new RectF(centerX - radius, centerY - radius, (int) (centerX + radius), (int) (centerY + radius));//用于定义的圆弧的形状和大小的界限
        //最后一个参数是否显示半径
        canvas.drawArc(oval, -90, (float) (-score * 3.6), false, paint);

        //画中间文字
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTypeface(FontManager.getInstance().getForzaBold());

        // The text is centered horizontally by its measured width, and its baseline drops a third
        // of the line height below center so the digits sit roughly in the middle.
        canvas.drawText(String.format("%.0f", score), centerX - paint.measureText(String.format("%.0f", score)) / 2,
                centerY + (paint.descent() - paint.ascent()) / 3, paint);
    }
}
