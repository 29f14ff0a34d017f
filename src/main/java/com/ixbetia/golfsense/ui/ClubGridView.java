/*
 * Loads the user's clubs from the database, keeps each distinct type pair in query order, and
 * turns each pair into a sub-type name that labels one cell of a grid four columns wide.
 * layoutCells rebuilds every cell: keys found in selectedKeys become SwingCells seeded from the
 * animated score and count maps, the others become ActiveCells, and leftover slots stay null.
 * Callers supply targets through setScore and setMonthClubSize before calling setSelection, which
 * lays out again and starts a thread running run. That loop ramps each value from zero to its
 * target, laying out and posting a redraw at each step, while presses and releases on SwingCells
 * go to the listener.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClubGridView extends View implements Runnable {
	final static int GRID_COLUMNS = 4;

	public static boolean animationEnabled = true;

	/**
	 * Static, so every instance shares the density last passed to initCells.
	 */
	static float scaleFactor;

	private Context context;
	Set selectedKeys;
	CalendarDayCell2[][] cells;
	private int rowCount;

	private int width;
	private int height;
	float marginX;
	float marginY;
	float cellLeft;
	float cellTop;
	float cellRight;
	float cellBottom;

	// px size of cells.
	float cellWidth;
	float cellHeight;
	private ClubCellListener cellListener;

	private String selectedKey;

	private List clubKeyList;

	int counter = 0;

	/**
	 * currentScore and currentSwingCount are read by the SwingCell constructor, so layoutCells
	 * must assign them before building each cell; when the maps are empty they keep the previous
	 * cell's values.
	 */
	double currentScore = -1;
	// animation values
	private double currentAverage = -1;
	double currentSwingCount = -1;

	private int cellIndex = 0;
	Paint paint = new Paint();
	// maps for animated values
	private HashMap animatedScores = new HashMap();
	private HashMap targetScores = new HashMap();
	HashMap animatedCounts = new HashMap();
	HashMap targetCounts = new HashMap();

	/**
	 * Only ever raised, so it holds the largest count seen by setMonthClubSize on this view.
	 */
	double maxCount = -1;

	public ClubGridView(Context context, String loginUserId) {
		super(context);

		int width = ScreenUtil.getInstance().getScreenWidth(context) - (int) (ScreenUtil.getInstance().getDensity(context) * 80);
		int height = ScreenUtil.getInstance().getScreenHeight(context) - (int) (ScreenUtil.getInstance().getDensity(context) * 220);
		initCells(context, width, height, ScreenUtil.getInstance().getDensity(context), loginUserId);
	}

	public void initCells(Context context, int width, int height, float scaleFactor, String loginUserId) {
		this.context = context;
		ClubGridView.scaleFactor = scaleFactor;

		this.width = width;
		this.height = height;


		selectedKeys = new HashSet();
		clubKeyList = new ArrayList();

		List clubs = DatabaseManager.getInstance().queryClubs("user_id =? ", new String[]{loginUserId}, "type1 ASC ,type2 ASC ");
		Set cTypes = new LinkedHashSet();

		for (int i = 0; i < clubs.size(); i++) {
			ZGClubsBean clubsBean = (ZGClubsBean) clubs.get(i);
			cTypes.add(clubsBean.getType1() + "_" + clubsBean.getType2());
		}
		for (Iterator iterator = cTypes.iterator(); iterator.hasNext(); ) {
			String subType = (String) iterator.next();
			String[] subTypes = subType.split("_");
			clubKeyList.add(ClubSubTypeManager.getInstance().getSubTypeName2(Integer.parseInt(subTypes[0]), Integer.parseInt(subTypes[1])));
		}
		// Rounds up to whole rows, e.g. 9 types give 9 % 4 = 1, so 2 + 1 = 3 rows, while 8 types
		// give exactly 2.
		if (cTypes.size() % GRID_COLUMNS > 0) {
			// 这里会扩大数量
			rowCount = (int) (Math.floor(cTypes.size() / GRID_COLUMNS) + 1);
		} else {
			rowCount = cTypes.size() / GRID_COLUMNS;
		}

		int[] tmp = {rowCount, GRID_COLUMNS};
		LogUtil.logInfo("row", "row=\t" + clubs.size());
		// Builds a rowCount by 4 array whose slots start as null.
		cells = (CalendarDayCell2[][]) Array.newInstance(CalendarDayCell2.class, tmp);
		layoutCells();

	}

	public synchronized void layoutCells() {
		cellIndex = 0;

		// Width and height each reserve 10 × scaleFactor before being split, so the margin
		// computed below equals that reserve, e.g. 20 px at density 2; the height is always split
		// into three rows whatever rowCount is.
		cellWidth = (width - ClubGridView.scaleFactor * 10) / 4;
		cellHeight = (height - ClubGridView.scaleFactor * 10) / 3;

		marginX = width - (cellWidth * 4);
		marginY = height - (cellHeight * 3);

		cellLeft = marginX;
		cellTop = marginY;
		cellRight = cellLeft + cellWidth;
		cellBottom = cellTop + cellHeight;

		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				// Slots past the last key are left null; onDraw skips them, and instanceof is
				// false for them in onTouchEvent.
				if (cellIndex <= clubKeyList.size() - 1) {

					Rect bounds = new Rect((int) cellLeft, (int) cellTop, (int) cellRight, (int) cellBottom);
					if (selectedKeys.contains(clubKeyList.get(cellIndex))) {
						if (animatedScores != null && animatedScores.size() > 0) {
							currentScore = (Double) animatedScores.get(clubKeyList.get(cellIndex));
							currentAverage = (Double) targetScores.get(clubKeyList.get(cellIndex));
						}
						if (animatedCounts != null && animatedCounts.size() > 0) {
							currentSwingCount = (Double) animatedCounts.get(clubKeyList.get(cellIndex));
						}
						// setValue receives the final target average, while the constructor picks
						// up the animated currentScore.
						SwingCell swingCell = new SwingCell(this, (String) clubKeyList.get(cellIndex), bounds, 25 * scaleFactor, true);
						swingCell.setValue(currentAverage);
						swingCell.setMonthIndex(i);
						swingCell.setDayOffset(j);
						cells[i][j] = swingCell;
					} else {
						ActiveCell active = new ActiveCell(this, (String) clubKeyList.get(cellIndex), bounds, 25 * scaleFactor);
						active.setMonthIndex(i);
						active.setDayOffset(j);
						cells[i][j] = active;
					}

					if (((String) clubKeyList.get(cellIndex)).equals(selectedKey)) {
					}

				}
				// fill cells in order
				if (cellIndex <= clubKeyList.size() - 1) {
					// cellIndex stops at the key count, so it never indexes past clubKeyList.
					cellIndex++;
				}
				// Each step moves right by one cell plus one margin; after a row, x returns to the
				// left margin and y moves down by the same rule.
				cellLeft = cellRight + marginX;
				cellRight = cellLeft + cellWidth;
			}
			cellTop = cellBottom + marginY;
			cellBottom = cellTop + cellHeight;
			cellLeft = marginX;
			cellRight = cellLeft + cellWidth;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reports a width of four cells plus five margins and a height of one cell plus one margin
		// per row.
		setMeasuredDimension((int) (cellWidth * 4 + marginX * (4 + 1)), (int) (cellHeight * cells.length + marginY * cells.length));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.WHITE);
		for (CalendarDayCell2[] cells2 : cells) {
			if (null != cells2) {
				for (CalendarDayCell2 cell : cells2) {
					if (null != cell) {
						cell.draw(canvas);
					}
				}
			}
		}
	}

	public void setOnCellTouchListener(ClubCellListener listener) {
		this.cellListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = true;
		if (cellListener != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				for (CalendarDayCell2[] cells2 : cells) {
					for (CalendarDayCell2 cell : cells2) {
						// Only SwingCells react; the first cell hit consumes the event and returns
						// true, and a miss falls through to the default handler.
						if (cell instanceof SwingCell && cell.contains((int) event.getX(), (int) event.getY())) {
							cellListener.onCellPressed(cell);
							return retVal;
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				for (CalendarDayCell2[] cells : cells) {
					for (CalendarDayCell2 cell : cells) {
						if (cell instanceof SwingCell && cell.contains((int) event.getX(), (int) event.getY())) {
							cellListener.onCellReleased(cell);
							return retVal;
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				for (CalendarDayCell2[] cells : cells) {
					for (CalendarDayCell2 cell : cells) {
						// Moving over a swing cell reports a press again for whichever swing cell
						// is under the finger.
						if (cell instanceof SwingCell && cell.contains((int) event.getX(), (int) event.getY())) {
							cellListener.onCellPressed(cell);
							return retVal;
						}
					}
				}
			}
		}

		retVal = super.onTouchEvent(event);

		return retVal;
	}

	public void setSelection(Set cData, String key) {
		selectedKeys = cData;
		selectedKey = key;
		layoutCells();
		invalidate();
		// Each call starts a new animation thread.
		Thread t = new Thread(ClubGridView.this);
		t.start();
	}

	/**
	 * Copies the targets, then keeps a copy of the caller's map as animatedScores. run() overwrites
	 * that copy's values.
	 */
	public void setScore(HashMap sData) {
		for (Iterator iterator = sData.keySet().iterator(); iterator.hasNext(); ) {
			String key = (String) iterator.next();

			// Targets accumulate across calls, so keys missing from sData keep their old targets.
			targetScores.put(key, sData.get(key));
		}

		animatedScores = new HashMap(sData);
	}

	public void setMonthClubSize(Map counts) {

		for (Iterator iterator = counts.keySet().iterator(); iterator.hasNext(); ) {
			String key = (String) iterator.next();

			// Values are cast to Double, so the counts must be boxed doubles.
			if ((Double) counts.get(key) > maxCount) {
				maxCount = (Double) counts.get(key);
			}

			targetCounts.put(key, counts.get(key));
		}
		animatedCounts = new HashMap(counts);
	}

	@Override
	public void run() {
		double speed = 0;
		double factor = 20;
		// Keys come from the score map only, and the same keys reset and ramp the count map.
		Set keySet = animatedScores.keySet();
		for (Iterator iterator = keySet.iterator(); iterator.hasNext(); ) {
			String key = (String) iterator.next();
			animatedScores.put(key, 0.0);
			animatedCounts.put(key, 0.0);
		}
		// speed runs from 0 to 20 inclusive, giving 21 steps of about 30 ms each.
		while (speed <= factor) {

			for (Iterator iterator = keySet.iterator(); iterator.hasNext(); ) {
				String key = (String) iterator.next();

				if ((Double) animatedScores.get(key) < (Double) targetScores.get(key)) {
					// Linear ramp: a target of 80 is at 80 / 20 × 5 = 20 at step 5 and at 80 by
					// step 20; once a value is no longer below its target it is pinned to that
					// target.
					animatedScores.put(key, (Double) targetScores.get(key) / factor * speed);
				} else {
					animatedScores.put(key, targetScores.get(key));
				}


				if ((Double) animatedCounts.get(key) < (Double) targetCounts.get(key)) {
					animatedCounts.put(key, (Double) targetCounts.get(key) / factor * speed);
				} else {
					animatedCounts.put(key, targetCounts.get(key));
				}
			}
			speed++;
			try {
				Thread.currentThread();
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Rebuilding the cells picks up the new animated values; postInvalidate is used
			// because this runs off the UI thread.
			layoutCells();
			postInvalidate();
		}
	}
}
