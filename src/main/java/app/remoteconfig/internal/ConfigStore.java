/*
 * Per-config key/value store: RemoteConfigFetcher keeps a config's fetched values and its
 * "new_user" and "fetch_attempted" flags here. Companion.create opens the SharedPreferences file
 * of the given name.
 */
package app.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

public interface ConfigStore {
    /**
     * One shared factory; each create call returns a store over the named preferences file.
     */
    Factory Companion = new Factory();

    String getString(String key);

    void putString(String key, String value);

    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);

    boolean contains(String key);

    final class Factory {
        /**
         * Stores created with the same name share the same SharedPreferences file, so each one
         * sees the others' writes.
         */
        public ConfigStore create(Context context, String name) {
            final SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            return new ConfigStore() {
                public String getString(String key) {
                    // A missing key reads as null here and as false in getBoolean, so only
                    // contains tells an unset flag from a false one.
                    return preferences.getString(key, null);
                }

                public void putString(String key, String value) {
                    // Each put opens its own editor and applies it. The write reaches disk later,
                    // but reads see the new value at once, and a failure is not reported.
                    preferences.edit().putString(key, value).apply();
                }

                public boolean getBoolean(String key) {
                    return preferences.getBoolean(key, false);
                }

                public void putBoolean(String key, boolean value) {
                    preferences.edit().putBoolean(key, value).apply();
                }

                public boolean contains(String key) {
                    return preferences.contains(key);
                }
            };
        }
    }
}
