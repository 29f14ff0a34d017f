/*
 * Builds the list of clubs available for one maker and model, pre-checks the ones the caller
 * reported as chosen, and returns the final choice as encoded type codes. onCreate walks the
 * sub-type names under two type1 groups and keeps each type2 for which ClubModelManager finds a
 * model. Each kept type2 becomes a ZGClubsBean filled with that model's loft, length, shaft and
 * flex. After sorting, clubBeans, itemNames and selected share one index order, which the tap
 * listener and the Save handler both rely on. A club is identified as type1*100+type2, both in the
 * incoming KEY_SELECTED_TYPES and in the returned KEY_RETURN_SELECTED_TYPES.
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
import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class SelectClubsInSetActivityForEdit extends ListActivity {

    final static String TAG = SelectClubsInSetActivityForEdit.class.getSimpleName();
    boolean[] selected;
    private int makeId;
    private int modelId;
    private int[] selectedTypes;

    private TextView title;
    private TextView saveButton;
    /**
     * Outer keys of the sub-type name map whose type2 entries become candidate clubs. The first
     * group's beans are added before the second's, but the sort below sets the final order.
     */
    private final int firstTypeCode = 4;
    private final int secondTypeCode = 5;
    private final int zeroSetId = 0;
    private final int oneSetId = 1;

    private String[] itemNames;

    private ArrayList savedClubs;
    ArrayList clubBeans = new ArrayList<ZGClubsBean>();
    private HashMap clubMap = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_club_in_set);

        Intent intent = getIntent();
        // A missing maker or model extra falls back to -1, which is passed unchanged to every
        // ClubModelManager lookup.
        makeId = intent.getIntExtra("KEY_MAKE_ID", -1);
        modelId = intent.getIntExtra("KEY_MODEL_ID", -1);
        selectedTypes = intent.getIntArrayExtra("KEY_SELECTED_TYPES");
        savedClubs = (ArrayList) intent.getSerializableExtra("KEY_CLUBS");

        clubMap = ClubSubTypeManager.getInstance().getSubTypeNameMap();

        HashMap type1Map = (HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(firstTypeCode);
        HashMap type2Map = (HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(secondTypeCode);

        clubBeans.clear();
        // Each type2 key of the first group is tried. A null from findModel means this maker and
        // model have no such club, so no bean is made for it.
        for (int type2 : (Set<Integer>) type1Map.keySet()) {
            if (ClubModelManager.getInstance().findModel(firstTypeCode, type2, makeId, modelId) == null)
                continue;

            ZGClubsBean clubBean = new ZGClubsBean();
            // Each generated bean belongs to the currently selected user and carries set id 1.
            clubBean.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
            clubBean.setType1(firstTypeCode);
            clubBean.setType2(type2);
            clubBean.setSet_id(1);
            clubBean.setMaker_id(makeId);
            clubBean.setModel_id(modelId);
            clubBean.setFace_angle(ClubModelManager.getInstance().getLoft(firstTypeCode, type2, makeId, modelId));
            clubBean.setLength(ClubModelManager.getInstance().getLength(firstTypeCode, type2, makeId, modelId));
            clubBean.setShaft1(ClubModelManager.getInstance().getShaft(firstTypeCode, type2, makeId, modelId));
            clubBean.setShaft2(ClubModelManager.getInstance().getFlex(firstTypeCode, type2, makeId, modelId));
            clubBeans.add(clubBean);
        }

        for (int type2 : (Set<Integer>) type2Map.keySet()) {
            if (ClubModelManager.getInstance().findModel(secondTypeCode, type2, makeId, modelId) == null)
                continue;

            ZGClubsBean clubBean = new ZGClubsBean();
            clubBean.setUser_id(GlobalState.getInstance().getSelectedUser().get__id());
            clubBean.setType1(secondTypeCode);
            clubBean.setType2(type2);
            clubBean.setSet_id(1);
            clubBean.setMaker_id(makeId);
            clubBean.setModel_id(modelId);
            clubBean.setFace_angle(ClubModelManager.getInstance().getLoft(secondTypeCode, type2, makeId, modelId));
            clubBean.setLength(ClubModelManager.getInstance().getLength(secondTypeCode, type2, makeId, modelId));
            clubBean.setShaft1(ClubModelManager.getInstance().getShaft(secondTypeCode, type2, makeId, modelId));
            clubBean.setShaft2(ClubModelManager.getInstance().getFlex(secondTypeCode, type2, makeId, modelId));
            clubBeans.add(clubBean);
        }

        // Collections.sort requires ZGClubsBean to be Comparable. The list order after this line
        // fixes the row order shown and the index i used in selected and itemNames.
        Collections.sort(clubBeans);

        selected = new boolean[clubBeans.size()];
        itemNames = new String[clubBeans.size()];
        for (int i = 0; i < clubBeans.size(); i++) {
            ZGClubsBean clubBean = (ZGClubsBean)clubBeans.get(i);
            itemNames[i] = ClubSubTypeManager.getInstance().getSubTypeName1(clubBean.getType1(), clubBean.getType2());
            // A club starts checked when its code appears in selectedTypes; for example, type1 4
            // and type2 7 give 407.
            selected[i] = isTypeSelected(selectedTypes, clubBean.getType1(), clubBean.getType2());
        }

        this.title = (TextView)findViewById(R.id.title);
        this.title.setTypeface(FontManager.getInstance().getAvenirBook());

        saveButton = (TextView)findViewById(R.id.club_in_set_save);
        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result array is sized from countSelected, so it holds exactly one code per
                // true entry. Filling it in list order keeps selectedIdx within bounds.
                int ret_selectedTypes[] = new int[countSelected()];
                int selectedIdx = 0;
                for (int i = 0; i < clubBeans.size(); i++) {
                    ZGClubsBean clubBean = (ZGClubsBean)clubBeans.get(i);
                    if (selected[i]) {
                        // Uses the same encoding as isTypeSelected, so the caller can compare the
                        // returned codes with the ones it sent.
                        ret_selectedTypes[selectedIdx] = clubBean.getType1()*100+clubBean.getType2();
                        LogUtil.logInfo(TAG, "index=" + selectedIdx + ", real index= " + i + ", type1,type2=" + clubBean.getType1() + "," + clubBean.getType2() + ", return=" + ret_selectedTypes[selectedIdx]);
                        selectedIdx++;
                    }
                }

                Intent i = new Intent();
                i.putExtra("KEY_RETURN_SELECTED_TYPES", ret_selectedTypes);
                setResult(RESULT_OK, i);
                finish();
            }
        });

        setListAdapter(new CheckedTextWithIconAdapter(this, itemNames, selected));

        ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LogUtil.logInfo(TAG, "onItemClick pos=" + position + " id=" + id);
                // Same rule as the add screen: an uncheck that would leave no club checked is
                // ignored, so after any tap at least one code will be returned.
                if (hasSingleSelection() && selected[position])
                    return;

                View image = v.findViewById(R.id.icon);
                if (selected[position] == true)
                    image.setVisibility(View.INVISIBLE);
                else
                    image.setVisibility(View.VISIBLE);

                selected[position] = (selected[position] ? false : true);
            }
        });
    }

    protected int countSelected() {
        int count = 0;
        for (boolean b : selected) {
            if (b)
                count++;
        }
        return count;
    }

    /**
     * Scans selectedTypes linearly for type1*100+type2. The code is unique only while type2 stays
     * between 0 and 99, and a null selectedTypes throws NullPointerException in the for-each.
     */
    private boolean isTypeSelected(int[] selectedTypes, int type1, int type2) {
        boolean ret_selected = false;
        int target = type1*100+type2;
        for (int i : selectedTypes) {
            if (target == i) {
                ret_selected = true;
                break;
            }
        }
        return ret_selected;
    }

    /**
     * Counts the true entries in selected and returns true exactly when one club is checked.
     */
    protected boolean hasSingleSelection() {
        int count = 0;
        for (boolean b : selected) {
            if (b)
                count++;
        }
        return (count == 1);
    }
}
