/*
 * Click handler on the model view; it opens the model wheel only in add mode, so an edited club
 * keeps its model.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

class AddClubInfoActivityForEditManu$8
	implements View.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;

	AddClubInfoActivityForEditManu$8(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
	{
		activity = paramAddClubInfoActivityForEdit;
	}

	@Override
	public void onClick(View paramView)
	{
      if (!activity.isEditMode) {
         activity.showModelPicker();
      }
	}
}
