/*
 * Supplies gallery pages by inflating one layout resource per entry of the ID array, so the page
 * count is the array length. getView builds a page only when no recycled view with a holder is
 * offered. It stores the page's image, cancel button and four text views in a GalleryViewHolder
 * kept as the view's tag, sets fonts on whichever texts the layout has, and makes the cancel
 * button finish the host Activity.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;
import com.ixbetia.util.StyleableAttrs;

public class GalleryAdapter extends BaseAdapter {
	Context context;

	private Integer[] imageIds;
	
	int galleryStyle ;

	private GalleryAdapter() {

	}

	/**
	 * Reads the first attribute of the styleable ImageGallery from the context's theme as a
	 * resource ID, with 0 when it is unset, then recycles the TypedArray right away as the
	 * platform requires.
	 */
	public GalleryAdapter(Context context, Integer[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;

       TypedArray a = context.obtainStyledAttributes(StyleableAttrs.ImageGallery);
       galleryStyle = a.getResourceId(0, 0);
       a.recycle();
	}

	public int getCount() {
		return imageIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that carries a holder is returned unchanged, so it keeps the content of
		// the position it was first built for.
		GalleryViewHolder holder = (convertView != null ? (GalleryViewHolder) convertView
				.getTag() : null);

		if (holder == null) {
			convertView = LayoutInflater.from(context).inflate(
					imageIds[position], null); // 得到每个item
			convertView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			holder = new GalleryViewHolder(this);
			convertView.setTag(holder); // 绑定ViewHolder对象

			holder.galleryImage = (ImageView) convertView.findViewById(R.id.gallery_img); // 初始化ImageView

			// 初始化cancel button
			holder.cancelButton = (ImageView) convertView.findViewById(R.id.cancle_btn);
			if (holder.cancelButton != null) {
				// The cast requires the adapter's context to be an Activity whenever a layout
				// contains a cancel button.
				holder.cancelButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((Activity) context).finish();
					}
				});

			}

			// 初始化四个TextView
			holder.topText = (TextView) convertView.findViewById(R.id.top);
			holder.middleText = (TextView) convertView.findViewById(R.id.middle);
			holder.bottomText1 = (TextView) convertView.findViewById(R.id.bottom_01);
			holder.bottomText2 = (TextView) convertView.findViewById(R.id.bottom_02);

			if (holder.topText != null) {
				holder.topText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
			}
			if (holder.middleText!=null) {
				holder.middleText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
			}
			if (holder.bottomText1 != null) {
				holder.bottomText1.setTypeface(FontManager.getInstance().getAvenirBook());
			}
			if (holder.bottomText2 != null) {
				holder.bottomText2.setTypeface(FontManager.getInstance().getAvenirBook());
			}
		}

		return convertView;
	}

}
