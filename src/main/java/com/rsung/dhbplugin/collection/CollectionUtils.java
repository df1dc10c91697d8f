/*
 * Treats null and an empty collection alike, so callers need no separate null check.
 */
package com.rsung.dhbplugin.collection;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
