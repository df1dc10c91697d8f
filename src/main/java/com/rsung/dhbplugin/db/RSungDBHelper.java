/*
 * One helper per process, built on the application context, opens a version 1 database; its
 * onCreate makes the search-history table the first time the database is opened. getDatabase hands
 * out the writable connection.
 */
package com.rsung.dhbplugin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database. Table ods_history holds the order search terms.
 */
public class RSungDBHelper extends SQLiteOpenHelper {

    private static RSungDBHelper instance;

    private RSungDBHelper(Context context) {
        super(context, "rsung.db", null, 1);
    }

    public static synchronized RSungDBHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, not the caller's, so the static instance does not keep
            // an activity alive.
            instance = new RSungDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static synchronized void closeDatabase() {
        if (instance != null) {
            // instance stays set, so the next getDatabase reopens the same helper.
            instance.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table ods_history (_id integer primary key autoincrement, s_content text, s_time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
