/*
 * Fills list_item_icon_text rows with one label per position and applies the heavy typeface once,
 * when a row is first inflated. Recycled rows reuse the IconTextHolder2 stored in their tag.
 * getView changes only the label text, so the icon keeps whatever the layout gives it. The number
 * of rows is the length of labels.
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

class IconTextAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] labels;
    private boolean[] checkedStates;



    public IconTextAdapter2(Context context, String[] labels, boolean[] checkedStates) {
        inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.checkedStates = checkedStates;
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
        IconTextHolder2 viewHolder;
        // A row is built only when no recycled view is offered; its holder is saved in the tag so
        // later calls can skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_icon_text, null);
            viewHolder = new IconTextHolder2();
            viewHolder.title = (TextView) convertView.findViewById(R.id.text);
            viewHolder.title.setTypeface(FontManager.getInstance().getAvenirHeavy());
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IconTextHolder2) convertView.getTag();
        }
        // Only the text is set here; the holder's icon is left as the layout defines it.
        viewHolder.title.setText(labels[position]);
        return convertView;
    }
}
