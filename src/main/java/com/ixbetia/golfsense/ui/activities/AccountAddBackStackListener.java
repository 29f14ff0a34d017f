package com.ixbetia.golfsense.ui.activities;

class AccountAddBackStackListener implements android.support.v4.app.m
{
  final AccountAddActivity activity;

  AccountAddBackStackListener(AccountAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void a()
  {
    // Refreshes the content only while contentView is shown on screen.
    if (this.activity.contentView.isShown())
      this.activity.refreshContent();
  }
}
