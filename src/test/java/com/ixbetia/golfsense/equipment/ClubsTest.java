/*
 * setUp makes a new user the current one and replaces their clubs with two built by club(): a
 * driver and a 3 wood, both outside any set. Tests drive the screens through Robolectric.
 * RacquetTest.see taps a view, and pick() turns the wheel of the dialog that opens and confirms
 * it. next() builds the activity the parent last asked for from a parcelled copy of its intent,
 * and back() hands the finished child's result to the parent, so a chain of screens unwinds
 * innermost first. Stored clubs are checked only after the dashboard is paused, through
 * storedClubs(), which sorts by type1 then type2.
 */
package com.ixbetia.golfsense.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.AddClubInfoActivity;
import com.ixbetia.golfsense.ui.activities.AddClubInfoActivityForEditManu;
import com.ixbetia.golfsense.ui.activities.GripSetActivity;
import com.ixbetia.golfsense.ui.activities.SelectClubsInSetActivityForEdit;
import com.ixbetia.golfsense.ui.activities.SelectEditManuallyClubActivityForEdit;
import com.ixbetia.golfsense.ui.activities.AddIronSetActivity;
import com.ixbetia.golfsense.ui.activities.DashBoardClubsActivity;
import com.ixbetia.golfsense.ui.activities.SelectClubType1Activity;
import com.ixbetia.golfsense.ui.activities.SelectClubType2Activity;
import com.ixbetia.golfsense.ui.activities.SelectClubsInSetActivityForAdd;
import com.ixbetia.golfsense.ui.activities.SelectEditManuallyClubActivityForAdd;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.models.ClubInfoItem;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * My clubs (DashBoardClubsActivity with ClubDetailFragment) and the add-club, iron-set, set-edit,
 * delete and grip screens it leads to. The clubs are the test's own, from the plist catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {
    final DatabaseManager db = DatabaseManager.getInstance();
    ZGUsersBean user;

    @Before
    public void setUp() {
        StaticState.reset();
        ZGUsersBean u = new ZGUsersBean();
        u.setEmail("gil@mail.example");
        u.setFname("Gil");
        u.setUnit(1);
        db.insertUsers(u);
        user = db.queryUserOne("email = ? ", new String[]{"gil@mail.example"}, null);
        GlobalState.getInstance().setCurrentUser(user);
        // Clearing the user's clubs first leaves the two inserted below as the only ones, which
        // the tests count on when they expect two, three or nine clubs.
        db.deleteClubs("user_id = ? ", new String[]{String.valueOf(user.get__id())});
        db.insertClubs(club(1, 1, 0, 1, 1));   // Fairline Tour driver
        db.insertClubs(club(2, 3, 0, 0, 13));  // Standard 3 wood
    }

    /**
     * type1 and type2 pick the kind and the club within it: (1,1) is the driver, (2,3) the 3 wood,
     * (2,5) the 5 wood and (4,n) the n iron. set_id 0 means the club is in no set, and every club
     * built here has length 114.3 and shafts 1 and 0.
     */
    ZGClubsBean club(int type1, int type2, int set, int maker, int model) {
        ZGClubsBean c = new ZGClubsBean();
        c.setUser_id(user.get__id());
        c.setType1(type1); c.setType2(type2); c.setSet_id(set);
        c.setMaker_id(maker); c.setModel_id(model);
        c.setLength(114.3); c.setShaft1(1); c.setShaft2(0);
        return c;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work is finished before the next
        // step or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view, turns the wheel of the dialog it opens to row and confirms. */
    static void pick(View root, int id, int row) {
        RacquetTest.see(root.findViewById(id));
        // The tapped view opens an AlertDialog, and getLatestDialog returns the most recent one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // setCurrentItem selects the wheel row by index, and the positive button then applies it
        // to the page.
        RacquetTest.wheelIn(dialog.getWindow().getDecorView()).setCurrentItem(row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    List<ZGClubsBean> storedClubs() {
        // Sorting by type1 then type2 puts the driver (1,1) before the 3 wood (2,3), so index 0 is
        // the driver.
        return db.queryClubs("user_id = ? ", new String[]{String.valueOf(user.get__id())}, "type1 ASC , type2 ASC ");
    }

    @Test
    public void galleryEditsAClubFromTheCatalogueAndSavesTheClubs() {
        ActivityController<DashBoardClubsActivity> c = Robolectric.buildActivity(DashBoardClubsActivity.class).setup();
        idle();
        // The club page is the view of the fragment in dash_setting_container, and it first shows
        // the driver.
        View page = c.get().getSupportFragmentManager().findFragmentById(R.id.dash_setting_container).getView();
        assertEquals("Driver", text(page, R.id.reg_club_type_name));
        assertEquals("Fairline", text(page, R.id.makemodel_make));
        assertEquals("Tour", text(page, R.id.makemodel_model));

        pick(page, R.id.makemodel_make, 2);   // Kestrel, whose first model is Classic
        pick(page, R.id.makemodel_model, 0);  // Classic
        pick(page, R.id.detail_loft, 2);      // 12°
        pick(page, R.id.detail_length, 14);   // 102 cm
        pick(page, R.id.detail_shaft, 0);     // Steel
        pick(page, R.id.detail_flex, 2);
        assertEquals("Kestrel", text(page, R.id.makemodel_make));
        assertEquals("Classic", text(page, R.id.makemodel_model));
        // The length text has two spaces before "cm".
        assertEquals("102  cm", text(page, R.id.detail_length));

        // The stored values below are read only after the dashboard is paused.
        c.pause();
        List<ZGClubsBean> clubs = storedClubs();
        assertEquals(2, clubs.size());
        ZGClubsBean driver = clubs.get(0);
        assertEquals(1, driver.getType1());
        // Make row 2 is stored as maker_id 2 and model row 0 as model_id 1.
        assertEquals(2, driver.getMaker_id());
        assertEquals(1, driver.getModel_id());
        // Loft row 2 is stored as face_angle 2, shaft row 0 as shaft1 0, and flex row 2 as shaft2
        // 2.
        assertEquals(2, driver.getFace_angle());
        assertEquals(102.0, driver.getLength(), 0.01);
        assertEquals(0, driver.getShaft1());
        assertEquals(2, driver.getShaft2());
        // The edit leaves exactly one feed with action type 204.
        assertEquals(1, db.queryFeeds("action_type = ?", new String[]{"204"}, null).size());
        // After the pause, GlobalState's current club is the driver, type1 1.
        assertEquals(1, GlobalState.getInstance().getCurrentClub().getType1());
    }

    @Test
    public void theModelAndMakeWheelsConfirmedUnturnedKeepTheClub() {
        db.deleteClubs("user_id = ? ", new String[]{String.valueOf(user.get__id())});
        // model_id 2 means the model wheel does not open on its first row, so confirming it
        // unturned must still keep this model.
        db.insertClubs(club(1, 1, 0, 1, 2));   // Fairline Control, the second Fairline driver
        View page = page(openClubs().get());

        for (int id : new int[]{R.id.makemodel_model, R.id.makemodel_make}) {
            RacquetTest.see(page.findViewById(id));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Fairline", text(page, R.id.makemodel_make));
            if (id == R.id.makemodel_model) assertEquals("Control", text(page, R.id.makemodel_model));
        }
    }

    /** Opens the screen parent started last, with that intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity parent, Class<T> expected) {
        // peek leaves the request queued, so back() can later take the same request with
        // getNextStartedActivityForResult.
        Intent i = shadowOf(parent).peekNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), i.getComponent().getClassName());
        // The child gets a parcelled copy of the intent, so objects in its extras are not shared
        // with the parent.
        T a = Robolectric.buildActivity(expected, parceled(i)).setup().get();
        idle();
        return a;
    }

    /** Hands the finished child's result back to parent. */
    static void back(Activity parent, Activity child) {
        // The child must have finished itself before its result is handed back.
        assertTrue(child.isFinishing());
        ShadowActivity.IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
        Intent result = shadowOf(child).getResultIntent();
        // receiveResult matches the result to the original request intent, and a missing result
        // intent is passed as null rather than parcelled.
        shadowOf(parent).receiveResult(r.intent, shadowOf(child).getResultCode(), result == null ? null : parceled(result));
        idle();
    }

    /** Intents between activities travel as parcels: their extras arrive as copies. */
    static Intent parceled(Intent i) {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            // The parcel is rewound with setDataPosition(0) after writing, so createFromParcel
            // reads from the start.
            i.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            p.recycle();
        }
    }

    /** Taps the list row whose text is label. */
    static void row(Activity list, String label) {
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row gets a new view from getView(i, null, lv) and is matched by text anywhere
            // inside it.
            View v = lv.getAdapter().getView(i, null, lv);
            if (hasText(v, label)) {
                // The first matching row is clicked, with i as both position and id; if no row
                // matches, an AssertionError names the label.
                lv.performItemClick(v, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static boolean hasText(View v, String label) {
        // contentEquals compares the CharSequence text directly, and ViewGroups are searched depth
        // first through their children.
        if (v instanceof TextView) return label.contentEquals(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    ActivityController<DashBoardClubsActivity> openClubs() {
        ActivityController<DashBoardClubsActivity> c = Robolectric.buildActivity(DashBoardClubsActivity.class).setup();
        idle();
        return c;
    }

    static View page(Activity clubs) {
        return ((DashBoardClubsActivity) clubs).getSupportFragmentManager().findFragmentById(R.id.dash_setting_container).getView();
    }

    @Test
    public void addClubPicksTypeAndMakeAndJoinsTheGallery() {
        ActivityController<DashBoardClubsActivity> c = openClubs();
        DashBoardClubsActivity clubs = c.get();
        RacquetTest.see(page(clubs).findViewById(R.id.myclub_add_club));
        SelectClubType1Activity t1 = next(clubs, SelectClubType1Activity.class);
        // The dashboard opens the first type list with this action, and the iron-set test below
        // finds an Iron Sets row in it.
        assertEquals("ACTION_LIST_WITH_IRON", t1.getIntent().getAction());
        row(t1, "Fairway Wood");
        SelectClubType2Activity t2 = next(t1, SelectClubType2Activity.class);
        row(t2, "5 Wood");
        AddClubInfoActivity add = next(t2, AddClubInfoActivity.class);
        assertEquals("5 Wood", ((TextView) add.findViewById(R.id.add_club_type_name)).getText().toString());
        // A new club starts on the make named Standard, the one setUp's 3 wood uses with maker 0.
        assertEquals("Standard", ((TextView) add.findViewById(R.id.add_club_make)).getText().toString());
        pick(add.getWindow().getDecorView(), R.id.add_club_make, 1);   // Fairline, first model Tour
        RacquetTest.see(add.findViewById(R.id.add_club_save));
        // Results return innermost first: the club screen to the second list, that list to the
        // first, and the first to the dashboard. Each step needs the child to be finishing.
        back(t2, add);
        back(t1, t2);
        back(clubs, t1);

        c.pause();
        List<ZGClubsBean> stored = storedClubs();
        assertEquals(3, stored.size());
        // The three clubs sort as driver (1,1), 3 wood (2,3) and 5 wood (2,5), so the new club is
        // at index 2.
        ZGClubsBean wood = stored.get(2);
        assertEquals(2, wood.getType1());
        assertEquals(5, wood.getType2());
        // Make row 1 is stored as maker_id 1, its first model as model_id 1, and a single club
        // gets set_id 0.
        assertEquals(1, wood.getMaker_id());
        assertEquals(1, wood.getModel_id());
        assertEquals(0, wood.getSet_id());
    }

    @Test
    public void theManualClubScreenOpenedToAddBuildsTheClubOfTheGivenType() {
        // The manual screen runs alone here, with a selected user and an empty session list in
        // GlobalState. Saving puts the club into that list as a ClubInfoItem.
        GlobalState.getInstance().setSelectedUser(user);
        GlobalState.getInstance().setSessionList(new java.util.ArrayList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClubInfoActivityForEditManu.class)
                .putExtra(AddClubInfoActivityForEditManu.KEY_CLUB_TYPE_1_NAME, 2)
                .putExtra(AddClubInfoActivityForEditManu.KEY_CLUB_TYPE_2_NAME, 5);
        AddClubInfoActivityForEditManu add = Robolectric.buildActivity(AddClubInfoActivityForEditManu.class, intent).setup().get();
        assertEquals("5 Wood", text(add.getWindow().getDecorView(), R.id.add_club_type_name));

        RacquetTest.see(add.findViewById(R.id.add_club_save));
        // The saved club is read from the first item of the session list, and the screen finishes
        // itself after saving.
        ZGClubsBean wood = ((ClubInfoItem) GlobalState.getInstance().getSessionList().get(0)).club;
        assertEquals(user.get__id(), wood.getUser_id());
        assertEquals(2, wood.getType1());
        assertEquals(5, wood.getType2());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addIronSetWithChosenClubsAndAManuallyEditedOne() {
        ActivityController<DashBoardClubsActivity> c = openClubs();
        DashBoardClubsActivity clubs = c.get();
        RacquetTest.see(page(clubs).findViewById(R.id.myclub_add_club));
        SelectClubType1Activity t1 = next(clubs, SelectClubType1Activity.class);
        row(t1, "Iron Sets");
        AddIronSetActivity set = next(t1, AddIronSetActivity.class);
        // A new set starts with eight clubs, from the 4 iron to the sand wedge, joined by "-".
        assertEquals("4-5-6-7-8-9-PW-SW", ((TextView) set.findViewById(R.id.makemodelclub_clubs)).getText().toString());

        // leave the 4 iron out of the set
        RacquetTest.see(set.findViewById(R.id.makemodelclub_clubs));
        SelectClubsInSetActivityForAdd members = next(set, SelectClubsInSetActivityForAdd.class);
        // Tapping a row toggles whether the club is in the set, so tapping the 4 iron removes it.
        row(members, "4 Iron");
        RacquetTest.see(members.findViewById(R.id.club_in_set_save));
        back(set, members);
        assertEquals("5-6-7-8-9-PW-SW", ((TextView) set.findViewById(R.id.makemodelclub_clubs)).getText().toString());

        // the 7 iron gets its own length
        RacquetTest.see(set.findViewById(R.id.edit_manu_btn));
        SelectEditManuallyClubActivityForAdd manual = next(set, SelectEditManuallyClubActivityForAdd.class);
        row(manual, "7 Iron");
        AddClubInfoActivity seven = next(manual, AddClubInfoActivity.class);
        // Row 2 of the length wheel is stored as 90 cm.
        pick(seven.getWindow().getDecorView(), R.id.add_club_length_tv, 2);   // 90 cm
        // Back closes the club screen with its result, and the manual list closes the same way
        // before the set is saved.
        seven.onBackPressed();
        back(manual, seven);
        manual.onBackPressed();
        back(set, manual);

        RacquetTest.see(set.findViewById(R.id.add_club_save));
        back(t1, set);
        back(clubs, t1);
        assertEquals("Driver", text(page(clubs), R.id.reg_club_type_name));

        c.pause();
        List<ZGClubsBean> stored = storedClubs();
        // Nine clubs are the two from setUp plus the seven irons in the set. None of them is the 4
        // iron, and only the 7 iron has length 90.
        assertEquals(9, stored.size());
        int inSet = 0;
        for (ZGClubsBean club : stored) {
            if (club.getSet_id() > 0) {
                inSet++;
                assertTrue(club.getType1() != 4 || club.getType2() != 4);
                if (club.getType1() == 4 && club.getType2() == 7) assertEquals(90.0, club.getLength(), 0.01);
            }
        }
        assertEquals(7, inSet);
    }

    @Test
    public void setClubsAreChosenAgainAndEditedOneByOne() {
        // Three irons, 5 to 7, form set 1 with the same make and model as the driver.
        for (int t2 = 5; t2 <= 7; t2++) db.insertClubs(club(4, t2, 1, 1, 1));   // Fairline Tour 5-7 irons
        ActivityController<DashBoardClubsActivity> c = openClubs();
        DashBoardClubsActivity clubs = c.get();
        View page = page(clubs);
        // The next-club arrow is tapped at most three times, stopping as soon as the title reads
        // Iron Sets, since the set is shown as one page.
        for (int i = 0; i < 3 && !"Iron Sets".equals(text(page, R.id.reg_club_type_name)); i++) {
            RacquetTest.see(page.findViewById(R.id.reg_next_club));
            idle();
        }
        assertEquals("Iron Sets", text(page, R.id.reg_club_type_name));
        // The set line joins each member's type2 with "-".
        assertEquals("5-6-7", text(page, R.id.makemodelclub_clubs));

        // the 8 iron joins, the 5 iron leaves
        RacquetTest.see(page.findViewById(R.id.makemodelclub_clubs));
        // This screen is opened from the dashboard itself, so its result goes back to clubs rather
        // than to a set screen.
        SelectClubsInSetActivityForEdit members = next(clubs, SelectClubsInSetActivityForEdit.class);
        row(members, "8 Iron");
        row(members, "5 Iron");
        RacquetTest.see(members.findViewById(R.id.club_in_set_save));
        back(clubs, members);
        // Tapping 8 adds it and tapping 5 removes it, which leaves 6-7-8.
        assertEquals("6-7-8", text(page, R.id.makemodelclub_clubs));

        // the 7 iron gets the second loft
        RacquetTest.see(page.findViewById(R.id.edit_manu_btn));
        SelectEditManuallyClubActivityForEdit manual = next(clubs, SelectEditManuallyClubActivityForEdit.class);
        row(manual, "7 Iron");
        AddClubInfoActivityForEditManu seven = next(manual, AddClubInfoActivityForEditManu.class);
        // Loft row 1 is stored as the 7 iron's face_angle 1.
        pick(seven.getWindow().getDecorView(), R.id.add_club_loft_tv, 1);
        seven.onBackPressed();
        back(manual, seven);
        manual.onBackPressed();
        back(clubs, manual);

        c.pause();
        StringBuilder set = new StringBuilder();
        for (ZGClubsBean club : storedClubs()) {
            if (club.getSet_id() == 0) continue;
            set.append(club.getType2());
            // Only the 7 iron has face_angle 1; the 6 iron and the newly added 8 iron keep 0.
            assertEquals(club.getType2() == 7 ? 1 : 0, club.getFace_angle());
        }
        assertEquals("678", set.toString());
    }

    @Test
    public void deleteRemovesTheShownClubButNeverTheLastOne() {
        ActivityController<DashBoardClubsActivity> c = openClubs();
        View page = page(c.get());
        RacquetTest.see(page.findViewById(R.id.delete_btn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog confirms through its own done view rather than a standard dialog button.
        confirm.findViewById(R.id.done).performClick();
        idle();
        // The shown driver is deleted, so the page moves on to the 3 wood.
        assertEquals("3 Wood", text(page, R.id.reg_club_type_name));
        // one club left: no delete button
        assertEquals(View.GONE, page.findViewById(R.id.delete_btn).getVisibility());

        c.pause();
        List<ZGClubsBean> stored = storedClubs();
        assertEquals(1, stored.size());
        // The one club left has type1 2, the 3 wood.
        assertEquals(2, stored.get(0).getType1());
    }

    @Test
    public void gripArrowsMoveThePositionAndPostureWithinOneToTen() {
        // Trace from position 1 and posture 9: bottom twice gives 3, top three times gives 2, 1,
        // then stays at 1, and bottom gives 2. Right twice gives posture 10, then it stays at 10,
        // so the result is "2-10".
        user.setGrip_position(1);
        user.setGrip_posture(9);
        ActivityController<GripSetActivity> c = Robolectric.buildActivity(GripSetActivity.class).setup();
        GripSetActivity grip = c.get();
        RacquetTest.see(grip.findViewById(R.id.grip_bottom_btn));
        RacquetTest.see(grip.findViewById(R.id.grip_bottom_btn));
        RacquetTest.see(grip.findViewById(R.id.grip_top_btn));
        RacquetTest.see(grip.findViewById(R.id.grip_top_btn));
        RacquetTest.see(grip.findViewById(R.id.grip_top_btn));   // stays at 1
        RacquetTest.see(grip.findViewById(R.id.grip_bottom_btn));
        RacquetTest.see(grip.findViewById(R.id.grip_right_btn));
        RacquetTest.see(grip.findViewById(R.id.grip_right_btn)); // stays at 10
        assertEquals(R.drawable.ct_4_grip_right_10,
                shadowOf(((android.widget.ImageView) grip.findViewById(R.id.grip_img)).getDrawable()).getCreatedFromResId());
        assertEquals("Grip-2-10", text(grip.getWindow().getDecorView(), R.id.grip_setting_title));

        // The back key finishes the screen with RESULT_OK and puts "position-posture" into the
        // grip_set extra.
        grip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(grip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grip).getResultCode());
        assertEquals("2-10", shadowOf(grip).getResultIntent().getStringExtra("grip_set"));
    }
}
