/*
 * Fetches remote values for a RemoteConfig, writes them into its store under plain keys and
 * publishes them, all through the shared instance and the static keysByConfig registry. Keys must
 * be added with registerKey before fetchIfNeeded runs. That method opens the config's store and
 * fixes the new-user flag, then either publishes stored values or starts a fetch whose listener
 * classes call back into the static on* methods. Completion sets "fetch_attempted", so later runs
 * skip the network. Each outcome action goes through runWhenStarted to wait for the caller's
 * lifecycle state.
 */
package app.remoteconfig;

import fetch.ConfigFetchBuilderKt;
import fetch.FetchClient;
import fetch.ResultMapper;
import fetch.impl.DefaultFetchClient;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.logging.LogEvent;
import app.configvalues.RemoteConfigValues;
import app.remoteconfig.internal.ConfigDebugLog;
import app.remoteconfig.internal.ConfigStore;
import app.remoteconfig.internal.RemoteConfigEvents;

import com.zenrolio.foundation.android.debug.DebugMenu;

import core.common.app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class RemoteConfigFetcher {
    public static final RemoteConfigFetcher instance;
    /**
     * Insertion-ordered key lists per config, filled only by registerKey; fetchIfNeeded stops
     * early for a config with no list or an empty one.
     */
    public static final Map<RemoteConfig, List<String>> keysByConfig;

    /**
     * Fetch settings with defaults; the fields are public and may be changed after construction
     * and before fetch is called.
     */
    public static final class Builder {
        public Lifecycle lifecycle;
        public Lifecycle.State minLifecycleState;
        public final Context applicationContext;
        public long cacheExpiration;
        public long fetchTimeout;
        public FetchClient fetchClient;

        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            applicationContext = context;
            // Defaults are kotlin.time Durations (raw longs) of one hour for cache expiry and four
            // seconds for the timeout, and both are handed unchanged to the fetch builder.
            this.cacheExpiration = DurationKt.toDuration(1, DurationUnit.HOURS);
            this.fetchTimeout = DurationKt.toDuration(4, DurationUnit.SECONDS);
            // INITIALIZED is below CREATED, so by default runWhenStarted runs every outcome action
            // at once, even when lifecycle is set.
            this.minLifecycleState = Lifecycle.State.INITIALIZED;
            this.fetchClient = new DefaultFetchClient();
        }

        public final void fetch(RemoteConfig remoteConfig) {
            Intrinsics.checkNotNullParameter(remoteConfig, "config");
            RemoteConfigFetcher.fetchAndApply(RemoteConfigFetcher.instance, 
                applicationContext,
                fetchClient,
                remoteConfig, 
                cacheExpiration, 
                fetchTimeout, 
                (CompleteCallback) null, 
                (SuccessCallback) null, 
                (FailureCallback) null, 
                (TimeoutCallback) null, 
                lifecycle, 
                minLifecycleState);
        }
    }

    static {
        RemoteConfigFetcher remoteConfigFetcher = new RemoteConfigFetcher();
        instance = remoteConfigFetcher;
        keysByConfig = new LinkedHashMap<>();
    }

    /**
     * The order is fixed: key check, store install, new-user flag, then a local publish or a
     * remote fetch. setNewUserFlag and shouldFetch read the store, so it must be installed first.
     */
    public final void fetchIfNeeded(Context context, FetchClient fetchClient, RemoteConfig remoteConfig,
            long cacheExpiration, long fetchTimeout, CompleteCallback onFinished,
            SuccessCallback onSuccess, FailureCallback onFailure, TimeoutCallback onTimeout, Lifecycle lifecycle,
            Lifecycle.State minLifecycleState) {
        List<String> keys = keysByConfig.get(remoteConfig);
        // Nothing registered means nothing to fetch or publish, so only the loaded action is
        // scheduled and the store is not replaced.
        if (keys == null || keys.isEmpty()) {
            runWhenStarted(lifecycle, minLifecycleState, new ConfigLoadedAction(onFailure, remoteConfig));
            return;
        }
        remoteConfig.setStore(ConfigStore.Companion.create(context, toSnakeCase(remoteConfig)));
        setNewUserFlag(remoteConfig);
        // Already attempted: publish what the store holds and report completion without fetching
        // again.
        if (!shouldFetch(remoteConfig)) {
            publishAndLog(remoteConfig);
            runWhenStarted(lifecycle, minLifecycleState, new NoRemoteAction(onFinished));
            return;
        }
        // Every listener captures the lifecycle and minimum state, so its action is deferred in
        // the same way; the values and complete listeners also carry remoteConfig.
        ConfigFetchBuilderKt.newBuilder(fetchClient).setCacheExpiration(cacheExpiration)
                .setRequestTimeout(fetchTimeout)
                .setOnTimeoutListener(new FetchTimeoutListener(lifecycle, minLifecycleState, onTimeout))
                .setOnFailureListener(new FetchFailureListener(lifecycle, minLifecycleState, onFailure))
                .setOnSuccessListener(new FetchValuesListener(remoteConfig, lifecycle, minLifecycleState, onSuccess))
                .setOnCompleteListener(new FetchCompleteListener(remoteConfig, lifecycle, minLifecycleState, onFinished))
                .fetch();
    }

    /**
     * The config and its keys are written to the debug log only when the debug menu is enabled.
     */
    public final void publishAndLog(RemoteConfig remoteConfig) {
        publishValues(remoteConfig);
        if (DebugMenu.INSTANCE.isEnabled()) {
            ConfigDebugLog.log(remoteConfig, (List) MapsKt.getValue(keysByConfig, remoteConfig));
        }
    }

    /**
     * There is no duplicate check, so a key registered twice is visited twice by each loop over
     * the config's keys. The config object itself is the map key.
     */
    public final void registerKey(RemoteConfig remoteConfig, String key) {
        Intrinsics.checkNotNullParameter(remoteConfig, "config");
        Intrinsics.checkNotNullParameter(key, "key");
        List<String> list = keysByConfig.get(remoteConfig);
        if (list == null) {
            list = new ArrayList<>();
            keysByConfig.put(remoteConfig, list);
        }
        list.add(key);
    }

    /**
     * Builds a map from localized key to the store's string under the plain key, then publishes it
     * with the name and new-user flag. Example: key "promo" with AllSegmented(true) for a new user
     * gives entry "promo_new", holding the value stored under "promo".
     */
    public final void publishValues(RemoteConfig remoteConfig) {
        RemoteConfigValues remoteConfigValues = RemoteConfigValues.INSTANCE;
        String name = remoteConfig.getName();
        boolean newUser = NewUserCheck.isNewUser(remoteConfig);
        Iterable keys = (Iterable) MapsKt.getValue(keysByConfig, remoteConfig);
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10)), 16);
        Map values = new LinkedHashMap<>(capacity);
        for (String key : (Iterable<String>) keys) {
            Pair entry = TuplesKt.to(instance.localizeKey(remoteConfig, key), remoteConfig.getStore().getString(key));
            values.put(entry.getFirst(), entry.getSecond());
        }
        remoteConfigValues.publish(name, newUser, values);
    }

    /**
     * Logs one fetch event, then one value event per key whose stored string is non-null; keys
     * without a stored value are skipped.
     */
    public final void reportKeys(RemoteConfig remoteConfig) {
        RemoteConfigEvents events = new RemoteConfigEvents(remoteConfig.getName(), NewUserCheck.isNewUser(remoteConfig), remoteConfig.getSegmentation());
        ServiceLocator.getInstance().getEventLogger().logEvent(events.createFetchEvent());
        for (String key : (Iterable<String>) MapsKt.getValue(keysByConfig, remoteConfig)) {
            String value = remoteConfig.getStore().getString(key);
            if (value == null) {
                continue;
            }
            LogEvent event = events.createValueEvent(value);
            ServiceLocator.getInstance().getEventLogger().logEvent(event);
        }
    }

    /**
     * Only AllSegmented with segmented true alters the key, appending "_new" or "_old" according
     * to the stored new-user flag, so "promo" becomes "promo_old" for a returning user. Otherwise
     * the key is returned as given.
     */
    public final String localizeKey(RemoteConfig remoteConfig, String localKey) {
        Intrinsics.checkNotNullParameter(remoteConfig, "<this>");
        Intrinsics.checkNotNullParameter(localKey, "localKey");
        Segmentation segmentation = remoteConfig.getSegmentation();
        if (segmentation instanceof Segmentation.AllSegmented) {
            localKey = ((Segmentation.AllSegmented) segmentation).isSegmented() ? localKey + (NewUserCheck.isNewUser(remoteConfig) ? "_new" : "_old") : localKey;
        }
        return localKey;
    }

    /**
     * Looks each value up remotely by its localized key but stores it under the plain key, so
     * later getString(key) reads need no localization.
     */
    public final void putRemoteValues(RemoteConfig remoteConfig, ResultMapper resultMapper) {
        for (String key : (Iterable<String>) MapsKt.getValue(keysByConfig, remoteConfig)) {
            remoteConfig.getStore().putString(key, resultMapper.transform(instance.localizeKey(remoteConfig, key)));
        }
    }

    /**
     * True until handleFetchComplete writes "fetch_attempted"; the segmentation type does not
     * change the result.
     */
    public final boolean shouldFetch(RemoteConfig remoteConfig) {
        boolean notAttempted = !remoteConfig.getStore().getBoolean("fetch_attempted");
        if (remoteConfig.getSegmentation() instanceof Segmentation.AllSegmented) {
            return notAttempted;
        }
        remoteConfig.getSegmentation();
        remoteConfig.getSegmentation();
        return notAttempted;
    }

    /**
     * Writes "new_user" only when the key is absent, so the first-launch answer from the first run
     * that opened this store is kept afterwards.
     */
    public final void setNewUserFlag(RemoteConfig remoteConfig) {
        if (remoteConfig.getStore().contains("new_user")) {
            return;
        }
        remoteConfig.getStore().putBoolean("new_user", FirstLaunch.instance.isFirstLaunch());
    }

    // Splits the name before upper-case letters, spaces and underscores, then joins the lower-cased parts with "_"
    public final String toSnakeCase(RemoteConfig remoteConfig) {
        String name = remoteConfig.getName();
        // The zero-width lookahead keeps each upper-case letter, space or underscore at the start
        // of the following part instead of removing it.
        Iterable parts = (Iterable) new Regex("(?=[\\p{Lu} _])").split(name, 0);
        Collection nonBlankParts = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlankParts.add(part);
            }
        }
        KeyNormalizer keyNormalizer = KeyNormalizer.INSTANCE;
        return CollectionsKt.joinToString(nonBlankParts
                , "_"
                , ""
                , ""
                , -1
                , "..."
                , keyNormalizer);
    }

    // Runs the action at once, or once the lifecycle reaches the given state
    public final void runWhenStarted(Lifecycle lifecycle, Lifecycle.State minLifecycleState, Function0 action) {
        // A missing lifecycle, or a state below CREATED (DESTROYED or INITIALIZED), counts as
        // already reached.
        if (lifecycle == null || minLifecycleState.compareTo(Lifecycle.State.CREATED) < 0) {
            action.invoke();
        } else {
            com.zenrolio.android.ktx.lifecycle.LifecycleExt.observeUntil(lifecycle,
                    new StateReachedPredicate(minLifecycleState, action));
        }
    }

    /**
     * These handlers are reached from the fetch library's listeners through the on* bridges, and
     * each defers its action via runWhenStarted.
     */
    public static final void handleFetchTimeout(Lifecycle lifecycle, Lifecycle.State minLifecycleState,
            TimeoutCallback onTimeout) {
        Intrinsics.checkNotNullParameter(minLifecycleState, "$minLifecycleState");
        instance.runWhenStarted(lifecycle, minLifecycleState, new TimeoutAction(onTimeout));
    }

    public static final void handleFetchError(Lifecycle lifecycle, Lifecycle.State minLifecycleState,
            FailureCallback onFailure, Throwable it) {
        Intrinsics.checkNotNullParameter(minLifecycleState, "$minLifecycleState");
        Intrinsics.checkNotNullParameter(it, "it");
        instance.runWhenStarted(lifecycle, minLifecycleState, new FailureAction(onFailure, it));
    }

    /**
     * Values reach the store before reportKeys and onFetched read them. The success action is
     * scheduled after publishAndLog, so when it runs immediately RemoteConfigValues already holds
     * the new map.
     */
    public static final void handleFetchedValues(RemoteConfig remoteConfig, Lifecycle lifecycle,
            Lifecycle.State minLifecycleState, SuccessCallback onSuccess, ResultMapper remoteValuesProvider) {
        Intrinsics.checkNotNullParameter(remoteConfig, "$config");
        Intrinsics.checkNotNullParameter(minLifecycleState, "$minLifecycleState");
        Intrinsics.checkNotNullParameter(remoteValuesProvider, "remoteValuesProvider");
        RemoteConfigFetcher remoteConfigFetcher = instance;
        remoteConfigFetcher.putRemoteValues(remoteConfig, remoteValuesProvider);
        remoteConfigFetcher.reportKeys(remoteConfig);
        // Optional per-config hook, run synchronously here and not deferred by the lifecycle.
        Function0 onFetched = remoteConfig.getOnFetched();
        if (onFetched != null) {
            onFetched.invoke();
        }
        remoteConfigFetcher.publishAndLog(remoteConfig);
        remoteConfigFetcher.runWhenStarted(lifecycle, minLifecycleState, new RemoteAppliedAction(onSuccess));
    }

    public static final void handleFetchComplete(RemoteConfig remoteConfig, Lifecycle lifecycle,
            Lifecycle.State minLifecycleState, CompleteCallback onFinished) {
        Intrinsics.checkNotNullParameter(remoteConfig, "$config");
        Intrinsics.checkNotNullParameter(minLifecycleState, "$minLifecycleState");
        // This flag makes shouldFetch return false on every later call for this store.
        remoteConfig.getStore().putBoolean("fetch_attempted", true);
        instance.runWhenStarted(lifecycle, minLifecycleState, new FetchCompleteAction(onFinished));
    }

    public static final void fetchAndApply(RemoteConfigFetcher remoteConfigFetcher,
        Context context, 
        FetchClient fetchClient, 
        RemoteConfig remoteConfig, 
        long cacheExpiration, 
        long fetchTimeout, 
        CompleteCallback onFinished, 
        SuccessCallback onSuccess, 
        FailureCallback onFailure, 
        TimeoutCallback onTimeout, 
        Lifecycle lifecycle, 
        Lifecycle.State minLifecycleState
    ) {
        remoteConfigFetcher.fetchIfNeeded(context, fetchClient, remoteConfig, cacheExpiration, fetchTimeout, onFinished, onSuccess, onFailure, onTimeout, lifecycle, minLifecycleState);
    }

    public static void onFetchTimeout(Lifecycle lifecycle, Lifecycle.State minLifecycleState,
            TimeoutCallback onTimeout) {
        handleFetchTimeout(lifecycle, minLifecycleState, onTimeout);
    }

    public static void onFetchError(Lifecycle lifecycle, Lifecycle.State minLifecycleState,
            FailureCallback onFailure, Throwable th) {
        handleFetchError(lifecycle, minLifecycleState, onFailure, th);
    }

    public static void applyFetchedValues(RemoteConfig remoteConfig, Lifecycle lifecycle,
            Lifecycle.State minLifecycleState, SuccessCallback onSuccess, ResultMapper resultMapper) {
        handleFetchedValues(remoteConfig, lifecycle, minLifecycleState, onSuccess, resultMapper);
    }

    public static void markFetchAttempted(RemoteConfig remoteConfig, Lifecycle lifecycle,
            Lifecycle.State minLifecycleState, CompleteCallback onFinished) {
        handleFetchComplete(remoteConfig, lifecycle, minLifecycleState, onFinished);
    }
}
