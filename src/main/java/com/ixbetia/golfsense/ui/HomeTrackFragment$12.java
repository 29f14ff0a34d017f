/*
 * Handles the home view switch RadioGroup by moving the fragment to its pie chart view (resetView)
 * or its power view (showPowerView), then logging a page-view event. Both branches send the same
 * event name, so only the page property tells the two views apart.
 */
package com.ixbetia.golfsense.ui;

import android.widget.RadioGroup;

import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import org.json.JSONException;
import org.json.JSONObject;

class HomeTrackFragment$12
  implements RadioGroup.OnCheckedChangeListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$12(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // A checked id other than these two buttons changes no view and logs no event.
    if (checkedId == R.id.switch_home_view_btn)
    {
      this.fragment.resetView();
      JSONObject properties = new JSONObject();
      try
      {
        properties.put("page", "pie_chart");
      }
      catch (JSONException e)
      {
        // A failed put only prints the trace, and the event is still sent, possibly without the
        // page property.
        e.printStackTrace();
      }
      MixpanelTracker.trackEventWithProperties("page_view.swing_stats", properties);
    }
    else if (checkedId == R.id.switch_dashboard_view_btn)
    {
      this.fragment.showPowerView();
      JSONObject properties = new JSONObject();
      try
      {
        properties.put("page", "power");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      MixpanelTracker.trackEventWithProperties("page_view.swing_stats", properties);
    }
  }
}
