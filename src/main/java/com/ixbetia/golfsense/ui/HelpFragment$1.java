/*
 * Click listener for the debug server button. It builds an explicit intent for DebugActivity from
 * the fragment's host activity and starts it through the fragment it was given.
 */
package com.ixbetia.golfsense.ui;

import android.content.Intent;
import android.view.View;

import com.ixbetia.golfsense.ui.activities.DebugActivity;

class HelpFragment$1
  implements View.OnClickListener
{
  final HelpFragment fragment;

  HelpFragment$1(HelpFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), DebugActivity.class);
    this.fragment.startActivity(intent);
  }
}
