/*
 * Wraps one private SharedPreferences file, opened once at construction through the provider's
 * application context, and offers contains plus reads and writes of longs and string sets.
 */
package app.storage

import android.content.Context
import app.context.ApplicationContextProvider

/**
 * A named SharedPreferences file of the application.
 */
class SharedPreferenceStorage(contextProvider: ApplicationContextProvider, name: String) {
    private val preferences = contextProvider.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = preferences.contains(key)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String> =
        preferences.getStringSet(key, defaultValue) ?: defaultValue

    /**
     * Writes use apply, so they return before the value reaches disk.
     */
    fun putStringSet(key: String, value: Set<String>) = preferences.edit().putStringSet(key, value).apply()
}
