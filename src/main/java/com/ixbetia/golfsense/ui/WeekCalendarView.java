/*
 * Custom view that draws its DayCell array in index order. It measures itself as the full screen
 * width by its height field plus 20 density-scaled pixels. density is static and shared with
 * DayCell, so it must be set before measuring or drawing.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.util.ScreenUtil;

 public class WeekCalendarView extends View {

    private Context context;
    private int height;
    public static float density;
    private DayCell[] cells;

    public WeekCalendarView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null array or null entries are skipped, so cells can be filled in partly.
        if (cells != null && cells.length > 0) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    cells[i].draw(canvas);
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the width always comes from ScreenUtil.
        setMeasuredDimension(ScreenUtil.getInstance().getScreenWidth(context), (int) (this.height + 20 * density));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }
}
