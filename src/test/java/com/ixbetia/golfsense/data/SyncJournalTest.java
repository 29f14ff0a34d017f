/*
 * Each test stores swings and a session report for user 7, each with an s_id that is either set or
 * 0. It then calls DatabaseManager's update and delete methods together with the modifyFeedsFor...
 * methods, in the order the history screens use. feeds() renders the user's action_feeds rows in
 * insertion order as "action_type/related_object_type/related_object_id", so one string comparison
 * checks the whole journal. With a nonzero s_id, edits and deletes add new feeds; with s_id 0, the
 * matching create feeds are removed and no feed is added.
 */
package com.ixbetia.golfsense.data;

import static org.junit.Assert.assertEquals;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits and deletes of swings and sessions leave action_feeds rows for the next sync, done in the
 * order the history screens do them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJournalTest {

    private static final int USER = 7;
    private static final long SESSION = 1700000000000L;

    private DatabaseManager db;

    @Before
    public void setUp() {
        StaticState.reset();
        db = DatabaseManager.getInstance();
    }

    @Test
    public void editsOfUploadedSwingsAndSessionsAreJournalled() {
        // s_id 501 with group 0 puts this swing outside any session, while the second swing
        // belongs to SESSION.
        db.insertSwings(swing(SESSION + 1000, 501, 0));
        db.insertSwings(swing(SESSION + 2000, 502, SESSION));
        db.insertSessionReport(report(900));

        // favourite toggled (FavoriteUpdateTask)
        ZGSwingsBean favourite = (ZGSwingsBean) db.querySwings("l_id = ? ",
                new String[]{String.valueOf(SESSION + 1000)}, null).get(0);
        favourite.setIs_favorite(1);
        db.updateSwings(favourite, "l_id = ? ", new String[]{String.valueOf(SESSION + 1000)});
        // This call comes after updateSwings, and its feed is keyed by the swing's l_id, as the
        // first entry of the expected string shows.
        db.modifyFeedsForUpdateSwing(favourite);
        // swing deleted (ConfirmDeleteListener)
        ZGSwingsBean gone = db.querySwingOne("l_id = ? ", new String[]{String.valueOf(SESSION + 1000)}, null);
        // 0 is returned for a swing that has an s_id, and the delete feed is keyed by that s_id,
        // 501.
        assertEquals(0, db.modifyFeedsForDeleteSwing(gone));
        // The feed is written before the row is deleted, while the swing can still be read.
        db.deleteSwings("l_id = ? ", new String[]{String.valueOf(SESSION + 1000)});
        // session deleted with its swings (DeleteClickListener)
        assertEquals(0, db.modifyFeedsForDeleteSwingGroup(SESSION));
        db.deleteSwings("group_id = ? ", new String[]{String.valueOf(SESSION)});

        assertEquals("201/1/" + (SESSION + 1000) + " 202/1/501 14/8/900 202/1/502", feeds());
    }

    @Test
    public void deletesOfSwingsAndSessionsNeverUploadedOnlyDropTheirCreateFeeds() {
        db.insertSwings(swing(SESSION + 1000, 0, 0));
        db.insertSwings(swing(SESSION + 2000, 0, SESSION));
        db.insertSessionReport(report(0));
        // the capture journalled each new swing (feed 200 keyed by l_id)
        for (long lId : new long[]{SESSION + 1000, SESSION + 2000, SESSION + 3000}) {
            ZGAction_feedsBean created = new ZGAction_feedsBean();
            created.setUser_id(USER);
            created.setAction_type(200);
            created.setRelated_object_type(1);
            created.setRelated_object_id(lId);
            db.insertFeeds(created);
        }

        ZGSwingsBean gone = db.querySwingOne("l_id = ? ", new String[]{String.valueOf(SESSION + 1000)}, null);
        // -1 marks a swing that was never uploaded: its 200 feed is removed and nothing is added.
        assertEquals(-1, db.modifyFeedsForDeleteSwing(gone));
        // This removes the 200 feed of the group's swing and writes no session feed, because the
        // report's s_id is 0.
        db.modifyFeedsForDeleteSwingGroup(SESSION);

        assertEquals("200/1/" + (SESSION + 3000), feeds());
    }

    private String feeds() {
        List<String> rows = new ArrayList<String>();
        // Sorting by _id ascending makes the string follow the order the feeds were written.
        for (Object o : db.queryFeeds("user_id = ? ", new String[]{String.valueOf(USER)}, "_id ASC")) {
            ZGAction_feedsBean f = (ZGAction_feedsBean) o;
            rows.add(f.getAction_type() + "/" + f.getRelated_object_type() + "/" + f.getRelated_object_id());
        }
        return String.join(" ", rows);
    }

    private static ZGSwingsBean swing(long lId, long sId, long group) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(USER);
        swing.setL_id(lId);
        swing.setS_id(sId);
        swing.setGroup_id(group);
        return swing;
    }

    private static ZGSessionData report(long sId) {
        ZGSessionData report = new ZGSessionData();
        report.setUser_id(USER);
        report.setSession_id(SESSION);
        report.setS_id(sId);
        return report;
    }
}
