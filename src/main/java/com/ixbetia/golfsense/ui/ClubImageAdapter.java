/*
 * Supplies a list widget with one freshly inflated item view per entry, each showing an image
 * whose background resource comes from the list entry at that position.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixbetia.ztennis.R;

import java.util.List;

public class ClubImageAdapter extends BaseAdapter {
    /**
     * Raw list whose entries must be Integer resource IDs, because getView casts each one. It must
     * be non-null, because getCount reads its size.
     */
    private List items;
    private Context context;

    public ClubImageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fragment_select_club_img_item, null);
        ImageView imgView = (ImageView)view.findViewById(R.id.club_img);
        imgView.setBackgroundResource((Integer)this.items.get(position));
        return view;
    }
}
