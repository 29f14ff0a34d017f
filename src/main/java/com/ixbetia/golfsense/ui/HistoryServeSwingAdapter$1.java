/*
 * Keeps a row's checkbox, the adapter's selectedSwings list and the swing's select flag in step,
 * then tells the owning fragment whether any swing is now selected.
 */
package com.ixbetia.golfsense.ui;

import android.widget.CompoundButton;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.LogUtil;

class HistoryServeSwingAdapter$1
  implements CompoundButton.OnCheckedChangeListener
{
  final HistoryServeSwingAdapter adapter;
  final int position;

  HistoryServeSwingAdapter$1(HistoryServeSwingAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    LogUtil.logInfo("position", " =position= " + this.position);
    if (isChecked)
      this.adapter.selectedSwings.add(this.adapter.swings.get(this.position));
    else
      this.adapter.selectedSwings.remove(this.adapter.swings.get(this.position));
    // The select flag is what getView reads to restore the tick when the row is rebuilt.
    ZGSwingsBean swing = (ZGSwingsBean)this.adapter.swings.get(this.position);
    swing.setSelect(isChecked);
    if (this.adapter.fragment instanceof HistoryClubFragment)
    {
      // 0 and 8 are the values of View.VISIBLE and View.GONE: any selection shows the control, an
      // empty list hides it.
      if (this.adapter.selectedSwings.size() > 0)
        ((HistoryClubFragment)this.adapter.fragment).setSelectedSwings(0, this.adapter.selectedSwings);
      else
        ((HistoryClubFragment)this.adapter.fragment).setSelectedSwings(8, this.adapter.selectedSwings);
    }
    if (this.adapter.fragment instanceof FavoritesFragment)
    {
      if (this.adapter.selectedSwings.size() > 0)
        ((FavoritesFragment)this.adapter.fragment).setDeleteVisibility(0, this.adapter.selectedSwings);
      else
        ((FavoritesFragment)this.adapter.fragment).setDeleteVisibility(8, this.adapter.selectedSwings);
    }
  }
}
