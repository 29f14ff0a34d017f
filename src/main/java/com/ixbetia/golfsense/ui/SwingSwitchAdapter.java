/*
 * Turns a list of swing records into full-size gallery pages, each showing one swing's impact
 * speed. When the current user's unit is 1, the speed is converted with UnitConverter and given
 * one unit label. Any other unit shows the raw value with a different label. The list is kept by
 * reference, so the count and the items always reflect its current contents.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.ztennis.R;

import java.util.List;

public class SwingSwitchAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw List whose elements getView casts to ZGSwingsBean; any other element type throws
     * ClassCastException there.
     */
    private List swings;
    private String tag = SwingSwitchAdapter.class.getSimpleName();

    public SwingSwitchAdapter(Context context, List bodies){
        this.context = context;
        swings = bodies;
    }

    @Override
    public int getCount() {
        return swings.size();
    }

    @Override
    public Object getItem(int position) {
        return swings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated on every call and the recycled one is ignored, so no text from an
        // earlier swing carries over.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_home_switch_swings_item, null);
        // Each item fills the gallery in both directions.
        view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        TextView batSpeedValue = (TextView) view.findViewById(R.id.home_bat_speed_value);
        batSpeedValue.setTypeface(FontManager.getInstance().getForzaBlack());

        TextView batSpeedUnit = (TextView) view.findViewById(R.id.home_bat_speed_units);
        batSpeedUnit.setTypeface(FontManager.getInstance().getAvenirBook());
        TextView batSpeedTip = (TextView) view.findViewById(R.id.home_bat_speed_tv);
        batSpeedTip.setText(R.string.str139_1);
        batSpeedTip.setTypeface(FontManager.getInstance().getAvenirBook());

        // getCount is then 0, so this call is not normally made; if it is, the styled view is
        // returned without values.
        if(swings.size() == 0){
            return view;
        }
        ZGSwingsBean swing = (ZGSwingsBean) swings.get(position);
        // A negative l_id leaves the value and unit texts as the layout defines them.
        if (swing.getL_id() >= 0) {
            double impact_velocity = 0;
            double ball_velocity = 0;
            if(GlobalState.getInstance().getCurrentUser().getUnit() == 1){

                impact_velocity = UnitConverter.convertSpeed(swing.getImpact_vel());
                batSpeedUnit.setText(context.getResources().getString(R.string.str1_36));
                // "%.0f" rounds to a whole number in the default locale; 42.6, for example, shows
                // as "43".
                batSpeedValue.setText(String.format("%.0f", impact_velocity));

                ball_velocity = impact_velocity / 1.609344;
            }else{

                impact_velocity = swing.getImpact_vel();
                batSpeedUnit.setText(context.getResources().getString(R.string.str1_35));
                batSpeedValue.setText(String.format("%.0f", impact_velocity));
            }
            String userId = Long.toString(swing.getUser_id());
            DatabaseManager.getInstance().queryUserOne("_id =? ", new String[] {userId}, null);

        }
        return view;
    }
}
