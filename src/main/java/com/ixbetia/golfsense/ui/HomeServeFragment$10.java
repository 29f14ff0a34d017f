/*
 * Reacts to the view switch radio group. Every change hides the bottom menu first. Only while
 * AppConstants.isConnected is false does it log a page_view.swing_stats event and switch the
 * fragment to the 3D home view or the dashboard view.
 */
package com.ixbetia.golfsense.ui;

import android.widget.RadioGroup;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import org.json.JSONException;
import org.json.JSONObject;

class HomeServeFragment$10
  implements RadioGroup.OnCheckedChangeListener
{
  final HomeServeFragment fragment;
  
  HomeServeFragment$10(HomeServeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    this.fragment.hideBottomMenu();
    // While connected, a change only hides the bottom menu. No tracking or view switch happens,
    // and ids other than the two buttons are ignored in either state.
    if (!AppConstants.isConnected)
    {
      if (checkedId == R.id.switch_home_view_btn)
      {
        JSONObject properties = new JSONObject();
        try
        {
          // The "page" property records which view was opened. If put fails, the error is only
          // printed and the event is still sent with whatever the object holds.
          properties.put("page", "3d");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        MixpanelTracker.trackEventWithProperties("page_view.swing_stats", properties);
        this.fragment.showHomeView();
      }
      else if (checkedId == R.id.switch_dashboard_view_btn)
      {
        JSONObject properties = new JSONObject();
        try
        {
          properties.put("page", "dashboard");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        MixpanelTracker.trackEventWithProperties("page_view.swing_stats", properties);
        this.fragment.showAnalyzeView();
      }
    }
  }
}
