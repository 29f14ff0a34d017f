/*
 * Selection listener for an adapter view whose callbacks both do nothing, so selection changes
 * have no effect.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.widget.AdapterView;

class HomeServeFragment$9
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final HomeServeFragment fragment;

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }

    HomeServeFragment$9(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
