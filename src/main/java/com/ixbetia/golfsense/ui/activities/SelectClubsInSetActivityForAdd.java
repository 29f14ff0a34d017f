/*
 * Shows a checklist of clubs passed in by the caller and returns the edited selection. onCreate
 * reads a boolean array and a matching name array from the launching intent and hands both to
 * CheckedTextAdapter. As rows are tapped, it toggles entries of that same array. Tapping the Save
 * view puts the array back into a result intent under AddIronSetActivity.CLUBS_IN_SET_KEY and
 * finishes.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.HashMap;

public class SelectClubsInSetActivityForAdd extends ListActivity {

    final static String TAG = SelectClubsInSetActivityForAdd.class.getSimpleName();
    boolean[] selected;
    String[] itemNames;
    private TextView title;
    private TextView saveButton;
    private HashMap typeMap = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_club_in_set);

        Intent intent = getIntent();
        // selected and itemNames are read without a null check, so the caller must supply both.
        // They must be index-aligned: entry i of selected says whether itemNames[i] is checked.
        selected = intent.getBooleanArrayExtra("KEY_SELECTED");
        itemNames = intent.getStringArrayExtra("KEY_ITEM_NAMES");

        LogUtil.logInfo(TAG, "created selected=" + selected.toString() + " ; item names = " + itemNames.toString());

        this.title = (TextView)findViewById(R.id.title);
        this.title.setTypeface(FontManager.getInstance().getAvenirBook());

        saveButton = (TextView)findViewById(R.id.club_in_set_save);
        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(AddIronSetActivity.CLUBS_IN_SET_KEY, selected);
                setResult(RESULT_OK, i);

                LogUtil.logInfo(TAG, "result selected=" + selected + " ; item names = " + itemNames);

                finish();
            }
        });

        setListAdapter(new CheckedTextAdapter(this, itemNames, selected));

        ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
                LogUtil.logInfo(TAG,  "onItemClick pos=" + position + " id=" + id);
                // Keeps at least one club selected. With {true,false,false}, tapping row 0 returns
                // here unchanged, while tapping row 1 carries on and selects it.
                if (hasSingleSelection() && selected[position])
                    return;

                // The tapped row's icon is switched by hand to show the new state, becoming
                // visible when the item becomes selected, before the flag itself flips below.
                View image = v.findViewById(R.id.icon);
                if (selected[position] == true)
                    image.setVisibility(View.INVISIBLE);
                else
                    image.setVisibility(View.VISIBLE);

                selected[position] = (selected[position] ? false : true);
            }
        });
    }

    protected boolean hasSingleSelection() {
        int count = 0;
        for (boolean b : selected) {
            if (b)
                count++;
        }
        return (count == 1);
    }
}
