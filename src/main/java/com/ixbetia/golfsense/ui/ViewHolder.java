package com.ixbetia.golfsense.ui;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Per-row view references of the session history list, filled once in SwingHistoryAdapter.getView
 * and kept as the row's tag.
 */
final class ViewHolder {
    final SwingHistoryAdapter adapter;
    TextView gameTypeText;
    TextView shotValueText;
    TextView shotLabelText;
    TextView dateText;
    LinearLayout clubImage;
    LinearLayout swingLayout;
    LinearLayout popWindowContainer;
    ViewFlipper moveFlipper;
    TextView favoritesView;
    TextView deleteView;
    TextView loadView;
    TextView shareView;
    CheckBox checkBox;
    /**
     * The adapter position at bind time; a click looks the session up by it.
     */
    int position;
    /**
     * True while the row is swiped open.
     */
    boolean swiped;

    ViewHolder(SwingHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
