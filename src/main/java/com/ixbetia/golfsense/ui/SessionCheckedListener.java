/*
 * Keeps the adapter's selectedItems list and each ZGSessionData's select flag in step with a row's
 * checkbox. It then shows the fragment's selection control while any session is selected and hides
 * it when none are.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.util.LogUtil;

class SessionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int position;

    SessionCheckedListener(SwingHistoryAdapter adapter, int position) {
        outer = adapter;
        this.position = position;
    }

    final SwingHistoryAdapter outer;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.logInfo("position", " =position= " + position);

        if (isChecked) {
            outer.selectedItems.add(outer.items.get(position));
        } else {
            outer.selectedItems.remove(outer.items.get(position));
        }
        ((ZGSessionData) outer.items.get(position)).setSelect(isChecked);

        // Visibility is recomputed on every change, so unchecking the last selected row passes
        // View.GONE together with the now empty list.
        if (outer.fragment instanceof HistoryClubFragment) {
            if (outer.selectedItems.size() > 0) {
                ((HistoryClubFragment) outer.fragment).setSelectedSessions(View.VISIBLE, outer.selectedItems);
            } else {
                ((HistoryClubFragment) outer.fragment).setSelectedSessions(View.GONE, outer.selectedItems);
            }
        }
    }
}
