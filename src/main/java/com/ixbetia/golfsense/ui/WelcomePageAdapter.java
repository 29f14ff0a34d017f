package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

/**
 * Pages of the welcome tour for an ImageGallery: page i is the layout layouts[i], filling the
 * gallery.
 */
public class WelcomePageAdapter extends BaseAdapter {

    private final Context context;

    private final Integer[] layouts;

    public WelcomePageAdapter(Context context, Integer[] layouts) {
        this.context = context;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public Object getItem(int position) {
        return layouts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled page is reused only when it was built from the same layout (kept as its tag).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null && layouts[position].equals(convertView.getTag())) {
            return convertView;
        }
        View view = LayoutInflater.from(context).inflate(layouts[position], parent, false);
        view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
                Gallery.LayoutParams.MATCH_PARENT));
        view.setTag(layouts[position]);
        return view;
    }
}
