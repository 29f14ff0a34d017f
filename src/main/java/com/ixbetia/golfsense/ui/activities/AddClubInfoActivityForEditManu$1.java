/*
 * Save-button handler used only in add mode: stamps the club's times, wraps it in a ClubInfoItem,
 * appends it to the shared session list, re-sorts that list and closes the screen with RESULT_OK.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.models.ClubInfoItem;

import java.util.Collections;

class AddClubInfoActivityForEditManu$1
  implements View.OnClickListener
{
	final AddClubInfoActivityForEditManu activity;

	@Override
	public void onClick(View paramView)
	{
		long createTime = System.currentTimeMillis();

		// Times are seconds with a fraction, e.g. 12345 ms becomes 12.345; both fields get the
		// same instant.
		activity.club.setCreate_time((double) (createTime / 1000.0));
		activity.club.setUpdate_time((double) (createTime / 1000.0));

     ClubInfoItem item = new ClubInfoItem(false, activity.club, null);

     GlobalState.getInstance().getSessionList().add(item);

     Collections.sort(GlobalState.getInstance().getSessionList());

     activity.setResult(Activity.RESULT_OK);

     activity.finish();
	}

	AddClubInfoActivityForEditManu$1(AddClubInfoActivityForEditManu paramAddClubInfoActivityForEdit)
	{
		activity = paramAddClubInfoActivityForEdit;
	}
}
