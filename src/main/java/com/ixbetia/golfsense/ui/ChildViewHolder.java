package com.ixbetia.golfsense.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Per-row view references of the club swing list, filled once in HistorySwingAdapter.getView and
 * kept as the row's tag.
 */
public final class ChildViewHolder {
    final HistorySwingAdapter adapter;
    ImageView favStar;
    TextView codeView;
    TextView clubNameView;
    TextView speedView;
    TextView unitsView;
    TextView dateView;
    TextView timeView;
    LinearLayout clubImage;
    ImageView emptyImage;
    LinearLayout historyLayout;
    SwingScoreProView scoreView;
    LinearLayout popContainer;
    ViewFlipper flipper;
    TextView favoritesView;
    TextView deleteView;
    TextView loadView;
    TextView shareView;
    /**
     * The adapter position at bind time; a click looks the swing up by it.
     */
    int position;
    /**
     * True while the row is swiped open.
     */
    boolean flag;

    public ChildViewHolder(HistorySwingAdapter adapter) {
        this.adapter = adapter;
    }
}
