/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.annotation.Table (xUtils is not served on Maven
 * Central). Names an entity's table; read by the table helper db.c.h.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /**
     * Table name; empty means the class name with dots turned into underscores.
     */
    String name() default "";

    /**
     * SQL run once right after the table is created; empty runs nothing.
     */
    String execAfterTableCreated() default "";
}
