/*
 * Holds one list row's views and state; only the speed unit label is bound by ButterKnife, while
 * getView fills the other view fields with findViewById and sets position to the row index that
 * handleItemClick uses to pick the swing.
 */
package com.ixbetia.golfsense.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.InjectView;

import com.ixbetia.ztennis.R;

public final class HistoryServeSwingAdapter$ViewHolder
{

    @InjectView(R.id.tv_list_item_club_speed_unit)
    TextView tv_list_item_club_speed_unit;

    public TextView codeText;
    public TextView dateText;
    public TextView timeText;
    public TextView speedText;
    public TextView unitsText;
    public TextView dueValueText;
    public LinearLayout clubImageLayout;
    public LinearLayout swingLayout;
    public LinearLayout popWindowLayout;
    public ImageView starImage;
    public TextView favoritesText;
    public TextView shareText;
    public TextView loadText;
    public TextView deleteText;
    public int position;
    public ViewFlipper flipper;
    /**
     * getView always starts a row with this false.
     */
    public boolean isSwiped;
    public CheckBox checkBox;
    final HistoryServeSwingAdapter adapter;

    public HistoryServeSwingAdapter$ViewHolder(HistoryServeSwingAdapter adapter)
    {
        this.adapter = adapter;
    }

}
