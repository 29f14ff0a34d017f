/*
 * ButterKnife binder for the row holder: inject finds the speed unit TextView in the row and
 * stores it, failing if the layout lacks that id, and reset sets the field back to null.
 */
package com.ixbetia.golfsense.ui;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbetia.ztennis.R;

public class HistoryServeSwingAdapter$ViewHolder$$ViewInjector
  implements ButterKnife.Injector<HistoryServeSwingAdapter$ViewHolder>
{
  @Override
  public void inject(ButterKnife.Finder paramFinder, HistoryServeSwingAdapter$ViewHolder paramViewHolder, Object paramObject)
  {
    paramViewHolder.tv_list_item_club_speed_unit = ((TextView)paramFinder.castView(paramFinder.findRequiredView(paramObject, R.id.tv_list_item_club_speed_unit, "field 'tv_list_item_club_speed_unit'"), R.id.tv_list_item_club_speed_unit, "field 'tv_list_item_club_speed_unit'"));
  }

  @Override
  public void reset(HistoryServeSwingAdapter$ViewHolder paramViewHolder)
  {
    paramViewHolder.tv_list_item_club_speed_unit = null;
  }
}
