/*
 * Draws a score ring made of a grey circle, a coloured arc whose length matches the score, and the
 * number, or "--", centred inside. setScore stores the score and queues a redraw. onDraw builds a
 * new Paint and new arc bounds on each pass and colours the arc by ScoreData's score level.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.data.models.ScoreData;
import com.ixbetia.golfsense.util.ScreenUtil;

public class LabReportsSwingScoreView extends View {
    private Context context;
    /**
     * -1 means no score; any negative value draws "--" and skips the arc.
     */
    private int score = -1;
    private int lastScore = -1;
    private float density;
    float centerX;
    float centerY;
    float radius;

    /**
     * @param context The application's Context object.
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public LabReportsSwingScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Centre (100,80) dp and radius 50dp; with the 18dp stroke set in onDraw, the ring's outer
        // edge is 59dp out, spanning 41 to 159dp across and 21 to 139dp down.
        density = ScreenUtil.getInstance().getDensity(context);
        centerX = 100 * density;
        centerY = 80 * density;
        radius = 50 * density;
    }

    /**
     * @param context The application's Context object.
     */
    public LabReportsSwingScoreView(Context context) {
        super(context);
        this.context = context;
        // This constructor scales by the font-scaled density and places a 15dp circle centred at
        // (15,15).
        density = context.getResources().getDisplayMetrics().scaledDensity;
        centerX = 15 * density;
        centerY = 15 * density;
        radius = 15 * density;
    }

    public void setScore(int score) {
        this.score = score;
        this.lastScore = score;
        this.postInvalidate();
    }

    /**
     * @param canvas The canvas on which the view will be drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // outside ring
        paint.setARGB(255, 200, 200, 200);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(18 * density);
        // center x, center y, radius, paint
        canvas.drawCircle(centerX, centerY, radius, paint);

        // inner ring
        switch (ScoreData.sharedInstance().getScoreLevel(score)) {
            // Levels 1, 2 and 3 give green, yellow and red; any other level keeps the opaque grey
            // of the outer ring for the arc.
            case 1:
                paint.setARGB(255, 164, 212, 102);
                break;
            case 2:
                paint.setARGB(255, 255, 212, 108);
                break;
            case 3:
                paint.setARGB(255, 238, 87, 75);
                break;
            default:
                break;
        }

        RectF arcBounds = new RectF();
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = (int) (centerX + radius);
        arcBounds.bottom = (int) (centerY + radius);
        // arc starts at the top and sweeps anti-clockwise, 3.6 degrees per point
        if (score >= 0) {
            // The arc runs anti-clockwise from 12 o'clock at 3.6 degrees a point: score 40 sweeps
            // -144 degrees, and 100 closes the circle.
            canvas.drawArc(arcBounds, -90, (float) (-score * 3.6), false, paint);
        }

        // inner ring text
        paint.setTextSize(50 * density);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        if (score >= 0) {
            // The text takes the arc's colour; x centres it, and adding a third of the text height
            // to centerY roughly centres it vertically.
            canvas.drawText(score + "", centerX - (paint.measureText(score + "")) / 2.0f, centerY + (paint.descent() - paint.ascent()) / 3.0f, paint);
        } else {
            // "--" is drawn with the same paint as the arc.
            canvas.drawText("--", centerX - (paint.measureText("--")) / 2.0f, centerY + (paint.descent() - paint.ascent()) / 3.0f, paint);
        }
    }
}
