/*
 * Supplies a Gallery with pages, each inflated from the layout resource id at the same index in
 * the items array given to the constructor. getView stores a BackButtonListener holder as the
 * view's tag and wires the cancel_btn image to finish the host. It also applies fonts to up to
 * three title and action text views when the layout contains them. The Context must be an
 * Activity, because the click handler casts it in order to finish it.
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
import com.ixbetia.util.StyleableAttrs;
import com.ixbetia.ztennis.R;

public class ImageGalleryAdapter extends BaseAdapter {
	
	private ImageGalleryAdapter(){};

    Context context;

    private Integer[] items;
    
    int styleResId;
    
    public ImageGalleryAdapter(Context c,Integer[] items) {
        context = c;
        this.items = items;
        // Reads the first attribute of the ImageGallery styleable from the current theme into
        // styleResId, falling back to 0 when it is not set; the TypedArray is recycled straight
        // away so the framework can reuse it.
        TypedArray a = c.obtainStyledAttributes(StyleableAttrs.ImageGallery);
        styleResId = a.getResourceId(0, 0);
        a.recycle();
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the layout id at that index; getItemId follows
        // the same rule.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        BackButtonListener holder = null;
        View view = convertView;
        if(view != null){
        	holder = (BackButtonListener)view.getTag();
        }
        // A recycled view that already carries a holder tag is returned as is, without inflating
        // items[position] again; only a missing view or a missing tag leads to a fresh inflate and
        // setup.
        if(holder == null){
        	view = LayoutInflater.from(context).inflate(items[position], null);
        	view.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT));
        	holder = new BackButtonListener(this);
        	view.setTag(holder);
        	holder.icon  =  (ImageView) view.findViewById(R.id.cancle_btn);
    		if(holder.icon != null){
		        holder.icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((Activity)context).finish();
					}
				});
    		}
    		holder.actionView = (TextView) view.findViewById(R.id.middle);
    		holder.titleView = (TextView) view.findViewById(R.id.top_title);
    		holder.subtitleView = (TextView) view.findViewById(R.id.large_title);
    		if(holder.titleView != null)
    			holder.titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
    		if(holder.subtitleView != null)
    			holder.subtitleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
    		if(holder.actionView != null)
    			holder.actionView.setTypeface(FontManager.getInstance().getAvenirBook());
        }
        return view;
    }
}
