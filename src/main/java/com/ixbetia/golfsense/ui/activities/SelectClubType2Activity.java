/*
 * Lists the sub-types of one top-level club type and opens the club info form for the one tapped.
 * The type id comes from the KEY_CLUB_TYPE_1 extra, and its inner map is taken from the sub-type
 * name map. That map's keys, sorted ascending, give the rows, named through getSubTypeName1. An OK
 * result from the form is passed back, so the first-level picker closes as well.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class SelectClubType2Activity extends ListTrackingActivity {
    static final String TAG = SelectClubType2Activity.class.getSimpleName();
    private ImageView closeButton;
    private TextView titleView;
    private HashMap clubMap = null;
    private ArrayList clubList = null;
    private HashMap clubTypeMap;
    ArrayList  clubTypeIds;
    private ArrayList clubTypeNames;
    int clubType1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, and that id is then used as the lookup key in
        // the sub-type name map.
        clubType1 = intent.getIntExtra("KEY_CLUB_TYPE_1", -1);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(FontManager.getInstance().getAvenirBook());
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClubType2Activity.this.finish();
            }
        });
        clubMap = ClubSubTypeManager.getInstance().getSubTypeNameMap();
        // The outer map is keyed by top-level type id, and each value is a map keyed by sub-type
        // id.
        clubTypeMap = (HashMap) clubMap.get(clubType1);
         clubTypeIds = new ArrayList();
        for(int id:(Set<Integer>)clubTypeMap.keySet())
        {
            clubTypeIds.add(id);
        }
        // For example, keys {5, 2} give rows [2, 5]. Names are built in that same order, so both
        // lists stay index-aligned.
        Collections.sort(clubTypeIds);
        clubTypeNames = new ArrayList();
        for(int id:(ArrayList<Integer>)clubTypeIds)
        {
            String str = ClubSubTypeManager.getInstance().getSubTypeName1(clubType1,id);
            clubTypeNames.add(str);
        }
        // The adapter gets the ids and the names in matching order.
        setListAdapter(new TextAdapter(this, clubTypeIds, clubTypeNames));
        final ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                LogUtil.logInfo(TAG, "onItemClick pos=" + position + " id=" + id);
                Intent intent = new Intent(SelectClubType2Activity.this, AddClubInfoActivity.class);
                intent.putExtra(AddClubInfoActivity.CLUB_TYPE_1_KEY, clubType1);
                // Sends the parent type and the tapped row's sub-type id; for example, row 1 of
                // [2, 5] sends 5. Request code 2 is one of the codes onActivityResult handles.
                intent.putExtra(AddClubInfoActivity.CLUB_TYPE_2_KEY, (Serializable) clubTypeIds.get(position));
                startActivityForResult(intent, 2);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
            case 2:
                // Success from the info screen closes this picker and reports success to the
                // first-level picker.
                if(resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
        }
    }

}
