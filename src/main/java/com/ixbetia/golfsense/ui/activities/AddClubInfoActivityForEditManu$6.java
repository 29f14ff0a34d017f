/*
 * Positive-button listener for the maker wheel: it stores the chosen maker, switches the club to
 * the first model listed for that maker and loads that model's defaults. Length, loft, shaft and
 * flex are overwritten from the model entry. Then every attribute view and the club image are
 * refreshed, and the image is made visible. activity.modelIds is not rebuilt here; showModelPicker
 * rebuilds it from the club's new maker the next time the model dialog opens.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import com.ixbetia.golfsense.util.ClubMakeProvider;
import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.ClubModelProvider;
import com.ixbetia.golfsense.ui.wheel.WheelView;

class AddClubInfoActivityForEditManu$6
	implements DialogInterface.OnClickListener
{

	final AddClubInfoActivityForEditManu activity;
	final WheelView makerWheel;
   AddClubInfoActivityForEditManu$6(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit, WheelView paramWheelView)
   {
      activity = paramAddClubInfoActivityForEdit;
      makerWheel = paramWheelView;
   }

  	@Override
public void onClick(DialogInterface dialogInterface, int which) {
    int index = makerWheel.getCurrentItem();
    // makerIds and makerNames were filled together, so the wheel row points to the same maker in
    // both lists.
    activity.club.setMaker_id((Integer)activity.makerIds.get(index));
    activity.makeView.setText(ClubMakeProvider.getInstance().getMakeName(activity.club.getMaker_id()));
   // Get first model
    com.dd.plist.NSDictionary rootModel = ClubModelManager.getInstance().findModelByMake(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id());
    com.dd.plist.NSArray modelTypes = (com.dd.plist.NSArray) rootModel.get((Object) "Model_Type");
    // Takes element 0 in array order rather than the smallest Model_ID, which is what
    // isAppInBackground uses; an empty Model_Type array throws ArrayIndexOutOfBoundsException.
    com.dd.plist.NSDictionary modelItem = (com.dd.plist.NSDictionary) modelTypes.getArray()[0];
    int modelId = Integer.parseInt(modelItem.get((Object) "Model_ID").toString());
    activity.club.setModel_id(modelId);
    activity.modelView.setText(ClubModelProvider.getInstance().getModelName(activity.club.getMaker_id(), modelId));
   // model list
    com.dd.plist.NSDictionary model = (com.dd.plist.NSDictionary) modelItem;
    // Each default must parse as a number, or a NumberFormatException ends the handler before
    // dismiss.
    double length = Double.parseDouble(model.get((Object) "Length").toString());
    int loft = Integer.parseInt(model.get((Object) "Loft").toString());
    int shaft = Integer.parseInt(model.get((Object) "Shaft").toString());
    int flex = Integer.parseInt(model.get((Object) "Flex").toString());
    activity.club.setLength(length);
    activity.club.setFace_angle(loft);
    activity.club.setShaft1(shaft);
    activity.club.setShaft2(flex);
    activity.shaftView.setText(ClubModelManager.getInstance().getShaftText(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id()));
    activity.flexView.setText(ClubModelManager.getInstance().getFlexText(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id(), activity.club.getShaft1()));
    activity.lengthView.setText(ClubModelManager.getInstance().formatLength(length));
    activity.loftView.setText(ClubModelManager.getInstance().getLoftText(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id()));
    activity.clubImage.setImageResource(ClubModelManager.getInstance().getImageResId(activity.club.getType1(), activity.club.getType2(), activity.club.getMaker_id(), activity.club.getModel_id(), "640_418"));
    activity.clubImage.setVisibility(View.VISIBLE);
    dialogInterface.dismiss();
}
}
