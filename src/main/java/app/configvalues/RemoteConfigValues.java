/*
 * The published remote values, by config name: the latest map each config published.
 */
package app.configvalues;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteConfigValues {
    public static final RemoteConfigValues INSTANCE = new RemoteConfigValues();

    private final Map<String, Map<String, String>> valuesByConfig = new ConcurrentHashMap<>();

    /**
     * Replaces the whole map published earlier under this name, so no keys carry over; newUser is
     * not kept. Readers get a read-only view.
     */
    public void publish(String name, boolean newUser, Map<String, String> values) {
        valuesByConfig.put(name, Collections.unmodifiableMap(values));
    }

    /**
     * Never returns null: an unpublished name gives an empty map, so a caller such as
     * InAppPurchaseSkuFetcher.getSku can look up a key at once.
     */
    public Map<String, String> get(String name) {
        Map<String, String> values = valuesByConfig.get(name);
        return values != null ? values : Collections.<String, String>emptyMap();
    }
}
