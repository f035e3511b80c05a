/*
 * Creates a SQLite file holding one activity table of auto-numbered rows, each with a millisecond
 * timestamp and a message; schema version 1 has no upgrade steps.
 */
package com.zenrolio.foundation.android.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SessionDatabaseHelper extends SQLiteOpenHelper {

    public SessionDatabaseHelper(Context context) {
        super(context, "current_session_logs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists activity (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
