/*
 * Exposes the app's default SharedPreferences as a KeyValueStore. The preferences object is held
 * in one static field, so all instances share it and creating one is cheap. The setters use apply,
 * which updates memory at once and writes to disk in the background, while putBooleanNow writes
 * synchronously.
 */
package com.zenrolio.foundation.android.connectivity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import app.tracking.KeyValueStore;

public class AppPreferences implements KeyValueStore {
    /**
     * Filled during class initialization by the call below, which sees the field still null and
     * creates it.
     */
    private volatile static SharedPreferences preferences = getPreferences();

    /**
     * Double-checked locking on the class; the volatile field makes the assigned object visible to
     * other threads.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (AppPreferences.class) {
                if (preferences == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationDelegateBase.getInstance());
                }
            }
        }

        return preferences;
    }

    @Override
    public void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    @Override
    public void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * commit blocks until the value is on disk, for callers that need it stored before the process
     * may end.
     */
    @SuppressLint("ApplySharedPref")
    public void putBooleanNow(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }
}
