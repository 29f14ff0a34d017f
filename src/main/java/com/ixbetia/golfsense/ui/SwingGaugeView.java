/*
 * Custom view that draws a swing summary in one row: a score badge bitmap holding the score, an
 * average line and two arcs; two hip-angle gauges with degree text and arcs; and a large speed
 * number. initLayout computes positions once, from the screen width and the static scale factor.
 * As a Runnable, run counts four of the shown values up from zero, one step every 30 ms, toward
 * their target fields. It calls postInvalidate after each step, so onDraw repaints from the UI
 * thread.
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
import android.graphics.Typeface;
import android.view.View;

import com.ixbetia.ztennis.R;

public class SwingGaugeView extends View implements Runnable {
    private Context context;
    /**
     * Cleared by run itself once a value reaches its cap, which ends the loop.
     */
    boolean running = true;

    private int avgTarget;   //Avg
    private int scoreTarget; //Swing Score
    private int hipBackTarget;
    private int hipImpTarget;


    /**
     * Values shown before run starts; run resets the score, average and both hip values to 0.
     */
    private int avgValue = 68;   //Avg
    private int scoreValue = 79; //Swing Score
    private int spareValueA = 68;
    private int hipBackDegrees = 45;
    private int spareValueB = 51;
    private int hipImpDegrees = 69;
    private int mphValue = 123;

    /**
     * Static, so each constructor overwrites it for every instance. Integer division gives 2 for a
     * 1080-pixel width and 1 for 720. Widths under 480 give 0, which collapses every scaled size
     * and offset.
     */
    public static int scale;

    /**
     * Decoded once in initLayout; scoreBitmap's size fixes the badge rectangle and the position of
     * the first hip gauge.
     */
    Bitmap scoreBitmap;
    Bitmap dataBitmap;


    private int scoreCenterX;
    private int scoreCenterY;
    private int hipBackX;
    private int hipBackY;
    private int hipImpX;
    private int hipImpY;
    private int mphX;
    private int mphY;

    public SwingGaugeView(Context context) {
        super(context);
        this.context = context;
        scale = this.context.getResources().getDisplayMetrics().widthPixels / 480;

        initLayout();
    }



    private void initLayout() {
        scoreBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_7_swing_score);
        dataBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_7_swing_data);

        // e.g. width 1080 and scale 2: 1080/3/3 = 120, plus 100 gives 220; scoreCenterY is 140.
        scoreCenterX = context.getResources().getDisplayMetrics().widthPixels / 3 / 3 + 50 * scale;
        scoreCenterY = 70 * scale;

        // The gauges follow to the right on the badge's centre line. The first sits half the badge
        // width plus 100·scale past the badge centre; each later one sits 150·scale further right.
        hipBackX = scoreCenterX + scoreBitmap.getWidth() / 2 + 100 * scale;
        hipBackY = scoreCenterY;
        hipImpX = hipBackX + 150 * scale;
        hipImpY = hipBackY;
        mphX = hipImpX + 150 * scale;
        mphY = hipImpY;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint is reused for every section, and colour, size, style and alpha carry over
        // between them. Each section therefore sets what it relies on, and the order of these
        // calls matters.
        Paint p = new Paint();
        p.setAntiAlias(true);

        int scoreRectLeft = scoreCenterX - scoreBitmap.getWidth() / 2;
        int scoreRectTop = scoreCenterY - scoreBitmap.getHeight() / 2;
        int scoreRectRight = scoreCenterX + scoreBitmap.getWidth() / 2;
        int scoreRectBottom = scoreCenterY + scoreBitmap.getHeight() / 2;
        // The bitmap is drawn into a rectangle of its own size centred on the score centre;
        // integer halving trims one pixel from odd sizes.
        Rect dstScoreRect = new Rect(scoreRectLeft, scoreRectTop, scoreRectRight, scoreRectBottom);

        canvas.drawBitmap(scoreBitmap, null, dstScoreRect, p);


        p.setColor(Color.BLACK);
        p.setTextSize(40 * scale);
        p.setStyle(Paint.Style.FILL);
        p.setTypeface(Typeface.DEFAULT_BOLD);

        float textWidth = p.measureText(String.valueOf(scoreValue));
        // Font ascent-to-descent height; adding half of it to a centre y drops the baseline so the
        // text sits roughly centred there.
        float textHeight = p.descent() - p.ascent();
        canvas.drawText(String.valueOf(scoreValue),
                dstScoreRect.centerX() - textWidth / 2,
                dstScoreRect.centerY() - 10 * scale + textHeight / 2, p);

        //avg
        p.setColor(Color.GRAY);
        p.setTextSize(25 * scale);
        textWidth = p.measureText("AVG:" + String.valueOf(avgValue));
        textHeight = p.descent() - p.ascent();
        canvas.drawText("AVG:" + String.valueOf(avgValue),
                dstScoreRect.centerX() - textWidth / 2,
                dstScoreRect.centerY() + 50 * scale + textHeight / 2, p);

        //Swing Score
        p.setColor(Color.BLACK);
        p.setTextSize(25 * scale);
        textWidth = p.measureText("SwingScore");
        // textHeight is reused from the AVG text, which has the same 25·scale size.
        canvas.drawText("SwingScore",
                dstScoreRect.centerX() - textWidth / 2,
                dstScoreRect.centerY() + 80 * scale + textHeight / 2, p);

        //scoreRing1
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(5);
        p.setColor(Color.WHITE);
        int scoreRingLeft = scoreRectLeft + 18 * scale;
        int scoreRingTop = scoreRectTop + 18 * scale;
        int scoreRingRight = scoreRectRight - 18 * scale;
        int scoreRingBottom = scoreRectBottom - 18 * scale;
        RectF dstScoreRingRect = new RectF(scoreRingLeft,
                scoreRingTop,
                scoreRingRight,
                scoreRingBottom);
        // Android measures angles clockwise from three o'clock; both rings start at -215° and
        // sweep 2° per point, so an average of 68 gives 136°. The black arc, 3° shorter and drawn
        // over the white one, leaves a white tip at its end.
        canvas.drawArc(dstScoreRingRect, -215, avgValue * 2, false, p);

        p.setColor(Color.BLACK);
        canvas.drawArc(dstScoreRingRect, -215, avgValue * 2 - 3, false, p);


        //scoreRing2
        p.setStrokeWidth(12);
        p.setColor(Color.WHITE);
        RectF dstScoreRingRect2 = new RectF(scoreRingLeft + 10 * scale,
                scoreRingTop + 10 * scale,
                scoreRingRight - 10 * scale,
                scoreRingBottom - 10 * scale);
        // Inner ring, 10·scale inside the outer one; a score of 79 sweeps 158°.
        canvas.drawArc(dstScoreRingRect2, -215, scoreValue * 2, false, p);

        p.setColor(Color.BLUE);
        p.setAlpha(200);
        canvas.drawArc(dstScoreRingRect2, -215, scoreValue * 2 - 3, false, p);

        p.setColor(Color.GRAY);
        p.setAlpha(200);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(20);
        canvas.drawCircle(hipBackX, hipBackY, 40 * scale, p);

        //HIP BACK
        p.setColor(Color.BLACK);
        p.setTextSize(35 * scale);
        p.setStyle(Paint.Style.FILL);
        p.setTypeface(Typeface.DEFAULT_BOLD);

        String hipBackContent = String.valueOf(hipBackDegrees) + "\u00b0";
        textWidth = p.measureText(hipBackContent);
        textHeight = p.descent() - p.ascent();
        canvas.drawText(hipBackContent,
                hipBackX - textWidth / 2,
                hipBackY - 20 * scale + textHeight / 2, p);

        p.setColor(Color.GRAY);
        p.setTextSize(10 * scale);
        textWidth = p.measureText("HIP BACK");
        textHeight = p.descent() - p.ascent();
        canvas.drawText("HIP BACK",
                hipBackX - textWidth / 2,
                hipBackY + 5 * scale + textHeight / 2, p);


        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.BLUE);
        p.setAlpha(100);
        p.setStrokeWidth(10);
        int hipBackRingLeft = hipBackX - 36 * scale;
        int hipBackRingTop = hipBackY - 36 * scale;
        int hipBackRingRight = hipBackX + 36 * scale;
        int hipBackRingBottom = hipBackY + 36 * scale;
        RectF hipBackRingRect = new RectF(hipBackRingLeft,
                hipBackRingTop,
                hipBackRingRight,
                hipBackRingBottom);
        // -270° is the same angle as 90°, the bottom of the circle; the arc sweeps clockwise 2°
        // per hip degree, e.g. 45 gives 90°.
        canvas.drawArc(hipBackRingRect, -270, hipBackDegrees * 2, false, p);

        // The status ring's 10-pixel offset is not multiplied by scale, unlike the other offsets.
        RectF hipBackStatusRingRect = new RectF(hipBackRingLeft - 10,
                hipBackRingTop - 10,
                hipBackRingRight + 10,
                hipBackRingBottom + 10);

        p.setAlpha(255);
        p.setStrokeWidth(8);
        canvas.drawArc(hipBackStatusRingRect, -270, hipBackDegrees * 2, false, p);

        p.setColor(Color.GRAY);
        p.setAlpha(200);
        p.setStrokeWidth(6);
        // Outer grey circle; its radius of 40·scale + 20 also mixes scaled and unscaled pixels.
        canvas.drawCircle(hipBackX, hipBackY, 40 * scale + 20, p);


        p.setColor(Color.GRAY);
        p.setAlpha(200);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(20);
        canvas.drawCircle(hipImpX, hipImpY, 40 * scale, p);

        p.setColor(Color.BLACK);
        p.setTextSize(35 * scale);
        p.setStyle(Paint.Style.FILL);
        p.setTypeface(Typeface.DEFAULT_BOLD);

        String hipImpContent = String.valueOf(hipImpDegrees) + "\u00b0";
        textWidth = p.measureText(hipImpContent);
        textHeight = p.descent() - p.ascent();
        canvas.drawText(hipImpContent,
                hipImpX - textWidth / 2,
                hipImpY - 20 * scale + textHeight / 2, p);

        p.setColor(Color.GRAY);
        p.setTextSize(10 * scale);
        textWidth = p.measureText("HIP IMP");
        textHeight = p.descent() - p.ascent();
        canvas.drawText("HIP IMP",
                hipImpX - textWidth / 2,
                hipImpY + 5 * scale + textHeight / 2, p);

        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.BLUE);
        p.setAlpha(100);
        p.setStrokeWidth(10);
        int hipImpRingLeft = hipImpX - 36 * scale;
        int hipImpRingTop = hipImpY - 36 * scale;
        int hipImpRingRight = hipImpX + 36 * scale;
        int hipImpRingBottom = hipImpY + 36 * scale;
        RectF hipImpRingRect = new RectF(hipImpRingLeft,
                hipImpRingTop,
                hipImpRingRight,
                hipImpRingBottom);
        // A negative sweep runs anticlockwise from the bottom, mirroring the hip back gauge; e.g.
        // 69 sweeps 138° the other way.
        canvas.drawArc(hipImpRingRect, 90, -hipImpDegrees * 2, false, p);


        RectF hipImpStatusRingRect = new RectF(hipImpRingLeft - 10,
                hipImpRingTop - 10,
                hipImpRingRight + 10,
                hipImpRingBottom + 10);

        p.setAlpha(255);
        p.setStrokeWidth(8);
        canvas.drawArc(hipImpStatusRingRect, 90, -hipImpDegrees * 2, false, p);

        p.setColor(Color.GRAY);
        p.setAlpha(200);
        p.setStrokeWidth(6);
        canvas.drawCircle(hipImpX, hipImpY, 40 * scale + 20, p);


        //MPH
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.BLUE);
        p.setTextSize(80 * scale);
        textWidth = p.measureText(String.valueOf(mphValue));
        textHeight = p.descent() - p.ascent();
        // The speed number is centred on mphX, with its baseline a third of the text height below
        // mphY; the label below it is offset a further 60·scale.
        canvas.drawText(String.valueOf(mphValue),
                mphX - textWidth / 2,
                mphY + textHeight / 3, p);

        p.setTextSize(40 * scale);
        textWidth = p.measureText("MPH");
        textHeight = p.descent() - p.ascent();
        canvas.drawText("MPH",
                mphX - textWidth / 2,
                mphY + 60 * scale + textHeight / 3, p);

    }

    @Override
    public void run() {
        // Each run starts the count-up from zero, whatever was shown before.
        scoreValue = 0;
        avgValue = 0;
        hipBackDegrees = 0;
        hipImpDegrees = 0;
        // Each pass raises every value by at most 1 until it reaches its target, so a target of 79
        // takes 79 passes of about 30 ms.
        while (running) {
            if (scoreValue < scoreTarget) {
                scoreValue++;
            }

            if (avgValue < avgTarget) {
                avgValue++;
            }

            if (hipBackDegrees < hipBackTarget) {
                hipBackDegrees++;
            }

            if (hipImpDegrees < hipImpTarget) {
                hipImpDegrees++;
            }

            // The loop ends as soon as any one value reaches its cap: 100 for score and average,
            // 360 for the hip degrees.
            if (scoreValue >= 100 || avgValue >= 100 || hipBackDegrees >= 360 || hipImpDegrees >= 360)
                running = false;

            // postInvalidate is used because run executes off the UI thread, where invalidate
            // cannot be called.
            postInvalidate();
            try {
                Thread.currentThread().sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
