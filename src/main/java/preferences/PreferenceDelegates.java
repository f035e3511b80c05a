/*
 * Exposes a Boolean SharedPreferences entry as a Kotlin property delegate, so reading or assigning
 * the property reads or writes the preference itself.
 */
package preferences;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Property delegates over SharedPreferences, under the key that the key function gives.
 */
public final class PreferenceDelegates {
    public static ReadWriteProperty<Object, Boolean> booleanPreference(SharedPreferences preferences, boolean defaultValue, Function1<KProperty<?>, String> key) {
        return new ReadWriteProperty<Object, Boolean>() {
            @Override
            public Boolean getValue(Object thisRef, KProperty<?> property) {
                // The key function runs on every access, with the property being accessed; an
                // absent key yields defaultValue.
                return preferences.getBoolean(key.invoke(property), defaultValue);
            }

            @Override
            public void setValue(Object thisRef, KProperty<?> property, Boolean value) {
                // apply() writes to disk asynchronously, but the in-memory preferences change at
                // once, so a read right afterwards returns the new value.
                preferences.edit().putBoolean(key.invoke(property), value).apply();
            }
        };
    }
}
