/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.table.Table, named after its neighbours in the
 * obfuscated package db.c (com.lidroid.xutils.db.c.g). Gathers what the table helper h finds.
 */
package com.lidroid.xutils.db.c;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Table name, id column and other columns of one entity class, built once per class by h.
 */
public class g {

    private static final ConcurrentHashMap<String, g> tables = new ConcurrentHashMap<String, g>();

    public final String tableName;
    public final e id;
    /**
     * Column name to column, without the id.
     */
    public final HashMap<String, a_2> columnMap;
    public final String execAfterTableCreated;

    private g(Class entityType) {
        this.tableName = h.a(entityType);
        this.id = h.d(entityType);
        this.columnMap = h.c(entityType);
        this.execAfterTableCreated = h.b(entityType);
    }

    public static synchronized g get(Class entityType) {
        g table = tables.get(entityType.getName());
        if (table == null) {
            table = new g(entityType);
            tables.put(entityType.getName(), table);
        }
        return table;
    }
}
