/*
 * Holds the views of one lab report row plus the row's position. ClubHeadSpeedAdapter.getView
 * fills it and stores it as the row's tag, and the row's click listeners read the position from
 * it.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ClubHeadSpeedHolder {

	public TextView nameView;
	public TextView numView;
	public TextView impactSpeedView;
	public TextView impactSpeedTvView;
	public TextView goalSpeedView;
	public TextView impactSpeedTvView2;
	public ImageView barImageView;
	public ImageView itemInfoImageView;
	public LinearLayout itemLayout;
	public LinearLayout containerLayout;
	public LinearLayout arrowLayout;
	public ImageView barArrowImageView;
	public ImageView labInfoArrowImageView;
	public int position;

	public RelativeLayout titleLayout;
	public TextView titleNameView;
	public ImageView titleInfoImageView;

	ClubHeadSpeedHolder() {
	}

}
