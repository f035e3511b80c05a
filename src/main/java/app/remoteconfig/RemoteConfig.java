/*
 * Base for a named set of remote keys: subclasses supply the name, keys and segmentation.
 * RemoteConfigFetcher swaps in the real store and invokes onFetched after writing fetched values.
 */
package app.remoteconfig;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.remoteconfig.internal.ConfigStore;
import app.remoteconfig.internal.EmptyConfigStore;

import java.util.List;

public abstract class RemoteConfig {
    public ConfigStore store = EmptyConfigStore.INSTANCE;
    public Function0 onFetched;

    public abstract List getKeys();

    public abstract String getName();

    public abstract Segmentation getSegmentation();

    public final Function0 getOnFetched() {
        return this.onFetched;
    }

    public ConfigStore getStore() {
        return this.store;
    }

    public void setStore(ConfigStore store) {
        Intrinsics.checkNotNullParameter(store, "<set-?>");
        this.store = store;
    }
}
