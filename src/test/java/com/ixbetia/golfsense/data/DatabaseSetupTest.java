/*
 * Each test starts from StaticState.reset() and then takes one of two paths. In one,
 * DatabaseManager.getInstance() builds ztennis.db from scratch. In the other, the test first
 * writes an older-version file by hand with openOrCreateDatabase and setVersion, so the next
 * DatabaseHelper open runs the upgrade steps from that version. The version-2 file uses only the
 * first statement of each asset, with cut() shortening the CREATE so the newer columns are
 * missing, while the version-4 file runs every asset line. Results are checked through
 * DatabaseManager queries and through columns(), which lists a table's columns.
 */
package com.ixbetia.golfsense.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.DatabaseHelper;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.util.AssetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * ztennis.db is made from the asset SQL files on first use, and older files are moved to version 5
 * by DatabaseHelper's upgrade steps.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTest {

    private Context context;

    @Before
    public void setUp() {
        // Runs first in every test, so the getInstance and openDb calls below all come after it.
        StaticState.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstUseCreatesTheDatabaseWithTheProUserAndItsSwings() {
        // The file must be absent here, so that the getInstance call below is what creates it.
        assertFalse(context.getDatabasePath("ztennis.db").exists());

        DatabaseManager db = DatabaseManager.getInstance();

        assertTrue(context.getDatabasePath("ztennis.db").exists());
        assertEquals(1, db.getPgaUser().get__id());
        assertTrue(db.getPgaUser().isPro());
        assertEquals(1, db.getPgaClubs().size());
        assertEquals(2, db.querySwings("user_id = ? ", new String[]{"1"}, null).size());
        // the pro swing replays from its stored samples: 5 samples, top at 1, impact at 3
        MotionData motion = db.loadClubMotion(1399274630557L);
        // Five samples give 15 values, three per sample (5 × 3 = 15), while highIndex and
        // impactIndex count samples rather than values.
        assertEquals(15, motion.handDataLength);
        assertEquals(1, motion.highIndex);
        assertEquals(3, motion.impactIndex);
    }

    @Test
    public void versionTwoFileIsUpgradedToTheVersionFiveShape() {
        // Opening the file directly, before any DatabaseManager or DatabaseHelper call, gives a
        // bare database whose tables and version come only from the statements below.
        SQLiteDatabase old = context.openOrCreateDatabase("ztennis.db", Context.MODE_PRIVATE, null);
        // version 2: users before profile, swings up to impact_region, no report or racquet tables
        old.execSQL(cut(createStatement("users.sql"), ", profile"));
        old.execSQL("INSERT INTO users (_id, role) VALUES (1, 0)");
        old.execSQL(createStatement("clubs.sql"));
        old.execSQL("INSERT INTO clubs (user_id) VALUES (1)");
        // The same cut drops impact_vel and every later swings column, so the upgrade must add
        // service_court and mount_type.
        old.execSQL(cut(createStatement("swings.sql"), ", impact_vel"));
        old.execSQL(createStatement("origins.sql"));
        old.execSQL(createStatement("action_feeds.sql"));
        old.execSQL(createStatement("session.sql"));
        // The stored version is what tells the helper which upgrade steps to run; closing lets
        // openDb reopen the same file.
        old.setVersion(2);
        old.close();

        // openDb runs the upgrade from 2 to 5 before it returns, so the version and columns
        // checked below reflect every step.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDb();

        assertEquals(5, db.getVersion());
        assertTrue(columns(db, "swings").contains("service_court"));
        assertTrue(columns(db, "swings").contains("mount_type"));
        assertTrue(columns(db, "users").contains("profile"));
        assertTrue(columns(db, "session_report").contains("session_score"));
        assertTrue(columns(db, "my_racquet").contains("mount_type"));
        // the pro swings that version 3 brought replay from their origins
        assertEquals(15, DatabaseManager.getInstance().loadClubMotion(1399274630557L).handDataLength);
    }

    @Test
    public void upgradeToVersionFiveScoresStoredReportsFromTheirJson() {
        SQLiteDatabase old = context.openOrCreateDatabase("ztennis.db", Context.MODE_PRIVATE, null);
        // version 4 is the version 5 schema without session_report.session_score
        for (String file : new String[]{"users.sql", "clubs.sql", "swings.sql", "origins.sql",
                "action_feeds.sql", "session.sql", "session_report.sql", "racquet.sql", "my_racquet.sql"}) {
            // Unlike createStatement, which takes only the first line, every line of each asset
            // runs here, so the file holds the full version-4 tables and any rows the assets add.
            for (Object sql : AssetUtils.readAssetLines(context, file)) {
                old.execSQL((String) sql);
            }
        }
        // Session 11 holds its score nested at session.swings.scores.session_score, while session
        // 12 has an empty report that the upgrade must get through and score as 0.
        old.execSQL("INSERT INTO session_report (session_id, user_id, report) VALUES (11, 1, "
                + "'{\"session\":{\"swings\":{\"scores\":{\"session_score\":87.5}}}}')");
        old.execSQL("INSERT INTO session_report (session_id, user_id, report) VALUES (12, 1, '')");
        old.setVersion(4);
        old.close();

        // Opening the version-4 file runs the step to 5, which adds session_score and fills it
        // from each report's JSON.
        DatabaseManager db = DatabaseManager.getInstance();

        assertEquals(87.5, db.querySessionReportOne("session_id = ? ", new String[]{"11"}, null)
                .getSession_score(), 0.001);
        assertEquals(0, db.querySessionReportOne("session_id = ? ", new String[]{"12"}, null)
                .getSession_score(), 0.001);
    }

    private String createStatement(String asset) {
        return (String) AssetUtils.readAssetLines(context, asset).get(0);
    }

    /** The CREATE statement up to the first column named by marker. */
    private static String cut(String create, String marker) {
        // For example, "CREATE TABLE t (a, b, c)" with marker ", b" gives "CREATE TABLE t (a);".
        // If the marker is absent, indexOf returns -1 and substring throws.
        return create.substring(0, create.indexOf(marker)) + ");";
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        return names;
    }
}
