/*
 * Draws one segment of a horizontal bar with a tinted body: either a rounded left end or a
 * left-pointing arrowhead. Four state flags choose the colour and the end shape, and the first
 * segment uses a different left inset. onLayout derives vertical offsets from the view height into
 * static fields shared by all instances, and onDraw reads them. Touches are logged and not
 * consumed.
 */
package com.ixbetia.golfsense.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class BarImageView extends ImageView {

    static final String logTag = BarImageView.class.getSimpleName();

    private boolean first = false;
    private boolean selected = false;
    private boolean highlighted = false;
    private boolean arrow = false;

    /**
     * Set in onLayout from the laid-out bounds, so they are 0 until the first layout.
     */
    int viewWidth, viewHeight;
    /**
     * Both left insets are read once from dimension resources when the class is first loaded,
     * which requires the application context to exist by then.
     */
    static final int firstLeftGap = (int) AppContext.getAppContext().getResources
            ().getDimension(R.dimen.first_left_gap);
    /**
     * A triangle with 15 px sides has a height of 15·cos 30° ≈ 12.99, truncated to 12. This is the
     * arrowhead's length.
     */
    static int arrowWidth = (int)(15 * Math.cos(Math.PI / 6));
    static final int leftGap = (int) AppContext.getAppContext().getResources()
            .getDimension(R.dimen.not_first_left_gap);
    static int arrowOffset = arrowWidth;
    /**
     * Static, so they are overwritten by whichever instance was laid out last.
     */
    static int roundTop, barTop, arrowTop;

    Rect bounds = new Rect(0, 0, 10, 10);
    RectF arcBounds = new RectF(0.0f, 0.0f, 10.0f, 10.0f);
    /**
     * Style and anti-aliasing set for an arrow persist on this Paint into later draws of the same
     * view.
     */
    Paint paint = new Paint();
    Path arrowPath = new Path();
    Context context;

    public BarImageView(Context context) {
        super(context);
        this.context = context;
    }

    public BarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;

        // These offsets centre a 7 px tall round-ended bar and a 15 px tall arrow bar. For
        // example, a height of 41 gives roundTop 17 (rows 17 to 24) and barTop 13 (rows 13 to 28).
        roundTop = (viewHeight - 7)/2;
        barTop = (viewHeight - 15)/2;
        arrowTop = (viewHeight - 15)/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colour priority is arrow or selected, then highlighted, then first, then the default
        // grey.
        if(arrow || selected) {
            paint.setColor(Color.rgb(0, 174, 255));
        } else if(highlighted) {
            paint.setColor(Color.rgb(255, 180, 0));
        } else if(first) {
            paint.setColor(Color.rgb(200, 200, 200));
        } else {
            paint.setColor(Color.rgb(229, 229, 229));
        }
        paint.setAlpha(255);

        if(first) {

            // The arrowhead's tip sits arrowWidth left of the body, at mid-height, and its base
            // spans the bar's full height along bounds.left.
            if(arrow) {
                bounds.left = firstLeftGap;
                bounds.right = viewWidth;
                bounds.top = arrowTop;
                bounds.bottom = viewHeight - arrowTop;

                paint.setStyle(Style.FILL_AND_STROKE);
                paint.setAntiAlias(true);

                arrowPath.reset();
                arrowPath.moveTo(bounds.left - arrowWidth, viewHeight/2);
                arrowPath.lineTo(bounds.left, bounds.top);
                arrowPath.lineTo(bounds.left, bounds.bottom);
                arrowPath.close();
                canvas.drawPath(arrowPath, paint);

            } else {
                bounds.left = firstLeftGap;
                bounds.right = viewWidth;
                bounds.top = roundTop;
                bounds.bottom = viewHeight - roundTop;

                // The radius is half the bar height, so the half-disc matches the bar's thickness.
                float roundRadium = (bounds.bottom-bounds.top)/2f;

                // left round
                arcBounds.left = bounds.left - roundRadium;
                arcBounds.right = (bounds.left + roundRadium);
                arcBounds.top = bounds.top;
                arcBounds.bottom = bounds.bottom;

                // Android angles run clockwise from three o'clock, so starting at 90 and sweeping
                // 180 covers the left half. With useCenter, this fills a half-disc centred on
                // bounds.left that rounds off the body's left edge.
                canvas.drawArc(arcBounds, 90, 180, true, paint);

            }

        } else {

            if(arrow) {
                bounds.left = leftGap;
                bounds.right = viewWidth;
                bounds.top = arrowTop;
                bounds.bottom = viewHeight - arrowTop;

                paint.setStyle(Style.FILL_AND_STROKE);
                paint.setAntiAlias(true);

                arrowPath.reset();
                // Uses leftGap - arrowOffset, which equals bounds.left - arrowWidth, because
                // arrowOffset is initialised to arrowWidth.
                arrowPath.moveTo(leftGap - arrowOffset, viewHeight/2);
                arrowPath.lineTo(bounds.left, bounds.top);
                arrowPath.lineTo(bounds.left, bounds.bottom);
                arrowPath.close();
                canvas.drawPath(arrowPath, paint);

            } else {
                // Non-first round segments use the 15 px barTop height rather than the 7 px
                // roundTop height used for the first segment.
                bounds.left = leftGap;
                bounds.right = viewWidth;
                bounds.top = barTop;
                bounds.bottom = viewHeight - barTop;

                float roundRadium = (bounds.bottom-bounds.top)/2f;

                // left round
                arcBounds.left = bounds.left - roundRadium;
                arcBounds.right = (bounds.left + roundRadium);
                arcBounds.top = bounds.top;
                arcBounds.bottom = bounds.bottom;

                canvas.drawArc(arcBounds, 90, 180, true, paint);

            }

        }

        // central rect
        canvas.drawRect(bounds, paint);
    }

    /**
     * Generic motion events, such as from a mouse or trackpad, are only logged and then handled by
     * ImageView as usual.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        LogUtil.logInfo(logTag, "onGenericTouchEvent action=" + event.getAction());

        return super.onGenericMotionEvent(event);
    }

    /**
     * Returning false leaves every touch unconsumed, so it passes on to the parent view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        LogUtil.logInfo(logTag, "onTouchEvent action=" + event.getAction());

        return false;
    }
}
