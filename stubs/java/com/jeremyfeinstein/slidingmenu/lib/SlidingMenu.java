/*
 * Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (jfeinstein SlidingMenu 1.3, not
 * served on Maven Central): a layout holding the content view above a left menu and a secondary
 * (right) menu. Showing a menu moves the content aside so that menu shows, with no drag and no
 * animation; each change fires the open/close listeners and then, posted, the opened/closed ones.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Touch modes: dragging from the margin, from anywhere, or not at all. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Which sides have a menu. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    /** Positions of the content: left menu open, content shown, secondary menu open. */
    private static final int POSITION_OPEN = 0;
    private static final int POSITION_CLOSE = 1;
    private static final int POSITION_SECONDARY_OPEN = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behindView;
    private final FrameLayout secondaryView;
    private final FrameLayout aboveView;

    private int position = POSITION_CLOSE;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private boolean closeOnUp;

    private OnOpenListener openListener;
    private OnOpenListener secondaryOpenListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        // Children are drawn in the order added, so the content frame lies over both menus.
        behindView = new FrameLayout(context);
        secondaryView = new FrameLayout(context);
        aboveView = new FrameLayout(context);
        addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondaryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyPosition();
    }

    /**
     * Puts the view shown above the menus (the activity's content).
     */
    public void setContent(View view) {
        aboveView.removeAllViews();
        aboveView.addView(view, paramsOf(view));
    }

    /**
     * Puts the left (behind) menu view.
     */
    public void setMenu(View view) {
        behindView.removeAllViews();
        behindView.addView(view, paramsOf(view));
    }

    /**
     * Inflates the layout as the secondary (right) menu.
     */
    public void setSecondaryMenu(int res) {
        View view = LayoutInflater.from(getContext()).inflate(res, secondaryView, false);
        secondaryView.removeAllViews();
        secondaryView.addView(view, paramsOf(view));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Width of the strip of content that stays visible beside an open menu, in pixels.
     */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        ((LayoutParams) behindView.getLayoutParams()).rightMargin = offset;
        ((LayoutParams) secondaryView.getLayoutParams()).leftMargin = offset;
        behindView.requestLayout();
        secondaryView.requestLayout();
        applyPosition();
    }

    public void setShadowWidthRes(int res) {
        shadowWidth = getResources().getDimensionPixelSize(res);
        invalidate();
    }

    public void setShadowDrawable(int res) {
        shadowDrawable = getResources().getDrawable(res);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int res) {
        secondaryShadowDrawable = getResources().getDrawable(res);
        invalidate();
    }

    /**
     * How dark a menu is drawn while partly covered. Menus here are only ever fully open or fully
     * closed, where the fade is none, so the degree is only kept.
     */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /**
     * Where a drag on the content may open a menu. Menus here open only through the show calls,
     * so the mode is only kept.
     */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /**
     * With a menu open, a tap on the strip of content beside it closes the menu, except in
     * TOUCHMODE_NONE.
     */
    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    /**
     * The library's own spelling.
     */
    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        secondaryOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void showMenu() {
        moveTo(POSITION_OPEN);
    }

    /**
     * Opens the right menu; with no right side (mode LEFT) it does nothing.
     */
    public void showSecondaryMenu() {
        if (mode != LEFT) {
            moveTo(POSITION_SECONDARY_OPEN);
        }
    }

    public void showContent() {
        moveTo(POSITION_CLOSE);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    /**
     * True while either menu is open.
     */
    public boolean isMenuShowing() {
        return position != POSITION_CLOSE;
    }

    /**
     * Moving to the position already shown changes nothing and fires nothing. Otherwise the
     * open, secondary-open or close listener runs first, then opened or closed once the move is
     * done.
     */
    private void moveTo(final int newPosition) {
        if (newPosition == position) {
            return;
        }
        position = newPosition;
        applyPosition();
        if (newPosition == POSITION_OPEN && openListener != null) {
            openListener.onOpen();
        } else if (newPosition == POSITION_CLOSE && closeListener != null) {
            closeListener.onClose();
        } else if (newPosition == POSITION_SECONDARY_OPEN && secondaryOpenListener != null) {
            secondaryOpenListener.onOpen();
        }
        // As in the library, opened/closed come once the move is done (after the current message),
        // so work queued by the open/close callers (fragment transactions) has run by then.
        post(new Runnable() {
            @Override
            public void run() {
                if (newPosition != POSITION_CLOSE) {
                    if (openedListener != null) {
                        openedListener.onOpened();
                    }
                } else if (closedListener != null) {
                    closedListener.onClosed();
                }
            }
        });
    }

    /**
     * Only the open menu is visible, and the content is moved aside by the menu's width.
     */
    private void applyPosition() {
        behindView.setVisibility(position == POSITION_OPEN ? VISIBLE : INVISIBLE);
        secondaryView.setVisibility(position == POSITION_SECONDARY_OPEN ? VISIBLE : INVISIBLE);
        int menuWidth = Math.max(0, getWidth() - behindOffset);
        if (position == POSITION_OPEN) {
            aboveView.setTranslationX(menuWidth);
        } else if (position == POSITION_SECONDARY_OPEN) {
            aboveView.setTranslationX(-menuWidth);
        } else {
            aboveView.setTranslationX(0);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPosition();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            closeOnUp = isMenuShowing() && touchModeBehind != TOUCHMODE_NONE && inContentStrip(ev.getX());
        }
        return closeOnUp || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closeOnUp) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                closeOnUp = false;
                showContent();
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                closeOnUp = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean inContentStrip(float x) {
        float left = aboveView.getTranslationX();
        return x >= left && x <= left + getWidth();
    }

    /**
     * Draws the shadow on the edge of the moved content, over the open menu.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowWidth <= 0) {
            return;
        }
        int left = (int) aboveView.getTranslationX();
        if (position == POSITION_OPEN && shadowDrawable != null) {
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        } else if (position == POSITION_SECONDARY_OPEN && secondaryShadowDrawable != null) {
            int right = left + getWidth();
            secondaryShadowDrawable.setBounds(right, 0, right + shadowWidth, getHeight());
            secondaryShadowDrawable.draw(canvas);
        }
    }

    /**
     * The view's own layout params, or match-parent when it has none.
     */
    private static ViewGroup.LayoutParams paramsOf(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return params;
    }
}
