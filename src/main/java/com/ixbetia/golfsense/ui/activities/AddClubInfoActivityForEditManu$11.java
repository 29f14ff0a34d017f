/*
 * Click handler on the shaft view; it opens showShaftPicker, and AddClubInfoActivityForEditManu$3
 * applies the chosen shaft.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

class AddClubInfoActivityForEditManu$11
  implements View.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;

	AddClubInfoActivityForEditManu$11(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
	{
		activity = paramAddClubInfoActivityForEdit;
	}

  	@Override
	public void onClick(View paramView)
	{
     activity.showShaftPicker();
	}
}
