/*
 * Lists the top-level club types for a club being added and sends a tap to the next screen. That
 * screen is the club info form, the iron-set form, or the sub-type list. Type ids come from the
 * keys of the sub-type name map, sorted ascending, with display names from ClubTypeManager in the
 * same order. Each child screen is started for a result, and an OK result closes this screen with
 * OK too.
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
import com.ixbetia.golfsense.util.ClubTypeManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class SelectClubType1Activity extends ListTrackingActivity {
	
	static final String TAG = SelectClubType1Activity.class.getSimpleName();

	private ImageView closeButton;
	private TextView titleView;
	/**
	 * True only when started with ACTION_LIST_WITH_IRON. It adds the "Iron Sets" row and shifts
	 * how taps are handled.
	 */
	boolean isIronMode;
	private int selectedIndex;
	ArrayList clubTypeIds;
	private ArrayList clubTypeNames;
	private HashMap clubTypeMap = null;
	private ArrayList clubTypeList = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_item);
		String action = getIntent().getAction();
		isIronMode = action != null && (action.equals("ACTION_LIST_WITH_IRON"));
		selectedIndex = 0;
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(FontManager.getInstance().getAvenirBook());
		closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectClubType1Activity.this.finish();
			}
		});
		clubTypeMap = ClubSubTypeManager.getInstance().getSubTypeNameMap();
		clubTypeIds = new ArrayList();
		for(int id:(Set<Integer>)clubTypeMap.keySet())
		{
			clubTypeIds.add(id);
		}
		// Sorting fixes the row order. Names are looked up after it, so index i of clubTypeNames
		// matches index i of clubTypeIds.
		Collections.sort(clubTypeIds);
		clubTypeNames = new ArrayList();
		for(int id:(ArrayList<Integer>)clubTypeIds)
		{
			 String str = ClubTypeManager.getInstance().getTypeName(id);
			clubTypeNames.add(str);
		}

		// Inserts at index 1 in both lists to keep them aligned, with -1 as the id; for example,
		// sorted ids [1, 2, 3] become [1, -1, 2, 3].
		if (isIronMode) {
			clubTypeIds.add(1, -1);
			clubTypeNames.add(1, "Iron Sets");
		}
		setListAdapter(new IconTextAdapter(this, clubTypeNames,isIronMode));
        final ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
                LogUtil.logInfo(TAG, "onItemClick pos=" + position + " id=" + id);
                if(isIronMode) {
					// Row 0 skips the sub-type list and opens the info form with type 1 and
					// sub-type 1, using request 0.
					if (position == 0) {
						Intent intent = new Intent(SelectClubType1Activity.this,
								AddClubInfoActivity.class);
						intent.putExtra(AddClubInfoActivity.CLUB_TYPE_1_KEY, 1);
						intent.putExtra(AddClubInfoActivity.CLUB_TYPE_2_KEY, 1);
						startActivityForResult(intent, 0);
					} else if(position == 1) {
						Intent intent = new Intent(SelectClubType1Activity.this, AddIronSetActivity.class);
						startActivityForResult(intent, 1);
					} else {
						Intent intent = new Intent(SelectClubType1Activity.this,
								SelectClubType2Activity.class);
						// Passes the id at the tapped row as a boxed Integer. In iron mode the ids
						// are shifted, so row 2 of [1, -1, 2, 3] sends 2.
						intent.putExtra("KEY_CLUB_TYPE_1", (Serializable) clubTypeIds.get(position));
						startActivityForResult(intent,2);
					}
                } else {
                	// Without iron mode there is no inserted row, so every row past 0 goes to the
                	// sub-type list.
                	if(position == 0) {
						Intent intent = new Intent(SelectClubType1Activity.this,
								AddClubInfoActivity.class);
						intent.putExtra(AddClubInfoActivity.CLUB_TYPE_1_KEY, 1);
						intent.putExtra(AddClubInfoActivity.CLUB_TYPE_2_KEY, 1);
						startActivityForResult(intent, 0);
                	} else {
                		Intent intent = new Intent(SelectClubType1Activity.this, SelectClubType2Activity.class);
                		intent.putExtra("KEY_CLUB_TYPE_1", (Serializable) clubTypeIds.get(position));
                		startActivityForResult(intent,2);
                	}
                }
            }
        });
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
		case 1:
		case 2:
			// A result from any of the three request codes closes this picker too, so the chain
			// unwinds to its caller.
			if(resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}
