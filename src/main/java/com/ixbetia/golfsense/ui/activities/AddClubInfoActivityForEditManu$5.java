/*
 * Positive-button listener for the model wheel: it stores the chosen model and resets the club's
 * length, loft, shaft and flex to that model's plist defaults. Once the defaults are written, it
 * refreshes the shaft, flex, length and loft views and the club image from ClubModelManager. Any
 * earlier manual changes to those attributes are replaced.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.ClubModelProvider;
import com.ixbetia.golfsense.ui.wheel.WheelView;

class AddClubInfoActivityForEditManu$5
	implements DialogInterface.OnClickListener
{

	final AddClubInfoActivityForEditManu activity;
	final WheelView modelWheel;
   AddClubInfoActivityForEditManu$5(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, WheelView paramWheelView)
   {
      activity = paramAddClubInfoActivityForEdit;
      modelWheel = paramWheelView;
   }
   @Override
public void onClick(DialogInterface dialogInterface, int which) {
   int index = modelWheel.getCurrentItem();
   // The row indexes activity.modelIds, which showModelPicker rebuilt for the club's current maker
   // just before this dialog opened.
   activity.club.setModel_id(activity.modelIds[index]);
   activity.modelView.setText(ClubModelProvider.getInstance().getModelName(activity.club.getMaker_id(), activity.club.getModel_id()));

   // model list
   com.dd.plist.NSDictionary model = ClubModelManager.getInstance().findModel(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id());
   // findModel must return a dictionary for the new model, and each value must parse as a number;
   // otherwise a NullPointerException or NumberFormatException ends the handler before the dialog
   // is dismissed.
   double length = Double.parseDouble(model.get((Object) "Length").toString());
   int loft = Integer.parseInt(model.get((Object) "Loft").toString());
   int shaft = Integer.parseInt(model.get((Object) "Shaft").toString());
   int flex = Integer.parseInt(model.get((Object) "Flex").toString());
   activity.club.setLength(length);
   activity.club.setFace_angle(loft);
   activity.club.setShaft1(shaft);
   activity.club.setShaft2(flex);
   activity.shaftView.setText(ClubModelManager.getInstance().getShaftText(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id()));
   // The flex text is built from the new shaft1, so it has to come after setShaft1 above.
   activity.flexView.setText(ClubModelManager.getInstance().getFlexText(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id(), activity.club.getShaft1()));
   activity.lengthView.setText(ClubModelManager.getInstance().formatLength(length));
   activity.loftView.setText(ClubModelManager.getInstance().getLoftText(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id()));
   activity.clubImage.setImageResource(ClubModelManager.getInstance().getImageResId(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id(), "640_418"));
   dialogInterface.dismiss();
}
}
