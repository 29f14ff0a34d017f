/*
 * Cancel button of the delete dialog: it closes the dialog and leaves the list, database and
 * global state untouched.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class HistoryServeSwingAdapter$4
  implements View.OnClickListener
{
  final HistoryServeSwingAdapter adapter;
  final AlertDialog dialog;

  HistoryServeSwingAdapter$4(HistoryServeSwingAdapter adapter, AlertDialog dialog)
  {
    this.adapter = adapter;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
