/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.table.Finder under the obfuscated name the first
 * commit's db.c.h calls (com.lidroid.xutils.db.c.c_2).
 */
package com.lidroid.xutils.db.c;

import java.lang.reflect.Field;

/**
 * A finder column. Never built here: b_2.f finds no finder fields.
 */
public class c_2 extends a_2 {

    public c_2(Class entityType, Field field) {
        super(entityType, field);
    }
}
