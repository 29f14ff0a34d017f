/*
 * Switches the speed area between the impact and graphic panels and the speed chart, so that only
 * one of the two is visible at a time.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.ixbetia.ztennis.R;

class HomeServeFragment$18 implements RadioGroup.OnCheckedChangeListener
{
    final HomeServeFragment fragment;

    HomeServeFragment$18(HomeServeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * Checked IDs other than the two radio buttons change nothing, including the -1 that
     * RadioGroup sends when its selection is cleared.
     */
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if(i == R.id.speed_impact_RadioButton)
        {
            fragment.impactPanel.setVisibility(View.VISIBLE);
            fragment.graphicPanel.setVisibility(View.VISIBLE);
            fragment.speedChartView.setVisibility(View.GONE);
        } else if(i == R.id.speed_graphic_RadioButton)
        {
            fragment.impactPanel.setVisibility(View.GONE);
            fragment.graphicPanel.setVisibility(View.GONE);
            fragment.speedChartView.setVisibility(View.VISIBLE);
        }
    }
}
