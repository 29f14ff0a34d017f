/*
 * Turns a list of SessionReportPowerData rows into views for a sticky-header list. getHeaderId
 * groups rows by side, getHeaderView labels each group, and getView fills one row with a shot-type
 * label, a spin label, and average and top speed in the user's unit, colouring the average by
 * score level. Both view methods inflate a fresh layout on every call and fetch the row by
 * position, so no text, visibility or colour carries over from one row to another.
 */
package com.ixbetia.golfsense.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.SessionReportPowerData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.TitleCase;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.ztennis.R;

import java.util.List;

public class SessionPowerAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private Context context;
    /**
     * Indexed directly by list position and cast on each access; an element that is not a
     * SessionReportPowerData throws ClassCastException when its row or header is built.
     */
    private List items;

    public SessionPowerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Side 1, 2 or 3 each picks its own string resource for the header text; any other side leaves
     * the header text empty.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SessionReportPowerData item = (SessionReportPowerData) items.get(position);
        View convert = LayoutInflater.from(context).inflate(R.layout.fragment_consistency_head_item, null);
        TextView tv = (TextView) convert.findViewById(R.id.session_consistency_head_tv);
        tv.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        String text = "";
        switch (item.getSide()) {
            case 1:
                text = context.getString(R.string.str80_12);
                break;

            case 2:
                text = context.getString(R.string.str70_31);
                break;

            case 3:
                text = context.getString(R.string.str70_30);
                break;
        }
        tv.setText(text);
        return convert;
    }

    /**
     * The side is the header id, so the sticky-header list puts one header over each run of rows
     * with equal side. Rows must keep equal sides adjacent, as getPowerItems does with sides 1, 2,
     * 2, 2, 3, 3, 3.
     */
    @Override
    public long getHeaderId(int position) {
        SessionReportPowerData item = (SessionReportPowerData) items.get(position);
        return item.getSide();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Position doubles as the id, so an id follows its slot rather than its row if the list order
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SessionReportPowerData reportData = (SessionReportPowerData) items.get(position);
        View convert = LayoutInflater.from(context).inflate(R.layout.fragment_session_power_bottom, null);

        RelativeLayout racquet_bg = (RelativeLayout) convert.findViewById(R.id.session_power_racquet_spin_view);
        TextView type = (TextView) convert.findViewById(R.id.session_power_type);
        TextView racquet_speed = (TextView) convert.findViewById(R.id.session_power_racquet_speed_tv);
        TextView spin_tv = (TextView) convert.findViewById(R.id.session_power_spin_tv);
        //Average speed
        TextView avgSpeedValue = (TextView) convert.findViewById(R.id.session_power_average_speed_value);
        TextView avgSpeedUnit = (TextView) convert.findViewById(R.id.session_power_average_speed_units);
        TextView avgSpeedTitle = (TextView) convert.findViewById(R.id.session_power_average_speed_tv);

        //Max speed
        TextView maxSpeedValue = (TextView) convert.findViewById(R.id.session_power_max_speed_value);
        TextView maxSpeedUnit = (TextView) convert.findViewById(R.id.session_power_max_speed_units);
        TextView maxSpeedTitle = (TextView) convert.findViewById(R.id.session_power_max_speed_tv);
        TextView spin = (TextView) convert.findViewById(R.id.session_power_spin);

        type.setTypeface(FontManager.getInstance().getAvenirMedium());
        racquet_speed.setTypeface(FontManager.getInstance().getAvenirHeavy());
        spin_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());

        maxSpeedUnit.setTypeface(FontManager.getInstance().getAvenirMedium());
        maxSpeedTitle.setTypeface(FontManager.getInstance().getAvenirMedium());
        maxSpeedValue.setTypeface(FontManager.getInstance().getForzaBold());

        avgSpeedValue.setTypeface(FontManager.getInstance().getForzaBold());
        avgSpeedUnit.setTypeface(FontManager.getInstance().getAvenirMedium());
        avgSpeedTitle.setTypeface(FontManager.getInstance().getAvenirMedium());

        spin.setTypeface(FontManager.getInstance().getForzaBold());

        racquet_speed.setText(context.getString(R.string.strwireframe_71).toUpperCase());
        // Side 1 hides the type label but keeps its space (INVISIBLE rather than GONE). Other
        // sides show a title-cased label for type 1, 2 or 3, and any other type keeps the layout's
        // default text.
        if (reportData.getSide() == 1) {
            type.setVisibility(View.INVISIBLE);
        } else {
            type.setVisibility(View.VISIBLE);
            switch (reportData.getType()) {
                case 1:
                    type.setText(TitleCase.toTitleCase((context.getString(R.string.str70_13))));
                    break;
                case 2:
                    type.setText(TitleCase.toTitleCase((context.getString(R.string.str70_14))));
                    break;
                case 3:
                    type.setText(TitleCase.toTitleCase((context.getString(R.string.str70_12))));
                    break;
            }
        }
        // The racquet-speed block shows for side 1 or for type 1 on any side; for example, side 2
        // with type 2 removes it with GONE, so it takes no space.
        if (reportData.getSide() == 1) {
            racquet_bg.setVisibility(View.VISIBLE);
        } else if (reportData.getType() == 1) {
            racquet_bg.setVisibility(View.VISIBLE);
        } else {
            racquet_bg.setVisibility(View.GONE);
        }

        double average_speed;
        double max_speed;
        // Unit setting 1 runs both speeds through UnitConverter and uses the str1_36 unit label;
        // any other setting shows the stored speeds with the str1_35 label.
        if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
            average_speed = UnitConverter.convertSpeed(reportData.getAverage_speed());
            max_speed = UnitConverter.convertSpeed(reportData.getMax_speed());

            avgSpeedUnit.setText(context.getString(R.string.str1_36));
            maxSpeedUnit.setText(context.getString(R.string.str1_36));
        } else {
            average_speed = reportData.getAverage_speed();
            max_speed = reportData.getMax_speed();

            avgSpeedUnit.setText(context.getString(R.string.str1_35));
            maxSpeedUnit.setText(context.getString(R.string.str1_35));
        }

        int spinType = reportData.getSpin();
        // On sides 2 and 3 a type-1 row shows the str70_13 text in the spin slot. Otherwise spin
        // values 2 and 3 each map to their own label, and any other value falls back to str19_15.
        if (reportData.getSide() == 3 || reportData.getSide() == 2) {
            if (reportData.getType() == 1) {
                spin.setText(context.getString(R.string.str70_13));
            } else if (spinType == 2) {
                spin.setText(context.getString(R.string.strwireframe_43));
            } else if (spinType == 3) {
                spin.setText(context.getString(R.string.str19_13));
            } else {
                spin.setText(context.getString(R.string.str19_15));
            }
        } else {
            // Side 1, and any side other than 2 or 3, uses the spin mapping alone with no type
            // check.
            if (spinType == 2) {
                spin.setText(context.getString(R.string.strwireframe_43));
            } else if (spinType == 3) {
                spin.setText(context.getString(R.string.str19_13));
            } else {
                spin.setText(context.getString(R.string.str19_15));
            }
        }


        // Checked after the spin label is set, so a zero average-speed score overwrites both
        // speeds and the spin with dashes and leaves the average's colour at the layout default.
        if (reportData.getAvg_speed_score() == 0) {
            avgSpeedValue.setText("--");
            maxSpeedValue.setText("--");
            spin.setText("--");
        } else {
            // %.0f rounds to a whole number; for example, 87.6 shows as 88.
            maxSpeedValue.setText(String.format("%.0f", max_speed));
            avgSpeedValue.setText(String.format("%.0f", average_speed));

            // Only the average speed is coloured: level 1 is light green, level 2 is gold, and any
            // other level is bright red.
            int powerLevel = SessionReportScoreData.getScoreLevel(reportData.getAvg_speed_score());

            if (powerLevel == 1) {
                avgSpeedValue.setTextColor(AppConstants.colorLightGreen);
            } else if (powerLevel == 2) {
                avgSpeedValue.setTextColor(AppConstants.colorGold);
            } else {
                avgSpeedValue.setTextColor(AppConstants.colorBrightRed);
            }
        }

        return convert;
    }
}
