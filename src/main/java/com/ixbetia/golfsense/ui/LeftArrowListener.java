/*
 * Left arrow: disables both arrows so a second navigation can't start meanwhile, then loads the
 * nearest earlier day, as swings when isModeOneStrict() holds and as sessions otherwise. A
 * successful navigate task re-enables the arrows.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

class LeftArrowListener implements View.OnClickListener
{
    final HistoryClubFragment owner;

    LeftArrowListener(HistoryClubFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        LogUtil.logInfo("click", "left");
        owner.timeLeftButton.setEnabled(false);
        owner.timeRightButton.setEnabled(false);
        if (GlobalState.getInstance().isModeOneStrict())
            owner.loadSwingsInDirection(SlideDirection.left);
        else
            owner.loadSessionsInDirection(SlideDirection.left);
    }
}
