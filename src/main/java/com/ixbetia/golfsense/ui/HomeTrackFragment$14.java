/*
 * Confirms a dialog: it sets HomeFragment.isFirstLaunch, tells the static homeActivity the dialog
 * was confirmed, then dismisses the dialog.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;


class HomeTrackFragment$14
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  final AlertDialog dialog;
  
  HomeTrackFragment$14(HomeTrackFragment fragment, AlertDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    HomeFragment.isFirstLaunch = true;
    HomeTrackFragment.homeActivity.onDialogConfirmed();
    this.dialog.dismiss();
  }
}
