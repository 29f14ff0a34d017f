/*
 * Positive-button listener for the metric length wheel; it turns the selected row into a
 * whole-number length, stores it and refreshes the length view.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.ui.wheel.WheelView;

class AddClubInfoActivityForEditManu$14
	implements DialogInterface.OnClickListener
{
   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
      LogUtil.logInfo("WheelTest", "select index: " + paramInt);
      // Row 0 stands for 88, the lower bound given to the wheel's adapter, so row 14 gives 102.
      int len = lengthWheel.getCurrentItem() + 88;

      activity.club.setLength(1.0f * len);

      activity.lengthView.setText(ClubModelManager.getInstance().formatLength(activity.club.getLength()));
      paramDialogInterface.dismiss();
   }

   AddClubInfoActivityForEditManu$14(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, WheelView paramWheelView)
   {
      activity = paramAddClubInfoActivityForEdit;
      lengthWheel = paramWheelView;
   }

   final WheelView lengthWheel;
   final AddClubInfoActivityForEditManu activity;
}
