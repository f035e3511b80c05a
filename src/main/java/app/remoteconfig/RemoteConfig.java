/*
 * Base for a named set of remote keys: subclasses supply the name, keys and segmentation.
 * RemoteConfigFetcher swaps in the real store and invokes onFetched after writing fetched values.
 */
package app.remoteconfig;

import W5.r_2;

import app.remoteconfig.internal.ConfigStore;
import app.remoteconfig.internal.EmptyConfigStore;

import java.util.List;

public abstract class RemoteConfig {
    public ConfigStore store = EmptyConfigStore.INSTANCE;
    public V5.a_2 onFetched;

    public abstract List getKeys();

    public abstract String getName();

    public abstract Segmentation getSegmentation();

    public final V5.a_2 getOnFetched() {
        return this.onFetched;
    }

    public ConfigStore getStore() {
        return this.store;
    }

    public void setStore(ConfigStore store) {
        r_2.f(store, "<set-?>");
        this.store = store;
    }
}
