/*
 * Positive-button listener for the shaft wheel; it stores the selected row as shaft1 and refreshes
 * both the shaft view and the flex view.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.ShaftProvider;
import com.ixbetia.golfsense.util.SubShaftProvider;
import com.ixbetia.golfsense.ui.wheel.WheelView;

class AddClubInfoActivityForEditManu$3
	implements DialogInterface.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;
	final WheelView shaftWheel;
   AddClubInfoActivityForEditManu$3(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, WheelView paramWheelView)
   {
      activity = paramAddClubInfoActivityForEdit;
      shaftWheel = paramWheelView;
   }
   @Override
public void onClick(DialogInterface dialogInterface, int which) {
   int shaft = shaftWheel.getCurrentItem();
   activity.club.setShaft1(shaft);
   activity.shaftView.setText(ShaftProvider.getInstance().getShaftName(shaft));
   // The flex text depends on the shaft, so it is rebuilt from the new shaft1 and the club's
   // current shaft2.
   activity.flexView.setText(SubShaftProvider.getInstance().getFlexString(shaft, activity.club.getShaft2()));
   dialogInterface.dismiss();
}

}
