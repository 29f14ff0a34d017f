/*
 * Click handler on the length view; it opens showLengthPicker, which shows a metric or imperial
 * wheel depending on the current user's unit.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

class AddClubInfoActivityForEditManu$12
	implements View.OnClickListener
{
   final AddClubInfoActivityForEditManu activity;

   AddClubInfoActivityForEditManu$12(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
   {
      activity = paramAddClubInfoActivityForEdit;
   }
  @Override
	public void onClick(View paramView)
	{
     activity.showLengthPicker();
	}
}
