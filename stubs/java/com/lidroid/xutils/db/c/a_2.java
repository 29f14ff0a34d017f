/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.table.Column under the obfuscated name the first
 * commit's db.c.h calls (com.lidroid.xutils.db.c.a_2).
 */
package com.lidroid.xutils.db.c;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * One stored field of an entity: its column name, SQLite type, and how its value goes to and
 * from the database.
 */
public class a_2 {

    protected final Field columnField;
    protected final String columnName;

    public a_2(Class entityType, Field field) {
        this.columnField = field;
        this.columnField.setAccessible(true);
        this.columnName = field.getName();
    }

    /**
     * Column name, the field's name (getColumnName).
     */
    public String c() {
        return columnName;
    }

    /**
     * The entity field behind the column (getColumnField).
     */
    public Field e() {
        return columnField;
    }

    /**
     * INTEGER for whole numbers, booleans and dates, REAL for floating point, BLOB for bytes,
     * TEXT otherwise.
     */
    public String getColumnDbType() {
        Class type = columnField.getType();
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /**
     * The field's value as SQLite takes it: booleans as 1/0, dates as milliseconds, chars as text.
     */
    public Object getColumnValue(Object entity) {
        Object value;
        try {
            value = columnField.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    /**
     * Reads the column at index of the cursor's current row into the entity's field; a NULL leaves
     * the field as it is.
     */
    public void setValue2Entity(Object entity, Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return;
        }
        Class type = columnField.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            value = text.isEmpty() ? null : text.charAt(0);
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else if (type == Date.class) {
            value = new Date(cursor.getLong(index));
        } else {
            value = cursor.getString(index);
        }
        try {
            columnField.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
