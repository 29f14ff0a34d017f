/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.table.Foreign under the obfuscated name the first
 * commit's db.c.h calls (com.lidroid.xutils.db.c.d).
 */
package com.lidroid.xutils.db.c;

import java.lang.reflect.Field;

/**
 * A foreign-key column. Never built here: b_2.e finds no foreign fields.
 */
public class d extends a_2 {

    public d(Class entityType, Field field) {
        super(entityType, field);
    }
}
