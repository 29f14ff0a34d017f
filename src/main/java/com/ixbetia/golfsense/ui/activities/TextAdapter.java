/*
 * Shows one string per row from items, reusing recycled views through a TextHolder kept in the
 * view tag. The row count is the size of items.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;

class TextAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList titles;
	private ArrayList items;
	
	public TextAdapter(Context context, ArrayList titles, ArrayList items){
		inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.items = items;
	}
	
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position rather than the list element.
	 */
	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position , View convertView, ViewGroup parent) {
		TextHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder = new TextHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.text);
			holder.textView.setTypeface(FontManager.getInstance().getAvenirHeavy());
			convertView.setTag(holder);
		}else{
			holder = (TextHolder)convertView.getTag();
		}
		// Elements are cast to CharSequence, so any non-text element throws ClassCastException.
		holder.textView.setText((CharSequence)items.get(position));
		return convertView;
	}
}
