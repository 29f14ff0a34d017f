package com.ixbetia.golfsense.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.GoalsData;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

/**
 * Swing goals: the user picks a goal level (amateur, average, tour, senior, manual). The level is
 * kept in the user's goals string in GoalsData's format "1|level|key,value:..." (the goal values
 * stay as they were stored) and written to the user's row.
 */
public class GoalsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set by RegisterActivity when the goals are a registration step: the goals then belong to the
     * user being registered (RegisterActivity.currentUser) rather than to the current user.
     */
    public static boolean fromRegistration = false;

    private ListView levelList;

    private GoalsData goals;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        levelList = new ListView(getActivity());
        levelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        levelList.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.goal_levels)));
        levelList.setOnItemClickListener(this);
        return levelList;
    }

    /**
     * Shows the level stored in the user's goals; goals that are missing or not in the format
     * start as a new GoalsData (level 0).
     */
    @Override
    public void onResume() {
        super.onResume();
        ZGUsersBean user = goalsUser();
        goals = user == null ? null : GoalsData.fromString(user.getGoals());
        if (goals == null) {
            goals = new GoalsData();
        }
        if (goals.getLevel() >= 0 && goals.getLevel() < levelList.getCount()) {
            levelList.setItemChecked(goals.getLevel(), true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        goals.setLevel(position);
        saveGoals();
    }

    /**
     * Writes the goals to the user and the user's row (also called when leaving the step).
     */
    public void saveGoals() {
        ZGUsersBean user = goalsUser();
        if (user == null || goals == null) {
            return;
        }
        user.setGoals(goals.toString());
        DatabaseManager.getInstance().updateUsers(user, "_id = ? ",
                new String[]{String.valueOf(user.get__id())});
    }

    private ZGUsersBean goalsUser() {
        return fromRegistration ? RegisterActivity.currentUser : GlobalState.getInstance().getCurrentUser();
    }
}
