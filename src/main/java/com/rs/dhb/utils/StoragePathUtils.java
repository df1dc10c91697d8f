/*
 * Gives a base directory path for the app's files, preferring app-specific external storage.
 */
package com.rs.dhb.utils;

import android.content.Context;

import java.io.File;

public class StoragePathUtils {

    /** The app's folder on external storage, or its internal files folder when there is none. */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage isn't available, hence the internal
        // fallback.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
