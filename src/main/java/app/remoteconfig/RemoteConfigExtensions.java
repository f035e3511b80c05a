package app.remoteconfig;

import W5.r_2;

import app.remoteconfig.internal.StringProperty;

/**
 * Creates a StringProperty for a key with a fallback value; the config argument is not passed on
 * to the property.
 */
public abstract class RemoteConfigExtensions {
    public static final Z5.c_2 stringProperty(RemoteConfig remoteConfig, String key, String defaultValue) {
        r_2.f(remoteConfig, "<this>");
        r_2.f(key, "key");
        r_2.f(defaultValue, "default");
        return new StringProperty(key, defaultValue);
    }
}
