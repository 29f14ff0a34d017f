/*
 * Click handler on the make view; it opens the maker wheel only in add mode, so an edited club
 * keeps its maker.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

class AddClubInfoActivityForEditManu$7
	implements View.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;

	@Override
	public void onClick(View paramView)
	{
      if (!activity.isEditMode) {
      activity.showMakerPicker();
      }
	}

	AddClubInfoActivityForEditManu$7(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
	{
		activity = paramAddClubInfoActivityForEdit;
	}
}
