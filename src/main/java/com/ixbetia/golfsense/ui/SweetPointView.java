/*
 * A racquet picture scaled to the screen width less 60 dp, with five figures on it: one at the
 * center, one on each side and one above and below. Beside it sit a shadow bitmap and two rotated
 * labels on one edge, chosen by the user's handedness and the orientation code. The constructor
 * decodes the bitmaps and fixes the scale. onMeasure derives the center, edges and figure offsets
 * from that scale, so onDraw relies on measurement having run first. initData stores the figures
 * and requests a redraw. toggleNumbers switches between rounded percentages with a % sign and
 * plain integer counts.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

public class SweetPointView extends View {

    /**
     * Base text sizes in the same units as the text scale from ScreenUtil; each is multiplied by
     * that scale before use.
     */
    private final float centerTextSize = 55.0f;
    private final float unitTextSize = 30.0f;
    private final float sideTextSize = 50.0f;
    private final float sideUnitTextSize = 25.0f;
    private final float labelTextSize = 20.0f;
    private Context context;
    /**
     * Orientation 0 puts the shadow and labels on one edge, and 1, 2 or 3 put them on the other;
     * any other value draws neither.
     */
    private int orientation;
    private Paint paint;
    private Bitmap racquetBitmap;
    private Bitmap shadowBitmap;
    /**
     * Percentages shown while showNumbers is true, rounded to whole numbers.
     */
    private double centerValue, rightValue, topValue, leftValue, bottomValue;
    /**
     * Counts shown while showNumbers is false.
     */
    private int centerIntValue, rightIntValue, topIntValue, leftIntValue, bottomIntValue;
    private String label1, label2;
    private float centerX, centerY;
    /**
     * Racquet edges in view pixels, truncated to int; set in onMeasure.
     */
    private int leftEdge, rightEdge, topEdge, bottomEdge;
    /**
     * Factor applied to both bitmap dimensions so the racquet fills the screen width minus a 60 dp
     * margin.
     */
    private float scale;
    /**
     * Distances from the center to the side figures and to the upper and lower figures, set in
     * onMeasure.
     */
    private float horizontalOffset, verticalOffset;
    private Rect bounds;
    private boolean showNumbers;

    public SweetPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.logInfo("sweet", "sweetpointview  constructor start=" + System.currentTimeMillis());
        this.context = context;
        showNumbers = true;
        int realWidth = ScreenUtil.getInstance().getScreenWidth(this.context);
        LogUtil.logInfo("sweet", "sweetpointview  constructor 2=" + System.currentTimeMillis());
        racquetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sweetspot_racquet);
        shadowBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.racket_shadow_for_tennis_sweetspot);

        LogUtil.logInfo("sweet", "sweetpointview  constructor 3=" + System.currentTimeMillis() +
                "bitmap w,h=" + racquetBitmap.getWidth() + "," + racquetBitmap.getHeight() +
                ",density=" + this.context.getResources().getDisplayMetrics().density + ",density dpi=" + this.context.getResources().getDisplayMetrics().densityDpi);

        // For example, a 1080 px screen at density 3 leaves 900 px, and a 450 px wide bitmap then
        // gives a scale of 2.
        scale = (float) (realWidth - 60 * ScreenUtil.getInstance().getDensity(this.context)) / (float) racquetBitmap.getWidth();

        LogUtil.logInfo("scale", "scale= " + ScreenUtil.getInstance().getDensity(this.context));
        LogUtil.logInfo("sweet", "sweetpointview  constructor 4=" + System.currentTimeMillis());
        LogUtil.logInfo("sweet", "sweetpointview  constructor end=" + System.currentTimeMillis());
        // The two labels drawn along the racquet's left and right edges in onDraw.
        label1 = context.getResources().getString(R.string.str204_1);
        label2 = context.getResources().getString(R.string.str204_2);
    }

    /**
     * Arguments come in the order center, right, top, left, bottom for both the percentages and
     * the counts. Only a redraw is requested, because the figures do not change the measured size.
     */
    public void initData(double center, double right, double top, double left, double bottom,
                         int numCenter, int numRight, int numTop, int numLeft, int numBottom, int orientation) {
        LogUtil.logInfo("sweet", "sweetpointview  initData start=" + System.currentTimeMillis());
        centerValue = center;
        rightValue = right;
        topValue = top;
        leftValue = left;
        bottomValue = bottom;
        centerIntValue = numCenter;
        rightIntValue = numRight;
        topIntValue = numTop;
        leftIntValue = numLeft;
        bottomIntValue = numBottom;
        this.orientation = orientation;
        invalidate();
        LogUtil.logInfo("sweet", "sweetpointview  initData end=" + System.currentTimeMillis());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.logInfo("sweet", "sweetpointview  onDraw start=" + System.currentTimeMillis());
        super.onDraw(canvas);
        // A semi-transparent white paint is used for the shadow and the side labels; the figures
        // below switch it to opaque white.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(100, 255, 255, 255));

        // When getIs_left_handed returns 0, orientations 1 to 3 draw on the left edge and
        // orientation 0 on the right; the other handedness swaps the two edges.
        if (GlobalState.getInstance().getCurrentUser().getIs_left_handed() == 0) {
            if (orientation == 1 || orientation == 2 || orientation == 3) {
                // left
                RectF shadowRect = new RectF(leftEdge - 10 * scale, centerY - shadowBitmap.getHeight() / 3, leftEdge + 50 * scale, centerY + shadowBitmap.getHeight() / 3);
                canvas.drawBitmap(shadowBitmap, null, shadowRect, paint);
                canvas.save();
                paint.setTextSize(30.0f * ScreenUtil.getInstance().getTextScale(context));
                String text = label1;
                // After a +90 degree rotation, a canvas point (x, y) lands on the screen at (-y,
                // x). So x = centerY - width/2 centers the text vertically, and the negated y sets
                // its baseline at screen x = leftEdge - 15 text-scaled px; label2 sits at
                // rightEdge. The text runs downward.
                canvas.rotate(90f);
                float xPos = centerY - paint.measureText(text) / 2;
                canvas.drawText(text, xPos, -(leftEdge - 15 * ScreenUtil.getInstance().getTextScale(context)), paint);
                text = label2;
                xPos = centerY - paint.measureText(text) / 2;
                canvas.drawText(text, xPos, -rightEdge, paint);
                // Restoring drops the rotation before the racquet and figures are drawn.
                canvas.restore();
            } else if (orientation == 0) {
                // right
                RectF shadowRect = new RectF(rightEdge - 50 * scale, centerY - shadowBitmap.getHeight() / 3, rightEdge + 10 * scale, centerY + shadowBitmap.getHeight() / 3);
                canvas.drawBitmap(shadowBitmap, null, shadowRect, paint);
                canvas.save();
                paint.setTextSize(30.0f * ScreenUtil.getInstance().getTextScale(context));
                String text = label2;
                // After a -90 degree rotation, a canvas point (x, y) lands on the screen at (y,
                // -x). So negating centerY + width/2 centers the upward-running text on centerY,
                // with label2 at screen x = leftEdge and label1 15 text-scaled px beyond
                // rightEdge.
                canvas.rotate(-90f);
                float xPos = -(centerY + paint.measureText(text) / 2);
                canvas.drawText(text, xPos, leftEdge, paint);
                text = label1;
                xPos = -(centerY + paint.measureText(text) / 2);
                canvas.drawText(text, xPos, rightEdge + 15 * ScreenUtil.getInstance().getTextScale(context), paint);
                canvas.restore();
            }
        } else {
            if (orientation == 1 || orientation == 2 || orientation == 3) {
                // right
                RectF shadowRect = new RectF(rightEdge - 50 * scale, centerY - shadowBitmap.getHeight() / 3, rightEdge + 10 * scale, centerY + shadowBitmap.getHeight() / 3);
                canvas.drawBitmap(shadowBitmap, null, shadowRect, paint);
                canvas.save();
                paint.setTextSize(30.0f * ScreenUtil.getInstance().getTextScale(context));
                String text = label2;
                canvas.rotate(-90f);
                float xPos = -(centerY + paint.measureText(text) / 2);
                canvas.drawText(text, xPos, leftEdge, paint);
                text = label1;
                xPos = -(centerY + paint.measureText(text) / 2);
                canvas.drawText(text, xPos, rightEdge + 15 * ScreenUtil.getInstance().getTextScale(context), paint);
                canvas.restore();
            } else if (orientation == 0) {
                // left
                RectF shadowRect = new RectF(leftEdge - 10 * scale, centerY - shadowBitmap.getHeight() / 3, leftEdge + 50 * scale, centerY + shadowBitmap.getHeight() / 3);
                canvas.drawBitmap(shadowBitmap, null, shadowRect, paint);
                canvas.save();
                paint.setTextSize(30.0f * ScreenUtil.getInstance().getTextScale(context));
                String text = label1;
                canvas.rotate(90f);
                float xPos = centerY - paint.measureText(text) / 2;
                canvas.drawText(text, xPos, -(leftEdge - 15 * ScreenUtil.getInstance().getTextScale(context)), paint);
                text = label2;
                xPos = centerY - paint.measureText(text) / 2;
                canvas.drawText(text, xPos, -rightEdge, paint);
                canvas.restore();
            }
        }

        paint.setColor(Color.WHITE);
        paint.setTypeface(FontManager.getInstance().getForzaHeadlineTypeface());
        // The bitmap is scaled and centered on the view center. Because centerY is half the scaled
        // height, it fills the full measured height.
        RectF dest = new RectF(centerX - scale * racquetBitmap.getWidth() / 2, centerY - scale * racquetBitmap.getHeight() / 2,
                centerX + scale * racquetBitmap.getWidth() / 2, centerY + scale * racquetBitmap.getHeight() / 2);
        canvas.drawBitmap(racquetBitmap, null, dest, paint);

        if (showNumbers) { // text part % in center
            // %.0f rounds to a whole number; for example, 42.6 prints as 43.
            String centerPrint = String.format("%.0f", centerValue);
            float unitTempHolder;     // x position of the % symbol

            paint.setTextSize(centerTextSize * ScreenUtil.getInstance().getTextScale(context));

            // Store center text width for later accuracy
            float centerTextWidth = paint.measureText(centerPrint);
            // The baseline sits at centerY, so the number rises above the center line.
            canvas.drawText(centerPrint, centerX - centerTextWidth / 2, centerY, paint);

            // Set center for percentage symbol
            unitTempHolder = centerX + centerTextWidth / 2;
            paint.setTextSize(unitTextSize * ScreenUtil.getInstance().getTextScale(context));
            paint.measureText("%");

            // Get the text height in the paint object
            float textHeight = paint.descent() - paint.ascent();

            // Must draw text with bottom left corner as reference, halve height to center
            canvas.drawText("%", unitTempHolder, centerY - textHeight / 2, paint);
        }
        else {    // integer format without % symbol
            // In count mode, the integer is printed centered with no unit.
            String strValue = String.valueOf(centerIntValue);
            paint.setTextSize(centerTextSize * ScreenUtil.getInstance().getTextScale(context));
            float nameTextWidth = paint.measureText(strValue);
            canvas.drawText(strValue, centerX - nameTextWidth / 2, centerY, paint);
        }

        // print sweet spot label
        paint.setTypeface(FontManager.getInstance().getBlackTypeface());
        paint.setTextSize(labelTextSize * ScreenUtil.getInstance().getTextScale(context));
        float nameTextWidth = paint.measureText("SWEET SPOT");
        float textHeight = paint.descent() - paint.ascent();
        // The baseline is one line height below centerY, which places the label just under the
        // center figure.
        canvas.drawText("SWEET SPOT", centerX - nameTextWidth / 2, textHeight + centerY, paint);

        paint.setTypeface(FontManager.getInstance().getForzaHeadlineTypeface());
        // The right figure sits horizontalOffset to the right of center on the center baseline.
        paint.setTextSize(sideTextSize * ScreenUtil.getInstance().getTextScale(context));
        if (showNumbers) {
            String formattedNum = String.format("%.0f", rightValue);
            float numberWidth = paint.measureText(formattedNum);
            canvas.drawText(formattedNum, centerX + horizontalOffset - numberWidth / 2, centerY, paint);

            // print % at 25pt
            float percentWidth = centerX + horizontalOffset + numberWidth / 2;
            // Equal to sideUnitTextSize; the side % signs are smaller than the center and top
            // ones.
            paint.setTextSize(25.0f * ScreenUtil.getInstance().getTextScale(context));
            paint.measureText("%");
            textHeight = paint.descent() - paint.ascent();
            canvas.drawText("%", percentWidth, centerY - textHeight / 2, paint);
        }
        else {
            String formattedNum = String.valueOf(rightIntValue);
            float numberWidth = paint.measureText(formattedNum);
            canvas.drawText(formattedNum, centerX + horizontalOffset - numberWidth / 2, centerY, paint);
        }

        // Each figure sets its own size again because drawing the previous % sign changed it.
        paint.setTextSize(centerTextSize * ScreenUtil.getInstance().getTextScale(context));
        if (showNumbers) {
            String formattedNum = String.format("%.0f", topValue);
            float numberWidth = paint.measureText(formattedNum);
            // The top figure's baseline is verticalOffset above center.
            canvas.drawText(formattedNum, centerX - numberWidth / 2, centerY - verticalOffset, paint);

            // print % at 30pt
            float percentWidth = centerX + numberWidth / 2;
            paint.setTextSize(unitTextSize * ScreenUtil.getInstance().getTextScale(context));
            paint.measureText("%");
            textHeight = paint.descent() - paint.ascent();
            canvas.drawText("%", percentWidth, centerY - verticalOffset - textHeight / 2, paint);
        }
        else {
            String formattedNum = String.valueOf(topIntValue);
            float numberWidth = paint.measureText(formattedNum);
            canvas.drawText(formattedNum, centerX - numberWidth / 2, centerY - verticalOffset, paint);
        }

        paint.setTextSize(sideTextSize * ScreenUtil.getInstance().getTextScale(context));
        if (showNumbers) {
            String formattedNum = String.format("%.0f", leftValue);
            float numberWidth = paint.measureText(formattedNum);
            // The left figure mirrors the right one, horizontalOffset to the left of center.
            canvas.drawText(formattedNum, centerX - horizontalOffset - numberWidth / 2, centerY, paint);

            // print % at 25pt
            float percentWidth = centerX - horizontalOffset + numberWidth / 2;
            paint.setTextSize(sideUnitTextSize * ScreenUtil.getInstance().getTextScale(context));
            paint.measureText("%");
            textHeight = paint.descent() - paint.ascent();
            canvas.drawText("%", percentWidth, centerY - textHeight / 2, paint);
        }
        else {
            String formattedNum = String.valueOf(leftIntValue);
            float numberWidth = paint.measureText(formattedNum);
            canvas.drawText(formattedNum, centerX - horizontalOffset - numberWidth / 2, centerY, paint);
        }

        paint.setTextSize(centerTextSize * ScreenUtil.getInstance().getTextScale(context));
        if (showNumbers) {
            String formattedNum = String.format("%.0f", bottomValue);
            float numberWidth = paint.measureText(formattedNum);
            // The bottom figure's baseline is verticalOffset below center.
            canvas.drawText(formattedNum, centerX - numberWidth / 2, centerY + verticalOffset, paint);

            // print % at 30pt
            float percentWidth = centerX + numberWidth / 2;
            paint.setTextSize(unitTextSize * ScreenUtil.getInstance().getTextScale(context));
            paint.measureText("%");
            textHeight = paint.descent() - paint.ascent();
            canvas.drawText("%", percentWidth, centerY + verticalOffset - textHeight / 2, paint);
        }
        else {
            String formattedNum = String.valueOf(bottomIntValue);
            float numberWidth = paint.measureText(formattedNum);
            canvas.drawText(formattedNum, centerX - numberWidth / 2, centerY + verticalOffset, paint);
        }
        LogUtil.logInfo("sweet", "sweetpointview  onDraw end=" + System.currentTimeMillis());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.logInfo("sweet", "sweetpointview  onMeasure start=" + System.currentTimeMillis());
        // The measure specs are ignored. The width is always the screen width and the height is
        // the scaled bitmap height.
        int realWidth = ScreenUtil.getInstance().getScreenWidth(context);
        int realHeight = (int) (racquetBitmap.getHeight() * scale);
        // Integer division, so an odd screen width rounds the center down.
        centerX = realWidth / 2;
        // With this centerY, topEdge works out to 0 and bottomEdge to the measured height.
        centerY = racquetBitmap.getHeight() * scale / 2;
        leftEdge = (int) (centerX - scale * racquetBitmap.getWidth() / 2);
        rightEdge = (int) (centerX + scale * racquetBitmap.getWidth() / 2);
        topEdge = (int) (centerY - scale * racquetBitmap.getHeight() / 2);
        bottomEdge = (int) (centerY + scale * racquetBitmap.getHeight() / 2);
        bounds = new Rect();
        bounds.left = leftEdge;
        bounds.right = rightEdge;
        bounds.top = topEdge;
        bounds.bottom = bottomEdge;
        // offset is proportional to racket size
        horizontalOffset = scale * racquetBitmap.getWidth() / 3.5f;
        verticalOffset = scale * racquetBitmap.getHeight() / 4.5f;
        setMeasuredDimension(realWidth, realHeight);
        LogUtil.logInfo("sweet", "sweetpointview  onMeasure end=" + System.currentTimeMillis());
    }

    /**
     * Switches every figure between percentage and count display and redraws; the size is
     * unaffected.
     */
    public void toggleNumbers() {
        showNumbers = !showNumbers;
        invalidate();
    }
}
