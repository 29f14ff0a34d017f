/*
 * Handles a pick in the switch-swing list the way HomeServeFragment$14 does, except that it always
 * unlocks. A valid pick sets GlobalState busy and unlocked, with the new history swing and a
 * pending comparison, and labels the swing by its place in todaySwings. When the swing's date
 * differs from the fragment's stored date, it also shows a date toast, stores that date and posts
 * showAnalyzeView. refreshSwingData runs for every valid pick.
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

class HomeServeFragment$15
  implements AdapterView.OnItemSelectedListener
{
  final HomeServeFragment fragment;
  
  HomeServeFragment$15(HomeServeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    LogUtil.logInfo(HomeServeFragment.TAG, "select_swing_position= " + position);
    // -1 marks "no valid pick". The check below also drops any stored id of -1 or lower.
    long swingId;
    if ((this.fragment.switchSwings != null) && (position < this.fragment.switchSwings.size())) {
      swingId = ((ZGSwingsBean)this.fragment.switchSwings.get(position)).getL_id();
    } else {
      swingId = -1L;
    }
    if (swingId > -1L)
    {
      GlobalState.getInstance().setBusy(true);
      GlobalState.getInstance().setLocked(false);
      GlobalState.getInstance().setHistorySwingId(swingId);
      GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
      ZGSwingsBean swing = (ZGSwingsBean)this.fragment.switchSwings.get(position);
      // Numbering counts down from the list size: with 3 entries, index 0 is "#3" and index 1 is
      // "#2". A swing not found leaves the top text as it was.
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
      // Only the toast, the date update and the view switch depend on the date differing; the
      // refresh below runs either way.
      if ((year != this.fragment.swingYear) || (month != this.fragment.swingMonth) || (day != this.fragment.swingDay))
      {
        Toast toast = new Toast(HomeServeFragment.homeActivity);
        View toastView = LayoutInflater.from(HomeServeFragment.homeActivity).inflate(R.layout.home_switch_swing_date_toast, null);
        TextView yearText = (TextView)toastView.findViewById(R.id.toast_year);
        yearText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        TextView monthDayText = (TextView)toastView.findViewById(R.id.toast_month_day);
        monthDayText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        yearText.setText("" + year);
        // Months are 1-based, so month 12 reads tennisLabels[11].
        monthDayText.setText(AppConstants.tennisLabels[(month - 1)].toUpperCase() + " " + day);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        this.fragment.swingYear = year;
        this.fragment.swingMonth = month;
        this.fragment.swingDay = day;
        // Posted rather than called, so refreshSwingData below runs first and the switch to the
        // analyze view happens after this callback returns.
        new Handler().post(new HomeServeFragment$15$1(this));
      }
      this.fragment.refreshSwingData();
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
