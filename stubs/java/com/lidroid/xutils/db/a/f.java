/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.converter.ColumnConverterFactory under the
 * obfuscated name the first commit's db.c.h calls (com.lidroid.xutils.db.a.f).
 */
package com.lidroid.xutils.db.a;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/**
 * Knows which field types are stored as plain columns.
 */
public class f {

    private static final HashSet<Class> SUPPORTED = new HashSet<Class>(Arrays.asList(new Class[]{
            boolean.class, Boolean.class, byte.class, Byte.class, short.class, Short.class,
            int.class, Integer.class, long.class, Long.class, float.class, Float.class,
            double.class, Double.class, char.class, Character.class, String.class, byte[].class,
            Date.class}));

    /**
     * True when a field of this type maps to one column (isSupportColumnConverter).
     */
    public static boolean c(Class columnType) {
        return SUPPORTED.contains(columnType);
    }
}
