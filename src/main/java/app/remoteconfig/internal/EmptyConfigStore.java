/*
 * A config's store until RemoteConfigFetcher opens the real one: holds nothing, keeps nothing.
 */
package app.remoteconfig.internal;

public final class EmptyConfigStore implements ConfigStore {
    public static final EmptyConfigStore INSTANCE = new EmptyConfigStore();

    public String getString(String key) {
        return null;
    }

    public void putString(String key, String value) {
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public void putBoolean(String key, boolean value) {
    }

    public boolean contains(String key) {
        return false;
    }
}
