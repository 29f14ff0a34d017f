/*
 * Reloads the add-account activity's content each time the fragment back stack changes, but only
 * while its content view is on screen.
 */
package com.ixbetia.golfsense.ui.activities;

class AccountAddBackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{
  final AccountAddActivity activity;

  AccountAddBackStackListener(AccountAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBackStackChanged()
  {
    if (this.activity.contentView.isShown())
      this.activity.refreshContent();
  }
}
