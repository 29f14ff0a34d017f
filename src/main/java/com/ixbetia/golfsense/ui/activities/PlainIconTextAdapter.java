/*
 * Shows one label per row in list_item_icon_text rows. It keeps the views in a UserItemViewHolder
 * that it stores in each row's tag, so recycled rows skip the view lookups. Only the label text
 * changes from row to row.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

class PlainIconTextAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] labels;


    public PlainIconTextAdapter(Context context, String[] labels) {
        inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemViewHolder viewHolder;
        // New rows are inflated, get the heavy typeface and store their holder; a recycled row
        // takes its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_icon_text, null);
            viewHolder = new UserItemViewHolder();
            viewHolder.avatarText = (TextView) convertView.findViewById(R.id.text);
            viewHolder.avatarText.setTypeface(FontManager.getInstance().getAvenirHeavy());
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserItemViewHolder) convertView.getTag();
        }
        // The label goes into the holder's avatarText field; its avatar image view is not changed
        // here.
        viewHolder.avatarText.setText(labels[position]);
        return convertView;
    }
}
