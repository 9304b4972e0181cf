package com.tortatix.bigeyevideo.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with ViewInject, those of superclasses included.
 */
public final class ViewInjector {

    /**
     * Each marked field of target gets the view with its id found under root (null if none).
     */
    public static void inject(Object target, View root) {
        // Walks up to Object, so private fields declared in superclasses are filled too.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    // Needed for private fields.
                    field.setAccessible(true);
                    try {
                        // A missing id leaves the field null. A view of the wrong type throws
                        // IllegalArgumentException.
                        field.set(target, root.findViewById(id(inject)));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Sets the layout named by the ViewInject on target's class first (if any), then fills the
     * fields from the activity's views.
     */
    public static void inject(Object target, Activity activity) {
        // Only the runtime class is checked; an annotation on a superclass sets no layout.
        ViewInject layout = target.getClass().getAnnotation(ViewInject.class);
        if (layout != null) {
            activity.setContentView(id(layout));
        }
        // Must come after setContentView so the views exist.
        inject(target, activity.getWindow().getDecorView());
    }

    private static int id(ViewInject inject) {
        return inject.id() != 0 ? inject.id() : inject.value();
    }
}
