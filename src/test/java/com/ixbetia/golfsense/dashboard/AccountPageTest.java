package com.ixbetia.golfsense.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {
    HomeActivity home;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StaticState.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseManager db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example"); user.setFname("Ann"); user.setLname("Lee");
        user.setAge(1990); user.setHeight(170); user.setUnit(1);
        db.insertUsers(user);
        GlobalState.getInstance().setCurrentUser(db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void menu(int id) {
        home.getDashboardFragment().getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void probe() {
        menu(R.id.menu_edit_view);
        View v = home.findViewById(R.id.register_first_name);
        System.out.println("PROBE " + v);
    }
}
