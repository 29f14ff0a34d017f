/*
 * Click handler on the loft view; it opens showLoftPicker in both add and edit mode, unlike the
 * make and model views.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

class AddClubInfoActivityForEditManu$9
	implements View.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;

	AddClubInfoActivityForEditManu$9(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
	{
		activity = paramAddClubInfoActivityForEdit;
	}

  	@Override
	public void onClick(View paramView)
	{
      activity.showLoftPicker();
	}
}
