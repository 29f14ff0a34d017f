package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The ring chart of one stroke's kinds (topspin, slice, flat, in that order). It draws like
 * PieChart, with lines and text in the colour of the stroke it details. Tapping a kind asks for
 * that kind's sweet spots; tapping the middle asks for all of them.
 */
public class PieChartChild extends PieChart {

    public interface OnSelectedListener {
        /**
         * sweetSpotType is the kind tapped (0 topspin, 1 slice, 2 flat), or -1 for all kinds.
         */
        void onSelected(View view, int index, int sweetSpotType);
    }

    private OnSelectedListener childListener;

    public PieChartChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.childListener = listener;
    }

    /**
     * Shows the kinds of one stroke; color is that stroke's colour in the main chart. The shares
     * must add up to 100, as for PieChart.setData.
     */
    public void setData(List sliceList, boolean showPercent, int color) {
        textColor = color;
        super.setData(sliceList, showPercent, null);
    }

    @Override
    protected void onSliceTapped(int index) {
        if (childListener != null) {
            childListener.onSelected(this, index, index);
        }
    }

    @Override
    protected void onCenterTapped() {
        if (childListener != null) {
            childListener.onSelected(this, selectedIndex, -1);
        }
    }
}
