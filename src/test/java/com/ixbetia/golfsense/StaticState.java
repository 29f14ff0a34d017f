package com.ixbetia.golfsense;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.DatabaseHelper;
import com.ixbetia.golfsense.data.models.TennisProvider;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.VideoCatalog;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new application and data folder, but the app's singletons are
 * static and outlive it. reset() drops them, so the next getInstance() opens the database of the
 * current test, and registers a new TennisProvider, because the one made at start-up already took
 * the old DatabaseHelper.
 */
public final class StaticState {

    private StaticState() {
    }

    public static void reset() {
        clear(DatabaseHelper.class, "singleton");
        clear(DatabaseManager.class, "instance");
        clear(GlobalState.class, "instance");
        clear(VideoCatalog.class, "videoJson");
        Robolectric.setupContentProvider(TennisProvider.class, "com.ixbetia.ztennis.provider");
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getSimpleName() + "." + field, e);
        }
    }
}
