package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

import app.remoteconfig.internal.StringProperty;

/**
 * Creates a StringProperty for a key with a fallback value; the config argument is not passed on
 * to the property.
 */
public abstract class RemoteConfigExtensions {
    public static final Z5.c_2 stringProperty(RemoteConfig remoteConfig, String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(remoteConfig, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        return new StringProperty(key, defaultValue);
    }
}
