/*
 * Keeps a rolling log of timestamped messages in the activity table and serves its newest entries.
 * Every public call only queues work on one background thread, so writes, clears and reads run one
 * at a time in submission order and never block the caller. Each database step runs inside its own
 * transaction, and its errors are swallowed.
 */
package com.zenrolio.foundation.android.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionLogDatabase {

    /**
     * Renders each stored millisecond timestamp in the device time zone as the prefix of a
     * returned line.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private final SQLiteDatabase database;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SessionLogDatabase(Context context) {
        database = new SessionDatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Commits only if the block returns normally; an exception skips setTransactionSuccessful, so
     * endTransaction rolls the work back and the caller sees no error.
     */
    private void runInTransaction(Runnable block) {
        try {
            database.beginTransaction();
            block.run();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // failures are ignored, the transaction is rolled back
        } finally {
            // If beginTransaction itself threw, no transaction is open and ending one would fail.
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    private void clearLogs() {
        runInTransaction(this::deleteAllLogs);
    }

    private void fetchLogs(LogsCallback callback) {
        List<String> logs = new ArrayList<>();
        runInTransaction(() -> readLogs(logs));
        // The query yields newest first, so reversing gives the last 30 rows oldest first; for
        // example, ids 1 to 50 are read as 50 down to 21 and returned as 21 up to 50.
        Collections.reverse(logs);
        // Runs on the executor thread and is called even if the read failed, with whatever rows
        // were read.
        callback.onLogsReady(logs);
    }

    private void deleteAllLogs() {
        database.execSQL("delete from activity");
    }

    private void insertLog(ContentValues values) {
        database.insert("activity", null, values);
    }

    private void readLogs(List<String> logs) {
        Cursor cursor = database.rawQuery("select timestamp, message from activity order by _id desc limit 30", null);
        while (cursor.moveToNext()) {
            long timestamp = cursor.getLong(0);
            String message = cursor.getString(1);
            logs.add(dateFormat.format(new Date(timestamp)) + " " + message);
        }
        cursor.close();
    }

    private void writeLog(String message) {
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("message", message);
        runInTransaction(() -> insertLog(values));
    }

    public void clear() {
        executor.execute(this::clearLogs);
    }

    public void requestLogs(LogsCallback callback) {
        executor.execute(() -> fetchLogs(callback));
    }

    public void log(String message) {
        executor.execute(() -> writeLog(message));
    }

    public interface LogsCallback {

        void onLogsReady(List<String> logs);
    }
}
