/*
 * Checks that the swing-goals screen reads the current user's goals string and writes the chosen
 * level back to the database. Each test first stores a user through user(), which also makes the
 * stored row the current user. openGoals then builds the activity, drains the main looper and
 * takes the level list from the fragment container. tap clicks a row as the list's own click
 * handling would, and storedGoals reads the row again to see what the click saved. setUp resets
 * static state so no user or goals carry over between tests.
 */
package com.ixbetia.golfsense.equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.DashBoardSwingGoalsActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Swing goals (DashBoardSwingGoalsActivity with GoalsFragment): the chosen level is stored in the
 * user's goals string, "1|level|key,value:...".
 */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {
    final DatabaseManager db = DatabaseManager.getInstance();

    @Before
    public void setUp() {
        StaticState.reset();
    }

    /**
     * Inserts a user with these goals (null for none) and reads it back by email, so the bean made
     * current carries its database id; that stored bean is returned.
     */
    ZGUsersBean user(String goals) {
        ZGUsersBean u = new ZGUsersBean();
        u.setEmail("gus@mail.example");
        u.setGoals(goals);
        db.insertUsers(u);
        ZGUsersBean user = db.queryUserOne("email = ? ", new String[]{"gus@mail.example"}, null);
        GlobalState.getInstance().setCurrentUser(user);
        return user;
    }

    String storedGoals() {
        return db.queryUserOne("email = ? ", new String[]{"gus@mail.example"}, null).getGoals();
    }

    ListView openGoals() {
        DashBoardSwingGoalsActivity goals = Robolectric.buildActivity(DashBoardSwingGoalsActivity.class).setup().get();
        // Runs the work posted during setup, so the fragment in dash_setting_container has its
        // view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view is the level list itself, as the cast requires.
        return (ListView) goals.getSupportFragmentManager().findFragmentById(R.id.dash_setting_container).getView();
    }

    static void tap(ListView list, int row) {
        // Builds the row through the adapter and passes the position as both position and id,
        // which performItemClick hands on to the list's click listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void chosenLevelIsStoredAsTheGoalsStringAndShownAgain() {
        user(null);
        ListView levels = openGoals();
        // Five levels, and with no goals stored, row 0 is the checked one.
        assertEquals(5, levels.getCount());
        assertEquals(0, levels.getCheckedItemPosition());
        tap(levels, 2);   // Tour
        assertEquals("1|2|1,0.000:2,0.000:3,0.000:4,0.000:5,0.000:6,0.000:7,0.000:8,0.000:9,0.000", storedGoals());

        // A fresh screen reads the saved string, whose second field 2 checks row 2.
        assertEquals(2, openGoals().getCheckedItemPosition());
    }

    @Test
    public void storedGoalValuesAreKeptAndOtherFormatsStartAtLevelZero() {
        user("1|4|1,3.000:2,0.950:3,1.500:4,2.500:5,98.000:6,90.000:7,85.000:8,80.000:9,70.000");
        ListView levels = openGoals();
        assertEquals(4, levels.getCheckedItemPosition());
        tap(levels, 1);
        // Only the level field changes, from 4 to 1; the nine stored values come through
        // unchanged.
        assertEquals("1|1|1,3.000:2,0.950:3,1.500:4,2.500:5,98.000:6,90.000:7,85.000:8,80.000:9,70.000", storedGoals());

        // another version, or values missing: a new goals string from level 0
        GlobalState.getInstance().getCurrentUser().setGoals("2|3|1,3.000");
        // The new goals were set on the in-memory current user only, and the screen shows level 0,
        // so it reads the goals from that bean rather than from the database.
        levels = openGoals();
        assertEquals(0, levels.getCheckedItemPosition());
        tap(levels, 3);
        // The single value "1,3.000" is not kept: all nine keys restart at 0.000, with the newly
        // tapped level 3.
        assertEquals("1|3|1,0.000:2,0.000:3,0.000:4,0.000:5,0.000:6,0.000:7,0.000:8,0.000:9,0.000", storedGoals());
    }
}
