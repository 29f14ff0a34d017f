/*
 * TimerTask that makes the left menu button clickable again. Its owner schedules it 500 ms after a
 * tap.
 */
package com.ixbetia.golfsense.ui;

import java.util.TimerTask;

class HomeServeFragment$7$1 extends TimerTask
{

    final HomeServeFragment$7 owner;

    @Override
    public void run()
    {
        owner.fragment.leftMenuButton.setClickable(true);
    }

    HomeServeFragment$7$1(HomeServeFragment$7 param1)
    {
        owner = param1;
    }
}
