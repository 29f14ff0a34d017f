/*
 * Right arrow: disables both arrows so a second navigation can't start meanwhile, then loads the
 * nearest later day, as swings when isModeOneStrict() holds and as sessions otherwise. A
 * successful navigate task re-enables the arrows.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

class RightArrowListener implements View.OnClickListener
{
    final HistoryClubFragment owner;

    RightArrowListener(HistoryClubFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        LogUtil.logInfo("click", "right");
        owner.timeLeftButton.setEnabled(false);
        owner.timeRightButton.setEnabled(false);
        if (GlobalState.getInstance().isModeOneStrict())
            owner.loadSwingsInDirection(SlideDirection.right);
        else
            owner.loadSessionsInDirection(SlideDirection.right);
    }
}
