/*
 * Builds consistency rows for a sticky-header list, with one row for each ConfistencyData item.
 * Rows are grouped under headers by their side value. Each row shows a shot count and a sweet-spot
 * percentage, with the percentage coloured by score level. Each row also shows a racket heatmap
 * that BitmapRenderer draws from the item's sweet-spot points, rotated according to side and
 * handedness. The first time a position is rendered, its heatmap goes into the BitmapCache passed
 * in, and later calls reuse it. The section-indexer methods return fixed values, so fast-scroll
 * sections play no part.
 */
package com.ixbetia.golfsense.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ixbetia.golfsense.Constants;
import com.ixbetia.golfsense.data.models.ConfistencyData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.ui.BitmapRenderer;
import com.ixbetia.golfsense.ui.EllipseHitTester;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.List;

public class ConsistencyAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * The cache is keyed only by position, so if the data list is replaced or reordered, the
     * images already cached must be cleared or rows will show the heatmaps of their old items.
     */
    BitmapCache callback;
    private Context context;
    private List data;
    /**
     * The base racket image is decoded once here and passed as the background for every rendered
     * heatmap.
     */
    private Bitmap bitmap;

    public ConsistencyAdapter(Context context, List data, BitmapCache cache) {
        this.context = context;
        this.data = data;
        this.callback = cache;

        bitmap = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.racket_base_middle);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // This local variable hides the data field; from here on, data means the item for this
        // row.
        ConfistencyData data = (ConfistencyData) this.data.get(i);
        // The row is inflated fresh on every call and convertView is ignored, so getView must run
        // on the UI thread like any adapter call.
        convertView = LayoutInflater.from(context).inflate(R.layout.fragment_session_confistency_bottom, null);
        ImageView img = (ImageView)convertView.findViewById(R.id.heatmap_view);

        TextView spotTitle = (TextView) convertView.findViewById(R.id.session_confistency_spot_type_title);
        TextView servesSweetSpotValue = (TextView) convertView.findViewById(R.id.serves_sweet_spot_value);
        TextView servesSweetSpotText = (TextView) convertView.findViewById(R.id.serves_sweet_spot_tv);
        TextView servesShotValue = (TextView) convertView.findViewById(R.id.serves_shot_value);
        TextView servesShotText = (TextView) convertView.findViewById(R.id.serves_shot_tv);
        spotTitle.setTypeface(FontManager.getInstance().getAvenirHeavy());
        servesSweetSpotValue.setTypeface(FontManager.getInstance().getForzaBold());
        servesSweetSpotText.setTypeface(FontManager.getInstance().getAvenirRoman());
        servesShotValue.setTypeface(FontManager.getInstance().getForzaBold());
        servesShotText.setTypeface(FontManager.getInstance().getAvenirRoman());

        // Side 1 rows carry no spot title. For other sides, type 1, 2 or 3 picks a string, and any
        // other type leaves the text from the layout.
        if (data.getSide() == 1) {
            spotTitle.setVisibility(View.GONE);
        } else {
            spotTitle.setVisibility(View.VISIBLE);
            switch (data.getType()) {
                case 1:
                    spotTitle.setText(context.getString(R.string.str70_13));
                    break;
                case 2:
                    spotTitle.setText(context.getString(R.string.str70_14));
                    break;
                case 3:
                    spotTitle.setText(context.getString(R.string.str70_12));
                    break;
                default:
                    break;
            }
        }

        // A score of zero or less means no usable data, so both values show "--" and the
        // sweet-spot colour keeps its layout default.
        if (data.getScore() > 0) {
            servesShotValue.setText(String.valueOf(data.getShots()));
            // The scale is a fraction shown as a rounded percentage: 0.456 becomes "46%".
            servesSweetSpotValue.setText(String.format("%.0f", data.getSweet_spot_scale() * 100.0) + "%");

            // Level 1 is green and level 2 is gold; any other level is red.
            int scoreLevel = SessionReportScoreData.getScoreLevel(data.getScore());
            if (scoreLevel == 1) {
                servesSweetSpotValue.setTextColor(Constants.colorLightGreen);
            } else if (scoreLevel == 2) {
                servesSweetSpotValue.setTextColor(Constants.colorGold);
            } else {
                servesSweetSpotValue.setTextColor(Constants.colorBrightRed);
            }
        } else {
            servesShotValue.setText("--");
            servesSweetSpotValue.setText("--");
        }

        // These bounds, the ellipse sizes and the final 24 are passed to BitmapRenderer exactly as
        // written; their meaning is set there.
        Rect bitmapBound = new Rect(78, 12, 234, 234);
        // Tilt the racket image depending on the side and handedness
        float rotation;
        // Side 1 is not tilted. For handed 0, side 3 gives -45 and any other side gives 45; any
        // other handed value swaps the signs, so side 3 gives 45.
        if(data.getSide() == 1){
            rotation = 0;
        } else{
            if(data.getHanded() == 0){
                if(data.getSide() == 3){
                    rotation = -45;
                } else {
                    rotation = 45;
                }
            } else{
                if(data.getSide() == 3){
                    rotation = 45;
                } else {
                    rotation = -45;
                }
            }
        }


        // Rendering happens only on a cache miss, and the result is stored before it is shown, so
        // later calls for this position skip BitmapRenderer.
        if(callback.getBitmap(i) == null){
            Bitmap bmp = BitmapRenderer.render(bitmap, bitmapBound,
                    new EllipseHitTester(104, 72),
                    data.getSweet_poi(), Color.parseColor("#EAFF00"), rotation, true, 24);
            callback.putBitmap(i, bmp);
            img.setImageBitmap(bmp);
        } else{
            img.setImageBitmap(callback.getBitmap(i));
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // With null sections and both lookups returning 0, a section index is never available.
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * Header views are also inflated fresh on every call. The header text comes from the side of
     * the first row shown under it.
     */
    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        ConfistencyData data = (ConfistencyData) this.data.get(i);
        convertView = LayoutInflater.from(context).inflate(R.layout.fragment_consistency_head_item, null);

        TextView head = (TextView) convertView.findViewById(R.id.session_consistency_head_tv);
        head.setTypeface(FontManager.getInstance().getForzaBoldItalic());

        String value = "";
        // A side other than 1, 2 or 3 leaves the header text empty.
        switch (data.getSide()) {
            case 1:
                value = context.getString(R.string.str80_12);
                break;
            case 2:
                value = context.getString(R.string.str70_31);
                break;
            case 3:
                value = context.getString(R.string.str70_30);
                break;
        }
        head.setText(value);
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        ConfistencyData data = (ConfistencyData) this.data.get(i);
        return data.getSide();
    }
}
