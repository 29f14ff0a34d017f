/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.view.annotation.ViewInject (xUtils is not served on
 * Maven Central). Marks a field that ViewUtils.inject fills with the view of the given id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    /**
     * Id of the view, e.g. R.id.back.
     */
    int value();
}
