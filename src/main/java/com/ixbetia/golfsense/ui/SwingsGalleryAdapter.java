/*
 * Supplies one gallery page per swing, each showing impact speed, estimated speed, spin, upswing
 * time and impact time. getView inflates a page only when no recycled view is offered, caches its
 * child views in a SwingViewHolder stored as the view's tag, and then fills it through bindSwing.
 * bindSwing chooses the speed units and conversion from the current user's unit setting. The
 * adapter is also the click listener of each metric's container, and onClick maps the tapped
 * container to an analysis index from 0 to 4 on the hosting fragment. selectedSwing is overwritten
 * on each getView call, so it holds the most recently bound swing.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.ztennis.R;

import java.util.List;

public class SwingsGalleryAdapter extends BaseAdapter implements View.OnClickListener {

    public String tag = SwingSwitchAdapter.class.getSimpleName();

    /**
     * 记录当前数据
     */
    private ZGSwingsBean selectedSwing;

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 显示的swings
     */
    private List swings;

    /**
     * 采用的首页fragment
     */
    private HomeServeFragment fragment;

    /**
     * 缩放因子
     */
    private float scale;

    /**
     * swings must not be null, since getCount and getItem use it directly. The list is held rather
     * than copied, so the adapter sees the caller's later changes to it.
     */
    public SwingsGalleryAdapter(Context context, List swings, HomeServeFragment homeServeFragment) {
        this.context = context;
        this.swings = swings;
        this.fragment = homeServeFragment;
        this.scale = ScreenUtil.getInstance().getScale(context);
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
        // The position doubles as the id, so ids follow list order rather than the swing itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwingViewHolder swingViewHolder;
        // The holder is built only for a fresh view. Fonts, the upper-cased upswing label and
        // click listeners are applied once here and carried along whenever the view is recycled.
        if (convertView == null) {
            swingViewHolder = new SwingViewHolder(this);
            // Inflating without a parent drops the root's XML layout params, so Gallery params
            // that fill the parent are set explicitly.
            convertView = LayoutInflater.from(context).inflate(R.layout.analyze_home_view_gallery_item, null);
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));

            swingViewHolder.impactSpeedView = (RelativeLayout) convertView.findViewById(R.id.analyze_impact_speed_view);

            swingViewHolder.impactSpeedValue = (TextView) convertView.findViewById(R.id.analyze_impact_speed_value);
            swingViewHolder.impactSpeedValue.setTypeface(FontManager.getInstance().getForzaBlack());

            swingViewHolder.impactSpeedUnits = (TextView) convertView.findViewById(R.id.analyze_impact_speed_units);
            swingViewHolder.impactSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.impactSpeedLabel = (TextView) convertView.findViewById(R.id.analyze_impact_speed_tv);
            swingViewHolder.impactSpeedLabel.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.estSpeedView = (RelativeLayout) convertView.findViewById(R.id.analyze_est_speed_view);

            swingViewHolder.estSpeedValue = (TextView) convertView.findViewById(R.id.analyze_est_speed_value);
            swingViewHolder.estSpeedValue.setTypeface(FontManager.getInstance().getForzaBlack());

            swingViewHolder.estSpeedUnits = (TextView) convertView.findViewById(R.id.analyze_est_speed_units);
            swingViewHolder.estSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.estSpeedLabel = (TextView) convertView.findViewById(R.id.analyze_est_speed_tv);
            swingViewHolder.estSpeedLabel.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.spinView = (RelativeLayout) convertView.findViewById(R.id.analyze_spin_view);

            swingViewHolder.spinValue = (TextView) convertView.findViewById(R.id.analyze_spin__value);
            swingViewHolder.spinValue.setTypeface(FontManager.getInstance().getForzaBlack());

            swingViewHolder.spinLabel = (TextView) convertView.findViewById(R.id.analyze_spin__tv);
            swingViewHolder.spinLabel.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.upSwingTimeView = (RelativeLayout) convertView.findViewById(R.id.analyze_up_swing_time_view);

            swingViewHolder.upSwingTimeValue = (TextView) convertView.findViewById(R.id.analyze_up_swing_time_value);
            swingViewHolder.upSwingTimeValue.setTypeface(FontManager.getInstance().getForzaBlack());

            swingViewHolder.upSwingTimeUnits = (TextView) convertView.findViewById(R.id.analyze_up_swing_time_units);
            swingViewHolder.upSwingTimeUnits.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.upSwingTimeLabel = (TextView) convertView.findViewById(R.id.analyze_up_swing_time_speed_tv);
            swingViewHolder.upSwingTimeLabel.setTypeface(FontManager.getInstance().getAvenirBook());
            // Upper-cases the label text from the layout once; a recycled view already has it.
            swingViewHolder.upSwingTimeLabel.setText(swingViewHolder.upSwingTimeLabel.getText().toString().toUpperCase());

            swingViewHolder.impactTimeView = (RelativeLayout) convertView.findViewById(R.id.analyze_impact_time_view);

            swingViewHolder.impactTimeValue = (TextView) convertView.findViewById(R.id.analyze_impact_time_value);
            swingViewHolder.impactTimeValue.setTypeface(FontManager.getInstance().getForzaBlack());

            swingViewHolder.impactTimeUnits = (TextView) convertView.findViewById(R.id.analyze_impact_time_units);
            swingViewHolder.impactTimeUnits.setTypeface(FontManager.getInstance().getAvenirBook());

            swingViewHolder.impactTimeLabel = (TextView) convertView.findViewById(R.id.analyze_impact_time_tv);
            swingViewHolder.impactTimeLabel.setTypeface(FontManager.getInstance().getAvenirBook());

            // The adapter itself listens to every container, and onClick tells them apart by view
            // id.
            swingViewHolder.impactSpeedView.setOnClickListener(this);
            swingViewHolder.estSpeedView.setOnClickListener(this);
            swingViewHolder.spinView.setOnClickListener(this);
            swingViewHolder.upSwingTimeView.setOnClickListener(this);
            swingViewHolder.impactTimeView.setOnClickListener(this);

            // Stores the holder so the else branch can take it back from a recycled view without
            // more findViewById calls.
            convertView.setTag(swingViewHolder);
        } else {
            swingViewHolder = (SwingViewHolder) convertView.getTag();
        }

        // Every call overwrites selectedSwing, including calls the gallery makes for neighbouring
        // pages.
        selectedSwing = (ZGSwingsBean) swings.get(position);
        bindSwing(swingViewHolder, selectedSwing);
        return convertView;
    }

    /**
     * 绑定swing
     */
    public void bindSwing(SwingViewHolder convertView, ZGSwingsBean swingBean) {
        // A swing is shown only when it exists and its getL_id() is positive; otherwise every
        // value shows dashes.
        if ((swingBean != null) && (swingBean.getL_id() > 0)) {
            // Unit setting 1 passes both speeds through UnitConverter.convertSpeed and uses the
            // str1_36 unit text; any other setting shows the raw values with str1_35. Units are
            // set in each branch, so a recycled page never keeps the other setting's text.
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                convertView.impactSpeedUnits.setText(context.getResources().getString(R.string.str1_36));
                // %.0f rounds to a whole number, e.g. 87.6 becomes 88; String.format uses the
                // default locale for the digits.
                convertView.impactSpeedValue.setText(String.format("%.0f", UnitConverter.convertSpeed(swingBean.getImpact_vel())));
                convertView.estSpeedUnits.setText(context.getResources().getString(R.string.str1_36));
                convertView.estSpeedValue.setText(String.format("%.0f", UnitConverter.convertSpeed(swingBean.getBall_vel())));
            } else {
                convertView.impactSpeedUnits.setText(context.getResources().getString(R.string.str1_35));
                convertView.impactSpeedValue.setText(String.format("%.0f", swingBean.getImpact_vel()));
                convertView.estSpeedUnits.setText(context.getResources().getString(R.string.str1_35));
                convertView.estSpeedValue.setText(String.format("%.0f", swingBean.getBall_vel()));
            }
            // Spin is rounded and shown out of ten, e.g. 7.4 becomes 7/10; both times keep two
            // decimals, e.g. 0.456 becomes 0.46.
            convertView.spinValue.setText(String.format("%.0f", swingBean.getSpin()) + "/10");
            convertView.upSwingTimeValue.setText(String.format("%.2f", swingBean.getUpswing_time()));
            convertView.impactTimeValue.setText(String.format("%.2f", swingBean.getImpact_time()));
        } else {
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                convertView.impactSpeedUnits.setText(context.getResources().getString(R.string.str1_36));
                convertView.impactSpeedValue.setText("--");
                convertView.estSpeedUnits.setText(context.getResources().getString(R.string.str1_36));
                convertView.estSpeedValue.setText("--");
            } else {
                convertView.impactSpeedValue.setText("--");
                convertView.estSpeedUnits.setText(context.getResources().getString(R.string.str1_35));
                convertView.impactSpeedUnits.setText(context.getResources().getString(R.string.str1_35));
                convertView.estSpeedValue.setText("--");
            }
            convertView.spinValue.setText("--");
            convertView.upSwingTimeValue.setText("--");
            convertView.impactTimeValue.setText("--");
            // Greys the impact speed value in the empty case. getActivity must be non-null here,
            // so the fragment has to be attached when an empty swing is bound.
            convertView.impactSpeedValue.setTextColor(fragment.getActivity().getColor(R.color.gray));
        }
    }

    /**
     * Opens the analysis page for the tapped metric unless the fragment is locked.
     */
    @Override
    public void onClick(View view) {
        // While the fragment is locked, a tap does nothing, not even hiding the bottom menu.
        if (fragment.isLocked()) {
            return;
        }
        // Any unlocked tap hides the bottom menu, but analysis pages open only when GlobalState
        // reports mode one.
        fragment.hideBottomMenu();
        if (!GlobalState.getInstance().isModeOne()) {
            return;
        }
        // Indexes follow the metric order on the page: impact speed 0, estimated speed 1, spin 2,
        // upswing time 3, impact time 4; any other id is ignored.
        switch (view.getId()) {

            case R.id.analyze_impact_speed_view:
                fragment.showAnalyzeChild(0);
                break;
            case R.id.analyze_est_speed_view:
                fragment.showAnalyzeChild(1);
                break;
            case R.id.analyze_spin_view:
                fragment.showAnalyzeChild(2);
                break;
            case R.id.analyze_up_swing_time_view:
                fragment.showAnalyzeChild(3);
                break;
            case R.id.analyze_impact_time_view:
                fragment.showAnalyzeChild(4);
                break;
            default:
                break;
        }
    }

}
