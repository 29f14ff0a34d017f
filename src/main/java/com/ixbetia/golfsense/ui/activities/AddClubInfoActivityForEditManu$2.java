/*
 * Positive-button listener for the imperial length dialog; it combines the two wheel rows into one
 * length and stores it converted by 2.54.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.ui.wheel.WheelView;

class AddClubInfoActivityForEditManu$2
	implements DialogInterface.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;
	final WheelView feetWheel;
	final WheelView inchWheel;
   AddClubInfoActivityForEditManu$2(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, WheelView paramWheelView1, WheelView paramWheelView2)
   {
      activity = paramAddClubInfoActivityForEdit;
      feetWheel = paramWheelView1;
      inchWheel = paramWheelView2;
   }
   @Override
   public void onClick(DialogInterface dialogInterface, int which)
   {
      int feet = feetWheel.getCurrentItem();
      int inch = inchWheel.getCurrentItem();

      // feetWheel row 0 stands for 35, and each inchWheel row adds a quarter; the 2.54 factor then
      // converts inches to centimetres, so rows 3 and 2 give 38.5, stored as about 97.79.
      float length = feet + 35;
      length += inch * 1.0 / 4;

      activity.club.setLength(length * 2.54f);

      LogUtil.logInfo(AddClubInfoActivityForEditManu.TAG, "selectClubLength:" + activity.club.getLength());


      activity.lengthView.setText(ClubModelManager.getInstance().formatLength(activity.club.getLength()));
      dialogInterface.dismiss();
   }

}
