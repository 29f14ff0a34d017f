/*
 * Draws a score badge as two concentric ring gauges with a rounded score number in the middle.
 * setScores stores the two values and calls invalidate, so the framework then calls onDraw.
 * onMeasure turns the measured size and the ScreenUtil scale factor into the center, the radii,
 * the stroke width and the text size. onDraw then reads those fields, picks the outer ring's and
 * text's colors from the score level, and draws both rings, the number and, at zero percent, a
 * start dot. The framework runs onMeasure before onDraw, so the geometry is set by the time
 * drawing starts.
 */
package com.ixbetia.golfsense.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;

public class SessionReportScoreView extends View{

    private String tag = SessionReportScoreView.class.getSimpleName();
    private Context context;
    private Paint paint;
    private float center_x, center_y, radius_large, radius_small, text_size;
    private float stroke_width;
    /**
     * onDraw overwrites these outer-ring and text colors from the score level on every draw.
     */
    private int fill_color_progress_large = Color.argb(25,175,228,68);
    private int arc_color_progress_large = Color.argb(255,175,228,68);
    private int fill_color_progress_small = Color.argb(25,110,110,110);
    private int arc_color_progress_small = Color.argb(255,110,110,110);
    private int text_color = Color.argb(255,110,110,110);
    /**
     * Both values are treated as 0 to 100, because each sweeps score times 3.6 degrees, so 100
     * fills the full 360.
     */
    private double score = 0.0d, score_percent = 0.0d;

    public SessionReportScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Values are stored as given, with no clamping, and invalidate schedules a redraw.
     */
    public void setScores(double score, double score_percent) {
        this.score = score;
        this.score_percent = score_percent;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredWidth returns an int, so the halving is integer division, and an odd width of
        // 101 gives a center of 50.
        center_x = getMeasuredWidth() / 2;
        center_y = getMeasuredHeight() / 2;
        // Fixed diameters of 118 and 85 are scaled and then halved, so a scale of 2 gives radii of
        // 118 and 85.
        radius_large = (118.0f * ScreenUtil.getInstance().getScale(context)) / 2.0f;
        radius_small = (85.0f * ScreenUtil.getInstance().getScale(context)) / 2.0f;
        stroke_width = 10.0f * ScreenUtil.getInstance().getScale(context);
        text_size = 45.0f * ScreenUtil.getInstance().getScale(context);
        LogUtil.logInfo(tag, "center_x= " + center_x + " =center_y= " + center_y + " =radius_large= " + radius_large +
                " =radius_small= " + radius_small + " =stroke_width= " + stroke_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With STROKE style, drawCircle below draws a ring outline, not a filled disc.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke_width);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // A level of 1 or 2 selects its own palette, and any other level falls through to the red
        // palette.
        int level = SessionReportScoreData.getScoreLevel(score);
        if (level == 1) {
            arc_color_progress_large = AppConstants.colorLightGreen;
            fill_color_progress_large = AppConstants.colorDarkOlive;
            text_color = AppConstants.colorLightGreen;
        } else if (level == 2) {
            arc_color_progress_large = AppConstants.colorGold;
            fill_color_progress_large = AppConstants.colorDarkBrown;
            text_color = AppConstants.colorGold;
        } else {
            arc_color_progress_large = AppConstants.colorBrightRed;
            fill_color_progress_large = AppConstants.colorMaroon;
            text_color = AppConstants.colorBrightRed;
        }
        //draw large circle
        paint.setColor(fill_color_progress_large);
        // The full circle in the fill color is the track that the colored arc covers.
        canvas.drawCircle(center_x, center_y, radius_large, paint);

        paint.setColor(arc_color_progress_large);
        // The arc starts at -90 degrees, the top, and sweeps clockwise, so a score of 75 gives 270
        // degrees; the bounds are truncated to whole pixels.
        canvas.drawArc(new RectF((int)(center_x - radius_large), (int)(center_y - radius_large),
                (int)(center_x + radius_large), (int)(center_y + radius_large)), (float) -90, (float) (score * 3.6d), false, paint);

        //draw small circle
        paint.setColor(fill_color_progress_small);
        canvas.drawCircle(center_x, center_y, radius_small, paint);

        paint.setColor(arc_color_progress_small);
        canvas.drawArc(new RectF((int)(center_x - radius_small), (int)(center_y - radius_small),
                (int)(center_x + radius_small), (int)(center_y + radius_small)), (float) -90, (float) (score_percent * 3.6d), false, paint);

        //draw text inside circle
        paint.setStyle(Paint.Style.FILL);
        // The score is rounded to no decimals, so 99.6 becomes "100" and takes the smaller text
        // size below.
        String text = String.format("%.0f", score);
        LogUtil.logInfo(tag, "text_length= " + paint.measureText(text)  + " =radious*2= " + (radius_small * 2 - 2 * stroke_width));

        // Any text of three or more characters, such as "100" or "-10", uses the smaller size,
        // replacing the size onMeasure set.
        if (text.length() >= 3) {
            this.text_size = 35.0f * ScreenUtil.getInstance().getScale(context);
        } else {
            this.text_size = 45.0f * ScreenUtil.getInstance().getScale(context);
        }
        paint.setTextSize(text_size);
        paint.setTypeface(FontManager.getInstance().getForzaBlack());
        paint.setColor(text_color);
        // Subtracting half the text width centers it horizontally, and adding a third of the text
        // height lowers the baseline to sit near the vertical center.
        canvas.drawText(text, center_x - paint.measureText(text) / 2,
                center_y + (paint.descent() - paint.ascent()) / 3, paint);

        //draw point indicated 0%
        if (score_percent == 0) {
            paint.setColor(arc_color_progress_small);
            canvas.drawCircle(center_x, center_y - radius_small, stroke_width / 2, paint);
        }
    }

}
