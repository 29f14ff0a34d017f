/*
 * Keeps the views looked up once per inflated gallery page so GalleryAdapter can attach them as
 * the view tag; onClick finishes the adapter's context, which must be an Activity.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class GalleryViewHolder implements View.OnClickListener {
	final GalleryAdapter adapter;
	public ImageView galleryImage;
	public ImageView cancelButton;

	public TextView topText;
	public TextView middleText;
	public TextView  bottomText1;
	public TextView bottomText2;

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).finish();
	}

	public GalleryViewHolder(GalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
