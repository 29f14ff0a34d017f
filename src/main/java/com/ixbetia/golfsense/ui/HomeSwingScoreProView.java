/*
 * Draws a score as a faint full circle with a coloured arc over it whose length matches the score,
 * and the number centred inside; a negative score shows "--" in grey and no arc. setScore stores
 * the value and schedules a redraw, and onDraw reads it along with global state: while the app is
 * busy with a history swing, that swing's row is loaded from the database and can change the arc
 * colour. When ringHidden is true, only larger white text is drawn.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ScoreData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;

import java.util.List;

/**
 * A view to show a score number in a circle. When there is no valid score,
 * the view shows -- for the score.
 */
public class HomeSwingScoreProView extends View {
    /**
     * -1 means no score yet; any negative value draws "--" and skips the arc.
     */
    private int score = -1;
    private int pendingScore = -1;
    Paint paint = new Paint();
    RectF arcBounds = new RectF();
    LinearGradient gradient = null;
    private float density;
    float centerX;
    float centerY;
    float radius;
    float strokeWidth;
    float textSize;
    private Context context;
    private ZGSwingsBean swingsBean;
    private boolean ringHidden;

    public HomeSwingScoreProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Sizes are dp times density: centre (40,40), radius 35 and stroke 10, so the ring's outer
        // edge sits 35 + 10/2 = 40dp from the centre and fills an 80dp square from the view's
        // origin.
        density = ScreenUtil.getInstance().getDensity(context);
        centerX = 40 * density;
        centerY = 40 * density;
        radius = 35 * density;
        strokeWidth = 10 * density;
        textSize = 35 * density;
        ringHidden = false; // default is showing ring
    }

    public HomeSwingScoreProView(Context context) {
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
        // postInvalidate queues the redraw on the UI thread, so setScore may be called from a
        // background thread.
        this.postInvalidate();
    }

    /**
     * @param canvas The canvas on which the view will be drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LogUtil.logInfo("draw", "开始绘制");

        // A fresh Paint on each draw means no colour, style or typeface from the last pass carries
        // over.
        paint = new Paint();
        paint.setAntiAlias(true);
        if (!ringHidden) {
            // outside ring
            paint.setARGB(50, 200, 200, 200);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // center x, center y, radius, paint
            canvas.drawCircle(centerX, centerY, radius, paint);

            // inner ring
            if (GlobalState.getInstance().isBusy() &&
                    GlobalState.getInstance().getHistorySwingId() > -1) {
                // While busy with a history id, this loads the row whose l_id matches and keeps
                // the first result in swingsBean, which stays set for later draws.
                String where = "l_id" + " =? ";
                String strId = Long.toString(GlobalState.getInstance().getHistorySwingId());
                List<?> list = DatabaseManager.getInstance().querySwings(where, new String[] {strId}, null);
                swingsBean = (ZGSwingsBean) list.get(0);
            }
            // Levels 1 to 3 from ScoreData pick green, yellow or red; any other level leaves the
            // paint at the translucent grey of the outer ring.
            switch (ScoreData.sharedInstance().getScoreLevel(score)) {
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

            // When the loaded swing's user id is 1, this colour replaces the level colour.
            if (swingsBean != null && Long.toString(swingsBean.getUser_id()).equals("1")) {
                paint.setARGB(255, 211, 255, 129);
            }

            arcBounds.left = centerX - radius;
            arcBounds.top = centerY - radius;
            arcBounds.right = (int) (centerX + radius);
            arcBounds.bottom = (int) (centerY + radius);
            // arc starts at the top and sweeps anti-clockwise, 3.6 degrees per point
            if (score >= 0) {
                // A start of -90 degrees is 12 o'clock, and the negative sweep runs
                // anti-clockwise; for example, score 75 sweeps -270 degrees and ends at 3 o'clock,
                // and 100 closes the circle.
                canvas.drawArc(arcBounds, -90, (float) (-score * 3.6), false, paint);
            }
            // With the ring shown, the number is drawn in the arc's colour.
            paint.setTextSize(textSize);
        } else {
            // Without the ring, the text is 10dp larger and white.
            paint.setTextSize(textSize + 10 * density);
            paint.setColor(Color.WHITE);
            // do not draw ring
        }
        // inner ring text
        paint.setTypeface(FontManager.getInstance().getForzaBlack());
        paint.setStyle(Paint.Style.FILL);
        if (score >= 0) {
            // x centres the text horizontally; adding a third of the text height to centerY lowers
            // the baseline so the digits sit roughly centred in the circle.
            canvas.drawText(score + "", centerX - (paint.measureText(score + "")) / 2.0f,
                    centerY + (paint.descent() - paint.ascent()) / 3.0f, paint);
        } else {
            // invalid score
            paint.setColor(Color.GRAY);
            canvas.drawText("--", centerX - (paint.measureText("--")) / 2.0f,
                    centerY + (paint.descent() - paint.ascent()) / 3.0f, paint);
        }

        LogUtil.logInfo("HomeSwingScoreProView", "HomeSwingScoreProView");
    }
}
