/*
 * Wraps another Logger so that activity messages and events are also kept in a session log
 * database, and uses that log to report sessions whose activities were never all stopped. A
 * preference flag is set when the first activity starts and cleared when the last one stops. If
 * the flag is still set at the next first start, the stored lines are replayed to the wrapped
 * logger with a TerminatedSessionDetectedException, and the store is cleared. The database opens
 * lazily, with a one-second limit; while it is unavailable, calls go only to the wrapped logger.
 */
package com.zenrolio.foundation.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.connectivity.AppPreferences;

import app.logging.LogEvent;
import app.logging.Logger;
import core.common.app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SessionTracker implements Logger {

    /**
     * Volatile because the opening thread writes it while other threads read it outside the lock;
     * it may still be set after a timed-out wait.
     */
    private volatile SessionLogDatabase sessionDatabase;
    private final Logger logger;
    /**
     * Once true, openDatabase stops trying and returns whatever sessionDatabase holds, possibly
     * null.
     */
    private boolean openFailed;
    private final Context appContext;

    public SessionTracker(Context context, Logger logger) {
        this.logger = logger;
        appContext = context;
        registerLifecycleCallbacks();
    }

    private SessionLogDatabase openDatabase() {
        if (sessionDatabase == null && !openFailed) {
            synchronized (SessionTracker.this) {
                if (sessionDatabase == null) {
                    boolean isMain = Looper.getMainLooper() == Looper.myLooper();
                    logger.logActivity("Trying to open database from " + (isMain ? "main" : "worker") + " thread, pid = " + Thread.currentThread().getId());
                    CountDownLatch latch = new CountDownLatch(1);
                    // The open happens on a fresh thread, so the caller, possibly the main thread,
                    // waits at most one second rather than for the whole open.
                    new Thread(() -> openDatabaseInBackground(latch)).start();
                    try {
                        // Only the wait is abandoned; the background thread keeps running and may
                        // still assign sessionDatabase later.
                        if (!latch.await(1, TimeUnit.SECONDS)) {
                            logger.logError(new IllegalStateException("Failed to open session database in 1s"));
                            openFailed = true;
                        }
                    } catch (InterruptedException e) {
                        logger.logError(e);
                        openFailed = true;
                    }
                }
            }
        }

        return sessionDatabase;
    }

    private void openDatabaseInBackground(CountDownLatch latch) {
        long start = System.currentTimeMillis();
        try {
            sessionDatabase = new SessionLogDatabase(appContext);
            logger.logActivity("Opened database in " + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            openFailed = true;
            logger.logError(e);
        }
        // Counted down on success and failure alike, so the waiting caller returns as soon as the
        // attempt ends.
        latch.countDown();
    }

    private void registerLifecycleCallbacks() {
        ApplicationDelegateBase.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Activities between onActivityStarted and onActivityStopped; empty means no activity
            // is started.
            private final List<Activity> startedActivities = new ArrayList<>();

            // Runs on the database executor thread; lines go to the wrapped logger, so replaying
            // them does not store them again.
            private void reportTerminatedLogs(List<String> logs) {
                for (String log : logs) {
                    logger.logActivity(log);
                }
                logger.logError(new TerminatedSessionDetectedException());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the start that takes the count from zero to one begins a new session.
                if (startedActivities.isEmpty()) {
                    AppPreferences preferences = new AppPreferences();
                    // A flag still true means the previous session never reached its last
                    // onActivityStopped or endSession; debuggable builds skip the report.
                    if (preferences.getBoolean("session_active", false)
                        && !ServiceLocator.getInstance().isDebuggable()) {
                        SessionLogDatabase database = openDatabase();
                        if (database != null) {
                            database.requestLogs(logs -> reportTerminatedLogs(logs));
                        }
                    }
                    // The read was queued before this clear on the same single-thread executor, so
                    // it still sees the old rows before they are deleted.
                    SessionLogDatabase database = openDatabase();
                    if (database != null) {
                        database.clear();
                    }

                    preferences.setBoolean("session_active", true);
                }

                startedActivities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities.remove(activity);
                // For example, with A and B started, stopping A leaves B, so the session stays
                // active until B stops too.
                if (startedActivities.isEmpty()) {
                    AppPreferences preferences = new AppPreferences();
                    preferences.putBooleanNow("session_active", false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Marks the session ended outside the activity callbacks, so the next first start reports
     * nothing; unlike the last-stop path, it writes asynchronously.
     */
    public static void endSession() {
        AppPreferences preferences = new AppPreferences();
        preferences.setBoolean("session_active", false);
    }

    /**
     * The database write is only queued, but opening the database on first use can block this call
     * for up to one second.
     */
    @Override
    public void logActivity(String message) {
        SessionLogDatabase database = openDatabase();
        if (database != null) {
            database.log(message);
        }

        logger.logActivity(message);
    }

    @Override
    public void logSessionState(String key, Object value) {
        logger.logSessionState(key, value);
    }

    @Override
    public void logEvent(LogEvent event) {
        SessionLogDatabase database = openDatabase();
        if (database != null) {
            database.log(event.toString());
        }

        logger.logEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        logger.setEnabled(enabled);
    }

    @Override
    public void logException(String context, Throwable exception) {
        logger.logException(context, exception);
    }

    @Override
    public void logError(Throwable exception) {
        logger.logError(exception);
    }
}
