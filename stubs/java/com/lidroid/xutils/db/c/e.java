/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.table.Id under the obfuscated name the first
 * commit's db.c.h calls (com.lidroid.xutils.db.c.e).
 */
package com.lidroid.xutils.db.c;

import java.lang.reflect.Field;

/**
 * The id column of an entity.
 */
public class e extends a_2 {

    public e(Class entityType, Field field) {
        super(entityType, field);
    }

    /**
     * int and long ids are filled by SQLite (INTEGER PRIMARY KEY AUTOINCREMENT).
     */
    public boolean isAutoIncrement() {
        Class type = columnField.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * An auto-increment id of 0 or null means the entity has not been saved yet.
     */
    public boolean isUnsaved(Object entity) {
        Object value = getColumnValue(entity);
        return value == null || (isAutoIncrement() && ((Number) value).longValue() == 0);
    }

    /**
     * Writes the row id SQLite gave the new row back into the entity.
     */
    public void setAutoIncrementId(Object entity, long rowId) {
        try {
            if (columnField.getType() == int.class || columnField.getType() == Integer.class) {
                columnField.set(entity, (int) rowId);
            } else {
                columnField.set(entity, rowId);
            }
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }
}
