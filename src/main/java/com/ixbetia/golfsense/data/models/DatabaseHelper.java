/*
 * Builds and migrates the app's SQLite database, and keeps a small file-backed map of per-user
 * auth tokens. DatabaseHelper is a process-wide singleton. The first openDb call makes Android run
 * onCreate, which replays bundled SQL asset scripts and then the version-5 step, or onUpgrade,
 * which walks numbered steps from the stored version up to DATABASE_VERSION; each numbered step
 * runs in its own transaction and logs rather than rethrows a failure. Further private helpers
 * rebuild older tables by adding columns, copying rows into a new schema and dropping the old
 * table. The static map methods share one serialized HashMap file: getMap reads it, saveMap
 * rewrites it whole, and the token methods do read-modify-write on top of them.
 */
package com.ixbetia.golfsense.data.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.util.AssetUtils;
import com.ixbetia.golfsense.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the database file to
 * choose between onCreate and onUpgrade, and records the new version once they return.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
     private static final String TAG = DatabaseHelper.class.getSimpleName();
     /**
      * File name handed to SQLiteOpenHelper; a different name would open a different file, and
      * onCreate would run there from scratch.
      */
     private static final String DATABASE_NAME = "ztennis.db";
     /**
      * The switch in onUpgrade has cases 1 to 4, so raising this to 6 needs a matching case 5, or
      * the new step does nothing.
      */
     private static final int DATABASE_VERSION = 5;
     /**
      * Name of the serialized-map file that getMap reads and saveMap writes inside the private
      * "data" directory.
      */
     private static final String mapFileName = "mapdata";
     /**
      * Created lazily by getInstance under the class lock.
      */
     private static DatabaseHelper singleton = null;
 
     /**
      * Package-private; other code goes through getInstance, so the process shares one helper.
      */
     DatabaseHelper(Context context) {
         super(context, DATABASE_NAME, null, DATABASE_VERSION);
     }
 
     /**
      * Runs only when no database exists yet. Every asset script is read first, then executed
      * statement by statement inside one transaction in a fixed order: users, clubs, swings,
      * origins, action feeds, sessions, session reports and the two racquet scripts, followed by
      * the version-5 column step.
      */
     @SuppressWarnings("deprecation")
     @Override
     public void onCreate(SQLiteDatabase db) {
         // Each entry returned by readAssetLines is passed to execSQL by itself, and execSQL runs
         // a single statement, so each script line must hold one complete SQL statement.
         ArrayList<String> cmds_sota = AssetUtils.readAssetLines(AppContext.getAppContext(), "clubs.sql");
         ArrayList<String> cmds_topic = AssetUtils.readAssetLines(AppContext.getAppContext(), "origins.sql");
         ArrayList<String> cmds_comment = AssetUtils.readAssetLines(AppContext.getAppContext(), "swings.sql");
         ArrayList<String> cmds_user = AssetUtils.readAssetLines(AppContext.getAppContext(), "users.sql");
         ArrayList<String> cmds_player = AssetUtils.readAssetLines(AppContext.getAppContext(), "action_feeds.sql");
         ArrayList<String> cmds_session = AssetUtils.readAssetLines(AppContext.getAppContext(), "session.sql");
         ArrayList<String> cmds_session_report = AssetUtils.readAssetLines(AppContext.getAppContext(), "session_report.sql");
         ArrayList<String> cmds_racquet = AssetUtils.readAssetLines(AppContext.getAppContext(), "racquet.sql");
         ArrayList<String> cmds_my_racquet = AssetUtils.readAssetLines(AppContext.getAppContext(), "my_racquet.sql");
         // The transaction opens only after all nine assets are in memory, so no asset reading
         // happens while it is open.
         db.beginTransaction();
         try {
             // The loops run in this order, so a statement in a later script can rely on tables
             // created by an earlier one.
             for (String cmd : cmds_user) {
                 LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$");
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_sota) {
                 db.execSQL(cmd);
             }
 
             for (String cmd : cmds_comment) {
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_topic) {
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_player) {
                 LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$");
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_session) {
                 LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$");
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_session_report) {
                 LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$");
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_racquet) {
                 LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$$$");
                 db.execSQL(cmd);
             }
             for (String cmd : cmds_my_racquet) {
                 LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$$$");
                 db.execSQL(cmd);
             }
             // session_report.sql keeps the version-4 shape that upgrade3to4 shares, so the
             // version-5 column comes from the same step an upgrade runs.
             upgrade4to5(db);
             // Reached only when every statement above has run without error. Because it is a
             // preference and not table data, a rollback of this transaction would not undo it.
             SettingsPrefs.setNeedFetchOldSessions(AppContext.getAppContext(), true);
             db.setTransactionSuccessful();
         } catch (Exception e) {
             LogUtil.logInfo(TAG , "!!!!!!onCreate error!!!!!!");
             e.printStackTrace();
         } finally {
             db.endTransaction();
         }
     }
 
     /**
      * Runs when the stored version is lower than DATABASE_VERSION. Loop index i selects the step
      * from version i to i+1. For example, stored version 2 with newVersion 5 gives i = 2, 3, 4,
      * which runs upgrade2to3, upgrade3to4 and upgrade4to5 in that order. Each step catches its
      * own exceptions, so the loop goes on to the next step even after one has rolled back.
      */
     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         LogUtil.logInfo(TAG, "Upgrading database from version " + oldVersion + " to "
                 + newVersion + ",which will destroy all old data");
         for (int i = oldVersion; i < newVersion; i++) {
             // Any i without a case, such as 5 or higher, falls through and does nothing.
             switch (i) {
                 case 1:
                     upgrade1to2(db);
                     break;
                 case 2:
                     upgrade2to3(db);
                     break;
                 case 3:
                    upgrade3to4(db);
                    break;
                 case 4:
                     upgrade4to5(db);
                     break;
             }
         }
     }
 
    /**
     * Adds session_score to session_report and back-fills it from the JSON held in each row's
     * report column. Rows whose report is null or empty keep the default 0. Any exception rolls
     * back the whole step, the ALTER included; a parse failure or a missing nested object on any
     * single row is enough. When called from onCreate, its transaction nests inside the one
     * already open there.
     */
    private void upgrade4to5(SQLiteDatabase db){
        try {
                LogUtil.logInfo(TAG, "!!!!!!onUpgrade 4 to 5 start!!!!!!");
                db.beginTransaction();
                // The updates below write into this column, so it has to exist before the scan
                // starts.
                db.execSQL("ALTER TABLE session_report ADD COLUMN  " + "session_score" + " decimal(4,1) DEFAULT 0");
                // Reads every row, with no selection or ordering, using the column list kept in
                // DataStructs.
                Cursor cursor = db.query("session_report", DataStructs.Session_reportColumns.PROJECTION, null, null, null, null, null, null);

                 // fill the new score column from each stored report
                 while (cursor.moveToNext()) {
                     // getColumnIndex looks names up within the projection, so both report and
                     // session_id must be in Session_reportColumns.PROJECTION for these reads to
                     // work.
                     String report = cursor.getString(cursor.getColumnIndex("report"));
                     // TextUtils.isEmpty is true for both null and "", so rows without a report
                     // are skipped and keep 0.
                     if(!TextUtils.isEmpty(report)) {
                         // Gson maps the JSON onto SessionReportData. The chain
                         // getSession().getSwings().getScore() needs every one of those objects
                         // present in the JSON.
                         Gson gson = new Gson();

                         // The score and the id are concatenated into the SQL text. For example, a
                         // score of 87.5 for session_id 12 yields "update session_report set
                         // session_score=87.5 where session_id=12".
                         db.execSQL("update " + "session_report" + " set " + "session_score" + "="
                                 + gson.fromJson(report, SessionReportData.class).getSession().getSwings().getScore().getSession_score()
                                 + " where " + "session_id" + "=" + cursor.getLong(cursor.getColumnIndex("session_id")));
                     }
                 }

                db.setTransactionSuccessful();
            }catch (Exception e){
                LogUtil.logInfo(TAG , "!!!!!!onUpgrade 4 to 5 error!!!!!!");
            }finally {
                db.endTransaction();
            }
         // Logged after endTransaction, whether the step committed or rolled back.
         LogUtil.logInfo(TAG, "!!!!!!onUpgrade 4 to 5 end!!!!!!");

    }

   /**
    * Takes a version-3 database to version 4 in one transaction. It runs the session_report,
    * racquet and my_racquet asset scripts, adds six metric columns to swings and three columns to
    * users, then sets two preference flags. Existing rows read each new column's DEFAULT, so no
    * back-fill is needed.
    */
   private void upgrade3to4(SQLiteDatabase db){
       ArrayList<String> cmds_session_report = AssetUtils.readAssetLines(AppContext.getAppContext(), "session_report.sql");
       ArrayList<String> cmds_racquet = AssetUtils.readAssetLines(AppContext.getAppContext(), "racquet.sql");
       ArrayList<String> cmds_my_racquet = AssetUtils.readAssetLines(AppContext.getAppContext(), "my_racquet.sql");
       db.beginTransaction();
       try {
           // These are the same three scripts, in the same order, as the last loops of onCreate. A
           // database upgraded from version 3 therefore gets these tables the same way a fresh one
           // does.
           for (String cmd : cmds_session_report) {
               LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$");
               db.execSQL(cmd);
           }
           for (String cmd : cmds_racquet) {
               LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$$$");
               db.execSQL(cmd);
           }
           for (String cmd : cmds_my_racquet) {
               LogUtil.logInfo(TAG, "sql = " + cmd + "$$$$$$$$$");
               db.execSQL(cmd);
           }
           // SQLite adds one column per ALTER TABLE, hence one statement per column. The extra
           // spaces inside the strings do not matter to SQL.
           db.execSQL("ALTER TABLE swings ADD COLUMN  " + "ball_spin" + "  decimal(8,3) DEFAULT 0");
           db.execSQL("ALTER TABLE swings ADD COLUMN  " + "impact_position_x" + "  decimal(8,3) DEFAULT 0");
           db.execSQL("ALTER TABLE swings ADD COLUMN  " + "impact_position_y" + "  decimal(8,3) DEFAULT 0");
           db.execSQL("ALTER TABLE swings ADD COLUMN  " + "racket_speed" + "   decimal(8,3) DEFAULT 0 ");
           db.execSQL("ALTER TABLE swings ADD COLUMN  " + "ball_spin_level" + " int DEFAULT 0 ");
           db.execSQL("ALTER TABLE swings ADD COLUMN  " + "mount_type" + " int DEFAULT 0");
           // Existing users get a profile JSON with every counter at 0. It is grouped into
           // practice, singles-match and doubles-match sections, plus match results and personal
           // bests. The whole literal sits in single quotes, so it must not contain a single quote
           // of its own.
           db.execSQL("ALTER TABLE users ADD COLUMN " + "profile" + " TEXT DEFAULT '{\"practice_swings\":{\"total_sessions\":0,\"total_time\":0,\"total_active_time\":0,\"forehand\":{\"flat_swings\":0,\"flat_sweet_swings\":0,\"flat_max_speed\":0,\"flat_average_speed\":0,\"topspin_swings\":0,\"topspin_sweet_swings\":0,\"topspin_max_speed\":0,\"topspin_average_speed\":0,\"slice_swings\":0,\"slice_sweet_swings\":0,\"slice_max_speed\":0,\"slice_average_speed\":0},\"backhand\":{\"flat_swings\":0,\"flat_sweet_swings\":0,\"flat_max_speed\":0,\"flat_average_speed\":0,\"topspin_swings\":0,\"topspin_sweet_swings\":0,\"topspin_max_speed\":0,\"topspin_average_speed\":0,\"slice_swings\":0,\"slice_sweet_swings\":0,\"slice_max_speed\":0,\"slice_average_speed\":0},\"serve\":{\"serve_swings\":0,\"serve_sweet_swings\":0,\"serve_max_speed\":0,\"serve_average_speed\":0},\"scores\":{\"total_session_score\":0,\"total_intensity_score\":0,\"total_consistency_score\":0,\"total_power_score\":0}},\"singles_match_swings\":{\"total_sessions\":0,\"total_time\":0,\"total_active_time\":0,\"forehand\":{\"flat_swings\":0,\"flat_sweet_swings\":0,\"flat_max_speed\":0,\"flat_average_speed\":0,\"topspin_swings\":0,\"topspin_sweet_swings\":0,\"topspin_max_speed\":0,\"topspin_average_speed\":0,\"slice_swings\":0,\"slice_sweet_swings\":0,\"slice_max_speed\":0,\"slice_average_speed\":0},\"backhand\":{\"flat_swings\":0,\"flat_sweet_swings\":0,\"flat_max_speed\":0,\"flat_average_speed\":0,\"topspin_swings\":0,\"topspin_sweet_swings\":0,\"topspin_max_speed\":0,\"topspin_average_speed\":0,\"slice_swings\":0,\"slice_sweet_swings\":0,\"slice_max_speed\":0,\"slice_average_speed\":0},\"serve\":{\"serve_swings\":0,\"serve_sweet_swings\":0,\"serve_max_speed\":0,\"serve_average_speed\":0},\"scores\":{\"total_session_score\":0,\"total_intensity_score\":0,\"total_consistency_score\":0,\"total_power_score\":0}},\"doubles_match_swings\":{\"total_sessions\":0,\"total_time\":0,\"total_active_time\":0,\"forehand\":{\"flat_swings\":0,\"flat_sweet_swings\":0,\"flat_max_speed\":0,\"flat_average_speed\":0,\"topspin_swings\":0,\"topspin_sweet_swings\":0,\"topspin_max_speed\":0,\"topspin_average_speed\":0,\"slice_swings\":0,\"slice_sweet_swings\":0,\"slice_max_speed\":0,\"slice_average_speed\":0},\"backhand\":{\"flat_swings\":0,\"flat_sweet_swings\":0,\"flat_max_speed\":0,\"flat_average_speed\":0,\"topspin_swings\":0,\"topspin_sweet_swings\":0,\"topspin_max_speed\":0,\"topspin_average_speed\":0,\"slice_swings\":0,\"slice_sweet_swings\":0,\"slice_max_speed\":0,\"slice_average_speed\":0},\"serve\":{\"serve_swings\":0,\"serve_sweet_swings\":0,\"serve_max_speed\":0,\"serve_average_speed\":0},\"scores\":{\"total_session_score\":0,\"total_intensity_score\":0,\"total_consistency_score\":0,\"total_power_score\":0}},\"matches\":{\"won_singles\":0,\"lost_singles\":0,\"won_doubles\":0,\"lost_doubles\":0},\"personal_bests\":{\"fastest_forehand\":0,\"fastest_backhand\":0,\"hightest_intensity\":0,\"fastest_serve\":0,\"longest_rally\":0,\"most_swings_in_a_seesion\":0}}'");
           db.execSQL("ALTER TABLE users ADD COLUMN " + "ready_to_swing" + " tinyint(2) DEFAULT 0");
           db.execSQL("ALTER TABLE users ADD COLUMN " + "facebook_id" + " TEXT DEFAULT ''");
           // Reached only after every schema statement above has succeeded, so the flags are not
           // set when the step fails partway.
           SettingsPrefs.setNeedFetchOldSessions(AppContext.getAppContext(), true);
           SettingsPrefs.setNeedUpgradeMultiUser(AppContext.getAppContext(), true);
           db.setTransactionSuccessful();
       } catch (Exception e) {
           LogUtil.logInfo(TAG , "!!!!!!onUpgrade 3to 4 error!!!!!!");
           e.printStackTrace();
       } finally {
           db.endTransaction();
       }
    }
 
     /**
      * Version 1 to 2: adds impact_region to swings with default 0, in its own transaction, so a
      * failure leaves swings unchanged.
      */
     @SuppressWarnings({ "unchecked", "deprecation" })
     private void upgrade1to2(SQLiteDatabase db) {
         db.beginTransaction();
         try {
             db.execSQL("ALTER TABLE swings ADD COLUMN  " + "impact_region" + " int DEFAULT 0");
             db.setTransactionSuccessful();
         } catch (Exception e) {
             LogUtil.logInfo(TAG , "!!!!!!onUpgrade 1 to 2 error!!!!!!");
             e.printStackTrace();
         } finally {
             db.endTransaction();
         }
     }
 
     /**
      * Version 2 to 3, in one transaction: adds ten columns to swings, inserts two fixed swings
      * rows, then runs the upgrade_origin_2to3.sql statements. A failure anywhere rolls back all
      * of them together.
      */
     @SuppressWarnings({ "deprecation", "unused" })
    private void upgrade2to3(SQLiteDatabase db) {
         db.beginTransaction();
         try {
             
             // Read before any SQL runs, but executed last, after the new swings columns and rows
             // exist.
             ArrayList<String> cmd = AssetUtils.readAssetLines(AppContext.getAppContext(), "upgrade_origin_2to3.sql");
 
             // Each statement adds one decimal or int column with default 0, including the four
             // rsv columns.
             db.execSQL("ALTER TABLE swings ADD COLUMN   " + "impact_vel" + "    decimal(8,3) DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "ball_vel"  + "      decimal(8,3) DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "spin"  + "          decimal(8,3) DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "upswing_time"  + "  decimal(8,3) DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "impact_time"  + "   decimal(8,3) DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "rsv1" + "  decimal(8,3) DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "rsv2" + "  decimal(8,3)  DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "rsv3" + "  decimal(8,3)  DEFAULT 0 ");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "rsv4" + "  decimal(8,3)  DEFAULT 0");
             db.execSQL("ALTER TABLE swings ADD COLUMN     " + "service_court" + " int DEFAULT 0 ");
 
             
             // These VALUES lists name no columns, so they succeed only when the number of values
             // equals the column count of swings after the ten columns added above. They must
             // therefore stay after those ALTER statements, and any earlier change to the swings
             // schema changes the count they need.
             db.execSQL("INSERT INTO swings VALUES(1,0,1399274630557,1,1,1399274630597,0,0,0,0,114,0,0,0,0,0,180,-82.562315,27.970576,2013,10,31,4,0,1,1,80,0, 0,0,0,0,0,0,0,  0,1399274630597, 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,  63.3,93,1,0.862,0.419,0.068048942197577,0,0,0,1);");
             db.execSQL("INSERT INTO swings VALUES(2,0,1399274630558,1,1,1399274630597,0,0,0,0,114,0,0,0,0,1,180,-82.562315,27.970576,2013,10,31,4,0,1,1,80,0, 0,0,0,0,0,0,0,   0,1399274630597,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0, 63.3,93,1,0.862,0.419,0.068048942197577,0,0,0,1);");
 
 
             // Each asset line is executed as one statement.
             for (String c : cmd) {
                 db.execSQL(c);
             }
             
             db.setTransactionSuccessful();
         } catch (Exception e) {
             LogUtil.logInfo(TAG , "!!!!!!onUpgrade 2 to 3 error!!!!!!");
             e.printStackTrace();
         } finally {
             db.endTransaction();
         }
     }
 
     /**
      * Legacy migration of the comment table; not called from onUpgrade.
      * @param db
      */
     @SuppressWarnings("unused")
     private void upgradeComments(SQLiteDatabase db) {
         // Columns are added to selfcomment first, so the SELECT below can read carry, direction,
         // is_syn and is_favorite even from a table that lacked them. No transaction is opened
         // here, so these statements run under whatever transaction the caller holds.
         db.execSQL("ALTER TABLE selfcomment ADD COLUMN  " + "carry" + " REAL DEFAULT 0");
         db.execSQL("ALTER TABLE selfcomment ADD COLUMN " + "direction" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE selfcomment ADD COLUMN " + "is_syn" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE selfcomment ADD COLUMN " + "is_favorite" + " INTEGER DEFAULT 0");
         // The new table uses bezier* column names where the old one used bazier_*. The INSERT
         // below pairs the two sets by position.
         db.execSQL("CREATE TABLE comments (\t_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL    , \tswing_id TEXT DEFAULT ''  "
                 + ",\t " + "carry" + " REAL DEFAULT 0"
                 + ",\t " + "direction" + " INTEGER DEFAULT 0"
                 + ",\t " + "comment" + " TEXT DEFAULT ''"
                 + ",\t " + "is_syn" + " INTEGER DEFAULT 0"
                 + ",\t " + "bezierStartX" + " REAL DEFAULT 0"
                 + ",\t " + "bezierStartY" + " REAL DEFAULT 0"
                 + ",\t " + "bezierEndX" + " REAL DEFAULT 0"
                 + ",\t " + "bezierEndY" + " REAL DEFAULT 0"
                 + ",\t " + "bezierControllerX" + " REAL DEFAULT 0"
                 + ",\t " + "bezierControllerY" + " REAL DEFAULT 0"
                 + ",\t " + "is_favorite" + " INTEGER DEFAULT 0"
                 + ");");
         // The two column lists match one to one by position, and _id is copied, so every comment
         // keeps its id. Adding a name to one list needs its partner in the other.
         db.execSQL("INSERT INTO " + "comments" + " (_id , swing_id , " + "carry" + " ,  " + "direction"
                 + " , " + "comment" + " , " + "is_syn" + " , " + "bezierStartX"
                 + " , " + "bezierStartY" + " , " + "bezierEndX" + " , " + "bezierEndY"
                 + " , " + "bezierControllerX" + " , " + "bezierControllerY" + " , " + "is_favorite" + " ) "
                 + "SELECT   _id , swing_id , " + "carry" + " , " + "direction"
                 + " , " + "comment" + " , " + "is_syn" + " ,  bazier_start_x , bazier_start_y , "
                        + "bazier_end_x , bazier_end_y , bazier_controller_x , bazier_controller_y , " + "is_favorite"
                 + "  FROM selfcomment");
         // Reached only if the copy returned without an exception, so a failed copy leaves
         // selfcomment in place.
         db.execSQL("DROP TABLE selfcomment");
     }
 
     @SuppressWarnings("unused")
     private void upgradeVersion(SQLiteDatabase db){
         // Renames versionrecord to versions and keeps its contents.
         db.execSQL("ALTER TABLE versionrecord RENAME TO " + "versions");
     }
     
     /**
      * Rebuilds three legacy tables with one pattern each: add any missing columns to the old
      * table, create the new table, copy the rows with INSERT ... SELECT, then drop the old table.
      * dataindex becomes swings, golfmeta becomes metas and originaldata becomes origins. Bundled
      * scripts for putting metas and for left-hand swings, metas and origins run afterwards. No
      * transaction is opened here.
      */
     @SuppressWarnings("unused")
     private void upgradeSwing(SQLiteDatabase db){
        //swings table
        db.execSQL("ALTER TABLE dataindex ADD COLUMN package_name TEXT DEFAULT 'default'");
        // Adding these to dataindex first lets the SELECT below name them even when the old table
        // lacked them. Existing rows read each column's DEFAULT.
        db.execSQL("ALTER TABLE dataindex ADD COLUMN club_type" + "  TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE dataindex ADD COLUMN club_length_2" + " INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE dataindex ADD COLUMN club_posture" + "\t REAL DEFAULT 1");
        db.execSQL("ALTER TABLE dataindex ADD COLUMN club_position" + " REAL DEFAULT 1");
        db.execSQL("ALTER TABLE dataindex ADD COLUMN generate_date_str" + " TEXT DEFAULT ''");
              db.execSQL("ALTER TABLE dataindex ADD COLUMN " + "is_save" + " INTEGER DEFAULT 1");
        // The new swings schema. club_position and is_save are defined here but are absent from
        // the INSERT column list below, so copied rows get their default of 1.
        db.execSQL("CREATE TABLE swings ("
                        + "\t _id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL"
                        + "    , \t id TEXT DEFAULT ''  "
                        + ", \t user_id TEXT DEFAULT ''"
                        + ", \t generate_date REAL DEFAULT 0"
                        + ", \t swing_type INTEGER DEFAULT 0"
                        + ", \t package_name TEXT DEFAULT 'default'"
                        + ", \t club_type" + "  TEXT DEFAULT ''"
                        + ", \t club_type_1" + " INTEGER DEFAULT 0"
                        + ",  \t club_type_2" + " INTEGER DEFAULT 0"
                        + ", \t club_shaft_1" + " INTEGER DEFAULT 0"
                        + ", \t club_shaft_2" + " INTEGER DEFAULT 0"
                        + ", \t club_length_1" + " REAL DEFAULT 114.3 "
                        + ", \t club_length_2" + " INTEGER DEFAULT 0"
                        + ", \t club_posture" + "\t REAL DEFAULT 1"
                        + ",  \t club_position" + " REAL DEFAULT 1"
                        + ",  \t hand" + " INTEGER DEFAULT 0"
                        + ", \t club_type_marco" + " INTEGER DEFAULT 0"
                        + ", \t generate_date_str" + " TEXT DEFAULT ''"
                        + ", \t geo_lon" + " REAL DEFAULT 400"
                        + ",  \t geo_lat" + " REAL DEFAULT 400"
                        + ",  \t \t year INTEGER DEFAULT 0"
                        + ", \t month INTEGER DEFAULT 0"
                        + ", \t day INTEGER DEFAULT 0"
                        + ", \t face_angle INTEGER DEFAULT 0"
                        + ", \t server_id TEXT DEFAULT ''"
                        + ", \t is_syn INTEGER DEFAULT 0"
                        + ", \t \t "
                        + "isHipOpen INTEGER DEFAULT 0"
                        + ", \t " + "is_favorite INTEGER DEFAULT 0"
                        + ",\t " + "is_save INTEGER DEFAULT 1"
                        +");");
        // Columns are matched by position. The source is_hip_open feeds the target isHipOpen, and
        // every other name is the same on both sides.
        db.execSQL("INSERT INTO swings (_id, id, user_id, generate_date, swing_type, package_name, club_type, club_type_1, club_type_2, club_shaft_1, club_shaft_2, club_length_1, club_length_2, club_posture, hand, club_type_marco, generate_date_str, geo_lon, geo_lat, year, month, day, face_angle, server_id, is_syn, isHipOpen, is_favorite) "
                 + "SELECT  _id , id, user_id, generate_date, swing_type, package_name, club_type, club_type_1, club_type_2, club_shaft_1, club_shaft_2, club_length_1, club_length_2, club_posture, hand, club_type_marco, generate_date_str, geo_lon, geo_lat, year, month, day, face_angle, server_id, is_syn, is_hip_open, is_favorite  FROM dataindex");
        // Reached only after the copy has returned, so an exception during the INSERT leaves
        // dataindex in place.
        db.execSQL("DROP TABLE dataindex");

        //swing metas table 
         db.execSQL("ALTER TABLE golfmeta ADD COLUMN endswing_time REAL DEFAULT 0 ");
         // Together with endswing_time, these are added to golfmeta so the copy into metas can
         // select all three.
         db.execSQL("ALTER TABLE golfmeta ADD COLUMN max_hand_speed REAL DEFAULT 0 ");
         db.execSQL("ALTER TABLE golfmeta ADD COLUMN max_impact_speed REAL DEFAULT 0");
         db.execSQL("CREATE TABLE metas ("
                 + "\t _id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL"
                 + "    , \t swing_id TEXT DEFAULT ''  "
                 + ", \t upswing_club_posture" + "\t REAL DEFAULT 0 "
                 + ",\t up_down_swing_GOF" + " REAL DEFAULT 0 "
                 + ",\t twist_rotation_rate" + " REAL DEFAULT 0 "
                 + ",\t impact_speed" + " REAL DEFAULT 0 "
                 + ",\t club_face_gesture_GOF" + " REAL DEFAULT 0 "
                 + ",\t endswing_club_posture" + " REAL DEFAULT 0 "
                 + ",\t upswing_A_time" + " REAL DEFAULT 0 "
                 + ",\t upswing_B_time" + " REAL DEFAULT 0 "
                 + ",\t top_holding_time" + " REAL DEFAULT 0 "
                 + ",\t twist_time" + " REAL DEFAULT 0 "
                 + ",\t downswing_impact_time" + " REAL DEFAULT 0 "
                 + ",\t " + "endswing_time" + " REAL DEFAULT 0 "
                 + ",\t first_half_animation_start_frame INTEGER DEFAULT 0"
                 + ",  \t first_half_animation_end_frame INTEGER DEFAULT 0"
                 + ",  \t first_half_animation_sample_point_number INTEGER DEFAULT 0"
                 + ",  \t second_half_animation_start_frame INTEGER DEFAULT 0"
                 + ",  \t second_half_animation_end_frame INTEGER DEFAULT 0"
                 + ",  \t second_half_animation_sample_point_number INTEGER DEFAULT 0"
                 + ",  \t swing_trace_direction INTEGER DEFAULT 0"
                 + ",  \t back_swing_radius_narrow INTEGER DEFAULT 0"
                 + ",  \t down_swing_radius_wide INTEGER DEFAULT 0"
                 + ",  \t back_swing_tempo_slow" + " REAL DEFAULT 0 "
                 + ",\t transition_tempo_fast INTEGER DEFAULT 0"
                 + ",  \t hip_rotation_over_before_transition" + " REAL DEFAULT 0 "
                 + ",\t hip_rotation_too_late_after_transition" + " REAL DEFAULT 0 "
                 + ",\t hand_speed REAL DEFAULT 0 "
                 + ", \t max_hand_speed REAL DEFAULT 0 "
                 + ", \t max_impact_speed REAL DEFAULT 0"
                 +");");
         
         // Old lower-case names map to new mixed-case ones by position, for example
         // updown_swing_gof to up_down_swing_GOF and upswing_a_time to upswing_A_time.
         db.execSQL("INSERT INTO metas (_id , swing_id , upswing_club_posture , up_down_swing_GOF , twist_rotation_rate , impact_speed , club_face_gesture_GOF , endswing_club_posture , upswing_A_time , upswing_B_time , top_holding_time , twist_time , downswing_impact_time , endswing_time , first_half_animation_start_frame , first_half_animation_end_frame , first_half_animation_sample_point_number , second_half_animation_start_frame , second_half_animation_end_frame , second_half_animation_sample_point_number , swing_trace_direction , back_swing_radius_narrow , down_swing_radius_wide , back_swing_tempo_slow , transition_tempo_fast , hip_rotation_over_before_transition , hip_rotation_too_late_after_transition , hand_speed , max_hand_speed , max_impact_speed) "
                 + "SELECT _id , swing_id , upswing_club_posture , updown_swing_gof , twist_rotation_rate , impact_speed , club_face_gesture_gof , endswing_club_posture , upswing_a_time , upswing_b_time , top_holding_time , twist_time , downswing_impact_time , endswing_time , first_half_animation_start_frame , first_half_animation_end_frame , first_half_animation_sample_point_number , second_half_animation_start_frame , second_half_animation_end_frame , second_half_animation_sample_point_number , swing_trace_direction , back_swing_radius_narrow , down_swing_radius_wide , back_swing_tempo_slow , transition_tempo_fast , hip_rotation_over_before_transition , hip_rotation_too_late_after_transition , hand_speed , max_hand_speed , max_impact_speed  FROM golfmeta");
         db.execSQL("DROP TABLE golfmeta");
                 
         //origin swing table
         db.execSQL("CREATE TABLE origins ("
                 + "\t _id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL"
                 + "    , \t swing_id TEXT DEFAULT ''"
                 + ", \t velocity_x  REAL DEFAULT 0 "
                 + ",\t velocity_y  REAL DEFAULT 0 "
                 + ",\t velocity_z  REAL DEFAULT 0 "
                 + ",\t acc_x  REAL DEFAULT 0 "
                 + ",\t acc_y  REAL DEFAULT 0 "
                 + ",\t acc_z  REAL DEFAULT 0 "
                 + ",\t yaw \t  REAL DEFAULT 0 "
                 + ",\t pitch  REAL DEFAULT 0 "
                 + ",\t roll   REAL DEFAULT 0 "
                 + ",\t pos_x  REAL DEFAULT 0 "
                 + ",\t pos_y  REAL DEFAULT 0 "
                 + ",\t pos_z  REAL DEFAULT 0 "
                 + ",\t matrix_aa  REAL DEFAULT 0 "
                 + ",\t matrix_ab  REAL DEFAULT 0 "
                 + ",\t matrix_ac  REAL DEFAULT 0 "
                 + ",\t matrix_ba  REAL DEFAULT 0 "
                 + ",\t matrix_bb  REAL DEFAULT 0 "
                 + ",\t matrix_bc  REAL DEFAULT 0 "
                 + ",\t matrix_ca  REAL DEFAULT 0 "
                 + ",\t matrix_cb  REAL DEFAULT 0 "
                 + ",\t matrix_cc  REAL DEFAULT 0 "
                 + ",\t club_pos_x  REAL DEFAULT 0 "
                 + ",\t club_pos_y  REAL DEFAULT 0 "
                 + ",\t club_pos_z  REAL DEFAULT 0 "
                 + ",\t club_velocity_x  REAL DEFAULT 0 "
                 + ",\t club_velocity_y  REAL DEFAULT 0 "
                 + ",\t club_velocity_z  REAL DEFAULT 0 "
                 + ",\t motion_counter INTEGER DEFAULT 0 "
                 + ",\t feature_type INTEGER DEFAULT 0 "
                 + ",\t gyro_x" + "  REAL DEFAULT 0 "
                 + ",\t gyro_y" + "  REAL DEFAULT 0 "
                 + ",\t gyro_z" + "  REAL DEFAULT 0 "
                 + ",\t phone_gyro_x REAL DEFAULT 0 "
                 + ",\t phone_gyro_y REAL DEFAULT 0 "
                 + ",\t phone_gyro_z REAL DEFAULT 0 "
                 + ",\t phone_rotation_x REAL DEFAULT 0 "
                 + ",\t phone_rotation_y REAL DEFAULT 0 "
                 + ",\t phone_rotation_z REAL DEFAULT 0 "
                 + ",\t phone_acc_x REAL DEFAULT 0 "
                 + ",\t phone_acc_y"  + "  REAL DEFAULT 0 "
                 + ",\t phone_acc_z"  + "  REAL DEFAULT 0 "
                 + ",\t phone_vel_x"  + "  REAL DEFAULT 0 "
                 + ",\t phone_vel_y"  + "  REAL DEFAULT 0 "
                 + ",\t phone_vel_z"  + "  REAL DEFAULT 0 "
                 + ");");
         // Copied by position. The old face_type column fills the new feature_type column; every
         // other name matches.
         db.execSQL("INSERT INTO origins (_id , swing_id , velocity_x , velocity_y , velocity_z , acc_x , acc_y , acc_z , yaw , pitch , roll , pos_x , pos_y , pos_z , matrix_aa , matrix_ab , matrix_ac , matrix_ba , matrix_bb , matrix_bc , matrix_ca , matrix_cb , matrix_cc , club_pos_x , club_pos_y , club_pos_z , club_velocity_x , club_velocity_y , club_velocity_z , motion_counter , feature_type , gyro_x , gyro_y , gyro_z , phone_gyro_x , phone_gyro_y , phone_gyro_z , phone_rotation_x , phone_rotation_y , phone_rotation_z , phone_acc_x , phone_acc_y , phone_acc_z , phone_vel_x , phone_vel_y , phone_vel_z) "
                 + "SELECT _id , swing_id , velocity_x , velocity_y , velocity_z , acc_x , acc_y , acc_z , yaw , pitch , roll , pos_x , pos_y , pos_z , matrix_aa , matrix_ab , matrix_ac , matrix_ba , matrix_bb , matrix_bc , matrix_ca , matrix_cb , matrix_cc , club_pos_x , club_pos_y , club_pos_z , club_velocity_x , club_velocity_y , club_velocity_z , motion_counter , face_type , gyro_x , gyro_y , gyro_z , phone_gyro_x , phone_gyro_y , phone_gyro_z , phone_rotation_x , phone_rotation_y , phone_rotation_z , phone_acc_x , phone_acc_y , phone_acc_z , phone_vel_x , phone_vel_y , phone_vel_z FROM originaldata");
         db.execSQL("DROP TABLE originaldata");

         // Runs after all three copies and drops above have finished. Each asset line is executed
         // as one statement.
         ArrayList<String> cmd2 = AssetUtils.readAssetLines(AppContext.getAppContext(), "metas_putting.sql");
         for (String c : cmd2) {
             db.execSQL(c);
         }

          ArrayList<String> cmds3 = AssetUtils.readAssetLines(AppContext.getAppContext(), "swings_lefthand.sql");
          ArrayList<String> cmds4 = AssetUtils.readAssetLines(AppContext.getAppContext(), "metas_lefthand.sql");
          ArrayList<String> cmds5 = AssetUtils.readAssetLines(AppContext.getAppContext(), "origins_lefthand.sql");

         // Logs how many statements each left-hand script holds before any of them runs.
         LogUtil.logInfo(TAG, "LEFTHAND_SWINGS_TABLE_SQLS size="+cmds3.size() +"; LEFTHAND_METAS_TABLE_SQLS size="+ cmds4.size()+
                 "; LEFTHAND_ORIGINS_TABLE_SQLS size="+cmds5.size());
          for (String c : cmds3) {
             LogUtil.logInfo(TAG, "LEFTHAND_SWINGS_TABLE_SQLS s=" +c);
              db.execSQL(c);
          }
          for (String c : cmds4) {
             LogUtil.logInfo(TAG, "LEFTHAND_METAS_TABLE_SQLS s=" +c);
              db.execSQL(c);
          }
          for (String c : cmds5) {
              db.execSQL(c);
          }
     }

     @SuppressWarnings("unused")
     private void upgradeClub(SQLiteDatabase db) {
         // The table is renamed first because every ALTER below targets the new name clubs.
         db.execSQL("ALTER TABLE userbag RENAME TO " + "clubs");
         db.execSQL("ALTER TABLE clubs ADD COLUMN " + "length2" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE clubs ADD COLUMN " + "pos" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE clubs ADD COLUMN " + "on_use" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE clubs ADD COLUMN " + "grip_position" + " REAL DEFAULT 1");
         db.execSQL("ALTER TABLE clubs ADD COLUMN " + "grip_posture" + " REAL DEFAULT 1");
     }
 
     @SuppressWarnings("unused")
     private void upgradeUser(SQLiteDatabase db) {
         // The rename comes first because every ALTER below targets the new name users, not
         // userinfo.
         db.execSQL("ALTER TABLE userinfo RENAME TO " + "users");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "nname" + " TEXT DEFAULT ''");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "authtoken" + " TEXT DEFAULT ''");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "impactdetect" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "videorecord" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "is_autosave" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "is_autocomment" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "create_time" + " REAL DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "update_time" + " REAL DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "sound_direct_promot" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "sound_note_promot" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "tips_promot" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "height2" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "is_phone_timer" + " INTEGER DEFAULT 0");
         db.execSQL("ALTER TABLE users ADD COLUMN " + "power_save" + " INTEGER DEFAULT 0");
     }
 
     /**
      * Synchronized lazy creation, so callers racing on the first call still share one instance.
      * It is built with the application context from AppContext.
      */
     public static synchronized DatabaseHelper getInstance() {
         if (singleton == null) {
             singleton = new DatabaseHelper(AppContext.getAppContext());
         }
         return singleton;
     }
 
     /**
      * On the first open, getWritableDatabase creates or opens the file and runs onCreate or
      * onUpgrade on the calling thread. That first call can therefore last as long as a full
      * migration.
      */
     public SQLiteDatabase openDb() {
         LogUtil.logInfo(TAG, "open writable db");
         return this.getWritableDatabase();
     }
     
     /**
      * Loads the whole token map from the serialized file. Returns null when the file does not
      * exist, and also when reading or the cast fails, because any exception is only logged.
      */
     @SuppressWarnings("rawtypes")
     public static HashMap getMap(){  
         HashMap map = null;  
         try {
          AppContext.getAppContext();
          // getDir creates this private directory if it does not yet exist.
          File dir = AppContext.getAppContext().getDir("data", Context.MODE_PRIVATE);  
          File mapFiles = new File(dir, mapFileName);  
          if (!mapFiles.exists())  
              return null;  
  
          // Opened only after the exists check above. Closing the ObjectInputStream below also
          // closes this stream.
          FileInputStream in = new FileInputStream(mapFiles);// 获取FileInputStream对象  
          ObjectInputStream s = new ObjectInputStream(in);  
          // Reads one object. If the file holds something other than a HashMap, the cast throws
          // and control goes to the catch, leaving map null.
          map = (HashMap) s.readObject();// 读文件
          s.close();  
          LogUtil.logInfo(TAG, "Serialize Map Success");
      } catch (Exception e) {  
          LogUtil.logInfo(TAG, e.getMessage());
      }  
      return map;  
     }  
     
     /**
      * Returns the token stored under userID. The result is null when there is no map file, no
      * entry for that user, or the map could not be read. Each call reads the file again.
      */
     @SuppressWarnings("rawtypes")
     public static String getAuthToken(String userID){  
         HashMap map = getMap(); 
         String token =  null;
        if (map != null){
            token = (String)map.get(userID);  
        } 
         return token;
     }
     /**
      * Read-modify-write on the map file: removes userID's entry and writes the whole map back.
      * When no map can be read, it returns without creating a file.
      */
     @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void deleteAuthToken(String userID){
         HashMap map = getMap();
         if (map == null) {
             return;
         }
         // Removing a key that is absent changes nothing, but the map is still written back below.
         map.remove(userID);
         saveMap(map);
     }
     
     /**
      * Replaces the file's contents with the serialized map; FileOutputStream truncates an
      * existing file. Every key and value must be Serializable for writeObject to succeed. A
      * failure is logged and the method returns normally.
      */
     @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void saveMap(HashMap map){  
         try {  
             AppContext.getAppContext();
             File dir = AppContext.getAppContext().getDir("data", Context.MODE_PRIVATE);  
                File mapFiles = new File(dir, mapFileName);  
             // Creates the file on first use, which is how a later getMap finds it.
             FileOutputStream out = new FileOutputStream(mapFiles);// 获取FileOutputStream对象  
             ObjectOutputStream s = new ObjectOutputStream(out);  
             s.writeObject(map);// 写入对象  
             s.flush();  
             s.close();  
             LogUtil.logInfo(TAG, "Serialize Map Success");
         } catch (Exception e) {  
             LogUtil.logInfo(TAG, e.getMessage());
         }
}
}
