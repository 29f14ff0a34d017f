/*
 * Lists the clubs currently chosen for a new set and opens AddClubInfoActivity to edit the tapped
 * one by hand. onCreate receives the full selection flags and names from the caller and gives both
 * to IconTextAdapter2. The Save view is hidden and setResult is never called, so this screen hands
 * no result back. A tap is translated into an index into AddIronSetActivity.getClubList(), and
 * that club's type1, type2 and index go to the edit screen.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class SelectEditManuallyClubActivityForAdd extends ListActivity {

    final static String TAG = SelectEditManuallyClubActivityForAdd.class.getSimpleName();
    boolean[] selected;
    private TextView title;
    private TextView saveButton;

    private String[] itemNames;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_club_in_set);

        Intent intent = getIntent();
        // selected must have the same length and order as AddIronSetActivity.getClubList(), because
        // taps are mapped back into that list.
        selected = intent.getBooleanArrayExtra("KEY_SELECTED");
        itemNames = intent.getStringArrayExtra("KEY_ITEM_NAMES");

        LogUtil.logInfo(TAG,
                "created selected=" + selected.length + " ; item names = " + itemNames.length);

        this.title = (TextView) findViewById(R.id.title);
        this.title.setTypeface(FontManager.getInstance().getAvenirBook());

        saveButton = (TextView) findViewById(R.id.club_in_set_save);
        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        saveButton.setVisibility(View.GONE);

        setListAdapter(new IconTextAdapter2(this, itemNames, selected));

        ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LogUtil.logInfo(TAG, "onItemClick pos=" + position + " id=" + id);
                // map the list position (among selected clubs only) to the index in the full club list
                int selIdx = 0;
                int realIdx = 0;
                // Walks the flags, counting only true entries, until the count equals position.
                // With {false,true,false,true}, position 1 passes index 1 (the count becomes 1)
                // and stops at index 3. If no entry matches, realIdx stays 0.
                for (int i = 0; i < selected.length; i++) {
                    if (selIdx == position && selected[i]) {
                        realIdx = i;
                        break;
                    }
                    if (selected[i]) {
                        selIdx++;
                    }
                }
                // The club is read from AddIronSetActivity's static list rather than from this
                // activity's extras, so that list must still hold the set when the row is tapped.
                ZGClubsBean clubBean = (ZGClubsBean) AddIronSetActivity.getClubList().get(realIdx);
                Intent intent = new Intent(SelectEditManuallyClubActivityForAdd.this,
                        AddClubInfoActivity.class);
                intent.setAction("ACTION_EDIT_MANUALLY");
                intent.putExtra(AddClubInfoActivity.CLUB_TYPE_1_KEY, clubBean.getType1());
                intent.putExtra(AddClubInfoActivity.CLUB_TYPE_2_KEY, clubBean.getType2());
                intent.putExtra(AddClubInfoActivity.REAL_INDEX_KEY, realIdx);
                // Uses request code 1. The result is not read, because onActivityResult below
                // sends every request code to its empty default branch.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
        }
    }
}
