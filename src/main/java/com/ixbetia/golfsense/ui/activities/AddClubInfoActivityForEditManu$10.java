/*
 * Click handler on the flex view; it opens showShaft2Picker, and AddClubInfoActivityForEditManu$4
 * applies the chosen flex.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

class AddClubInfoActivityForEditManu$10
  implements View.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;

	AddClubInfoActivityForEditManu$10(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
	{
		activity = paramAddClubInfoActivityForEdit;
	}

	@Override
	public void onClick(View paramView)
	{
		activity.showShaft2Picker();
	}
}
