/*
 * Builds objects by reflection for the activities that ask to be injected. inject walks the
 * target's own declared fields, and create recursively constructs the type of each @Inject field.
 */
package com.rs.dhb.daggerbase;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.inject.Inject;

import rs.dhb.manager.order.activity.MCustomChooseActivity;

/**
 * Injects an activity's @Inject fields: each field's type is built through its @Inject
 * constructor, whose parameters get the activity (when they accept it) or an object built the
 * same way.
 */
public class ActivityComponent {
    private final Activity activity;

    public ActivityComponent(Activity activity) {
        this.activity = activity;
    }

    public void inject(MCustomChooseActivity target) {
        injectFields(target);
    }

    private void injectFields(Object target) {
        // getDeclaredFields covers only the target's own class, so @Inject fields declared in
        // superclasses are left unset.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                try {
                    // Needed for private fields. Without it, set throws IllegalAccessException,
                    // which is rethrown as IllegalStateException.
                    field.setAccessible(true);
                    field.set(target, create(field.getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private Object create(Class<?> type) {
        if (type.isInstance(activity)) {
            return activity;
        }
        // getConstructors lists public constructors only, so a non-public @Inject constructor is
        // never found.
        for (Constructor<?> constructor : type.getConstructors()) {
            if (constructor.isAnnotationPresent(Inject.class)) {
                Class<?>[] paramTypes = constructor.getParameterTypes();
                Object[] args = new Object[paramTypes.length];
                for (int i = 0; i < paramTypes.length; i++) {
                    args[i] = create(paramTypes[i]);
                }
                try {
                    return constructor.newInstance(args);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot build " + type.getName(), e);
                }
            }
        }
        // Thrown for a type that is neither the activity nor built by a public @Inject
        // constructor; injection of the remaining fields stops there.
        throw new IllegalStateException("no @Inject constructor in " + type.getName());
    }
}
