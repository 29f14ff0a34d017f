/*
 * Positive-button listener for the flex wheel; it stores the selected row as shaft2 and rewrites
 * the flex view.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.SubShaftProvider;
import com.ixbetia.golfsense.ui.wheel.WheelView;

class AddClubInfoActivityForEditManu$4
	implements DialogInterface.OnClickListener
{
   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
      int shaft2 = shaft2Wheel.getCurrentItem();
      activity.club.setShaft2(shaft2);
      // shaft1Index is the clamped shaft1 captured when showShaft2Picker opened the dialog, so the
      // label uses the same shaft whose flex rows the wheel shows.
      activity.flexView.setText(SubShaftProvider.getInstance().getFlexString(shaft1Index, shaft2));
      paramDialogInterface.dismiss();
   }

   AddClubInfoActivityForEditManu$4(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, WheelView paramWheelView, int paramInt)
   {
      activity = paramAddClubInfoActivityForEdit;
      shaft2Wheel = paramWheelView;
      shaft1Index = paramInt;
   }

   final AddClubInfoActivityForEditManu activity;
   final WheelView shaft2Wheel;
   final int shaft1Index;
}
