/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.table.ColumnUtils under the obfuscated name the
 * first commit's db.c.h calls (com.lidroid.xutils.db.c.b_2).
 */
package com.lidroid.xutils.db.c;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Sorts an entity's fields into stored, skipped, foreign and finder fields.
 */
public class b_2 {

    /**
     * A field declared transient is not stored (isTransient).
     */
    public static boolean d(Field field) {
        return Modifier.isTransient(field.getModifiers());
    }

    /**
     * Foreign-key fields (isForeign); this stand-in has no @Foreign annotation, so there are none.
     */
    public static boolean e(Field field) {
        return false;
    }

    /**
     * Finder fields (isFinder); this stand-in has no @Finder annotation, so there are none.
     */
    public static boolean f(Field field) {
        return false;
    }
}
