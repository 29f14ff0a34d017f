/*
 * Confirms a swing comparison. It picks the swing being shown: a positive history swing id while
 * GlobalState is busy, otherwise a positive live swing id. It then looks up a stored swing with
 * the same club types and hand for user id 1, locks it in as the comparison swing and refreshes
 * the fragment with both ids. Every path dismisses the dialog.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.GlobalState;

import java.util.List;

class HomeTrackFragment$13
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  final AlertDialog dialog;
  
  HomeTrackFragment$13(HomeTrackFragment fragment, AlertDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    String str;
    if ((GlobalState.getInstance().isBusy()) && (Long.toString(GlobalState.getInstance().getHistorySwingId()) != null) && (GlobalState.getInstance().getHistorySwingId() > 0L)) {
      str = Long.toString(GlobalState.getInstance().getHistorySwingId());
    } else if ((Long.toString(GlobalState.getInstance().getSwingId()) != null) && (GlobalState.getInstance().getSwingId() > 0L)) {
      str = Long.toString(GlobalState.getInstance().getSwingId());
    } else {
      // An empty string here skips the queries and refresh, and only the dismiss at the end runs.
      str = "";
    }
    if (!TextUtils.isEmpty(str))
    {
      List swings = DatabaseManager.getInstance().querySwings("l_id =? ", new String[] { str }, null);
      ZGSwingsBean swing;
      if ((swings != null) && (swings.size() > 0)) {
        swing = (ZGSwingsBean)swings.get(0);
      } else {
        swing = null;
        // With no stored row for the id, the dialog closes and comparison state is left alone.
        this.dialog.dismiss();
        return;
      }
      // The arguments follow the placeholder order in the selection: club_type_1, club_type_2,
      // user_id fixed to "1", then hand.
      String[] args = { Integer.toString(swing.getClub_type_1()), Integer.toString(swing.getClub_type_2()), "1", Integer.toString(swing.getHand()) };
      List matches = DatabaseManager.getInstance().querySwings("club_type_1 =?  and club_type_2 =?  and user_id =?  and hand =? ", args, null);
      if ((matches != null) && (matches.size() > 0))
      {
        ZGSwingsBean match = (ZGSwingsBean)matches.get(0);
        GlobalState.getInstance().setLocked(true);
        GlobalState.getInstance().setComparisonSwingId(match.getL_id());
      }
      // If no match was found, the comparison id is whatever GlobalState already held, and that
      // value is passed on.
      this.fragment.refreshTimes(Long.parseLong(str), GlobalState.getInstance().getComparisonSwingId());
    }
    this.dialog.dismiss();
  }
}
