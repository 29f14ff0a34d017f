package com.ixbetia.golfsense.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows visibleItems rows of its adapter around the current item, which
 * sits in the marked centre row. Dragging or flinging turns the wheel (through WheelScroller) and
 * it always comes to rest on a whole item; tapping a row above or below the centre turns it there.
 * Every change of the current item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * Horizontal room left and right of the items, in pixels.
     */
    private static final int PADDING = 10;

    private WheelAdapter viewAdapter;

    private int currentItem = 0;

    private int visibleItems = DEF_VISIBLE_ITEMS;

    /**
     * Height of one row, taken from the first item view built; 0 until then.
     */
    private int itemHeight = 0;

    /**
     * How far, in pixels, the rows are drawn shifted from the rest position while turning. It
     * stays within about one row: each whole row is turned into a change of currentItem.
     */
    private int scrollingOffset;

    private boolean isScrollingPerformed;

    private final WheelScroller scroller;

    /**
     * The rows drawn: firstItem is the adapter index of its first child.
     */
    private final LinearLayout itemsLayout;
    private int firstItem;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint centerPaint = new Paint();
    private final Paint linePaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final WheelScrollListener scrollingListener = new WheelScrollListener() {
        @Override
        public void onScroll(int delta) {
            doScroll(delta);
            int height = getHeight();
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stop();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stop();
            }
        }

        @Override
        public void onScrollingStarted() {
            isScrollingPerformed = true;
        }

        @Override
        public void onScrollingFinished() {
            isScrollingPerformed = false;
            scrollingOffset = 0;
            invalidate();
        }

        /**
         * Turns the rest of the way onto the nearest whole item.
         */
        @Override
        public void onFlingFinished() {
            if (Math.abs(scrollingOffset) > 1) {
                scroller.startScroll(scrollingOffset, 0);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new WheelScroller(context, scrollingListener);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        centerPaint.setColor(0x33888888);
        linePaint.setColor(0xFF888888);
        linePaint.setStrokeWidth(2);
    }

    /**
     * Sets the adapter that gives the rows; the current item stays at its index.
     */
    public void setViewAdapter(WheelAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Sets how many rows the wheel is tall when its height is not fixed by its parent.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item at index current, without turning; an index outside the adapter's items is
     * ignored. The changing listeners are told when it differs from the current one.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        if (index < 0 || index >= viewAdapter.getItemCount()) {
            return;
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Adds the turn in pixels (positive = rows move down, towards earlier items) and makes each
     * whole row turned, or more than half a row, a change of the current item. At the first and
     * last item the wheel stops.
     */
    private void doScroll(int delta) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        scrollingOffset += delta;
        int height = getItemHeight();
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemCount();

        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    /**
     * Builds the rows around the current item, enough to fill the wheel while it is turned by
     * scrollingOffset; rows beyond the adapter's ends are empty.
     */
    private void buildItems() {
        itemsLayout.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2 + 1;
        int extra = itemHeight != 0 ? Math.abs(scrollingOffset) / itemHeight + 1 : 1;
        firstItem = currentItem - half - extra;
        int last = currentItem + half + extra;
        int itemCount = viewAdapter.getItemCount();
        for (int i = firstItem; i <= last; i++) {
            View view = null;
            if (i >= 0 && i < itemCount) {
                view = viewAdapter.getItemView(i, null, itemsLayout);
            }
            if (view == null) {
                view = viewAdapter.getEmptyItemView(null, itemsLayout);
            }
            if (view != null) {
                itemsLayout.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Measures the rows at the given width (or at their own width when it is not known).
     */
    private void measureItems(int width, int mode) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), mode),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        buildItems();
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            measureItems(0, MeasureSpec.UNSPECIFIED);
            width = Math.max(itemsLayout.getMeasuredWidth() + 2 * PADDING, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        measureItems(width - 2 * PADDING, MeasureSpec.EXACTLY);
        itemHeight = 0;

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        buildItems();
        measureItems(getWidth() - 2 * PADDING, MeasureSpec.EXACTLY);
        itemsLayout.layout(0, 0, getWidth() - 2 * PADDING, itemsLayout.getMeasuredHeight());

        int height = getItemHeight();
        // Puts the current item's row in the middle of the wheel, shifted by the turn.
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.save();
        canvas.translate(PADDING, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        int centerTop = (getHeight() - height) / 2;
        canvas.drawRect(0, centerTop, getWidth(), centerTop + height, centerPaint);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // A tap on a row turns the wheel until that row is in the centre.
                    int distance = (int) event.getY() - getHeight() / 2;
                    if (distance > 0) {
                        distance += getItemHeight() / 2;
                    } else {
                        distance -= getItemHeight() / 2;
                    }
                    int items = distance / getItemHeight();
                    int target = currentItem + items;
                    if (items != 0 && target >= 0 && target < viewAdapter.getItemCount()) {
                        scroller.startScroll(items * getItemHeight() + scrollingOffset, 0);
                    }
                }
                break;
        }
        return scroller.onTouchEvent(event);
    }
}
