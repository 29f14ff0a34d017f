/*
 * Reacts to a swing picked from the switch-swing list. It reads the picked swing's id and updates
 * the shared GlobalState, leaving the lock and comparison swing alone while locked. It labels the
 * swing with its number among todaySwings. If the swing is from the date the fragment already
 * shows, it refreshes that display; otherwise it shows a date toast, stores the new date on the
 * fragment and posts a reload of that date's swings.
 */
package com.ixbetia.golfsense.ui;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class HomeServeFragment$14
  implements AdapterView.OnItemSelectedListener
{
  final HomeServeFragment fragment;
  
  HomeServeFragment$14(HomeServeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    LogUtil.logInfo(HomeServeFragment.TAG, "select_swing_position= " + position);
    // A null list or a position at or past the end of switchSwings is ignored, as are ids of -1 or
    // lower.
    if ((this.fragment.switchSwings != null) && (position < this.fragment.switchSwings.size()))
    {
      long swingId = ((ZGSwingsBean)this.fragment.switchSwings.get(position)).getL_id();
      if (swingId > -1L)
      {
        // While locked, only the history swing changes, so a running comparison keeps its swing.
        // When unlocked, it marks the state busy and resets the comparison id to
        // AppConstants.pendingIndex.
        if (GlobalState.getInstance().isLocked())
        {
          GlobalState.getInstance().setHistorySwingId(swingId);
        }
        else
        {
          GlobalState.getInstance().setBusy(true);
          GlobalState.getInstance().setLocked(false);
          GlobalState.getInstance().setHistorySwingId(swingId);
          GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
        }
        ZGSwingsBean swing = (ZGSwingsBean)this.fragment.switchSwings.get(position);
        // Numbers count down from the list size: with 5 entries in todaySwings, index 0 is "#5"
        // and index 4 is "#1". The loop does not stop at a match, so a repeated id sets the text
        // once per match and the last one wins. A swing not in todaySwings leaves the top text
        // unchanged.
        for (int i = 0; i < this.fragment.todaySwings.size(); i++)
        {
          if (swing.getL_id() == ((ZGSwingsBean)this.fragment.todaySwings.get(i)).getL_id())
          {
            String swingNumber = "#" + Integer.toString(this.fragment.todaySwings.size() - i);
            this.fragment.setTopText(null, swingNumber);
          }
        }
        int year = swing.getYear();
        int month = swing.getMonth();
        int day = swing.getDay();
        LogUtil.logInfo("current_date", "year= " + this.fragment.swingYear + " =month= " + this.fragment.swingMonth + " =day= " + this.fragment.swingDay + " =switch_swing_year= " + year + " =switch_swing_month= " + month + " =switch_swing_day= " + day);
        // Same date as the fragment's stored swingYear/Month/Day. The single swing is shown only
        // when unlocked, but the data is refreshed in both cases.
        if ((year == this.fragment.swingYear) && (month == this.fragment.swingMonth) && (day == this.fragment.swingDay))
        {
          if (!GlobalState.getInstance().isLocked()) {
            this.fragment.showSingleSwing(swingId);
          }
          this.fragment.refreshSwingData();
        }
        else
        {
          Toast toast = new Toast(HomeServeFragment.homeActivity);
          View toastView = LayoutInflater.from(HomeServeFragment.homeActivity).inflate(R.layout.home_switch_swing_date_toast, null);
          TextView yearText = (TextView)toastView.findViewById(R.id.toast_year);
          yearText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
          TextView monthDayText = (TextView)toastView.findViewById(R.id.toast_month_day);
          monthDayText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
          yearText.setText("" + year);
          // Months are 1-based, so month 3 reads tennisLabels[2]. The month must lie between 1 and
          // the array's length.
          monthDayText.setText(AppConstants.tennisLabels[(month - 1)].toUpperCase() + " " + day);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.setView(toastView);
          toast.setDuration(Toast.LENGTH_SHORT);
          toast.show();
          // The new date is stored before the reload is posted, so it is in place when
          // reloadSwingsForDate runs after this callback returns. On this branch neither
          // showSingleSwing nor refreshSwingData is called here.
          this.fragment.swingYear = year;
          this.fragment.swingMonth = month;
          this.fragment.swingDay = day;
          new Handler().post(new HomeServeFragment$14$1(this));
        }
      }
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
