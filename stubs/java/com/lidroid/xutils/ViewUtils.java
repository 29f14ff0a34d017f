/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.ViewUtils (xUtils is not served on Maven Central).
 * Fills the @ViewInject fields of an activity or of any object from a view tree.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Looks each @ViewInject field of the activity up in its content view.
     */
    public static void inject(Activity activity) {
        injectObject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Looks each @ViewInject field of the handler (a fragment, a holder) up under the given view.
     */
    public static void inject(Object handler, View view) {
        injectObject(handler, view);
    }

    /**
     * Only the fields declared by the handler's own class are filled; a missing view leaves null.
     */
    private static void injectObject(Object handler, View root) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, root.findViewById(viewInject.value()));
            } catch (IllegalAccessException e) {
                com.lidroid.xutils.b.c_2.a(e.getMessage(), e);
            }
        }
    }
}
