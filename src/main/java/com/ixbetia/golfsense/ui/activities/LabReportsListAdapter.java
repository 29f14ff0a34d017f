/*
 * Shows one row per LabReportsData entry: a date line, the day's club count and the day's swing
 * count. Each call inflates a new row, sets the fonts and fills the text from the entry. Month
 * names and strings come from the owning LabReportsListActivity.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.LabReportsData;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.Date;
import java.util.List;

class LabReportsListAdapter extends BaseAdapter
{
  Context context;
  List items;
  final LabReportsListActivity activity;

  public LabReportsListAdapter(LabReportsListActivity context, Context itemContext, List list)
  {
    this.activity = context;
    this.context = itemContext;
    this.items = list;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    // The passed-in view is ignored and a new row is inflated on every call.
    view = LayoutInflater.from(this.context).inflate(R.layout.activity_lab_reports_list_item, null);
    LabReportsData data = (LabReportsData)this.items.get(position);
    ((TextView)view.findViewById(R.id.lab_report_date)).setTypeface(FontManager.getInstance().getForzaBoldItalic());
    ((TextView)view.findViewById(R.id.lab_report_clubName)).setTypeface(FontManager.getInstance().getAvenirBook());
    ((TextView)view.findViewById(R.id.lab_report_SwingNum)).setTypeface(FontManager.getInstance().getAvenirBook());
    // The Date constructor takes years since 1900 and a zero-based month, so the stored 1-based
    // month is lowered by one. The month name uses the same index, so month 3 picks monthNames[2],
    // and a month outside 1 to 12 fails that lookup. The year shows as its third and fourth
    // characters, so it needs at least four digits.
    Date date = new Date(data.getYear() - 1900, data.getMonth() - 1, data.getDay());
    ((TextView)view.findViewById(R.id.lab_report_date)).setText(DateUtils.getWeekdayName(date) + ", " + this.activity.monthNames[(data.getMonth() - 1)] + " " + data.getDay() + "/" + Integer.toString(data.getYear()).substring(2, 4));
    TextView textView = (TextView)view.findViewById(R.id.lab_report_clubName);
    textView.setText(data.getDay_clubs() + " " + this.activity.getString(R.string.str13_15));
    textView = (TextView)view.findViewById(R.id.lab_report_SwingNum);
    textView.setText(data.getDay_swings() + " " + this.activity.getString(R.string.str1_31));
    return view;
  }

  /**
   * Swaps the backing list; a redraw still needs notifyDataSetChanged.
   */
  public void setItems(List list)
  {
    this.items = list;
  }
}
