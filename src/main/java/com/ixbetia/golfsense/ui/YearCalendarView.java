/*
 * Draws a year as a 3-by-4 grid of month cells and reports taps on them. initGrid computes the
 * layout once, and buildCells creates one cell per month, choosing an active cell when the month
 * is in monthsWithData. Data arrives through setMonthClubSize and then refreshMonths, which
 * rebuilds the cells and starts GrowAnimation; that animation rebuilds them every frame while the
 * sizes grow. Touches are mapped to cells and forwarded to a CellTouchListener.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class YearCalendarView extends View {

    static final String TAG = YearCalendarView.class.getSimpleName();

    private int height;
    private int width;
    float cellWidth;
    float cellHeight;
    float marginX;
    float marginY;
    float gridLeft;
    float gridTop;
    float gridRight;
    float gridBottom;
    private Context context;
    /**
     * Static, so the last initGrid call sets the scale seen by every instance.
     */
    static float density;

    MonthDisplayHelper monthHelper;

    /**
     * Three rows of four, filled with months 1 to 12 in row order.
     */
    ClubCell cells[][];
    int cellIndex;
    private Calendar calendar;
    Set monthsWithData;
    /**
     * clubSizes holds each month's target value; animatedSizes holds the value shown in the
     * current animation frame.
     */
    double clubSizes[];
    double animatedSizes[];
    /**
     * For each active month, buildCells overwrites both of these just before building that month's
     * cell, and the cell reads them in its constructor.
     */
    double selectedClubSize= -1;
    double selectedMonthCount = -1;
    Paint paint;
    float touchDownX = 0;
    float touchDownY = 0;
    Animation refreshAnimation;
    double maxClubSize = -1;
    private CellTouchListener touchListener;

    public YearCalendarView(Context context)
    {
        super(context);
        paint = new Paint();
        cells = new ClubCell[3][4];
        cellIndex = 0;
        calendar = null;
        refreshAnimation = new GrowAnimation(this);
        // The grid gets the screen size less 80 dp of width and 220 dp of height, scaled by the
        // screen density.
        int screenWidth = ScreenUtil.getInstance().getScreenWidth(context) - (int)((float)80*ScreenUtil.getInstance().getDensity(context));
        int screenHeight = ScreenUtil.getInstance().getScreenHeight(context) - (int)((float)220*ScreenUtil.getInstance().getDensity(context));
        initGrid(context, screenWidth, screenHeight, ScreenUtil.getInstance().getDensity(context), 2013);
    }

    public void initGrid(Context ctx, int gridWidth, int gridHeight, float scale, int year)
    {
        context = ctx;
        density = scale;
        width = gridWidth;
        height = gridHeight;
        monthsWithData = new HashSet();
        calendar = Calendar.getInstance();
        // MONTH is zero-based.
        monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // The four columns and three rows share the space left after a 10-dp margin; a 1000-px
        // width at density 2 gives cells 245 px wide.
        cellWidth = ((float)gridWidth - (float)10 * scale) / (float)4;
        cellHeight = ((float)gridHeight - (float)10 * scale) / (float)3;
        // Each margin therefore equals 10 dp, 20 px in that example, and is used before the first
        // cell and between cells.
        marginX = (float)gridWidth - cellWidth * (float)4;
        marginY = (float)gridHeight - cellHeight * (float)3;
        gridLeft = marginX;
        gridTop = marginY;
        gridRight = gridLeft + cellWidth;
        gridBottom = gridTop + cellHeight;
        buildCells();
    }

    final void buildCells()
    {
        // Each cell gets its own copy of this rectangle, because the working rectangle is shifted
        // after every cell.
        Rect rect = new Rect((int)gridLeft, (int)gridTop, (int)gridRight, (int)gridBottom);
        int month = 1;
        for (int i = 0; i < cells.length; i++)
        {
            for (int j = 0; j < cells[i].length; j++)
            {
                ClubCell clubcell;
                Rect rect1 = new Rect(rect);
                if (monthsWithData.contains(month))
                {
                    selectedClubSize = clubSizes[month - 1];
                    selectedMonthCount = animatedSizes[month - 1];
                    LogUtil.logInfo(TAG, (new StringBuilder()).append("month=").append(month).append(", clubspeed=").append(selectedClubSize).append(", monthcount=").append(selectedMonthCount).toString());
                    // setMonthClubSize must have run before any month is active, since this branch
                    // indexes both size arrays.
                    clubcell = new ActiveMonthCell(this, month, rect1,(float)25 * density, true);
                    clubcell.setAverageScore(selectedClubSize);
                    cells[i][j] = clubcell;
                } else
                {
                    EmptyMonthCell emptymonthcell = new EmptyMonthCell(this, month, rect1, (float)25 * density);
                    cells[i][j] = emptymonthcell;
                }
                month++;
                // With 245-px cells and 20-px margins, the columns start at 20, 285, 550 and 815.
                rect.offset((int)(cellWidth + marginX), 0);
            }

            rect.offset(0, (int)(cellHeight + marginY));
            // After each row, left and right are reset so the next row starts at the left margin
            // again.
            rect.left = (int)marginX;
            rect.right = (int)((float)rect.left + cellWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spans four cells plus five margins: one at each side and three between. The
        // height ends at the bottom of the third row.
        setMeasuredDimension((int)(cellWidth * (float)4 + (float)5 * marginX),
                (int)(cellHeight * (float)cells.length + (float)cells.length * marginY));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        paint.setColor(-1);
        ClubCell rows[][];
        int rowCount = (rows = cells).length;
        for (int r = 0; r < rowCount; r++) {
            ClubCell row[] = rows[r];
            ClubCell clubcell;
            int cellCount = row.length;
            for (int c = 0; c < cellCount; c++)
            {
                clubcell = row[c];
                clubcell.draw(canvas);
            }
        }
    }

    public void setOnCellTouchListener(CellTouchListener celltouchlistener)
    {
        touchListener = celltouchlistener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag = true;
        if(touchListener != null){
            if(motionevent.getAction() == MotionEvent.ACTION_DOWN){
                LogUtil.logInfo("down", "down");
                ClubCell rows[][];
                int rowCount = (rows = cells).length;
                for(int r = 0; r < rowCount; r++){
                    ClubCell row[] = rows[r];
                    int cellCount = row.length;
                    for(int c = 0; c < cellCount; c++)
                    {
                        ClubCell clubcell = row[c];
                        // The first cell containing the point receives the event, which is then
                        // consumed.
                        if(clubcell.containsPoint((int)motionevent.getX(), (int)motionevent.getY()))
                        {
                            touchDownX = motionevent.getX();
                            touchDownY = motionevent.getY();
                            touchListener.onCellDown(clubcell);
                            return flag;
                        }
                    }

                }
            } else
            if(motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                LogUtil.logInfo("up", "up");
                ClubCell rows[][];
                int rowCount = (rows = cells).length;
                for(int r = 0; r < rowCount; r++){
                    ClubCell row[] = rows[r];
                    int cellCount = row.length;
                    for(int c = 0; c < cellCount; c++)
                    {
                        ClubCell clubcell = row[c];
                        if(clubcell.containsPoint((int)motionevent.getX(), (int)motionevent.getY()))
                        {
                            // The release goes to whichever cell is under the finger, which may
                            // differ from the pressed cell; YearHistoryFragment acts on the month
                            // stored at press.
                            touchListener.onCellUp(clubcell);
                            return flag;
                        }
                    }

                }

            }else if(motionevent.getAction() == MotionEvent.ACTION_MOVE)
            {
                LogUtil.logInfo("move", "move");
                // a drag of more than 5 px cancels the pending cell tap
                if(Math.abs(motionevent.getX() - touchDownX) > 5F || Math.abs(motionevent.getY() - touchDownY) > 5F)
                {
                    LogUtil.logInfo("onHoverExit", "onHoverExit");
                    touchListener.onTouchCancel();
                    return flag;
                }
            }
        }
        // With no listener, or when no cell is hit and no drag cancels, the base View handles the
        // event.
        flag = super.onTouchEvent(motionevent);
        return flag;
    }

    public void setMonthClubSize(double sizes[])

    {

        maxClubSize = -1;
        // The array is kept by reference, so later writes to it are seen by buildCells and
        // GrowAnimation.
        clubSizes = sizes;
        double values[];
        int j = (values = clubSizes).length;
        for (int i = 0; i < j; i++)
        {
            double speed = values[i];
            // Values of 0, 3, 7 and 0 give a maximum of 7; all zeros give 0.
            if (maxClubSize < speed)
            {
                maxClubSize = speed;
            }
        }
        // A fresh zeroed array makes the next animation grow every bar from zero.
        animatedSizes = new double[12];
    }

    /**
     * Returns the year, and getMonth the zero-based month, of the date read from the calendar when
     * initGrid ran.
     */
    public int getYear()
    {
        return monthHelper.getYear();
    }

    public int getMonth()
    {
        return monthHelper.getMonth();
    }

    public void refreshMonths(Set set, int i)
    {
        monthsWithData = set;
        buildCells();
        // The animation runs for 300 ms and holds its end state afterwards, growing each active
        // month's value from zero to its target.
        refreshAnimation.setDuration(300L);
        refreshAnimation.setFillAfter(true);
        LogUtil.logInfo(TAG, "[refreshCurrentMonth] start anim");
        startAnimation(refreshAnimation);
    }

}
