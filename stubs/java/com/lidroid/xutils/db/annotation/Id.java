/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.db.annotation.Id (xUtils is not served on Maven
 * Central). Marks an entity's id field; without it a field named "id" or "_id" is the id.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
