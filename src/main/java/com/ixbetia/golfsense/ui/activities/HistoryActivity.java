package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.ScoreListAdapter;
import com.ixbetia.golfsense.util.GlobalState;

import java.util.List;

/**
 * Swing picker opened by the serve screen's history button, also for the compare dialog's history
 * choice. It lists the current user's serves, newest first. A pick is written to GlobalState the
 * way the history lists write theirs: as the comparison swing when AppConstants.isConnected asked
 * for a compare pick, otherwise as the history swing. The activity then returns RESULT_OK with the
 * swing id under EXTRA_SWING_ID; back returns RESULT_CANCELED and changes nothing.
 */
public class HistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int REQUEST_CODE = 4;
    public static final String EXTRA_SWING_ID = "swing_id";

    /**
     * Taken from AppConstants.isConnected when the picker opens. That flag is one-shot, so it is
     * cleared at once and a cancelled pick leaves no compare request behind.
     */
    private boolean forCompare;
    private List swings;
    private static final String STATE_FOR_COMPARE = "for_compare";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            forCompare = savedInstanceState.getBoolean(STATE_FOR_COMPARE, false);
        } else {
            forCompare = AppConstants.isConnected;
            AppConstants.isConnected = false;
        }
        // Only serves are listed (service_court above 0), as on the serve screen's day list.
        swings = DatabaseManager.getInstance().querySwings("user_id = ? AND service_court > 0 ",
                new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser().get__id())}, "client_created DESC ");
        ListView listView = new ListView(this);
        listView.setAdapter(new ScoreListAdapter(this, swings));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_FOR_COMPARE, forCompare);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZGSwingsBean swing = (ZGSwingsBean) swings.get(position);
        if (forCompare) {
            GlobalState.getInstance().setLocked(true);
            GlobalState.getInstance().setComparisonSwingId(swing.getL_id());
        } else {
            GlobalState.getInstance().setBusy(true);
            GlobalState.getInstance().setLocked(false);
            GlobalState.getInstance().setHistorySwingId(swing.getL_id());
            GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SWING_ID, swing.getL_id());
        setResult(RESULT_OK, data);
        finish();
    }
}
