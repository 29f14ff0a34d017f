/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.DbUtils (xUtils is not served on Maven Central).
 * Keeps plain entities in one SQLite file ("xUtils.db" in the app's databases), one table per
 * entity class; table and column names come from the table helper com.lidroid.xutils.db.c.h.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lidroid.xutils.db.c.a_2;
import com.lidroid.xutils.db.c.g;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";

    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(Context context) {
        database = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * One instance per database file, shared by every caller.
     */
    public static synchronized DbUtils create(Context context) {
        String path = context.getApplicationContext().getDatabasePath(DB_NAME).getPath();
        DbUtils dao = daoMap.get(path);
        if (dao == null) {
            dao = new DbUtils(context);
            daoMap.put(path, dao);
        }
        return dao;
    }

    /**
     * Every row of the entity's table, or null when nothing of that type was ever saved.
     */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        try {
            g table = g.get(entityType);
            if (!tableIsExist(table)) {
                return null;
            }
            List<T> result = new ArrayList<T>();
            Cursor cursor = database.rawQuery("SELECT * FROM \"" + table.tableName + "\"", null);
            try {
                while (cursor.moveToNext()) {
                    T entity = entityType.newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String columnName = cursor.getColumnName(i);
                        a_2 column = columnName.equals(table.id.c()) ? table.id : table.columnMap.get(columnName);
                        if (column != null) {
                            column.setValue2Entity(entity, cursor, i);
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Removes the entity's row, found by its id; nothing happens when the table does not exist.
     */
    public synchronized void delete(Object entity) throws DbException {
        try {
            g table = g.get(entity.getClass());
            if (!tableIsExist(table)) {
                return;
            }
            database.execSQL("DELETE FROM \"" + table.tableName + "\" WHERE \"" + table.id.c() + "\" = ?",
                    new Object[]{table.id.getColumnValue(entity)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Inserts an entity whose auto-increment id is still 0 and writes the new id back into it;
     * otherwise updates the row with the entity's id, or inserts it when that row is gone.
     */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            g table = g.get(entity.getClass());
            createTableIfNotExist(table);
            List<String> names = new ArrayList<String>(table.columnMap.keySet());
            List<Object> values = new ArrayList<Object>();
            for (String name : names) {
                values.add(table.columnMap.get(name).getColumnValue(entity));
            }
            boolean unsaved = table.id.isUnsaved(entity);
            if (!unsaved) {
                names.add(table.id.c());
                values.add(table.id.getColumnValue(entity));
            }
            String sql = "INSERT OR REPLACE INTO \"" + table.tableName + "\" (\""
                    + TextUtils.join("\", \"", names) + "\") VALUES ("
                    + TextUtils.join(", ", placeholders(names.size())) + ")";
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                for (int i = 0; i < values.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
                }
                long rowId = statement.executeInsert();
                if (unsaved && table.id.isAutoIncrement()) {
                    table.id.setAutoIncrementId(entity, rowId);
                }
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private boolean tableIsExist(g table) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExist(g table) {
        if (tableIsExist(table)) {
            return;
        }
        // A non-auto-increment id column is always typed TEXT here, whatever its field type, and
        // other columns get only their SQLite type; xUtils instead takes the id's type from the
        // field and adds any UNIQUE, NOT NULL or CHECK constraints from the field annotations.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.tableName).append("\" (\"")
                .append(table.id.c()).append("\" ")
                .append(table.id.isAutoIncrement() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
        for (a_2 column : table.columnMap.values()) {
            sql.append(", \"").append(column.c()).append("\" ").append(column.getColumnDbType());
        }
        sql.append(")");
        database.execSQL(sql.toString());
        if (!TextUtils.isEmpty(table.execAfterTableCreated)) {
            database.execSQL(table.execAfterTableCreated);
        }
    }

    private static List<String> placeholders(int count) {
        List<String> marks = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            marks.add("?");
        }
        return marks;
    }
}
