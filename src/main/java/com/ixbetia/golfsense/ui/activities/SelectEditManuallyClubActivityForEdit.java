/*
 * Shows the clubs of an existing set, lets each one be edited in AddClubInfoActivityForEditManu,
 * and hands the whole list back when the user goes back. The list arrives as serialized
 * ZGClubsBean objects under KEY_CLUBS and is kept in clubs. It is mapped to row labels in the same
 * order, so a row position is also an index into clubs. Each edited bean returned for request code
 * 1 replaces the entry at its index, and onBackPressed returns the updated list under the same
 * KEY_CLUBS key.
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
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;

public class SelectEditManuallyClubActivityForEdit extends ListActivity {

    final static String TAG = SelectEditManuallyClubActivityForEdit.class.getSimpleName();

    private TextView title;
    private TextView saveButton;

    ArrayList clubs;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_club_in_set);

        Intent intent = getIntent();
        // The caller must supply KEY_CLUBS; a missing extra makes the clubs.size() call below
        // throw NullPointerException.
        clubs = (ArrayList) intent.getSerializableExtra("KEY_CLUBS");

        String[] items = new String[clubs.size()];
        for (int i = 0; i < clubs.size(); i++) {
            ZGClubsBean clubBean = (ZGClubsBean)clubs.get(i);
            items[i] = ClubSubTypeManager.getInstance().getSubTypeName1(clubBean.getType1(), clubBean.getType2());
        }

        this.title = (TextView) findViewById(R.id.title);
        this.title.setTypeface(FontManager.getInstance().getAvenirBook());

        saveButton = (TextView) findViewById(R.id.club_in_set_save);
        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        saveButton.setVisibility(View.GONE);

        setListAdapter(new PlainIconTextAdapter(this, items));

        ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LogUtil.logInfo(TAG, "onItemClick pos=" + position + " id=" + id);
                int type1 = ((ZGClubsBean) clubs.get(position)).getType1();
                int type2 = ((ZGClubsBean) clubs.get(position)).getType2();
                ZGClubsBean clubBean = (ZGClubsBean) clubs.get(position);
                Intent intent = new Intent(SelectEditManuallyClubActivityForEdit.this,
                        AddClubInfoActivityForEditManu.class);
                intent.setAction("ACTION_EDIT_MANUALLY");
                intent.putExtra(AddClubInfoActivityForEditManu.KEY_CLUB_TYPE_1_NAME, type1);
                intent.putExtra(AddClubInfoActivityForEditManu.KEY_CLUB_TYPE_2_NAME, type2);
                // The row position is sent as the real index and comes back in the result, telling
                // onActivityResult which entry to replace.
                intent.putExtra(AddClubInfoActivityForEditManu.KEY_REAL_INDEX_NAME, position);
                intent.putExtra(AddClubInfoActivityForEditManu.KEY_CLUB_NAME, clubBean);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                int realIndex = data.getIntExtra(AddClubInfoActivityForEditManu.KEY_REAL_INDEX_NAME, -1);
                ZGClubsBean clubBean = (ZGClubsBean) data.getSerializableExtra(AddClubInfoActivityForEditManu.KEY_CLUB_NAME);
                // Replaces the entry in place, so the list keeps its length and order. The change
                // reaches the caller only through onBackPressed.
                clubs.set(realIndex, clubBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed(){
        Intent i = new Intent();
        i.putExtra("KEY_CLUBS", clubs);
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive the edited list.
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }
}
