/*
 * Positive-button listener for the loft wheel dialog: it turns the selected row back into a
 * face-angle key and stores that key in the club. Rows follow valueNames, which showLoftPicker
 * ordered by ascending angle, so the row's name is looked up in the same map to find its key.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.FaceAngleProvider;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.ui.wheel.WheelView;

import java.util.HashMap;

class AddClubInfoActivityForEditManu$13
	implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
     // The stored face_angle is the map key, not the angle value, so the selected name has to be
     // converted back through the map.
     int loft = FaceAngleProvider.getInstance().findAngleKeyByName(map, valueNames[loftWheel.getCurrentItem()]);

     // paramInt is the clicked button's identifier, not a wheel row.
     LogUtil.logInfo(AddClubInfoActivityForEditManu.TAG,"which=" + paramInt + ", value=" + valueNames[loftWheel.getCurrentItem()] + ",index=" + loft);
     activity.club.setFace_angle(loft);
     activity.loftView.setText(FaceAngleProvider.getInstance().getFaceAngleText(activity.club.getType1(), activity.club.getType2(), String.valueOf(loft)));
     paramDialogInterface.dismiss();
	}

	final AddClubInfoActivityForEditManu activity;
 	final HashMap map;
	final String valueNames[];
	final WheelView loftWheel;
   AddClubInfoActivityForEditManu$13(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, HashMap paramHashMap, String as[], WheelView paramWheelView)
   {
      activity = paramAddClubInfoActivityForEdit;
      map = paramHashMap;
      valueNames = as;
      loftWheel = paramWheelView;
   }
}
