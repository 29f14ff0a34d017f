/*
 * TimerTask that makes the history button clickable again. Its owner schedules it 500 ms after
 * starting account creation.
 */
package com.ixbetia.golfsense.ui;

import java.util.TimerTask;

class HomeServeFragment$8$1 extends TimerTask
{

    final HomeServeFragment$8 owner;

    @Override
    public void run()
    {
        owner.fragment.historyButton.setClickable(true);
    }

    HomeServeFragment$8$1(HomeServeFragment$8 param1)
    {
        owner = param1;
    }
}
