/*
 * Maps entity classes to table metadata by reflection and caches the results. a(Class) takes a
 * non-empty @Table name, or else the class name with dots turned into underscores. c builds, per
 * class, a map of the non-id columns found on the class and its superclasses, and d finds the id
 * field; both caches are static ConcurrentHashMaps keyed by class name and filled inside
 * synchronized methods. a(Class, String) answers with the id column first and with the cached map
 * otherwise, and because c resolves the id name through d, a hierarchy with no id field makes it
 * throw.
 */
package com.lidroid.xutils.db.c;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class h {
    public static String a(Class entityType) {
        Table table = (Table) entityType.getAnnotation(Table.class);
        if (table == null || TextUtils.isEmpty(table.name())) {
            return entityType.getName().replace('.', '_');
        }
        return table.name();
    }

    public static String b(Class entityType) {
        Table table = (Table) entityType.getAnnotation(Table.class);
        return table != null ? table.execAfterTableCreated() : null;
    }

    private static ConcurrentHashMap a = new ConcurrentHashMap();

    // Cached per class; the id field is not part of this map.
    static synchronized HashMap c(Class entityType) {
        if (a.containsKey(entityType.getName())) {
            return (HashMap) a.get(entityType.getName());
        } else {
            HashMap columnMap = new HashMap();
            // The id field name is resolved first so the walk can skip that field. If no class up
            // to Object has an id field, this throws and nothing is cached.
            a(entityType, e(entityType), columnMap);
            a.put(entityType.getName(), columnMap);
            return columnMap;
        }
    }

    private static void a(Class clazz, String idFieldName, HashMap columnMap) {
        if (!Object.class.equals(clazz)) {
            try {
                for (Field field : clazz.getDeclaredFields()) {
                    if (!(b_2.d(field) || Modifier.isStatic(field.getModifiers()))) {
                        // Each field goes to at most one branch. A type accepted by f.c becomes an
                        // a_2 unless it is the id field; otherwise a d if b_2.e accepts it;
                        // otherwise a c_2 if b_2.f does. Fields matching none are left out.
                        if (com.lidroid.xutils.db.a.f.c(field.getType())) {
                            if (!field.getName().equals(idFieldName)) {
                                a_2 column = new a_2(clazz, field);
                                // Subclass fields are visited before superclass fields, so when
                                // two share a c() key the subclass's entry is kept.
                                if (!columnMap.containsKey(column.c())) {
                                    columnMap.put(column.c(), column);
                                }
                            }
                        } else if (b_2.e(field)) {
                            d column2 = new d(clazz, field);
                            if (!columnMap.containsKey(column2.c())) {
                                columnMap.put(column2.c(), column2);
                            }
                        } else if (b_2.f(field)) {
                            c_2 column3 = new c_2(clazz, field);
                            if (!columnMap.containsKey(column3.c())) {
                                columnMap.put(column3.c(), column3);
                            }
                        }
                    }
                }
                if (!Object.class.equals(clazz.getSuperclass())) {
                    a(clazz.getSuperclass(), idFieldName, columnMap);
                }
            } catch (Throwable ex) {
                // Any Throwable stops the walk for this class and its superclasses. The entries
                // already added stay, and c still caches that map.
                com.lidroid.xutils.b.c_2.a(ex.getMessage(), ex);
            }
        }
    }

    static a_2 a(Class clazz, String columnName) {
        if (f(clazz).equals(columnName)) {
            return d(clazz);
        }
        return (a_2) c(clazz).get(columnName);
    }

    /**
     * Id columns are cached by class name, but only for classes that declare the id field
     * themselves; a subclass rescans its own fields on each call.
     */
    private static ConcurrentHashMap b = new ConcurrentHashMap();

    // Prefers a field annotated with @Id, then one named "id" or "_id"; otherwise looks in the superclass.
    static synchronized e d(Class clazz) {
        if (Object.class.equals(clazz)) {
            throw new RuntimeException("field 'id' not found");
        } else if (b.containsKey(clazz.getName())) {
            return (e) b.get(clazz.getName());
        } else {
            Field idField = null;
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                for (Field f : fields) {
                    // An @Id field wins over an id or _id field. Only the first @Id field that
                    // getDeclaredFields returns is used, and that array has no specified order.
                    if (f.getAnnotation(Id.class) != null) {
                        idField = f;
                        break;
                    }
                }
                if (idField == null) {
                    for (Field f2 : fields) {
                        if ("id".equals(f2.getName()) || "_id".equals(f2.getName())) {
                            idField = f2;
                            break;
                        }
                    }
                }
            }
            if (idField == null) {
                // Example: if B extends A and only A declares _id, d(B) scans B, finds nothing,
                // and returns d(A), which caches the column under A's name only.
                return d(clazz.getSuperclass());
            }
            e idcolumn = new e(clazz, idField);
            b.put(clazz.getName(), idcolumn);
            return idcolumn;
        }
    }

    /**
     * Gives the name from the id column's e() result, which the column walk compares with each
     * field name to skip the id field.
     */
    private static String e(Class clazz) {
        e idColumn = d(clazz);
        return idColumn == null ? null : idColumn.e().getName();
    }

    /**
     * Gives the id column's c() value, which a(Class, String) compares with the requested column
     * name.
     */
    private static String f(Class clazz) {
        e idColumn = d(clazz);
        return idColumn == null ? null : idColumn.c();
    }
}
