/*
 * Lists labels in checkable rows and shows the check icon only where the boolean at the same
 * position in checkedStates is true. It uses the same row layout as CheckedTextAdapter but keeps
 * its views in a CheckedTextWithIconHolder. A new row is inflated only when the list offers none
 * to recycle; after that the holder stored in the view's tag is used. Both arrays are read by
 * position, so checkedStates needs at least as many entries as labels.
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

class CheckedTextWithIconAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] labels;
    private boolean[] checkedStates;
    private Bitmap checkedIcon;

    public CheckedTextWithIconAdapter(Context context, String[] labels, boolean[] checkedStates) {
        inflater = LayoutInflater.from(context);
        checkedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ct_4_checked_icon);
        this.labels = labels;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        // The list asks for exactly labels.length rows, and each of those positions is also an
        // index into checkedStates.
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
        CheckedTextWithIconHolder viewHolder;
        // Only new rows pay for inflation, the view lookups and the typeface setup; recycled rows
        // get their views back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_checked_text, null);
            viewHolder = new CheckedTextWithIconHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.text);
            viewHolder.title.setTypeface(FontManager.getInstance().getAvenirHeavy());
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckedTextWithIconHolder) convertView.getTag();
        }
        viewHolder.title.setText(labels[position]);
        // The icon is set in both cases because a recycled view keeps whatever state its last row
        // left behind.
        if(checkedStates[position]){
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
