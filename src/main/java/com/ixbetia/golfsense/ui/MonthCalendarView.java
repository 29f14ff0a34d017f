/*
 * Draws a month as a fixed 6x7 grid of day cells and forwards touches on them to a listener.
 * MonthDisplayHelper supplies the day numbers, and rebuildCells turns them into gray cells for
 * adjacent-month days, history cells for days in highlightedDays and plain cells otherwise, then
 * places the today marker. The month-switch and refresh methods each rebuild the grid and start
 * monthAnimation. That animation grows the values from setMonthClubSize from zero toward their
 * targets and rebuilds the grid on every frame, so history cells pick up the new values.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MonthCalendarView extends View {
	static final String TAG = MonthCalendarView.class.getSimpleName();

	private OnHistoryTimeCellTouchListener touchListener = null;

	private Rect cellBounds;
	private CalendarDayCell[] rowCells = new CalendarDayCell[7];
	Drawable todayDrawable = null;
	Drawable highlightDrawable = null;
	private CalendarDayCell[][] cells = new CalendarDayCell[6][7];

	private CalendarDayCell selectedCell = null;
	private int selectedDay;

	MonthDisplayHelper monthHelper;
	/**
	 * The raw set is checked with contains on an autoboxed int day, so it must hold Integer day
	 * numbers for a day to become a history cell.
	 */
	Set highlightedDays;
	/**
	 * Value handed to the history cell being built. rebuildCells overwrites it for each
	 * highlighted day; when displayedValues is empty it keeps its last value, which starts at -1.
	 */
	double currentMonthAccount = -1;

	private Thread unusedThread = null;
	private static int unusedCounter = 0;
	public static boolean isAnimating = true;

	/**
	 * Cell geometry is static, so all instances share it, and each constructor overwrites it for
	 * every view.
	 */
	private static int cellWidth;
	private static int cellHeight;
	private static int gridTop;
	private static int gridLeft;
	private static float cellRadius;

	public MonthCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.todayDrawable = context.getResources().getDrawable(R.drawable.typeb_calendar_today);
		Resources resources = getResources();
		int widthPixels = resources.getDisplayMetrics().widthPixels;
		int heightPixels = resources.getDisplayMetrics().heightPixels;
		// Example with a 1080x1920 screen at density 3: cellWidth = (1080 - 300) / 7 = 111,
		// cellHeight = 640 / 6 = 106, gridLeft = (1080 - 777) / 5 = 60, cellRadius = 60.
		cellWidth = (widthPixels - (int) (100 * YearCalendarView.density)) / 7;
		cellHeight = (heightPixels / 3) / 6;
		gridLeft = (widthPixels - cellWidth * 7) / 5;
		cellRadius = 20 * YearCalendarView.density;
		highlightedDays = new HashSet();
		Calendar calendar = Calendar.getInstance();
		// The month is zero-based, as MonthDisplayHelper expects.
		this.monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
	}

	/**
	 * Only replaces the helper, with month zero-based as in Calendar.MONTH; the grid keeps the old
	 * month until rebuildCells next runs.
	 */
	public void setYearAndMonth(int year, int month) {
		this.monthHelper = new MonthDisplayHelper(year, month);
	}

	/**
	 * Builds the 6x7 grid of day cells for the displayed month and marks today's cell.
	 */
	final void rebuildCells() {
		DayInfo[][] dayInfos = new DayInfo[6][7];
		for (int row = 0; row < dayInfos.length; row++) {
			int[] digits = this.monthHelper.getDigitsForRow(row);
			for (int col = 0; col < digits.length; col++) {
				if (this.monthHelper.isWithinCurrentMonth(row, col)) {
					dayInfos[row][col] = new DayInfo(this, digits[col], true);
				} else {
					dayInfos[row][col] = new DayInfo(this, digits[col]);
				}
			}
		}
		Calendar calendar = Calendar.getInstance();
		this.selectedCell = null;
		// Stays 0 unless the current month is on display. In-month days start at 1, so a 0 leaves
		// no cell marked as today.
		int day = 0;
		if ((this.monthHelper.getYear() == calendar.get(Calendar.YEAR))
				&& (this.monthHelper.getMonth() == calendar.get(Calendar.MONTH))) {
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// rect1 walks the grid. Each column moves it right by cellWidth + 5 and each row moves it
		// down by cellHeight + 5; with cellWidth 111 and gridLeft 60, the second column starts at
		// x = 176.
		Rect rect1 = new Rect(gridLeft, gridTop, cellWidth + gridLeft, cellHeight + gridTop);
		this.cellBounds = new Rect(rect1);
		this.cellBounds.offset(0, -gridTop);
		Rect rect2 = new Rect(this.cellBounds);
		for (int row = 0; row < this.cells.length; row++) {
			for (int col = 0; col < this.cells[row].length; col++) {
				if (dayInfos[row][col].withinMonth) {
					if (this.highlightedDays.contains(dayInfos[row][col].day)) {
						// The day's displayed value goes into currentMonthAccount before the
						// HistoryDayCell is constructed, because that constructor reads the field.
						// The map is keyed by the day as a decimal string.
						if (this.displayedValues != null && this.displayedValues.size() > 0) {
							currentMonthAccount = ((Double)displayedValues.get(Integer.toString(dayInfos[row][col].day))).doubleValue();
							LogUtil.logInfo(TAG, "[initHistoryTimeCells]day=" + dayInfos[row][col].day +", monthAccount"+currentMonthAccount );
						}
						// Each cell gets its own copy of rect1, so later offsets do not move cells
						// already built.
						this.cells[row][col] = new HistoryDayCell(this, dayInfos[row][col].day, new Rect(rect1), cellRadius);
					} else {
						this.cells[row][col] = new CalendarDayCell(dayInfos[row][col].day, new Rect(rect1), cellRadius);
					}
					if (dayInfos[row][col].day == this.selectedDay) {
					}
				} else {
					this.cells[row][col] = new EmptyDayCell(this, dayInfos[row][col].day, new Rect(rect1), cellRadius);
				}
				rect1.offset(cellWidth + 5, 0);
				// The withinMonth test stops an adjacent-month slot with the same number, such as
				// a trailing 5, from taking the today marker.
				if (dayInfos[row][col].day == day && dayInfos[row][col].withinMonth) {
					this.selectedCell = this.cells[row][col];
					this.todayDrawable.setBounds(this.selectedCell.getBounds());
				}
			}
			rect1.offset(0, cellHeight + 5);
			rect1.left = gridLeft;
			rect1.right = (cellWidth + gridLeft);
		}
	}

	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		rebuildCells();
		super.onLayout(changed, left, top, right, bottom);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs. The view is always screen-wide and a third of the screen
		// height plus 25dp tall, e.g. 640 + 75 = 715 px on a 1920 px screen at density 3.
		int i = ScreenUtil.getInstance().getScreenHeight(getContext()) / 3;
		int j = (int) (i + 25.0 * YearCalendarView.density);
		setMeasuredDimension(ScreenUtil.getInstance().getScreenWidth(getContext()), j);
	}

	public int getYear() {
		return this.monthHelper.getYear();
	}

	public int getMonth() {
		return this.monthHelper.getMonth();
	}

	/**
	 * Moves to the next month and animates the new grid.
	 */
	public void showNextMonth(Set days) {
		// MonthDisplayHelper rolls the year over past December. A selectedDay of -1 matches no
		// day.
		this.monthHelper.nextMonth();
		this.highlightedDays = days;
		this.selectedDay = -1;
		rebuildCells();
		monthAnimation.setDuration(200);
		monthAnimation.setFillAfter(true);
		LogUtil.logInfo(TAG, "[nextMonth] start anim");
		this.startAnimation(monthAnimation);
		this.isAnimating = true;
	}

	/**************************************************************************
	 * <p>预览过去的月份</p>
	 *
	 **************************************************************************/
	public void showPreviousMonth(Set days) {
		LogUtil.logInfo("current_month", "" + monthHelper.getMonth());
		this.monthHelper.previousMonth();
		LogUtil.logInfo("privious_month", "" + monthHelper.getMonth());
		this.highlightedDays = days;
		this.selectedDay = -1;
		rebuildCells();
		monthAnimation.setDuration(200);
		monthAnimation.setFillAfter(true);
		LogUtil.logInfo(TAG, "[previousMonth] start anim");
		this.startAnimation(monthAnimation);
		this.isAnimating = true;
	}

	/**************************************************************************
	 * <p>刷新当前的月份</p>
	 *
	 **************************************************************************/
	public void refreshCurrentMonth(Set days, int day) {
		// Keeps the displayed month and changes only the highlighted and selected days. The
		// animation runs for 500 ms here, against 200 ms for month switches.
		this.highlightedDays = days;
		this.selectedDay = day;
		rebuildCells();
		monthAnimation.setDuration(500);
		monthAnimation.setFillAfter(true);
		LogUtil.logInfo(TAG, "[refreshCurrentMonth] start anim");
		this.startAnimation(monthAnimation);
	}

	/**
	 * Without a listener, every event gets the default handling. A down or up outside every cell
	 * also falls through to it, while a move outside every cell is consumed after onTouchCleared.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (this.touchListener != null) {
			// The first cell that contains the point receives the event.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				//触摸屏幕动作
				for (CalendarDayCell[] cellRow : cells) {
					for (CalendarDayCell cell : cellRow) {
						if (!cell.containsPoint((int) event.getX(),
								(int) event.getY())) {
						} else {
							this.touchListener.onCellTouched(cell);
							return true;
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				//离开屏幕动作
				for (CalendarDayCell[] cellRow : cells) {
					for (CalendarDayCell cell : cellRow) {
						if (!cell.containsPoint((int) event.getX(),
								(int) event.getY())) {
						} else {
							this.touchListener.onCellReleased(cell);
							return true;
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				//滑动动作
				for (CalendarDayCell[] cellRow : cells) {
					for (CalendarDayCell cell : cellRow) {
						if (!cell.containsPoint((int) event.getX(),
								(int) event.getY())) {
						} else {
							this.touchListener.onCellTouched(cell);
							return true;
						}
					}
				}
				this.touchListener.onTouchCleared();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setOnHistoryTimeCellTouchListener(OnHistoryTimeCellTouchListener listener) {
		this.touchListener = listener;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Assumes every slot of cells is filled, which onLayout ensures before the first draw.
		for (CalendarDayCell[] cellRow : cells) {
			for (CalendarDayCell cell : cellRow) {
				cell.draw(canvas);
			}
		}
	}

	/**
	 * Largest value from the last setMonthClubSize call, or -1 if that map was empty; history
	 * cells receive it as the fraction total.
	 */
	double maxValue = -1;
	ConcurrentHashMap displayedValues = new ConcurrentHashMap();
	ConcurrentHashMap targetValues = new ConcurrentHashMap();
	Animation monthAnimation = new Animation() {
		/**
		 * Grows each displayed value toward its target and redraws the grid.
		 */
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// A value still below its target becomes target times interpolatedTime, e.g. target 8
			// gives 2 at 0.25 and 4 at 0.5; once it reaches the target it is pinned there. Every
			// target key needs a displayed entry, which setMonthClubSize adds.
			Iterator iterator = targetValues.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (((Double) displayedValues.get(key)).doubleValue() < ((Double) targetValues.get(key)).doubleValue()) {
					displayedValues.put(key, ((Double) targetValues.get(key)).doubleValue() * interpolatedTime);
				} else {
					displayedValues.put(key, targetValues.get(key));
				}
			}
			rebuildCells();
			LogUtil.logInfo(TAG, "[applyTransformation]interpolatedTime= " + interpolatedTime);
			invalidate();
		}

		public boolean willChangeBounds() {
			return true;
		}
	};

	/**
	 * Stores the target value per day key, records the largest one and resets the displayed values to zero.
	 */
	public void setMonthClubSize(Map val) {
		// Example: {"3": 2.0, "9": 5.0} leaves maxValue 5.0, copies both targets and sets both
		// displayed values to 0.0. Values must be Doubles, and keys absent from val keep their
		// entries from earlier calls.
		maxValue = -1;
		for (String key : (Set<String>) val.keySet()) {
			if ((Double) val.get(key) > maxValue) {
				maxValue = (Double) val.get(key);
			}

			targetValues.put(key, val.get(key));

			displayedValues.put(key, 0.0);
		}
	}
}
