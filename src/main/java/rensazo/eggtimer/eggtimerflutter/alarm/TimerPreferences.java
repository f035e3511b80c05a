/*
 * Singleton that reads and writes timer values in the private "timer_prefs" SharedPreferences.
 * Every call first runs initPrefs, which opens the file once and caches it, along with a single
 * Editor, in static fields shared by all callers. Saves put and apply through that Editor, and
 * loads read with fixed defaults.
 */
package rensazo.eggtimer.eggtimerflutter.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class TimerPreferences {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    public final static TimerPreferences INSTANCE = new TimerPreferences();

    @SuppressLint({"CommitPrefEdits"})
    private void initPrefs(Context context) {
        // Only the first context passed is used; later contexts are ignored once prefs is cached.
        if (TimerPreferences.prefs == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE);
            TimerPreferences.prefs = sharedPreferences;
            SharedPreferences.Editor prefsEditor;
            if (sharedPreferences != null) {
                prefsEditor = sharedPreferences.edit();
            } else {
                prefsEditor = null;
            }
            TimerPreferences.editor = prefsEditor;
        }

    }

    public final void saveBoolean(Context context, String name, boolean value) {
        initPrefs(context);

        SharedPreferences.Editor prefsEditor = TimerPreferences.editor;
        if (prefsEditor != null) {
            prefsEditor.putBoolean(name, value);
        }

        prefsEditor = TimerPreferences.editor;
        if (prefsEditor != null) {
            // apply updates memory at once and writes to disk in the background, reporting no
            // result.
            prefsEditor.apply();
        }

    }

    public final void saveLong(Context context, String name, long value) {
        initPrefs(context);

        SharedPreferences.Editor prefsEditor = TimerPreferences.editor;
        if (prefsEditor != null) {
            prefsEditor.putLong(name, value);
        }

        prefsEditor = TimerPreferences.editor;
        if (prefsEditor != null) {
            prefsEditor.apply();
        }

    }

    public final boolean loadBoolean(Context context, String name) {
        initPrefs(context);
        SharedPreferences sharedPreferences = TimerPreferences.prefs;
        // Throws if prefs is still null rather than falling back to a default.
        Intrinsics.checkNotNull(sharedPreferences);
        // A key never saved reads as false.
        return sharedPreferences.getBoolean(name, false);
    }

    public final Long loadLong(Context context, String name) {
        initPrefs(context);

        SharedPreferences sharedPreferences = TimerPreferences.prefs;
        // A missing key reads as -1; null is returned only when no SharedPreferences could be
        // obtained.
        return sharedPreferences != null ? sharedPreferences.getLong(name, -1L) : null;
    }

    private TimerPreferences() {
    }
}
