/*
 * Shows one string per row with an icon, reusing recycled row views through an IconTextHolder kept
 * in the view tag. The icon is hidden on row 0, or on rows 0 and 1 when headerMode is true, and
 * shown on every other row.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;

class IconTextAdapter extends BaseAdapter {
	private Bitmap arrowBitmap;
	private LayoutInflater inflater;
	private ArrayList items;
	private boolean headerMode;

	public IconTextAdapter(Context context, ArrayList items, boolean headerMode) {
		inflater = LayoutInflater.from(context);
		arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ct_4_clickable_list_item_arrow_gray);
		this.items = items;
		this.headerMode = headerMode;
	}
	
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the list element.
	 */
	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position , View convertView, ViewGroup parent) {
		IconTextHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_icon_text, null);
			holder = new IconTextHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.text);
			holder.textView.setTypeface(FontManager.getInstance().getAvenirHeavy());
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}else{
			holder = (IconTextHolder)convertView.getTag();
		}
		// Each element is cast to CharSequence, so a non-text element throws ClassCastException.
		holder.textView.setText((CharSequence)items.get(position));
		// Visibility is set in every branch because a recycled view keeps whatever visibility it
		// had for the row it last showed.
		if(headerMode){
			if(position == 1 || position == 0){
				holder.iconView.setVisibility(View.INVISIBLE);
			}else{
				holder.iconView.setVisibility(View.VISIBLE);
			}
		}else{
			if(position == 0){
				holder.iconView.setVisibility(View.INVISIBLE);
			}else{
				holder.iconView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
}
