/*
 * Feeds a list with rows that each show one label and a check icon, where the icon shows only when
 * the boolean at the same position is true. Each row view is inflated once and then recycled
 * through a CheckedTextHolder kept in the view's tag, so the view lookups and typeface setup run
 * only for new rows. The constructor keeps both arrays as given and getView reads them by
 * position, so checkedStates must have at least as many entries as labels.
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

class CheckedTextAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] labels;
    private boolean[] checkedStates;
    private Bitmap checkedIcon;

    public CheckedTextAdapter(Context context, String[] labels, boolean[] checkedStates) {
        inflater = LayoutInflater.from(context);
        checkedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ct_4_checked_icon);
        this.labels = labels;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        // The row count comes from labels alone, so a shorter checkedStates array fails in getView
        // at the first position it lacks.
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
        CheckedTextHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new one is built and its
        // holder is attached; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_checked_text, null);
            viewHolder = new CheckedTextHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.text);
            viewHolder.title.setTypeface(FontManager.getInstance().getAvenirHeavy());
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckedTextHolder) convertView.getTag();
        }
        viewHolder.title.setText(labels[position]);
        // Both branches set the visibility because a recycled row still carries the check state of
        // the row it showed before.
        if(checkedStates[position]){
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
